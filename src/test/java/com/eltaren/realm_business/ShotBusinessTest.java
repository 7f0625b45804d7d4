/*
 * Follows one shot from its owner to a friend against the test server, switching the signed-in
 * user on one Realm with NewerApp.signIn. The two users add each other from both sides. The owner
 * then creates an album, puts two photos in it and makes a shot of them. The friend lists shots
 * and notifications, likes and views the shot, and reads its counts back from Realm. After the
 * owner removes the shot, the friend can no longer get it.
 */
package com.eltaren.realm_business;

import static com.eltaren.realm_business.NewerApp.context;
import static com.eltaren.realm_business.NewerApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.model.User;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_objects.SnapshotCreateRequestObject;
import com.eltaren.realm_objects.SnapshotLikeRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveRequestObject;
import com.eltaren.realm_objects.SnapshotViewRequestObject;
import com.eltaren.realm_objects.SnapshotsListRequestObject;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Shots: created from album medias (ShotCreateActivity), then seen in a friend's feed (HomeShotsFragment, ShotActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShotBusinessTest {

    @Test
    public void friendSeesLikesAndViewsAShotUntilItsOwnerRemovesIt() throws Exception {
        // The owner comes from TestServer.signIn because NewerApp.photos uploads as the user the
        // main version is signed in as.
        User owner = TestServer.signIn(), friend = TestServer.newUser();
        long friendId = Long.parseLong(friend.getId());
        try (Realm realm = Realm.getDefaultInstance()) {
            long ownerId = NewerApp.signIn(realm, owner);
            // Each side adds the other, one while signed in as each, before the shot is made.
            UserBusiness.Add(context(), realm, List.of(user(friendId)));
            NewerApp.signIn(realm, friend);
            UserBusiness.Add(context(), realm, List.of(user(ownerId)));
            NewerApp.signIn(realm, owner);
            long albumId = AlbumBusiness.Create(context(), realm, "Best of").getData();
            SnapshotCreateRequestObject create = new SnapshotCreateRequestObject();
            create.setAlbum_id(albumId);
            // The shot is built from the ids of the two uploaded photos. That count of 2 is
            // checked later on the friend's side.
            create.setMedias_ids(NewerApp.photos(albumId, 2));
            long shotId = ShotBusiness.Create(context(), realm, create).getData();

            NewerApp.signIn(realm, friend);
            // The friend lists shots with a default request, which fills Realm before GetLocal
            // reads the shot.
            assertFalse(ShotBusiness.List(context(), realm, new SnapshotsListRequestObject()).getIsError());
            Snapshot shot = ShotBusiness.GetLocal(realm, shotId);
            assertEquals(ownerId, shot.getOwner().getUser_id());
            assertEquals(2, shot.getMedias().size());
            // Notifications are listed first so ListLocal sees a NEW_SNAPSHOT entry tied to this
            // shot's id.
            assertFalse(NotificationBusiness.List(context(), realm).getIsError());
            assertTrue(NotificationBusiness.ListLocal(realm).stream().anyMatch(notification ->
                    notification.getType() == Notification.Type.NEW_SNAPSHOT
                            && notification.getSnapshot().getSnapshot_id() == shotId));
            SnapshotLikeRequestObject like = new SnapshotLikeRequestObject();
            like.setSnapshotId(shotId);
            like.setLike(true);
            assertFalse(ShotBusiness.Like(context(), realm, like).getIsError());
            SnapshotViewRequestObject view = new SnapshotViewRequestObject();
            view.setSnapshotId(shotId);
            // The view is flagged as the friend's first, and views_count is expected to read 1
            // afterwards.
            view.setFirstTime(true);
            assertFalse(ShotBusiness.View(context(), realm, view).getIsError());
            // Get refreshes the shot in Realm, so the liked flag and both counts read next come
            // from the server.
            assertFalse(ShotBusiness.Get(context(), realm, shotId).getIsError());
            shot = ShotBusiness.GetLocal(realm, shotId);
            assertTrue(shot.getLiked());
            assertEquals(1, shot.getLikes_count());
            assertEquals(1, shot.getViews_count());

            // The owner removes the shot. Back as the friend, Get on the same id must now fail.
            NewerApp.signIn(realm, owner);
            SnapshotRemoveRequestObject remove = new SnapshotRemoveRequestObject();
            remove.setSnapshotId(shotId);
            assertFalse(ShotBusiness.Remove(context(), realm, remove).getIsError());
            NewerApp.signIn(realm, friend);
            assertTrue(ShotBusiness.Get(context(), realm, shotId).getIsError());
        }
    }
}
