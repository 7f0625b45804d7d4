/*
 * Opens an album's timeline, taps the owner's photo and checks the full-screen gallery: title with
 * author and time, the page count and likes, then swipes to the video and taps play. A SharedAlbum
 * sets up the album with the owner's medias, and one upvote is added first so the like counts
 * differ between pages. Each screen the tap starts is built from the intent read off the
 * application shadow, and the looper is drained after opening and after each swipe.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.services.MediaService;

import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the timeline, swipe through the album's medias full screen and play the video. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void swipeFromThePhotoToTheVideoAndPlayIt() throws Exception {
        SharedAlbum album = new SharedAlbum();
        // One like on the photo, so its page shows "1 like" and the video's "0 likes".
        MediaService.Upvote(album.ownerId, album.albumId, album.ownerPhoto, album.owner.getToken());
        // The first tile after the timeline's fixed rows and hour label: the owner's photo.
        TimelineActivityTest.grid(TimelineActivityTest.open(album.albumId)).getChildAt(4).performClick();
        // The timeline started the gallery; the intent is read off the application, and the
        // gallery is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        SharedAlbum.idle();

        // The title names the author and the photo's hour and minute, which come one hour after
        // the album's start.
        assertEquals("@" + album.owner.getLogin() + " at " + DateTimeFormat.forPattern("HH:mm").print(album.start.plusHours(1)),
                gallery.getSupportActionBar().getTitle().toString());
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_view_pager);
        // Three pages, starting on the tapped photo at index 0.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1 like", ((TextView) gallery.findViewById(R.id.gallery_like_text)).getText().toString());

        // Swipes one page on, to the video; the title and like text follow the current page.
        pager.setCurrentItem(1);
        SharedAlbum.idle();

        assertEquals("@" + album.owner.getLogin() + " at " + DateTimeFormat.forPattern("HH:mm").print(album.start.plusHours(2)),
                gallery.getSupportActionBar().getTitle().toString());
        assertEquals("0 likes", ((TextView) gallery.findViewById(R.id.gallery_like_text)).getText().toString());
        playButtonShown(pager).performClick();

        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the owner's video id; 0 would mean the extra was missing.
        assertEquals(album.ownerVideo.longValue(), video.getLongExtra("media_id", 0));
    }

    /** The play button of the one video page among the pages the pager holds. */
    private static View playButtonShown(ViewPager pager) {
        // The pager holds only some of its pages as child views, and their order need not follow
        // the page order, so each held page is checked for a visible play button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View play = pager.getChildAt(i).findViewById(R.id.gallery_adapter_play_button);
            if (play.getVisibility() == View.VISIBLE) {
                return play;
            }
        }
        // Fails the test when no held page shows a play button, giving how many pages were held.
        throw new AssertionError("no video page among " + pager.getChildCount());
    }
}
