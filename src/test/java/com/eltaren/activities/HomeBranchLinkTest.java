/*
 * Follows a shared album link from StartActivity into HomeActivity, then works both dialogs that
 * the home screen shows for it. The owner makes the album and link on TestServer before the
 * signed-in user opens it, so the app runs as the invited user. Server results are read back with
 * the owner's token through AlbumService and FriendService, not from local data. shownDialogWith
 * tells the two dialogs apart by a button layout that only one of them holds.
 */
package com.eltaren.activities;

import static com.eltaren.activities.HomeScreen.launch;
import static com.eltaren.activities.HomeScreen.settle;
import static com.eltaren.activities.HomeScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.services.AlbumService;
import com.eltaren.services.FriendService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Arriving from an album's shared link, the album's dialog joins it and the sharer's dialog asks them as a friend. */
@RunWith(RobolectricTestRunner.class)
public class HomeBranchLinkTest {

    /**
     * Walks every dialog Robolectric recorded as shown, skips any already dismissed, and returns
     * the first that contains viewId. It returns null when none does, which the assertNotNull
     * checks below turn into a failure.
     */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void sharedAlbumLinkJoinsTheAlbumAndAsksTheSharerAsAFriend() throws Exception {
        User owner = TestServer.newUser();
        Long ownerId = Long.parseLong(owner.getId());
        Long albumId = AlbumService.Create(ownerId, owner.getToken(), "Road trip", 0.0, DateTime.now(), 1L, 2L)
                .getData().getAlbum_id();
        // The link comes from the server for this album, so the test opens exactly what a sharer
        // would send.
        String link = AlbumService.Link(ownerId, owner.getToken(), albumId).getData();
        // signIn runs after the owner's setup, so the app's session belongs to the receiving user.
        User user = TestServer.signIn();

        // The link opens the app, which goes on to the home screen with what the link holds.
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup takes StartActivity through its start-up. The HomeActivity intent it starts is
        // only recorded, so it is popped here and launched by hand with the same extras.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, opened).setup().get();
        settle();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = launch(home);

        Dialog albumDialog = shownDialogWith(R.id.dialog_branch_album_button_layout);
        Dialog friendDialog = shownDialogWith(R.id.dialog_branch_friend_button_layout);
        assertNotNull(albumDialog);
        assertNotNull(friendDialog);
        // The album dialog shows the album title and the owner's display name, and the friend
        // dialog shows the owner's @login.
        assertEquals("Road trip", ((TextView) albumDialog.findViewById(R.id.dialog_branch_album_title_text)).getText().toString());
        assertNotNull(text(albumDialog.getWindow().getDecorView(), owner.getDisplay_name() + " invites you to join the album"));
        assertEquals("@" + owner.getLogin(), ((TextView) friendDialog.findViewById(R.id.dialog_branch_friend_login_text)).getText().toString());

        // Joining the album closes its dialog; the friend dialog stays up for the next step.
        albumDialog.findViewById(R.id.dialog_branch_album_button_layout).performClick();
        settle();

        assertFalse(albumDialog.isShowing());
        // attends is OR-ed over the whole list, so participant order does not matter; an entry for
        // the user marked as guest counts as not attending.
        boolean attends = false;
        for (Person person : AlbumService.ListParticipants(ownerId, owner.getToken(), albumId)) {
            attends |= person.getLogin().equals(user.getLogin()) && !person.getGuest();
        }
        assertTrue(attends);
        // Joining also makes the album current on the camera tab.
        assertEquals("Road trip", ((TextView) activity.findViewById(R.id.fragment_camera_album_title_text)).getText().toString());

        friendDialog.findViewById(R.id.dialog_branch_friend_button_layout).performClick();
        settle();

        assertFalse(friendDialog.isShowing());
        boolean asked = false;
        for (Person person : FriendService.List(ownerId, owner.getToken())) {
            // The request counts as sent when the user is in the owner's friend list with PENDING
            // status.
            asked |= person.getLogin().equals(user.getLogin()) && person.getStatus() == PersonStatus.PENDING;
        }
        assertTrue(asked);
    }
}
