/*
 * Starts MediaUploadIntentService on any received broadcast, without passing on its extras. A
 * failure to start the service is logged under this class's tag.
 */
package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltaren.intentservices.MediaUploadIntentService;

public class MediaUploadBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = MediaUploadBroadcastReceiver.class.toString();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent upload_intent = new Intent(context, MediaUploadIntentService.class);
            context.startService(upload_intent);
        } catch (Exception ex) {
            Log.e(TAG, "Could not start MediaUploadIntentService", ex);
        }
    }
}
