/*
 * Checks the liked-medias screen. Two medias of a SharedAlbum are liked by its guest through the
 * service layer, and the screen lists them newest like first, after a hidden placeholder row.
 * Tapping the video opens the gallery on it, among the liked medias only.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.services.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medias the user liked, newest like first, opened in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class StaredActivityTest {

    @Test
    public void likedMediasShowNewestFirstAndOpenInTheGallery() throws Exception {
        SharedAlbum album = new SharedAlbum();
        // Liked on this account before: the video, then the photo.
        Long guestId = Long.parseLong(album.guest.getId());
        String token = album.guest.getToken();
        // The video is liked first and the photo second, so the photo is the newest like and is
        // listed before the video.
        assertTrue(MediaService.Upvote(guestId, album.albumId, album.ownerVideo, token));
        assertTrue(MediaService.Upvote(guestId, album.albumId, album.ownerPhoto, token));

        StaredActivity activity = Robolectric.buildActivity(StaredActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StaredActivity.class)).setup().get();
        // Lets the screen's loading results, posted to the main looper, be handled before the grid
        // is read.
        SharedAlbum.idle();

        RecyclerView grid = TimelineActivityTest.layOut((RecyclerView) activity.findViewById(R.id.stared_recycler_view));
        // The empty placeholder row (hidden), then the photo and the video.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.stared_media_item_empty_layout).getVisibility());
        // The photo row shows its single like with the singular word.
        assertEquals("1 like", ((TextView) grid.getChildAt(1).findViewById(R.id.stared_media_item_likes_text)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.stared_media_item_video_view).getVisibility());

        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("stared_album", false));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        SharedAlbum.idle();

        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_view_pager);
        // The gallery holds only the two liked medias; the tapped video is at index 1 there, since
        // the placeholder row is not a gallery page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
