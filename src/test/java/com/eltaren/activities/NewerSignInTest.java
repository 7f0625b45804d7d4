/*
 * Tests of the newer version's sign-in screens against TestServer, by password and by phone with
 * an SMS code. Before each test the device's store is emptied and SignInChooserActivity is opened.
 * choose() taps one of its options and takes the intent it starts for a result, and each screen is
 * then built from that intent. A successful screen finishes with result code 222001, and each
 * screen that receives that code passes it back up the chain to the chooser. assertSignedInAs
 * checks the account in UserContext, in the account preferences and in Realm.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.id;
import static com.eltaren.activities.FriendScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.application.R;
import com.eltaren.database.model.User;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.realm_business.AccountBusiness;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** In the newer version: sign in with a password, or by phone with the code sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class NewerSignInTest {

    /**
     * The screen that starts every sign-in flow and receives their results.
     */
    private SignInChooserActivity chooser;

    @Before
    public void openChooser() throws Exception {
        // The server is started before anything else, since later steps reach it.
        TestServer.start();
        FriendScreens.runTasksAtOnce();
        Realm realm = Realm.getDefaultInstance();
        // Logging out empties the store, so no account from an earlier test is signed in.
        AccountBusiness.LogoutLocal(NewerDevice.context(), realm);
        realm.close();
        chooser = Robolectric.buildActivity(SignInChooserActivity.class).setup().get();
    }

    /** Taps a way of signing in; opens the screen the chooser starts. */
    private ShadowActivity.IntentForResult choose(int id) {
        chooser.findViewById(id).performClick();
        // The chooser starts its screens for a result, so this gives both the intent and the
        // request.
        return shadowOf(chooser).getNextStartedActivityForResult();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The account is where UserContext reads it, in this process and the next. */
    private static void assertSignedInAs(User user) {
        // The id and token are read through UserContext, which is what this process uses.
        assertEquals((long) id(user), UserContext.getInstance(NewerDevice.context()).getAccountId());
        assertEquals(user.getToken(), UserContext.getInstance(NewerDevice.context()).getAccountToken());
        // The saved id in the preferences is what a later process would read, with 0 meaning none.
        assertEquals((long) id(user), SharedPreferencesUtils.GetAccountPreferences(NewerDevice.context()).getLong("KEY_ACCOUNT_ID", 0));
        Realm realm = Realm.getDefaultInstance();
        // The account row is also stored in Realm.
        assertNotNull(AccountBusiness.GetLocal(realm, id(user)));
        realm.close();
    }

    @Test
    public void aPasswordSignsInAndTheChooserPassesTheResultOn() throws Exception {
        User user = TestServer.newUser();
        ShadowActivity.IntentForResult started = choose(R.id.sign_in_chooser_login_layout);
        SignInLoginActivity login = Robolectric.buildActivity(SignInLoginActivity.class, started.intent).setup().get();

        // The login is typed padded with spaces and upper-cased, and the sign-in must still
        // succeed.
        type(login, R.id.sign_in_login_login_edit, "  " + user.getLogin().toUpperCase() + " ");
        type(login, R.id.sign_in_login_password_edit, TestServer.PASSWORD);
        login.findViewById(R.id.sign_in_login_button).performClick();
        idle();

        assertTrue(login.isFinishing());
        // The login screen finishes with 222001 once the account is stored.
        assertEquals(222001, shadowOf(login).getResultCode());
        assertSignedInAs(user);
        // The chooser is handed that same result, and it finishes with the same code.
        shadowOf(chooser).receiveResult(started.intent, 222001, null);
        assertTrue(chooser.isFinishing());
        assertEquals(222001, shadowOf(chooser).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndTheScreenStays() throws Exception {
        User user = TestServer.newUser();
        SignInLoginActivity login = Robolectric.buildActivity(SignInLoginActivity.class,
                choose(R.id.sign_in_chooser_login_layout).intent).setup().get();

        // The email is typed in the login field.
        type(login, R.id.sign_in_login_login_edit, user.getEmail());
        type(login, R.id.sign_in_login_password_edit, "not-the-password");
        ((EditText) login.findViewById(R.id.sign_in_login_password_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();

        assertFalse(login.isFinishing());
        // The error text shows the invalid-credentials message, the loading layout is hidden
        // again, and no account id is set.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_login_error_text).getVisibility());
        assertEquals(login.getString(R.string.error_credentials_invalid), text(login, R.id.sign_in_login_error_text));
        assertEquals(View.GONE, login.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(0, UserContext.getInstance(NewerDevice.context()).getAccountId());
    }

    @Test
    public void theCodeSentToThePhoneSignsIn() throws Exception {
        User user = TestServer.newUser();
        // The number has a three-character country prefix, "+33", which substring(3) drops.
        String phone = FriendScreens.verifyPhone(user);
        ShadowActivity.IntentForResult started = choose(R.id.sign_in_chooser_phone_layout);
        SignInPhoneNumberActivity number = Robolectric.buildActivity(SignInPhoneNumberActivity.class, started.intent).setup().get();

        // The country picker, then the number in national digits.
        number.findViewById(R.id.sign_in_phone_country_layout).performClick();
        idle();
        // The country picker is a fragment tagged with the activity's class name.
        View picker = number.getSupportFragmentManager().findFragmentByTag(SignInPhoneNumberActivity.class.getName()).getView();
        ((EditText) picker.findViewById(R.id.country_picker_search_edit)).setText("+33");
        ListView countries = picker.findViewById(R.id.country_picker_list_view);
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        idle();
        assertEquals("France (FR)", text(number, R.id.sign_in_phone_country_text));
        // The national form is the number without the prefix and with a leading 0.
        type(number, R.id.sign_in_phone_number_edit, "0" + phone.substring(3));
        number.findViewById(R.id.sign_in_phone_continue_button).performClick();
        idle();

        // The code screen opens, and the number screen makes one wait before asking again.
        ShadowActivity.IntentForResult codeStarted = shadowOf(number).getNextStartedActivityForResult();
        assertEquals(SignInPhoneCodeActivity.class.getName(), codeStarted.intent.getComponent().getClassName());
        // Once the code screen is started, the continue button is disabled and shows a countdown
        // starting at 60.
        assertFalse(number.findViewById(R.id.sign_in_phone_continue_button).isEnabled());
        assertEquals(number.getString(R.string.sign_in_phone_number_timer, "60"), text(number, R.id.sign_in_phone_continue_button));

        SignInPhoneCodeActivity code = Robolectric.buildActivity(SignInPhoneCodeActivity.class, codeStarted.intent).setup().get();
        // The server gives the code it sent to that phone.
        type(code, R.id.sign_in_code_code_edit, TestServer.phoneCode(phone));
        code.findViewById(R.id.sign_in_code_confirm_button).performClick();
        idle();

        assertTrue(code.isFinishing());
        assertEquals(222001, shadowOf(code).getResultCode());
        assertSignedInAs(user);
        // The result travels from the code screen to the number screen, then on to the chooser,
        // which finishes with it.
        shadowOf(number).receiveResult(codeStarted.intent, 222001, null);
        assertEquals(222001, shadowOf(number).getResultCode());
        shadowOf(chooser).receiveResult(started.intent, 222001, null);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheMessage() throws Exception {
        String phone = FriendScreens.verifyPhone(TestServer.newUser());
        // The code screen is built directly with the country code and the national digits as
        // extras.
        Intent intent = new Intent(NewerDevice.context(), SignInPhoneCodeActivity.class)
                .putExtra("phone_country", "+33").putExtra("phone_number", phone.substring(3));
        Realm realm = Realm.getDefaultInstance();
        // A code is requested for the number first, so the server has one waiting for it.
        AccountBusiness.SignInPhone(NewerDevice.context(), realm, "+33", phone.substring(3), null);
        realm.close();
        SignInPhoneCodeActivity code = Robolectric.buildActivity(SignInPhoneCodeActivity.class, intent).setup().get();

        // "12" does not match the code that was sent.
        type(code, R.id.sign_in_code_code_edit, "12");
        code.findViewById(R.id.sign_in_code_confirm_button).performClick();
        idle();

        // The screen stays open and shows the invalid-code message.
        assertFalse(code.isFinishing());
        assertEquals(code.getString(R.string.error_code_invalid), text(code, R.id.sign_in_code_error_text));
    }
}
