/*
 * Robolectric tests of Parse push handling. Host.push delivers a JSON payload, and each test
 * checks one of two outcomes. Either an open screen took it, shown by no
 * EltarenNotificationIntentService having been started, or the service was started and, when run,
 * stored the data and posted a notification. The notification tap is followed through
 * StartActivity and HomeActivity to the final screen. The last test reads the current
 * ParseInstallation for device fields and for the login that sign-in adds and logout removes. A
 * @Before hook makes AsyncTasks run inline so that each screen's loading is done before any push.
 */
package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltaren.TestServer;
import com.eltaren.activities.ChatActivity;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.SettingsActivity;
import com.eltaren.activities.StartActivity;
import com.eltaren.activities.TimelineActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ChatBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.EltarenNotificationIntentService;
import com.eltaren.intentservices.MediaUploadIntentService;
import com.parse.ParseInstallation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * A Parse push reaches the open screen that handles it, or else becomes a system
 * notification that opens the right screen through StartActivity; the push installation
 * carries the device and the signed-in login.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Runnable::run executes each AsyncTask on the calling thread as soon as it is handed to the
     * executor, instead of leaving it queued.
     */
    @Before
    public void screensLoadAtOnce() {
        // The screens' AsyncTasks run as they are started, so their server answers are in
        // before a push arrives.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void pushWithNoScreenOpenIsNotifiedAndOpensTheChat() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Picnic", false);

        // With no screen open, the push only starts the notification service; the test then runs
        // it explicitly on the intent it was started with.
        Host.push(message(albumId, 41L, "See you there"));
        Host.run(EltarenNotificationIntentService.class, Host.startedService(EltarenNotificationIntentService.class));

        // Even on the notification path the service stores the message and brings the new album's
        // unread count to 1 after this single message.
        assertEquals("See you there", ChatBusiness.GetLocal(albumId, 41L).getMessage());
        assertEquals(Long.valueOf(1), AlbumBusiness.GetLocal(albumId).getUnread_msg_count());
        // 999003 is the id the chat notification is posted under; the switched-off test below
        // looks it up by the same id.
        Notification notification = Host.notification(999003);
        assertEquals("Bob in Picnic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you there", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tapped = Host.tap(notification);
        assertEquals(StartActivity.class.getName(), tapped.getComponent().getClassName());
        // Each activity is built from the intent the previous one started: the tap gives
        // StartActivity, StartActivity gives HomeActivity, and HomeActivity gives ChatActivity.
        Intent home = shadowOf(Robolectric.buildActivity(StartActivity.class, tapped).setup().get()).getNextStartedActivity();
        Intent chat = shadowOf(Robolectric.buildActivity(HomeActivity.class, home).setup().get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(albumId.longValue(), chat.getLongExtra("album_id", 0));
    }

    @Test
    public void openChatTakesTheMessagesOfItsAlbumOnly() throws Exception {
        TestServer.signIn();
        Long otherId = TestServer.createAlbum("Other one", false);
        Long albumId = TestServer.createAlbum("Picnic", false);
        // An open ChatActivity for one album is the screen that should absorb pushes for that
        // album only.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(Host.app(), ChatActivity.class).putExtra("album_id", albumId)).setup().get();
        // Idling lets the initial message list load before its row count is taken.
        Host.idle();
        RecyclerView.Adapter<?> rows = ((RecyclerView) chat.findViewById(R.id.chat_recycler_view)).getAdapter();
        int before = rows.getItemCount();

        Host.push(message(albumId, 41L, "Hello"));

        // No service start means the open chat consumed the push instead of passing it on, and its
        // adapter grew by exactly one row.
        assertNull(Host.startedService(EltarenNotificationIntentService.class));
        assertEquals(before + 1, rows.getItemCount());

        // A message for the other album is not taken by this chat, so it falls through to the
        // notification service.
        Host.push(message(otherId, 42L, "Elsewhere"));

        assertNotNull(Host.startedService(EltarenNotificationIntentService.class));
    }

    @Test
    public void openHomeTakesAlbumInvitations() throws Exception {
        TestServer.signIn();
        // Only HomeActivity is open; the invitation must switch its pager to index 3 and be stored
        // locally, with no service started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();

        // The payload carries ids as strings, while GetLocal below takes the long 777.
        Host.push(new JSONObject().put("type", "album_invitation").put("album_id", "777").put("title", "Party")
                .put("owner_login", "bob").put("guest_count", "3").put("display_name", "Bob")
                .put("start_at", "2026-01-01T10:00:00").put("end_at", "2026-01-02T10:00:00"));

        assertNull(Host.startedService(EltarenNotificationIntentService.class));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertEquals(AlbumStatus.INVITATION, AlbumBusiness.GetLocal(777L).getStatus());
    }

    @Test
    public void openTimelineTakesDeletedPhotos() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Picnic", false);
        // A temp file is written, queued and sent by one pass of the upload service, so the first
        // local media of the album is this photo.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        MediaBusiness.Upload(albumId, photo.getPath(), MediaType.PHOTO, null, null);
        Robolectric.buildIntentService(MediaUploadIntentService.class).handleIntent();
        // The timeline for that album is the open screen that must take the deletion.
        Robolectric.buildActivity(TimelineActivity.class,
                new Intent(Host.app(), TimelineActivity.class).putExtra("album_id", albumId)).setup();
        Host.idle();
        Long mediaId = MediaBusiness.ListLocal(albumId).get(0).getMedia_id();

        Host.push(new JSONObject().put("type", "photo_deleted").put("album_id", albumId.toString()).put("photo_id", mediaId.toString()));

        assertNull(Host.startedService(EltarenNotificationIntentService.class));
        // The media row is gone locally and no service was started, which shows the timeline
        // handled the push itself.
        assertNull(MediaBusiness.GetLocal(mediaId));
    }

    @Test
    public void switchedOffMessagesAreKeptButNotNotified() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Picnic", false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click turns chat-message notifications off.
        settings.findViewById(R.id.settings_notification_messages_switch).performClick();
        settings.finish();

        Host.push(message(albumId, 41L, "Quiet please"));
        Host.run(EltarenNotificationIntentService.class, Host.startedService(EltarenNotificationIntentService.class));

        // The message is still stored by the service; only the notification under 999003 is
        // withheld.
        assertEquals("Quiet please", ChatBusiness.GetLocal(albumId, 41L).getMessage());
        assertNull(Host.notification(999003));
    }

    @Test
    public void installationCarriesTheDeviceAndTheSignedInLogin() throws Exception {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // These fields are checked before any sign-in, so they come from the device alone:
        // language, brand and model lowercased, and the SDK level as a string.
        assertEquals(Locale.getDefault().getLanguage().toLowerCase(), installation.getString("preferredLanguage"));
        assertEquals(Build.BRAND.toLowerCase(), installation.getString("deviceBrand"));
        assertEquals(Build.MODEL.toLowerCase(), installation.getString("deviceModel"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), installation.getString("androidSDK"));

        User user = TestServer.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The login is checked once HomeActivity has been set up after sign-in.
        assertEquals(user.getLogin(), installation.getString("login"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logout needs the confirmation dialog's positive button, and idling lets the logout work
        // finish before the installation is read.
        settings.findViewById(R.id.settings_logout_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();

        // The login key is removed outright, not blanked, and SettingsActivity leaves result code
        // 222004 for its caller.
        assertFalse(installation.has("login"));
        assertEquals(222004, shadowOf(settings).getResultCode());
    }

    /** A chat message push from Bob, as the server sends it (api.md §8). */
    private static JSONObject message(Long albumId, Long messageId, String text) throws Exception {
        // Ids go as strings and the title is read from the local album, so the album must already
        // be stored locally; the author and display name are the same for every message.
        return new JSONObject().put("type", "msg").put("album_id", albumId.toString()).put("message_id", messageId.toString())
                .put("author", "bob").put("sent_at", "2026-01-01T10:00:00").put("message", text)
                .put("display_name", "Bob").put("title", AlbumBusiness.GetLocal(albumId).getTitle());
    }
}
