/*
 * Each test signs up a second user, other, then signs in a fresh user on this device, opens the
 * add-friends screen and drives its views, then checks the friend relation on the server through
 * status() and the intents the screen starts. The search tab is driven through one button that
 * first searches and then sends the request; the contacts tab reads the PhoneContacts entries the
 * test installs before the screen opens, and lists people on the app only once the user's phone is
 * verified.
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
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-friends screen's search tab (SearchFriendFragment) and contacts tab (ContactsFragment). */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest {

    User other;
    User user;
    AddFriendsActivity screen;

    @Before
    public void signIn() throws Exception {
        FriendScreens.runTasksAtOnce();
        // newUser() leaves the signed-in user alone, so other can be made first; signIn() then
        // clears the local database and logs in the fresh user.
        other = TestServer.newUser();
        user = TestServer.signIn();
    }

    /** Opens the screen as the friends tab's button does (the search tab shows first). */
    private void open() {
        screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        // Every action in these tests is followed by idle() before any view is read.
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void search(String loginOrEmail) {
        ((EditText) screen.findViewById(R.id.fragment_add_friends_search_edit)).setText(loginOrEmail);
        screen.findViewById(R.id.fragment_add_friends_search_button).performClick();
        idle();
    }

    private RecyclerView contactsTab() {
        ((TabLayout) screen.findViewById(R.id.add_friends_tab_layout)).getTabAt(3).select();
        idle();
        return (RecyclerView) screen.findViewById(R.id.fragment_add_friends_contacts_recyclerview);
    }

    @Test
    public void foundUserGetsAFriendRequest() throws Exception {
        open();

        search(other.getLogin());

        assertEquals(other.getDisplay_name(), text(R.id.fragment_add_friends_display_name_search_text));
        assertEquals(other.getLogin(), text(R.id.fragment_add_friends_login_search_text));
        assertEquals("Add as a friend", text(R.id.fragment_add_friends_search_button));

        // The same button that ran the search now sends the request, its label having changed to
        // the add text.
        screen.findViewById(R.id.fragment_add_friends_search_button).performClick();
        idle();

        assertEquals("Already friends", text(R.id.fragment_add_friends_search_button));
        // On the server the relation is pending: a request, not yet an accepted friendship.
        assertEquals(PersonStatus.PENDING, status(other, user.getLogin()));
    }

    @Test
    public void unknownLoginFindsNoOne() throws Exception {
        open();

        // Logins from TestServer.newLogin() always start with u, so this prefixed login can match
        // none of them.
        search("nobody" + other.getLogin());

        assertEquals("Name", text(R.id.fragment_add_friends_display_name_search_text));
        assertEquals("login", text(R.id.fragment_add_friends_login_search_text));
        assertEquals("Search", text(R.id.fragment_add_friends_search_button));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_add_friends_search_button).getVisibility());
    }

    @Test
    public void contactsOnTheAppAreAskedAndTheOthersGetAnSms() throws Exception {
        String otherPhone = verifyPhone(other);
        String carolPhone = "+33" + TestServer.newPhoneNumber();
        // Bob's number is stored with a space after the country code, so the tab must still match
        // it to other's verified number; Carol's number was never verified, so she stays off the
        // app.
        PhoneContacts.install().add("Bob from work", otherPhone.replace("+33", "+33 ")).add("Carol", carolPhone);
        // The user's own phone must be verified too, or the tab shows the verify header of the
        // last test instead of the list.
        verifyPhone(user);
        open();

        RecyclerView list = contactsTab();

        View bob = row(list, "@" + other.getLogin());
        assertTrue(shows(bob, "Bob from work"));
        assertTrue(shows(bob, "Contacts on Eltaren (1)"));
        assertTrue(shows(row(list, carolPhone), "Carol"));

        bob.findViewById(R.id.contact_item_invite_button).performClick();
        idle();

        assertEquals(PersonStatus.PENDING, status(other, user.getLogin()));
        assertTrue(shows(row(list, "@" + other.getLogin()), "is now your friend"));

        // Ticking Carol fills the selection bar with her name; tapping the bar then starts a
        // plain-text share intent carrying the user's invite text.
        row(list, carolPhone).findViewById(R.id.contact_item_checkbox).performClick();
        assertEquals("Carol", text(R.id.fragment_add_friends_contacts_selected_text));
        screen.findViewById(R.id.fragment_add_friends_contacts_selected_layout).performClick();

        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("text/plain", sms.getType());
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).contains("@" + user.getLogin() + ": http://invite.example/" + user.getLogin()));
    }

    @Test
    public void contactsWaitForAVerifiedPhone() throws Exception {
        // Neither phone is verified here, so the tab asks for verification instead of listing
        // people.
        PhoneContacts.install().add("Carol", "+33" + TestServer.newPhoneNumber());
        open();

        RecyclerView list = contactsTab();
        View header = row(list, "Verify your phone number to find your contacts on Eltaren.");
        header.findViewById(R.id.contact_item_header_not_registered_button).performClick();

        assertEquals(PhoneActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
