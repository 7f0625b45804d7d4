package com.eltaren.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eltaren.activities.StartActivity;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * What the device does for the app's background handlers: it starts the app from the launcher,
 * fires the alarms when they are due, delivers Parse pushes, runs the services the receivers
 * start and shows the notifications.
 */
final class Host {

    private Host() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app from the launcher; StartActivity schedules the alarms. */
    static StartActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    /** The alarm that goes to this receiver, as StartActivity set it. */
    static ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getName());
    }

    /** The alarm for this receiver goes off: its broadcast is delivered; gives the service the receiver started. */
    static Intent fireAlarm(Class<?> receiver, Class<? extends IntentService> service) throws Exception {
        dropStartedServices();
        alarm(receiver).operation.send();
        idle();
        Intent started = startedService(service);
        assertNotNull(receiver.getSimpleName() + " started no " + service.getSimpleName(), started);
        return started;
    }

    /** A Parse push with this payload arrives, as Parse's push service hands it to the app. */
    static void push(JSONObject payload) {
        dropStartedServices();
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(app().getPackageName());
        push.putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, payload.toString());
        app().sendBroadcast(push);
        idle();
    }

    /** The next started service of this class (the libraries start services of their own), or null. */
    static Intent startedService(Class<?> service) {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (service.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the intent service on the intent it was started with, as Android does on its worker thread. */
    static void run(Class<? extends IntentService> service, Intent intent) {
        assertNotNull("nothing started " + service.getSimpleName(), intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
        idle();
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    static int notificationCount() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).size();
    }

    /** The person taps the notification: gives the intent it opens. */
    static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void dropStartedServices() {
        while (shadowOf(app()).getNextStartedService() != null) {
        }
    }
}
