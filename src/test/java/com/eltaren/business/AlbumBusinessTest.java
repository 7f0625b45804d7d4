/*
 * Robolectric tests of album flows against the test server: creating an album, syncing the list
 * back after the local copy is deleted, inviting a guest, and accepting an invitation. Some tests
 * delete the local row before calling List so that what they read afterwards must have come from
 * the server. Steps done as another user go through AlbumService with that user's id and token,
 * while AlbumBusiness calls act for the signed-in user.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Create an album (CreateFirstActivity), list albums (HomeActivity), invite (InviteActivity) and join (NotificationsListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class AlbumBusinessTest {

    @Test
    public void createdAlbumIsTheCurrentOneAndListsBackFromTheServer() throws Exception {
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", true);
        // A freshly created album is returned as the ongoing main one.
        assertEquals(albumId, AlbumBusiness.GetOngoingMainLocal().getAlbum_id());

        // Deleting the local row first means List must refetch it, so every field checked below
        // comes from the server.
        AlbumBusiness.DeleteLocal(albumId);
        assertTrue(AlbumBusiness.List());

        Album album = AlbumBusiness.GetLocal(albumId);
        assertEquals("Beach day", album.getTitle());
        assertEquals(owner.getLogin(), album.getOwner_login());
        assertTrue(album.getPublic_album());
        assertEquals(AlbumStatus.ONGOING, album.getStatus());
    }

    @Test
    public void albumStartsNowWhateverTheDeviceTimeZone() throws Exception {
        DateTimeZone zone = DateTimeZone.getDefault();
        // With the default zone at UTC+2, a begin date written or read without its zone would be
        // off by two hours, far outside the one-minute tolerance below.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(2));
        try {
            TestServer.signIn();
            Long albumId = TestServer.createAlbum("Late party", true);
            AlbumBusiness.DeleteLocal(albumId);
            assertTrue(AlbumBusiness.List());

            long start = AlbumBusiness.GetLocal(albumId).getBegin_date().getMillis();
            // The begin date must lie within 60,000 ms, one minute, of the current time.
            assertTrue(Math.abs(start - System.currentTimeMillis()) < 60_000);
        } finally {
            // Restoring the default zone keeps the change from leaking into later tests in the
            // same JVM.
            DateTimeZone.setDefault(zone);
        }
    }

    @Test
    public void invitedUserGetsTheInvitationFromTheOwner() throws Exception {
        User guest = TestServer.newUser();
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Party night", false);

        assertTrue(AlbumBusiness.Invite(albumId, List.of(guest.getLogin())));

        // The guest flag on the album-person row shows the invite was also recorded locally.
        assertTrue(DatabaseManager.getInstance().getHelper().getAlbum_PersonDAO().find(albumId, guest.getLogin()).getGuest());
        // Invitations are then read as the guest, through the service with the guest's own id and
        // token.
        List<Album> invitations = AlbumService.ListInvitations(Long.parseLong(guest.getId()), guest.getToken());
        assertEquals(1, invitations.size());
        assertEquals(albumId, invitations.get(0).getAlbum_id());
        assertEquals(owner.getLogin(), invitations.get(0).getInvited_by());
    }

    @Test
    public void joinedInvitationBecomesTheCurrentAlbumWithBothAttending() throws Exception {
        User owner = TestServer.newUser();
        Long ownerId = Long.parseLong(owner.getId());
        // The album is created as the other user so the signed-in user can only be a guest.
        Long albumId = AlbumService.Create(ownerId, owner.getToken(), "Wedding", 0.0, DateTime.now(), 1L, 0L)
                .getData().getAlbum_id();
        User guest = TestServer.signIn();
        assertTrue(AlbumService.Invite(ownerId, owner.getToken(), albumId, List.of(guest.getLogin())));

        // ListInvitations stores the invitation locally with status INVITATION and the inviter's
        // login.
        assertTrue(AlbumBusiness.ListInvitations());
        Album invitation = AlbumBusiness.GetLocal(albumId);
        assertEquals(AlbumStatus.INVITATION, invitation.getStatus());
        assertEquals(owner.getLogin(), invitation.getInvited_by());

        assertFalse(AlbumBusiness.Accept(albumId).getIsError());
        // Accepting makes the album the ongoing main one.
        assertEquals(AlbumStatus.ONGOING_MAIN, AlbumBusiness.GetLocal(albumId).getStatus());

        // The lobby's guest list, from the server: both now attend.
        assertTrue(AlbumBusiness.ListParticipants(albumId));
        Set<String> attending = new HashSet<>();
        // Collecting logins into a set makes the check independent of order.
        for (Person person : ParticipantBusiness.ListAttendantsLocal(albumId)) {
            attending.add(person.getLogin());
        }
        assertEquals(Set.of(owner.getLogin(), guest.getLogin()), attending);
    }
}
