package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served), with
 * only the members the app uses. The bitmap is shown fitted and centred under a square crop frame,
 * at first the largest square centred on the picture. One finger moves the frame, two fingers
 * resize it (from a quarter of the picture's shorter side up to all of it); it never leaves the
 * picture. getCroppedBitmap returns the part of the bitmap inside the frame.
 */
public class CropImageView extends ImageView {

    /**
     * When the rule-of-thirds guide lines are drawn inside the frame.
     */
    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    private boolean cropEnabled = true;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;

    private RectF frameRect;
    private RectF imageRect;
    private boolean isTouching = false;
    private boolean isDragging = false;
    private float lastX, lastY;

    private Paint overlayPaint;
    private Paint framePaint;
    private Paint guidePaint;
    private ScaleGestureDetector scaleGestureDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frameRect = new RectF();
        imageRect = new RectF();

        float density = getResources().getDisplayMetrics().density;
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());

        setScaleType(ScaleType.FIT_CENTER);
        resetFrame(true);
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetFrame(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass that leaves the picture where it was keeps the user's frame.
        resetFrame(false);
    }

    /**
     * The part of the shown bitmap inside the frame, or the whole bitmap when cropping is off.
     * Returns null when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }

        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (!cropEnabled || imageRect.isEmpty()) {
            return source;
        }

        float scale = source.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) * scale));
        int width = Math.min(source.getWidth() - x, Math.round(frameRect.width() * scale));
        int height = Math.min(source.getHeight() - y, Math.round(frameRect.height() * scale));

        return Bitmap.createBitmap(source, x, y, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!cropEnabled || frameRect.isEmpty()) {
            return;
        }

        // Darkens the picture outside the frame.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(imageRect, Path.Direction.CW);
        path.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(path, overlayPaint);

        canvas.drawRect(frameRect, framePaint);

        if (guideShowMode == ShowMode.SHOW_ALWAYS || (guideShowMode == ShowMode.SHOW_ON_TOUCH && isTouching)) {
            float thirdWidth = frameRect.width() / 3f;
            float thirdHeight = frameRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + thirdWidth * i, frameRect.top, frameRect.left + thirdWidth * i, frameRect.bottom, guidePaint);
                canvas.drawLine(frameRect.left, frameRect.top + thirdHeight * i, frameRect.right, frameRect.top + thirdHeight * i, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || frameRect.isEmpty()) {
            return super.onTouchEvent(event);
        }

        scaleGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isDragging = frameRect.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging && !scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
                    frameRect.offset(event.getX() - lastX, event.getY() - lastY);
                    keepFrameInImage();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                isDragging = false;
                break;
        }

        invalidate();
        return true;
    }

    /**
     * Places the largest square centred on the shown picture, when forced or when the picture has
     * moved. The frame stays empty until the view and the picture have a size.
     */
    private void resetFrame(boolean force) {
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (frameRect == null) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            imageRect.setEmpty();
            frameRect.setEmpty();
            return;
        }

        RectF shownRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shownRect);
        shownRect.offset(getPaddingLeft(), getPaddingTop());
        if (!force && shownRect.equals(imageRect)) {
            return;
        }
        imageRect.set(shownRect);

        float side = Math.min(imageRect.width(), imageRect.height());
        float left = imageRect.centerX() - side / 2f;
        float top = imageRect.centerY() - side / 2f;
        frameRect.set(left, top, left + side, top + side);
        invalidate();
    }

    private void keepFrameInImage() {
        float dx = 0, dy = 0;
        if (frameRect.left < imageRect.left) dx = imageRect.left - frameRect.left;
        if (frameRect.right > imageRect.right) dx = imageRect.right - frameRect.right;
        if (frameRect.top < imageRect.top) dy = imageRect.top - frameRect.top;
        if (frameRect.bottom > imageRect.bottom) dy = imageRect.bottom - frameRect.bottom;
        frameRect.offset(dx, dy);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float maxSide = Math.min(imageRect.width(), imageRect.height());
            float side = frameRect.width() * detector.getScaleFactor();
            side = Math.max(maxSide / 4f, Math.min(maxSide, side));

            float centerX = frameRect.centerX();
            float centerY = frameRect.centerY();
            frameRect.set(centerX - side / 2f, centerY - side / 2f, centerX + side / 2f, centerY + side / 2f);
            keepFrameInImage();
            invalidate();
            return true;
        }
    }
}
