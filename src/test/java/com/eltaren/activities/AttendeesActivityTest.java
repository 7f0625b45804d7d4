/*
 * Creates an album on the test server with an owner and one attendee who joined, then opens the
 * attendees screen and checks its rows. Tasks run inline from setUp, so server calls finish inside
 * execute() and only their results wait for AlbumScreens.idle(). Tapping the owner's picture
 * starts nothing. Tapping the attendee's picture starts ProfileActivity, which is then built from
 * the captured intent and must show that attendee's display name.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An album's attendees, as the timeline opens them, and a profile opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesActivityTest {

    @Before
    public void setUp() {
        AlbumScreens.runTasksInline();
    }

    @Test
    public void attendeesAreListedAndOpenTheirProfile() throws Exception {
        User attendee = TestServer.newUser();
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Garden party", true);
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(attendee.getLogin()));
        AlbumService.Join(id(attendee), attendee.getToken(), albumId);

        AttendeesActivity attendees = AlbumScreens.open(AttendeesActivity.class, albumId);

        assertEquals("Garden party", attendees.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) attendees.findViewById(R.id.attendees_recycler_view);
        // Row 0 is a loading row, which is hidden once the list has loaded.
        assertEquals(View.GONE, AlbumScreens.row(list, 0).findViewById(R.id.attendee_item_loading_layout).getVisibility());
        // Row 2 is the separator; its count of 2 covers the owner and the one attendee who joined.
        assertEquals("Attendees (2)", ((TextView) AlbumScreens.row(list, 2).findViewById(R.id.attendee_item_separator_text)).getText().toString());
        AlbumScreens.rowWithText(list, "@" + owner.getLogin()).findViewById(R.id.attendee_item_picture_view).performClick();
        assertNull(shadowOf(attendees).getNextStartedActivity());

        AlbumScreens.rowWithText(list, "@" + attendee.getLogin()).findViewById(R.id.attendee_item_picture_view).performClick();

        Intent intent = shadowOf(attendees).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        AlbumScreens.idle();
        assertEquals(attendee.getDisplay_name(), ((TextView) profile.findViewById(R.id.profile_display_name)).getText().toString());
    }
}
