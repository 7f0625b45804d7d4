package com.eltaren.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer that a photo's finger drawing is made on, kept as DrawLines (PhotoDataObject). The
 * editor that hosts it, the newer MediaPreviewFragment, is not in the tree, and nothing calls a
 * member of it or of its lines yet.
 */
public class MediaDrawingView extends View {

    public MediaDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One stroke of the drawing. */
    public static class DrawLine {
    }
}
