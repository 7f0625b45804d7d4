/*
 * Tests the comment screen of a media, opened as a person opens it, from the comment button of
 * MediaActivity. One test pages in older comments and then sends a text comment. The other crops
 * part of the photo in CropActivity and sends it as an image comment. Both read the screen through
 * rows(), which lays out the comment RecyclerView. They check the server through MediaService, and
 * the image test also checks the local copy through CommentBusiness.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.business.CommentBusiness;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.model.Comment;
import com.eltaren.services.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

/** The comments of a media, paged back, and a comment with text or with a cropped part of the photo. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void olderCommentsPageInAndATextCommentIsSent() throws Exception {
        SharedAlbum album = new SharedAlbum();
        // The owner posts twelve comments on the photo, two more than the first page shows.
        for (int i = 1; i <= 12; i++) {
            MediaService.SendComment(album.ownerId, album.owner.getToken(), album.albumId,
                    album.ownerPhoto, "Comment " + i, AttachmentType.NONE);
        }
        CommentActivity activity = open(album, album.ownerPhoto);

        // The newest ten, oldest first, below the paging row.
        assertEquals(11, rows(activity).getChildCount());
        // Row 0 is the paging row, so row 1 holds the oldest comment shown. Of the twelve, the
        // newest ten begin at "Comment 3".
        assertEquals("Comment 3", comment(activity, 1));
        activity.onRefresh();
        SharedAlbum.idle();
        // The two older comments join at the top: 1 paging row plus 12 comments gives 13 children.
        assertEquals(13, rows(activity).getChildCount());
        assertEquals("Comment 1", comment(activity, 1));

        ((EditText) activity.findViewById(R.id.comment_message_edit)).setText("  Lovely light  ");
        activity.findViewById(R.id.comment_send_button).performClick();
        SharedAlbum.idle();

        // The new comment lands at row 13, after the paging row and the twelve earlier comments.
        assertEquals("Lovely light", comment(activity, 13));
        assertEquals("", ((EditText) activity.findViewById(R.id.comment_message_edit)).getText().toString());
        List<Comment> served = MediaService.ListComments(album.ownerId, album.owner.getToken(),
                album.albumId, album.ownerPhoto).getComments();
        // The test expects the server to list the new comment first, with the guest's login as its
        // author.
        assertEquals("Lovely light", served.get(0).getMessage());
        assertEquals(album.guest.getLogin(), served.get(0).getAuthor());
    }

    @Test
    public void croppedPartOfThePhotoIsSentAsAComment() throws Exception {
        SharedAlbum album = new SharedAlbum();
        CommentActivity activity = open(album, album.ownerPhoto);

        activity.findViewById(R.id.comment_crop_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup().get();
        ImageView cropView = (ImageView) crop.findViewById(R.id.crop_view);
        // Waits up to 100 rounds of 50 ms for the photo to reach the crop view, running the main
        // looper after each sleep.
        for (int i = 0; i < 100 && cropView.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(cropView.getDrawable());
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // Robolectric does not pass results between activities, so the crop's RESULT_OK and its
        // intent are delivered to the comment screen by hand.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        SharedAlbum.idle();

        // The paging row plus the one image comment gives two children, and the image view in row
        // 1 must be visible.
        assertEquals(2, rows(activity).getChildCount());
        assertEquals(View.VISIBLE, rows(activity).getChildAt(1).findViewById(R.id.comment_item_content_view).getVisibility());
        Comment served = MediaService.ListComments(album.ownerId, album.owner.getToken(),
                album.albumId, album.ownerPhoto).getComments().get(0);
        assertEquals(AttachmentType.IMAGE, served.getAttachment_type());
        // The comment stored locally keeps the same URL as the one the server returns.
        assertEquals(served.getUrl(), CommentBusiness.GetLocal(album.albumId, album.ownerPhoto, served.getComment_id()).getUrl());
        // The square frame cut out of the 64 x 48 photo.
        BufferedImage image = ImageIO.read(new URL(served.getUrl()));
        // The square takes the photo's shorter side: from 64 by 48, each side is 48.
        assertEquals(48, image.getWidth());
        assertEquals(48, image.getHeight());
    }

    /** Opens the comments from the media's page, as a person does. */
    private static CommentActivity open(SharedAlbum album, Long mediaId) {
        // MediaActivityTest.open starts the media page for this album and media; its comment
        // button then yields the intent for CommentActivity.
        MediaActivity media = MediaActivityTest.open(album.albumId, mediaId);
        media.findViewById(R.id.media_comment_button).performClick();
        Intent intent = shadowOf(media).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        SharedAlbum.idle();
        return activity;
    }

    private static RecyclerView rows(CommentActivity activity) {
        // TimelineActivityTest.layOut lays out the list, so its children can be read by index.
        return TimelineActivityTest.layOut((RecyclerView) activity.findViewById(R.id.comment_recycler_view));
    }

    private static String comment(CommentActivity activity, int row) {
        return ((TextView) rows(activity).getChildAt(row).findViewById(R.id.comment_item_content_text)).getText().toString();
    }
}
