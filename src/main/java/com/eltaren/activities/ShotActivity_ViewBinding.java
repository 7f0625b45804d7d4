/*
 * Links ShotActivity's view fields to views in its layout, all under shot_item_ ids: a card with a
 * liked-by picture and text, an author layout with picture and texts, four image slots as top and
 * bottom in a left and a right column, and like controls. The constructor looks up each view by id
 * and class and assigns it; unbind nulls all 31 again.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

public class ShotActivity_ViewBinding<T extends ShotActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread once the activity's content view exists. findRequiredViewAsType throws
   * IllegalStateException, quoting the field description, if an id is missing from source or the
   * view is not of the requested class.
   */
  @UiThread
  public ShotActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field names must match those declared in ShotActivity exactly, since these assignments
    // compile against them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.shot_item_cardview, "field 'cardView'", CardView.class);
    target.likedByLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_liked_by_layout, "field 'likedByLayout'", RelativeLayout.class);
    // SimpleDraweeView is Fresco's image view; every picture slot typed so here must be that class
    // in the layout, not a plain ImageView.
    target.likedByPictureView = Utils.findRequiredViewAsType(source, R.id.shot_item_liked_by_picture_view, "field 'likedByPictureView'", SimpleDraweeView.class);
    target.likedByText = Utils.findRequiredViewAsType(source, R.id.shot_item_liked_by_text, "field 'likedByText'", TextView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_author_layout, "field 'authorLayout'", RelativeLayout.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.shot_item_picture_view, "field 'pictureView'", SimpleDraweeView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.shot_item_name_text, "field 'nameText'", TextView.class);
    target.atViewsText = Utils.findRequiredViewAsType(source, R.id.shot_item_at_views_text, "field 'atViewsText'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.shot_item_more_view, "field 'moreView'", ImageView.class);
    // The left column binds its LinearLayout, then for the top and for the bottom slot a
    // RelativeLayout, a SimpleDraweeView and a camera ImageView, with a Space in between by id.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_layout, "field 'leftLayout'", LinearLayout.class);
    target.topLeftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_layout, "field 'topLeftLayout'", RelativeLayout.class);
    target.topLeftView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_view, "field 'topLeftView'", SimpleDraweeView.class);
    target.topLeftCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_top_camera_view, "field 'topLeftCameraView'", ImageView.class);
    // Space fields must be android.widget.Space in the layout, as imported here.
    target.leftSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_left_space_layout, "field 'leftSpace'", Space.class);
    target.bottomLeftLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_layout, "field 'bottomLeftLayout'", RelativeLayout.class);
    target.bottomLeftView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_view, "field 'bottomLeftView'", SimpleDraweeView.class);
    target.bottomLeftCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_left_bottom_camera_view, "field 'bottomLeftCameraView'", ImageView.class);
    target.centerSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_center_space_layout, "field 'centerSpace'", Space.class);
    // The right column mirrors the left one field for field, under right_ ids.
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_layout, "field 'rightLayout'", LinearLayout.class);
    target.topRightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_layout, "field 'topRightLayout'", RelativeLayout.class);
    target.topRightView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_view, "field 'topRightView'", SimpleDraweeView.class);
    target.topRightCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_top_camera_view, "field 'topRightCameraView'", ImageView.class);
    target.rightSpace = Utils.findRequiredViewAsType(source, R.id.shot_item_right_space_layout, "field 'rightSpace'", Space.class);
    target.bottomRightLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_layout, "field 'bottomRightLayout'", RelativeLayout.class);
    target.bottomRightView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_view, "field 'bottomRightView'", SimpleDraweeView.class);
    target.bottomRightCameraView = Utils.findRequiredViewAsType(source, R.id.shot_item_right_bottom_camera_view, "field 'bottomRightCameraView'", ImageView.class);
    // likeText and likesText are separate TextViews with distinct ids.
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.shot_item_like_layout, "field 'likeLayout'", RelativeLayout.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.shot_item_like_view, "field 'likeView'", ImageView.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.shot_item_like_text, "field 'likeText'", TextView.class);
    target.likesText = Utils.findRequiredViewAsType(source, R.id.shot_item_likes_text, "field 'likesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.cardView = null;
    target.likedByLayout = null;
    target.likedByPictureView = null;
    target.likedByText = null;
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

    // After this the binder holds no reference to the activity.
    this.target = null;
  }
}
