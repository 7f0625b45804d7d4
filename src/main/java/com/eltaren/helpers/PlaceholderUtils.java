/*
 * Maps a user id to one of six bundled avatar drawables, so a user without a picture gets the same
 * placeholder every time.
 */
package com.eltaren.helpers;

import com.eltaren.application.R;

public class PlaceholderUtils {

	private static final String								TAG					= PlaceholderUtils.class.getName();


	/** USER **/
	
	public static int GetUserPlaceholderResource(long id) {
		int maxLength = 6;
		int stepLength = 42;
		int resource = R.drawable.eltaren_r42_artwork_avatar_1;
		try {
			// Ids are grouped in blocks of 42. For 100, 100/42 = 2 gives avatar_3. Ids 0 to 41
			// give 0 and avatar_1. For -50, abs(-1 % 6) = 1 gives avatar_4.
			switch (Math.abs(((int) id / stepLength) % maxLength)) {
			case 0:
			default:
				resource = R.drawable.eltaren_r42_artwork_avatar_1;
				break;
			case 1:
				resource = R.drawable.eltaren_r42_artwork_avatar_4;
				break;
			case 2:
				resource = R.drawable.eltaren_r42_artwork_avatar_3;
				break;
			case 3:
				resource = R.drawable.eltaren_r42_artwork_avatar_7;
				break;
			case 4:
				resource = R.drawable.eltaren_r42_artwork_avatar_5;
				break;
			case 5:
				resource = R.drawable.eltaren_r42_artwork_avatar_2;
				break;
			}
		}
		catch (Exception exception) {
		}
		return resource;
	}
}
