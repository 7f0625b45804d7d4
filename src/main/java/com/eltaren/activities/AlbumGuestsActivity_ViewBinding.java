/*
 * Connects AlbumGuestsActivity to its layout. The constructor finds nine views by id in the given
 * root view and assigns each one to the activity field with the same name. unbind sets those
 * fields back to null. ButterKnife.bind(this) in the activity's onCreate creates this binding, so
 * the activity's @BindView fields and the ids here must stay in step.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * T can be AlbumGuestsActivity or a subclass of it. Each assignment needs the field to be visible
 * from this package.
 */
public class AlbumGuestsActivity_ViewBinding<T extends AlbumGuestsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumGuestsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.guests_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.guests_loading_text, "field 'loadingText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.guests_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.guests_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.guests_invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    target.inviteMenu = Utils.findRequiredViewAsType(source, R.id.guests_invite_friends_fam, "field 'inviteMenu'", FloatingActionMenu.class);
    target.menuContactsButton = Utils.findRequiredViewAsType(source, R.id.guests_invite_friends_contacts_fab, "field 'menuContactsButton'", FloatingActionButton.class);
    target.menuShareButton = Utils.findRequiredViewAsType(source, R.id.guests_invite_friends_share_fab, "field 'menuShareButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.loadingLayout = null;
    target.loadingText = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.inviteLayout = null;
    target.inviteMenu = null;
    target.menuContactsButton = null;
    target.menuShareButton = null;

    // Dropping the target reference makes this binding unusable afterwards and is what the check
    // above detects.
    this.target = null;
  }
}
