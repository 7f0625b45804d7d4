/*
 * Forces the layout to be square before measuring its children as a normal RelativeLayout. An
 * exact, non-zero width wins, then an exact, non-zero height, and otherwise the smaller of the two
 * given sizes.
 */
package com.eltaren.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int squareSize;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == View.MeasureSpec.EXACTLY && width > 0) {
            squareSize = width;
        } else if (heightMode == View.MeasureSpec.EXACTLY && height > 0) {
            squareSize = height;
        } else {
            // Example: AT_MOST 300 wide and AT_MOST 500 high gives a 300x300 square.
            squareSize = (width < height) ? width : height; // min(w, h)
        }

        // The same EXACTLY spec is passed for both axes, so the parent receives equal measured
        // dimensions.
        int sizeSpec = View.MeasureSpec.makeMeasureSpec(squareSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(sizeSpec, sizeSpec);
    }
}
