package com.eltaren.controllers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Interface exposed to developers for managing scratch card view.
 */
public interface IScratchView {

    /**
     * Return the ratio of view being scratched.
     * @return the ratio of view being scratched.
     */
    float getScratchedRatio();

    /**
     * Return the ratio of view being scratched.
     * @param threshold the transparency threshold for a pixel to count as scratched
     * @return the ratio of view being scratched.
     */
    float getScratchedRatio(int threshold);

    /**
     * To reset view.
     */
    void resetView();

    /**
     * To get whether view is enabled for scratching.
     * @return true when view is enabled for scratching.
     */
    boolean isScratchable();

    /**
     * To enable or disabled scratching on ScratchView.
     * @param scratchable enable if true.
     */
    void setScratchable(boolean scratchable);

    /**
     * To disable scratch view to act as simple image.
     * @param scratchAll disables scratching.
     */
    void setScratchAll(boolean scratchAll);

    /**
     * To set how big should the reveal circle when touched.
     * @param revealSize the reveal size
     */
    void setRevealSize(int revealSize);

    /**
     * To set whether to anti alias revealed path
     * @param antiAlias true to enable anti aliasing
     */
    void setAntiAlias(boolean antiAlias);

    /**
     * To keep background of ScratchView clickable
     * @param backgroundClickable true will keep view clickable
     */
    void setBackgroundClickable(boolean backgroundClickable);

    /**
     * Callback to be implemented by user to get various functions related to ScratchView
     * @param onScratchCallback the interface instance object
     */
    void setOnScratchCallback(ScratchView.OnScratchCallback onScratchCallback);

    /**
     * To set drawable for scratch card.
     * @param drawable to be used as a scratch card.
     */
    void setScratchDrawable(Drawable drawable);

    /**
     * To set bitmap for scratch card.
     * @param scratchBitmap to be used.
     */
    void setScratchBitmap(Bitmap scratchBitmap);

    /**
     * To set color as overlay on image, and color will be erased as touch event occurs. Works same as
     * scratch bitmap.
     * @param overlayColor the overlay color
     */
    void setOverlayColor(int overlayColor);

}
