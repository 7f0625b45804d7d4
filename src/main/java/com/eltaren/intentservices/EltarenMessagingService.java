package com.eltaren.intentservices;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EltarenMessagingService extends FirebaseMessagingService {

    private final String TAG = EltarenMessagingService.class.toString();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.v(TAG, "From: " + message.getFrom());
        Log.v(TAG, "Notification Message Body: " + message.getData());
        JSONObject object = new JSONObject(message.getData());
        try {
            // Payloads carrying "push_id" hold the real message as a JSON string under "data". A
            // missing or malformed "data" throws, so nothing is rebroadcast.
            if (object.has("push_id")) {
                Log.v(TAG, "Through Parse");
                object = new JSONObject(object.getString("data"));
            }
            // Rebroadcast message
            Intent intent = new Intent("com.eltaren.application.ELTAREN_NOTIFICATION");
            intent.putExtra("com.parse.Data", object.toString());
            intent.setPackage(getPackageName());
            // Sent ordered and with no receiver permission; receivers get the possibly unwrapped
            // JSON as a string extra, under the key of the Parse push that they all read.
            sendOrderedBroadcast(intent, null);
        } catch (JSONException exception) {
            Log.e(TAG, exception.getMessage());
        }
    }
}
