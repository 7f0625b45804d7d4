package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers (Fabric's event log, not served): each logged event goes to logcat; nothing
 * is sent.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.d("Answers", "login " + event);
    }

    public void logInvite(InviteEvent event) {
        Log.d("Answers", "invite " + event);
    }
}
