/*
 * Robolectric tests that open MediaActivity with an album id and a media id as extras, drive its
 * like button, toolbar menu and confirmation dialogs, and check both the screen and what the
 * server returns through MediaService. Each test builds its own SharedAlbum and goes through
 * open(), which waits on SharedAlbum.idle() before anything is asserted. confirm() presses the
 * positive button of the latest dialog and idles again. served() reads the media back as the album
 * owner, so the like and delete tests check the server's state as well as the labels.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.model.Media;
import com.eltaren.services.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** One media opened from a notification, with its likes and comments; like, delete, report. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /**
     * On ownerPhoto the delete item is hidden, and on guestPhoto the report item is hidden, so the
     * screen treats guestPhoto as the device user's own photo.
     */
    @Test
    public void mediaOpenedFromANotificationShowsItsLikesAndComments() throws Exception {
        SharedAlbum album = new SharedAlbum();
        // The owner likes and comments their photo from their own device.
        MediaService.Upvote(album.ownerId, album.albumId, album.ownerPhoto, album.owner.getToken());
        // The like and the comment are sent before the screen opens, so the counts below are the
        // ones loaded at creation.
        MediaService.SendComment(album.ownerId, album.owner.getToken(), album.albumId, album.ownerPhoto, "Sunset!", AttachmentType.NONE);

        MediaActivity activity = open(album.albumId, album.ownerPhoto);

        // One upvote and one comment give these labels; the count is followed by the plural word
        // even for 1.
        assertEquals("1 likes", text(activity, R.id.media_like_text));
        assertEquals("1 comments", text(activity, R.id.media_comment_text));
        assertFalse(menu(activity, R.id.menu_delete).isVisible());
        // The comment button starts CommentActivity with the media id as a long extra; the default
        // of 0 in getLongExtra would make a missing extra fail the comparison.
        activity.findViewById(R.id.media_comment_button).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(album.ownerPhoto.longValue(), comments.getLongExtra("media_id", 0));
    }

    @Test
    public void likeTappedTwiceIsUndone() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity activity = open(album.albumId, album.ownerPhoto);

        activity.findViewById(R.id.media_like_button).performClick();
        // The like goes to the server off the main thread; idling lets it finish before the label
        // is read.
        SharedAlbum.idle();

        assertEquals("1 likes", text(activity, R.id.media_like_text));
        // The server's count is checked as well, so a label changed only on screen would fail
        // here.
        assertEquals(Long.valueOf(1), served(album, album.ownerPhoto).getUpvotes_count());

        // A second tap removes the like: the count goes from 1 back to 0 on the screen and on the
        // server.
        activity.findViewById(R.id.media_like_button).performClick();
        SharedAlbum.idle();

        assertEquals("0 likes", text(activity, R.id.media_like_text));
        assertEquals(Long.valueOf(0), served(album, album.ownerPhoto).getUpvotes_count());
    }

    @Test
    public void ownPhotoIsDeletedAfterConfirmation() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity activity = open(album.albumId, album.guestPhoto);
        assertFalse(menu(activity, R.id.menu_report).isVisible());

        // Delete asks first; confirm() accepts, and only then is the media removed.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        confirm();

        assertTrue(activity.isFinishing());
        // The media is gone from the local store and from the server, whose Get then carries no
        // data.
        assertNull(MediaBusiness.GetLocal(album.guestPhoto));
        assertNull(MediaService.Get(album.ownerId, album.owner.getToken(), album.albumId, album.guestPhoto).getData());
    }

    @Test
    public void refusedDeleteKeepsThePhotoAndSaysSo() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity activity = open(album.albumId, album.guestPhoto);
        // The album's owner removed it first, from their device.
        MediaService.Delete(album.ownerId, album.albumId, album.guestPhoto, album.owner.getToken());

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        confirm();

        // On refusal a toast says so and the screen stays open.
        assertEquals("The media could not be deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void someoneElsesPhotoIsReportedOnTheReportPage() throws Exception {
        SharedAlbum album = new SharedAlbum();
        MediaActivity activity = open(album.albumId, album.ownerPhoto);

        shadowOf(activity).clickMenuItem(R.id.menu_report);
        confirm();

        // Confirming the report opens a page with ACTION_VIEW; the page is fetched and must
        // mention the media id.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        try (InputStream served = new URL(page.getDataString()).openStream()) {
            assertTrue(new String(served.readAllBytes()).contains(String.valueOf(album.ownerPhoto)));
        }
    }

    /** Opens the media as NotificationsFragment does. */
    static MediaActivity open(Long albumId, Long mediaId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class);
        // The ids go in as Long objects, which Java passes to putExtra(String, Serializable), the
        // overload it picks without unboxing.
        intent.putExtra("album_id", albumId);
        intent.putExtra("media_id", mediaId);
        // setup() takes the activity through create, start and resume; the loads it starts finish
        // in the idle that follows.
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        SharedAlbum.idle();
        return activity;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SharedAlbum.idle();
    }

    private static Media served(SharedAlbum album, Long mediaId) {
        return MediaService.Get(album.ownerId, album.owner.getToken(), album.albumId, mediaId).getData();
    }

    /** An item of the toolbar's menu. */
    private static MenuItem menu(MediaActivity activity, int id) {
        // Items are read from the toolbar's menu, so their visibility is what the activity set on
        // it.
        return ((Toolbar) activity.findViewById(R.id.media_toolbar)).getMenu().findItem(id);
    }

    private static String text(MediaActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
