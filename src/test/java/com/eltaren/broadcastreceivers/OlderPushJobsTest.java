/*
 * Robolectric tests that broadcast a GCM message into the app and follow it end to end. The
 * broadcast receiver must start GcmIntentService while holding a wake lock. The service is then
 * run on that start intent, and the test checks what it stored and which notification it posted.
 * Tapping the notification must reach StartActivity, whose next started activity is HomeActivity;
 * the tab it shows, or the activity it starts next, tells which screen the push leads to. The
 * helpers chain as gcm, receive (or handle), home, then tab, and every test signs in first.
 */
package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.eltaren.TestServer;
import com.eltaren.activities.ChatActivity;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.SettingsActivity;
import com.eltaren.activities.StartActivity;
import com.eltaren.activities.helpers.GcmIntentService;
import com.eltaren.application.R;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.model.Photo;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Older version: a GCM message reaches GcmBroadcastReceiver, which keeps the device awake
 * while GcmIntentService stores what it carries and notifies it; the notification opens the
 * screen through StartActivity as the main version's does.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPushJobsTest {

    @Test
    public void friendRequestIsNotifiedAndOpensTheFriendsTab() throws Exception {
        TestServer.signIn();

        Intent started = receive(gcm("friend_request").putExtra("login", "bob").putExtra("name", "Bob"));

        // The receiver must take the wake lock before the service runs, and the service must
        // release it once it has handled the intent, so the lock is checked on both sides of
        // Host.run.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Host.run(GcmIntentService.class, started);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification notification = Host.notification(GcmIntentService.NOTIFICATION_ID_FRIEND);
        assertEquals("Bob wants to be your friend", notification.extras.getString(Notification.EXTRA_TEXT));
        // Page index 4 of the home ViewPager is the one a friend-request tap must select; the
        // album invitation below expects index 3.
        assertEquals(4, tab(home(notification)));
    }

    @Test
    public void albumInvitationIsStoredNotifiedAndOpensTheInvitations() throws Exception {
        TestServer.signIn();

        // The alert extra is a JSON string whose loc-args array fills the notification text: here
        // the first argument becomes the inviter's name and the second the album title in the
        // expected text.
        handle(gcm("album_invitation").putExtra("album_id", "777").putExtra("title", "Party").putExtra("owner_login", "bob")
                .putExtra("guest_count", "3").putExtra("start_at", "2026-01-01T10:00:00").putExtra("end_at", "2026-01-02T10:00:00")
                .putExtra("alert", "{\"loc-args\":[\"Bob\",\"Party\"]}"));

        // The album is looked up by the same string id the push carried, and must already be
        // stored with status INVITATION.
        assertEquals(AlbumStatus.INVITATION, DatabaseManager.getInstance().getHelper().getAlbumDAO().findById("777").getStatus());
        Notification notification = Host.notification(GcmIntentService.NOTIFICATION_ID_ALBUM);
        assertEquals("Bob invited you to the album Party", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, tab(home(notification)));
    }

    @Test
    public void chatMessageIsNotifiedAndOpensTheChat() throws Exception {
        TestServer.signIn();
        // The album is created on the test server first so the chat push refers to a real album
        // id, and its title matches the second loc-arg.
        Long albumId = TestServer.createAlbum("Picnic", false);

        // Three loc-args here: the first two form the notification title ("X in Y") and the third
        // becomes the body text.
        handle(gcm("msg").putExtra("album_id", albumId.toString()).putExtra("message_id", "41")
                .putExtra("alert", "{\"loc-args\":[\"Bob\",\"Picnic\",\"See you there\"]}"));

        Notification notification = Host.notification(GcmIntentService.NOTIFICATION_ID_MESSAGE);
        assertEquals("Bob in Picnic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you there", notification.extras.getString(Notification.EXTRA_TEXT));
        // HomeActivity built from the forwarded intent starts ChatActivity straight away, carrying
        // the album id as a long extra.
        Intent chat = shadowOf(Robolectric.buildActivity(HomeActivity.class, home(notification)).setup().get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(albumId.longValue(), chat.getLongExtra("album_id", 0));
    }

    @Test
    public void switchedOffFriendRequestsAreNotNotifiedButServerTextsAre() throws Exception {
        TestServer.signIn();
        // One click flips friend-request notifications off, which shows they were on before the
        // click.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_notification_friends_switch).performClick();
        settings.finish();

        handle(gcm("friend_request").putExtra("login", "bob").putExtra("name", "Bob"));
        // A text push is not governed by that switch: it is still posted, under the message
        // notification id, and its tap leads to HomeActivity.
        handle(gcm("text").putExtra("title", "Eltaren").putExtra("message", "New version"));

        // This relies on Host.notification returning null when nothing was posted under that id.
        assertNull(Host.notification(GcmIntentService.NOTIFICATION_ID_FRIEND));
        Notification notification = Host.notification(GcmIntentService.NOTIFICATION_ID_MESSAGE);
        assertEquals("New version", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class.getName(), home(notification).getComponent().getClassName());
    }

    @Test
    public void deletedPhotoLeavesTheLocalDatabase() throws Exception {
        TestServer.signIn();
        // The photo row is created directly in the local table so the deletion push has a row to
        // remove; its id is the string "345" here but is looked up below as the long 345.
        Photo photo = new Photo("345", "http://127.0.0.1/img/345", DateTime.now(), "bob", 0L, 0L);
        DatabaseManager.getInstance().getHelper().getPhotoDAO().create(photo);

        handle(gcm("photo_deleted").putExtra("photo_id", "345"));

        assertNull(DatabaseManager.getInstance().getHelper().getPhotoDAO().findById(345L));
        // A deletion posts nothing: no notification of any id remains.
        assertEquals(0, Host.notificationCount());
    }

    /** A GCM message of this type, as Google's push service broadcasts it to the app. */
    private static Intent gcm(String type) {
        // The package and category both name this app so the broadcast reaches its own receiver,
        // and the type extra selects how the service treats the message, as the tests with
        // different types show.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Host.app().getPackageName())
                .addCategory(Host.app().getPackageName()).putExtra("type", type);
    }

    /** The message is delivered; gives the start of the service that the receiver woke. */
    private static Intent receive(Intent message) {
        // Host.idle lets the queued broadcast reach the receiver before the test looks for the
        // service it started.
        Host.app().sendBroadcast(message);
        Host.idle();
        Intent started = Host.startedService(GcmIntentService.class);
        // Failing here with this message points at the receiver, not the service, as the step that
        // broke.
        assertNotNull("GcmBroadcastReceiver started no GcmIntentService", started);
        return started;
    }

    /**
     * Delivers the message and runs the service on the very intent the receiver started, for the
     * tests that do not check the wake lock.
     */
    private static void handle(Intent message) {
        Host.run(GcmIntentService.class, receive(message));
    }

    /** Taps the notification: StartActivity, signed in, opens Home with what it carries. */
    private static Intent home(Notification notification) throws Exception {
        Intent tapped = Host.tap(notification);
        // The notification's content intent must target StartActivity, not the final screen
        // directly.
        assertEquals(StartActivity.class.getName(), tapped.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tapped).setup().get();
        // Idling after setup lets any work StartActivity posts to the main looper finish before
        // its next started activity is read.
        Host.idle();
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * Builds HomeActivity from the forwarded intent and returns the pager's current page index,
     * which the tests compare with the tab they expect.
     */
    private static int tab(Intent home) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Host.idle();
        return ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem();
    }
}
