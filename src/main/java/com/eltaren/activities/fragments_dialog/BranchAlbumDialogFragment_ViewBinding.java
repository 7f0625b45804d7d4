/*
 * Binds and unbinds the nine view fields of BranchAlbumDialogFragment. The constructor finds each
 * view in source by id and casts it to the field's type; ButterKnife's findRequiredViewAsType
 * throws when a view is missing or of the wrong type. unbind nulls every field and the target, and
 * a second call throws IllegalStateException.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.eltaren.controllers.ProgressWheel;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class BranchAlbumDialogFragment_ViewBinding<T extends BranchAlbumDialogFragment> implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public BranchAlbumDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found or
    // cast.
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_picture_view, "field 'pictureView'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_name_text, "field 'nameText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_description_text, "field 'descriptionText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_title_text, "field 'titleText'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_progress_time_text, "field 'progressText'", TextView.class);
    target.releaseText = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_release_text, "field 'releaseText'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_loading, "field 'loadingBar'", CircularProgressBar.class);
    target.joinOrOpenButton = Utils.findRequiredViewAsType(source, R.id.dialog_branch_album_join_open_button, "field 'joinOrOpenButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictureView = null;
    target.nameText = null;
    target.descriptionText = null;
    target.titleText = null;
    target.progressWheel = null;
    target.progressText = null;
    target.releaseText = null;
    target.loadingBar = null;
    target.joinOrOpenButton = null;

    this.target = null;
  }
}
