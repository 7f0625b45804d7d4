/*
 * Activity stores these constants by name, so renaming one changes what matches existing rows.
 */
package com.eltaren.database.helpers;

public enum ActivityType {

    ACCOUNT_CREATED,
    PROFILE_UPDATE_NAME,
    PROFILE_UPDATE_PICTURE,
    FRIENDS_ADDED,
    FRIEND_REQUEST,
    ALBUM_CREATED,
    ALBUM_INVITATION,
    ALBUM_JOINED,
    ALBUM_RELEASED,
    ALBUM_LEFT,
    MEDIA_COMMENT,
    MEDIA_UPVOTE,
	UNKNOWN
	
}
