package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltaren.intentservices.NotificationsLaunchIntentService;

/**
 * Broadcast Receiver
 */
public class NotificationsLaunchBroadcastReceiver extends BroadcastReceiver {

    /**
     * LOG TAG
     */
    private static final String TAG = NotificationsLaunchBroadcastReceiver
        .class.toString();

    /**
     * On receive broadcast
     *
     * @param context           context
     * @param serviceIntent     intent
     */
    public void onReceive(Context context, Intent serviceIntent) {
        // Try to start service
        try {
            // The service gets a fresh intent, so nothing from the received broadcast reaches it.
            // A start that throws is swallowed and the broadcast ends normally.
            context.startService(new Intent(context, NotificationsLaunchIntentService
                .class));
        }
        // Service could not be started
        catch (Exception e) {}
    }
}
