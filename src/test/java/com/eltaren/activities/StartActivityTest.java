/*
 * Tests the launcher screen on a signed-out device or on one with a stored user row, started as
 * Android would start it from the home screen or from a tapped link. Without a user it shows its
 * onboarding pager and the sign-in and sign-up buttons. With a user it moves to HomeActivity and
 * passes on what a readable shared link carries as serializable extras. The launch helper resolves
 * the package's launch intent, optionally turns it into a VIEW intent, builds the activity and
 * idles the main looper.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launcher, its onboarding pages, and the shared links it forwards to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void signOut() {
        UserBusiness.LogoutLocal();
    }

    /**
     * Asserting on the package's launch intent checks that StartActivity really is the app's
     * launcher, not just that it can be built.
     */
    private StartActivity launch(Uri link) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        if (link != null) {
            // As Android starts it for a tapped link.
            launcher.setAction(Intent.ACTION_VIEW).setData(link);
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Idles so anything StartActivity posted while starting has run before the caller looks at
        // what it started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newUserSeesOnboardingPagesAndSignInAndSignUp() {
        StartActivity activity = launch(null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_normal_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_splash_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.start_sign_in_button).isShown());
        assertTrue(activity.findViewById(R.id.start_sign_up_button).isShown());
        // Without a stored user, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewPager pages = activity.findViewById(R.id.start_on_boarding_pager);
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(texts(pages).contains(activity.getString(R.string.onboarding_first_title)));
        // Index 3 is the last of the four pages; idling lets the pager settle before its texts are
        // read.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(pages).contains(activity.getString(R.string.onboarding_fourth_title)));
    }

    @Test
    public void signedInUserLandsOnHome() {
        // A stored user row is enough for the launcher to treat the device as signed in; this test
        // makes no server calls.
        DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(new User("7", "token", "alice", "alice@example.com"));

        StartActivity activity = launch(null);

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInUserLandsOnHomeEvenWhenTheLinkCannotBeRead() {
        DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(new User("7", "token", "alice", "alice@example.com"));

        // The album parameter cannot be parsed as an object, yet the signed-in path must still
        // reach home.
        StartActivity activity = launch(Uri.parse("https://link.example/x?album={broken"));

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedAlbumLinkIsForwardedToHome() throws Exception {
        User owner = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Beach day", true);
        String link = AlbumBusiness.CreateLink(albumId).getData();
        // Signs the device in again before opening the link, so the launcher takes its signed-in
        // path.
        TestServer.signIn();

        StartActivity activity = launch(Uri.parse(link));

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        BranchShareAlbumObject album = (BranchShareAlbumObject) home.getSerializableExtra("branch_share_album");
        // The album is rebuilt from the link's data: its id and title match the album created
        // above.
        assertEquals(albumId, album.getId());
        assertEquals("Beach day", album.getTitle());
        // The sharer, the inviter and the owner are all the owner's login, since the owner made
        // the link.
        assertEquals(owner.getLogin(), album.getIdentity());
        assertEquals(owner.getLogin(), album.getInvited_by());
        assertEquals(owner.getLogin(), album.getOwner());
        assertTrue(album.getPublicAlbum());
        assertTrue(album.getEnds_at().isAfter(album.getStarts_at()));
        assertFalse(album.getInvitation_token().isEmpty());
    }

    @Test
    public void referringLoginOfAFriendsLinkIsForwardedToHome() throws Exception {
        User friend = TestServer.newUser();
        TestServer.signIn();
        // The link a friend shares from the contacts tab (ContactsFragment).
        Uri link = Uri.parse("https://link.example/" + friend.getLogin()).buildUpon()
                .appendQueryParameter("channel", "Share").appendQueryParameter("feature", "referral")
                .appendQueryParameter("identity", friend.getLogin())
                .appendQueryParameter("referringLogin", friend.getLogin()).build();

        StartActivity activity = launch(link);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(friend.getLogin(), ((BranchShareObject) home.getSerializableExtra("branch_share")).getLogin());
        // A friend's link forwards only the referral object, not an album.
        assertNull(home.getSerializableExtra("branch_share_album"));
    }

    /**
     * Collects the text of every shown TextView under a view, depth first; isShown needs the view
     * and each of its ancestors to be visible.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
