package com.eltaren.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two separate private preference files: one for global flags and one for per-kind notification
 * switches. NotificationUtils reads the switches with default true, so an absent key means
 * enabled.
 */
public class SharedPreferencesUtils {
	
	private static final String GLOBAL_PREFS = "GLOBAL_PREFERENCES";
	public static final String GLOBAL_TUTORIAL = "GLOBAL_TUTORIAL";
	
	private static final String NOTIFICATIONS_PREFS = "NOTIFICATIONS_PREFERENCES";
	public static final String NOTIFICATION_FRIEND = "NOTIFICATION_FRIEND";
	public static final String NOTIFICATION_ALBUM = "NOTIFICATION_ALBUM";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_COMMENT_LIKE = "NOTIFICATION_COMMENT_LIKE";
	
	/** Get shared prefs for global flags */
	public static SharedPreferences GetGlobalPreferences(Context ctx) {
		return ctx.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
	}
	
	/** Get shared prefs for Android Notifications */
	public static SharedPreferences GetNotificationsPreferences(Context ctx) {
		return ctx.getSharedPreferences(NOTIFICATIONS_PREFS, Context.MODE_PRIVATE);
	}
	
}
