package com.eltaren.activities.fragments_dialog;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

public class ProfileDialogFragment_ViewBinding<T extends ProfileDialogFragment> implements Unbinder {
  protected T target;

  @an public ProfileDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each id here must match the id in the field's @BindView annotation and exist in
    // dialog_profile.
    target.pictureView = e.b(source, R.id.profile_picture_view, "field 'pictureView'", SimpleDraweeView.class);
    target.nameText = e.b(source, R.id.profile_name_text, "field 'nameText'", TextView.class);
    target.statusText = e.b(source, R.id.profile_status_text, "field 'statusText'", TextView.class);
    target.friendButton = e.b(source, R.id.profile_friend_button, "field 'friendButton'", TextView.class);
    target.blockButton = e.b(source, R.id.profile_block_button, "field 'blockButton'", TextView.class);
    target.closeButton = e.b(source, R.id.profile_close_button, "field 'closeButton'", TextView.class);
  }

  @Override @i public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references stops the fragment from holding views after unbinding.
    target.pictureView = null;
    target.nameText = null;
    target.statusText = null;
    target.friendButton = null;
    target.blockButton = null;
    target.closeButton = null;

    this.target = null;
  }
}
