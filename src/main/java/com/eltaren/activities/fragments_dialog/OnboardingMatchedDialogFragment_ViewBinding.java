/*
 * Binds OnboardingMatchedDialogFragment's title text and RecyclerView from the inflated layout and
 * clears them again. Each lookup throws if the id is missing or the view has another type; unbind
 * nulls both fields and throws IllegalStateException on a second call.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class OnboardingMatchedDialogFragment_ViewBinding<T extends OnboardingMatchedDialogFragment> implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OnboardingMatchedDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error thrown when the lookup fails.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.dialog_onboarding_matched_title_text, "field 'titleText'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.dialog_onboarding_matched_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.recycler = null;

    this.target = null;
  }
}
