/*
 * Tests the helpers that work over the Realm store: album notifications drawn from stored albums,
 * reading an album back out of its share link, the account context surviving a process restart,
 * and the comparators that sort query results. Before each test the default Realm is opened and
 * emptied of accounts, albums, guests and users, and it is closed after. Notifications are read
 * from Robolectric's shadow notification manager, where each notification's id is its album's id.
 */
package com.eltaren.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.activities.StartActivity;
import com.eltaren.comparators.AlbumDateComparator;
import com.eltaren.comparators.GuestNameComparator;
import com.eltaren.comparators.UserNameComparator;
import com.eltaren.realm_models.Account;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_business.AccountBusiness;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.User;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The newer version's layer over its Realm store: album notifications drawn from the stored
 * albums, a share link's album read back, the signed-in account as the next process's context,
 * and the comparators that order what a query returns.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerHelpersTest {

    /**
     * One hour in milliseconds, used to put album end times either side of now.
     */
    private static final long HOUR = 3600000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private Realm realm;

    @Before
    public void emptyStore() {
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Only these four classes are cleared, so any other stored type carries over between
        // tests.
        for (Class<? extends RealmObject> stored : List.of(Account.class, Album.class, Guest.class, User.class)) {
            realm.where(stored).findAll().deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    @After
    public void close() {
        realm.close();
    }

    @Test
    public void albumNotificationsFollowTheStoredAlbums() {
        long now = System.currentTimeMillis();
        // Six cases: an invitation with an owner, a running joined album, an ended one not yet
        // seen, an ended one already seen, a left album and a muted one.
        Album invited = album(1, "Party", Album.Status.INVITED, now + HOUR);
        invited.setOwner(user(9, "Bob"));
        store(invited);
        store(album(2, "Picnic", Album.Status.JOINED, now + HOUR));
        store(album(3, "Beach", Album.Status.JOINED, now - HOUR));
        Album seen = album(4, "Seen", Album.Status.JOINED, now - HOUR);
        // Setting discovered_at after the end time marks album 4 as already opened.
        seen.setDiscovered_at(now - 1);
        store(seen);
        store(album(5, "Left", Album.Status.LEFT, now + HOUR));
        Album muted = album(6, "Quiet", Album.Status.JOINED, now + HOUR);
        muted.setMuted(true);
        store(muted);

        NotificationUtils.UpdateAlbumsNotifications(app, realm, true);

        // The invitation names its owner and album, the running album is titled by name with a
        // deadline text, and only the unseen ended album gets a "ready" text; seen, left and muted
        // albums get none.
        assertEquals("Bob invited you to the album Party", text(1));
        assertEquals("Picnic", notification(2).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(text(2).startsWith("Take your photos until "));
        assertEquals("The pictures of Beach are ready to see", text(3));
        assertNull(notification(4));
        assertNull(notification(5));
        assertNull(notification(6));
        // Tapping the ended album's notification opens StartActivity with the album id and the
        // released flag as extras.
        Intent tapped = shadowOf(notification(3).contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("notification_released", false));
        assertEquals(3L, tapped.getLongExtra("album_id", 0));

        // The ended album is opened and the running one left
        realm.beginTransaction();
        // Marking album 3 seen and album 2 left makes the next update cancel both notifications,
        // while the invitation's stays.
        realm.where(Album.class).equalTo("album_id", 3L).findFirst().setDiscovered_at(now);
        realm.where(Album.class).equalTo("album_id", 2L).findFirst().setStatus(Album.Status.LEFT);
        realm.commitTransaction();
        NotificationUtils.UpdateAlbumsNotifications(app, realm, true);

        assertNull(notification(2));
        assertNull(notification(3));
        assertEquals("Bob invited you to the album Party", text(1));

        // Declined from the list, then album notifications switched off
        NotificationUtils.RemoveNotification(app, 1);
        assertNull(notification(1));
        // commit writes the preference synchronously; with album notifications off, the next
        // update leaves no notifications at all, even for a newly stored running album.
        SharedPreferencesUtils.GetNotificationsPreferences(app).edit().putBoolean(SharedPreferencesUtils.NOTIFICATION_ALBUM, false).commit();
        store(album(7, "Later", Album.Status.JOINED, now + HOUR));
        NotificationUtils.UpdateAlbumsNotifications(app, realm, true);
        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
    }

    @Test
    public void shareLinkOfAnAlbumGivesItBackWhenScanned() throws Exception {
        com.eltaren.database.model.User user = TestServer.newUser();
        // Signing in with a server user's credentials stores the Account in Realm.
        AccountBusiness.SignInLegacy(app, realm, user.getLogin(), TestServer.PASSWORD);
        long albumId = AlbumBusiness.Create(app, realm, "Party").getData();
        // The link's "album" query parameter holds the album as JSON, which ParseAlbum turns back
        // into id, title and end time.
        String link = AlbumBusiness.Link(app, realm, albumId).getData();

        Album scanned = NotificationUtils.ParseAlbum(new JSONObject(Uri.parse(link).getQueryParameter("album")));

        assertEquals(albumId, scanned.getAlbum_id());
        assertEquals("Party", scanned.getTitle());
        assertEquals(AlbumBusiness.GetLocal(realm, albumId).getEnds_at(), scanned.getEnds_at());
    }

    @Test
    public void signedInAccountIsTheContextOfTheNextProcessUntilLogout() throws Exception {
        com.eltaren.database.model.User user = TestServer.newUser();
        AccountBusiness.SignInLegacy(app, realm, user.getLogin(), TestServer.PASSWORD);
        // Read before the reset so its id and token can be compared with what the new context
        // loads.
        Account account = realm.where(Account.class).findFirst();

        // After the singleton is dropped, UserContext.getInstance must rebuild the account id and
        // token from what sign-in persisted; after logout it rebuilds id 0 and a null token.
        newProcess();
        assertEquals(account.getAccount_id(), UserContext.getInstance(app).getAccountId());
        assertEquals(account.getToken(), UserContext.getInstance(app).getAccountToken());

        AccountBusiness.LogoutLocal(app, realm);
        newProcess();
        assertEquals(0L, UserContext.getInstance(app).getAccountId());
        assertNull(UserContext.getInstance(app).getAccountToken());
    }

    @Test
    public void comparatorsOrderWhatAQueryReturns() {
        store(user(1, "bob"));
        store(user(2, "Carl"));
        store(user(3, "alice"));
        // copyFromRealm gives detached objects that Collections.sort can reorder; the expected
        // order alice, bob, Carl puts lowercase names before "Carl", so case is ignored.
        List<User> users = realm.copyFromRealm(realm.where(User.class).findAll());
        Collections.sort(users, new UserNameComparator());
        assertEquals(List.of("alice", "bob", "Carl"), names(users));

        long now = System.currentTimeMillis();
        // AlbumDateComparator orders by end, then start: album 3 (ends now+1h, starts now-1h),
        // album 2 (ends now+1h, starts now), album 1 (ends now+2h).
        Album late = album(1, "Late", Album.Status.JOINED, now + 2 * HOUR);
        Album sameEndLaterStart = album(2, "Same end, later start", Album.Status.JOINED, now + HOUR);
        sameEndLaterStart.setStarts_at(now);
        Album sameEndEarlierStart = album(3, "Same end, earlier start", Album.Status.JOINED, now + HOUR);
        sameEndEarlierStart.setStarts_at(now - HOUR);
        store(late);
        store(sameEndLaterStart);
        store(sameEndEarlierStart);
        // The status is queried through its stored string field, by the enum constant's name.
        List<Album> albums = realm.copyFromRealm(realm.where(Album.class).equalTo("statusRaw", "JOINED").findAll());
        Collections.sort(albums, new AlbumDateComparator());
        assertEquals(3L, albums.get(0).getAlbum_id());
        assertEquals(2L, albums.get(1).getAlbum_id());
        assertEquals(1L, albums.get(2).getAlbum_id());

        // One guest per stored user, with id "g" followed by the user id.
        for (User user : realm.where(User.class).findAll()) {
            Guest guest = new Guest();
            guest.setGuest_id("g" + user.getUser_id());
            guest.setUser(user);
            store(guest);
        }
        // Depth 1 copies each guest together with its user, so getUser works on the detached
        // copies that the name comparator reads.
        List<Guest> guests = realm.copyFromRealm(realm.where(Guest.class).findAll(), 1);
        Collections.sort(guests, new GuestNameComparator());
        assertEquals("alice", guests.get(0).getUser().getName());
        assertEquals("Carl", guests.get(2).getUser().getName());
    }

    /**
     * Each object goes in its own transaction; copyToRealmOrUpdate replaces any object with the
     * same primary key.
     */
    private void store(RealmObject object) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
    }

    private static Album album(long id, String title, Album.Status status, long endsAt) {
        Album album = new Album();
        album.setAlbum_id(id);
        album.setTitle(title);
        album.setStatus(status);
        album.setScope(Album.Scope.EVERYONE);
        // Every album starts two hours before it ends and is open to everyone.
        album.setStarts_at(endsAt - 2 * HOUR);
        album.setEnds_at(endsAt);
        return album;
    }

    private static User user(long id, String name) {
        User user = new User();
        user.setUser_id(id);
        user.setName(name);
        // Every test user is a normal friend.
        user.setStatus(User.Status.FRIEND);
        user.setType(User.Type.NORMAL);
        return user;
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.getName());
        }
        return names;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(int id) {
        return shadowOf(manager()).getNotification(id);
    }

    private String text(int id) {
        // Fails with an exception if no notification has that id.
        return notification(id).extras.getString(Notification.EXTRA_TEXT);
    }

    /** A new process starts without the account context that the last one held. */
    private static void newProcess() throws Exception {
        // Setting the static instance field to null through reflection makes the next getInstance
        // load the context again.
        Field instance = UserContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
