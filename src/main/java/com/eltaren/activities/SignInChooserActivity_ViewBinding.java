/*
 * Binds SignInChooserActivity's views to its fields and clears them again. The constructor fills
 * every field from the source view by resource id, and unbind() sets each one back to null.
 * unbind() can run only once per binding.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
public class SignInChooserActivity_ViewBinding<T extends SignInChooserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignInChooserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from
    // activity_sign_in_chooser or the view has a different class. This is why onCreate calls
    // setContentView before binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_chooser_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_chooser_login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.sign_in_chooser_login_text, "field 'loginText'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_chooser_phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.sign_in_chooser_phone_text, "field 'phoneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.infoLayout = null;
    target.infoText = null;
    target.normalLayout = null;
    target.loginLayout = null;
    target.loginText = null;
    target.phoneLayout = null;
    target.phoneText = null;

    // Dropping the reference lets the activity be released, and it also arms the check against a
    // second unbind().
    this.target = null;
  }
}
