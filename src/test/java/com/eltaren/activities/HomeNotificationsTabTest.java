/*
 * Builds a real album invitation on TestServer from a friend's account, then drives HomeActivity's
 * notifications tab and its push handling. invitedByAFriend fills the owner, guest and albumId
 * fields that attendsOnServer and the assertions read, so each test calls it first. Outcomes are
 * checked on both sides: the server's participant list through the owner's token, and the local
 * album row through AlbumBusiness. Row lookups rely on INVITED appearing only in invitation
 * sentences.
 */
package com.eltaren.activities;

import static com.eltaren.activities.HomeScreen.launch;
import static com.eltaren.activities.HomeScreen.row;
import static com.eltaren.activities.HomeScreen.settle;
import static com.eltaren.activities.HomeScreen.tap;
import static com.eltaren.activities.HomeScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.EltarenNotificationIntentService;
import com.eltaren.services.AlbumService;
import com.eltaren.services.FriendService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The notifications tab: the activity feed, album invitations joined or declined, the invitation push. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotificationsTabTest {

    /**
     * This middle part of the invitation sentence is matched as a substring, so rows are found
     * without knowing the owner's name or the album title.
     */
    private static final String INVITED = " invited you to join ";

    private User owner;
    private User guest;
    private Long albumId;

    /** A friend of the signed-in user creates an album and invites them to it from their own device. */
    private void invitedByAFriend(String title) throws Exception {
        owner = TestServer.newUser();
        // The owner is only created; the guest is signed in, so the app under test runs as the
        // guest.
        guest = TestServer.signIn();
        Long ownerId = Long.parseLong(owner.getId());
        // The owner sends a friend request and the guest accepts it before any album exists. The
        // feed later shows this as the "now friends" entry.
        assertTrue(FriendService.InviteList(ownerId, owner.getToken(), List.of(guest.getLogin())));
        assertTrue(FriendService.Accept(Long.parseLong(guest.getId()), guest.getToken(), owner.getLogin()));
        albumId = AlbumService.Create(ownerId, owner.getToken(), title, 0.0, DateTime.now(), 1L, 0L).getData().getAlbum_id();
        // Every server step must report success, so a failing setup stops the test here rather
        // than in the UI checks.
        assertTrue(AlbumService.Invite(ownerId, owner.getToken(), albumId, List.of(guest.getLogin())));
    }

    private ViewGroup openTab(HomeActivity activity) {
        tap(activity.getWindow().getDecorView(), R.id.tab_item_notifications_layout);
        // Tapping the tab must move the pager to page 3; checking here makes a wrong tab fail
        // before the list is read.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
        return activity.findViewById(R.id.fragment_notifications_recyclerview);
    }

    /** Whether the owner's server-side guest list has the guest, and as an attendee rather than invited. */
    private Boolean attendsOnServer() {
        // Returns TRUE when the guest is listed as an attendee, FALSE while they are still only
        // invited, and null when they are not listed at all, which is what a declined invitation
        // gives.
        for (Person person : AlbumService.ListParticipants(Long.parseLong(owner.getId()), owner.getToken(), albumId)) {
            if (person.getLogin().equals(guest.getLogin())) {
                return !person.getGuest();
            }
        }
        return null;
    }

    @Test
    public void feedShowsTheInvitationAboveTheActivitiesAndJoiningMakesTheAlbumCurrent() throws Exception {
        invitedByAFriend("Wedding");
        HomeActivity activity = launch();
        ViewGroup list = openTab(activity);

        View invitation = row(list, INVITED);
        assertNotNull(invitation);
        String sentence = text(invitation, INVITED).getText().toString();
        // The sentence must start with the owner's display name and end with the title, e.g. the
        // name, then " invited you to join ", then "Wedding".
        assertTrue(sentence, sentence.startsWith(owner.getDisplay_name()) && sentence.endsWith("Wedding"));
        assertNotNull(row(list, "You are now friends with " + owner.getDisplay_name()));

        invitation.findViewById(R.id.notification_item_invitation_accept_button).performClick();
        settle();

        assertEquals(Boolean.TRUE, attendsOnServer());
        // Once the invitation is accepted, no accept button is left anywhere in the list.
        assertNull(list.findViewById(R.id.notification_item_invitation_accept_button));
        // The feed tells of the invitation in the same sentence.
        assertEquals(sentence, text(list, INVITED).getText().toString());
        // Joining stores the album locally as ONGOING_MAIN, and the camera tab now shows its
        // title.
        assertEquals(AlbumStatus.ONGOING_MAIN, AlbumBusiness.GetLocal(albumId).getStatus());
        assertEquals("Wedding", ((TextView) activity.findViewById(R.id.fragment_camera_album_title_text)).getText().toString());
    }

    @Test
    public void declinedInvitationLeavesTheListAndTheAlbum() throws Exception {
        invitedByAFriend("Birthday");
        HomeActivity activity = launch();
        ViewGroup list = openTab(activity);

        row(list, INVITED).findViewById(R.id.notification_item_invitation_decline_button).performClick();
        settle();

        // After declining, the guest is absent from the server list, the decline button is gone,
        // and no local album row remains.
        assertNull(attendsOnServer());
        assertNull(list.findViewById(R.id.notification_item_invitation_decline_button));
        assertNull(AlbumBusiness.GetLocal(albumId));
    }

    @Test
    public void albumInvitationPushOpensTheNotificationsTab() throws Exception {
        invitedByAFriend("Concert");
        HomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        // The home screen opens on page 2; the push must move it to page 3.
        assertEquals(2, pager.getCurrentItem());

        // The payload holds every value as a string; dates are UTC in yyyy-MM-dd'T'HH:mm:ss
        // without a zone, and the album ends a day after it starts.
        JSONObject data = new JSONObject();
        data.put("type", "album_invitation");
        data.put("album_id", String.valueOf(albumId));
        data.put("title", "Concert");
        data.put("owner_login", owner.getLogin());
        data.put("guest_count", "2");
        data.put("display_name", owner.getDisplay_name());
        data.put("start_at", DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss"));
        data.put("end_at", DateTime.now(DateTimeZone.UTC).plusDays(1).toString("yyyy-MM-dd'T'HH:mm:ss"));
        Intent push = new Intent("com.eltaren.application.ELTAREN_NOTIFICATION");
        push.putExtra("com.parse.Data", data.toString());
        // An ordered broadcast reaches receivers in priority order, and any of them can stop it
        // before lower ones get it.
        activity.sendOrderedBroadcast(push, null);
        settle();

        assertEquals(3, pager.getCurrentItem());
        // The push alone stores the album locally with INVITATION status.
        assertEquals(AlbumStatus.INVITATION, AlbumBusiness.GetLocal(albumId).getStatus());
        // The open screen took the push: the background receiver does not get it to raise a system notification.
        Intent started;
        // Drains every service start the application recorded. None of them may be
        // EltarenNotificationIntentService.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertNotEquals(new ComponentName(activity, EltarenNotificationIntentService.class), started.getComponent());
        }
    }
}
