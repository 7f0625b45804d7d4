/*
 * Opens TimelineActivity on an album built by SharedAlbum and checks the rows its RecyclerView
 * binds: a header counting three medias, an hour row, then media rows whose video view is hidden
 * on the first and shown on the second. One test taps that second row and reads the
 * GalleryActivity intent it starts, which proves the row is the owner's video. The other deletes
 * the owner's photo on the server, hands the open activity the push a member would get, and checks
 * that both the row and the count drop. Both read the grid only after open, SharedAlbum.idle and a
 * layout pass.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;
import com.eltaren.services.MediaService;

import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ended album's timeline, its medias by hour, and a deletion pushed while it is open. */
@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

    @Test
    public void timelineShowsTheMediasByHourAndOpensOneInTheGallery() throws Exception {
        SharedAlbum album = new SharedAlbum();

        RecyclerView grid = grid(open(album.albumId));

        // The three fixed rows, the hour of the first media, then the three medias by time taken.
        assertEquals(7, grid.getChildCount());
        assertEquals("3", text(grid.getChildAt(0), R.id.media_header_medias_count_text));
        // Joda's "h a" prints the hour on a 12-hour clock with AM or PM, so an hour of 15:00 shows
        // as 3 PM; the expected text is the album start plus one hour, formatted the same way.
        assertEquals(DateTimeFormat.forPattern("h a").print(album.start.plusHours(1)), text(grid.getChildAt(3), R.id.media_item_time_text));
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.media_item_video_view).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.media_item_video_view).getVisibility());

        grid.getChildAt(5).performClick();

        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is absent, so a missing album or media id
        // fails these checks instead of throwing.
        assertEquals(album.albumId.longValue(), gallery.getLongExtra("album_id", 0));
        assertEquals(album.ownerVideo.longValue(), gallery.getLongExtra("media_id", 0));
    }

    @Test
    public void deletedPhotoPushedWhileOpenLeavesTheTimeline() throws Exception {
        SharedAlbum album = new SharedAlbum();
        TimelineActivity activity = open(album.albumId);
        // The owner deletes their photo from another device; the server pushes it to the members.
        assertTrue(MediaService.Delete(album.ownerId, album.albumId, album.ownerPhoto, album.owner.getToken()));

        Intent push = new Intent("com.eltaren.application.ELTAREN_NOTIFICATION");
        // The payload goes as a JSON string under the com.parse.Data extra, with both ids quoted
        // as strings.
        push.putExtra("com.parse.Data", "{\"type\":\"photo_deleted\",\"album_id\":\"" + album.albumId
                + "\",\"photo_id\":\"" + album.ownerPhoto + "\"}");
        activity.sendOrderedBroadcast(push, null);
        SharedAlbum.idle();

        assertNull(MediaBusiness.GetLocal(album.ownerPhoto));
        RecyclerView grid = grid(activity);
        // One row fewer than the seven before, while the header count goes from 3 to 2.
        assertEquals(6, grid.getChildCount());
        assertEquals("2", text(grid.getChildAt(0), R.id.media_header_medias_count_text));
    }

    static TimelineActivity open(Long albumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimelineActivity.class);
        intent.putExtra("album_id", albumId);
        // setup() takes the activity through create, start and resume, so the timeline is built
        // before the test reads it.
        TimelineActivity activity = Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
        SharedAlbum.idle();
        return activity;
    }

    static RecyclerView grid(TimelineActivity activity) {
        return layOut((RecyclerView) activity.findViewById(R.id.timeline_medias_recycler_view));
    }

    /** Lays the grid out on a tall screen, so that every row is bound. */
    static RecyclerView layOut(RecyclerView grid) {
        // Both specs are EXACTLY, so the grid takes 1080 by 4000 pixels whatever its layout params
        // say; all rows must fit that height for the index-based getChildAt lookups to reach them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
