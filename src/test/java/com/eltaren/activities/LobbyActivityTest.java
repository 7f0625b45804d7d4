/*
 * Checks LobbyActivity for an album with one invited guest and one attendee who joined, all set up
 * on TestServer before the screen opens. Rows are found by their @login text, and each section's
 * separator shows its name with a count. The friend request is checked from the attendee's side on
 * the server. The attendee row is then looked up again to read its buttons after the click.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;
import com.eltaren.services.FriendService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The current album's lobby, with its countdown, guests and attendees, and a friend request sent from the list. */
@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {

    @Before
    public void setUp() {
        AlbumScreens.runTasksInline();
    }

    @Test
    public void lobbyShowsCountdownGuestsAndAttendeesAndSendsAFriendRequest() throws Exception {
        User guest = TestServer.newUser();
        User attendee = TestServer.newUser();
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Road trip", true);
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(guest.getLogin(), attendee.getLogin()));
        // Both users are invited and only the attendee joins, so Guests counts 1; the Attendees
        // count of 2 includes the owner.
        AlbumService.Join(id(attendee), attendee.getToken(), albumId);
        AlbumScreens.loadFriends();

        LobbyActivity lobby = AlbumScreens.open(LobbyActivity.class, albumId);

        assertEquals("Road trip", lobby.getSupportActionBar().getTitle());
        // Opening the lobby shows the public-album toast.
        assertEquals(lobby.getString(R.string.lobby_toast_public), ShadowToast.getTextOfLatestToast());
        String timer = ((TextView) lobby.findViewById(R.id.lobby_timer_text)).getText().toString();
        // The one-day album was created moments ago, so just under 24 hours remain and the timer
        // reads 23:mm:ss.
        assertTrue(timer, timer.matches("23:[0-5]\\d:[0-5]\\d"));
        RecyclerView list = (RecyclerView) lobby.findViewById(R.id.lobby_recycler_view);
        View guestRow = AlbumScreens.rowWithText(list, "@" + guest.getLogin());
        assertEquals("Guests (1)", text(guestRow, R.id.participant_item_separator_text));
        // Guest rows have no buttons, while attendee rows show the buttons that send a friend
        // request.
        assertEquals(View.GONE, guestRow.findViewById(R.id.participant_item_buttons_layout).getVisibility());
        // Row 3 carries the Attendees separator.
        assertEquals("Attendees (2)", text(AlbumScreens.row(list, 3), R.id.participant_item_separator_text));
        View attendeeRow = AlbumScreens.rowWithText(list, "@" + attendee.getLogin());
        assertEquals(View.VISIBLE, attendeeRow.findViewById(R.id.participant_item_buttons_layout).getVisibility());

        attendeeRow.findViewById(R.id.participant_item_invite_button).performClick();
        AlbumScreens.idle();

        assertEquals(PersonStatus.PENDING, status(FriendService.List(id(attendee), attendee.getToken()), owner.getLogin()));
        attendeeRow = AlbumScreens.rowWithText(list, "@" + attendee.getLogin());
        // Once the request is pending, the attendee row's buttons are hidden.
        assertEquals(View.GONE, attendeeRow.findViewById(R.id.participant_item_buttons_layout).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static PersonStatus status(List<Person> people, String login) {
        // Returns the status of the person with the given login, or null when none matches, so a
        // missing entry fails the equality check.
        for (Person person : people) {
            if (person.getLogin().equals(login)) {
                return person.getStatus();
            }
        }
        return null;
    }
}
