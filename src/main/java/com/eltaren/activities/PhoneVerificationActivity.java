package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltaren.AppContext;
import com.eltaren.controllers.countrypicker.CountryPicker;
import com.eltaren.controllers.countrypicker.CountryPickerListener;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_phone_verification)
public class PhoneVerificationActivity extends RoboFragmentActivity {

    @InjectView(R.id.phone_verification_title)
    TextView headerTitle;

    @InjectView(R.id.phone_verification_description)
    TextView description;

    @InjectView(R.id.phone_verification_country)
    TextView countryTextView;

    @InjectView(R.id.phone_verification_number)
    EditText phone;

    @InjectView(R.id.phone_verification_code)
    EditText code;

    @InjectView(R.id.phone_verification_error_text)
    TextView errorText;

    @InjectView(R.id.phone_verification_error_icon)
    ImageView errorIcon;

    @InjectView(R.id.phone_code_progress)
    ProgressBar codeProgressBar;

    @InjectView(R.id.phone_verification_progress)
    ProgressBar phoneProgressBar;

    CountryPicker picker;
    Boolean newUser;
    DateTime lastSent;
    String countryCode;
    String formattedPhoneNumber;

    PhoneNumberUtil phoneUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // New user or already signed user
        newUser = getIntent().getBooleanExtra("new_user", false);

        picker = CountryPicker.newInstance(getString(R.string.phone_verification_select_country));
        picker.setStyle(0, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code) {
                try {
                    // The region is stored in upper case, which is the form handed to
                    // PhoneNumberUtil.parse.
                    PhoneVerificationActivity.this.countryCode = code.toUpperCase();
                    countryTextView.setText(code.toUpperCase());
                    picker.dismiss();
                }
                catch (Exception e){

                }
            }
        });

        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        description.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        countryTextView.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        phone.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        code.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        errorText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        // The code field appears only after an SMS has been sent successfully.
        code.setVisibility(View.GONE);
        errorIcon.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        phoneProgressBar.setVisibility(View.INVISIBLE);
        codeProgressBar.setVisibility(View.INVISIBLE);
        phoneUtil = PhoneNumberUtil.getInstance();

        // The device locale's country is the first guess at the region. If the locale has no
        // country, no region is set until one is picked.
        String firstCountryCode = Locale.getDefault().getCountry().toUpperCase();
        if (!firstCountryCode.isEmpty()) {
            countryCode = firstCountryCode;
            countryTextView.setText(firstCountryCode);
        }
    }

    /**
     * A number that cannot be parsed counts as invalid instead of throwing.
     */
    private Boolean isPhoneValid(String phone, String code) {
        Boolean result;

        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phone, code);
            result = phoneUtil.isValidNumber(phoneNumberProto);
        } catch (NumberParseException e) {
            result = false;
        }
        return result;
    }

    /**
     * Hiding uses GONE, which frees the space; the initial state set in onCreate uses INVISIBLE,
     * which keeps it.
     */
    private void setErrorMessage(Boolean visible, java.lang.String message) {
        if (visible) {
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(message);
        } else {
            errorIcon.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    public void selectCountry(View view) {
        try {
            picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
        } catch (Exception e) {

        }
    }

    public void launchNext(View view){
        try {
            // An empty code field means the SMS step is still pending, so this sends a code; any
            // text in it moves on to checking the code.
            if (code.getText().toString().isEmpty()) {
                boolean launchPhone;
                // Resends are throttled to one per 60 seconds, counted from when the last send
                // started, so a failed send also starts the wait.
                if (lastSent != null) {
                    Seconds seconds = Seconds.secondsBetween(lastSent, DateTime.now());

                    // The wait ends only after more than 60 seconds; at exactly 60 the send is
                    // still refused.
                    if (seconds.getSeconds() > 60) {
                        launchPhone = true;
                    } else {
                        launchPhone = false;
                        // For example, 45 seconds after the last send this reports 15 seconds
                        // left.
                        int secondsLeft = 60 - seconds.getSeconds();
                        java.lang.String message = String.format(getString(R.string.toast_message_too_soon_sms), secondsLeft);
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    launchPhone = true;
                }

                if (launchPhone) {
                    launchPhoneVerification();
                }
            } else {
                launchCodeVerification();
            }
        }
        catch (Exception e){

        }
    }

    public void launchPhoneVerification() {
        java.lang.String phoneNumber = phone.getText().toString();

        if (isPhoneValid(phoneNumber, countryCode)) {
            setErrorMessage(false, null);

            try {
                Phonenumber.PhoneNumber tmpPhoneNbr = phoneUtil.parse(phoneNumber, countryCode);
                // The E.164 form is kept here because the code task writes it to the user once the
                // code is accepted.
                formattedPhoneNumber = phoneUtil.format(tmpPhoneNbr, PhoneNumberUtil.PhoneNumberFormat.E164);

                PhoneVerificationTask task = new PhoneVerificationTask(this);
                // The server gets the country calling code and the national number separately. For
                // example, +33612345678 is sent as "33" and "612345678", and the task adds the "+"
                // back.
                task.execute(String.valueOf(tmpPhoneNbr.getCountryCode()), String.valueOf(tmpPhoneNbr.getNationalNumber()));
            } catch (NumberParseException ex) {
                setErrorMessage(true, getString(R.string.phone_verification_phone_format));
            }
        } else {
            setErrorMessage(true, getString(R.string.phone_verification_phone_format));
        }
    }

    public void launchCodeVerification() {
        java.lang.String code = this.code.getText().toString();

        // Only codes of exactly 6 characters reach the server; anything else gets the format error
        // without a request.
        if(code.length() == 6) {
            CodeVerificationTask task = new CodeVerificationTask(this);
            task.execute(code);
        }
        else{
            setErrorMessage(true, getString(R.string.phone_verification_code_format));
        }
    }

    private class PhoneVerificationTask extends AsyncTask<java.lang.String, Void, Boolean> {
        Context context;

        public PhoneVerificationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The country and number are locked while the request runs, so the number that was
            // sent matches formattedPhoneNumber.
            countryTextView.setClickable(false);
            phone.setClickable(false);
            phoneProgressBar.setVisibility(View.VISIBLE);
            // The timestamp is taken before the request runs, which is what the resend throttle in
            // launchNext measures from.
            lastSent = DateTime.now();
        }

        @Override
        protected Boolean doInBackground(java.lang.String... params) {
            java.lang.String country = "+" + params[0];
            java.lang.String phone = params[1];

            return UserBusiness.PhoneVerification(country, phone);
        }

        @Override
        protected void onPostExecute(Boolean response) {
            countryTextView.setClickable(true);
            phone.setClickable(true);
            phoneProgressBar.setVisibility(View.INVISIBLE);

            if (response) {
                // The code field stays hidden until a send succeeds; this is the only place that
                // shows it.
                code.setVisibility(View.VISIBLE);
                setErrorMessage(false, null);
            } else {
                setErrorMessage(true, context.getString(R.string.phone_verification_phone_invalid));
            }
        }
    }

    private class CodeVerificationTask extends AsyncTask<java.lang.String, Void, Boolean> {

        Context context;

        public CodeVerificationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            countryTextView.setClickable(false);
            phone.setClickable(false);
            code.setClickable(false);
            codeProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(java.lang.String... params) {
            java.lang.String code = params[0];

            // The phone is stored on the user and saved only after the server accepts the code,
            // and this runs on the background thread.
            Boolean result = UserBusiness.CodeVerification(code);
            if (result) {
                AppContext.getInstance().getUser().setPhone(formattedPhoneNumber);
                UserBusiness.Save();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            countryTextView.setClickable(true);
            phone.setClickable(true);
            code.setClickable(true);
            codeProgressBar.setVisibility(View.INVISIBLE);

            if (!response) {
                setErrorMessage(true, context.getString(R.string.phone_verification_code_invalid));
            } else {
                // For new user, we save the user again
                if(newUser)
                {
                    if (UserBusiness.Save())
                    {
                        Intent contactMatchIntent = new Intent(PhoneVerificationActivity.this, ContactMatchActivity.class);
                        PhoneVerificationActivity.this.startActivity(contactMatchIntent);
                    }
                }
                // The result is OK whenever the code was accepted, whether or not the extra save
                // for new users worked.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
