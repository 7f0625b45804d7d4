/*
 * Drives a new user through the phone check and on into the contacts screen, where a contact found
 * on the app is asked as a friend. Another user with a verified number is put in the phone's
 * contacts, next to a number nobody has verified. The test follows the intent PhoneActivity starts
 * into ContactsActivity, ticks the found contact's row and confirms. Background tasks run at once
 * and the main looper is drained after each tap, so each assertion sees the server's answer.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.idle;
import static com.eltaren.activities.FriendScreens.row;
import static com.eltaren.activities.FriendScreens.shows;
import static com.eltaren.activities.FriendScreens.status;
import static com.eltaren.activities.FriendScreens.verifyPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** For a new user: the contacts screen (ContactsActivity) that follows the phone check. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Test
    public void newUserAsksTheContactsFoundOnTheApp() throws Exception {
        // Set first, so that the phone and contacts screens' background tasks finish inside each
        // idle() call.
        FriendScreens.runTasksAtOnce();
        User other = TestServer.newUser();
        String otherPhone = verifyPhone(other);
        // Only the first entry's number is verified on the server; the second is a fresh number,
        // so the on-app section should count one, as asserted below.
        PhoneContacts.install().add("Bob from work", otherPhone).add("Carol", "+33" + TestServer.newPhoneNumber());
        // Signed in last, so this is the account the screens run as, and it is the one that later
        // sends the request.
        User user = TestServer.signIn();

        // The phone check, as the home screen starts it for a new user.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("new_user", true);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, check).setup().get();
        String number = TestServer.newPhoneNumber();
        ((EditText) phone.findViewById(R.id.phone_phone_edit)).setText("+33" + number);
        phone.findViewById(R.id.phone_validate_button).performClick();
        // Drains the main looper so the code request has reached the server before its code is
        // looked up and typed.
        idle();
        ((EditText) phone.findViewById(R.id.phone_code_edit)).setText(TestServer.phoneCode("+33" + number));
        phone.findViewById(R.id.phone_validate_button).performClick();
        idle();

        // Robolectric does not launch started activities, so the test reads the intent
        // PhoneActivity started and builds the next screen from it.
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, next).setup().get();
        // Lets the contacts screen finish matching the phone's contacts against the server before
        // the list is read.
        idle();

        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.contacts_recycler_view);
        // row() finds the row by the other user's login, and shows() searches that row's whole
        // view tree, so the contact-book name and the section header must both be inside that one
        // row.
        assertTrue(shows(row(list, "@" + other.getLogin()), "Bob from work"));
        assertTrue(shows(row(list, "@" + other.getLogin()), "Contacts on Eltaren (1)"));

        row(list, "@" + other.getLogin()).findViewById(R.id.contact_item_checkbox).performClick();
        // The selection bar names the ticked contact by display name, not by login or contact-book
        // name.
        assertEquals(other.getDisplay_name(), ((TextView) contacts.findViewById(R.id.contacts_selected_text)).getText().toString());
        contacts.findViewById(R.id.contacts_selected_layout).performClick();
        idle();

        // Read from the other user's own friend list: the request counts as sent only if the
        // receiver's side shows it as pending.
        assertEquals(PersonStatus.PENDING, status(other, user.getLogin()));
        assertTrue(contacts.isFinishing());
    }
}
