/*
 * Binds the phone sign-in screen's views into fields of the given activity and later clears them.
 * The constructor looks up each view by id inside the source view and assigns it to the target.
 * Unbind nulls the same fields and then its own target reference, so it can succeed only once
 * after construction.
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

public class SignInPhoneNumberActivity_ViewBinding<T extends SignInPhoneNumberActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public SignInPhoneNumberActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view is not of the given class, so the layout must contain all eleven ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
        target.countryLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_country_layout, "field 'countryLayout'", RelativeLayout.class);
        target.countryEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_country_text, "field 'countryEdit'", TextView.class);
        target.numberLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_number_layout, "field 'numberLayout'", RelativeLayout.class);
        target.numberEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_number_edit, "field 'numberEdit'", EditText.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_error_text, "field 'errorText'", TextView.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_continue_button, "field 'continueButton'", Button.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached on a second call, after the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.infoLayout = null;
        target.infoText = null;
        target.countryLayout = null;
        target.countryEdit = null;
        target.numberLayout = null;
        target.numberEdit = null;
        target.errorText = null;
        target.continueButton = null;
        target.loadingLayout = null;
        target.loadingText = null;

        // Dropping the reference lets the activity be collected and marks this binding as spent.
        this.target = null;
    }
}
