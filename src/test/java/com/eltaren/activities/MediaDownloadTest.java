/*
 * Checks that choosing download in MediaActivity's menu starts MediaDownloadIntentService, which
 * writes the photo into a folder named after the album, ends with a notification keyed by the
 * media id, and asks the media scanner to index the file. The service's intent is taken from the
 * activity's started services and then handled on the test thread, so everything it does has
 * finished by the time the assertions run.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltaren.application.R;
import com.eltaren.intentservices.MediaDownloadIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

/** Download a media of the album to the device from its page, with a progress notification. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {

    @Test
    public void downloadedPhotoLandsInTheAlbumFolderAndTheNotificationSaysSo() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity activity = MediaActivityTest.open(album.albumId, album.ownerPhoto);

        shadowOf(activity).clickMenuItem(R.id.menu_download);
        // Started services are queued in order, so any the libraries started come before the
        // download service.
        Intent intent = shadowOf(activity).getNextStartedService();
        // Services that the libraries start come first.
        while (intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedService();
        }
        assertEquals(MediaDownloadIntentService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the download at once on this thread instead of on the service's
        // worker.
        Robolectric.buildIntentService(MediaDownloadIntentService.class, intent).handleIntent();

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification id is the media id narrowed to an int.
        Notification done = notifications.getNotification(album.ownerPhoto.intValue());
        // The title is the album's name, and the text reports the finished download.
        assertEquals("Last summer", shadowOf(done).getContentTitle().toString());
        assertEquals("Download complete", shadowOf(done).getContentText().toString());
        // The first broadcast is the scan request, whose data is the file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(Uri.parse(scan.getDataString()).getPath());
        // The folder is the album name with its space removed: "Last summer" gives "Lastsummer".
        assertTrue(file.getPath().endsWith(".jpg") && file.getParentFile().getName().equals("Lastsummer"));
        assertTrue(file.length() > 0);
    }
}
