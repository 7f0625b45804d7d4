/*
 * Final sign-up step: takes the display name, birthday, email, password, picture and login carried
 * in the launching intent, lets the user choose a profile picture from a camera app or a gallery
 * and type a login, then creates the account in a background task through UserBusiness.Create.
 * userObject, picturePath and outputFileUri carry the state between these steps, and outputFileUri
 * survives recreation through the saved instance state. A successful creation starts HomeActivity
 * with any referral share objects. Back, up or an email-already-used reply instead return every
 * field to the caller with ACTIVITY_RESULT_SIGN_UP_RETURN. The share objects are read in onResume,
 * so they are set before any sign-up request can be sent.
 */
package com.eltaren.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.UserCreationDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sign_up_third)
public class SignUpThirdActivity extends RoboActionBarActivity implements TextView.OnEditorActionListener {

    private static final String TAG = SignUpThirdActivity.class.getName();

    // Dialogs
    MaterialDialog dialog;

    // AsyncTasks
    SignUpTask signUpTask;

    // Models
    UserCreationDataObject userObject = new UserCreationDataObject();
    /**
     * Referral share read from the intent in onResume; when present its login becomes the referrer
     * and it is forwarded to HomeActivity.
     */
    BranchShareObject branchShareObject;
    /**
     * Album share from the same intent; launchSignUp applies it after the user share, so its
     * inviter wins when both are present.
     */
    BranchShareAlbumObject branchShareAlbumObject;

    // Analytics
    Tracker tracker;

    // Variables

    Uri outputFileUri;

    // Views

    @InjectView(R.id.sign_up_third_toolbar)
    Toolbar toolbar;

    /**
     * pictureLayout and choosePictureLayout are always switched together so that exactly one of
     * the preview and the chooser is visible.
     */
    @InjectView(R.id.sign_up_third_picture_layout)
    RelativeLayout pictureLayout;

    @InjectView(R.id.sign_up_third_choose_picture_layout)
    RelativeLayout choosePictureLayout;

    @InjectView(R.id.sign_up_third_picture_view)
    ImageView pictureView;

    @InjectView(R.id.sign_up_third_picture_description_text)
    TextView pictureDescriptionText;

    @InjectView(R.id.sign_up_third_picture_button)
    Button pictureButton;

    @InjectView(R.id.sign_up_third_information_text)
    TextView informationText;

    @InjectView(R.id.sign_up_third_login_edit)
    EditText loginEdit;

    // Infos

    String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
                super.onCreate(savedInstanceState);

                // Init analytics
                analyticsInitialize();

                // Initialize the toolbar
                setSupportActionBar(toolbar);
                // setSupportActionBar above makes the toolbar the action bar, so
                // getSupportActionBar returns it here.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.sign_up_third_view_title);

                // Set custom font
                loginEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
                pictureDescriptionText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
                pictureButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
                informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

                // Init action listener
                loginEdit.setOnEditorActionListener(this);

                // Resume if any fields
                resumeFields();

                // Restore the camera output location
                if (savedInstanceState != null) {
                    // Brings back the camera target file after the activity was recreated, for
                    // example while the camera app was in front, so onActivityResult can still
                    // read the captured file; the key must match the one written in
                    // onSaveInstanceState.
                    outputFileUri = savedInstanceState.getParcelable("output_file_uri");
                }
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onResume() {
        try {
            // Each resume resends the screen view and rereads the share objects from the current
            // intent.
            super.onResume();

            // Analytics View
            analyticsSetView();

            // Handle branch
            handleBranchIntent();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();

            // Cancel any sign up task
            if (signUpTask != null) {
                // cancel(true) may interrupt the request thread, and AsyncTask then calls
                // onCancelled instead of onPostExecute, so the loading dialog is dismissed here;
                // the field is cleared so launchSignUp can start a fresh task.
                signUpTask.cancel(true);
                signUpTask = null;
                cancelLoadingDialog();
            }
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the file the camera was told to write to; null is stored when no picture
        // chooser has been opened yet.
        outState.putParcelable("output_file_uri", outputFileUri);
    }

    // Activity overrides

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_sign_up_third, menu);
        } catch (Exception exception) {

        }
        // Returning true keeps the inflated menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        try {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    // Up behaves like back: the entered fields are handed back to the previous
                    // screen rather than discarded.
                    closeActivity(false);
                    break;
                case R.id.menu_sign_up:
                    launchSignUp();
                    break;
                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        } catch (Exception exception) {
            // If the handling above throws, the item goes to the default handling instead.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        try {
            closeActivity(false);
        } catch (Exception exception) {

        }
    }

    // Private overrides

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only the picture request is handled, and only when the user completed it; a
            // cancelled pick leaves the current picture and views unchanged.
            if (requestCode == AppConstants.ACTIVITY_REQUEST_PICTURE) {
                if (resultCode == Activity.RESULT_OK) {

                    boolean isCamera = false;
                    String newPath = null;

                    // Camera apps given EXTRA_OUTPUT write to that file and may return no intent
                    // or no data URI, so that case is taken as a camera result.
                    if (data == null || data.getData() == null) {

                        isCamera = true;
                    } else {
                        String action = data.getAction();

                        if (action != null) {

                            // A returned intent whose action is ACTION_IMAGE_CAPTURE also counts
                            // as a camera result; any other action, or none, means a gallery pick.
                            isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                        }
                    }

                    if (isCamera) {

                        // The image is in the temporary file made by launchPictureEdit, so its
                        // path is read from the URI kept in outputFileUri.
                        newPath = outputFileUri.getPath();
                    } else {

                        // Get the picture
                        Uri selectedImageUri = data.getData();

                        // Image file path
                        if (Build.VERSION.SDK_INT < 19) {
                            // Below API 19 the content URI is turned into a file path by
                            // ImageUtils.
                            newPath = ImageUtils.GetPathFromUri(this, selectedImageUri);
                        } else {
                            try {
                                // From API 19 the URI is opened read-only, decoded into a bitmap
                                // and written back to a file through ImageUtils.GetPathFromBitmap
                                // with the "profile_picture" name and ".jpg" extension; a
                                // FileNotFoundException leaves newPath null, which resets the
                                // picture below.
                                ParcelFileDescriptor parcelFileDescriptor
                                        = getContentResolver().openFileDescriptor(selectedImageUri, "r");
                                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                                parcelFileDescriptor.close();
                                newPath = ImageUtils.GetPathFromBitmap(this, bitmap, "profile_picture", ".jpg");
                            } catch (FileNotFoundException notFoundException) {

                            }
                        }
                    }

                    // Sanity check
                    if (newPath != null) {

                        // The new path replaces any earlier choice and is what closeActivity and
                        // launchSignUp store in userObject.
                        picturePath = newPath;
                        Bitmap bitmap = ImageUtils.DecodeSampledBitmapFromFile(new File(newPath), 500, 300);
                        pictureView.setImageBitmap(bitmap);

                        pictureLayout.setVisibility(View.VISIBLE);
                        choosePictureLayout.setVisibility(View.GONE);
                    } else {

                        // An empty string, not null, marks the absence of a picture, matching the
                        // isEmpty check in resumeFields.
                        picturePath = "";
                        pictureLayout.setVisibility(View.GONE);
                        choosePictureLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        try {
            switch (textView.getId()) {

                case R.id.sign_up_third_login_edit:

                    // Pressing Done on the keyboard submits exactly as the sign-up menu item does.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        launchSignUp();
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception exception) {

        }

        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs.
        return false;
    }

    //  UI Events

    /**
     * Handle picture click
     * @param view
     */
    public void pictureClick(View view) {
        // The public signature with a single View parameter is the form that Android's
        // android:onClick layout attribute requires.
        try {
            launchPictureEdit();
        } catch (Exception exception) {

        }
    }

    // Private methods

    /**
     * Initialize the google analytics tracker
     */
    private void analyticsInitialize() {
        try {
            // The tracker comes from the Application subclass; if the cast or lookup fails,
            // tracker stays null and analyticsSetView's own catch absorbs the resulting failure.
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception exception) {

        }
    }

    /**
     * Send to google analytics the current view
     */
    private void analyticsSetView() {
        try {
            // Sent on every resume, so returning from the picture chooser records another view.
            tracker.setScreenName("Sign Up 3");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exception) {

        }
    }

    /**
     * Handle branch intent
     */
    private void handleBranchIntent() {

        // Retrieve the intent
        Intent activityIntent = getIntent();

        // Check for user share
        branchShareObject = (BranchShareObject)activityIntent.getSerializableExtra("branch_share");

        // Check for album share
        branchShareAlbumObject = (BranchShareAlbumObject)activityIntent.getSerializableExtra("branch_share_album");
    }


    /**
     * Resumes login fields from previously entered
     */
    private void resumeFields() {
        try {
            // Values are read under the same extra keys that closeActivity writes, so the two stay
            // in step.
            Intent activityIntent = getIntent();

            // Retrieve user informations
            userObject.setDisplay_name(activityIntent.getStringExtra("user_display_name"));
            // The birthday is read as milliseconds; when the extra is absent getLongExtra returns
            // 0, giving a DateTime at the epoch instant.
            userObject.setBirthday(new DateTime(activityIntent.getLongExtra("user_birthday", 0)));
            userObject.setEmail(activityIntent.getStringExtra("user_email"));
            userObject.setPassword(activityIntent.getStringExtra("user_password"));
            userObject.setPicture(activityIntent.getStringExtra("user_picture"));
            // The passed picture becomes the current selection until onActivityResult replaces it.
            picturePath = userObject.getPicture();
            userObject.setLogin(activityIntent.getStringExtra("user_login"));

            // A non-empty picture shows the preview and hides the chooser, otherwise the reverse;
            // Picasso loads the file off the main thread and crops it to fill the view.
            if (!userObject.getPicture().isEmpty()) {
                pictureLayout.setVisibility(View.VISIBLE);
                choosePictureLayout.setVisibility(View.GONE);

                // A non-empty picture value is the local file chosen on this screen before.
                Picasso
                        .with(this)
                        .load(new File(userObject.getPicture()))
                        .centerCrop()
                        .fit()
                        .into(pictureView);
            } else {
                pictureLayout.setVisibility(View.GONE);
                choosePictureLayout.setVisibility(View.VISIBLE);
            }

            // The login is shown as it was passed, before any cleaning.
            loginEdit.setText(userObject.getLogin());
        } catch (Exception exception) {

        }
    }

    /**
     * Close the activity, returning the entered informations
     */
    private void closeActivity(boolean emailAlreadyUsed) {
        // Writes the current picture path and the raw, uncleaned login text into userObject, then
        // returns every field under the same keys resumeFields reads. The result code
        // ACTIVITY_RESULT_SIGN_UP_RETURN sets this exit apart from launchHome's
        // ACTIVITY_RESULT_SIGNED_UP.
        try {
            // Update user object
            userObject.setPicture(picturePath);
            userObject.setLogin(loginEdit.getText().toString());

            // Set the current intent
            Intent intent = new Intent();

            // Set the informations

            // Identification
            intent.putExtra("user_display_name", userObject.getDisplay_name());
            // Here the birthday goes in as the DateTime object itself, through the Serializable
            // overload of putExtra.
            intent.putExtra("user_birthday", userObject.getBirthday());
            intent.putExtra("user_email", userObject.getEmail());
            intent.putExtra("user_password", userObject.getPassword());
            intent.putExtra("user_login", userObject.getLogin());

            // User picture
            intent.putExtra("user_picture", userObject.getPicture());

            // The flag is added only for the email-exists reply from SignUpTask; other exits omit
            // it.
            if (emailAlreadyUsed) {

                // Email already used
                intent.putExtra("user_email_used", true);
            }

            // setResult comes before finish so the caller receives this intent.
            setResult(AppConstants.ACTIVITY_RESULT_SIGN_UP_RETURN, intent);
            finish();
        } catch (Exception exception) {

        }
    }

    /**
     * Launches picture edit
     */
    private void launchPictureEdit() {
        try {
            // The target directory is a folder named after the app_name string inside the app's
            // external pictures directory.
            final File root = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
            root.mkdirs();
            if(!root.exists()) {
                if(!root.mkdirs()) {
                }
            }
            // createTempFile inserts a unique number between the prefix and the suffix, so each
            // chooser launch gets a new file; the URI is kept in the field because the camera
            // writes there and onActivityResult reads it back.
            final File file = File.createTempFile("profile_picture", ".jpg", root);
            outputFileUri = Uri.fromFile(file);

            // Setup the camera intents
            final List<Intent> cameraIntents = new ArrayList<Intent>();
            // One explicit intent is built per activity that handles image capture, each told to
            // write its picture to outputFileUri.
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for(ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                cameraIntents.add(intent);
            }

            // Setup the gallery intent
            final Intent galleryIntent = new Intent();
            // The gallery side asks for any content of image type through ACTION_GET_CONTENT.
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

            // Setup the chooser
            final Intent chooserIntent = Intent.createChooser(galleryIntent, "");
            // EXTRA_INITIAL_INTENTS lists the camera intents in the chooser next to the gallery
            // targets, so one dialog offers both sources; the title is left empty.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

            // Launch the activity
            startActivityForResult(chooserIntent, AppConstants.ACTIVITY_REQUEST_PICTURE);
        } catch (Exception exception) {

        }
    }

    /**
     * Launches the callback to launch sign up
     */
    private void launchSignUp() {
        try {
            // The login is trimmed and lowercased before cleaning, and the length limits are
            // checked on the cleaned value; for example the input "  --Ab " becomes "ab".
            String login = cleanLogin(loginEdit.getText().toString().trim().toLowerCase());

            // Check data
            if (login.length() < AppConstants.LOGIN_LIMIT_MIN) {
                showErrorInformation(R.string.sign_up_third_error_login_too_short);
            } else if (login.length() > AppConstants.LOGIN_LIMIT_MAX) {
                showErrorInformation(R.string.sign_up_third_error_login_too_long);
            } else {

                // Update user object
                userObject.setPicture(picturePath);
                userObject.setLogin(login);

                // Check if user is a reffered
                if (branchShareObject != null) {
                    // The referrer is the sharing user's login.
                    userObject.setReffered_by(branchShareObject.getLogin());
                }

                // Check if user is a reffered
                if (branchShareAlbumObject != null) {
                    // Set after the user share, so the album's inviter overwrites it when both
                    // shares are present.
                    userObject.setReffered_by(branchShareAlbumObject.getInvited_by());
                }

                // Check for already running task
                if (signUpTask == null || !signUpTask.getStatus().equals(AsyncTask.Status.RUNNING)) {

                    // Launch the async task
                    signUpTask = new SignUpTask(this);
                    // A new task is built each time because an AsyncTask runs only once; only a
                    // task still RUNNING blocks another submission, so a second tap during a
                    // request sends nothing.
                    signUpTask.execute(userObject);
                }
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Launches the {@link HomeActivity} activity when registration is successful
     */
    private void launchHome() {
        // Called after a successful creation: sets ACTIVITY_RESULT_SIGNED_UP for the caller, opens
        // HomeActivity flagged as a new user and carrying any share objects, then finishes this
        // screen.
        try {

            // Set the intent response
            setResult(AppConstants.ACTIVITY_RESULT_SIGNED_UP);

            // Prepare the new intent
            Intent intent = new Intent(this, HomeActivity.class);

            // Put the exta
            intent.putExtra("new_user", true);

            if (branchShareObject != null) {
                intent.putExtra("branch_share", branchShareObject);
            }

            if (branchShareAlbumObject != null) {
                intent.putExtra("branch_share_album", branchShareAlbumObject);
            }

            // Launch the activity
            startActivity(intent);

            // Finish this activity
            finish();
        } catch (Exception exception) {

        }
    }

    /**
     * Cleans a login from all non allowed characters
     *
     * @param login
     * @return
     */
    private String cleanLogin(String login) {
        // Keeps letters and digits, drops everything before the first of them, and keeps only the
        // first later non-alphanumeric character: an allowed separator (underscore, hyphen, dot)
        // stays as it is, and any other becomes a dot. Example: "__ab#c-d" drops the leading
        // underscores, turns # into a dot, drops the later hyphen and gives "ab.cd".
        String result = "";

        try {
            // Variables
            boolean startCharFound = false;
            boolean separatorFound = false;

            // Converts all allowed character to a string array
            String[] allowed = {"_", "-", "."};

            for (int i = 0; i < login.length(); i++) {

                char character = login.charAt(i);

                // Check for the first character
                if (!startCharFound) {

                    // Character.isLetterOrDigit accepts any Unicode letter or digit, so accented
                    // letters are kept.
                    if (Character.isLetterOrDigit(character)) {
                        String characterString = String.valueOf(character);
                        result += characterString;

                        startCharFound = true;
                    }
                } else {

                    String characterString = String.valueOf(character);

                    if (Character.isLetterOrDigit(character)) {
                        result += characterString;
                    } else if (!separatorFound) {
                        // Check if it's a separator

                        if (Arrays.asList(allowed).contains(characterString)) {

                            result += characterString;
                            separatorFound = true;
                        } else {

                            // Once separatorFound is set, every later non-alphanumeric character
                            // is dropped, so a login holds at most one separator.
                            result += ".";
                            separatorFound = true;
                        }
                    }
                }
            }

            // The input from launchSignUp is already lowercase, so this changes nothing for that
            // call.
            result = result.toLowerCase();
        } catch (Exception exception) {
            result = "";
        }

        return result;
    }

    /**
     * Display the error information
     *
     * @param resourceId
     */
    private void showErrorInformation(int resourceId) {
        try {
            String informationString = getString(resourceId);
            informationText.setText(informationString);
            // The message reuses the information text view and turns it red; nothing here restores
            // its earlier color.
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
        } catch (Exception exception) {

        }
    }

    /**
     * Show the loading dialog
     */
    private void showLoadingDialog() {
        try {
            // progress(true, 0) makes the dialog an indeterminate spinner; it is kept in the field
            // so cancelLoadingDialog can dismiss it.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception exception) {

        }
    }

    /**
     * Dismiss the loading dialog
     */
    private void cancelLoadingDialog() {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception exception) {

        }
    }

    /**
     * Asynchronous task for signing up users
     */
    private class SignUpTask extends AsyncTask<UserCreationDataObject, Void, GenericReturn<String>> {

        Context context;

        public SignUpTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up while the request
            // is sent.
            try {

                // Show the loading dialog
                showLoadingDialog();
            } catch (Exception exception) {

            }
        }

        /**
         * Runs off the UI thread on the single userObject passed to execute; the referrer is sent
         * only when it is non-null and non-empty, which selects between the two
         * UserBusiness.Create overloads.
         */
        @Override
        protected GenericReturn<String> doInBackground(UserCreationDataObject... userCreationDataObjects) {

            // Get the first sed object
            UserCreationDataObject userData = userCreationDataObjects[0];

            // Check if we have to include a share
            String reffered = userData.getReffered_by();

            // Query the response
            return reffered != null && !reffered.isEmpty() ?
                    UserBusiness.Create(userData.getLogin(), userData.getPassword(), userData.getEmail(),
                            userData.getDisplay_name(), userData.getBirthday(), userData.getPicture(), reffered) :
                    UserBusiness.Create(userData.getLogin(), userData.getPassword(), userData.getEmail(),
                            userData.getDisplay_name(), userData.getBirthday(), userData.getPicture());
        }

        @Override
        protected void onPostExecute(GenericReturn<String> genericReturn) {
            // Back on the UI thread; the dialog is closed first whatever the outcome.
            try {

                // Cancel the loading dialog
                cancelLoadingDialog();

                if (!genericReturn.getIsError()) {

                    // Launch home activity
                    launchHome();
                } else {

                    // Switch the error code
                    switch (genericReturn.getCode()) {
                        // A taken login keeps the user on this screen to choose another.
                        case AppConstants.RESULT_LOGIN_EXISTS:
                            // Login already exists
                            showErrorInformation(R.string.sign_up_third_error_login_used);
                            break;

                        // A taken email sends the user back with user_email_used set, since the
                        // email cannot be changed on this screen.
                        case AppConstants.RESULT_EMAIL_EXISTS:
                            // Email already exists
                            closeActivity(true);
                            break;

                        // Every other error code is shown as the no-connection message.
                        default:
                            // No connection or other error
                            showErrorInformation(R.string.shared_no_connection);
                            break;
                    }
                }
            } catch (Exception exception) {

            }
        }
    }
}
