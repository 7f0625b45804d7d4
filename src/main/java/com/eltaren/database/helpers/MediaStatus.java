/*
 * Four constants with no fields or methods; their declared order sets each ordinal.
 */
package com.eltaren.database.helpers;

public enum MediaStatus {
	
	NONE,
	SENDING,
	ERROR,
	SENT
	
}
