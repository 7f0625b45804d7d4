/*
 * First step of phone sign-in: the user picks a country, which defaults to the device locale, and
 * types a number. libphonenumber validates the number for that region before a background task
 * requests a code through AccountBusiness.SignInPhone. On success the split prefix and national
 * number are stored, lastCodeAt is set, and SignInPhoneCodeActivity is started for a result. A
 * signed-in result closes this screen with the same result. While lastCodeAt is set, a
 * Handler-driven runnable shows the remaining wait on the disabled continue button each second,
 * and launchVerification does nothing. onPause removes the runnable and onResume restarts it from
 * lastCodeAt.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.controllers.countrypicker.CountryPicker;
import com.eltaren.controllers.countrypicker.CountryPickerListener;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AccountBusiness;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.realm.Realm;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class SignInPhoneNumberActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, CountryPickerListener {

    private static final String TAG = SignInPhoneNumberActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.info_text)
    TextView infoText;
    @BindView(R.id.sign_in_phone_country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.sign_in_phone_country_text)
    TextView countryEdit;
    @BindView(R.id.sign_in_phone_number_layout)
    RelativeLayout numberLayout;
    @BindView(R.id.sign_in_phone_number_edit)
    EditText numberEdit;
    @BindView(R.id.sign_in_phone_error_text)
    TextView errorText;
    @BindView(R.id.sign_in_phone_continue_button)
    Button continueButton;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.loading_text)
    TextView loadingText;

    Tracker tracker; // Analytics tracker
    /**
     * Latest code request; verifyPhone starts a new one only when this is null or FINISHED.
     */
    VerifyTask verifyTask;

    /**
     * One libphonenumber instance used both to validate the number and to split it into prefix and
     * national number.
     */
    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    CountryPicker picker;

    /**
     * Time of the last successful code request, or null when no resend wait is active. While
     * non-null it blocks launchVerification and drives the countdown.
     */
    DateTime lastCodeAt;
    /**
     * Constructed with the activity on the main thread, so posted runnables run on the main looper
     * and can update views.
     */
    Handler handler = new Handler();
    /**
     * Countdown runnable built in initializeTimer. The same instance is posted, re-posted and
     * removed, which lets removeCallbacks find it.
     */
    Runnable timer;

    /**
     * Uppercased region code used as the default region when parsing the typed number.
     */
    String selectedCountryCode;
    String selectedCountryName;
    /**
     * Set in verifyPhone and read by launchPhoneCode after the request succeeds, for example "+33"
     * and "612345678".
     */
    String countryCode;
    String phone;



    //// Activity life cycle :

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sign_in_phone_number);

            ButterKnife.bind(this);
            initializeView();
        }
        catch (Exception ex) {

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            analyticsSetView("Sign In Phone Number");
            // refreshView restarts the countdown if a wait is still pending, because onPause
            // removed the posted runnable.
            refreshView();
        }
        catch (Exception ex) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops the once-a-second updates while the screen is hidden. lastCodeAt is kept, so
            // onResume can pick the countdown up again.
            stopTimer();
        }
        catch (Exception ex) {

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    //// Menu :

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_sign_in_phone_number, menu);
        }
        catch (Exception ex) {

        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
            }
        }
        catch (Exception ex) {

        }
        return super.onOptionsItemSelected(item);
    }



    //// onActivityResult :

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case Constants.ACTIVITY_REQUEST_SIGN_IN:
                // Result from the phone code activity
                if (resultCode == Constants.ACTIVITY_RESULT_SIGNED_IN) {
                    // User logged successfully, close the view
                    try {
                        // Passing the same result on lets this activity's caller see the completed
                        // sign-in too.
                        setResult(Constants.ACTIVITY_RESULT_SIGNED_IN);
                        finish();
                    }
                    catch (Exception ex) {

                    }
                }
                break;
        }
    }



    //// OnClick interface :

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.sign_in_phone_country_layout:
                    // Opens the country dialog; the choice comes back through onSelectCountry.
                    this.picker.show(getSupportFragmentManager(), TAG);
                    break;
                case R.id.sign_in_phone_continue_button:
                    this.launchVerification();
                    break;
            }
        }
        catch (Exception ex) {

        }
    }



    //// OnSelectCountry interface :

    @Override
    public void onSelectCountry(String countryName, String countryCode) {
        try {
            // Uppercased so the stored region has the same case as the locale default set in
            // initializeCountryPicker.
            this.selectedCountryCode = countryCode.toUpperCase();
            this.selectedCountryName = countryName;
            // The display text fills the resource format with the country name, then the code.
            String countryText = String.format(getString(R.string.sign_in_phone_number_country), this.selectedCountryName, this.selectedCountryCode);
            countryEdit.setText(countryText);
            picker.dismiss();
            numberEdit.requestFocus();
        }
        catch (Exception ex) {

        }
    }



    //// TextView.OnEditorActionListener interface :

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        try {
            switch (textView.getId()) {
                case R.id.sign_in_phone_number_edit:
                    // Only the Done action submits. Returning false leaves the action unconsumed,
                    // so the EditText's default handling still applies.
                    if (actionID == EditorInfo.IME_ACTION_DONE) {
                        this.launchVerification();
                    }
                    break;
            }
        }
        catch (Exception ex) {

        }
        return false;
    }



    //// Analytics :

    private void analyticsInitialize() {
        try {
            this.tracker = ((Eltaren) getApplication()).getDefaultTracker();
        }
        catch (Exception ex) {

        }
    }


    private void analyticsSetView(String viewName) {
        try {
            this.tracker.setScreenName(viewName);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ex) {

        }
    }



    //// Intent :

    private void launchPhoneCode() {
        try {
            Intent intent =  new Intent(this, SignInPhoneCodeActivity.class);
            // These keys must match the ones read in SignInPhoneCodeActivity.handleIntent.
            intent.putExtra("phone_country", countryCode);
            intent.putExtra("phone_number", phone);
            // onActivityResult matches this request code when the code screen returns.
            startActivityForResult(intent, Constants.ACTIVITY_REQUEST_SIGN_IN);
        }
        catch (Exception ex) {

        }
    }



    //// UI :

    private void initializeView() {
        try {
            this.analyticsInitialize();

            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setTitle(R.string.sign_in_phone_number_view_title);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            this.infoText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.countryEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.numberEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.errorText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.continueButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.loadingText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            this.numberEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

            this.countryLayout.setOnClickListener(this);
            this.numberEdit.setOnEditorActionListener(this);
            this.continueButton.setOnClickListener(this);

            this.initializeCountryPicker();
            this.initializeTimer();
        }
        catch (Exception ex) {

        }
    }


    private void initializeCountryPicker() {
        try {
            this.picker = CountryPicker.newInstance(getString(R.string.sign_in_phone_number_country_hint));
            this.picker.setStyle(0, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            this.picker.setListener(this);

            // The device locale supplies the first country until the user picks one; for example,
            // a French locale gives "FR".
            this.selectedCountryCode = Locale.getDefault().getCountry().toUpperCase();
            this.selectedCountryName = Locale.getDefault().getDisplayCountry();
            String countryText = String.format(getString(R.string.sign_in_phone_number_country), this.selectedCountryName, this.selectedCountryCode);
            this.countryEdit.setText(countryText);
        }
        catch (Exception ex) {

        }
    }


    private void initializeTimer() {
        try {
            this.timer = new Runnable() {
                @Override
                public void run() {
                    // Seconds.secondsBetween counts whole elapsed seconds, so 14.9 s counts as 14.
                    Seconds seconds = Seconds.secondsBetween(lastCodeAt, DateTime.now());
                    // With a limit of 60 and 15 s elapsed, remain is 45 and the button shows 45.
                    // The runnable re-posts itself every second until the elapsed time reaches the
                    // limit.
                    if (seconds.getSeconds() < Constants.SMS_RESEND_SECONDS) {
                        int remain = Constants.SMS_RESEND_SECONDS - seconds.getSeconds();
                        String timer = String.format(getString(R.string.sign_in_phone_number_timer), String.valueOf(remain));
                        continueButton.setEnabled(false);
                        continueButton.setText(timer);
                        // The qualified name is needed because the local String timer declared
                        // just above hides the field.
                        handler.postDelayed(SignInPhoneNumberActivity.this.timer, 1000);
                    }
                    else {
                        // The String timer is scoped to the if branch, so timer here is the field
                        // again. Clearing lastCodeAt lets launchVerification run again.
                        handler.removeCallbacks(timer);
                        lastCodeAt = null;
                        continueButton.setEnabled(true);
                        continueButton.setText(R.string.sign_in_phone_code_confirm);
                    }
                }
            };
        }
        catch (Exception ex) {

        }
    }


    private void refreshView() {
        try {
            // Timer
            this.startTimer();
        }
        catch (Exception ex) {

        }
    }


    private void startTimer() {
        try {
            // With no pending wait nothing changes, and the button keeps its current state.
            if (this.lastCodeAt != null) {
                Seconds seconds = Seconds.secondsBetween(this.lastCodeAt, DateTime.now());
                // This repeats the runnable's check once right away, so the button updates on
                // resume; the runnable takes over one second later.
                if (seconds.getSeconds() < Constants.SMS_RESEND_SECONDS) {
                    int remain = Constants.SMS_RESEND_SECONDS - seconds.getSeconds();
                    String timer = String.format(getString(R.string.sign_in_phone_number_timer), String.valueOf(remain));
                    this.continueButton.setEnabled(false);
                    this.continueButton.setText(timer);
                    this.handler.postDelayed(this.timer, 1000);
                }
                else {
                    // A wait that ran out while the screen was paused is cleared here, and the
                    // button is restored.
                    handler.removeCallbacks(timer);
                    this.lastCodeAt = null;
                    this.continueButton.setEnabled(true);
                    this.continueButton.setText(R.string.sign_in_phone_code_confirm);
                }
            }
        }
        catch (Exception ex) {

        }
    }


    private void stopTimer() {
        try {
            this.handler.removeCallbacks(this.timer);
        }
        catch (Exception ex) {

        }
    }


    private void launchVerification() {
        try {
            // During the resend wait this does nothing. The button is disabled, but the keyboard's
            // Done action still reaches this method.
            if (this.lastCodeAt == null) {
                if (this.isPhoneValid()) {
                    this.hideError();
                    this.verifyPhone();
                }
                else {
                    this.showError(R.string.error_phone_invalid);
                }
            }
        }
        catch (Exception ex) {

        }
    }


    private boolean isPhoneValid() {
        try {
            String number = numberEdit.getText().toString();
            // Empty input is invalid without parsing. Text that cannot be parsed is also invalid;
            // otherwise the number has to pass the library's validity check.
            if (number.length() > 0) {
                // The selected region applies only when the number is written without a leading
                // "+"; an international number such as "+44…" carries its own country.
                com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phone = phoneNumberUtil.parse(number, selectedCountryCode);
                return phoneNumberUtil.isValidNumber(phone);
            }
        }
        catch (com.google.i18n.phonenumbers.NumberParseException ex) {

        }

        return false;
    }


    private void verifyPhone() {
        try {
            // An earlier request still pending or running makes this call do nothing.
            if (this.verifyTask == null || this.verifyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                String number = numberEdit.getText().toString();
                // Parses again the same text that isPhoneValid has just accepted.
                com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phone = phoneNumberUtil.parse(number, selectedCountryCode);

                // For example "06 12 34 56 78" with region FR parses to country code 33 and
                // national number 612345678, giving "+33" and "612345678". The national number is
                // held as a long, so the leading zero is dropped.
                this.countryCode = "+" + String.valueOf(phone.getCountryCode());
                this.phone = String.valueOf(phone.getNationalNumber());

                // An AsyncTask can execute only once, so each request gets a new instance.
                this.verifyTask = new VerifyTask(this);
                this.verifyTask.execute(this.countryCode, this.phone);
            }
        }
        catch (Exception ex) {

        }
    }


    private void showError(int messageID) {
        try {
            String message = getString(messageID);
            this.errorText.setText(message);
            this.errorText.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) {

        }
    }


    private void hideError() {
        try {
            this.errorText.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {

        }
    }



    //// Asynchronous tasks :

    private class VerifyTask extends AsyncTask<String, Void, GenericReturn<Void>> {

        Context context;

        public VerifyTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // onPreExecute runs on the UI thread, so the overlay is shown before the request
                // starts.
                loadingLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception ex) {

            }
        }


        @Override
        protected GenericReturn<Void> doInBackground(String... params) {
            Realm realm = null;
            GenericReturn<Void> result = new GenericReturn<>();
            try {
                // This background thread opens its own Realm, and the finally block closes it even
                // when SignInPhone throws.
                realm = Realm.getDefaultInstance();
                String phoneCountry = params[0];
                String phoneNumber = params[1];
                // Only the prefix and national number are sent here; the code is typed on the next
                // screen.
                result = AccountBusiness.SignInPhone(this.context, realm, phoneCountry, phoneNumber, null);
            }
            finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return result;
        }


        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                loadingLayout.setVisibility(View.GONE);

                if (result.getIsError()) {
                    AnalyticsUtils.UserSignInCodeRequest(tracker, false);
                    // The API error code is mapped to a string resource id, which showError
                    // displays.
                    int error = ApiErrorsUtils.MessageFromError(result.getCode());
                    showError(error);
                }
                else {
                    AnalyticsUtils.UserSignInCodeRequest(tracker, true);
                    // lastCodeAt must be set before startTimer, which does nothing while it is
                    // null. The countdown then carries on through onResume when the user returns
                    // from the code screen.
                    lastCodeAt = DateTime.now();
                    startTimer();
                    launchPhoneCode();
                }
            }
            catch (Exception ex) {

            }
        }

    }



}
