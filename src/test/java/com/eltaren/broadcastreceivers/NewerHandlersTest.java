/*
 * Starts each newer handler the way the host would and compares what ends on screen. For every
 * payload kind, Host.push sends it as a Parse push and notified runs
 * EltarenNotificationIntentService and collects title and text pairs; the same payload then goes
 * to the service the manifest names for FCM messages, both bare and wrapped, and must yield the
 * same list. A token refresh is run through the manifest's instance-id service and checked on
 * TestServer's device record. Both album receivers are broadcast to and must show one
 * notification, for the joined ongoing album only.
 */
package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.intentservices.AlbumUpdateIntentService;
import com.eltaren.intentservices.EltarenNotificationIntentService;
import com.eltaren.intentservices.NotificationsLaunchIntentService;
import com.eltaren.realm_business.AccountBusiness;
import com.eltaren.realm_models.Album;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.realm.Realm;

/**
 * The newer version's handlers, each run from its manifest entry as the host starts it: a
 * Firebase message ends as the Parse push does, a new push token updates the device on the
 * Server, and the album receivers show the albums' notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerHandlersTest {

    @Test
    public void firebaseMessageOfEachKindIsNotifiedAsTheParsePush() throws Exception {
        // Four payload kinds, msg, text, friend_request and album_invitation; every value is a
        // string, as in FCM data, so firebase can copy each one as a string extra.
        JSONObject[] kinds = {
                new JSONObject().put("type", "msg").put("album_id", "5").put("message_id", "41").put("author", "bob")
                        .put("sent_at", "2026-01-01T10:00:00").put("message", "See you there").put("display_name", "Bob").put("title", "Picnic"),
                new JSONObject().put("type", "text").put("title", "Eltaren").put("message", "New version"),
                new JSONObject().put("type", "friend_request").put("login", "bob").put("name", "Bob"),
                new JSONObject().put("type", "album_invitation").put("album_id", "777").put("title", "Party").put("owner_login", "bob")
                        .put("guest_count", "3").put("display_name", "Bob").put("start_at", "2026-01-01T10:00:00").put("end_at", "2026-01-02T10:00:00")};
        for (JSONObject payload : kinds) {
            Host.push(payload);
            List<String> parse = notified();
            // The type is the assertion message, so a failure names the kind that showed nothing.
            assertFalse(payload.getString("type"), parse.isEmpty());

            // List equality checks order and count, not just the same texts.
            assertEquals(parse, notified(firebase(payload)));
            // Parse's server sending through Firebase wraps the payload
            assertEquals(parse, notified(firebase(new JSONObject().put("push_id", "p1").put("data", payload.toString()))));
        }
    }

    @Test
    public void newPushTokenUpdatesTheDeviceOnTheServer() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        AccountBusiness.SignInLegacy(Host.app(), realm, TestServer.newUser().getLogin(), TestServer.PASSWORD);
        realm.close();
        long account = UserContext.getInstance(Host.app()).getAccountId();
        String id = FirebaseInstanceId.getInstance().getId();
        // Before the refresh no device is recorded for this account and instance id, so the record
        // read after it comes from that run.
        assertNull(TestServer.device(account, id));

        // The service is found by its action through the manifest, not named.
        run(new Intent(FirebaseInstanceIdService.ACTION));

        JSONObject device = new JSONObject(TestServer.device(account, id));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.getString("device_token"));
        assertEquals("android", device.getString("device_type"));
    }

    @Test
    public void albumReceiversShowTheNotificationsOfOngoingAlbums() throws Exception {
        long now = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // All albums are deleted first, so only the two below are seen.
        realm.where(Album.class).findAll().deleteAllFromRealm();
        // Both end an hour from now and, through album, began an hour ago, so both are ongoing;
        // only their status differs.
        realm.copyToRealmOrUpdate(album(1, "Picnic", Album.Status.JOINED, now + 3600000L));
        realm.copyToRealmOrUpdate(album(2, "Left", Album.Status.LEFT, now + 3600000L));
        realm.commitTransaction();
        realm.close();

        Class<?>[][] handlers = {
                {AlbumUpdateBroadcastReceiver.class, AlbumUpdateIntentService.class},
                {NotificationsLaunchBroadcastReceiver.class, NotificationsLaunchIntentService.class}};
        for (Class<?>[] handler : handlers) {
            // Cleared before each handler, so the count below is that handler's alone.
            manager().cancelAll();
            // As an alarm sends it
            Host.app().sendBroadcast(new Intent(Host.app(), handler[0]));
            Host.idle();
            @SuppressWarnings("unchecked")
            Class<? extends IntentService> service = (Class<? extends IntentService>) handler[1];
            // The receiver must have started the service; Host.run fails on a null intent.
            Host.run(service, Host.startedService(service));

            // Exactly one: the LEFT album gets no notification, and the joined one is shown under
            // id 1.
            assertEquals(1, Host.notificationCount());
            Notification ongoing = Host.notification(1);
            assertEquals("Picnic", ongoing.extras.getString(Notification.EXTRA_TITLE));
            // Only the fixed opening of the text is checked.
            assertTrue(ongoing.extras.getString(Notification.EXTRA_TEXT).startsWith("Take your photos until "));
        }
    }

    /** FCM hands a data message to the service that the manifest names for it. */
    private static Intent firebase(JSONObject data) throws Exception {
        // The from extra is set besides the data keys; each key of data becomes a string extra of
        // the same name.
        Intent message = new Intent(FirebaseMessagingService.ACTION).putExtra("from", "sender");
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.putExtra(key, data.getString(key));
        }
        return message;
    }

    /** The host starts the service that the manifest names for this action, and runs it on a worker thread. */
    @SuppressWarnings("unchecked")
    private static void run(Intent intent) throws Exception {
        // Limiting the intent to this package makes resolveService match only the app's own
        // manifest entries; setClassName then makes it explicit for the built service.
        intent.setPackage(Host.app().getPackageName());
        ResolveInfo resolved = Host.app().getPackageManager().resolveService(intent, 0);
        intent.setClassName(Host.app(), resolved.serviceInfo.name);
        IntentService service = Robolectric.buildIntentService(
                (Class<? extends IntentService>) Class.forName(resolved.serviceInfo.name), intent).create().get();
        // onHandleIntent is protected in IntentService, hence the reflective call; join waits for
        // it so the checks see its effects, then onDestroy and the main looper's idle run as after
        // a real pass.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent)));
        worker.start();
        worker.join();
        service.onDestroy();
        Host.idle();
    }

    /** Runs the Firebase service on this message, then what its broadcast started; gives what is notified. */
    private static List<String> notified(Intent message) throws Exception {
        run(message);
        return notified();
    }

    /** Runs the notification service that the push started; gives the notifications' titles and texts, then clears them. */
    private static List<String> notified() {
        // Host.run asserts the service was started, so a push that started none fails here.
        Host.run(EltarenNotificationIntentService.class, Host.startedService(EltarenNotificationIntentService.class));
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager()).getAllNotifications()) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        // Clearing makes each call report only what its own run showed.
        manager().cancelAll();
        return shown;
    }

    private static NotificationManager manager() {
        return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Album album(long id, String title, Album.Status status, long endsAt) {
        Album album = new Album();
        album.setAlbum_id(id);
        album.setTitle(title);
        album.setStatus(status);
        album.setScope(Album.Scope.EVERYONE);
        // 7200000 ms is two hours, so an album ending an hour from now started an hour ago.
        album.setStarts_at(endsAt - 7200000L);
        album.setEnds_at(endsAt);
        return album;
    }
}
