/*
 * Tests of the newer version's friend screens against TestServer, each starting from a fresh
 * second user and the device signed in as a new user. Most tests reach the other user's row in a
 * RecyclerView, tap its add button through add(), and read the relation back from the server with
 * FriendScreens.status. invitations() first has the other user send a request, so that the
 * invitations screen holds exactly one entry. The last test also checks the local Realm copy of
 * the blocked user.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.idle;
import static com.eltaren.activities.FriendScreens.row;
import static com.eltaren.activities.FriendScreens.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_objects.UserObject;
import com.eltaren.services.UserService;
import com.google.api.client.util.DateTime;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** In the newer version: its contacts, search and invitations screens and the profile dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewerFriendsTest {

    /**
     * The signed-in user of this device.
     */
    private User me;
    /**
     * The user who is added, searched for, invites or is blocked.
     */
    private User other;

    @Before
    public void signIn() throws Exception {
        // Tasks are run at once before any screen starts, so each idle() leaves their results on
        // screen.
        FriendScreens.runTasksAtOnce();
        other = TestServer.newUser();
        // Signing in empties the store first, so only data from this test is listed.
        me = NewerDevice.signIn();
    }

    /** Taps the add button of the user's row; gives that button. */
    private static View add(RecyclerView list, User user) {
        // Rows are found by display name, the text the lists show.
        View row = row(list, user.getDisplay_name());
        assertNotNull(user.getDisplay_name() + " is listed", row);
        View button = row.findViewById(R.id.user_item_normal_add_view);
        button.performClick();
        // The friend request goes to the server from the click, and idling waits for its result.
        idle();
        return button;
    }

    @Test
    public void aMatchedContactIsAddedFromTheContactsScreen() throws Exception {
        // The address book match that the newer home screen ran (nothing in this tree calls it).
        UserObject contact = new UserObject();
        // The contact holds the other user's verified phone, which is what the server matches on.
        contact.setName("Anna");
        contact.setPhone(FriendScreens.verifyPhone(other));
        Realm realm = Realm.getDefaultInstance();
        UserBusiness.Match(NewerDevice.context(), realm, List.of(contact));
        // The matches are stored in Realm before the contacts screen is built, since the screen
        // lists what is stored.
        realm.close();

        FriendsAddContactsActivity screen = Robolectric.buildActivity(FriendsAddContactsActivity.class).setup().get();
        View button = add((RecyclerView) screen.findViewById(R.id.friends_add_contacts_recycler), other);

        // After the request the button is disabled, and the server holds the request as pending.
        assertFalse(button.isEnabled());
        assertEquals(PersonStatus.PENDING, status(other, me.getLogin()));
    }

    @Test
    public void aUserFoundBySearchIsAdded() throws Exception {
        FriendsAddSearchActivity screen = Robolectric.buildActivity(FriendsAddSearchActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.friends_add_search_recycler);
        // Before any text is typed, the placeholder shows instead of results.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.friends_add_search_placeholder_layout).getVisibility());

        // The server is asked a second after the last key.
        ((EditText) screen.findViewById(R.id.friends_add_search_edit)).setText(other.getLogin());
        assertNull(row(list, other.getDisplay_name()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After that second, the header counts one user found online.
        assertEquals(screen.getString(R.string.friends_add_search_header_online, 1),
                ((TextView) list.findViewById(R.id.user_item_header_title_text)).getText().toString());
        View button = add(list, other);

        assertFalse(button.isEnabled());
        assertEquals(PersonStatus.PENDING, status(other, me.getLogin()));
    }

    @Test
    public void theSearchPlaceholderAsksForANameAsNamesAreWhatIsListed() throws Exception {
        String login = TestServer.newLogin();
        // Zoe's login and her display name differ, and that gap is what the test relies on.
        UserService.Create(login, TestServer.PASSWORD, login + "@mail.example", "Zoe", new DateTime(0L));
        FriendsAddSearchActivity screen = Robolectric.buildActivity(FriendsAddSearchActivity.class).setup().get();

        // The server finds Zoe by her login; the list keeps those whose name holds the text.
        ((EditText) screen.findViewById(R.id.friends_add_search_edit)).setText(login);
        // The server finds Zoe by her login, but the list keeps only rows whose name holds the
        // typed text, so nothing is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.friends_add_search_placeholder_layout).getVisibility());
        // With no row, the placeholder asks for a name.
        assertEquals("Type a name.", ((TextView) screen.findViewById(R.id.friends_add_search_placeholder_description_text)).getText().toString());
    }

    /** Opens the invitations screen, which lists the friend requests the server holds. */
    private FriendsInvitationsActivity invitations() {
        // The other user asks first, so the screen opens with one invitation.
        FriendScreens.ask(other, me);
        FriendsInvitationsActivity screen = Robolectric.buildActivity(FriendsInvitationsActivity.class).setup().get();
        idle();
        // The plural title string is formatted with the count, 1.
        assertEquals(screen.getString(R.string.friends_invitations_view_title_plural, 1),
                ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        return screen;
    }

    @Test
    public void anInvitationIsAccepted() throws Exception {
        FriendsInvitationsActivity screen = invitations();

        // On the invitations screen the add button accepts the request, so the relation becomes a
        // friendship.
        View button = add((RecyclerView) screen.findViewById(R.id.friends_invitations_recycler), other);

        assertFalse(button.isEnabled());
        assertEquals(PersonStatus.FRIEND, status(other, me.getLogin()));
    }

    @Test
    public void theProfileDialogBlocksTheUser() throws Exception {
        FriendsInvitationsActivity screen = invitations();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.friends_invitations_recycler);

        row(list, other.getDisplay_name()).performClick();
        idle();
        ProfileDialogFragment dialog = null;
        // The dialog is found among the fragments of the screen's manager; if several match, the
        // last one is kept.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileDialogFragment) {
                dialog = (ProfileDialogFragment) fragment;
            }
        }
        View view = dialog.getView();
        assertEquals(other.getDisplay_name(), ((TextView) view.findViewById(R.id.profile_name_text)).getText().toString());
        // Before the block, the dialog shows the request as pending.
        assertEquals(screen.getString(R.string.profile_friend_status_pending),
                ((TextView) view.findViewById(R.id.profile_status_text)).getText().toString());
        // Blocking closes the dialog, removes the relation on the server and the row from the
        // list, and leaves the placeholder shown.
        view.findViewById(R.id.profile_block_button).performClick();
        idle();

        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        assertNull(status(other, me.getLogin()));
        assertNull(row(list, other.getDisplay_name()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.friends_invitations_placeholder_layout).getVisibility());
        Realm realm = Realm.getDefaultInstance();
        // The user stored on the device is marked as blocked.
        assertEquals(com.eltaren.realm_models.User.Status.BLOCKED, UserBusiness.GetLocal(realm, FriendScreens.id(other)).getStatus());
        realm.close();
    }
}
