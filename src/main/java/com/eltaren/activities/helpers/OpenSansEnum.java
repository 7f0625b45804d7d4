/*
 * Names the four font faces that TypefaceCache maps to bundled asset files.
 */
package com.eltaren.activities.helpers;

public enum OpenSansEnum {
    OPEN_SANS_REGULAR,
    OPEN_SANS_BOLD,
    OPEN_SANS_EXTRABOLD,
    OPEN_SANS_CONDENSED_BOLD;
}
