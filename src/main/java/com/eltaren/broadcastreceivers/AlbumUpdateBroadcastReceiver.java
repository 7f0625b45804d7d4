package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltaren.intentservices.AlbumUpdateIntentService;

/**
 * Broadcast Receiver
 */
public class AlbumUpdateBroadcastReceiver extends BroadcastReceiver {

    /**
     * LOG TAG
     */
    private static final String TAG = AlbumUpdateBroadcastReceiver.class
        .toString();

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
            // Any failure to start, such as a refused background start, is swallowed and the
            // broadcast ends normally.
            context.startService(new Intent(context, AlbumUpdateIntentService
                .class));
        }
        // Service could not be started
        catch (Exception e) {
            Log.e(TAG, "Could not start AlbumUpdateIntentService", e);
        }
    }
}
