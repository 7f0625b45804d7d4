/*
 * Comment stores these constants by name in its attachment_type column.
 */
package com.eltaren.database.helpers;

public enum AttachmentType {

	NONE,
	IMAGE
	
}
