/*
 * Drives the album calls of the newer version against the test server. The first test creates an
 * album and invites one guest by user id and one by phone contact, then reads the guests back from
 * Realm. The second test fetches a share link and parses it as a link handler would. It then joins
 * with the link's token and leaves as another user. One Realm instance lasts the whole test while
 * NewerApp.signIn switches the signed-in user, so each business call acts for whoever signed in
 * last.
 */
package com.eltaren.realm_business;

import static com.eltaren.realm_business.NewerApp.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_objects.GuestObject;
import com.eltaren.services.AlbumService;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Albums of the newer version: create and invite (AlbumCreateInviteActivity), guests and link (AlbumGuestsActivity), join and leave. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBusinessTest {

    /**
     * Invites two guests of different kinds and checks the statuses of all three people in the
     * local album.
     */
    @Test
    public void createdAlbumHasTheGuestsInvitedByIdAndByPhone() throws Exception {
        User owner = TestServer.newUser(), friend = TestServer.newUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            long ownerId = NewerApp.signIn(realm, owner);
            long albumId = AlbumBusiness.Create(context(), realm, "Road trip").getData();
            // One guest is given by user id only. The other is given only by a name and a fresh
            // phone number, as a phone-book contact would be.
            GuestObject byId = new GuestObject();
            byId.setUserId(Long.parseLong(friend.getId()));
            GuestObject contact = new GuestObject();
            contact.setName("Bob");
            contact.setPhone("+33" + TestServer.newPhoneNumber());

            assertFalse(GuestBusiness.Invite(context(), realm, albumId, List.of(byId, contact)).getIsError());
            // Guests is called before reading, so the local guest list is the one the server
            // returns after the invitation.
            assertFalse(GuestBusiness.Guests(context(), realm, albumId).getIsError());

            Map<String, Guest.Status> guests = new HashMap<>();
            for (Guest guest : AlbumBusiness.GetLocal(realm, albumId).getGuests()) {
                // The owner is keyed "owner" and every other guest by name, so the contact shows
                // as Bob and the friend by display name. The expected result is owner JOINED and
                // both others INVITED.
                guests.put(guest.getUser().getUser_id() == ownerId ? "owner" : guest.getUser().getName(), guest.getStatus());
            }
            assertEquals(Map.of("owner", Guest.Status.JOINED, friend.getDisplay_name(), Guest.Status.INVITED,
                    "Bob", Guest.Status.INVITED), guests);
            // One backend: the friend's main version lists the invitation.
            assertEquals("Road trip", AlbumService.ListInvitations(Long.parseLong(friend.getId()), friend.getToken())
                    .get(0).getTitle());
        }
    }

    @Test
    public void shareLinkLetsAnotherUserJoinThenLeave() throws Exception {
        User owner = TestServer.newUser(), other = TestServer.newUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            long ownerId = NewerApp.signIn(realm, owner);
            long albumId = AlbumBusiness.Create(context(), realm, "Open party").getData();
            String url = AlbumBusiness.Link(context(), realm, albumId).getData();
            // Link both returns the URL and stores it as the local album's share_url.
            assertEquals(url, AlbumBusiness.GetLocal(realm, albumId).getShare_url());
            // What BranchAlbumDialogFragment reads from the link.
            Uri link = Uri.parse(url);
            // The identity parameter holds the owner's id as text. The album parameter holds a
            // JSON object, and its invitation_token is kept for joining.
            assertEquals(ownerId, Long.parseLong(link.getQueryParameter("identity")));
            String token = new JSONObject(link.getQueryParameter("album")).getString("invitation_token");

            NewerApp.signIn(realm, other);
            // Leaving an album one is no guest of counts as done (album_not_invited).
            assertFalse(AlbumBusiness.Leave(context(), realm, albumId).getIsError());
            // The token with one extra character is refused and the exact token is accepted, so
            // joining depends on the token matching.
            assertTrue(AlbumBusiness.Join(context(), realm, albumId, ownerId, token + "x").getIsError());
            assertFalse(AlbumBusiness.Join(context(), realm, albumId, ownerId, token).getIsError());
            // List refreshes the local albums. After it, the joined album reads as JOINED with the
            // owner as its inviter.
            assertFalse(AlbumBusiness.List(context(), realm).getIsError());
            Album joined = AlbumBusiness.GetLocal(realm, albumId);
            assertEquals(Album.Status.JOINED, joined.getStatus());
            assertEquals(ownerId, joined.getInvited_by().getUser_id());

            // After this Leave the local album is gone at once, and a fresh List does not bring it
            // back.
            assertFalse(AlbumBusiness.Leave(context(), realm, albumId).getIsError());
            assertNull(AlbumBusiness.GetLocal(realm, albumId));
            assertFalse(AlbumBusiness.List(context(), realm).getIsError());
            assertNull(AlbumBusiness.GetLocal(realm, albumId));
            // Joining with neither inviter nor token is refused once the user has left.
            assertTrue(AlbumBusiness.Join(context(), realm, albumId, null, null).getIsError());
        }
    }
}
