/*
 * Checks the invite buttons on the add-friends screen's second and third tabs only as far as the
 * intent each one starts, since the receiving apps never run. Each test signs in first. openTab
 * then builds AddFriendsActivity, drains pending work, selects a tab by position and drains again.
 * The Messenger test calls installMessenger first so the Facebook SDK finds a platform activity
 * and a version provider, then reads the package, action and link of the message-dialog intent.
 * The share test reads the chooser intent and the text and image stream of the intent wrapped
 * inside it.
 */
package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.model.User;
import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Invites through Messenger and Twitter (FacebookFragment, TwitterFragment). Those apps are
 * hosts that can't be had: the job ends with what the screen hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideInvitesTest {

    /**
     * Set in signIn before each test; its login forms the invite link the Messenger test expects.
     */
    User user;
    /**
     * Rebuilt on every openTab call, so each test works on its own activity.
     */
    AddFriendsActivity screen;

    @Before
    public void signIn() throws Exception {
        // Called first, so the task setting is in place before signIn and before any screen is
        // built.
        FriendScreens.runTasksAtOnce();
        user = TestServer.signIn();
    }

    private void openTab(int position) {
        // setup() runs create, start and resume, so the tabs exist before the selection below. The
        // idle after it lets work posted during creation finish.
        screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        idle();
        ((TabLayout) screen.findViewById(R.id.add_friends_tab_layout)).getTabAt(position).select();
        // Selecting a tab can post fragment work; draining it here means the tab's buttons can be
        // found by id once openTab returns.
        idle();
    }

    @Test
    public void messengerGetsTheInviteLink() {
        // Done before the screen is built, so the package entries already exist whenever the
        // screen or the SDK looks them up.
        installMessenger();
        openTab(1);

        screen.findViewById(R.id.fragment_add_friends_facebook_messenger_button).performClick();
        idle();

        // The dialog is started for a result, so it is read with getNextStartedActivityForResult,
        // which removes and returns the oldest such intent.
        Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", dialog.getPackage());
        assertEquals("com.facebook.platform.action.request.MESSAGE_DIALOG",
                dialog.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION"));
        Bundle content = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        // The expected link is the invite prefix followed by the signed-in login, so each user
        // gets a different link.
        assertEquals("http://invite.example/" + user.getLogin(), content.getString("LINK"));
    }

    @Test
    public void tweetIsHandedToTheShareSheet() {
        // Needs no Messenger setup, because the share goes through the system chooser.
        openTab(2);

        screen.findViewById(R.id.fragment_add_friends_twitter_button).performClick();

        // Read without an idle, so the click itself must start the chooser; otherwise this returns
        // null and the next line fails.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT, and the assertions below read
        // that inner intent.
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me on Eltaren", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://www.eltaren.example/logo.png"), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Puts Messenger on the phone as the Facebook SDK looks for it: its platform activity, and the
     * provider that lists the protocol versions it speaks. The SDK trusts a Facebook app of any
     * signature on a debuggable app on an emulator ("generic" brand). The SDK keeps the first
     * application it was given, which under Robolectric may be an earlier test's.
     */
    private static void installMessenger() {
        ShadowBuild.setBrand("generic");
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Both application infos get the flag; when they are the same object, this line changes
        // nothing.
        FacebookSdk.getApplicationContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName platform = new ComponentName("com.facebook.orca", "com.facebook.orca.Platform");
        // addActivityIfNotPresent leaves an existing entry alone, so calling this from more than
        // one test adds no duplicate.
        packages.addActivityIfNotPresent(platform);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter pairs the platform action with CATEGORY_DEFAULT, which Android requires of
        // any activity matched by an implicit intent.
        packages.addIntentFilterForActivity(platform, filter);
        ProviderInfo versions = packages.addProviderIfNotPresent(new ComponentName("com.facebook.orca", "com.facebook.orca.PlatformProvider"));
        versions.authority = "com.facebook.orca.provider.PlatformProvider";
        // The authority is set after the provider is added, so the info is written back here for
        // lookups by authority to find it.
        packages.addOrUpdateProvider(versions);
        // Binds a MessengerVersions instance to that authority, so the SDK's queries on it reach
        // query below.
        Robolectric.setupContentProvider(MessengerVersions.class, versions.authority);
    }

    /** Messenger's list of the protocol versions it speaks. */
    public static class MessengerVersions extends ContentProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns a single "version" column with the same six ascending integers whatever uri,
            // projection or selection is passed.
            MatrixCursor cursor = new MatrixCursor(new String[] {"version"});
            for (int version : new int[] {20140204, 20140324, 20140701, 20141218, 20160327, 20170417}) {
                cursor.addRow(new Object[] {version});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report no row, so the version list
            // stays fixed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
