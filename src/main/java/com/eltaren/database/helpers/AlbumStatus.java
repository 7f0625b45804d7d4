/*
 * Album stores these constants by name in its status column.
 */
package com.eltaren.database.helpers;

public enum AlbumStatus {

	ENDED,
	ONGOING,
	ONGOING_MAIN,
	INVITATION
	
}
