/*
 * Binds the toolbar and list of AttachmentActivity to the attachment_ ids in its layout and clears
 * both in unbind; either view missing makes construction throw.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class AttachmentActivity_ViewBinding<T extends AttachmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttachmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.attachment_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    // Marks the binding as cleared for the check above.
    this.target = null;
  }
}
