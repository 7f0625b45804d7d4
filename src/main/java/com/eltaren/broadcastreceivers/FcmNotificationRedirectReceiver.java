/*
 * Catches a broadcast whose extras hold any of six gcm.notification or gcm.n keys, stops it,
 * strips those keys and broadcasts the stripped intent again, first as an ordered broadcast and
 * then, from that broadcast's final result receiver, as a normal one.
 */
package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FcmNotificationRedirectReceiver  extends BroadcastReceiver {
    private static final String TAG = FcmNotificationRedirectReceiver.class.toString();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "onReceive");
        if (
            intent.getExtras().keySet().contains("gcm.notification.e") ||
                intent.getExtras().keySet().contains("gcm.n.e") ||
                intent.getExtras().keySet().contains("gcm.notification.title") ||
                intent.getExtras().keySet().contains("gcm.notification.body") ||
                intent.getExtras().keySet().contains("gcm.notification.body_loc_key") ||
                intent.getExtras().keySet().contains("gcm.notification.body_loc_args")
            ) {
            // Aborting first keeps lower-priority receivers from getting the intent with the keys
            // still in it; once the keys are removed, the re-sent intent no longer passes the
            // check above, so this receiver does not loop on it.
            this.abortBroadcast();
            intent.removeExtra("gcm.notification.e");
            intent.removeExtra("gcm.n.e");
            intent.removeExtra("gcm.notification.title");
            intent.removeExtra("gcm.notification.body");
            intent.removeExtra("gcm.notification.body_loc_key");
            intent.removeExtra("gcm.notification.body_loc_args");
            context.sendOrderedBroadcast(
                intent,
                null,
                new BroadcastReceiver() {
                    public void onReceive(final Context context, final Intent intent) {
                        context.sendBroadcast(intent);
                    }
                },
                null,
                -1,
                null,
                null
            );
        }
    }
}
