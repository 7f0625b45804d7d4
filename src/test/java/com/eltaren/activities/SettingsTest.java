/*
 * Tests SettingsActivity's notification switches, outside links and log out. The switch test sends
 * a friend-request push to the notification service after each toggle and looks up notification
 * 999001 in the shadow manager. The links test pairs five views with five URL strings and checks
 * that each click starts a VIEW intent for its URL. The log-out test reaches settings from
 * HomeActivity's profile tab, confirms the dialog and checks that the user, database, Parse
 * installation and preferences are cleared. It then hands the result back to home and expects
 * StartActivity.
 */
package com.eltaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.intentservices.EltarenNotificationIntentService;
import com.parse.ParseInstallation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The notification switches, the links and the log out in SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void friendsSwitchTurnsFriendRequestNotificationsOffAndOn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);

        // The first click turns friend notifications off, so the push below posts nothing under
        // 999001; the second click turns them back on.
        settings.findViewById(R.id.settings_notification_friends_switch).performClick();
        push(friendRequest());
        assertNull(shadowOf(notifications).getNotification(999001));

        settings.findViewById(R.id.settings_notification_friends_switch).performClick();
        push(friendRequest());
        // push runs the service synchronously, so the notification can be checked without idling.
        assertNotNull(shadowOf(notifications).getNotification(999001));
    }

    @Test
    public void linksOpenTheirPages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The likes title and the links after it share one parent, and those links are found by
        // position under it rather than by id.
        ViewGroup list = (ViewGroup) settings.findViewById(R.id.settings_likes_title_text).getParent();
        int likes = list.indexOfChild(settings.findViewById(R.id.settings_likes_title_text));
        View[] links = {settings.findViewById(R.id.settings_terms_of_use_text), settings.findViewById(R.id.settings_privacy_policy_text),
                list.getChildAt(likes + 1), list.getChildAt(likes + 2), list.getChildAt(likes + 3)};
        int[] urls = {R.string.terms_of_use_url, R.string.privacy_policy_url, R.string.facebook_page_url,
                R.string.twitter_page_url, R.string.store_page_url};

        // getNextStartedActivity removes the intent it returns, so each pass reads only the link
        // just clicked.
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(settings.getString(urls[i])), opened.getData());
        }
    }

    @Test
    public void logOutClearsTheDeviceAndReturnsToStart() throws Exception {
        // Tasks run inline, so loading and log out finish within the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.signIn();
        TestServer.createAlbum("Beach", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the Parse installation had a login once home started, so the null check at the
        // end shows that log out cleared it.
        assertNotNull(ParseInstallation.getCurrentInstallation().getString("login"));
        home.findViewById(R.id.tab_item_profile_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.fragment_profile_settings_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        // Flipping the messages switch stores a notification preference, so the emptiness check
        // later proves that log out removed it.
        settings.findViewById(R.id.settings_notification_messages_switch).performClick();
        settings.findViewById(R.id.settings_logout_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        // The same code 222004 is fed back to home below to trigger the move to the start screen.
        assertEquals(222004, shadowOf(settings).getResultCode());
        assertNull(AppContext.getInstance().getUser());
        assertEquals(0, DatabaseManager.getInstance().getHelper().getUserDAO().countOf());
        assertEquals(0, DatabaseManager.getInstance().getHelper().getAlbumDAO().countOf());
        assertNull(ParseInstallation.getCurrentInstallation().getString("login"));
        assertTrue(SharedPreferencesUtils.GetNotificationsPreferences(settings).getAll().isEmpty());

        // receiveResult delivers the result to home as if settings had returned it for the
        // recorded request.
        shadowOf(home).receiveResult(started.intent, 222004, null);
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** A push as Parse hands it to the app's notification service. */
    private static void push(JSONObject data) {
        // The payload goes under "com.parse.Data" as a JSON string, the key the service reads it
        // from.
        Intent intent = new Intent().putExtra("com.parse.Data", data.toString());
        // handleIntent calls the service's handler directly on this thread, without starting a
        // service.
        Robolectric.buildIntentService(EltarenNotificationIntentService.class, intent).handleIntent();
    }

    private static JSONObject friendRequest() throws Exception {
        // The "friend_request" type selects the friend-request handling; the login and name only
        // fill the payload.
        return new JSONObject().put("type", "friend_request").put("login", "bob").put("name", "Bob");
    }
}
