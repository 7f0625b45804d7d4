package com.google.firebase.iid;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Firebase's token service (see FirebaseInstanceId): started with the action
 * com.google.firebase.INSTANCE_ID_EVENT, it calls onTokenRefresh on a worker thread.
 */
public class FirebaseInstanceIdService extends IntentService {

    public static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";

    public FirebaseInstanceIdService() {
        super("FirebaseInstanceIdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            onTokenRefresh();
        }
    }

    public void onTokenRefresh() {
    }
}
