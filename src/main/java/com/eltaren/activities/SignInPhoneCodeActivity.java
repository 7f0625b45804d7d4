/*
 * Second step of phone sign-in: takes the country prefix and national number from the launching
 * intent, lets the user type the received code, and submits the three values on a background task.
 * Verification starts from the confirm button or automatically once six characters are entered. It
 * starts only when no earlier task is still pending or running. The task opens its own Realm and
 * calls AccountBusiness.SignInCode. Back on the UI thread it either shows a mapped error message,
 * or records analytics, sets ACTIVITY_RESULT_SIGNED_IN and finishes. The resend link only finishes
 * the screen.
 */
package com.eltaren.activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AccountBusiness;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

public class SignInPhoneCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SignInPhoneCodeActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.info_text)
    TextView infoText;
    @BindView(R.id.sign_in_code_code_layout)
    RelativeLayout codeLayout;
    @BindView(R.id.sign_in_code_code_edit)
    EditText codeEdit;
    @BindView(R.id.sign_in_code_error_text)
    TextView errorText;
    @BindView(R.id.sign_in_code_confirm_button)
    Button signInButton;
    @BindView(R.id.sign_in_code_resend_text)
    TextView resendText;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.loading_text)
    TextView loadingText;

    /**
     * Assigned in analyticsInitialize during onCreate; read by analyticsSetView and by the task's
     * onPostExecute when it reports the outcome.
     */
    Tracker tracker; // Analytics tracker
    /**
     * Latest sign-in task, kept so launchVerification can refuse to start another until this one
     * reaches FINISHED.
     */
    SignInPhoneTask signInPhoneTask;

    /**
     * countryCode and phoneNumber come from the intent extras read in handleIntent and are passed
     * unchanged, with the typed code, as the task's three parameters.
     */
    String countryCode;
    String phoneNumber;
    String code;



    //// Activity life cycle :

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sign_in_phone_code);

            // Binding has to happen before initializeView, which dereferences every bound view.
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
            // Runs on every resume, so coming back to this screen logs a fresh screen view.
            analyticsSetView("Sign In Phone Code");
            refreshView();
        }
        catch (Exception ex) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }



    //// Menu :

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_sign_in_phone_code, menu);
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
                    // The toolbar's up arrow, enabled in initializeView, closes this screen
                    // without setting a result.
                    finish();
                    return true;
            }
        }
        catch (Exception ex) {

        }
        return super.onOptionsItemSelected(item);
    }



    //// OnClick interface :

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.sign_in_code_confirm_button:
                    this.launchVerification();
                    break;
                // The link only closes this screen and sets no result.
                // SignInPhoneNumberActivity.onActivityResult acts only on
                // ACTIVITY_RESULT_SIGNED_IN, so it stays open.
                case R.id.sign_in_code_resend_text:
                    this.finish();
                    break;
            }
        }
        catch (Exception ex) {

        }
    }




    //// Analytics :

    private void analyticsInitialize() {
        try {
            // If the cast or the call throws, tracker stays null and the later analytics calls end
            // in their own catch blocks.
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



    //// UI :

    private void initializeView() {
        try {
            this.analyticsInitialize();

            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setTitle(R.string.sign_in_phone_code_view_title);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            this.infoText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.codeEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.signInButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.resendText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.loadingText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Tints the edit text's background drawable white; SRC_ATOP keeps the drawable's shape
            // and replaces only its colour.
            this.codeEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

            this.signInButton.setOnClickListener(this);
            this.resendText.setOnClickListener(this);

            // The watcher clears the error on every edit and triggers auto validation when the
            // code reaches six characters.
            this.codeEdit.addTextChangedListener(new CustomTextWatcher(this.codeEdit));

            this.handleIntent();
        }
        catch (Exception ex) {

        }
    }


    private void handleIntent() {
        try {
            // The keys match the extras put by SignInPhoneNumberActivity.launchPhoneCode. A
            // missing extra makes getStringExtra return null, and that null is passed to the task
            // as is.
            this.countryCode = this.getIntent().getStringExtra("phone_country");
            this.phoneNumber = this.getIntent().getStringExtra("phone_number");
        }
        catch (Exception ex) {

        }
    }


    private void refreshView() {
        try {
        }
        catch (Exception ex) {

        }
    }


    private void launchVerification() {
        try {
            // A task still PENDING or RUNNING makes this call do nothing. Tapping confirm while
            // the automatic six-character request runs therefore sends no second request.
            if (this.signInPhoneTask == null || this.signInPhoneTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                // Trimming makes input of only spaces count as empty: "   " trims to length 0 and
                // gets the invalid-code error.
                String phoneCode = this.codeEdit.getText().toString().trim();
                if (phoneCode.length() > 0) {
                    // The old error is cleared before the new attempt. An AsyncTask can execute
                    // only once, so a new instance is built for every request.
                    this.hideError();
                    this.signInPhoneTask = new SignInPhoneTask(this);
                    this.signInPhoneTask.execute(this.countryCode, this.phoneNumber, phoneCode);
                }
                else {
                    this.showError(R.string.error_code_invalid);
                }
            }
        }
        catch (Exception ex) {

        }
    }


    /**
     * messageID is a string resource id, such as the one ApiErrorsUtils.MessageFromError returns.
     */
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
            // INVISIBLE rather than GONE keeps the error's space in the layout, so the views
            // around it do not move.
            this.errorText.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {

        }
    }



    //// Asynchronous tasks :

    private class SignInPhoneTask extends AsyncTask<String, Void, GenericReturn<Void>> {

        /**
         * The activity itself, handed to AccountBusiness. As an inner class the task also reaches
         * the activity's views, tracker and showError directly.
         */
        Context context;

        public SignInPhoneTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // onPreExecute runs on the UI thread before doInBackground, so the loading overlay
                // is shown for the whole request.
                loadingLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception ex) {

            }
        }


        @Override
        protected GenericReturn<Void> doInBackground(String... params) {
            GenericReturn<Void> result = new GenericReturn<>();
            Realm realm = null;
            try {
                // A Realm instance belongs to the thread that opens it, so this background thread
                // opens its own. The finally block closes it even when SignInCode throws.
                realm = Realm.getDefaultInstance();

                // The order matches the execute call in launchVerification: country prefix,
                // national number, then code.
                String phoneCountry = params[0];
                String phoneNumber = params[1];
                String phoneCode = params[2];

                result = AccountBusiness.SignInCode(this.context, realm, phoneCountry, phoneNumber, phoneCode);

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
                // The overlay is hidden before branching, so both outcomes remove it.
                loadingLayout.setVisibility(View.GONE);

                if (result.getIsError()) {
                    // Login error
                    AnalyticsUtils.UserSignInCodeValidation(tracker, false);
                    Answers.getInstance().logLogin(new LoginEvent().putMethod("Phone").putSuccess(false));
                    // The API error code is mapped to a string resource id, which showError
                    // resolves and displays.
                    int error = ApiErrorsUtils.MessageFromError(result.getCode());
                    showError(error);
                }
                else {
                    // Login ok
                    AnalyticsUtils.UserSignInCodeValidation(tracker, true);
                    Answers.getInstance().logLogin(new LoginEvent().putMethod("Phone").putSuccess(true));
                    // SignInPhoneNumberActivity.onActivityResult sees this value and finishes as
                    // well, passing the same result on to its own caller.
                    setResult(Constants.ACTIVITY_RESULT_SIGNED_IN);
                    finish();
                }

            }
            catch (Exception ex) {

            }
        }

    }



    //// Text watcher :

    private class CustomTextWatcher implements TextWatcher {

        /**
         * Kept so afterTextChanged can tell which field changed; only the code field has a case.
         */
        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable editable) {

            try {
                // Hide error for any text change
                errorText.setVisibility(View.INVISIBLE);

                switch (this.editText.getId()) {
                    case R.id.sign_in_code_code_edit:
                        // Auto validation
                        String code = codeEdit.getText().toString().trim();
                        // Exactly six trimmed characters starts verification; a seventh character
                        // gives length 7 and does not. While the request from the sixth character
                        // is running, launchVerification ignores further calls.
                        if (code.length() == 6) {
                            launchVerification();
                        }
                        break;
                }
            }
            catch (Exception ex) {

            }
        }
    }


}
