package com.eltaren.activities.helpers;

public class DebugLogHelper {
	
	// Flag to limit the number of traces
	public static final boolean LOG = false; 
}
