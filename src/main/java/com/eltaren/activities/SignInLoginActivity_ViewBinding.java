package com.eltaren.activities;

import android.support.annotation.an;
import android.support.annotation.i;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

/**
 * Fills SignInLoginActivity's view fields, including the loading overlay and error text, by
 * resource id, and nulls them on unbind.
 */
public class SignInLoginActivity_ViewBinding<T extends SignInLoginActivity> implements Unbinder {
  protected T target;

  @an
  public SignInLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each label matches its field name, so a renamed field needs its label changed too.
    target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoLayout = e.b(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.infoText = e.b(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.loginLayout = e.b(source, R.id.sign_in_login_login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.loginEdit = e.b(source, R.id.sign_in_login_login_edit, "field 'loginEdit'", EditText.class);
    target.passwordLayout = e.b(source, R.id.sign_in_login_password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.passwordEdit = e.b(source, R.id.sign_in_login_password_edit, "field 'passwordEdit'", EditText.class);
    target.errorText = e.b(source, R.id.sign_in_login_error_text, "field 'errorText'", TextView.class);
    target.signInButton = e.b(source, R.id.sign_in_login_button, "field 'signInButton'", Button.class);
    target.forgotPasswordText = e.b(source, R.id.sign_in_login_forgot_password_text, "field 'forgotPasswordText'", TextView.class);
    target.loadingLayout = e.b(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = e.b(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor, so every bound field must be nulled here.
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

    this.target = null;
  }
}
