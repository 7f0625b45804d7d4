/*
 * Starts AlbumFinishedIntentService whenever a broadcast arrives. The incoming intent's action and
 * extras are ignored, and a failure to start the service is logged rather than thrown.
 */
package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltaren.intentservices.AlbumFinishedIntentService;

public class AlbumFinishedBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = AlbumFinishedBroadcastReceiver.class.toString();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent album_finished_intent = new Intent(context, AlbumFinishedIntentService.class);
            context.startService(album_finished_intent);
        } catch (Exception ex) {
            Log.e(TAG, "Could not start AlbumFinishedIntentService", ex);
        }
    }
}
