package com.eltaren.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Separate private preference files: global flags, per-kind notification switches, and the newer
 * version's onboarding steps, account and push topics. NotificationUtils reads the switches with
 * default true, so an absent key means enabled.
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

	private static final String OB_PREFS = "OB_PREFERENCES";
	private static final String ACCOUNT_PREFS = "ACCOUNT_PREFERENCES";
	private static final String FCM_PREFS = "FCM_PREFERENCES";

	/** Get shared prefs for the onboarding steps (KEY_OB_*) */
	public static SharedPreferences GetOBPreferences(Context ctx) {
		return ctx.getSharedPreferences(OB_PREFS, Context.MODE_PRIVATE);
	}

	/** Get shared prefs for the signed-in account (KEY_ACCOUNT_*) */
	public static SharedPreferences GetAccountPreferences(Context ctx) {
		return ctx.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
	}

	/** Get shared prefs for the push topics (KEY_FCM_*) */
	public static SharedPreferences GetFCMPreferences(Context ctx) {
		return ctx.getSharedPreferences(FCM_PREFS, Context.MODE_PRIVATE);
	}

	/** Clear every preference file above (log out) */
	public static void ClearSharedPreferences(Context ctx) {
		for (String name : new String[] {GLOBAL_PREFS, NOTIFICATIONS_PREFS, OB_PREFS, ACCOUNT_PREFS, FCM_PREFS}) {
			ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
	
}
