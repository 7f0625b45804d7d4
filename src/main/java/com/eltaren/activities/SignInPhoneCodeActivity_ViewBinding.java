/*
 * Assigns each view field of a SignInPhoneCodeActivity from a view hierarchy and clears those
 * fields again on unbind. The constructor looks up every id with findRequiredViewAsType. That call
 * throws an exception naming the field when the view is missing or of another type, so the layout
 * must contain all ten ids. unbind nulls every field and then the stored target.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class SignInPhoneCodeActivity_ViewBinding<T extends SignInPhoneCodeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value also marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public SignInPhoneCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_code_code_layout, "field 'codeLayout'", RelativeLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_code_code_edit, "field 'codeEdit'", EditText.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.sign_in_code_error_text, "field 'errorText'", TextView.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_code_confirm_button, "field 'signInButton'", Button.class);
    target.resendText = Utils.findRequiredViewAsType(source, R.id.sign_in_code_resend_text, "field 'resendText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.infoLayout = null;
    target.infoText = null;
    target.codeLayout = null;
    target.codeEdit = null;
    target.errorText = null;
    target.signInButton = null;
    target.resendText = null;
    target.loadingLayout = null;
    target.loadingText = null;

    // Clearing the target last makes a second unbind call fail the null check and throw
    // IllegalStateException.
    this.target = null;
  }
}
