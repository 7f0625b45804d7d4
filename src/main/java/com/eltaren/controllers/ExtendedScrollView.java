package com.eltaren.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.eltaren.listeners.ExtendedScrollViewListener;

/**
 * ScrollView that reports every scroll change, with the new and the previous offsets, to its
 * listener.
 */
public class ExtendedScrollView extends ScrollView {

    private ExtendedScrollViewListener scrollViewListener = null;

    public ExtendedScrollView(Context context) {
        super(context);
    }

    public ExtendedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ExtendedScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
