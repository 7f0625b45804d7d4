/*
 * Fills twelve view fields of ProfileActivity from a root view and sets them back to null on
 * unbind. Each field is paired with a layout ID and an expected view type, such as a
 * SimpleDraweeView for profile_picture_view and RelativeLayout or TextView for the others. The
 * activity's fields are written directly, so their names and types must match the ones used here.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it.
   */
  protected T target;

  @UiThread
  public ProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the ID is missing from source or names a
    // view of another type; fields assigned before the failing one stay set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.profile_picture_layout, "field 'pictureLayout'", RelativeLayout.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.profile_picture_view, "field 'pictureView'", SimpleDraweeView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.profile_name_text, "field 'nameText'", TextView.class);
    target.friendsInvitationsLayout = Utils.findRequiredViewAsType(source, R.id.profile_friends_invitations_layout, "field 'friendsInvitationsLayout'", RelativeLayout.class);
    target.friendsInvitationsText = Utils.findRequiredViewAsType(source, R.id.profile_friends_invitations_text, "field 'friendsInvitationsText'", TextView.class);
    target.friendsInvitationsNewsLayout = Utils.findRequiredViewAsType(source, R.id.profile_friends_invitations_news_layout, "field 'friendsInvitationsNewsLayout'", FrameLayout.class);
    target.friendsInvitationsNewsText = Utils.findRequiredViewAsType(source, R.id.profile_friends_invitations_news_text, "field 'friendsInvitationsNewsText'", TextView.class);
    target.friendsAddLayout = Utils.findRequiredViewAsType(source, R.id.profile_friends_add_layout, "field 'friendsAddLayout'", RelativeLayout.class);
    target.friendsAddText = Utils.findRequiredViewAsType(source, R.id.profile_friends_add_text, "field 'friendsAddText'", TextView.class);
    target.friendsLayout = Utils.findRequiredViewAsType(source, R.id.profile_friends_layout, "field 'friendsLayout'", RelativeLayout.class);
    target.friendsText = Utils.findRequiredViewAsType(source, R.id.profile_friends_text, "field 'friendsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling each field drops the activity's references to its views after unbind.
    target.toolbar = null;
    target.pictureLayout = null;
    target.pictureView = null;
    target.nameText = null;
    target.friendsInvitationsLayout = null;
    target.friendsInvitationsText = null;
    target.friendsInvitationsNewsLayout = null;
    target.friendsInvitationsNewsText = null;
    target.friendsAddLayout = null;
    target.friendsAddText = null;
    target.friendsLayout = null;
    target.friendsText = null;

    this.target = null;
  }
}
