/*
 * Profile-editing screen that shows the current user's picture, display name, phone with a
 * verification marker, and email, re-reading them from the AppContext user on every resume.
 * Tapping a field opens EditFieldsActivity with an "edit_field" extra, or PhoneActivity for the
 * phone. The picture button opens a chooser that combines an image picker with every camera
 * activity found, each camera told to write into outputFileUri, which survives activity recreation
 * through the saved state. onActivityResult turns the chosen image into a local file path and
 * hands it to UpdatePictureTask, which shows a loading dialog, uploads through UserBusiness off
 * the UI thread, then either reloads the thumbnail or shows a toast.
 */
package com.eltaren.activities;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_edit)
public class EditActivity extends RoboActionBarActivity {

    @InjectView(R.id.edit_picture_button)        Button pictureButton;
    @InjectView(R.id.edit_display_name_title_text)                 TextView displayNameTitleText;
    @InjectView(R.id.edit_phone_title_text)                 TextView phoneTitleText;
    @InjectView(R.id.edit_email_title_text)                 TextView emailTitleText;
    @InjectView(R.id.edit_password_title_text)                 TextView passwordTitleText;
    @InjectView(R.id.edit_display_name_text)                 TextView displayNameText;
    @InjectView(R.id.edit_phone_text)       TextView phoneText;
    @InjectView(R.id.edit_email_text)       TextView emailText;
    @InjectView(R.id.edit_password_text)       TextView passwordText;
    @InjectView(R.id.edit_picture_view)                    ImageView pictureView;
    @InjectView(R.id.edit_phone_status_view) ImageView phoneStatusView;
    @InjectView(R.id.edit_toolbar) Toolbar toolbar;

    /**
     * File the camera apps are asked to write to; set in launchPictureEdit before the chooser
     * starts and read back in onActivityResult, so it must outlive a possible destruction of this
     * activity while the camera is open.
     */
    Uri outputFileUri;
    Tracker tracker;
    /**
     * Loading dialog of the current upload; non-null only between showLoadingDialog and
     * cancelLoadingDialog.
     */
    MaterialDialog dialog;

    private static final String TAG = EditActivity.class.getName();


    /**
     *
     * Intent-related methods
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Must come first: it applies the layout and triggers view injection, and every field
            // used below depends on that.
            super.onCreate(savedInstanceState);
            // On recreation the pending camera target is restored; without it a camera result
            // would find outputFileUri null, the getPath call would throw inside the catch and no
            // upload would start.
            if (savedInstanceState != null) {
                outputFileUri = savedInstanceState.getParcelable("outputFileUri");
            }

            // Sets tracker before onResume calls analyticsSetView; if this fails, the screen-view
            // call throws and is silently skipped.
            analyticsInitialize();


            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_view_title);

            pictureButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            phoneTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            emailTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            passwordTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            phoneText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            emailText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            passwordText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));


        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();


        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            analyticsSetView();
            // Runs on every resume rather than once in onCreate, so values read from the
            // AppContext user are shown again whenever the screen returns to the foreground, for
            // example after one of the field editors closes.
            initializeProfileFields();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; the key string must match on both sides.
        outState.putParcelable("outputFileUri", outputFileUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_edit, menu);
        } catch (Exception e) {
        }
        // The menu is reported as shown even when inflation failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle item selection
            switch (item.getItemId()) {
                // Toolbar up arrow simply closes this screen.
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        // Every other item, and any item whose handling threw, falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Cancelled results and other request codes are ignored.
            if(requestCode == AppConstants.ACTIVITY_REQUEST_PICTURE && resultCode == RESULT_OK) {
                String filePath = null;

                // No returned data means the camera wrote to outputFileUri
                boolean isCamera = data == null;

                // A returned intent still counts as a camera result when its action is
                // ACTION_IMAGE_CAPTURE or it carries no data Uri; a picker result with a content
                // Uri and no action therefore takes the other branch.
                if(!isCamera) {
                    String action = data.getAction();
                    isCamera = (action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) || data.getData() == null;
                }

                if (isCamera) {

                    // Path of the temp file created in launchPictureEdit, which the camera was
                    // told to fill.
                    filePath = outputFileUri.getPath();

                } else {

                    Uri selectedImageUri = data.getData();

                    // Before KitKat the Uri is resolved to a file path directly; from KitKat on,
                    // the content is opened through the ContentResolver, decoded into a bitmap and
                    // written out by ImageUtils as a new "profile_picture" ".jpg" file.
                    if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        filePath = ImageUtils.GetPathFromUri(this, selectedImageUri);
                    } else {

                        Bitmap bitmap;

                        try {
                            ParcelFileDescriptor parcelFileDescriptor =
                                    getContentResolver().openFileDescriptor(selectedImageUri, "r");
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                            // The descriptor is closed right after decoding, before the bitmap is
                            // written out.
                            parcelFileDescriptor.close();

                            filePath = ImageUtils.GetPathFromBitmap(this, bitmap, "profile_picture", ".jpg");

                        } catch (FileNotFoundException e) {
                            // filePath stays null here, so no upload is started.
                            Toast.makeText(this, R.string.toast_edit_error_profile_picture, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Any branch that produced no path ends without an upload or a dialog.
                if(filePath != null) {
                    UpdatePictureTask task = new UpdatePictureTask(this);
                    task.execute(filePath);

                }
            }

        } catch (Exception e) {
        }

    }

    /**
     *
     * View-related methods
     *
     */
    public void editPictureClick(View view) {
        // Click handlers only forward to their launcher; the picture chooser reports back through
        // onActivityResult with ACTIVITY_REQUEST_PICTURE.
        try {

            launchPictureEdit();

        } catch (Exception e) {
        }
    }


    public void editDisplayNameClick(View view) {
        try {

            launchDisplayNameEdit();

        } catch (Exception e) {
        }
    }

    public void editPhoneClick(View view) {
        try {

            launchPhoneEdit();

        } catch (Exception e) {
        }
    }

    public void editEmailClick(View view) {
        try {

            launchEmailEdit();

        } catch (Exception e) {
        }
    }

    public void editPasswordClick(View view) {
        try {

            launchPasswordEdit();

        } catch (Exception e) {
        }
    }

    /**
     *
     * Activity-related methods
     *
     */

    private void analyticsInitialize() {
        try {
            // The cast requires the application object to be Eltaren; if it is not, tracker stays
            // null.
            Eltaren application = (Eltaren)getApplication();
            tracker = application.getDefaultTracker();

        } catch (Exception e) {
        }
    }

    /**
     * Sends one screen view per resume under the fixed name "Edit Profile".
     */
    private void analyticsSetView() {
        try {
            // Set screen name.
            tracker.setScreenName("Edit Profile");

            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception e) {
        }
    }

    private void initializeProfileFields() {

        try {
            User user = AppContext.getInstance().getUser();

            // With no user in AppContext every field keeps its layout default.
            if(user != null) {
                String picture = user.getProfile_picture();
                String display_name = user.getDisplay_name();
                Boolean verified = user.getVerified();
                String phone = user.getPhone();
                String email = user.getEmail();

                // A null picture makes isEmpty throw, and the catch then skips every remaining
                // field; an empty string loads the large placeholder instead.
                if(!picture.isEmpty()) {
                    Picasso.with(this).load(picture).centerCrop().fit().into(pictureView);
                }
                else {
                    Picasso.with(this).load(User.GetPlaceholderBig()).into(pictureView);
                }

                displayNameText.setText(display_name);
                // Three phone states: null hides the marker and leaves the text colour as it was,
                // true shows the validate icon with grey text, false hides the marker and colours
                // the text red.
                if(verified == null) {
                    phoneStatusView.setVisibility(View.GONE);
                } else if(verified) {
                    phoneStatusView.setVisibility(View.VISIBLE);
                    phoneStatusView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_icon_field_validate_normal));
                    phoneText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_lightgrey));
                } else {
                    phoneStatusView.setVisibility(View.GONE);
                    phoneText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_red));
                }
                phoneText.setText(phone);
                emailText.setText(email);

            }

        } catch (Exception e) {
        }
    }

    private void launchPictureEdit() {
        try {

            // Determine Uri of camera image to save.
            File root = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
            // Target directory is the app's external Pictures folder plus a subfolder named after
            // the app_name string.
            root.mkdirs();

            if (!root.exists()) {
                if (!root.mkdirs()) {

                }
            }

            String fileName = "profile_picture";

            // createTempFile puts random digits between prefix and suffix, so each launch gets a
            // fresh file such as profile_picture<digits>.jpg and older ones are left in place.
            File sdImageMainDirectory = File.createTempFile(fileName, ".jpg", root);
            outputFileUri = Uri.fromFile(sdImageMainDirectory);

            // Camera.
            final List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            // One explicit intent per camera activity, pinned to its component and carrying
            // EXTRA_OUTPUT, so the photo lands at outputFileUri rather than coming back in the
            // result data.
            for(final ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                cameraIntents.add(intent);
            }

            // Filesystem.
            Intent galleryIntent = new Intent();
            // Picker side accepts any image MIME type through ACTION_GET_CONTENT.
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

            // Chooser of filesystem options.
            final Intent chooserIntent = Intent.createChooser(galleryIntent, "");

            // Add the camera options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

            // Camera and picker results both return with this request code; onActivityResult tells
            // them apart by the returned intent.
            startActivityForResult(chooserIntent, AppConstants.ACTIVITY_REQUEST_PICTURE);

        } catch (Exception e) {
        }
    }

    private void launchDisplayNameEdit() {
        try {
            // EditFieldsActivity picks its field from the "edit_field" extra: edit_display_name,
            // edit_email or edit_password.
            Intent intent = new Intent(this, EditFieldsActivity.class);
            intent.putExtra("edit_field", "edit_display_name");
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    private void launchPhoneEdit() {
        try {
            // Phone changes go through PhoneActivity, which receives no extra.
            Intent intent = new Intent(this, PhoneActivity.class);
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    private void launchEmailEdit() {
        try {
            Intent intent = new Intent(this, EditFieldsActivity.class);
            intent.putExtra("edit_field", "edit_email");
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    private void launchPasswordEdit() {
        try {
            Intent intent = new Intent(this, EditFieldsActivity.class);
            intent.putExtra("edit_field", "edit_password");
            startActivity(intent);

        } catch (Exception e) {
        }
    }


    private void showLoadingDialog() {
        try {
            // progress(true, 0) gives an indeterminate spinner; the dialog is stored so
            // onPostExecute can dismiss it.
            dialog = new MaterialDialog.Builder(this).content(R.string.dialog_loading).theme(Theme.LIGHT).widgetColorRes(R.color.eltaren_blue).progress(true, 0).show();

        } catch (Exception e) {
        }
    }

    private void cancelLoadingDialog() {
        try {
            // With no dialog showing, dismiss throws on null and the catch leaves dialog
            // unchanged.
            dialog.dismiss();
            dialog = null;

        } catch (Exception e) {
        }
    }


    /**
     *
     * Rest-related methods
     *
     */

    private class UpdatePictureTask extends AsyncTask<String, Void, GenericReturn<Boolean>> {

        /**
         * Used in onPostExecute for Picasso, string lookup and the toast.
         */
        Context context;

        public UpdatePictureTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Runs on the UI thread before doInBackground, so the spinner is up while the
                // upload runs.
                showLoadingDialog();

            } catch (Exception e) {
            }
        }

        @Override
        protected GenericReturn<Boolean> doInBackground(String... params) {
            // Only the first argument is used; onActivityResult passes exactly one file path.
            String path = params[0];
            // Runs off the UI thread; the result carries an error flag and a code that
            // onPostExecute reads.
            return UserBusiness.UpdatePicture(path);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {

            try {
                // Dialog is dismissed before the response is examined, so a null response still
                // closes it, then throws and shows no toast.
                cancelLoadingDialog();

                String error_message;
                // On success the picture is reloaded from the thumbnail URL of the user held by
                // AppContext, not from the uploaded file.
                if(!response.getIsError()) {
                    //Validation OK
                    Picasso.with(context).load(AppContext.getInstance().getUser().getProfile_picture_thumbnail()).centerCrop().fit().into(pictureView);
                } else {
                    //Error !

                    switch (response.getCode()) {
                        // Connection errors and every other code map to the same profile-picture
                        // error text.
                        case AppConstants.RESULT_CONNECTION_ERROR:
                            error_message = context.getString(R.string.toast_edit_error_profile_picture);
                            break;
                        default:
                            error_message = context.getString(R.string.toast_edit_error_profile_picture);
                            break;
                    }

                    Toast.makeText(context, error_message, Toast.LENGTH_SHORT).show();


                }

            } catch (Exception e) {
            }
        }
    }
}
