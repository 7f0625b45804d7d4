/*
 * Holds one compile-time flag that turns debug logging off.
 */
package com.eltaren.sqlite.helpers;

public class DebugLogHelper {
    public static final boolean LOG = false;
}
