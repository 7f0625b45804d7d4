/*
 * Runs the older photo queue end to end against TestServer: AlbumBusiness.UploadPhoto queues a
 * real JPEG, a broadcast to PhotoUploadBroadcastReceiver starts PhotoUploadWorker, and Host.run
 * makes one pass. The tests then read the PhotoToUpload row by file path, check whether the file
 * is still on disk, and ask PhotoService.List what the server holds. Besides a plain send, they
 * cover a row that already has a photo id from an earlier pass, and a photo queued for an album
 * made under an earlier sign-in.
 */
package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.eltaren.TestServer;
import com.eltaren.activities.helpers.PhotoUploadBroadcastReceiver;
import com.eltaren.activities.helpers.PhotoUploadWorker;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.User;
import com.eltaren.services.PhotoService;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.PhotoStatus;
import com.eltaren.sqlite.model.Photo;
import com.eltaren.sqlite.model.PhotoToUpload;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Older version: a photo that the older camera queued (AlbumBusiness.UploadPhoto) is sent
 * by PhotoUploadWorker, which PhotoUploadBroadcastReceiver starts: an upload URL from the
 * photos API, then the resized file posted to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPhotoUploadTest {

    @Test
    public void queuedPhotoEndsUploadedAndListedByTheServer() throws Exception {
        User user = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", false);
        File photo = file();
        AlbumBusiness.UploadPhoto(albumId, photo.getPath());

        uploadPass();

        PhotoToUpload row = queued(photo);
        assertEquals(PhotoStatus.SENT, row.getStatus());
        assertFalse(photo.exists());
        List<Photo> listed = PhotoService.List(Long.parseLong(user.getId()), user.getToken(), albumId);
        assertEquals(1, listed.size());
        // The row's photo id is a Long and the listed one a String, hence toString.
        assertEquals(row.getPhoto_id().toString(), listed.get(0).getPhoto_id());
    }

    @Test
    public void photoOfAPassCutOffBeforeItsPostGetsANewUrl() throws Exception {
        User user = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", false);
        File photo = file();
        AlbumBusiness.UploadPhoto(albumId, photo.getPath());
        PhotoToUpload row = queued(photo);
        // The earlier pass had the photo created on the server, then stopped.
        row.setPhoto_id(PhotoService.CreateURL(Long.parseLong(user.getId()), user.getLogin(), user.getToken(), albumId,
                new DateTime(DateTimeZone.UTC)).getData().getPhoto_id());
        // The row with its new photo_id is written back so the worker reads it on its pass.
        DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().createOrUpdate(row);

        uploadPass();

        assertEquals(PhotoStatus.SENT, queued(photo).getStatus());
        List<Photo> listed = PhotoService.List(Long.parseLong(user.getId()), user.getToken(), albumId);
        // Still one photo: the pass used the id already created rather than making a second.
        assertEquals(1, listed.size());
        assertEquals(row.getPhoto_id().toString(), listed.get(0).getPhoto_id());
    }

    @Test
    public void photoOfAnAlbumTheServerRefusesIsGivenUp() throws Exception {
        TestServer.signIn();
        Long othersAlbum = TestServer.createAlbum("Not mine", false);
        // Signing in again before queuing means the photo is queued under a different sign-in than
        // the one that created the album.
        TestServer.signIn();
        File photo = file();
        AlbumBusiness.UploadPhoto(othersAlbum, photo.getPath());

        uploadPass();

        assertEquals(PhotoStatus.ERROR, queued(photo).getStatus());
        // Given up, the file is deleted just as it is after a send.
        assertFalse(photo.exists());
    }

    /** PhotoUploadBroadcastReceiver gets a broadcast; the worker it started makes one pass. */
    private static void uploadPass() {
        // An explicit broadcast, addressed to the receiver class.
        Host.app().sendBroadcast(new Intent(Host.app(), PhotoUploadBroadcastReceiver.class));
        Host.idle();
        Host.run(PhotoUploadWorker.class, Host.startedService(PhotoUploadWorker.class));
    }

    /** The row of the older upload queue for this file. */
    private static PhotoToUpload queued(File file) throws Exception {
        for (Object row : DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().queryForAll()) {
            if (((PhotoToUpload) row).getPath().equals(file.getPath())) {
                return (PhotoToUpload) row;
            }
        }
        // A photo UploadPhoto did not queue fails the test here.
        throw new AssertionError("not queued: " + file);
    }

    /** A photo the camera took: a real JPEG, as the worker decodes and resizes it. */
    private static File file() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // ImageIO writes a 1080 by 1920 all-black RGB image as a valid JPEG, which the worker can
        // decode.
        ImageIO.write(new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
