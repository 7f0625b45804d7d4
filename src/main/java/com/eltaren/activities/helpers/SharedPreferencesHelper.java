/*
 * Opens the private preferences file that holds the notification switches. The three keys name the
 * friend, album and message switches that GcmIntentService reads, each treated as on when absent.
 */
package com.eltaren.activities.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
	public static final String NOTIFICATION_FRIEND = "NOTIFICATION_FRIEND";
	public static final String NOTIFICATION_ALBUM = "NOTIFICATION_ALBUM";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	
	private static final String NOTIFICATIONS_PREFS = "NOTIFICATIONS_PREFERENCES";

	public static SharedPreferences GetNotificationsPreferences(Context context) {
		return context.getSharedPreferences(NOTIFICATIONS_PREFS, Context.MODE_PRIVATE);
	}
}
