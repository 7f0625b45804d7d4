/*
 * Binds LoadingDialogFragment's spinner and text view from the inflated layout and clears them
 * again. Each lookup throws if the id is missing or the view has another type; unbind nulls both
 * fields and throws IllegalStateException when called twice.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoadingDialogFragment_ViewBinding<T extends LoadingDialogFragment> implements Unbinder {
  /**
   * Null after unbind; a repeated unbind is detected this way.
   */
  protected T target;

  @UiThread
  public LoadingDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error thrown when the lookup fails.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.dialog_loading_progress, "field 'progressView'", SpinKitView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.dialog_loading_text, "field 'descriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.descriptionText = null;

    this.target = null;
  }
}
