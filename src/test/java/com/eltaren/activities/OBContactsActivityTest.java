package com.eltaren.activities;

import static com.eltaren.activities.FriendScreens.idle;
import static com.eltaren.activities.FriendScreens.row;
import static com.eltaren.activities.FriendScreens.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.eltaren.TestServer;
import com.eltaren.activities.fragments_dialog.OnboardingMatchedDialogFragment;
import com.eltaren.application.R;
import com.eltaren.broadcastreceivers.OnboardingMatchedBroadcastReceiver;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.User;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.intentservices.OnboardingMatchedIntentService;
import com.eltaren.realm_objects.UserObject;
import com.eltaren.realm_services.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/**
 * In the newer version: the onboarding screen sends the Facebook friends to match, a minute
 * later the matched receiver's service fetches the friends list, and the matched dialog lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class OBContactsActivityTest {

    @Test
    public void nextMatchesThenTheAlarmBringsTheMatchedUsers() throws Exception {
        FriendScreens.runTasksAtOnce();
        User other = TestServer.newUser();
        User me = NewerDevice.signIn();
        // A contact of mine matched on the server earlier; this device doesn't hold it yet.
        UserObject contact = new UserObject();
        contact.setPhone(FriendScreens.verifyPhone(other));
        UserService.Match(NewerDevice.context(), List.of(contact));

        OBContactsActivity screen = Robolectric.buildActivity(OBContactsActivity.class).setup().get();
        idle();
        // Facebook's login can't be had here: no friend to list.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.ob_contacts_recycler)).getAdapter().getItemCount());
        long tapped = System.currentTimeMillis();
        screen.findViewById(R.id.ob_contacts_next_layout).performClick();
        idle();

        assertTrue(screen.isFinishing());
        assertTrue(OnboardingUtils.GetOBContactsShowed(NewerDevice.context()));
        ScheduledAlarm alarm = null;
        AlarmManager alarms = (AlarmManager) NewerDevice.context().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            if (OnboardingMatchedBroadcastReceiver.class.getName().equals(
                    shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = scheduled;
            }
        }
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime >= tapped + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        // The alarm goes off: the receiver starts the service, which runs on its worker thread.
        alarm.operation.send();
        idle();
        // The libraries start services of their own: the next one of this class.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && (started.getComponent() == null || !OnboardingMatchedIntentService.class.getName().equals(started.getComponent().getClassName()))) {
        }
        assertNotNull(started);
        Robolectric.buildIntentService(OnboardingMatchedIntentService.class, started).create().handleIntent().destroy();

        // Nothing in the tree shows the matched dialog (the newer home screen did): a screen shows it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnboardingMatchedDialogFragment.newInstance().show(host.getSupportFragmentManager(), "matched");
        idle();
        RecyclerView matched = (RecyclerView) host.getSupportFragmentManager().findFragmentByTag("matched")
                .getView().findViewById(R.id.dialog_onboarding_matched_recycler);
        row(matched, other.getDisplay_name()).findViewById(R.id.user_item_normal_add_view).performClick();
        idle();

        assertEquals(PersonStatus.PENDING, status(other, me.getLogin()));
    }
}
