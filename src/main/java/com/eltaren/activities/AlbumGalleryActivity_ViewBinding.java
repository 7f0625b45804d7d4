/*
 * Fills AlbumGalleryActivity's thirteen view fields, covering the pager, the overlay layouts, the
 * author picture and texts and the like, crop and send controls, from a root view, and clears them
 * in unbind. Each field is looked up by id under source and cast to its declared type; the quoted
 * field name appears in the exception that findRequiredViewAsType throws when a view is missing or
 * has another type. Every lookup runs in the constructor, so one missing id stops binding at that
 * line and leaves the fields after it unset. unbind reverses the work by nulling the same fields
 * and then its own target.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;

public class AlbumGalleryActivity_ViewBinding<T extends AlbumGalleryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumGalleryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gallery_viewpager, "field 'viewPager'", ViewPager.class);
    target.guiLayout = Utils.findRequiredViewAsType(source, R.id.gallery_gui_layout, "field 'guiLayout'", RelativeLayout.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.gallery_close_layout, "field 'closeLayout'", RelativeLayout.class);
    // This id must hold a Fresco SimpleDraweeView in the layout; any other view class fails the
    // type check.
    target.authorPictureView = Utils.findRequiredViewAsType(source, R.id.gallery_author_picture_view, "field 'authorPictureView'", SimpleDraweeView.class);
    target.authorNameText = Utils.findRequiredViewAsType(source, R.id.gallery_author_name_text, "field 'authorNameText'", TextView.class);
    target.atOnText = Utils.findRequiredViewAsType(source, R.id.gallery_at_on_text, "field 'atOnText'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.gallery_more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.gallery_like_layout, "field 'likeLayout'", RelativeLayout.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.gallery_like_view, "field 'likeView'", ImageView.class);
    target.likesCountLayout = Utils.findRequiredViewAsType(source, R.id.gallery_likes_count_layout, "field 'likesCountLayout'", RelativeLayout.class);
    target.likesCountText = Utils.findRequiredViewAsType(source, R.id.gallery_likes_count_text, "field 'likesCountText'", TextView.class);
    target.cropLayout = Utils.findRequiredViewAsType(source, R.id.gallery_crop_layout, "field 'cropLayout'", RelativeLayout.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.gallery_send_layout, "field 'sendLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind sets target to null as its last step, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding on to views of a layout it no longer
    // uses.
    target.viewPager = null;
    target.guiLayout = null;
    target.closeLayout = null;
    target.authorPictureView = null;
    target.authorNameText = null;
    target.atOnText = null;
    target.moreLayout = null;
    target.likeLayout = null;
    target.likeView = null;
    target.likesCountLayout = null;
    target.likesCountText = null;
    target.cropLayout = null;
    target.sendLayout = null;

    this.target = null;
  }
}
