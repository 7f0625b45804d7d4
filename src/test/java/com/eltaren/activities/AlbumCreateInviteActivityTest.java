/*
 * Drives the newer app's create-and-invite screen against the test server: users are made and
 * befriended on the server, the owner is signed into the newer app, and the friends are fetched
 * into Realm before the screen opens. The first test ticks two of three friends and confirms on
 * the server that one album exists and that only the two ticked friends are invited to it; the
 * others check that phone contacts share the list with friends and that names are laid out beside
 * the tick boxes.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.User;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.services.AlbumService;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** In the newer app: an album created with two friends invited to it, or phone contacts. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCreateInviteActivityTest {

    @Test
    public void albumIsCreatedWithTheTwoFriendsPicked() throws Exception {
        AlbumScreens.runTasksInline();
        User first = TestServer.newUser();
        User second = TestServer.newUser();
        User other = TestServer.newUser();
        User owner = TestServer.signIn();
        // other is befriended too but left unticked, so the final check shows the invitations
        // follow the ticks, not the friend list.
        for (User friend : List.of(first, second, other)) {
            AlbumScreens.makeFriends(owner, friend);
        }
        NewerAlbums.signIn(owner);
        // UserBusiness.List fills this Realm with the owner's friends for the screen to list; each
        // getDefaultInstance() is matched by a close().
        Realm realm = Realm.getDefaultInstance();
        assertFalse(UserBusiness.List(NewerAlbums.app(), realm).getIsError());
        realm.close();

        // Opened with no album: the album is made when the picked friends are invited.
        AlbumCreateInviteActivity create = NewerAlbums.start(AlbumCreateInviteActivity.class,
                new Intent(NewerAlbums.app(), AlbumCreateInviteActivity.class));
        RecyclerView friends = NewerAlbums.layOut((RecyclerView) create.findViewById(R.id.create_invite_friends_recycler));
        AlbumScreens.rowWithText(friends, first.getDisplay_name()).performClick();
        // The list is laid out again after the first tick, so the second row is found among the
        // views as they stand then.
        AlbumScreens.rowWithText(NewerAlbums.layOut(friends), second.getDisplay_name()).performClick();
        // The title counts the ticked rows: two picks give 2 selected.
        assertEquals("2 selected", create.getSupportActionBar().getTitle());
        shadowOf(create).clickMenuItem(R.id.menu_done);
        SharedAlbum.idle();

        assertTrue(create.isFinishing());
        List<Album> albums = AlbumService.List(id(owner), owner.getToken());
        // The owner is a new user, so a single album here is the one this screen made.
        assertEquals(1, albums.size());
        for (User friend : List.of(first, second)) {
            List<Album> invitations = AlbumService.ListInvitations(id(friend), friend.getToken());
            assertEquals(1, invitations.size());
            assertEquals(albums.get(0).getAlbum_id(), invitations.get(0).getAlbum_id());
        }
        assertTrue(AlbumService.ListInvitations(id(other), other.getToken()).isEmpty());
    }

    /** Opens the screen with a friend loaded and Carol in the phone's contacts, the permission given. */
    private static RecyclerView friendAndContact(User friend) throws Exception {
        AlbumScreens.runTasksInline();
        User owner = TestServer.signIn();
        AlbumScreens.makeFriends(owner, friend);
        NewerAlbums.signIn(owner);
        Realm realm = Realm.getDefaultInstance();
        assertFalse(UserBusiness.List(NewerAlbums.app(), realm).getIsError());
        realm.close();
        PhoneContacts.install().add("Carol", "+33" + TestServer.newPhoneNumber());
        // The permission is granted before the screen starts, so it can read Carol from the
        // contacts when it loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AlbumCreateInviteActivity screen = NewerAlbums.start(AlbumCreateInviteActivity.class,
                new Intent(NewerAlbums.app(), AlbumCreateInviteActivity.class));
        return NewerAlbums.layOut((RecyclerView) screen.findViewById(R.id.create_invite_friends_recycler));
    }

    @Test
    public void phoneContactsAreListedUnderTheFriends() throws Exception {
        RecyclerView list = friendAndContact(TestServer.newUser());

        assertNotNull(AlbumScreens.rowWithText(list, "Carol"));
    }

    @Test
    public void rowsShowTheNameBesideTheTickBox() throws Exception {
        User friend = TestServer.newUser();
        RecyclerView list = friendAndContact(friend);

        View friendRow = AlbumScreens.rowWithText(list, friend.getDisplay_name());
        // A width above zero shows that each name view was laid out; friend rows and contact rows
        // use different name views.
        assertTrue(friendRow.findViewById(R.id.user_item_normal_name_text).getWidth() > 0);
        assertTrue(AlbumScreens.rowWithText(list, "Carol").findViewById(R.id.user_item_contact_name_text).getWidth() > 0);
    }
}
