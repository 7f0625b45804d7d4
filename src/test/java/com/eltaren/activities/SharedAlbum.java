package com.eltaren.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.MediaUploadIntentService;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * An album that ended yesterday on the replacement server: its owner took a photo and a video
 * in it, and the guest, signed in on this device at the end, joined and took a photo too. The
 * medias were queued by the camera while the album ran and sent by the upload queue afterwards.
 * Background tasks of the screens run at once.
 */
final class SharedAlbum {

    /** The start of an MP4 file: the uploaded video. */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    final User owner;
    final Long ownerId;
    final User guest;
    final Long albumId;
    final Long ownerPhoto, ownerVideo, guestPhoto;
    /** When the album started (the medias were taken one, two and three hours later). */
    final DateTime start = DateTime.now().minusDays(2).withMinuteOfHour(0);

    SharedAlbum() throws Exception {
        // AsyncTasks run their background work inside execute(); their results wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        owner = TestServer.signIn();
        ownerId = Long.parseLong(owner.getId());
        albumId = AlbumService.Create(ownerId, owner.getToken(), "Last summer", 0.0, start, 1L, 0L)
                .getData().getAlbum_id();
        guest = TestServer.newUser();
        assertTrue(AlbumBusiness.Invite(albumId, List.of(guest.getLogin())));
        ownerPhoto = upload(MediaType.PHOTO, start.plusHours(1));
        ownerVideo = upload(MediaType.VIDEO, start.plusHours(2));
        signInAs(guest);
        assertTrue(AlbumBusiness.List());
        assertFalse(AlbumBusiness.Accept(albumId).getIsError());
        guestPhoto = upload(MediaType.PHOTO, start.plusHours(3));
    }

    static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Signs this device in as a user who already has an account, as log out then sign in leave it. */
    static void signInAs(User user) {
        AppContext.getInstance().setUser(null);
        DatabaseManager.getInstance().getHelper().clearDatabase();
        assertFalse(UserBusiness.Login(user.getLogin(), TestServer.PASSWORD).getIsError());
    }

    /** Queues a media as the camera did when it was taken, then runs one pass of the upload queue. */
    Long upload(MediaType type, DateTime takenAt) throws Exception {
        File file = File.createTempFile("media", type == MediaType.PHOTO ? ".jpg" : ".mp4");
        Files.write(file.toPath(), type == MediaType.PHOTO ? jpeg(0x3366cc) : VIDEO);
        String thumbnail = null;
        if (type == MediaType.VIDEO) {
            File thumbnailFile = File.createTempFile("thumbnail", ".jpg");
            Files.write(thumbnailFile.toPath(), jpeg(0xcc3333));
            thumbnail = thumbnailFile.getPath();
        }
        assertTrue(MediaBusiness.Upload(albumId, file.getPath(), type, thumbnail, type == MediaType.VIDEO ? 4.0 : null));
        MediaToUpload queued = null;
        for (Object row : DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().queryForAll()) {
            if (((MediaToUpload) row).getMedia_path().equals(file.getPath())) {
                queued = (MediaToUpload) row;
            }
        }
        queued.setTaken_at(takenAt);
        DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(queued);
        Robolectric.buildIntentService(MediaUploadIntentService.class).handleIntent();
        return ((MediaToUpload) DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().queryForId(queued.getId())).getMedia_id();
    }

    /** A real 64 x 48 JPEG of one colour. */
    static byte[] jpeg(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
