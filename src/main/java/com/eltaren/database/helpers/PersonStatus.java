/*
 * Four constants with no fields or methods; their declared order sets each ordinal.
 */
package com.eltaren.database.helpers;

public enum PersonStatus {

	NONE,
	PENDING,
	SUGGESTION,
	FRIEND
	
}
