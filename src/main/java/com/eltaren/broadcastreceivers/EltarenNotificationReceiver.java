/*
 * Passes every extra of a received broadcast on to EltarenNotificationIntentService, so the
 * service sees the same payload. Any failure while copying or starting is ignored.
 */
package com.eltaren.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltaren.intentservices.EltarenNotificationIntentService;

public class EltarenNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = EltarenNotificationReceiver.class.toString();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent notification_intent = new Intent(context, EltarenNotificationIntentService.class);
            notification_intent.putExtras(intent.getExtras());
            context.startService(notification_intent);
        } catch (Exception ex) {
        }
    }
}
