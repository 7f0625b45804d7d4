package com.eltaren.helpers;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each Open Sans file from assets/fonts once per process and returns the same Typeface
 * afterwards.
 */
public class FontUtils {
    private static final Hashtable<OpenSansEnum, Typeface> CACHE = new Hashtable<OpenSansEnum, Typeface>();

    public static Typeface get(AssetManager mgr, OpenSansEnum font) {
        // The lock spans both the check and the load, so two threads cannot both load the same
        // font.
        synchronized (CACHE) {
            if (!CACHE.containsKey(font)) {
                String name;
                switch (font) {
                    case OPEN_SANS_REGULAR: name = "fonts/OpenSans_Regular.ttf"; break;
                    case OPEN_SANS_BOLD: name = "fonts/OpenSans_Bold.ttf"; break;
                    case OPEN_SANS_EXTRABOLD: name = "fonts/OpenSans_ExtraBold.ttf"; break;
                    case OPEN_SANS_CONDENSED_BOLD: name = "fonts/OpenSansCondensed_Bold.ttf"; break;
                    case OPEN_SANS_SEMIBOLD: name = "fonts/OpenSans_SemiBold.ttf"; break;
                    case OPEN_SANS_LIGHT: name = "fonts/OpenSans_Light.ttf"; break;
                    // Keeps name assigned on every path, as Java requires, and covers any constant
                    // added later without its own case.
                    default: name = "fonts/OpenSans_Regular.ttf"; break;
                }

                Typeface t = Typeface.createFromAsset(mgr, name);
                CACHE.put(font, t);
            }

            return CACHE.get(font);
        }
    }
}
