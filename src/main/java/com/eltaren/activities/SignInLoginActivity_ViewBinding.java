/*
 * Binds SignInLoginActivity's views, including the loading overlay, to its fields and clears them
 * again. The constructor fills every field from the source view by resource id, and unbind() sets
 * each one back to null. unbind() can run only once per binding.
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

/**
 * ButterKnife finds this class from the activity's class name when onCreate calls
 * ButterKnife.bind(this).
 */
public class SignInLoginActivity_ViewBinding<T extends SignInLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignInLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from
    // activity_sign_in_login or the view has a different class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_login_login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_login_login_edit, "field 'loginEdit'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_login_password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_login_password_edit, "field 'passwordEdit'", EditText.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.sign_in_login_error_text, "field 'errorText'", TextView.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_login_button, "field 'signInButton'", Button.class);
    target.forgotPasswordText = Utils.findRequiredViewAsType(source, R.id.sign_in_login_forgot_password_text, "field 'forgotPasswordText'", TextView.class);
    // The loading layout and its text come from ids without the sign_in_login_ prefix, but
    // activity_sign_in_login must still contain them, because these lookups are required.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code that still touches these fields, such as a sign-in task finishing
    // later, sees null views.
    target.toolbar = null;
    target.infoLayout = null;
    target.infoText = null;
    target.loginLayout = null;
    target.loginEdit = null;
    target.passwordLayout = null;
    target.passwordEdit = null;
    target.errorText = null;
    target.signInButton = null;
    target.forgotPasswordText = null;
    target.loadingLayout = null;
    target.loadingText = null;

    // Clearing target last releases the activity and makes any further unbind() call fail the
    // check above.
    this.target = null;
  }
}
