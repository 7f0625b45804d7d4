/*
 * Turns an incoming push intent into an app notification by parsing the com.parse.Data extra as a
 * JSON string and passing the object to NotificationUtils.HandleNotification with the flag set to
 * false.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.eltaren.helpers.NotificationUtils;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class EltarenNotificationIntentService extends IntentService {
    private static final String TAG = EltarenNotificationIntentService.class.getName();

    public EltarenNotificationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras, a missing key or malformed JSON all throw and are dropped, so nothing is
        // shown.
        try {
            Bundle extras = intent.getExtras();
            String data = extras.getString("com.parse.Data");
            JSONObject jsonObject = new JSONObject(data);
            NotificationUtils.HandleNotification(this, jsonObject, false);
        } catch (Exception ignored) {
        }
    }
}
