/*
 * Binds FourthFragment's descriptionText to the onboarding_text TextView under the given root, the
 * same id the other onboarding bindings use, so each of those layouts must contain it.
 */
package com.eltaren.activities.fragments_onboarding;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class FourthFragment_ViewBinding<T extends FourthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FourthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.onboarding_text, "field 'descriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionText = null;

    this.target = null;
  }
}
