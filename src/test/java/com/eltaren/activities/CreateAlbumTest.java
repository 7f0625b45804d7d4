/*
 * Tests the two-step album creation: CreateFirstActivity takes a title and a private choice, and
 * CreateSecondActivity invites friends to the album it was given. Each test signs in on the test
 * server, makes friends there and loads them into the app, then taps through the screens and
 * checks the result with the server's invitation list. Background tasks run inline and
 * AlbumScreens.idle() drains pending work after each tap, so the server calls have finished before
 * any assertion. Also covered: select-all, a refused invitation after the session ends, and an
 * empty title.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;
import com.eltaren.services.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Create an album from the home screen, title and public or private, then invite friends or skip. */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen's background work completes within the idle()
        // that follows a tap.
        AlbumScreens.runTasksInline();
    }

    @Test
    public void privateAlbumIsCreatedAndAFriendIsInvited() throws Exception {
        User friend = TestServer.newUser();
        User owner = TestServer.signIn();
        // Friendship is made on the server first and then loaded into the app, so the invite
        // screen lists the friend.
        AlbumScreens.makeFriends(owner, friend);
        AlbumScreens.loadFriends();

        CreateFirstActivity first = Robolectric.buildActivity(CreateFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.create_first_title_edit)).setText("Ski trip");
        // Picks private, which the assertion on getPublic_album() below checks.
        first.findViewById(R.id.create_first_status_private_layout).performClick();
        // menu_next both creates the album and starts the second screen; the intent carries the
        // new album's id.
        shadowOf(first).clickMenuItem(R.id.menu_next);
        AlbumScreens.idle();

        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(CreateSecondActivity.class.getName(), next.getComponent().getClassName());
        // Defaults to 0 if the extra is missing, which then fails the comparison with the local
        // album's id.
        Long albumId = next.getLongExtra("album_id", 0);
        // The album just created is read back from local storage, so this also checks it was saved
        // on the device.
        Album album = AlbumBusiness.GetOngoingMainLocal();
        assertEquals(albumId, album.getAlbum_id());
        assertEquals("Ski trip", album.getTitle());
        assertFalse(album.getPublic_album());

        CreateSecondActivity second = Robolectric.buildActivity(CreateSecondActivity.class, next).setup().get();
        AlbumScreens.idle();
        RecyclerView list = (RecyclerView) second.findViewById(R.id.create_second_friends_recycler_view);
        // Row 1 holds the header checkbox in the tests below, so the single friend's own checkbox
        // is taken one row further down.
        AlbumScreens.row(list, 2).findViewById(R.id.create_friend_item_checkbox).performClick();
        shadowOf(second).clickMenuItem(R.id.menu_invite);
        AlbumScreens.idle();

        assertTrue(second.isFinishing());
        // Checked from the friend's side with the friend's token: exactly one invitation, to this
        // album, sent by the owner.
        List<Album> invitations = AlbumService.ListInvitations(id(friend), friend.getToken());
        assertEquals(1, invitations.size());
        assertEquals(albumId, invitations.get(0).getAlbum_id());
        assertEquals(owner.getLogin(), invitations.get(0).getInvited_by());
    }

    @Test
    public void selectAllInvitesEveryFriend() throws Exception {
        User friend = TestServer.newUser();
        User otherFriend = TestServer.newUser();
        User owner = TestServer.signIn();
        AlbumScreens.makeFriends(owner, friend);
        AlbumScreens.makeFriends(owner, otherFriend);
        AlbumScreens.loadFriends();
        // The album is made on the server directly, so these tests start at the second screen
        // without going through the first.
        Long albumId = TestServer.createAlbum("Game night", true);

        CreateSecondActivity second = AlbumScreens.open(CreateSecondActivity.class, albumId);
        RecyclerView list = (RecyclerView) second.findViewById(R.id.create_second_friends_recycler_view);
        // The header checkbox selects every friend in the list at once.
        AlbumScreens.row(list, 1).findViewById(R.id.create_friend_item_header_checkbox).performClick();
        Toolbar toolbar = (Toolbar) second.findViewById(R.id.create_second_toolbar);
        // The invite item must be visible once friends are selected, or the click below would test
        // nothing.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_invite).isVisible());
        shadowOf(second).clickMenuItem(R.id.menu_invite);
        AlbumScreens.idle();

        assertEquals(albumId, AlbumService.ListInvitations(id(friend), friend.getToken()).get(0).getAlbum_id());
        assertEquals(albumId, AlbumService.ListInvitations(id(otherFriend), otherFriend.getToken()).get(0).getAlbum_id());
    }

    @Test
    public void invitationsTheServerRefusesKeepTheScreenOpen() throws Exception {
        User friend = TestServer.newUser();
        User owner = TestServer.signIn();
        AlbumScreens.makeFriends(owner, friend);
        AlbumScreens.loadFriends();
        Long albumId = TestServer.createAlbum("Game night", true);
        // The screen is opened while the session is still valid; the password change after this
        // ends it before the invite is sent.
        CreateSecondActivity second = AlbumScreens.open(CreateSecondActivity.class, albumId);
        // The password was changed on another phone, which ends this phone's session.
        UserService.UpdatePassword(id(owner), owner.getToken(), "new-password", TestServer.PASSWORD);

        RecyclerView list = (RecyclerView) second.findViewById(R.id.create_second_friends_recycler_view);
        AlbumScreens.row(list, 1).findViewById(R.id.create_friend_item_header_checkbox).performClick();
        shadowOf(second).clickMenuItem(R.id.menu_invite);
        AlbumScreens.idle();

        // A failed invite keeps the screen open, shows the no-connection toast and leaves the
        // friend with no invitation.
        assertFalse(second.isFinishing());
        assertEquals(second.getString(R.string.shared_no_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(AlbumService.ListInvitations(id(friend), friend.getToken()).isEmpty());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        TestServer.signIn();

        CreateFirstActivity first = Robolectric.buildActivity(CreateFirstActivity.class).setup().get();
        // No title was typed, so the tap on next should be refused before anything is created.
        shadowOf(first).clickMenuItem(R.id.menu_next);
        AlbumScreens.idle();

        assertEquals(first.getString(R.string.dialog_message_album_create_title_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Nothing was started and no ongoing album was stored locally, so the refused title left
        // no trace.
        assertNull(AlbumBusiness.GetOngoingMainLocal());
    }
}
