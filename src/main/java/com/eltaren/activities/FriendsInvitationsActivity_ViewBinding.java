/*
 * Connects FriendsInvitationsActivity's six view fields to views in the inflated layout and
 * detaches them again. The constructor looks each id up under source and casts the view to the
 * field's type, failing with the quoted field name if a view is missing or of the wrong type.
 * unbind sets every field back to null and then drops the target, so the binding cannot be used
 * twice.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class FriendsInvitationsActivity_ViewBinding<T extends FriendsInvitationsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks an already-cleared binding.
   */
  protected T target;

  @UiThread
  public FriendsInvitationsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.friends_invitations_placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.placeholderTitleText = Utils.findRequiredViewAsType(source, R.id.friends_invitations_placeholder_title_text, "field 'placeholderTitleText'", TextView.class);
    target.placeholderDescriptionText = Utils.findRequiredViewAsType(source, R.id.friends_invitations_placeholder_description_text, "field 'placeholderDescriptionText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.friends_invitations_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friends_invitations_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.placeholderLayout = null;
    target.placeholderTitleText = null;
    target.placeholderDescriptionText = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Releases the activity so this binding no longer holds it.
    this.target = null;
  }
}
