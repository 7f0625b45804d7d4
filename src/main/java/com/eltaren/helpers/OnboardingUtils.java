/*
 * Keeps onboarding progress in the shared preferences returned by
 * SharedPreferencesUtils.GetOBPreferences. It holds two integer counters, for app launches and
 * media views, and a set of boolean flags that record which onboarding screens, hints, invitations
 * and the rating prompt have been shown, accepted, closed or completed. Each getter reads its key
 * with a default, so a fresh install reports 0 or false. Each setter only ever writes true, and no
 * method here resets a flag. GetShowRating combines the media view counter with the rating flag to
 * decide whether the rating prompt is due.
 */
package com.eltaren.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.eltaren.Constants;

/**
 * Stateless holder of static accessors. The string keys are written inline in each method, so the
 * getter and setter of a pair must use the exact same literal. Renaming a key makes the value
 * already stored on devices unreachable, and its getter then falls back to false or 0.
 */
public class OnboardingUtils {

	private static final String TAG = OnboardingUtils.class.getName();

	public static void IncrementAppLaunches(Context context) {
		SharedPreferences objSharedPreferences = SharedPreferencesUtils.GetOBPreferences(context);
		SharedPreferences.Editor objEditor = objSharedPreferences.edit();
		// Read-modify-write: the current count, or 0 when the key has never been written, plus
		// one, so the first launch stores 1 and the third stores 3.
		objEditor.putInt("KEY_OB_GENERAL_APP_LAUNCHES", objSharedPreferences.getInt("KEY_OB_GENERAL_APP_LAUNCHES", 0) + 1);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read right after this call in the same process already sees the new count.
		objEditor.apply();
	}
	/**
	 * Counts media views; GetShowRating compares this count with Constants.RATING_MEDIA_VIEW, so
	 * each call can bring the rating prompt closer.
	 */
	public static void IncrementMediaViews(Context context) {
		SharedPreferences objSharedPreferences = SharedPreferencesUtils.GetOBPreferences(context);
		SharedPreferences.Editor objEditor = objSharedPreferences.edit();
		objEditor.putInt("KEY_OB_GENERAL_MEDIA_VIEWS", objSharedPreferences.getInt("KEY_OB_GENERAL_MEDIA_VIEWS", 0) + 1);
		objEditor.apply();
	}

	public static boolean GetOBContactsShowed(Context context) {
		// A missing key yields false, so the contacts screen counts as not yet shown until
		// SetOBContactsShowed has run.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_CONTACTS_SHOWED", false);
	}
	/**
	 * Setters take no value and only write true, so each flag is one-way for as long as the stored
	 * preferences exist.
	 */
	public static void SetOBContactsShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_CONTACTS_SHOWED", true);
		objEditor.apply();
	}

	public static boolean GetOBSynced(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_SYNCHRONIZED", false);
	}
	public static void SetOBSynced(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_SYNCHRONIZED", true);
		objEditor.apply();
	}

	public static boolean GetOBNameSet(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_NAME_SET", false);
	}
	public static void SetOBNameSet(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_NAME_SET", true);
		objEditor.apply();
	}

	public static boolean GetOBPictureShowed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_PICTURE_SHOWED", false);
	}
	public static void SetOBPictureShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_PICTURE_SHOWED", true);
		objEditor.apply();
	}

	/** ALBUM INVITATION **/
	public static boolean GetOBAlbumInvitationShowed(Context context) {
		// Album invitation keeps three independent flags: shown, accepted and closed. No setter
		// touches the others, so a caller that wants accepted to imply shown must set both.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_INVITATION_SHOWED", false);
	}
	public static void SetOBAlbumInvitationShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_INVITATION_SHOWED", true);
		objEditor.apply();
	}
	public static boolean GetOBAlbumInvitationAccepted(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_INVITATION_ACCEPTED", false);
	}
	public static void SetOBAlbumInvitationAccepted(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_INVITATION_ACCEPTED", true);
		objEditor.apply();
	}
	public static boolean GetOBAlbumInvitationClosed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_INVITATION_CLOSED", false);
	}
	public static void SetOBAlbumInvitationClosed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_INVITATION_CLOSED", true);
		objEditor.apply();
	}

	/** FRIEND INVITATION **/
	public static boolean GetOBFriendInvitationShowed(Context context) {
		// Same three-flag pattern as the album invitation, under its own FRIEND_INVITATION keys,
		// so the two invitations are tracked separately.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_FRIEND_INVITATION_SHOWED", false);
	}
	public static void SetOBFriendInvitationShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_FRIEND_INVITATION_SHOWED", true);
		objEditor.apply();
	}
	public static boolean GetOBFriendInvitationAccepted(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_FRIEND_INVITATION_ACCEPTED", false);
	}
	public static void SetOBFriendInvitationAccepted(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_FRIEND_INVITATION_ACCEPTED", true);
		objEditor.apply();
	}
	public static boolean GetOBFriendInvitationClosed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_FRIEND_INVITATION_CLOSED", false);
	}
	public static void SetOBFriendInvitationClosed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_FRIEND_INVITATION_CLOSED", true);
		objEditor.apply();
	}

	/** ALBUM CREATION **/
	public static boolean GetOBAlbumCreationShowed(Context context) {
		// Album creation tracks shown, created and closed as separate keys; a user who created an
		// album still reads false for closed unless that setter was called too.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_CREATION_SHOWED", false);
	}
	public static void SetOBAlbumCreationShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_CREATION_SHOWED", true);
		objEditor.apply();
	}
	public static boolean GetOBAlbumCreationCreated(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_CREATION_CREATED", false);
	}
	public static void SetOBAlbumCreationCreated(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_CREATION_CREATED", true);
		objEditor.apply();
	}
	public static boolean GetOBAlbumCreationClosed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_ALBUM_CREATION_CLOSED", false);
	}
	public static void SetOBAlbumCreationClosed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_ALBUM_CREATION_CLOSED", true);
		objEditor.apply();
	}

	/** HINT CAMERA **/
	public static boolean GetOBHintCameraShowed(Context context) {
		// Hints store only a shown flag, with no accepted or closed state, so one call to the
		// setter hides the hint for good.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_HINT_CAMERA_SHOWED", false);
	}
	public static void SetOBHintCameraShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_HINT_CAMERA_SHOWED", true);
		objEditor.apply();
	}

	/** HINT ALBUM **/
	public static boolean GetOBHintAlbumShowed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_HINT_ALBUM_SHOWED", false);
	}
	public static void SetOBHintAlbumShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_HINT_ALBUM_SHOWED", true);
		objEditor.apply();
	}

	/** HINT SHOT **/
	public static boolean GetOBHintShotCreateShowed(Context context) {
		// The stored key says SNAPSHOT while the methods say Shot. Only the key literal matters
		// for stored data, so keep it unchanged when renaming the methods.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_HINT_SNAPSHOT_CREATE_SHOWED", false);
	}
	public static void SetOBHintShotCreateShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_HINT_SNAPSHOT_CREATE_SHOWED", true);
		objEditor.apply();
	}

	/** MATCHES **/
	public static boolean GetOBMatchesFound(Context context) {
		// Matches keep two separate flags, one for whether matches were found and one for whether
		// they were shown, each set on its own.
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_MATCHES_FOUND", false);
	}
	public static void SetOBMatchesFound(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_MATCHES_FOUND", true);
		objEditor.apply();
	}
	public static boolean GetOBMatchesShowed(Context context) {
		return	SharedPreferencesUtils.GetOBPreferences(context).getBoolean("KEY_OB_MATCHES_SHOWED", false);
	}
	public static void SetOBMatchesShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		objEditor.putBoolean("KEY_OB_MATCHES_SHOWED", true);
		objEditor.apply();
	}

	/** RATING **/
	public static boolean GetShowRating(Context context) {
		// Due only while the rating flag is unset and the view count has reached the threshold.
		// With a threshold of 10, counts 0 to 9 give false and 10 or more give true; after
		// SetRatingShowed, every count gives false.
		SharedPreferences objSharedPreferences = SharedPreferencesUtils.GetOBPreferences(context);
		return	!objSharedPreferences.getBoolean("KEY_OB_RATING_SHOWED", false)
				&&
				objSharedPreferences.getInt("KEY_OB_GENERAL_MEDIA_VIEWS", 0) >= Constants.RATING_MEDIA_VIEW;
	}
	public static boolean SetRatingShowed(Context context) {
		SharedPreferences.Editor objEditor = SharedPreferencesUtils.GetOBPreferences(context).edit();
		// Writing this flag switches GetShowRating off for good, since nothing here clears it; the
		// media view counter keeps growing regardless.
		objEditor.putBoolean("KEY_OB_RATING_SHOWED", true);
		objEditor.apply();
		return false;
	}
}
