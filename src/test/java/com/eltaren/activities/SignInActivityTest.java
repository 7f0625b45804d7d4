/*
 * Checks the sign-in screen reached from the start screen. A correct login signs the device in and
 * closes both screens, a wrong password leaves the user on the form with an error, and the
 * forgot-password link opens a browser. Each test starts from a signed-out device, with the
 * sign-in activity already built from the intent the start screen launched, so that results can be
 * handed back to the start screen.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Sign in with login or e-mail and password, from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Kept between setup and test so that a test can hand the sign-in result back to the start
     * screen, using the intent the start screen launched.
     */
    private StartActivity start;
    private ShadowActivity.IntentForResult signInIntent;
    private SignInActivity signIn;

    @Before
    public void openSignIn() throws Exception {
        TestServer.start();
        // Clears any session left by an earlier test, so the start screen is reached signed out.
        UserBusiness.LogoutLocal();
        // The sign in task runs at once; its result comes on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idles once so anything the start screen posted during setup has run before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_sign_in_button).performClick();
        signInIntent = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signInIntent.intent.getComponent().getClassName());
        signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent.intent).setup().get();
    }

    private void signInAs(String loginOrEmail, String password) {
        ((EditText) signIn.findViewById(R.id.sign_in_login_or_email_edit)).setText(loginOrEmail);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit)).setText(password);
        signIn.findViewById(R.id.sign_in_connection_button).performClick();
        // The click runs the sign-in task at once; idling delivers its result, and only after that
        // can the assertions see the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInWithLoginEndsOnHomeAndClosesStart() throws Exception {
        User user = TestServer.newUser();

        signInAs(user.getLogin(), TestServer.PASSWORD);

        assertEquals(HomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        assertEquals(222001, shadowOf(signIn).getResultCode());
        assertEquals(user.getLogin(), AppContext.getInstance().getUser().getLogin());
        // The session must also reach the stored user row, not only AppContext.
        assertEquals(user.getToken(), DatabaseManager.getInstance().getHelper().getUserDAO().getUser().getToken());

        // The start screen is expected to close itself when it receives result code 222001 from
        // sign-in.
        shadowOf(start).receiveResult(signInIntent.intent, 222001, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void signInWithEmailAndAWrongPasswordShowsTheMessage() throws Exception {
        User user = TestServer.newUser();

        // Signs in with the e-mail rather than the login, with a password that does not match.
        signInAs(user.getEmail(), "not-the-password");

        assertEquals(signIn.getString(R.string.sign_in_error_bad_credentials),
                ((TextView) signIn.findViewById(R.id.sign_in_information_text)).getText().toString());
        assertFalse(signIn.isFinishing());
        // A refused sign-in leaves no user in AppContext.
        assertNull(AppContext.getInstance().getUser());
    }

    @Test
    public void forgotPasswordOpensItsLink() {
        signIn.findViewById(R.id.sign_in_forgot_password_text).performClick();

        Intent browser = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is read from string resources, so the test follows whatever link is
        // configured there.
        assertEquals(signIn.getString(R.string.forgot_password_url), browser.getData().toString());
    }
}
