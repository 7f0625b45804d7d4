/*
 * Connects a MediaPreviewFragment instance to the views of its inflated layout and later detaches
 * them. The constructor stores the fragment, then looks up each view by resource id under the
 * given root and writes it straight into a fragment field, so those fields are usable only after
 * construction finishes. unbind reverses this by nulling the same fields and then the stored
 * fragment, which turns any second unbind into an error.
 */
package com.eltaren.activities.fragments_home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.controllers.MediaDrawingView;
import com.eltaren.controllers.MediaStickersView;

/**
 * T lets a subclass of MediaPreviewFragment be bound with the same assignments, since every field
 * is reached through the base type.
 */
public class MediaPreviewFragment_ViewBinding<T extends MediaPreviewFragment> implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind; null means the bindings were already
   * cleared. It is protected so a subclass overriding unbind can still reach it.
   */
  protected T target;

  /**
   * source must be the root that contains every listed id. Each lookup either returns a view of
   * the requested class or throws with the quoted field description in its message; a throw leaves
   * target stored and the earlier fields already assigned.
   */
  @UiThread
  public MediaPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Photo and video views are both required, so the layout must hold both ids whatever media is
    // previewed.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.media_preview_photo_view, "field 'photoView'", SimpleDraweeView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.media_preview_video_view, "field 'videoView'", VideoView.class);
    target.mediaStickersView = Utils.findRequiredViewAsType(source, R.id.media_preview_stickers_view, "field 'mediaStickersView'", MediaStickersView.class);
    target.mediaDrawingView = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_view, "field 'mediaDrawingView'", MediaDrawingView.class);
    target.guiLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_gui_layout, "field 'guiLayout'", RelativeLayout.class);
    target.normalGuiLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_gui_normal_layout, "field 'normalGuiLayout'", RelativeLayout.class);
    target.normalCloseLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_close_layout, "field 'normalCloseLayout'", RelativeLayout.class);
    target.normalCaptionModeLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_caption_mode_layout, "field 'normalCaptionModeLayout'", RelativeLayout.class);
    target.normalStickersModeLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_stickers_mode_layout, "field 'normalStickersModeLayout'", RelativeLayout.class);
    // The only plain ImageView binding; a layout element here that is not an ImageView makes the
    // lookup throw.
    target.normalStickersModeView = Utils.findRequiredViewAsType(source, R.id.media_preview_stickers_mode_view, "field 'normalStickersModeView'", ImageView.class);
    target.normalDrawingModeLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_mode_layout, "field 'normalDrawingModeLayout'", RelativeLayout.class);
    target.stickersGuiLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_gui_stickers_layout, "field 'stickersGuiLayout'", RelativeLayout.class);
    target.stickersBackLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_stickers_back_layout, "field 'stickersBackLayout'", RelativeLayout.class);
    target.stickersRecycler = Utils.findRequiredViewAsType(source, R.id.media_preview_stickers_recycler, "field 'stickersRecycler'", RecyclerView.class);
    target.drawingGuiLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_gui_drawing_layout, "field 'drawingGuiLayout'", RelativeLayout.class);
    target.drawingBackLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_back_layout, "field 'drawingBackLayout'", RelativeLayout.class);
    target.drawingUndoLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_undo_layout, "field 'drawingUndoLayout'", RelativeLayout.class);
    target.drawingColorLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_color_layout, "field 'drawingColorLayout'", RelativeLayout.class);
    target.drawingSelectedColorLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_selected_color_layout, "field 'drawingSelectedColorLayout'", RelativeLayout.class);
    target.drawingSelectedColorView = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_selected_color_view, "field 'drawingSelectedColorView'", SimpleDraweeView.class);
    target.drawingColorsLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_drawing_colors_layout, "field 'drawingColorsLayout'", RelativeLayout.class);
    target.captionLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_caption_layout, "field 'captionLayout'", RelativeLayout.class);
    target.captionEditLayout = Utils.findRequiredViewAsType(source, R.id.media_preview_caption_edit_layout, "field 'captionEditLayout'", RelativeLayout.class);
    target.captionEditEdit = Utils.findRequiredViewAsType(source, R.id.media_preview_caption_edit_edit, "field 'captionEditEdit'", EditText.class);
    target.captionDragText = Utils.findRequiredViewAsType(source, R.id.media_preview_caption_drag_text, "field 'captionDragText'", TextView.class);
    // Looked up last; any binding added to this list needs a matching null assignment in unbind.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.media_preview_fab, "field 'sendButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches this check with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is reset so the fragment keeps no view references once its
    // layout is gone; this list must stay in step with the constructor.
    target.photoView = null;
    target.videoView = null;
    target.mediaStickersView = null;
    target.mediaDrawingView = null;
    target.guiLayout = null;
    target.normalGuiLayout = null;
    target.normalCloseLayout = null;
    target.normalCaptionModeLayout = null;
    target.normalStickersModeLayout = null;
    target.normalStickersModeView = null;
    target.normalDrawingModeLayout = null;
    target.stickersGuiLayout = null;
    target.stickersBackLayout = null;
    target.stickersRecycler = null;
    target.drawingGuiLayout = null;
    target.drawingBackLayout = null;
    target.drawingUndoLayout = null;
    target.drawingColorLayout = null;
    target.drawingSelectedColorLayout = null;
    target.drawingSelectedColorView = null;
    target.drawingColorsLayout = null;
    target.captionLayout = null;
    target.captionEditLayout = null;
    target.captionEditEdit = null;
    target.captionDragText = null;
    target.sendButton = null;

    // Cleared last so the null check above guards every later call.
    this.target = null;
  }
}
