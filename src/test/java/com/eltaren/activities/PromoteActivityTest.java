/*
 * Tests the Promote item in LobbyActivity's toolbar for a private album. In the first test the
 * owner invites and the attendee joins through the services, and the attendee is first shown
 * unable to invite. The owner then picks the attendee in PromoteActivity and confirms, after which
 * the same invite succeeds. The second test has another user own the album while the signed-in
 * user accepts the invitation, and checks that the menu shows chat but hides Promote.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The owner of a private album lets an attendee invite others, from the lobby's Promote item. */
@RunWith(RobolectricTestRunner.class)
public class PromoteActivityTest {

    @Before
    public void setUp() {
        // Runs album tasks inline before each test, so the screen idles below see finished
        // results.
        AlbumScreens.runTasksInline();
    }

    @Test
    public void promotedAttendeeCanInviteOthers() throws Exception {
        User attendee = TestServer.newUser();
        User newcomer = TestServer.newUser();
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Family lunch", false);
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(attendee.getLogin()));
        AlbumService.Join(id(attendee), attendee.getToken(), albumId);
        // Sets the baseline: before promotion the attendee's invite is refused, which gives the
        // final assertion its meaning.
        assertFalse(AlbumService.Invite(id(attendee), attendee.getToken(), albumId, List.of(newcomer.getLogin())));

        // Opened while the owner is signed in, so Promote is expected to be visible.
        LobbyActivity lobby = AlbumScreens.open(LobbyActivity.class, albumId);
        assertTrue(((Toolbar) lobby.findViewById(R.id.lobby_toolbar)).getMenu().findItem(R.id.menu_promote).isVisible());
        shadowOf(lobby).clickMenuItem(R.id.menu_promote);
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PromoteActivity.class.getName(), intent.getComponent().getClassName());
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
        AlbumScreens.idle();
        RecyclerView list = (RecyclerView) promote.findViewById(R.id.promote_recycler_view);
        // rowWithText finds the participant's row by login; ticking its box selects the attendee
        // to promote.
        AlbumScreens.rowWithText(list, "@" + attendee.getLogin()).findViewById(R.id.promote_participant_item_checkbox).performClick();
        // On PromoteActivity the same menu id confirms the choice; the idle lets the request
        // finish before the checks.
        shadowOf(promote).clickMenuItem(R.id.menu_promote);
        AlbumScreens.idle();

        assertTrue(promote.isFinishing());
        // The same call that returned false before promotion now returns true.
        assertTrue(AlbumService.Invite(id(attendee), attendee.getToken(), albumId, List.of(newcomer.getLogin())));
    }

    @Test
    public void onlyTheOwnerIsOfferedPromote() throws Exception {
        User owner = TestServer.newUser();
        // Created directly through the service as owner, who is not the signed-in user, so the
        // album is not the signed-in user's.
        Long albumId = AlbumService.Create(id(owner), owner.getToken(), "Not mine", 0.0,
                DateTime.now(), 1L, 0L).getData().getAlbum_id();
        User attendee = TestServer.signIn();
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(attendee.getLogin()));
        AlbumBusiness.ListInvitations();
        AlbumBusiness.Accept(albumId);

        LobbyActivity lobby = AlbumScreens.open(LobbyActivity.class, albumId);
        Toolbar toolbar = (Toolbar) lobby.findViewById(R.id.lobby_toolbar);

        assertTrue(toolbar.getMenu().findItem(R.id.menu_chat).isVisible());
        // Chat is shown to the attendee, so the missing Promote comes from not owning the album,
        // not from an empty menu.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_promote).isVisible());
    }
}
