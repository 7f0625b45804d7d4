/*
 * Gives CropActivity its toolbar and SimpleCropView CropImageView by id, and clears both on
 * unbind; a missing id or a wrong view type throws during construction.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity_ViewBinding<T extends CropActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CropActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.crop_toolbar, "field 'toolbar'", Toolbar.class);
    // The crop view must be a CropImageView or a subclass, or the type check fails.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.cropView = null;

    this.target = null;
  }
}
