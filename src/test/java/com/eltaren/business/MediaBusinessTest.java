/*
 * Robolectric tests of the photo path against the test server. A temp file holding fixed bytes is
 * queued with MediaBusiness.Upload, and one pass of MediaUploadIntentService sends it. The queue
 * row, found by file path, gives the new media id. The tests then sync the album's media, compare
 * the served bytes, and send an upvote and a comment, reading the result both locally and back
 * from MediaService.
 */
package com.eltaren.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.MediaUploadIntentService;
import com.eltaren.services.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * A photo taken into the current album (HomeActivity) and sent by the upload queue
 * (MediaUploadIntentService), then upvoted (MediaActivity) and commented (CommentActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBusinessTest {

    /**
     * Written to each temp file and compared byte for byte with what the media URL serves.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void takenPhotoIsUploadedAndListedInItsAlbum() throws Exception {
        User user = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Photo walk", false);
        File photo = newPhoto();

        MediaToUpload queued = upload(albumId, photo);
        // A photo stored here that the server no longer has: the sync removes it.
        Media gone = new Media(-1L);
        gone.setAlbum_id(albumId);
        MediaBusiness.CreateOrUpdateLocal(gone);

        assertEquals(MediaStatus.SENT, queued.getStatus());
        // The upload pass removes the source file once the photo is sent.
        assertFalse(photo.exists());
        assertFalse(MediaBusiness.List(albumId).getIsError());
        assertNull(MediaBusiness.GetLocal(-1L));
        // A media count of 1 counts only the uploaded photo, not the dropped local row.
        assertEquals(Long.valueOf(1), AlbumBusiness.GetLocal(albumId).getMedia_count());
        Media media = MediaBusiness.GetLocal(queued.getMedia_id());
        assertEquals(albumId, media.getAlbum_id());
        assertEquals(user.getLogin(), media.getOwner_login());
        assertEquals(MediaType.PHOTO, media.getType());
        // Opening the media URL fetches from the test server, so this checks the bytes came
        // through the upload unchanged.
        try (InputStream served = new URL(media.getUrl()).openStream()) {
            assertArrayEquals(JPEG, served.readAllBytes());
        }
    }

    @Test
    public void upvoteAndCommentReachTheServer() throws Exception {
        User user = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Best shots", false);
        Long mediaId = upload(albumId, newPhoto()).getMedia_id();
        // List syncs the uploaded media into the local table so the upvote and comment have a
        // local row to update.
        MediaBusiness.List(albumId);

        // The upvote marks the local row upvoted and brings its count to 1.
        assertFalse(MediaBusiness.Upvote(albumId, mediaId).getIsError());
        Media local = MediaBusiness.GetLocal(mediaId);
        assertTrue(local.getUpvoted());
        assertEquals(Long.valueOf(1), local.getUpvotes_count());

        // AttachmentType.NONE with a null attachment sends the comment as text only.
        Comment comment = CommentBusiness.Send(albumId, mediaId, "Nice shot", AttachmentType.NONE, null).getData();
        assertEquals("Nice shot", comment.getMessage());
        assertEquals(user.getLogin(), comment.getAuthor());
        assertEquals(Long.valueOf(1), MediaBusiness.GetLocal(mediaId).getComments_count());

        // The server's own copy is read back to confirm the counters there as well.
        Media served = MediaService.Get(Long.parseLong(user.getId()), user.getToken(), albumId, mediaId).getData();
        assertTrue(served.getUpvoted());
        assertEquals(Long.valueOf(1), served.getUpvotes_count());
        assertEquals(Long.valueOf(1), served.getComments_count());
        assertEquals("Nice shot", MediaService.ListComments(Long.parseLong(user.getId()), user.getToken(), albumId, mediaId)
                .getComments().get(0).getMessage());
    }

    private static File newPhoto() throws Exception {
        // createTempFile gives a new path on each call, so the path match in upload finds only
        // this photo's row.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), JPEG);
        return photo;
    }

    /** Queues the photo as the camera does, runs one pass of the upload queue and gives the photo's row. */
    private static MediaToUpload upload(Long albumId, File photo) throws Exception {
        assertTrue(MediaBusiness.Upload(albumId, photo.getPath(), MediaType.PHOTO, null, null));
        // handleIntent runs a single pass of the queue synchronously, before the rows are read.
        Robolectric.buildIntentService(MediaUploadIntentService.class).handleIntent();
        // queryForAll gives untyped rows, hence the casts, and the file path is what links the
        // photo to its queue row.
        for (Object row : DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().queryForAll()) {
            if (((MediaToUpload) row).getMedia_path().equals(photo.getPath())) {
                return (MediaToUpload) row;
            }
        }
        // No row with that path means Upload never queued the photo.
        throw new AssertionError("not queued: " + photo);
    }
}
