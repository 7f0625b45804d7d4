package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltaren.intentservices.OnboardingMatchedIntentService;

/**
 * Broadcast Receiver
 */
public class OnboardingMatchedBroadcastReceiver extends BroadcastReceiver {

    /**
     * LOG TAG
     */
    private static final String TAG = OnboardingMatchedBroadcastReceiver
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
            context.startService(new Intent(context, OnboardingMatchedIntentService
                .class));
        }
        // Service could not be started
        catch (Exception e) {}
    }
}
