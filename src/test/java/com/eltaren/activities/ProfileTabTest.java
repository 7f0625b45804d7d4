/*
 * Checks that the profile tab of HomeActivity shows what the server holds, not just what the
 * device saved at sign-in. Everything is set up through services before the home screen exists: a
 * friend invites the user, who accepts, one album is created, and the display name and phone are
 * changed on the server. The tab must then show the new name, the login, one friend and one album.
 * The edit screen it opens must show the phone as verified.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.model.User;
import com.eltaren.services.FriendService;
import com.eltaren.services.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** The profile tab of HomeActivity (ProfileFragment). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Test
    public void profileTabShowsTheUserAsTheServerHasItWithAlbumAndFriendCounts() throws Exception {
        // Runs tasks on the calling thread, so a single main-looper idle after each step is
        // enough.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        User friend = TestServer.newUser();
        User user = TestServer.signIn();
        Long id = Long.parseLong(user.getId());
        // The friend invites user by login and user accepts by the friend's login; together these
        // give the friend count of one checked below.
        FriendService.InviteList(Long.parseLong(friend.getId()), friend.getToken(), List.of(user.getLogin()));
        FriendService.Accept(id, user.getToken(), friend.getLogin());
        // Created after signIn, this is the only album and gives the album count of one.
        TestServer.createAlbum("Beach", true);
        // Renamed and phone verified from another device: only the server knows.
        UserService.UpdateDisplayName(id, user.getToken(), "Alice Martin");
        FriendScreens.verifyPhone(user);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tab_item_profile_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alice Martin", text(home, R.id.fragment_profile_display_name));
        assertEquals("@" + user.getLogin(), text(home, R.id.fragment_profile_login));
        assertEquals("1", text(home, R.id.fragment_profile_friends_text));
        assertEquals("1", text(home, R.id.fragment_profile_albums_text));

        home.findViewById(R.id.fragment_profile_edit_button).performClick();
        // The intent is only recorded, not run. The edit screen is built from it below, so it
        // receives the same extras.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The phone verified elsewhere shows its mark on the edit screen.
        View verified = Robolectric.buildActivity(EditActivity.class, edit).setup().get().findViewById(R.id.edit_phone_status_view);
        assertEquals(View.VISIBLE, verified.getVisibility());
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
