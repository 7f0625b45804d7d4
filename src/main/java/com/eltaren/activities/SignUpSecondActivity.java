/*
 * Runs the second sign-up step. It restores the fields carried from the first step, lets the user
 * enter an email and a password, checks them, and starts SignUpThirdActivity for a result with
 * every field. Back and up both go through closeActivity, which hands the current email and
 * password back to the first step with the return result instead of simply finishing. A watcher
 * strips spaces from the password as it is typed, and the keyboard Done action on that field
 * triggers the same check as the Next menu item. Results from the third step can flag the email as
 * already used or end the chain after sign-up.
 */
package com.eltaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.eltaren.models.UserCreationDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.joda.time.DateTime;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Only the password field is wired to onEditorAction; the email field keeps the default keyboard
 * behaviour.
 */
@ContentView(R.layout.activity_sign_up_second)
public class SignUpSecondActivity extends RoboActionBarActivity implements TextView.OnEditorActionListener
{
    private static final String       TAG                     = SignUpSecondActivity.class.getName();
    Tracker                           tracker;
    @InjectView(R.id.sign_up_second_toolbar)
    Toolbar                           toolbar;
    @InjectView(R.id.sign_up_second_email_edit)
    EditText                          emailEdit;
    @InjectView(R.id.sign_up_second_password_edit)
    EditText                          passwordEdit;
    @InjectView(R.id.sign_up_second_information_text)
    TextView                          informationText;

    /**
     * Re-read from the launching intent on every resume and forwarded to step three only when
     * non-null.
     */
    BranchShareObject                 branchShareObject;
    BranchShareAlbumObject            branchShareAlbumObject;

    /**
     * Filled from the intent in resumeFields, then updated from the edits on validation or on
     * leaving; it carries the display name and birthday through untouched.
     */
    UserCreationDataObject            userObject              = new UserCreationDataObject();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.sign_up_second_view_title);

            emailEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            passwordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // text watcher for password
            passwordEdit.addTextChangedListener(new CustomTextWatcher(passwordEdit));

            passwordEdit.setOnEditorActionListener(this);

            // Runs after the views are styled and wired because it writes the carried email and
            // password into the edits.
            resumeFields();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    protected void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            analyticsSetView();
            // Runs on every resume, so the share objects always reflect this activity's launching
            // intent.
            handleBranchIntent();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    protected void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    protected void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getMenuInflater().inflate(R.menu.menu_sign_up_second, menu);
        }
        catch (Exception e)
        {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean result = true;
        try
        {
            final int id = item.getItemId();
            switch (id)
            {
                case android.R.id.home:
                {
                    // Up goes through closeActivity rather than finish, so the typed email and
                    // password reach the first step.
                    closeActivity();
                    return result;
                }
                case R.id.menu_next:
                {
                    launchSignUpThird();
                    return result;
                }
                default:
                {
                    break;
                }
            }
        }
        catch (Exception exception)
        {
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    /**
     * Overrides back without calling super, because closeActivity sets the return result and
     * finishes the activity itself.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            closeActivity();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode)
            {
                // Results from SignUpThirdActivity, started with this request code in
                // launchSignUpThird.
                case (AppConstants.ACTIVITY_REQUEST_SIGN_UP):
                {
                    if (resultCode == AppConstants.ACTIVITY_RESULT_SIGN_UP_RETURN)
                    {
                        // Only picture and login are taken back; email and password stay as they
                        // are in this screen's edits.
                        String picture = data.getStringExtra("user_picture");
                        String login = data.getStringExtra("user_login");
                        boolean email_used = data.getBooleanExtra("user_email_used", false);

                        userObject.setPicture(picture);
                        userObject.setLogin(login);

                        // A true user_email_used extra from the third step shows the red error
                        // here and leaves the user on this screen to change the email.
                        if (email_used)
                        {
                            showErrorInformation(R.string.sign_up_second_error_email_used);
                        }
                    }
                    else if (resultCode == AppConstants.ACTIVITY_RESULT_SIGNED_UP)
                    {
                        // Passes the signed-up result up to the first step, whose own handler then
                        // finishes as well, unwinding the whole flow.
                        setResult(AppConstants.ACTIVITY_RESULT_SIGNED_UP);
                        finish();
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }

        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        try
        {
            switch (view.getId())
            {
                case (R.id.sign_up_second_password_edit):
                {
                    // Done on the password field submits; returning false still lets the editor
                    // apply its default handling of the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                    {
                        launchSignUpThird();
                    }

                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        catch (Exception exception)
        {
        }
        return false;
    }

    // UTILS
    /**
     * initialize analytics tracker object
     */
    private void analyticsInitialize()
    {
        try
        {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * analytics set view
     */
    private void analyticsSetView()
    {
        try
        {
            // Distinguishes this step from "Sign Up 1" in the analytics screen views.
            tracker.setScreenName("Sign Up 2");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e)
        {

        }
    }

    private void handleBranchIntent()
    {
        Intent i = getIntent();

        branchShareObject = (BranchShareObject) i.getSerializableExtra("branch_share");
        branchShareAlbumObject = (BranchShareAlbumObject) i.getSerializableExtra("branch_share_album");
        
    }

    private void resumeFields()
    {
        try
        {
            Intent intent = getIntent();

            userObject.setDisplay_name(intent.getStringExtra("user_display_name"));
            // A missing birthday falls back to 0 ms, the epoch, because of the default passed
            // here.
            userObject.setBirthday(new DateTime(intent.getLongExtra("user_birthday", 0L)));
            userObject.setEmail(intent.getStringExtra("user_email"));
            userObject.setPassword(intent.getStringExtra("user_password"));
            userObject.setPicture(intent.getStringExtra("user_picture"));
            userObject.setLogin(intent.getStringExtra("user_login"));

            // The email and password may be null on a first pass; TextView shows null as empty
            // text.
            emailEdit.setText(userObject.getEmail());
            passwordEdit.setText(userObject.getPassword());
        }
        catch (Exception exception)
        {
        }
    }

    private void closeActivity()
    {
        try
        {
            // Copies the edits without trimming or validation, so whatever was typed is handed
            // back to step one.
            userObject.setEmail(emailEdit.getText().toString());
            userObject.setPassword(passwordEdit.getText().toString());

            Intent intent = new Intent();
            intent.putExtra("user_display_name", userObject.getDisplay_name());
            // Unlike the forward path, the birthday is put here as the DateTime object itself
            // rather than as milliseconds; step one's handler reads only picture, login, email and
            // password.
            intent.putExtra("user_birthday", userObject.getBirthday());
            intent.putExtra("user_email", userObject.getEmail());
            intent.putExtra("user_password", userObject.getPassword());
            intent.putExtra("user_login", userObject.getLogin());
            intent.putExtra("user_picture", userObject.getPicture());

            // The return result tells step one to copy these fields into its own userObject, so
            // they reappear if the user comes forward again.
            setResult(AppConstants.ACTIVITY_RESULT_SIGN_UP_RETURN, intent);
            finish();
        }
        catch (Exception exception)
        {
        }
    }

    private void launchSignUpThird()
    {
        try
        {
            // The email is trimmed before checking, while the password is taken as is, since the
            // watcher has already removed its spaces.
            String email = emailEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();

            // verification format email
            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                showErrorInformation(R.string.sign_up_second_error_email_invalid);
            }
            else
            {
                // The minimum length is six: "abcde" fails and "abcdef" passes. No upper bound or
                // character rule is applied.
                if (password.length() < 6) // password too short
                {
                    showErrorInformation(R.string.sign_up_second_error_password_too_short);
                }
                else
                {
                    // The trimmed email replaces whatever was carried in, so step three receives
                    // the checked value.
                    userObject.setEmail(email);
                    userObject.setPassword(password);

                    // Reuses the first step's description string as the neutral message, clearing
                    // any red error.
                    showInformation(R.string.sign_up_first_description);

                    Intent intent = new Intent(SignUpSecondActivity.this, SignUpThirdActivity.class);
                    intent.putExtra("user_display_name", userObject.getDisplay_name());
                    // The birthday goes forward as epoch milliseconds, the same form this screen
                    // received it in.
                    intent.putExtra("user_birthday", userObject.getBirthday().getMillis());
                    intent.putExtra("user_email", userObject.getEmail());
                    intent.putExtra("user_password", userObject.getPassword());
                    intent.putExtra("user_picture", userObject.getPicture());
                    intent.putExtra("user_login", userObject.getLogin());

                    if (branchShareObject != null)
                    {
                        intent.putExtra("branch_share", branchShareObject);
                    }
                    if (branchShareAlbumObject != null)
                    {
                        intent.putExtra("branch_share_album", branchShareAlbumObject);
                    }
                    
                    // Uses the same request code as step one, matched in onActivityResult above.
                    startActivityForResult(intent, AppConstants.ACTIVITY_REQUEST_SIGN_UP);
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    /**
     * Keeps the EditText it watches and switches on its id, so one class can serve several fields;
     * only the password id has a rule.
     */
    private class CustomTextWatcher implements TextWatcher
    {
        private EditText editText;

        public CustomTextWatcher(EditText e)
        {
            editText = e;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
        }

        @Override
        public void afterTextChanged(final Editable s)
        {
            try
            {
                switch (editText.getId())
                {
                    case R.id.sign_up_second_password_edit:
                    {
                        // remove spaces
                        String result = s.toString().replaceAll(" ", "");
                        // Setting the text fires this watcher again, but on that pass the text
                        // already equals the stripped version, so this check stops the recursion.
                        // Example: typing "ab c" gives "abc" with the cursor moved to 3, the end,
                        // even if the space was typed mid-word. Only the plain space character is
                        // removed, not tabs.
                        if (!s.toString().equals(result))
                        {
                            editText.setText(result);
                            editText.setSelection(result.length());
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            catch (Exception exception)
            {
            }
        }
    }

    /**
     * Neutral grey message in the shared informationText; showErrorInformation writes to the same
     * view in red.
     */
    private void showInformation(int stringId)
    {
        try
        {
            String informationString = getString(stringId);
            informationText.setText(informationString);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Red message in the shared informationText, used by launchSignUpThird's checks and by the
     * email-used result.
     */
    private void showErrorInformation(int stringId)
    {
        try
        {
            String informationString = getString(stringId);
            informationText.setText(informationString);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
        }
        catch (Exception e)
        {

        }
    }
}
