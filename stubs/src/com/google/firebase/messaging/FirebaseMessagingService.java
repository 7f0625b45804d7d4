package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Firebase Cloud Messaging's service (push needs Google Play services and Firebase's
 * servers): started with the action com.google.firebase.MESSAGING_EVENT, as FCM delivers a
 * message, it hands the intent's extras to onMessageReceived on a worker thread.
 */
public class FirebaseMessagingService extends IntentService {

    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public FirebaseMessagingService() {
        super("FirebaseMessagingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
