/*
 * Shows draggable, pinch-scalable and rotatable stickers drawn over its area, with list order as
 * stacking order. A touch-down hit-tests from the top sticker down, lifts the hit sticker to the
 * end of the list and starts a drag. While dragging, the scale and rotate detectors change only
 * that sticker, and moves check whether the finger is over the delete rectangle. Releasing over
 * that rectangle removes the sticker. Each state change goes out through the optional listener.
 */
package com.eltaren.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.almeros.android.multitouch.RotateGestureDetector;
import com.eltaren.listeners.OnStickerViewActionListener;

import java.util.ArrayList;
import java.util.List;

public class MediaStickersView extends View {

    private static final String TAG = MediaStickersView.class.getName();
    private static final float MIN_SCALE_SIZE = 0.5f;
    private static final float MAX_SCALE_SIZE = 5.0f;
    /**
     * Looked up by fragment tag in the constructor; null when no such fragment is attached, so
     * each callback is guarded.
     */
    OnStickerViewActionListener onStickerViewActionListener;
    boolean viewEnabled = true;

    /**
     * Index order is z-order: index 0 is drawn first (bottom) and the last element is drawn on top
     * and hit-tested first.
     */
    List<Sticker> stickers = new ArrayList<>();
    int viewWidth, viewHeight;

    float lastTouchX, lastTouchY;
    int activePointerId = MotionEvent.INVALID_POINTER_ID;
    boolean isDragging = false;

    /**
     * Index of the dragged sticker, always the last list position while dragging and -1 otherwise.
     */
    int selectedStickerIndex = -1;
    /**
     * Must be set through setDeleteLayoutRect before any drag moves, because moveSticker reads it
     * without a null check.
     */
    Rect deleteLayoutRect;
    /**
     * Working copies of the dragged sticker's transform. The gesture listeners update these
     * cumulatively and write them back to the sticker; releaseSticker resets them.
     */
    float selectedStickerScale = 1f;
    float selectedStickerRotation = 0f;

    boolean removeHovered = false;

    ScaleGestureDetector scaleGestureDetector;
    RotateGestureDetector rotateGestureDetector;

    public MediaStickersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Throws ClassCastException unless the context is an AppCompatActivity and the found fragment is an
        // OnStickerViewActionListener (the MediaPreviewFragment). The listener may still end up null, so every use checks it.
        AppCompatActivity activity = (AppCompatActivity) context;
        onStickerViewActionListener = (OnStickerViewActionListener) activity.getSupportFragmentManager().findFragmentByTag("MediaPreviewFragment");

        // Focus is enabled so the view can take focus, including in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotateListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        Log.v(TAG, "View WIDTH="+viewWidth+" HEIGHT="+viewHeight);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events are still consumed while disabled, so nothing underneath receives the gesture.
        if (!viewEnabled)
            return true;

        // The detectors are fed only during a drag, so scale and rotate callbacks never run while
        // selectedStickerIndex is -1.
        if (isDragging) {
            scaleGestureDetector.onTouchEvent(event);
            rotateGestureDetector.onTouchEvent(event);
        }

        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = event.getActionIndex();
                final float x = event.getAxisValue(MotionEvent.AXIS_X, pointerIndex);
                final float y = event.getAxisValue(MotionEvent.AXIS_Y, pointerIndex);

                // Remember where we started (for dragging)
                lastTouchX = x;
                lastTouchY = y;

                // Save the ID of this pointer (for dragging)
                activePointerId = event.getPointerId(pointerIndex);

                selectSticker((int)x, (int)y);

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Only move while a sticker is being dragged
                if (isDragging) {
                    // The pointer is looked up by id, not index, because indices shift when other
                    // fingers go down or up.
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    final float x = event.getAxisValue(MotionEvent.AXIS_X, pointerIndex);
                    final float y = event.getAxisValue(MotionEvent.AXIS_Y, pointerIndex);

                    // Example: x - lastTouchX = 3.7 gives dx = 3, and lastTouchX moves by 3, so
                    // the 0.7 carries into the next event.
                    final int dx = (int)(x - lastTouchX);
                    final int dy = (int)(y - lastTouchY);
                    moveSticker((int)x, (int)y, dx, dy);

                    // Advance the last position by the applied delta so sub-pixel remainders carry over
                    lastTouchX += dx;
                    lastTouchY += dy;
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging)
                    releaseSticker();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging)
                    releaseSticker();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getAxisValue(MotionEvent.AXIS_X, newPointerIndex);
                    lastTouchY = event.getAxisValue(MotionEvent.AXIS_Y, newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Returning true for every action keeps the whole gesture stream coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int count = stickers.size();
        for (int i=0; i < count; i++) {
            Sticker sticker = stickers.get(i);

            float curStickerScale = sticker.getScale();
            float curStickerRotation = sticker.getRotation();
            Rect curStickerRect = sticker.getRect();

            // Each sticker's scale and rotation pivot on its rect centre and are undone by
            // restore, so they never leak into the next sticker.
            canvas.save();
            canvas.scale(curStickerScale, curStickerScale, curStickerRect.exactCenterX(), curStickerRect.exactCenterY());
            canvas.rotate(curStickerRotation, curStickerRect.exactCenterX(), curStickerRect.exactCenterY());

            // DRAW
            sticker.drawable.setAlpha(255);
            if (i == selectedStickerIndex && removeHovered)
                sticker.drawable.setAlpha(64);
            sticker.onDraw(canvas);

            canvas.restore();
        }
    }

    public void addSticker(int resourceId) {
        // The new sticker is centred using the current view size and appended, so it lands on top.
        Sticker sticker = new Sticker(getContext(), resourceId);
        stickers.add(sticker);
        invalidate();
    }

    /**
     * Removes the sticker at selectedStickerIndex, so it needs a current selection; it then resets
     * the drag state through releaseSticker.
     */
    public void removeSticker() {
        stickers.remove(selectedStickerIndex);
        releaseSticker();
        invalidate();
    }

    private void selectSticker(int x, int y) {
        boolean selected = false;
        int stickerIndex = 0;
        // The search runs from the end of the list so the topmost sticker under the finger wins
        // when several overlap.
        for (stickerIndex=stickers.size()-1; stickerIndex >= 0; stickerIndex--) {
            Sticker curSticker = stickers.get(stickerIndex);
            float curStickerScale = curSticker.getScale();
            float curStickerRotation = curSticker.getRotation();
            Rect curStickerRect = curSticker.getRect();

            // Hit test: the rect is scaled about its centre, and the touch point is rotated by the
            // negative angle about the same centre. This undoes the rotation instead of rotating
            // the rect. Example: a 100x100 rect at (0,0) with scale 2 tests against
            // (-50,-50)-(150,150).
            Matrix matrixBitmap = new Matrix();
            matrixBitmap.setScale(curStickerScale, curStickerScale, curStickerRect.exactCenterX(), curStickerRect.exactCenterY());
            Matrix matrixPoints = new Matrix();
            matrixPoints.setRotate(-curStickerRotation, curStickerRect.exactCenterX(), curStickerRect.exactCenterY());

            RectF curStickerRectF = new RectF(curStickerRect);
            matrixBitmap.mapRect(curStickerRectF);
            float[] points = new float[]{x, y};
            matrixPoints.mapPoints(points);
            if (curStickerRectF.contains(points[0], points[1])) {
                selected = true;
                break;
            }
        }

        if (selected) {
            isDragging = true;
            // New selected sticker moved up to the top of the stack
            Sticker selectedSticker = stickers.get(stickerIndex);
            stickers.remove(stickerIndex);
            stickers.add(selectedSticker);
            selectedStickerIndex = stickers.size()-1;
            // The gesture accumulators start from the sticker's stored transform, so a new pinch
            // continues from its current scale and angle.
            selectedStickerScale = selectedSticker.getScale();
            selectedStickerRotation = selectedSticker.getRotation();
            invalidate();

            if (onStickerViewActionListener != null)
                onStickerViewActionListener.onDragging(true);
        }
    }

    private void moveSticker(int x, int y, int dx, int dy) {
        // Only the unscaled base rect is shifted; scale and rotation pivot on its centre, so they
        // follow it.
        stickers.get(selectedStickerIndex).getRect().offset(dx, dy);

        // Hover is tested with the raw finger position, not the sticker bounds. The listener is
        // notified only when the state flips.
        if (deleteLayoutRect.contains(x, y)) {
            if (!removeHovered) {
                removeHovered = true;
                if (onStickerViewActionListener != null)
                    onStickerViewActionListener.onHoverRemove(true);
            }
        } else {
            if (removeHovered) {
                removeHovered = false;
                if (onStickerViewActionListener != null)
                    onStickerViewActionListener.onHoverRemove(false);
            }
        }

        invalidate();
    }

    private void releaseSticker() {
        // removeHovered is cleared before removeSticker, whose nested releaseSticker call then
        // skips this branch instead of removing again.
        if (removeHovered) {
            removeHovered = false;
            if (onStickerViewActionListener != null)
                onStickerViewActionListener.onHoverRemove(false);

            removeSticker();
        }

        isDragging = false;
        selectedStickerIndex = -1;
        selectedStickerScale = 1f;
        selectedStickerRotation = 0f;
        if (onStickerViewActionListener != null)
            onStickerViewActionListener.onDragging(false);
    }

    /**
     * Returns the live list, so outside changes affect drawing and hit-testing directly.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** GETTERS **/

    public Rect getDeleteLayoutRect() {
        return deleteLayoutRect;
    }

    /** SETTERS **/

    public void setViewEnabled(boolean viewEnabled) {
        this.viewEnabled = viewEnabled;
    }

    public void setDeleteLayoutRect(Rect deleteLayoutRect) {
        this.deleteLayoutRect = deleteLayoutRect;
    }

    /** CLASSES **/

    public class Sticker {
        Context context;
        int resourceId;
        Drawable drawable;
        /**
         * Base bounds in view coordinates before scale and rotation; moved in place by drags.
         */
        Rect rect;
        float scale = 1f;
        float rotation = 0f;

        public Sticker(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;

            drawable = ContextCompat.getDrawable(context, resourceId);

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Example: a 1080x1920 view and a 200x100 drawable give left 440 and top 910. A view
            // not yet measured has size 0, so the sticker centres on the origin.
            int initialLeft = viewWidth/2 - width/2;
            int initialTop = viewHeight/2 - height/2;
            rect = new Rect(initialLeft, initialTop, initialLeft+width, initialTop+height);
        }

        /** GETTERS **/

        public int getResourceId() {
            return resourceId;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Rect getRect() {
            return rect;
        }

        public float getScale() {
            return scale;
        }

        public float getRotation() {
            return rotation;
        }

        /** DRAW **/

        public void onDraw(Canvas canvas) {
            if (drawable != null) {
                // Bounds are set on every draw because the rect changes during drags.
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor compounds on the running scale, which is clamped to 0.5-5. Example: 4.0 *
            // 1.5 = 6.0 is stored as 5.0.
            selectedStickerScale *= detector.getScaleFactor();
            selectedStickerScale = Math.max(MIN_SCALE_SIZE, Math.min(selectedStickerScale, MAX_SCALE_SIZE));
            stickers.get(selectedStickerIndex).scale = selectedStickerScale;
            invalidate();
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted to turn its sign into the clockwise-positive
            // angle that Canvas.rotate uses.
            selectedStickerRotation -= detector.getRotationDegreesDelta();
            stickers.get(selectedStickerIndex).rotation = selectedStickerRotation;
            invalidate();
            return true;
        }
    }
}
