package com.eltaren.helpers;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels for the current screen.
 */
public class MetricsUtils {

    /**
     * Returns the pixel size of dp on this screen, truncated to a whole pixel. Example: 4 dp on
     * an xhdpi screen (density 2) gives 8.
     */
    public static int ConvertDpToPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
