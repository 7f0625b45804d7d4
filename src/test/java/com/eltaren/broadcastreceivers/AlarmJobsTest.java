/*
 * Drives the app's two repeating jobs end to end against TestServer: Host.launch opens
 * StartActivity, which schedules the alarms, then each pass fires one alarm through Host.fireAlarm
 * and runs the intent service its receiver started through Host.run. Upload tests queue files with
 * MediaBusiness.Upload or a hand-made MediaToUpload row, then check each row's status, the file on
 * disk and what the server lists. Album tests move Joda's clock relative to the album's end date
 * and check the notification. Queue rows are found by file path, so each test makes its own temp
 * files.
 */
package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.eltaren.TestServer;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.StartActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.dao.MediaToUploadDAO;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.intentservices.AlbumFinishedIntentService;
import com.eltaren.intentservices.MediaUploadIntentService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * The alarms StartActivity sets go off, their receivers start the intent services,
 * and these upload the queued media to the server or tell of the albums that just ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    /**
     * The same bytes are written to every temp file, the .mp4 ones included.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @After
    public void realClock() {
        // Several tests fix Joda's clock; resetting it after each test keeps a fixed time from
        // leaking into the next.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void uploadAlarmSendsQueuedPhotoAndVideo() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", false);
        File photo = file(".jpg");
        File video = file(".mp4");
        MediaBusiness.Upload(albumId, photo.getPath(), MediaType.PHOTO, null, null);
        MediaBusiness.Upload(albumId, video.getPath(), MediaType.VIDEO, file(".jpg").getPath(), 4.5);
        Host.launch();
        // 5 * 60 * 1000 is 300000 ms, an upload alarm every five minutes.
        assertEquals(5 * 60 * 1000, Host.alarm(MediaUploadBroadcastReceiver.class).getIntervalMs());

        uploadPass();

        assertEquals(MediaStatus.SENT, queued(photo).getStatus());
        assertEquals(MediaStatus.SENT, queued(video).getStatus());
        assertFalse(photo.exists());
        assertFalse(MediaBusiness.List(albumId).getIsError());
        Set<MediaType> onServer = new HashSet<>();
        for (Media media : MediaBusiness.ListLocal(albumId)) {
            onServer.add(media.getType());
        }
        // A set of types proves each kind reached the server, not how many medias there are.
        assertEquals(Set.of(MediaType.PHOTO, MediaType.VIDEO), onServer);
    }

    @Test
    public void mediaTheServerNoLongerKnowsIsCreatedAgain() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Lost media", false);
        File photo = file(".jpg");
        // A pass that got a media id but was cut off before it posted the file, 31 minutes ago;
        // the server has no such media now.
        MediaToUpload row = new MediaToUpload(photo.getPath());
        row.setAlbum_id(albumId);
        row.setType(MediaType.PHOTO);
        row.setTaken_at(DateTime.now());
        row.setMedia_id(999999999L);
        row.setStatus(MediaStatus.SENDING);
        row.setLast_try(DateTime.now().minusMinutes(31));
        dao().createOrUpdate(row);
        Host.launch();

        uploadPass();

        // The first pass does not send the row: it goes back to NONE without a media id, and its
        // file stays for the next try.
        assertEquals(MediaStatus.NONE, queued(photo).getStatus());
        assertNull(queued(photo).getMedia_id());
        assertTrue(photo.exists());

        // A second pass is needed to send the reset row.
        uploadPass();

        assertEquals(MediaStatus.SENT, queued(photo).getStatus());
        assertFalse(MediaBusiness.List(albumId).getIsError());
        // get(0) relies on the album holding only this media; its id must be the one the second
        // pass stored in the row.
        assertEquals(queued(photo).getMedia_id(), MediaBusiness.ListLocal(albumId).get(0).getMedia_id());
    }

    @Test
    public void mediaQueuedMoreThanSevenDaysIsGivenUp() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Old shots", false);
        File weekOld = file(".jpg");
        File older = file(".jpg");
        // Taken 7 days 23 hours and 8 days 23 hours ago, by the device's clock (Joda's).
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().minusDays(7).minusHours(23).getMillis());
        MediaBusiness.Upload(albumId, weekOld.getPath(), MediaType.PHOTO, null, null);
        // DateTime.now() reads the clock fixed just above, so this lands one more day back: 7 days
        // 23 hours plus 1 day is 8 days 23 hours ago.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().minusDays(1).getMillis());
        MediaBusiness.Upload(albumId, older.getPath(), MediaType.PHOTO, null, null);
        DateTimeUtils.setCurrentMillisSystem();
        Host.launch();

        uploadPass();

        assertEquals(MediaStatus.SENT, queued(weekOld).getStatus());
        assertEquals(MediaStatus.ERROR, queued(older).getStatus());
        assertFalse(MediaBusiness.List(albumId).getIsError());
        // Only the week-old photo reaches the server; the older one ends in ERROR without being
        // listed.
        assertEquals(1, MediaBusiness.ListLocal(albumId).size());
    }

    @Test
    public void albumJustEndedIsToldAndOpensTheAlbumsTab() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Picnic", false);
        DateTime end = AlbumBusiness.GetLocal(albumId).getEnd_date();
        // The device's clock (Joda's) moves on to 20 minutes after the end, the last minute counted.
        DateTimeUtils.setCurrentMillisFixed(end.plusMinutes(20).getMillis());
        // The clock is fixed before launch and stays fixed through the pass, which therefore runs
        // at end plus 20 minutes.
        Host.launch();

        albumPass();

        // The ended album's notification is looked up by the same id the next test expects to stay
        // empty.
        Notification notification = Host.notification(999004);
        assertEquals("Pictures released", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The pictures of Picnic are ready to see", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tapped = Host.tap(notification);
        assertEquals(StartActivity.class.getName(), tapped.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tapped).setup().get();
        Host.idle();
        // StartActivity forwards to HomeActivity; its own shadow gives that intent, which is then
        // built as a real activity.
        Intent home = shadowOf(start).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Host.idle();
        // Page index 1, the second page of the home pager, is the one the notification tap must
        // select.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void albumEndedOverTwentyMinutesAgoIsNotTold() throws Exception {
        TestServer.signIn();
        Long albumId = TestServer.createAlbum("Long gone", false);
        // One minute past the 20 that the test above still counts.
        DateTimeUtils.setCurrentMillisFixed(AlbumBusiness.GetLocal(albumId).getEnd_date().plusMinutes(21).getMillis());
        Host.launch();

        albumPass();

        assertNull(Host.notification(999004));
    }

    private static void uploadPass() throws Exception {
        Host.run(MediaUploadIntentService.class, Host.fireAlarm(MediaUploadBroadcastReceiver.class, MediaUploadIntentService.class));
    }

    private static void albumPass() throws Exception {
        // 60 * 60 * 1000 is 3600000 ms, so the album check runs hourly; this is asserted before
        // each fire.
        assertEquals(60 * 60 * 1000, Host.alarm(AlbumFinishedBroadcastReceiver.class).getIntervalMs());
        Host.run(AlbumFinishedIntentService.class, Host.fireAlarm(AlbumFinishedBroadcastReceiver.class, AlbumFinishedIntentService.class));
    }

    private static MediaToUploadDAO dao() {
        return DatabaseManager.getInstance().getHelper().getMediaToUploadDAO();
    }

    private static MediaToUpload queued(File file) throws Exception {
        for (Object row : dao().queryForAll()) {
            if (((MediaToUpload) row).getMedia_path().equals(file.getPath())) {
                return (MediaToUpload) row;
            }
        }
        // A file that was never queued fails the test here rather than returning null.
        throw new AssertionError("not queued: " + file);
    }

    private static File file(String suffix) throws Exception {
        File file = File.createTempFile("media", suffix);
        Files.write(file.toPath(), JPEG);
        return file;
    }
}
