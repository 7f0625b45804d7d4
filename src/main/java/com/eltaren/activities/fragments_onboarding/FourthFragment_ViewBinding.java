package com.eltaren.activities.fragments_onboarding;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

/**
 * Binds only descriptionText from onboarding_text. Unbind nulls it and the target, so a second
 * unbind throws.
 */
public class FourthFragment_ViewBinding<T extends FourthFragment> implements Unbinder {
  protected T target;

  @an
  public FourthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.descriptionText = e.b(source, R.id.onboarding_text, "field 'descriptionText'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionText = null;

    this.target = null;
  }
}
