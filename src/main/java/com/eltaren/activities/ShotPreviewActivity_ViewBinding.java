/*
 * Binds the shot preview screen's views to fields of a ShotPreviewActivity and later clears them.
 * The constructor looks up each view by resource id under the given source view and assigns it to
 * the matching field of the target. unbind() reverses this by nulling every field and dropping the
 * target reference. The binding must be constructed once before the activity reads the fields, and
 * unbind() may be called only once after that.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

/**
 * Fills the shot preview fields of an activity and empties them again. ButterKnife finds this
 * class by appending _ViewBinding to the activity's class name, and the type parameter lets it
 * accept subclasses of ShotPreviewActivity.
 */
public class ShotPreviewActivity_ViewBinding<T extends ShotPreviewActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is set to null by unbind(), and that null
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, because it reads the view hierarchy under source, which is
   * usually the activity's window decor view.
   */
  @UiThread
  public ShotPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not of the expected class. The quoted "field '...'" text names the field in that
    // error message, so a layout that lacks any one of these ids fails here rather than later with
    // a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.shot_item_cardview, "field 'cardView'", CardView.class);
    target.likedByLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_liked_by_layout, "field 'likedByLayout'", RelativeLayout.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_author_layout, "field 'authorLayout'", RelativeLayout.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.shot_item_picture_view, "field 'pictureView'", SimpleDraweeView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.shot_item_name_text, "field 'nameText'", TextView.class);
    target.atViewsText = Utils.findRequiredViewAsType(source, R.id.shot_item_at_views_text, "field 'atViewsText'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.shot_item_more_view, "field 'moreView'", ImageView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_layout, "field 'leftLayout'", LinearLayout.class);
    target.topLeftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_layout, "field 'topLeftLayout'", RelativeLayout.class);
    target.topLeftView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_view, "field 'topLeftView'", SimpleDraweeView.class);
    target.topLeftCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_camera_view, "field 'topLeftCameraView'", ImageView.class);
    // The three Space views (leftSpace, centerSpace, rightSpace) are bound like any other view, so
    // their ids must also exist in the layout.
    target.leftSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_left_space_layout, "field 'leftSpace'", Space.class);
    target.bottomLeftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_layout, "field 'bottomLeftLayout'", RelativeLayout.class);
    target.bottomLeftView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_view, "field 'bottomLeftView'", SimpleDraweeView.class);
    target.bottomLeftCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_camera_view, "field 'bottomLeftCameraView'", ImageView.class);
    target.centerSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_center_space_layout, "field 'centerSpace'", Space.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_layout, "field 'rightLayout'", LinearLayout.class);
    target.topRightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_layout, "field 'topRightLayout'", RelativeLayout.class);
    target.topRightView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_view, "field 'topRightView'", SimpleDraweeView.class);
    target.topRightCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_camera_view, "field 'topRightCameraView'", ImageView.class);
    target.rightSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_right_space_layout, "field 'rightSpace'", Space.class);
    target.bottomRightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_layout, "field 'bottomRightLayout'", RelativeLayout.class);
    target.bottomRightView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_view, "field 'bottomRightView'", SimpleDraweeView.class);
    target.bottomRightCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_camera_view, "field 'bottomRightCameraView'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_like_layout, "field 'likeLayout'", RelativeLayout.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.shot_item_like_view, "field 'likeView'", ImageView.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.shot_item_like_text, "field 'likeText'", TextView.class);
    target.likesText = Utils.findRequiredViewAsType(source, R.id.shot_item_likes_text, "field 'likesText'", TextView.class);
    // The share button is the only view here whose id uses the shot_preview_ prefix instead of
    // shot_item_, so it is looked up in the same source tree but under a separate id.
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shot_preview_share_button, "field 'shareButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call on a binding whose target is already null, throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null keeps the activity from holding references to views after the
    // bindings are cleared. Any code that touches these fields afterwards sees null.
    target.toolbar = null;
    target.cardView = null;
    target.likedByLayout = null;
    target.authorLayout = null;
    target.pictureView = null;
    target.nameText = null;
    target.atViewsText = null;
    target.moreView = null;
    target.leftLayout = null;
    target.topLeftLayout = null;
    target.topLeftView = null;
    target.topLeftCameraView = null;
    target.leftSpace = null;
    target.bottomLeftLayout = null;
    target.bottomLeftView = null;
    target.bottomLeftCameraView = null;
    target.centerSpace = null;
    target.rightLayout = null;
    target.topRightLayout = null;
    target.topRightView = null;
    target.topRightCameraView = null;
    target.rightSpace = null;
    target.bottomRightLayout = null;
    target.bottomRightView = null;
    target.bottomRightCameraView = null;
    target.likeLayout = null;
    target.likeView = null;
    target.likeText = null;
    target.likesText = null;
    target.shareButton = null;

    // Clearing target last makes a later unbind() call hit the "already cleared" check.
    this.target = null;
  }
}
