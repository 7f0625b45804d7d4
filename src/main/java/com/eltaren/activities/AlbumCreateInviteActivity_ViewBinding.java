/*
 * Connects AlbumCreateInviteActivity's five @BindView fields to views in an inflated layout and
 * later clears them. The constructor looks up each id under source and casts the view to the
 * field's type; findRequiredViewAsType throws with the quoted field name in its message when a
 * view is missing or has another type. unbind nulls the same fields and then the target.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class AlbumCreateInviteActivity_ViewBinding<T extends AlbumCreateInviteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumCreateInviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.search_delete_view, "field 'closeView'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.create_invite_friends_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has run, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.closeView = null;
    target.recycler = null;

    this.target = null;
  }
}
