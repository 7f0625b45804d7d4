/*
 * Activity stores these constants by name in its media_type column.
 */
package com.eltaren.database.helpers;

public enum MediaType {
	
	PHOTO,
	VIDEO
	
}
