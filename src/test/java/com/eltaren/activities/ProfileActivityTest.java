/*
 * Tests that ProfileActivity, reached from a search result or from the friends list, shows the
 * other user and changes the friendship on the server. signIn creates the other user before
 * signing in, so the signed-in account is user. open checks that the started intent targets
 * ProfileActivity, builds the activity from that intent and drains pending work. The first test
 * follows a search to a profile and sends a request. The second has the two users ask each other
 * first, then removes the friend from the profile.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.ask;
import static com.eltaren.activities.FriendScreens.idle;
import static com.eltaren.activities.FriendScreens.row;
import static com.eltaren.activities.FriendScreens.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile (ProfileActivity), opened from the search and from the friends tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    User other;
    User user;

    @Before
    public void signIn() throws Exception {
        FriendScreens.runTasksAtOnce();
        // Created before signIn, so the account signed in afterwards is user, not other.
        other = TestServer.newUser();
        user = TestServer.signIn();
    }

    private static ProfileActivity open(Intent intent) {
        // Fails here, before any build, if the click opened a different screen.
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void userFoundBySearchIsAddedFromTheirProfile() {
        AddFriendsActivity search = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.fragment_add_friends_search_edit)).setText(other.getLogin());
        search.findViewById(R.id.fragment_add_friends_search_button).performClick();
        idle();
        // No idle follows this click, so the click itself must start the profile intent read
        // below.
        search.findViewById(R.id.fragment_add_friends_profile_picture_search_view).performClick();

        ProfileActivity profile = open(shadowOf(search).getNextStartedActivity());

        assertEquals(other.getDisplay_name(), text(profile, R.id.profile_display_name));
        assertEquals("@" + other.getLogin(), text(profile, R.id.profile_login));
        // Before any request, the button offers to add.
        assertEquals("Add to my friends", text(profile, R.id.profile_add_friends_button_text));

        profile.findViewById(R.id.profile_add_friends_button_layout).performClick();
        idle();

        // The request reaches the server as pending on other's side, and the button switches to
        // removal without leaving the screen.
        assertEquals(PersonStatus.PENDING, status(other, user.getLogin()));
        assertEquals("Remove from my friends", text(profile, R.id.profile_add_friends_button_text));
    }

    @Test
    public void friendRemovedFromTheirProfileIsNoLongerAFriend() {
        // Requests in both directions make the two users friends, so user's friends tab lists
        // other.
        ask(other, user);
        ask(user, other);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.tab_item_friends_layout).performClick();
        idle();
        RecyclerView friends = home.findViewById(R.id.fragment_friends_friends_recyclerview);
        // row finds the list item whose text holds other's login; its picture opens the profile.
        row(friends, "@" + other.getLogin()).findViewById(R.id.friend_item_picture_view).performClick();

        ProfileActivity profile = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Remove from my friends", text(profile, R.id.profile_add_friends_button_text));

        profile.findViewById(R.id.profile_add_friends_button_layout).performClick();
        idle();

        // Unlike adding in the first test, removing a friend closes the profile; afterwards other
        // holds no status for user.
        assertTrue(profile.isFinishing());
        assertNull(status(other, user.getLogin()));
    }
}
