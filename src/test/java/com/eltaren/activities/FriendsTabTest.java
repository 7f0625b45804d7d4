/*
 * Tests the home screen's friends tab: pending requests, suggestions and friends, each under a
 * section header with a count. Before each test another user asks the signed-in user as a friend,
 * so every test starts with one pending request. Other users' moves are made straight on the
 * server, then the home screen is opened and the tab tapped. Rows are found by login and the
 * result of each tap is checked both in the list and in the server's friend lists.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.ask;
import static com.eltaren.activities.FriendScreens.id;
import static com.eltaren.activities.FriendScreens.idle;
import static com.eltaren.activities.FriendScreens.row;
import static com.eltaren.activities.FriendScreens.shows;
import static com.eltaren.activities.FriendScreens.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home screen's friends tab (FriendsFragment, FriendsListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {

    /**
     * The signed-in account whose friends tab is shown.
     */
    User user;
    /**
     * Sent a friend request to user before each test, so user has one request waiting.
     */
    User asker;

    @Before
    public void signIn() throws Exception {
        // Must come before the home screen is built, so its friend-list fetch finishes inside the
        // idle() calls.
        FriendScreens.runTasksAtOnce();
        asker = TestServer.newUser();
        user = TestServer.signIn();
        // Sent before the home screen opens, so the fetch on start already includes it.
        ask(asker, user);
    }

    /** Opens the home screen, whose start fetches the friend list, and taps the friends tab. */
    private RecyclerView friendsTab() {
        // Built fresh on each call; the friend list is fetched on start, so the server setup must
        // be done before this call.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.tab_item_friends_layout).performClick();
        idle();
        return home.findViewById(R.id.fragment_friends_friends_recyclerview);
    }

    @Test
    public void listsFriendsRequestsAndSuggestionsAndAcceptsARequest() throws Exception {
        User friend = TestServer.newUser();
        // Requests in both directions make these two friends, as the Friends (1) header below
        // shows.
        ask(friend, user);
        ask(user, friend);
        User guest = TestServer.newUser();
        Long albumId = TestServer.createAlbum("Beach", true);
        // A user invited to one of user's albums who joins it is shown as a suggestion, under
        // Suggestions (1).
        AlbumService.Invite(id(user), user.getToken(), albumId, List.of(guest.getLogin()));
        AlbumService.Join(id(guest), guest.getToken(), albumId);

        RecyclerView list = friendsTab();

        // Each header is found inside the first row of its section, which also holds that
        // section's first person.
        assertNotNull(row(list, "Friend requests (1)"));
        assertTrue(shows(row(list, "@" + asker.getLogin()), "Friend requests (1)"));
        assertTrue(shows(row(list, "@" + guest.getLogin()), "Suggestions (1)"));
        assertTrue(shows(row(list, "@" + friend.getLogin()), "Friends (1)"));

        // Accepting the request; the list must update without the screen being reopened.
        row(list, "@" + asker.getLogin()).findViewById(R.id.friend_item_positive_button).performClick();
        idle();

        // Checked from the asker's side: the request has become a friendship on the server.
        assertEquals(PersonStatus.FRIEND, status(asker, user.getLogin()));
        // With no request left, its header is gone and the friends count goes from 1 to 2.
        assertNull(row(list, "Friend requests (1)"));
        assertTrue(shows(list, "Friends (2)"));
    }

    @Test
    public void declinedRequestLeavesTheList() {
        RecyclerView list = friendsTab();

        // The negative button on a request declines it.
        row(list, "@" + asker.getLogin()).findViewById(R.id.friend_item_negative_button).performClick();
        idle();

        assertNull(row(list, "@" + asker.getLogin()));
        // After a decline the asker is not in user's friend list at all, not even under another
        // status.
        assertNull(status(user, asker.getLogin()));
    }

    @Test
    public void removedSuggestionIsNoMoreSuggested() throws Exception {
        User guest = TestServer.newUser();
        Long albumId = TestServer.createAlbum("Beach", true);
        AlbumService.Invite(id(user), user.getToken(), albumId, List.of(guest.getLogin()));
        AlbumService.Join(id(guest), guest.getToken(), albumId);
        RecyclerView list = friendsTab();

        // The same negative button on a suggestion removes it.
        row(list, "@" + guest.getLogin()).findViewById(R.id.friend_item_negative_button).performClick();
        idle();

        assertNull(row(list, "@" + guest.getLogin()));
        // The suggestion leaves no entry in user's friend list on the server.
        assertNull(status(user, guest.getLogin()));
    }
}
