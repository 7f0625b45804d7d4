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

public class SignInPhoneCodeActivity_ViewBinding<T extends SignInPhoneCodeActivity> implements Unbinder {
  protected T target;

  @an
  public SignInPhoneCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoLayout = e.b(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.infoText = e.b(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.codeLayout = e.b(source, R.id.sign_in_code_code_layout, "field 'codeLayout'", RelativeLayout.class);
    target.codeEdit = e.b(source, R.id.sign_in_code_code_edit, "field 'codeEdit'", EditText.class);
    target.errorText = e.b(source, R.id.sign_in_code_error_text, "field 'errorText'", TextView.class);
    target.signInButton = e.b(source, R.id.sign_in_code_confirm_button, "field 'signInButton'", Button.class);
    target.resendText = e.b(source, R.id.sign_in_code_resend_text, "field 'resendText'", TextView.class);
    target.loadingLayout = e.b(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = e.b(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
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

    this.target = null;
  }
}
