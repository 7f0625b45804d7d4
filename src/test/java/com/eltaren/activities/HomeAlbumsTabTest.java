/*
 * Drives HomeActivity's albums tab against TestServer. Each test creates its albums through
 * AlbumService or TestServer before launching, so the launch already finds them. It then taps the
 * albums tab and finds rows in its RecyclerView by their text through HomeScreen. The first test
 * follows a click on an ended album to the timeline intent, and a click on the starred header to
 * StaredActivity. The second reads the timer on the running albums card.
 */
package com.eltaren.activities;

import static com.eltaren.activities.HomeScreen.launch;
import static com.eltaren.activities.HomeScreen.row;
import static com.eltaren.activities.HomeScreen.settle;
import static com.eltaren.activities.HomeScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The albums tab: the ended albums, refreshed from the server, open their timeline; the starred header opens the starred medias. */
@RunWith(RobolectricTestRunner.class)
public class HomeAlbumsTabTest {

    @Test
    public void endedAlbumFromTheServerIsListedAndOpensItsTimeline() throws Exception {
        User user = TestServer.signIn();
        // An album this user made three days ago on another device: it lasted a day, so it has ended.
        Long ended = AlbumService.Create(Long.parseLong(user.getId()), user.getToken(), "Old trip", 0.0,
                DateTime.now().minusDays(3), 1L, 0L).getData().getAlbum_id();
        TestServer.createAlbum("Beach day", true);
        // Until here the ended album exists only on the server, so the local status check below
        // passes only if launching or opening the tab fetched it.
        HomeActivity activity = launch();

        tap(activity.getWindow().getDecorView(), R.id.tab_item_albums_layout);
        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        // Page 1 of the home pager is the albums tab; the notifications tests expect that tab at
        // page 3.
        assertEquals(1, pager.getCurrentItem());
        ViewGroup list = activity.findViewById(R.id.fragment_albums_albums_recyclerview);
        // The album was made three days ago and lasted one day, so it is stored locally as ENDED
        // rather than running.
        assertEquals(AlbumStatus.ENDED, AlbumBusiness.GetLocal(ended).getStatus());
        View oldTrip = row(list, "Old trip");
        assertNotNull(oldTrip);
        // The running album shows in the running albums card only.
        assertNotNull(HomeScreen.text(row(list, "Beach day"), "Running albums"));

        oldTrip.performClick();
        settle();
        // getNextStartedActivity takes the recorded intent off the queue, so the starred check
        // below sees only the intent from its own click.
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
        // The timeline receives the ended album's id in the album_id extra; 0 is returned when the
        // extra is missing.
        assertEquals(ended.longValue(), timeline.getLongExtra("album_id", 0));

        row(list, "Starred pictures").performClick();
        settle();
        assertEquals(StaredActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runningAlbumsCardCountsDownTheHoursToo() throws Exception {
        User user = TestServer.signIn();
        // A day-long album that started 23.5 hours ago: it ends in half an hour.
        AlbumService.Create(Long.parseLong(user.getId()), user.getToken(), "Late party", 0.0,
                DateTime.now().minusHours(23).minusMinutes(30), 1L, 0L);
        HomeActivity activity = launch();

        tap(activity.getWindow().getDecorView(), R.id.tab_item_albums_layout);
        // The card is found as the list row whose text contains "Running albums".
        View card = row((ViewGroup) activity.findViewById(R.id.fragment_albums_albums_recyclerview), "Running albums");

        String timer = ((TextView) card.findViewById(R.id.album_ongoing_timer_text)).getText().toString();
        // A one-day album that is 23.5 hours in has about 30 minutes left, e.g. 00:29:58. The
        // pattern accepts minutes 20 to 39 so that a slow run still passes. The leading 00 shows
        // that the hours are counted down too.
        assertTrue(timer, timer.matches("00:[23]\\d:\\d\\d"));
    }
}
