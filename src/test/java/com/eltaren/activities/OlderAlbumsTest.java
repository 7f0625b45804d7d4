/*
 * Robolectric tests that drive the older album screens against a test server and check both what
 * each screen shows and what the server then reports. Each test signs in a fresh user through
 * OlderScreens.signIn, which also empties the local database. It builds the other users,
 * friendships and albums with service calls. Where a screen lists local data, the test first runs
 * the matching business call (ListFriendsOnline, ListInvitationsOnline, ListAlbumParticipants) and
 * only then opens the screen. The helpers albumOf, lists and invitation set up server state or
 * read it back for the assertions.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static com.eltaren.activities.FriendScreens.status;
import static com.eltaren.activities.OlderScreens.click;
import static com.eltaren.activities.OlderScreens.clickInDialog;
import static com.eltaren.activities.OlderScreens.dialogText;
import static com.eltaren.activities.OlderScreens.next;
import static com.eltaren.activities.OlderScreens.open;
import static com.eltaren.activities.OlderScreens.tapItem;
import static com.eltaren.activities.OlderScreens.text;
import static com.eltaren.activities.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.activities.adapters.AlbumListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Older: an album created with friends, joined and left, its participants. */
@RunWith(RobolectricTestRunner.class)
public class OlderAlbumsTest {

    /** An album of another user, created on their device. */
    private static Long albumOf(User owner, String title) {
        // Creates the album on the server under the owner's own token, starting now, and returns
        // the album id from the response data.
        return AlbumService.Create(id(owner), owner.getToken(), title, 0.0, DateTime.now(), 1L, 0L).getData().getAlbum_id();
    }

    /**
     * Linear scan that reports whether any album in the list has this id; an empty list gives
     * false.
     */
    private static boolean lists(List<Album> albums, Long albumId) {
        for (Album album : albums) {
            // equals rather than == because both sides are boxed Long values, and == would compare
            // object identity.
            if (album.getAlbum_id().equals(albumId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server for the user's pending invitations and returns the id of the first one with
     * this exact title, or null when none matches. Every user here is new, so a title identifies
     * one album.
     */
    private static Long invitation(User user, String title) {
        for (Album album : AlbumService.ListInvitations(id(user), user.getToken())) {
            if (album.getTitle().equals(title)) {
                return album.getAlbum_id();
            }
        }
        return null;
    }

    /**
     * The invite screen sends the picked friends on to the create screen. A title that is refused
     * keeps the user on the create screen, and the title that is accepted creates the album with
     * the friend invited.
     */
    @Test
    public void anAlbumIsCreatedWithTheFriendsPickedForIt() throws Exception {
        User friend = TestServer.newUser();
        User user = OlderScreens.signIn();
        AlbumScreens.makeFriends(user, friend);
        // The invite grid is searched by the friend's display name, so the friend list is fetched
        // before the screen opens. The assertion stops the test if that fetch returns false.
        assertTrue(UserBusiness.ListFriendsOnline());

        InviteFriendsActivity invite = open(InviteFriendsActivity.class, null);
        tapItem((GridView) invite.findViewById(R.id.invite_friend_gridview), friend.getDisplay_name());
        click(invite, R.id.invite_friends_next);
        // next throws an AssertionError unless the invite screen actually started
        // AlbumCreateActivity.
        AlbumCreateActivity create = next(invite, AlbumCreateActivity.class);

        type(create, R.id.album_create_title, "Bbq");
        click(create, R.id.album_create_button);
        // "Bbq" must bring up the title error dialog and "Beach day" must pass, so the title check
        // draws its line between these two inputs.
        assertEquals(create.getString(R.string.dialog_message_album_create_title_error), dialogText(R.id.information_dialog_text));

        type(create, R.id.album_create_title, "Beach day");
        click(create, R.id.album_create_button);

        // Finishing is the create screen's sign of success. The server is then checked from both
        // sides: the friend holds an invitation and the creator's album list holds the album.
        assertTrue(create.isFinishing());
        Long albumId = invitation(friend, "Beach day");
        assertTrue(albumId != null);
        assertTrue(lists(AlbumService.List(id(user), user.getToken()), albumId));
        // Both screens close once the album exists.
        shadowOf(invite).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
        // receiveResult passes the create screen's result code to the invite screen, which must
        // then finish too.
        assertTrue(invite.isFinishing());
    }

    /**
     * A guest opens an album owned by someone else from its invitation, joins it, and leaves it
     * again after a confirmation.
     */
    @Test
    public void anOngoingAlbumIsJoinedThenLeft() throws Exception {
        User owner = TestServer.newUser();
        User user = OlderScreens.signIn();
        Long albumId = albumOf(owner, "Party");
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(user.getLogin()));
        // The invitations, as the older home's invitations tab stores them and lists them.
        assertTrue(AlbumBusiness.ListInvitationsOnline());
        // signIn emptied the local database and only one invitation exists, so the first stored
        // invitation is the "Party" album.
        com.eltaren.sqlite.model.Album invitation = AlbumBusiness.ListLocalInvitations().get(0);
        // getView gets a null convertView, so the adapter inflates a fresh row; the new
        // FrameLayout only serves as a parent for that inflation.
        View row = new AlbumListAdapter(RuntimeEnvironment.getApplication(), List.of(invitation))
                .getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // The guests label must show the sum of the two counts the server sent. For example, 1
        // guest and 1 attendant would show "2".
        assertEquals(String.valueOf(invitation.getGuest_count() + invitation.getAttendant_count()),
                ((TextView) row.findViewById(R.id.invitation_album_item_guests)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.invitation_album_item_photos_count)).getText().toString());

        AlbumOngoingActivity ongoing = open(AlbumOngoingActivity.class, new Intent().putExtra("album_id", String.valueOf(albumId)));
        assertEquals("Party", text(ongoing, R.id.ongoing_album_title));
        // "(1)" means only the owner attends before the user joins. In
        // aJoinedAlbumShowsTheAttendeesTheServerLists, two more people join and the total reaches
        // 3.
        assertEquals("(1)", text(ongoing, R.id.album_ongoing_attending_count));
        // A guest who is not the owner does not get the invite button.
        // theOwnerInvitesFriendsIntoTheOngoingAlbum shows the owner tapping it.
        assertEquals(View.GONE, ongoing.findViewById(R.id.ongoing_album_invite_friend).getVisibility());

        click(ongoing, R.id.join_ongoing_album_button);
        // Joining swaps in the quit button, and the server now counts the album among the user's
        // albums.
        assertEquals(View.VISIBLE, ongoing.findViewById(R.id.quit_ongoing_album_button).getVisibility());
        assertTrue(lists(AlbumService.List(id(user), user.getToken()), albumId));

        click(ongoing, R.id.quit_ongoing_album_button);
        // Leaving is not immediate: the yes/no dialog must show the leave message, and only its
        // accept button goes on.
        assertEquals(ongoing.getString(R.string.dialog_message_album_leave), dialogText(R.id.yes_no_dialog_text));
        clickInDialog(R.id.yes_no_dialog_accept);

        assertTrue(ongoing.isFinishing());
        // After the confirmation the screen closes and the server no longer lists the album for
        // the user.
        assertFalse(lists(AlbumService.List(id(user), user.getToken()), albumId));
    }

    /**
     * The attendee grid on the detail screen must reflect the server's list, including a guest who
     * joined from another device.
     */
    @Test
    public void aJoinedAlbumShowsTheAttendeesTheServerLists() throws Exception {
        User owner = TestServer.newUser();
        User other = TestServer.newUser();
        User user = OlderScreens.signIn();
        Long albumId = albumOf(owner, "Party");
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(user.getLogin(), other.getLogin()));
        assertTrue(AlbumBusiness.ListInvitationsOnline());

        AlbumOngoingActivity ongoing = open(AlbumOngoingActivity.class, new Intent().putExtra("album_id", String.valueOf(albumId)));
        // Another guest joins while the screen is open.
        AlbumService.Join(id(other), other.getToken(), albumId);
        // The other guest joins through the service while the ongoing screen is already open. The
        // user then joins from the screen, and the detail screen is opened only after both have
        // joined.
        click(ongoing, R.id.join_ongoing_album_button);

        AlbumDetailActivity detail = open(AlbumDetailActivity.class, new Intent().putExtra("album_id", String.valueOf(albumId)));
        // 3 = the owner, the other guest and the user.
        assertEquals(3, ((GridView) detail.findViewById(R.id.album_detail_participants)).getAdapter().getCount());
    }

    @Test
    public void theOwnerInvitesFriendsIntoTheOngoingAlbum() throws Exception {
        User friend = TestServer.newUser();
        User user = OlderScreens.signIn();
        AlbumScreens.makeFriends(user, friend);
        assertTrue(UserBusiness.ListFriendsOnline());
        // CreateOnline creates the album for the signed-in user and returns its id as a String,
        // which goes straight into the intent extra.
        String albumId = AlbumBusiness.CreateOnline(RuntimeEnvironment.getApplication(), "Picnic").getData();

        AlbumOngoingActivity ongoing = open(AlbumOngoingActivity.class, new Intent().putExtra("album_id", albumId));
        click(ongoing, R.id.ongoing_album_invite_friend);
        // Only the owner's ongoing screen offers the invite button, and it starts the friend
        // picker, which next requires.
        AlbumOngoingFriendsActivity friends = next(ongoing, AlbumOngoingFriendsActivity.class);
        click(friends, R.id.add_friends_all_button);
        click(friends, R.id.add_friends_done);

        assertTrue(friends.isFinishing());
        // The friend's invitation titled "Picnic" must carry the same album id, converted from the
        // String extra for the comparison.
        assertEquals(Long.valueOf(albumId), invitation(friend, "Picnic"));
    }

    @Test
    public void aParticipantIsAskedAsAFriend() throws Exception {
        User stranger = TestServer.newUser();
        User user = OlderScreens.signIn();
        // The user creates the album, invites a stranger who is not a friend, and the stranger
        // joins, so the stranger appears among the participants without being a friend.
        String albumId = AlbumBusiness.CreateOnline(RuntimeEnvironment.getApplication(), "Concert").getData();
        AlbumService.Invite(id(user), user.getToken(), Long.valueOf(albumId), List.of(stranger.getLogin()));
        AlbumService.Join(id(stranger), stranger.getToken(), Long.valueOf(albumId));
        // The participants, as the album screens store them.
        AlbumBusiness.ListAlbumParticipants(Long.parseLong(albumId));

        // The participants screen takes the album id and its title as extras, and the header must
        // show that title.
        ParticipantActivity participants = open(ParticipantActivity.class,
                new Intent().putExtra("album_id", albumId).putExtra("album_title", "Concert"));
        assertEquals("Concert", text(participants, R.id.view_header));
        tapItem((GridView) participants.findViewById(R.id.album_participant_gridview), stranger.getDisplay_name());
        // The tap opens a friend-invite dialog that names the participant by "@" plus their login.
        assertEquals("@" + stranger.getLogin(), dialogText(R.id.friend_invite_dialog_login));
        clickInDialog(R.id.friend_invite_dialog_add);

        // After the add button, the pair's status is expected to be PENDING.
        assertEquals(PersonStatus.PENDING, status(stranger, user.getLogin()));
    }
}
