/*
 * Robolectric tests of the older friend screens against the test server. They cover finding a user
 * by login and asking them as a friend, showing friends and requests in one sticky-header list,
 * removing a friend, and answering requests. Each test signs in a fresh user with
 * OlderScreens.signIn and sets up the relations through FriendScreens and AlbumScreens. It then
 * drives the screens and checks both the rows and the status that FriendScreens.status reads back.
 */
package com.eltaren.activities;

import static com.eltaren.activities.OlderScreens.idle;
import static com.eltaren.activities.FriendScreens.shows;
import static com.eltaren.activities.FriendScreens.status;
import static com.eltaren.activities.OlderScreens.click;
import static com.eltaren.activities.OlderScreens.clickInDialog;
import static com.eltaren.activities.OlderScreens.open;
import static com.eltaren.activities.OlderScreens.row;
import static com.eltaren.activities.OlderScreens.text;
import static com.eltaren.activities.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Older: find a user and ask them as a friend; the friends list and a removal. */
@RunWith(RobolectricTestRunner.class)
public class OlderFriendsTest {

    /**
     * Fires the search the way the keyboard's search key would: the login is typed, then the field
     * gets IME_ACTION_SEARCH. idle then runs the lookup's results on the main looper before the
     * caller reads the screen.
     */
    private static void search(FindFriendActivity find, String login) {
        type(find, R.id.friend_find_login_or_email, login);
        ((EditText) find.findViewById(R.id.friend_find_login_or_email)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void aUserFoundByLoginIsAskedAsAFriend() throws Exception {
        User other = TestServer.newUser();
        User user = OlderScreens.signIn();
        FindFriendActivity find = open(FindFriendActivity.class, null);

        // Prefixing a fresh login with "nobody" gives a login no user has, so the display-name
        // field must show the "whoops" text instead of a name.
        search(find, "nobody" + TestServer.newLogin());
        assertEquals(find.getString(R.string.friends_find_view_find_phone_whoops), text(find, R.id.friends_find_displayname));

        // The same screen is reused: a second search replaces the not-found text with the found
        // user's name and "@" login.
        search(find, other.getLogin());
        assertEquals(other.getDisplay_name(), text(find, R.id.friends_find_displayname));
        assertEquals("@" + other.getLogin(), text(find, R.id.friends_find_login));

        click(find, R.id.friends_find_add);
        // The add button sends the request, and the pair's status is expected to be PENDING.
        assertEquals(PersonStatus.PENDING, status(other, user.getLogin()));
    }

    @Test
    public void theFriendsListShowsRequestsAndFriendsAndAFriendIsRemoved() throws Exception {
        User friend = TestServer.newUser();
        User asking = TestServer.newUser();
        User user = OlderScreens.signIn();
        // One user is a friend and another has sent the user a request, so the list has rows of
        // both kinds.
        AlbumScreens.makeFriends(user, friend);
        FriendScreens.ask(asking, user);

        FriendsActivity friends = open(FriendsActivity.class, null);
        StickyListHeadersListView list = friends.findViewById(R.id.sticky_list_header_listview);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // row inflates each adapter position until one shows the display name, and that row must
        // also show the friend's "@" login.
        assertTrue(shows(row(adapter, list, friend.getDisplay_name()), "@" + friend.getLogin()));
        // A friend request can be accepted from its row.
        assertEquals(View.VISIBLE, row(adapter, list, asking.getDisplay_name()).findViewById(R.id.friend_invitation_accept).getVisibility());

        // tapItem needs an AdapterView, so the tap goes to the ListView that
        // StickyListHeadersListView wraps.
        OlderScreens.tapItem(list.getWrappedList(), friend.getDisplay_name());
        assertEquals(friend.getDisplay_name(), OlderScreens.dialogText(R.id.friend_remove_dialog_name));
        clickInDialog(R.id.friend_remove_dialog_remove);

        // After removal the pair has no status at all, and the adapter, fetched again, no longer
        // yields a row for the friend.
        assertNull(status(user, friend.getLogin()));
        assertNull(row((ListAdapter) list.getAdapter(), list, friend.getDisplay_name()));
    }

    @Test
    public void answeredRequestsLeaveTheRequests() throws Exception {
        User accepted = TestServer.newUser();
        User declined = TestServer.newUser();
        User user = OlderScreens.signIn();
        FriendScreens.ask(accepted, user);
        FriendScreens.ask(declined, user);

        FriendsActivity friends = open(FriendsActivity.class, null);
        StickyListHeadersListView list = friends.findViewById(R.id.sticky_list_header_listview);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The accept and decline clicks go to freshly inflated rows and are made back to back, and
        // a single idle then lets both answers complete.
        row(adapter, list, accepted.getDisplay_name()).findViewById(R.id.friend_invitation_accept).performClick();
        row(adapter, list, declined.getDisplay_name()).findViewById(R.id.friend_invitation_decline).performClick();
        idle();

        // The accepted request is now a friend row: its accept button is INVISIBLE and its busy
        // indicator GONE. The declined request has no row left.
        View friend = row(adapter, list, accepted.getDisplay_name());
        assertEquals(View.INVISIBLE, friend.findViewById(R.id.friend_invitation_accept).getVisibility());
        assertEquals(View.GONE, friend.findViewById(R.id.friendlist_item_busyindicator).getVisibility());
        assertNull(row(adapter, list, declined.getDisplay_name()));
    }
}
