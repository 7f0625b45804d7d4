/*
 * Wires AlbumWallActivity's toolbar, loading widgets, list and post composer views to the layout.
 * The constructor finds nine required views by id under the root view and stores each in the
 * activity field of the same name. unbind resets every one to null and then drops the target, so a
 * second unbind throws.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

/**
 * T is AlbumWallActivity or a subclass, and every field written here must be visible from this
 * package.
 */
public class AlbumWallActivity_ViewBinding<T extends AlbumWallActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumWallActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.album_wall_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.album_wall_loading_text, "field 'loadingText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.album_wall_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The post composer views come from the album_wall_post ids; a missing view or a view of the
    // wrong type throws during construction.
    target.postLayout = Utils.findRequiredViewAsType(source, R.id.album_wall_post_layout, "field 'postLayout'", LinearLayout.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.album_wall_post_attachment_layout, "field 'attachmentLayout'", RelativeLayout.class);
    target.postEdit = Utils.findRequiredViewAsType(source, R.id.album_wall_post_edit, "field 'postEdit'", EditText.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.album_wall_post_send_layout, "field 'sendLayout'", RelativeLayout.class);
    target.sendView = Utils.findRequiredViewAsType(source, R.id.album_wall_post_send_view, "field 'sendView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.loadingLayout = null;
    target.loadingText = null;
    target.recyclerView = null;
    target.postLayout = null;
    target.attachmentLayout = null;
    target.postEdit = null;
    target.sendLayout = null;
    target.sendView = null;

    // Without this, the null check above could not detect a repeated unbind.
    this.target = null;
  }
}
