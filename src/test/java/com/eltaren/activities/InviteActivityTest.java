/*
 * Tests InviteActivity as reached from the lobby, using the AlbumScreens helpers to open screens
 * and let tasks finish. Each test sets owner and albumId before calling openFromLobby, which reads
 * albumId. One test checks that only the ticked friend gets an invitation, read from each friend's
 * invitation list on the server. The other checks the share intent that carries the album link.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the lobby, invite friends to the album, or share its link outside the app. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    User owner;
    Long albumId;

    @Before
    public void setUp() throws Exception {
        // Called before any screen is built, so the tasks the screens start finish in step with
        // the test.
        AlbumScreens.runTasksInline();
    }

    /** Opens the invite screen from the lobby's "Invite friends" button. */
    private InviteActivity openFromLobby() {
        LobbyActivity lobby = AlbumScreens.open(LobbyActivity.class, albumId);
        RecyclerView participants = (RecyclerView) lobby.findViewById(R.id.lobby_recycler_view);
        // Row 1 of the lobby list holds the add-friends button. The click only records the
        // InviteActivity intent, which is then built by hand from that same intent.
        AlbumScreens.row(participants, 1).findViewById(R.id.participant_item_add_friends_button).performClick();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), intent.getComponent().getClassName());
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        AlbumScreens.idle();
        return invite;
    }

    @Test
    public void checkedFriendIsInvited() throws Exception {
        User friend = TestServer.newUser();
        User otherFriend = TestServer.newUser();
        // Both friends exist before the owner signs in; friendships are made afterwards, from the
        // owner's side.
        owner = TestServer.signIn();
        AlbumScreens.makeFriends(owner, friend);
        AlbumScreens.makeFriends(owner, otherFriend);
        // Friends are loaded after both friendships exist, so the invite list can show both.
        AlbumScreens.loadFriends();
        albumId = TestServer.createAlbum("Birthday", true);

        InviteActivity invite = openFromLobby();
        assertEquals("Birthday", invite.getSupportActionBar().getTitle());
        RecyclerView friends = (RecyclerView) invite.findViewById(R.id.invite_recycler_view);
        // Only the first friend is ticked before the menu action sends; the second friend shows
        // that an unticked entry gets nothing.
        AlbumScreens.rowWithText(friends, "@" + friend.getLogin()).findViewById(R.id.invite_friend_item_checkbox).performClick();
        shadowOf(invite).clickMenuItem(R.id.menu_invite);
        AlbumScreens.idle();

        // Sending finishes the screen.
        assertTrue(invite.isFinishing());
        List<Album> invitations = AlbumService.ListInvitations(id(friend), friend.getToken());
        assertEquals(1, invitations.size());
        assertEquals(albumId, invitations.get(0).getAlbum_id());
        // The unticked friend has no invitation at all.
        assertTrue(AlbumService.ListInvitations(id(otherFriend), otherFriend.getToken()).isEmpty());
    }

    @Test
    public void albumLinkIsSharedThroughTheSystemChooser() throws Exception {
        owner = TestServer.signIn();
        albumId = TestServer.createAlbum("Concert", true);

        InviteActivity invite = openFromLobby();
        invite.findViewById(R.id.invite_external_button).performClick();
        AlbumScreens.idle();

        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        String link = AlbumService.Link(id(owner), owner.getToken(), albumId).getData();
        // The text is the owner's @login, a fixed phrase, then the link the server gives for this
        // album, fetched again here for comparison.
        assertEquals("@" + owner.getLogin() + " invites you to an album: " + link, text);
    }
}
