/*
 * Fills the view fields of AlbumMediasActivity from its layout. The constructor looks up ten views
 * by id under the root view, including an empty-state image, a drawee view, loading widgets, the
 * list and a floating button, and assigns each to the matching field. unbind clears them. Any
 * missing id or wrong view type fails during construction, so the layout and fields must match.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.github.clans.fab.FloatingActionButton;

public class AlbumMediasActivity_ViewBinding<T extends AlbumMediasActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumMediasActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The empty-state views and the loading views are bound separately, and each is required in
    // the layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.album_medias_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.album_medias_empty_view, "field 'emptyView'", ImageView.class);
    // The drawee view uses the Fresco SimpleDraweeView type, so the layout must declare that exact
    // class or a subclass for the type check to pass.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.album_medias_empty_drawee, "field 'draweeView'", SimpleDraweeView.class);
    target.emptyTitleText = Utils.findRequiredViewAsType(source, R.id.album_medias_empty_title_text, "field 'emptyTitleText'", TextView.class);
    target.emptyDescriptionText = Utils.findRequiredViewAsType(source, R.id.album_medias_empty_description_text, "field 'emptyDescriptionText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.album_medias_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.album_medias_loading_text, "field 'loadingText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.album_medias_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutFab = Utils.findRequiredViewAsType(source, R.id.album_medias_fab, "field 'layoutFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that was already cleared; unbinding again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.emptyLayout = null;
    target.emptyView = null;
    target.draweeView = null;
    target.emptyTitleText = null;
    target.emptyDescriptionText = null;
    target.loadingLayout = null;
    target.loadingText = null;
    target.recyclerView = null;
    target.layoutFab = null;

    // Clearing the target last makes the check above fail on any later call.
    this.target = null;
  }
}
