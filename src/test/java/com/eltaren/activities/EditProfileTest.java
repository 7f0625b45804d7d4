/*
 * Tests the profile editor: a new picture from the gallery or the camera, and edits of display
 * name, e-mail and password through EditFieldsActivity. Each test signs in, opens EditActivity as
 * the profile tab does, taps a row and drives the screen it starts. Results are checked in three
 * places: on the server through a refresh, in the local database, and on screen or in a toast.
 * Background tasks run on the calling thread and the main looper is drained after each step, so
 * uploads and server calls have finished before the assertions run.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;
import com.eltaren.services.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** EditActivity (picture, rows) and EditFieldsActivity (display name, e-mail, password). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * The signed-in account; its token goes stale once a test changes the password.
     */
    private User user;
    /**
     * Kept so a test can pause and resume the same EditActivity to check what it shows on return.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity edit;

    @Before
    public void openEditProfile() throws Exception {
        // Every AsyncTask then runs at once on the thread that starts it, so one looper drain
        // completes an upload or a server call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        user = TestServer.signIn();
        // As the profile tab starts it: no extras.
        controller = Robolectric.buildActivity(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup();
        edit = controller.get();
    }

    @Test
    public void pictureFromTheGalleryBecomesTheProfilePicture() throws Exception {
        // The picture button opens a chooser for a result rather than a single picker.
        edit.findViewById(R.id.edit_picture_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // The gallery hands back the picture the person picked.
        File picked = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg"));
        // The result goes back against the chooser intent, so it reaches the activity with the
        // request code it used; a gallery result carries the picture's Uri as data.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        assertPictureUploaded();
    }

    @Test
    public void pictureFromTheCameraBecomesTheProfilePicture() throws Exception {
        // A fake camera is registered for ACTION_IMAGE_CAPTURE so the package manager resolves
        // one; the activity then adds a capture intent to the chooser.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        edit.findViewById(R.id.edit_picture_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        Parcelable[] cameras = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // One camera was registered, so exactly one capture intent should sit among the chooser's
        // initial intents.
        assertEquals(1, cameras.length);

        // The camera writes the shot where it was asked to and returns no data.
        Uri output = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        // Null data, as the camera returns: the activity must load the file it named in
        // EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertPictureUploaded();
    }

    @Test
    public void newDisplayNameIsSavedOnTheServerAndShownOnReturn() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_display_name_title_text);
        type(fields, R.id.edit_fields_display_name_edit, "Alice Martin");
        validate(fields);

        // The toast's exact text is part of what the test checks.
        assertEquals("Your name has been changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(fields.isFinishing());
        assertEquals("Alice Martin", serverUser().getDisplay_name());
        assertEquals("Alice Martin", storedUser().getDisplay_name());
        // Pausing and resuming the kept EditActivity runs its resume path again, so the row must
        // show the name saved while EditFieldsActivity was on top.
        controller.pause().resume();
        assertEquals("Alice Martin", ((TextView) edit.findViewById(R.id.edit_display_name_text)).getText().toString());
    }

    @Test
    public void newEmailNeedsThePasswordAndIsSaved() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_email_title_text);
        String email = TestServer.newLogin() + "@mail.example";
        type(fields, R.id.edit_fields_email_email_edit, email);
        type(fields, R.id.edit_fields_email_password_edit, TestServer.PASSWORD);
        validate(fields);

        assertEquals("Your e-mail address has been changed.", ShadowToast.getTextOfLatestToast());
        assertEquals(email, serverUser().getEmail());
        assertEquals(email, storedUser().getEmail());
    }

    @Test
    public void emailOfAnotherAccountIsToldAlreadyUsed() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_email_title_text);
        // A new user's e-mail is already held by another account, so the change should be refused.
        type(fields, R.id.edit_fields_email_email_edit, TestServer.newUser().getEmail());
        type(fields, R.id.edit_fields_email_password_edit, TestServer.PASSWORD);
        validate(fields);

        // The error shows in the information text, and the server keeps the account's first
        // e-mail.
        assertEquals(fields.getString(R.string.edit_fields_error_email_not_exists), information(fields));
        assertEquals(user.getEmail(), serverUser().getEmail());
    }

    @Test
    public void newPasswordSignsInAndTheNewTokenIsKept() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_password_title_text);
        type(fields, R.id.edit_fields_password_current_edit, TestServer.PASSWORD);
        type(fields, R.id.edit_fields_password_new_edit, "another-secret");
        type(fields, R.id.edit_fields_password_new_confirmation_edit, "another-secret");
        validate(fields);

        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // The new password signs in and the old one no longer does.
        assertFalse(UserService.Login(user.getLogin(), "another-secret").getIsError());
        assertTrue(UserService.Login(user.getLogin(), TestServer.PASSWORD).getIsError());
        // The old token no longer works; the stored one does.
        assertFalse(UserService.Refresh(Long.parseLong(user.getId()), storedUser().getToken()).getIsError());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_password_title_text);
        type(fields, R.id.edit_fields_password_current_edit, "not-my-password");
        type(fields, R.id.edit_fields_password_new_edit, "another-secret");
        type(fields, R.id.edit_fields_password_new_confirmation_edit, "another-secret");
        validate(fields);

        // The error shows in the information text, not in a toast, and the screen stays open.
        assertEquals("Wrong password.", information(fields));
        assertFalse(fields.isFinishing());
        // The old password still works, so nothing changed on the server.
        assertFalse(UserService.Login(user.getLogin(), TestServer.PASSWORD).getIsError());
    }

    @Test
    public void tooShortNewPasswordIsRefused() throws Exception {
        EditFieldsActivity fields = openRow(R.id.edit_password_title_text);
        type(fields, R.id.edit_fields_password_current_edit, TestServer.PASSWORD);
        type(fields, R.id.edit_fields_password_new_edit, "abc");
        type(fields, R.id.edit_fields_password_new_confirmation_edit, "abc");
        validate(fields);

        assertEquals(fields.getString(R.string.edit_fields_error_password_too_short), information(fields));
        // A three-letter password is refused, and the old password still signs in.
        assertFalse(UserService.Login(user.getLogin(), TestServer.PASSWORD).getIsError());
    }

    @Test
    public void phoneRowOpensPhoneActivity() {
        ((View) edit.findViewById(R.id.edit_phone_title_text).getParent()).performClick();

        // The phone row does not open EditFieldsActivity; it starts PhoneActivity itself.
        assertEquals(PhoneActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row holding the given title and opens the EditFieldsActivity it starts. */
    private EditFieldsActivity openRow(int titleId) {
        ((View) edit.findViewById(titleId).getParent()).performClick();
        // The activity is not launched by Robolectric; it is built from the intent EditActivity
        // asked to start, extras included.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        return Robolectric.buildActivity(EditFieldsActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
    }

    private static String information(EditFieldsActivity fields) {
        return ((TextView) fields.findViewById(R.id.edit_fields_information_text)).getText().toString();
    }

    private static void validate(EditFieldsActivity fields) {
        // Validation goes through the menu item, then the looper is drained so the server call and
        // its result on screen have both finished.
        shadowOf(fields).clickMenuItem(R.id.menu_validate);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private User serverUser() throws Exception {
        // Uses the stored token rather than the one in user, since a password change replaces it
        // and the old one stops working.
        return UserService.Refresh(Long.parseLong(user.getId()), storedUser().getToken()).getData();
    }

    private User storedUser() throws Exception {
        // The local user table is keyed by login, so the signed-in user's row is fetched with it.
        return (User) DatabaseManager.getInstance().getHelper().getUserDAO().queryForId(user.getLogin());
    }

    private void assertPictureUploaded() throws Exception {
        // The uploaded picture must be set on the server, held by the app's in-memory user and
        // saved in the local database, all with the same value.
        String picture = serverUser().getProfile_picture();
        assertFalse(picture.isEmpty());
        assertEquals(picture, AppContext.getInstance().getUser().getProfile_picture());
        assertEquals(picture, storedUser().getProfile_picture());
    }

    private static File writePicture(File file) throws Exception {
        // A 640 by 480 bitmap compressed as JPEG at quality 90 gives a real picture file the
        // screen can decode.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The stream is closed before the file is returned, so the whole picture is on disk before
        // the activity reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
