/*
 * Robolectric tests of the older two-step sign-up against the test server. The @Before step starts
 * the server, logs out locally, opens SignUpActivity and picks a birthday through its date dialog,
 * so every test begins on a filled-in first step. The first step takes an email and password and
 * starts SignUpLoginActivity, which takes the login. On success it opens home and returns
 * SignUpActivity.CREATED, so that the first step closes too. Each rule is checked on its own step,
 * with an error text and no next screen.
 */
package com.eltaren.activities;

import static com.eltaren.activities.OlderScreens.click;
import static com.eltaren.activities.OlderScreens.next;
import static com.eltaren.activities.OlderScreens.open;
import static com.eltaren.activities.OlderScreens.text;
import static com.eltaren.activities.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Older: sign up in two steps, SignUpActivity then SignUpLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class OlderSignUpTest {

    /**
     * The first step, opened and given a birthday before each test.
     */
    private SignUpActivity first;

    @Before
    public void fillTheFirstStep() throws Exception {
        TestServer.start();
        // No user is signed in locally, so the sign-up screens start without a session.
        UserBusiness.LogoutLocal();
        FriendScreens.runTasksAtOnce();
        first = open(SignUpActivity.class, null);
        click(first, R.id.sign_up_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog's month is zero-based, so 4 is May: the birthday becomes 17 May 1990
        // once the positive button is pressed and idle has run.
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderScreens.idle();
    }

    @Test
    public void signUpInTwoStepsCreatesTheAccountAndOpensHome() throws Exception {
        String login = TestServer.newLogin();
        // A fresh login gives a fresh email, so each run signs up a new account.
        type(first, R.id.sign_up_email, login + "@mail.example");
        type(first, R.id.sign_up_password, TestServer.PASSWORD);
        click(first, R.id.sign_up_continue);

        // next fails unless the first step really started SignUpLoginActivity.
        SignUpLoginActivity second = next(first, SignUpLoginActivity.class);
        type(second, R.id.sign_up_login, login);
        click(second, R.id.sign_up_button);

        // Home is started with new_user set to true, and the app now holds the new user with this
        // login.
        Intent home = shadowOf(second).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("new_user", false));
        assertEquals(login, AppContext.getInstance().getUser().getLogin());
        // The account is on the server: it signs in with the password of the first step.
        UserBusiness.LogoutLocal();
        // After logging out locally, a server login with the first step's password must return no
        // error, which proves the account exists.
        assertFalse(UserBusiness.Login(login, TestServer.PASSWORD).getIsError());
        // Both steps close.
        assertEquals(SignUpActivity.CREATED, shadowOf(second).getResultCode());
        // The second step finishes with CREATED. That result is handed to the first step with
        // receiveResult, and the first step must finish too.
        assertTrue(second.isFinishing());
        shadowOf(first).receiveResult(second.getIntent(), SignUpActivity.CREATED, null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void aShortPasswordIsRefusedOnTheFirstStep() {
        type(first, R.id.sign_up_email, TestServer.newLogin() + "@mail.example");
        // "abc12" must be refused with the password error, and no second step may start.
        type(first, R.id.sign_up_password, "abc12");
        click(first, R.id.sign_up_continue);

        assertEquals(first.getString(R.string.sign_up_displayname_password_error), text(first, R.id.sign_up_error_text));
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void aTooShortLoginIsRefusedOnTheSecondStep() {
        type(first, R.id.sign_up_email, TestServer.newLogin() + "@mail.example");
        type(first, R.id.sign_up_password, TestServer.PASSWORD);
        click(first, R.id.sign_up_continue);
        SignUpLoginActivity second = next(first, SignUpLoginActivity.class);

        // "abcde" must be refused with the login error, and home must not start.
        type(second, R.id.sign_up_login, "abcde");
        click(second, R.id.sign_up_button);

        assertEquals(second.getString(R.string.sign_up_login_error), text(second, R.id.sign_up_error_text));
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
