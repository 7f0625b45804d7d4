/*
 * Drives PhoneActivity from entering a number to checking the code, with tasks run inline.
 * askForACode builds the screen with the new-user extra and picks France in the country picker by
 * searching its dialing prefix. It then enters a fresh number and asks for a code, which leaves
 * the code field shown. Each test continues from that state: the right code finishes the screen
 * and opens contacts, a wrong code entered after the resend wait shows an error, and a pause and
 * resume keeps the country. The After step restores the Joda clock that one test shifts.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.time.Duration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A new user verifies a phone number with the code the server sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    /**
     * Kept so a test can drive the lifecycle after setup, as the pause-and-resume test does.
     */
    private ActivityController<PhoneActivity> controller;
    private PhoneActivity phone;
    /**
     * The local number without the prefix; tests join it to "+33" for the server code lookup and
     * the stored phone.
     */
    private String number;

    /** Opens the screen as HomeActivity does after sign-up, picks France and asks for a code. */
    @Before
    public void askForACode() throws Exception {
        TestServer.signIn();
        // The tasks run at once; their results come on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("new_user", true);
        controller = Robolectric.buildActivity(PhoneActivity.class, intent).setup();
        phone = controller.get();

        // Opens the country picker fragment; the idle lets the fragment transaction complete so
        // its view exists below.
        phone.findViewById(R.id.phone_country_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker fragment is found under the activity's class name as its tag.
        View picker = phone.getSupportFragmentManager().findFragmentByTag(PhoneActivity.class.getName()).getView();
        ((EditText) picker.findViewById(R.id.country_picker_search_edit)).setText("+33");
        ListView countries = picker.findViewById(R.id.country_picker_list_view);
        // Clicks the first row of the filtered list, so the "+33" search must put France first.
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("France", text(R.id.phone_country_text));

        number = TestServer.newPhoneNumber();
        ((EditText) phone.findViewById(R.id.phone_phone_edit)).setText(number);
        // The same validate button sends the number here and the code in confirm, depending on
        // which stage the screen is in.
        phone.findViewById(R.id.phone_validate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The visible code layout shows that the request succeeded and the screen moved to the
        // code stage.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_code_layout).getVisibility());
    }

    private String text(int id) {
        return ((TextView) phone.findViewById(id)).getText().toString();
    }

    /**
     * Types the code, presses validate, then drains the main looper so the task's result is
     * handled before any assertion runs.
     */
    private void confirm(String code) {
        ((EditText) phone.findViewById(R.id.phone_code_edit)).setText(code);
        phone.findViewById(R.id.phone_validate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSmsCodeVerifiesThePhoneThenContactsOpen() throws Exception {
        confirm(TestServer.phoneCode("+33" + number));

        // The verified user is sent on to contacts with result code 222006, and the phone screen
        // closes.
        assertEquals(ContactsActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertEquals(222006, shadowOf(phone).getResultCode());
        assertTrue(phone.isFinishing());
        // Checks the copy kept in the local database, which is separate from the in-memory user
        // read at the end.
        assertTrue(DatabaseManager.getInstance().getHelper().getUserDAO().getUser().getVerified());
        // The server now holds the number for this user.
        assertFalse(UserBusiness.Refresh().getIsError());
        assertEquals("+33" + number, AppContext.getInstance().getUser().getPhone());
    }

    @Test
    public void aWrongCodeShowsTheMessageAfterTheResendWait() throws Exception {
        String code = TestServer.phoneCode("+33" + number);
        // The resend countdown ends (it reads the clock through Joda) and hides its text.
        DateTimeUtils.setCurrentMillisOffset(61000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // For code "0427": parseInt gives 427, adding one gives 428, and the format gives "0428".
        // Code "9999" wraps to "0000". The typed code therefore always differs from the sent one
        // while keeping four digits.
        confirm(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));

        assertEquals(phone.getString(R.string.phone_error_code_invalid), text(R.id.phone_information_text));
        assertTrue(phone.findViewById(R.id.phone_information_text).isShown());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void thePickedCountryStaysWhenTheScreenComesBack() {
        // Pauses and resumes the same instance, so the check is that resuming does not reset the
        // picked country.
        controller.pause().resume();

        assertEquals("France", text(R.id.phone_country_text));
    }

    @After
    public void resetClock() {
        // Clears the Joda offset the wrong-code test sets, so later tests read the system clock.
        DateTimeUtils.setCurrentMillisSystem();
    }
}
