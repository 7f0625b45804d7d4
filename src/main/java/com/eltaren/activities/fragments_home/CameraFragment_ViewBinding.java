/*
 * Looks up the twenty views of the camera screen layout by id and stores them in the fields of a
 * CameraFragment, then clears them on unbind. The constructor must receive a root view that
 * contains every listed id, because each lookup is required and throws when the id is missing or
 * the view has a different class. unbind nulls the same twenty fields in the same order and drops
 * the target reference, after which a second call fails.
 */
package com.eltaren.activities.fragments_home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

/**
 * Generic over T, so any CameraFragment subtype can be passed as target; target is protected and
 * visible to subclasses of this binding.
 */
public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CameraFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Although the field name mentions a surface view, it is bound and cast as a FrameLayout.
    target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_surfaceview, "field 'cameraSurfaceView'", FrameLayout.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_cancel_layout, "field 'cancelLayout'", RelativeLayout.class);
    target.touchLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_touch_layout, "field 'touchLayout'", RelativeLayout.class);
    // Unlike the others, touchView is fetched without a type argument, so any View class satisfies
    // it; only its presence is checked.
    target.touchView = Utils.findRequiredView(source, R.id.fragment_camera_touch_view, "field 'touchView'");
    target.guiLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_gui_layout, "field 'guiLayout'", RelativeLayout.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_close_layout, "field 'closeLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.fragment_camera_title_text, "field 'titleText'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.flashLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_flash_layout, "field 'flashLayout'", RelativeLayout.class);
    target.flashView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_flash_view, "field 'flashView'", ImageView.class);
    target.selfieLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_selfie_layout, "field 'selfieLayout'", RelativeLayout.class);
    target.selfieView = Utils.findRequiredViewAsType(source, R.id.fragment_camera_selfie_view, "field 'selfieView'", ImageView.class);
    target.shutterTipText = Utils.findRequiredViewAsType(source, R.id.fragment_camera_shutter_tip_text, "field 'shutterTipText'", TextView.class);
    // shutterButton is cast to ImageButton and createButton to Button; changing either widget
    // class in the layout breaks binding at runtime, not at compile time.
    target.shutterButton = Utils.findRequiredViewAsType(source, R.id.fragment_camera_shutter_button, "field 'shutterButton'", ImageButton.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_qr_code_layout, "field 'qrCodeLayout'", RelativeLayout.class);
    target.createButton = Utils.findRequiredViewAsType(source, R.id.fragment_camera_create_button, "field 'createButton'", Button.class);
    target.videoProgressLayout = Utils.findRequiredViewAsType(source, R.id.fragment_camera_video_progress_layout, "field 'videoProgressLayout'", RelativeLayout.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.fragment_camera_video_progress, "field 'videoProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a cleared binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraSurfaceView = null;
    target.cancelLayout = null;
    target.touchLayout = null;
    target.touchView = null;
    target.guiLayout = null;
    target.closeLayout = null;
    target.titleLayout = null;
    target.titleText = null;
    target.moreLayout = null;
    target.flashLayout = null;
    target.flashView = null;
    target.selfieLayout = null;
    target.selfieView = null;
    target.shutterTipText = null;
    target.shutterButton = null;
    target.inviteLayout = null;
    target.qrCodeLayout = null;
    target.createButton = null;
    target.videoProgressLayout = null;
    target.videoProgress = null;

    // Clearing target last leaves the guard above armed for any further call.
    this.target = null;
  }
}
