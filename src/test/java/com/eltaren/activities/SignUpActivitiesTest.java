/*
 * Walks the three sign-up screens: name and birthday, then e-mail and password, then login and an
 * optional profile picture. Each screen is started for a result by the one before. The full path
 * ends signed in on the home screen, which then opens the phone screen, while result codes travel
 * back so that every earlier screen finishes. Other tests start a single step from an intent built
 * by stepIntent, as the previous step would send it. They check how a taken login or e-mail is
 * reported, and how a picture passed back to the login step is shown and uploaded.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.model.User;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Sign up in three steps, and the steps a refused login or e-mail brings the user back to. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivitiesTest {

    /**
     * Every test starts signed out against the running test server.
     */
    @Before
    public void signOut() throws Exception {
        TestServer.start();
        UserBusiness.LogoutLocal();
        // The sign up task runs at once; its result comes on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String information(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the launched intent targets the expected step, then builds the step from that
     * very intent so the extras set on the earlier screen reach it.
     */
    private static <T extends Activity> T open(Class<T> type, IntentForResult started) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    @Test
    public void signUpInThreeStepsEndsSignedInOnHomeThenPhone() throws Exception {
        // The same value serves as the login and as the local part of the e-mail below.
        String login = TestServer.newLogin();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_sign_up_button).performClick();
        IntentForResult toFirst = shadowOf(start).getNextStartedActivityForResult();

        SignUpFirstActivity first = open(SignUpFirstActivity.class, toFirst);
        type(first, R.id.sign_up_first_display_name_edit, "Alice Martin");
        first.findViewById(R.id.sign_up_first_birthday_text).performClick();
        // Clicking the birthday field opens a date picker, which is the latest dialog shown.
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android's DatePicker months start at zero, so 4 sets May, giving 17 May 1990.
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No next button is pressed on this step: confirming the date is expected to start the
        // second step, and open checks that it did.
        IntentForResult toSecond = shadowOf(first).getNextStartedActivityForResult();

        SignUpSecondActivity second = open(SignUpSecondActivity.class, toSecond);
        type(second, R.id.sign_up_second_email_edit, login + "@mail.example");
        type(second, R.id.sign_up_second_password_edit, TestServer.PASSWORD);
        shadowOf(second).clickMenuItem(R.id.menu_next);
        IntentForResult toThird = shadowOf(second).getNextStartedActivityForResult();

        SignUpThirdActivity third = open(SignUpThirdActivity.class, toThird);
        type(third, R.id.sign_up_third_login_edit, login);
        // A camera app takes the picture into the file the screen hands it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        // Robolectric's package manager knows no camera app unless one is registered, so this fake
        // camera gives the picture button something to offer for ACTION_IMAGE_CAPTURE.
        shadowOf(third.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        third.findViewById(R.id.sign_up_third_picture_button).performClick();
        IntentForResult chooser = shadowOf(third).getNextStartedActivityForResult();
        // The screen starts a chooser; its first initial intent is the capture intent, which
        // carries the target file Uri in EXTRA_OUTPUT.
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        takePhoto(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Returns RESULT_OK with no data intent, since the photo was written straight into that
        // file; the screen then shows its picture preview.
        shadowOf(third).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, third.findViewById(R.id.sign_up_third_picture_layout).getVisibility());
        shadowOf(third).clickMenuItem(R.id.menu_sign_up);
        // Idles so the sign-up task's result is handled and the home screen is started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(third).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("new_user", false));
        // 222003 closes every step and the start screen.
        assertEquals(222003, shadowOf(third).getResultCode());
        // Each earlier screen is handed the code that the screen after it finished with, in
        // reverse order of opening: third to second, second to first, first to start.
        shadowOf(second).receiveResult(toThird.intent, 222003, null);
        assertTrue(second.isFinishing());
        shadowOf(first).receiveResult(toSecond.intent, shadowOf(second).getResultCode(), null);
        assertTrue(first.isFinishing());
        shadowOf(start).receiveResult(toFirst.intent, shadowOf(first).getResultCode(), null);
        assertTrue(start.isFinishing());

        // The server holds the account with its picture, and the device is signed in as it.
        assertFalse(UserBusiness.Refresh().getIsError());
        User user = AppContext.getInstance().getUser();
        assertEquals(login, user.getLogin());
        assertEquals("Alice Martin", user.getDisplay_name());
        assertFalse(user.getProfile_picture().isEmpty());

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening home with the new_user flag sends the user on to the phone screen, which
        // receives the same flag.
        Intent phone = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertTrue(phone.getBooleanExtra("new_user", false));
    }

    @Test
    public void takenLoginKeepsTheUserOnTheLoginStep() throws Exception {
        // An existing account whose login the new sign-up tries to reuse.
        User other = TestServer.newUser();
        // Starts straight on the login step with a fresh e-mail, so only the login can be refused.
        SignUpThirdActivity third = Robolectric.buildActivity(SignUpThirdActivity.class,
                stepIntent(SignUpThirdActivity.class, TestServer.newLogin() + "@mail.example")).setup().get();

        type(third, R.id.sign_up_third_login_edit, other.getLogin());
        shadowOf(third).clickMenuItem(R.id.menu_sign_up);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(third.getString(R.string.sign_up_third_error_login_used), information(third, R.id.sign_up_third_information_text));
        // The step stays open so the user can choose another login.
        assertFalse(third.isFinishing());
    }

    @Test
    public void takenEmailBringsTheUserBackToTheEmailStep() throws Exception {
        User other = TestServer.newUser();
        // Starts on the e-mail step with no e-mail in the intent; the taken e-mail is typed here
        // instead.
        SignUpSecondActivity second = Robolectric.buildActivity(SignUpSecondActivity.class,
                stepIntent(SignUpSecondActivity.class, null)).setup().get();
        type(second, R.id.sign_up_second_email_edit, other.getEmail());
        type(second, R.id.sign_up_second_password_edit, TestServer.PASSWORD);
        shadowOf(second).clickMenuItem(R.id.menu_next);
        IntentForResult toThird = shadowOf(second).getNextStartedActivityForResult();
        SignUpThirdActivity third = open(SignUpThirdActivity.class, toThird);

        // A fresh login, so the refusal can only come from the e-mail.
        type(third, R.id.sign_up_third_login_edit, TestServer.newLogin());
        shadowOf(third).clickMenuItem(R.id.menu_sign_up);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(third.isFinishing());
        // The login step closes with 222002 and a result intent, which the e-mail step receives
        // and answers with its e-mail-in-use message.
        assertEquals(222002, shadowOf(third).getResultCode());
        shadowOf(second).receiveResult(toThird.intent, 222002, shadowOf(third).getResultIntent());
        assertEquals(second.getString(R.string.sign_up_second_error_email_used), information(second, R.id.sign_up_second_information_text));
        assertFalse(second.isFinishing());
    }

    @Test
    public void pictureKeptThroughTheEmailStepIsShownAndSent() throws Exception {
        // A real JPEG on disk, so the image loader has something to decode.
        File picture = File.createTempFile("profile_picture", ".jpg");
        takePhoto(picture);
        String login = TestServer.newLogin();
        // Back on the login step, step two hands back the picture taken here before.
        Intent intent = stepIntent(SignUpThirdActivity.class, login + "@mail.example").putExtra("user_picture", picture.getPath());
        SignUpThirdActivity third = Robolectric.buildActivity(SignUpThirdActivity.class, intent).setup().get();
        ImageView shown = (ImageView) third.findViewById(R.id.sign_up_third_picture_view);
        // Picasso decodes it on its threads and hands it over after its batch delay.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            // Sleeps in real time for the loader threads and advances the main looper by the same
            // 50 ms, for at most 100 rounds, about five seconds, before the assertion gives up.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(shown.getDrawable());

        type(third, R.id.sign_up_third_login_edit, login);
        shadowOf(third).clickMenuItem(R.id.menu_sign_up);
        shadowOf(Looper.getMainLooper()).idle();

        // The picture named in the intent is uploaded with the sign-up, so the refreshed account
        // has a profile picture.
        assertFalse(UserBusiness.Refresh().getIsError());
        assertFalse(AppContext.getInstance().getUser().getProfile_picture().isEmpty());
    }

    /** The intent a step is started with by the one before it, with what was typed there. */
    private static Intent stepIntent(Class<? extends Activity> step, String email) {
        // The birthday travels as epoch milliseconds of 8 March 1992 at noon, with Joda months
        // counting from one. With no e-mail the password is left null too, as when step two has
        // not been filled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), step);
        intent.putExtra("user_display_name", "Bob Durand");
        intent.putExtra("user_birthday", new DateTime(1992, 3, 8, 12, 0).getMillis());
        intent.putExtra("user_email", email);
        intent.putExtra("user_password", email == null ? null : TestServer.PASSWORD);
        intent.putExtra("user_picture", "");
        intent.putExtra("user_login", (String) null);
        return intent;
    }

    /**
     * Writes a 640 by 480 JPEG of one colour at quality 90; try-with-resources closes the stream
     * so the file is complete before it is read.
     */
    private static void takePhoto(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
