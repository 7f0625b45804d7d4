/*
 * Runs the phone-confirmation screen in two steps: the user picks a country and types a number, an
 * SMS code is requested, and then a 4-digit code is entered and checked. The validate button goes
 * through launchVerification, which picks the phone step or the code step from the phoneValidated
 * flag and the code field. PhoneVerificationTask and CodeVerificationTask call UserBusiness off
 * the main thread, then update the shared fields and views on it. A 60-second countdown is driven
 * by a Handler. Text watchers roll the flag and the button label back whenever either field is
 * edited.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.controllers.countrypicker.CountryPicker;
import com.eltaren.controllers.countrypicker.CountryPickerListener;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_phone)
public class PhoneActivity extends RoboActionBarActivity implements CountryPickerListener, View.OnFocusChangeListener {

    /*********
     * Custom inner classes ***********
     */
    PhoneVerificationTask phoneVerificationTask;
    CodeVerificationTask codeVerificationTask;

    private static final String TAG = PhoneActivity.class.getName();
    /*********
     * Bound fields ***********
     */
    @InjectView(R.id.phone_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.phone_country_text)
    TextView countryText;
    @InjectView(R.id.phone_phone_edit)
    EditText phoneEdit;
    @InjectView(R.id.phone_phone_erase_button)
    ImageButton phoneEraseButton;
    @InjectView(R.id.phone_code_layout)
    LinearLayout codeLayout;
    @InjectView(R.id.phone_code_edit)
    EditText codeEdit;
    @InjectView(R.id.phone_code_erase_button)
    ImageButton codeEraseButton;
    @InjectView(R.id.phone_information_text)
    TextView informationText;
    @InjectView(R.id.phone_validate_button)
    Button validateButton;

    /*********
     * Global variables ***********
     */
    CountryPicker picker;
    /**
     * Read from the launching intent's "new_user" extra; when true the skip item appears after a
     * delay and success continues to the contacts screen.
     */
    boolean new_user = false;

    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    /**
     * True once a code has been sent for the number now in the phone field; editing that field
     * sets it back to false.
     */
    boolean phoneValidated = false;
    /**
     * E.164 form of the last number sent, written by launchPhoneVerification and passed along with
     * the code.
     */
    String formattedPhoneNumber;
    /**
     * Two-letter region used as the default region when parsing a number typed without an
     * international prefix.
     */
    String selectedCountryCode;
    String selectedCountryName;
    MenuItem skipMenuItem;

    boolean timerRunning = false;
    Handler timerHandler;
    Runnable timerRunnable;
    /**
     * Moment the last SMS was confirmed as sent; every countdown tick measures from it.
     */
    DateTime lastSentCodeDate;

    // Material dialog
    MaterialDialog dialog;

    // Google Analytics tracker
    Tracker tracker;

    /********
     * Activity's life cycle
     *********/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Must run first because it sets the content view and binds the toolbar and fields
            // used below.
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.phone_view_title);

            // Set fonts
            countryText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            phoneEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            codeEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Setup listeners
            phoneEdit.setOnFocusChangeListener(this);
            codeEdit.setOnFocusChangeListener(this);
            // Each watcher knows its own field, so one class serves both edits through its id
            // switch.
            phoneEdit.addTextChangedListener(new CustomTextWatcher(phoneEdit));
            codeEdit.addTextChangedListener(new CustomTextWatcher(codeEdit));

            // Check if this activity is launched for new_user
            Intent intent = getIntent();
            // A missing extra gives false, which treats the launch as an ordinary edit of an
            // existing number.
            new_user = intent.getBooleanExtra("new_user", false);
        }catch (Exception e){}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            analyticsSetView();

            // The picker is created on the first resume only, so a selected country is kept
            // when the screen comes back.
            if (picker == null) {
                initializeCountryPicker();
            }
        }catch (Exception e){}
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        }catch (Exception e){}
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Drops any pending countdown tick so the runnable does not touch views after the
            // activity is destroyed.
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }
        }catch (Exception e){}
    }

    /******************
     * On menu created
     *******************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_phone, menu);
            // Kept so setCorrectMenuOptions can show it later from a delayed runnable.
            skipMenuItem = (MenuItem) menu.findItem(R.id.menu_skip);

            setCorrectMenuOptions();
        } catch (Exception e) {
        }

        return true;
    }

    /********************
     * On menu item clicked
     ********************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    // Both exits finish without calling setResult, so the caller only sees the
                    // confirmed result after a successful code check.
                    this.finish();
                    return true;
                case R.id.menu_skip:
                    this.finish();
                    return true;
            }
        } catch (Exception e) {
        }

        result = super.onOptionsItemSelected(item);

        return result;
    }

    /*******
     * Country handling
     *********/
    @Override
    public void onSelectCountry(String name, String code) {
        try {
            // Upper-cased because PhoneNumberUtil.parse takes it as a region code.
            selectedCountryCode = code.toUpperCase();
            selectedCountryName = name;
            countryText.setText(selectedCountryName);

            picker.dismiss();
            phoneEdit.requestFocus();
        } catch (Exception e) {
        }
    }

    /***********
     * Text handling
     ************/

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            switch (view.getId()) {
                case R.id.phone_phone_edit:
                    // The erase button is shown only while its own field has focus.
                    phoneEraseButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.phone_code_edit:
                    codeEraseButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /*****************
     * Button handling
     ******************/
    public void openCountry(View v) {
        try {
            picker.show(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
        }
    }

    public void eraseField(View v) {
        try {
            switch (v.getId()) {
                case R.id.phone_phone_erase_button:
                    // Clearing the text fires the watcher, so erasing the phone field also resets
                    // phoneValidated.
                    phoneEdit.setText("");
                    break;
                case R.id.phone_code_erase_button:
                    codeEdit.setText("");
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void verificationClick(View v) {
        try {
            launchVerification();
        } catch (Exception e) {
        }
    }

    /********************
     * Analytics methods
     **********************/

    private void analyticsInitialize() {
        try {
            Eltaren app = (Eltaren) getApplication();
            tracker = app.getDefaultTracker();
        }catch (Exception e){}
    }

    private void analyticsSetView() {
        try{
            // Set screen name.
            tracker.setScreenName("Edit Phone");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e){}
    }

    /*****************
     * Methods for the activity
     ****************/

    private void setCorrectMenuOptions() {
        try {
            skipMenuItem.setVisible(false);

            if (new_user == true) {
                // The skip item stays hidden for 5000 ms, and then only for new users, which makes
                // them see the form before they can skip it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skipMenuItem.setVisible(true);
                    }
                }, 5000);
            } else {
                skipMenuItem.setVisible(false);
            }
        } catch (Exception e) {
        }
    }

    private void initializeCountryPicker() {
        try {
            picker = CountryPicker.newInstance(getString(R.string.phone_select_country));
            picker.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            picker.setListener(this);

            // Default to the country of the device locale
            selectedCountryCode = Locale.getDefault().getCountry().toUpperCase();
            selectedCountryName = Locale.getDefault().getDisplayCountry();

            countryText.setText(selectedCountryName);
        } catch (Exception e) {
        }
    }

    private void launchVerification() {
        try {
            // The phone step runs when no code has been sent, or when the code field is empty
            // after a send, so the same button resends. Only with a sent code and a typed code
            // does it go to the code step.
            if (!phoneValidated || codeEdit.length() == 0) {
                if (isPhoneValid()) {
                    launchPhoneVerification();
                }
            } else {
                if (isCodeValid()) {
                    launchCodeVerification();
                }
            }
        }catch (Exception e){}
    }

    private void launchPhoneVerification() {
        try {
            // Parse the Phone number
            String phoneString = phoneEdit.getText().toString();
            // Parsing against the region lets local input work; for example, "612 34 56 78" with
            // region FR becomes +33612345678 in E.164.
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneString, selectedCountryCode);
            formattedPhoneNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

            // Create the arguments
            String countrycode = "+" + String.valueOf(phoneNumber.getCountryCode());
            String phone = String.valueOf(phoneNumber.getNationalNumber());

            phoneVerificationTask = new PhoneVerificationTask(this);
            phoneVerificationTask.execute(countrycode, phone);
        }catch (Exception e){}
    }

    private void launchCodeVerification() {
        try {
            String codeString = codeEdit.getText().toString();

            codeVerificationTask = new CodeVerificationTask(this);
            codeVerificationTask.execute(codeString, formattedPhoneNumber);
        }catch (Exception e){}
    }

    private void launchCodeTimer() {
        try {
            // A resend starts a new countdown, so the old pending tick is removed first to keep
            // only one loop running.
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }

            timerRunning = true;

            // Setting grey here lets the first tick replace a red error left from before this
            // send, since ticks only skip text that is red.
            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));

            // Define the repeatable handler - timer
            timerHandler = new Handler();
            timerRunnable = new Runnable() {
                public void run() {
                    Seconds secondsDiff = Seconds.secondsBetween(lastSentCodeDate, DateTime.now());

                    // Ticks repeat until more than 60 seconds have passed; 15 seconds after a send
                    // shows 45 remaining, 60 seconds shows 0 and ticks once more, and 61 hides the
                    // text and stops reposting.
                    if (secondsDiff.getSeconds() > 60) {
                        timerRunning = false;
                        informationText.setVisibility(View.INVISIBLE);
                    } else {
                        int remaining = 60 - secondsDiff.getSeconds();
                        String format = getResources().getString(R.string.phone_resend_description);
                        String message = String.format(format, remaining);

                        // A red error set by showErrorInformation stays on screen; the countdown
                        // keeps ticking but does not overwrite it.
                        if (informationText.getCurrentTextColor() != getResources().getColor(R.color.eltaren_red)) {
                            informationText.setText(message);
                            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));
                            informationText.setVisibility(View.VISIBLE);
                        }

                        // Reposts itself one second later, which makes this a repeating timer.
                        timerHandler.postDelayed(this, 1000);
                    }
                }
            };

            // Launch that handler
            timerRunnable.run();
        }catch (Exception e){}
    }

    private boolean isPhoneValid() {
        boolean result = false;

        try {
            // Check if the phone length is greater than zero
            String phoneString = phoneEdit.getText().toString();
            int phoneLength = phoneString.length();
            // An empty field returns false with no message shown.
            if (phoneLength > 0) {
                // Verify that the phone number is valid
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneString, selectedCountryCode);
                Boolean validNumber = phoneNumberUtil.isValidNumber(phoneNumber);

                if (validNumber == false) {
                    showErrorInformation(R.string.phone_error_phone_invalid);
                } else {
                    result = true;
                }
            }

        } catch (NumberParseException e) {
        }

        return result;
    }

    private boolean isCodeValid() {
        boolean result = false;

        try {
            String codeString = codeEdit.getText().toString();
            int codeLength = codeString.length();

            // Accepts a code of exactly 4 characters; other lengths return false and nothing is
            // sent.
            if (codeLength > 0 && codeLength == 4) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    private void setPhoneValidated(boolean validated) {
        try {
            if (validated) {
                // After a send the button offers to resend and the code row appears; the false
                // branch only resets the label and flag, so the code row stays visible.
                validateButton.setText(getString(R.string.phone_resend_button));
                codeLayout.setVisibility(View.VISIBLE);
                phoneValidated = true;
            } else {
                validateButton.setText(getString(R.string.phone_send_button));
                phoneValidated = false;
            }
        } catch (Exception e) {
        }
    }

    private void launchContacts() {
        try {
            // Both branches finish this screen; a new user first starts the contacts screen so
            // onboarding carries on.
            if (new_user == true) {
                // For a new user, jump to the contacts screen
                Intent intent = new Intent(this, ContactsActivity.class);

                startActivity(intent);

                finish();
            } else {
                // For a normal user...
                finish();
            }
        } catch (Exception e) {
        }
    }

    /********************
     * Information text
     *******************/
    private void showInformation(int stringid) {
        try {
            String info = getString(stringid);
            informationText.setText(info);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));
        } catch (Exception e) {
        }
    }

    /**
     * Errors use the same text view as the countdown, in red, shown again once the ended
     * countdown has hidden it.
     */
    private void showErrorInformation(int stringid) {
        try {
            String errorinfo = getString(stringid);
            informationText.setText(errorinfo);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
            informationText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /******************
     * Loading dialog
     *****************/
    private void showLoadingDialog() {
        try {
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
        }
    }

    private void cancelLoadingDialog() {
        try {
            // Cleared so the next showLoadingDialog builds a fresh dialog.
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
        }
    }

    /*********
     * Internal Subclasses
     *********/
    private class PhoneVerificationTask extends AsyncTask<String, Void, GenericReturn<String>> {
        Context context;

        public PhoneVerificationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception e) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {
            // The order of the parameters matches the execute call in launchPhoneVerification:
            // calling code, then national number.
            String countryCode = params[0];
            String phone = params[1];

            GenericReturn<String> result = UserBusiness.SendPhoneCode(countryCode, phone);

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try {
                cancelLoadingDialog();

                if (result.getIsError() == false) {
                    // Code was sent correctly
                    setPhoneValidated(true);

                    // Keep the date for the countdown
                    lastSentCodeDate = DateTime.now();

                    // Makes the code field editable and focused so the user can type the SMS code
                    // right away.
                    codeEdit.setEnabled(true);
                    codeEdit.setFocusable(true);
                    codeEdit.setFocusableInTouchMode(true);
                    codeEdit.requestFocus();

                    launchCodeTimer();

                } else {
                    // Code was not sent correctly
                    int errorCode = result.getCode();

                    switch (errorCode) {
                        // Only the too-soon result has its own message; every other error code is
                        // shown as a connection problem.
                        case AppConstants.RESULT_SMS_TOO_SOON:
                            // SMS requested too soon
                            showErrorInformation(R.string.phone_sms_too_soon);
                            break;
                        default:
                            showErrorInformation(R.string.shared_no_connection);
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private class CodeVerificationTask extends AsyncTask<String, Void, GenericReturn<String>> {

        Context context;

        public CodeVerificationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception e) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(String... strings) {
            // The code typed by the user, checked by UserBusiness.VerifyPhoneCode on the
            // background thread.
            String codeToValidate = strings[0];

            GenericReturn<String> result = UserBusiness.VerifyPhoneCode(codeToValidate);

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try {
                cancelLoadingDialog();

                if (result.getIsError() == false) {
                    // Code was verified correctly
                    setResult(AppConstants.ACTIVITY_RESULT_PHONE_CONFIRMED);
                    launchContacts();
                } else {
                    // Code was not verified
                    int errorCode = result.getCode();

                    switch (errorCode) {
                        // A wrong code gets its own message; any other error code is reported as
                        // no connection.
                        case AppConstants.RESULT_CODE_INVALID:
                            // Wrong code
                            showErrorInformation(R.string.phone_error_code_invalid);
                            break;
                        default:
                            showErrorInformation(R.string.shared_no_connection);
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private class CustomTextWatcher implements TextWatcher {

        private EditText editText;

        public CustomTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (editText.getId()) {
                case R.id.phone_phone_edit:
                    // Any edit to the number invalidates the sent code, so the next button press
                    // sends the SMS again.
                    if (phoneValidated) {
                        setPhoneValidated(false);
                    }
                    break;
                case R.id.phone_code_edit:
                    int code_len = codeEdit.length();

                    // With the code field emptied, the label goes back to resend or send by the
                    // flag; with any text typed, it becomes confirm.
                    if (code_len == 0) {
                        if (phoneValidated) {
                            setPhoneValidated(true);
                        } else {
                            setPhoneValidated(false);
                        }
                    } else {
                        validateButton.setText(getString(R.string.phone_confirm_button));
                    }
                    break;
            }
        }
    }
}
