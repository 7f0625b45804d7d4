/*
 * Wires the views of a QR-code dialog layout into the fields of a QRCodeCreateDialogFragment and
 * later clears them. The constructor looks up each view by id in the inflated source view and
 * assigns it to the matching target field. unbind nulls those same fields and drops the target, so
 * it can succeed only once per binding.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class QRCodeCreateDialogFragment_ViewBinding<T extends QRCodeCreateDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QRCodeCreateDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted field name goes into that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_album_title_text, "field 'titleText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_loading_text, "field 'loadingText'", TextView.class);
    target.doneLayout = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_done_layout, "field 'doneLayout'", LinearLayout.class);
    target.doneView = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_done_view, "field 'doneView'", ImageView.class);
    target.doneText = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_done_text, "field 'doneText'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.dialog_album_qr_code_close_button, "field 'closeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.loadingLayout = null;
    target.loadingText = null;
    target.doneLayout = null;
    target.doneView = null;
    target.doneText = null;
    target.closeButton = null;

    this.target = null;
  }
}
