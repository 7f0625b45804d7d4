/*
 * Robolectric tests of the older phone screens. A number is verified by SMS code, and the device
 * contacts are then matched against users on the app. PhoneContacts.install gives the device a
 * fixed contact list, with one number that belongs to a user whose phone is verified and one that
 * belongs to no user. In the first test, PhoneVerificationActivity is opened as for a new user and
 * runs country, number, then code. When it finishes OK it starts ContactMatchActivity, where a
 * contact on the app is asked as a friend. The other tests check the contact list's rows and a
 * number refused before any code is sent.
 */
package com.eltaren.activities;

import static com.eltaren.activities.OlderScreens.idle;
import static com.eltaren.activities.FriendScreens.shows;
import static com.eltaren.activities.OlderScreens.click;
import static com.eltaren.activities.OlderScreens.next;
import static com.eltaren.activities.OlderScreens.open;
import static com.eltaren.activities.OlderScreens.row;
import static com.eltaren.activities.OlderScreens.text;
import static com.eltaren.activities.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Older: a new user verifies a phone number, then asks the contacts found on the app. */
@RunWith(RobolectricTestRunner.class)
public class OlderPhoneTest {

    @Test
    public void theSmsCodeVerifiesThePhoneThenTheContactsOnTheAppAreAsked() throws Exception {
        // Task mode is set here as well as in signIn, so it is already in force when the other
        // user's phone is verified below.
        FriendScreens.runTasksAtOnce();
        User other = TestServer.newUser();
        String otherPhone = FriendScreens.verifyPhone(other);
        // "Bob from work" has the other user's verified number, so Bob is on the app. Carol has a
        // fresh +33 number that no user verified.
        PhoneContacts.install().add("Bob from work", otherPhone).add("Carol", "+33" + TestServer.newPhoneNumber());
        User user = OlderScreens.signIn();

        // The new_user extra is set here, and later in this test ContactMatchActivity must be the
        // next screen.
        PhoneVerificationActivity phone = open(PhoneVerificationActivity.class, new Intent().putExtra("new_user", true));
        click(phone, R.id.phone_verification_country);
        // The country picker is a fragment found by its tag. Its search box is filtered to "+33"
        // and the first row is clicked, which must select FR.
        View picker = phone.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER").getView();
        ((EditText) picker.findViewById(R.id.country_picker_search_edit)).setText("+33");
        ListView countries = picker.findViewById(R.id.country_picker_list_view);
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        idle();
        assertEquals("FR", text(phone, R.id.phone_verification_country));

        String number = TestServer.newPhoneNumber();
        type(phone, R.id.phone_verification_number, number);
        click(phone, R.id.phone_verification_next);
        // A number that fits the country makes the code field VISIBLE. Compare
        // aNumberThatDoesNotFitTheCountryIsRefusedWithoutASms, where it stays GONE.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_verification_code).getVisibility());

        // A wrong code is refused and the user stays on the screen.
        String code = TestServer.phoneCode("+33" + number);
        // Types whichever of two codes differs from the real one: "1111" if the real code is
        // "0000", otherwise "0000". The wrong code therefore never matches.
        type(phone, R.id.phone_verification_code, code.equals("0000") ? "1111" : "0000");
        click(phone, R.id.phone_verification_next);
        assertEquals(phone.getString(R.string.phone_verification_code_invalid), text(phone, R.id.phone_verification_error_text));
        // The wrong code shows the invalid-code text and the screen stays open for another try.
        assertFalse(phone.isFinishing());

        // The real code finishes the screen with RESULT_OK and stores "+33" followed by the number
        // on the signed-in user.
        type(phone, R.id.phone_verification_code, code);
        click(phone, R.id.phone_verification_next);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertTrue(phone.isFinishing());
        assertEquals("+33" + number, AppContext.getInstance().getUser().getPhone());

        ContactMatchActivity contacts = next(phone, ContactMatchActivity.class);
        StickyListHeadersListView list = contacts.findViewById(R.id.contact_list);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Bob's row is found by the other user's "@" login and must also show Bob's contact name.
        // Carol's row shows her own name.
        View bob = row(adapter, list, "@" + other.getLogin());
        assertTrue(shows(bob, "Bob from work"));
        assertTrue(shows(row(adapter, list, "Carol"), "Carol"));

        bob.findViewById(R.id.contact_friend_invite).performClick();
        // Inviting Bob and then pressing done sends the request and closes the contact screen.
        click(contacts, R.id.find_by_phone_done);

        assertEquals(PersonStatus.PENDING, FriendScreens.status(other, user.getLogin()));
        assertTrue(contacts.isFinishing());
    }

    /**
     * A contact whose number belongs to a user shows as a single row for that user, and the only
     * other contact is counted for an SMS invite.
     */
    @Test
    public void aContactOnTheAppShowsOnceAsTheUser() throws Exception {
        User other = TestServer.newUser();
        PhoneContacts.install().add("Bob from work", FriendScreens.verifyPhone(other)).add("Carol", "+33" + TestServer.newPhoneNumber());
        User user = OlderScreens.signIn();
        // The signed-in user's phone is verified too, as the first test does through the SMS step,
        // before the contact screen opens directly.
        FriendScreens.verifyPhone(user);

        ContactMatchActivity contacts = open(ContactMatchActivity.class, null);
        StickyListHeadersListView list = contacts.findViewById(R.id.contact_list);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // 2 = one row for Bob as the other user plus one row for Carol. Bob is not listed a second
        // time as a plain contact.
        assertEquals(2, adapter.getCount());
        assertTrue(shows(row(adapter, list, "Bob from work"), "@" + other.getLogin()));
        // The "Invite by SMS" section counts Carol alone.
        assertTrue(shows(((StickyListHeadersAdapter) adapter).getHeaderView(1, null, list), "(1)"));
    }

    /**
     * A number that does not fit the country is refused before any SMS is sent.
     */
    @Test
    public void aNumberThatDoesNotFitTheCountryIsRefusedWithoutASms() throws Exception {
        OlderScreens.signIn();
        PhoneVerificationActivity phone = open(PhoneVerificationActivity.class, null);

        type(phone, R.id.phone_verification_number, "12");
        click(phone, R.id.phone_verification_next);

        // "12" brings up the phone-format error, and the code field stays GONE, so the code step
        // was never reached.
        assertEquals(phone.getString(R.string.phone_verification_phone_format), text(phone, R.id.phone_verification_error_text));
        assertEquals(View.GONE, phone.findViewById(R.id.phone_verification_code).getVisibility());
    }
}
