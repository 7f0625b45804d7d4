/*
 * Shows one edit form for an account or album field and saves the change through a background
 * task. Each time the screen resumes, handleSelectedField reads the "edit_field" intent extra,
 * shows the matching layout and records a FieldsType. The validate menu action uses that
 * FieldsType to pick a launch*Validation method. That method checks the input locally and either
 * shows a red message in the information text or starts an AsyncTask. Each task shows a progress
 * dialog, calls UserBusiness or AlbumBusiness off the UI thread, then dismisses the dialog and
 * either toasts and finishes or shows an error chosen from the result code.
 */
package com.eltaren.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_objects.AlbumObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import io.realm.Realm;

@ContentView(R.layout.activity_edit_fields)
public class EditFieldsActivity extends RoboActionBarActivity implements View.OnFocusChangeListener {

    private static final String TAG = EditFieldsActivity.class.getName();

    /**
     * Set only by handleSelectedField and read by onOptionsItemSelected to route the validate
     * action. ALBUM_TITLE has no layout of its own and reuses the display name form and edit box.
     */
    private enum FieldsType { DISPLAY_NAME, EMAIL, PASSWORD, ALBUM_TITLE }


    @InjectView(R.id.edit_fields_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.edit_fields_information_text)
    TextView informationText;

    @InjectView(R.id.edit_fields_display_name_layout)
    LinearLayout displayNameLayout;

    @InjectView(R.id.edit_fields_email_layout)
    LinearLayout emailLayout;

    @InjectView(R.id.edit_fields_password_layout)
    LinearLayout passwordLayout;

    /**
     * Shared by two modes: it holds the user's display name in DISPLAY_NAME mode and the album
     * title in ALBUM_TITLE mode, and both launch methods read from it.
     */
    @InjectView(R.id.edit_fields_display_name_edit)
    EditText displayNameEdit;

    @InjectView(R.id.edit_fields_email_email_edit)
    EditText emailEdit;

    /**
     * Its text goes with the new email as the second task argument to UserBusiness.UpdateEmail. It
     * is not checked locally, so an empty password is still sent.
     */
    @InjectView(R.id.edit_fields_email_password_edit)
    EditText emailPasswordEdit;

    @InjectView(R.id.edit_fields_password_current_edit)
    EditText currentPasswordEdit;

    @InjectView(R.id.edit_fields_password_new_edit)
    EditText newPasswordEdit;

    @InjectView(R.id.edit_fields_password_new_confirmation_edit)
    EditText newPasswordConfirmationEdit;


    /**
     * Each erase button is shown only while its own edit box has focus (see onFocusChange), and
     * its id is what eraseField switches on to pick the box to clear.
     */
    @InjectView(R.id.edit_fields_display_name_erase_button)
    ImageButton displayNameEraseButton;

    @InjectView(R.id.edit_fields_email_email_erase_button)
    ImageButton emailEraseButton;

    @InjectView(R.id.edit_fields_email_password_erase_button)
    ImageButton emailPasswordEraseButton;

    @InjectView(R.id.edit_fields_password_current_erase_button)
    ImageButton currentPasswordEraseButton;

    @InjectView(R.id.edit_fields_password_new_erase_button)
    ImageButton newPasswordEraseButton;

    @InjectView(R.id.edit_fields_password_new_confirmation_erase_button)
    ImageButton newPasswordConfirmationEraseButton;

    /* *********************************************************************************************
    * VARS
    ********************************************************************************************* */

    FieldsType fieldsType;
    /**
     * Filled from the "album_id" extra only in album title mode. It falls back to 0 when the extra
     * is absent, and is then used both to load the current title and to build the AlbumObject sent
     * for renaming.
     */
    long albumId;
    /**
     * Progress dialog shared by all update tasks: showLoadingDialog assigns it,
     * cancelLoadingDialog dismisses it and sets it back to null.
     */
    MaterialDialog dialog;

    // Analytics tracker
    Tracker tracker;

    // Tasks
    UpdateDisplayNameTask updateDisplayNameTask;
    /**
     * Each launch method stores the task it starts here; the album title task is started without
     * being stored.
     */
    UpdateEmailTask updateEmailTask;
    UpdatePasswordTask updatePasswordTask;

    /* *********************************************************************************************
    * OVERRIDE
    ********************************************************************************************* */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Analytics
         */
        super.onCreate(savedInstanceState);
        // Must run before analyticsSetView, which is first called from onResume. If the cast
        // inside fails, the tracker stays null and later screen hits are silently dropped.
        analyticsInitialize();

        /**
         * Toolbar
         */
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected maps its android.R.id.home event to finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**
         * Fonts
         */
        displayNameEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        emailEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        emailPasswordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        currentPasswordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        newPasswordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        newPasswordConfirmationEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        /**
         * Listeners
         */
        displayNameEdit.setOnFocusChangeListener(this);
        // The activity listens for focus changes on all six edit boxes, which is what toggles
        // their erase buttons.
        emailEdit.setOnFocusChangeListener(this);
        emailPasswordEdit.setOnFocusChangeListener(this);
        currentPasswordEdit.setOnFocusChangeListener(this);
        newPasswordEdit.setOnFocusChangeListener(this);
        newPasswordConfirmationEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch(Exception err) {}
    }

    @Override
    protected void onResume() {
        try {
            // handleSelectedField runs on every resume, not just on creation. Returning to this
            // screen resets the title and layouts and reloads the edit box from the current user
            // or album, replacing any text typed before.
            super.onResume();

            // Handle which field we want to edit
            handleSelectedField();
        } catch(Exception err) {}
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch(Exception err) {}
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch(Exception err) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_edit_fields, menu);
        } catch(Exception err) {}

        // Returns true even if inflation threw, so the menu slot is still shown, possibly empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handled items return true directly. Any case that breaks out of the switch, or any
        // exception, falls through to super.onOptionsItemSelected.
        boolean eventReceived = true;

        try {
            int id = menuItem.getItemId();

            switch(id) {
                // Up / Return
                case android.R.id.home:
                    this.finish();
                    return eventReceived;

                // Validate
                case R.id.menu_validate:
                    // fieldsType is null when handleSelectedField did not recognise the extra.
                    // Switching on a null enum throws a NullPointerException, which is caught, so
                    // the tap reaches super and nothing is validated.
                    switch(fieldsType) {
                        case DISPLAY_NAME:
                            launchDisplayNameValidation();
                            return eventReceived;

                        case EMAIL:
                            launchEmailValidation();
                            return eventReceived;

                        case PASSWORD:
                            launchPasswordValidation();
                            return eventReceived;

                        case ALBUM_TITLE:
                            launchAlbumTitleValidation();
                            return eventReceived;

                        default:
                            break;
                    }
                    break;

                // Default
                default:
                    break;
            }
        } catch(Exception err) {}

        // Unhandled items and errors are left to the parent
        eventReceived = super.onOptionsItemSelected(menuItem);
        return eventReceived;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        try {
            // Visibility follows focus exactly: focus gained shows the erase button, focus lost
            // sets it to GONE so it also stops taking layout space.
            switch(view.getId()) {
                case R.id.edit_fields_display_name_edit:
                    displayNameEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                case R.id.edit_fields_email_email_edit:
                    emailEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                case R.id.edit_fields_email_password_edit:
                    emailPasswordEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                case R.id.edit_fields_password_current_edit:
                    currentPasswordEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                case R.id.edit_fields_password_new_edit:
                    newPasswordEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                case R.id.edit_fields_password_new_confirmation_edit:
                    newPasswordConfirmationEraseButton.setVisibility(!focus ? ImageButton.GONE : ImageButton.VISIBLE);
                    break;

                default:
                    break;
            }
        } catch(Exception err) {}
    }

    /* *********************************************************************************************
    * METHODS
    ********************************************************************************************* */

    public void eraseField(View view) {
        // Clears the edit box whose erase button id matches the tapped view. Any other view id
        // does nothing.
        try {
            switch(view.getId()) {
                case R.id.edit_fields_display_name_erase_button:
                    displayNameEdit.setText("");
                    break;

                case R.id.edit_fields_email_email_erase_button:
                    emailEdit.setText("");
                    break;

                case R.id.edit_fields_email_password_erase_button:
                    emailPasswordEdit.setText("");
                    break;

                case R.id.edit_fields_password_current_erase_button:
                    currentPasswordEdit.setText("");
                    break;

                case R.id.edit_fields_password_new_erase_button:
                    newPasswordEdit.setText("");
                    break;

                case R.id.edit_fields_password_new_confirmation_erase_button:
                    newPasswordConfirmationEdit.setText("");
                    break;

                default:
                    break;
            }
        } catch(Exception err) {}
    }

    /**
     * Get the application's default Analytics tracker
     */
    private void analyticsInitialize() {
        try {
            // Throws if the application object is not a Eltaren; the tracker then stays null.
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch(Exception err) {}
    }

    /**
     * Set the name of the View seen by the User and send a screen view hit. <br></br>
     * @param viewName
     *      String value corresponding to the name of the View to register to GA
     */
    private void analyticsSetView(String viewName) {
        try {
            // With a null tracker this throws, the exception is caught, and no screen view hit is
            // sent.
            tracker.setScreenName(viewName);
            tracker.send((new HitBuilders.ScreenViewBuilder()).build());
        } catch(Exception err) {}
    }

    /**
     * Handle the view corresponding to the selected field
     */
    private void handleSelectedField() {
        // The user is fetched before the mode is known. The album title case never reads it, and
        // if it is null the display name and email cases throw at setText, skipping the rest of
        // that setup.
        try {
            // Current User
            User user = AppContext.getInstance().getUser();

            // Mapping is done in two steps, extra string to a number and number to a form. A
            // missing extra makes getStringExtra return null, the string switch throws, and the
            // screen stays unconfigured with fieldsType null.
            int viewId;

            // Selected item
            switch(getIntent().getStringExtra("edit_field")) {
                case "edit_display_name":
                    viewId = 0;
                    break;

                case "edit_email":
                    viewId = 1;
                    break;

                case "edit_password":
                    viewId = 2;
                    break;

                case "edit_album_title":
                    viewId = 3;
                    break;

                default:
                    viewId = -1;
                    break;
            }

            switch(viewId) {
                // Display Name
                case 0:
                    // Only the three account modes send a screen view; the album title case sends
                    // none.
                    analyticsSetView("Edit Name");

                    // Title
                    getSupportActionBar().setTitle(R.string.edit_fields_view_title_display_name);
                    
                    // Internal information
                    fieldsType = FieldsType.DISPLAY_NAME;

                    displayNameLayout.setVisibility(LinearLayout.VISIBLE);

                    emailLayout.setVisibility(LinearLayout.GONE);
                    passwordLayout.setVisibility(LinearLayout.GONE);

                    // setSelection after setText places the cursor after the last character, e.g.
                    // a name "abcd" has length 4, so the cursor sits at index 4.
                    displayNameEdit.setText(user.getDisplay_name());

                    // Cursor on text's end
                    displayNameEdit.setSelection(displayNameEdit.length());

                    showInformation(R.string.edit_fields_description_display_name);
                    break;

                // Email
                case 1:
                    analyticsSetView("Edit Email");

                    // Title
                    getSupportActionBar().setTitle(R.string.edit_fields_view_title_email);
                    
                    // Internal information
                    fieldsType = FieldsType.EMAIL;

                    emailLayout.setVisibility(LinearLayout.VISIBLE);

                    displayNameLayout.setVisibility(LinearLayout.GONE);
                    passwordLayout.setVisibility(LinearLayout.GONE);

                    emailEdit.setText(user.getEmail());

                    // Cursor on text's end
                    emailEdit.setSelection(emailEdit.length());

                    showInformation(R.string.edit_fields_description_email);
                    break;

                // Password
                case 2:
                    analyticsSetView("Edit Password");

                    // Title
                    getSupportActionBar().setTitle(R.string.edit_fields_view_title_password);
                    
                    // Internal information
                    fieldsType = FieldsType.PASSWORD;

                    passwordLayout.setVisibility(LinearLayout.VISIBLE);

                    displayNameLayout.setVisibility(LinearLayout.GONE);
                    emailLayout.setVisibility(LinearLayout.GONE);

                    // Unlike the other modes, no edit box is pre-filled here; all three password
                    // boxes start with whatever text they already hold.
                    showInformation(R.string.edit_fields_description_password);
                    break;

                // Album title (newer album screens): the one text field of the display name form
                case 3:
                    getSupportActionBar().setTitle(R.string.edit_fields_view_title_album_title);
                    fieldsType = FieldsType.ALBUM_TITLE;
                    // 0 is the fallback id when no "album_id" extra was passed.
                    albumId = getIntent().getLongExtra("album_id", 0);

                    displayNameLayout.setVisibility(LinearLayout.VISIBLE);
                    emailLayout.setVisibility(LinearLayout.GONE);
                    passwordLayout.setVisibility(LinearLayout.GONE);

                    // The Realm opened on the UI thread is closed in finally, even if GetLocal or
                    // getTitle throws; that exception then reaches the outer catch, skipping the
                    // cursor and description steps.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        displayNameEdit.setText(AlbumBusiness.GetLocal(realm, albumId).getTitle());
                    } finally {
                        realm.close();
                    }
                    displayNameEdit.setSelection(displayNameEdit.length());

                    showInformation(R.string.edit_fields_description_album_title);
                    break;

                // Default
                default:
                    break;
            }
        } catch(Exception err) {}
    }

    /**
     * Validate DISPLAY_NAME
     * <br></br><br></br>
     *
     * Execute UpdateDisplayNameTask AsyncTask with the new DISPLAY_NAME
     */
    private void launchDisplayNameValidation() {
        try {
            // DISPLAY_NAME
            String displayName = displayNameEdit.getText().toString().trim();

            // Launch required checks
            if(displayName.length() > 3) {
                // Uses the trimmed name, so the minimum is four non-space characters: "  abc "
                // trims to "abc" (length 3) and is rejected, while "abcd" is accepted and becomes
                // the task argument.
                updateDisplayNameTask = new UpdateDisplayNameTask(this);
                updateDisplayNameTask.execute(displayName);
            } else {
                showErrorInformation(R.string.edit_fields_error_display_name_too_short);
            }
        } catch(Exception err) {}
    }

    /**
     * Validate ALBUM_TITLE: renames the album through AlbumBusiness.Edit
     */
    private void launchAlbumTitleValidation() {
        // Has no try block, so any exception here reaches the catch in onOptionsItemSelected, and
        // the tap then goes to super.
        String title = displayNameEdit.getText().toString().trim();
        // Checked after trimming, so a title of only spaces is rejected like an empty one.
        if (title.isEmpty()) {
            showErrorInformation(R.string.edit_fields_error_album_title);
            return;
        }
        // A fresh AlbumObject carries only the album id and the new title to AlbumBusiness.Edit.
        AlbumObject albumObject = new AlbumObject();
        albumObject.setAlbumId(albumId);
        albumObject.setTitle(title);
        new UpdateAlbumTitleTask(this).execute(albumObject);
    }

    /**
     * Same pattern as the other update tasks: dialog before the work, AlbumBusiness.Edit in the
     * background, then a toast and finish on success or a red message on failure.
     */
    private class UpdateAlbumTitleTask extends AsyncTask<AlbumObject, Void, GenericReturn<Void>> {

        Context c;

        public UpdateAlbumTitleTask(Context context) {
            c = context;
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected GenericReturn<Void> doInBackground(AlbumObject... params) {
            // The Realm instance is opened and closed inside doInBackground on the worker thread,
            // since Realm instances may only be used on the thread that opened them.
            Realm realm = Realm.getDefaultInstance();
            try {
                return AlbumBusiness.Edit(c, realm, params[0]);
            } finally {
                realm.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            // The dialog is dismissed before the result is inspected, so it goes away on both
            // success and error.
            cancelLoadingDialog();
            if (!result.getIsError()) {
                Toast.makeText(c, c.getString(R.string.toast_edit_fields_success_album_title), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showErrorInformation(R.string.edit_fields_error_album_title);
            }
        }
    }

    /**
     * Validate EMAIL
     * <br></br><br></br>
     *
     * Execute UpdateEmailTask AsyncTask with the new EMAIL
     */
    private void launchEmailValidation() {
        // The email is not trimmed, so a value with a trailing space fails EMAIL_ADDRESS and shows
        // the invalid email message instead of starting the task.
        try {
            // EMAIL
            String email = emailEdit.getText().toString();

            // PASSWORD
            String password = emailPasswordEdit.getText().toString();

            // Launch required checks
            if(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // Reached only when the email is non-empty and matches Patterns.EMAIL_ADDRESS; the
                // password is passed as the second argument with no local check.
                updateEmailTask = new UpdateEmailTask(this);
                updateEmailTask.execute(email, password);
            } else {
                showErrorInformation(R.string.edit_fields_error_email_invalid);
            }
        } catch(Exception err) {}
    }

    /**
     * Validate PASSWORD
     * <br></br><br></br>
     *
     * Execute UpdatePasswordTask AsyncTask with the new PASSWORD
     */
    private void launchPasswordValidation() {
        try {
            // Current PASSWORD
            String currentPassword = currentPasswordEdit.getText().toString();

            // New PASSWORD
            String newPassword = newPasswordEdit.getText().toString();

            // New PASSWORD CONFIRMATION
            String newPasswordConfirmation = newPasswordConfirmationEdit.getText().toString();

            // Launch required checks
            if(newPassword.length() > 6) {
                // The length test runs first and needs at least seven characters: "abcdef" (6)
                // reports too short even if the confirmation differs, while "abcdefg" moves on to
                // the match check. The current password is not checked locally.
                if(newPassword.equals(newPasswordConfirmation)) {
                    updatePasswordTask = new UpdatePasswordTask(this);
                    // Arguments go in order current, then new; doInBackground reads them in that
                    // order and passes them to UpdatePassword as new, then current.
                    updatePasswordTask.execute(currentPassword, newPassword);
                } else {
                    showErrorInformation(R.string.edit_fields_error_password_no_match);
                }
            } else {
                showErrorInformation(R.string.edit_fields_error_password_too_short);
            }
        } catch(Exception err) {}
    }

    /**
     * Display Information
     * <br></br><br></br>
     *
     * @param stringId
     *      Integer value corresponding to the identifier of the String to display as information
     */
    private void showInformation(int stringId) {
        try {
            // The same TextView holds both the grey description and the red errors, so an error
            // replaces the description until handleSelectedField runs again.
            String information = getString(stringId);
            informationText.setText(information);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));
        } catch(Exception err) {}
    }

    /**
     * Display Error Information
     * <br></br><br></br>
     *
     * @param stringId
     *      Integer value corresponding to the identifier of the String to display as information
     */
    private void showErrorInformation(int stringId) {
        try {
            String information = getString(stringId);
            informationText.setText(information);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
        } catch (Exception err) {}
    }

    /**
     * Show Loading Dialog
     * <br></br><br></br>
     *
     * Display a loading window to the User
     */
    private void showLoadingDialog() {
        try {
            // progress(true, 0) makes the dialog an indeterminate spinner. The new dialog replaces
            // whatever reference the field held.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch(Exception err) {}
    }

    /**
     * Cancel Loading Dialog
     * <br></br><br></br>
     *
     * Hide the loading window to the User
     */
    private void cancelLoadingDialog() {
        try {
            // If no dialog is showing, dialog is null, dismiss throws, and the exception is
            // caught, so the call does nothing.
            dialog.dismiss();
            dialog = null;
        } catch(Exception err) {}
    }

    /* *********************************************************************************************
    * INNER CLASSES
    ********************************************************************************************* */

    /**
     * Inner class to be executed to update DISPLAY_NAME
     * 
     * This class extends AsyncTask to run the update off the UI thread
     */
    private class UpdateDisplayNameTask extends AsyncTask<String, Void, GenericReturn<Boolean>> {

        Context c;

        /**
         * Constructor
         *
         * @param context
         *      Context to be parsed to the constructor
         *      The context should always be the current activity's context
         */
        public UpdateDisplayNameTask(Context context) {
            c = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch(Exception err) {}
        }

        /**
         * params[0] is the trimmed display name that already passed the length check.
         */
        @Override
        protected GenericReturn<Boolean> doInBackground(String... params) {
            // DISPLAY_NAME
            String displayName = params[0];

            // Update DISPLAY_NAME
            return UserBusiness.UpdateDisplayName(displayName);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> result) {
            // Failures show the generic display name message whatever the code; the
            // RESULT_CONNECTION_ERROR label shares the default branch.
            try {
                // Hide loading display
                cancelLoadingDialog();

                // Display a success or error message to the User
                if(!result.getIsError()) {
                    // Success Toast
                    Toast.makeText(c, c.getString(R.string.toast_edit_fields_success_display_name), Toast.LENGTH_SHORT).show();

                    // Redirect User to the previous Activity
                    finish();
                } else {
                    // Error information
                    switch(result.getCode()) {
                        // Unhandled error
                        case AppConstants.RESULT_CONNECTION_ERROR:
                        // Connection errors and any other code get the same generic message.
                        default:
                            showErrorInformation(R.string.edit_fields_error_display_name);
                            break;
                    }
                }
            } catch(Exception err) {}
		}
    }

    /**
     * Inner class to be executed to update EMAIL
     * 
     * This class extends AsyncTask to run the update off the UI thread
     */
    private class UpdateEmailTask extends AsyncTask<String, Void, GenericReturn<Boolean>> {

        Context c;

        /**
         * Constructor
         *
         * @param context
         *      Context to be parsed to the constructor
         *      The context should always be the current activity's context
         */
        public UpdateEmailTask(Context context) {
            c = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch(Exception err) {}
        }

        @Override
        protected GenericReturn<Boolean> doInBackground(String... params) {
            // EMAIL
            String email = params[0];

            // PASSWORD
            String password = params[1];

            // Update EMAIL
            return UserBusiness.UpdateEmail(email, password);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> result) {
            // A success toasts and finishes. RESULT_EMAIL_INVALID and RESULT_PASSWORD_INVALID get
            // their own messages, and every other code falls to the generic email error.
            try {
                // Hide loading display
                cancelLoadingDialog();

                // Display a success or error message to the User
                if(!result.getIsError()) {
                    // Success Toast
                    Toast.makeText(c, c.getString(R.string.toast_edit_fields_success_email), Toast.LENGTH_SHORT).show();

                    // Redirect User to the previous Activity
                    finish();
                } else {
                    // Error information
                    switch(result.getCode()) {
                        case AppConstants.RESULT_EMAIL_INVALID:
                            showErrorInformation(R.string.edit_fields_error_email_not_exists);
                            break;

                        case AppConstants.RESULT_PASSWORD_INVALID:
                            showErrorInformation(R.string.edit_fields_error_password_not_exists);
                            break;

                        // Unhandled error
                        case AppConstants.RESULT_CONNECTION_ERROR:
                        default:
                            showErrorInformation(R.string.edit_fields_error_email);
                            break;
                    }
                }
            } catch(Exception err) {}
		}
    }

    /**
     * Inner class to be executed to update PASSWORD
     * 
     * This class extends AsyncTask to run the update off the UI thread
     */
    private class UpdatePasswordTask extends AsyncTask<String, Void, GenericReturn<Boolean>> {

        Context c;

        /**
         * Constructor
         *
         * @param context
         *      Context to be parsed to the constructor
         *      The context should always be the current activity's context
         */
        public UpdatePasswordTask(Context context) {
            c = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch(Exception err) {}
        }

        /**
         * params[0] is the current password and params[1] the new one, matching the execute call
         * in launchPasswordValidation.
         */
        @Override
        protected GenericReturn<Boolean> doInBackground(String... params) {
            // Current PASSWORD
            String currentPassword = params[0];

            // New PASSWORD
            String newPassword = params[1];

            // Update PASSWORD
            return UserBusiness.UpdatePassword(newPassword, currentPassword);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> result) {
            try {
                // Hide loading display
                cancelLoadingDialog();

                // Display a success or error message to the User
                if(!result.getIsError()) {
                    // Success Toast
                    Toast.makeText(c, c.getString(R.string.toast_edit_fields_success_password), Toast.LENGTH_SHORT).show();

                    // Redirect User to the previous Activity
                    finish();
                } else {
                    // Error information
                    switch(result.getCode()) {
                        // A rejected current password shows its own message; connection errors and
                        // any other code share the generic password error below.
                        case AppConstants.RESULT_PASSWORD_INVALID:
                            showErrorInformation(R.string.edit_fields_error_password_not_exists);
                            break;

                        // Unhandled error
                        case AppConstants.RESULT_CONNECTION_ERROR:
                        default:
                            showErrorInformation(R.string.edit_fields_error_password);
                            break;
                    }
                }
            } catch(Exception err) {}
		}
    }
}
