package com.eltaren.broadcastreceivers;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class EltarenParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = EltarenParsePushBroadcastReceiver.class.toString();

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        try {
            // Replaces the library's default push handling. The payload is rebroadcast as an
            // ordered broadcast with this action. Delivery is limited to receivers in this app's
            // package.
            Intent notification_intent = new Intent("com.eltaren.application.ELTAREN_NOTIFICATION");
            notification_intent.setPackage(context.getPackageName());
            notification_intent.putExtras(intent.getExtras());
            context.sendOrderedBroadcast(notification_intent, null);
        } catch (Exception ex) {
        }
    }
}
