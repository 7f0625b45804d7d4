package com.eltaren.activities;

import android.support.annotation.an;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

public class AlbumWallActivity_ViewBinding<T extends AlbumWallActivity> implements Unbinder {
  protected T target;

  @an
  public AlbumWallActivity_ViewBinding(T target, View source) {
    // Kept so unbind can null the same fields later.
    this.target = target;

    target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = e.b(source, R.id.album_wall_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = e.b(source, R.id.album_wall_loading_text, "field 'loadingText'", TextView.class);
    target.recyclerView = e.b(source, R.id.album_wall_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.postLayout = e.b(source, R.id.album_wall_post_layout, "field 'postLayout'", LinearLayout.class);
    target.attachmentLayout = e.b(source, R.id.album_wall_post_attachment_layout, "field 'attachmentLayout'", RelativeLayout.class);
    target.postEdit = e.b(source, R.id.album_wall_post_edit, "field 'postEdit'", EditText.class);
    target.sendLayout = e.b(source, R.id.album_wall_post_send_layout, "field 'sendLayout'", RelativeLayout.class);
    target.sendView = e.b(source, R.id.album_wall_post_send_view, "field 'sendView'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws after the bindings are cleared.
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

    // Dropping the reference marks the bindings as cleared.
    this.target = null;
  }
}
