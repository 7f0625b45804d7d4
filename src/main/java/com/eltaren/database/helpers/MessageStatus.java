/*
 * Three constants with no fields or methods; their declared order sets each ordinal.
 */
package com.eltaren.database.helpers;

public enum MessageStatus {
	
	PENDING,
	SENT,
	ERROR

}
