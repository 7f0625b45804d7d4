/*
 * Connects ProfileDialogFragment's six view fields to the views inside an inflated layout, and
 * clears them again in unbind.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

public class ProfileDialogFragment_ViewBinding<T extends ProfileDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the view by id inside source and casts it. It throws if the view is missing
   * or of another type, and the quoted field name goes into that error message.
   */
  @UiThread public ProfileDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pictureView = Utils.findRequiredViewAsType(source, R.id.profile_picture_view, "field 'pictureView'", SimpleDraweeView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.profile_name_text, "field 'nameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.profile_status_text, "field 'statusText'", TextView.class);
    target.friendButton = Utils.findRequiredViewAsType(source, R.id.profile_friend_button, "field 'friendButton'", TextView.class);
    target.blockButton = Utils.findRequiredViewAsType(source, R.id.profile_block_button, "field 'blockButton'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.profile_close_button, "field 'closeButton'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictureView = null;
    target.nameText = null;
    target.statusText = null;
    target.friendButton = null;
    target.blockButton = null;
    target.closeButton = null;

    this.target = null;
  }
}
