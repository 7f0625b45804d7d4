/*
 * Shows a live Android camera preview inside a SurfaceView and configures the camera for it. The
 * constructor reads the camera's supported preview sizes and registers the view as its own surface
 * callback. onMeasure then picks a preview size to fit the measured view. surfaceCreated attaches
 * the camera to the surface, applies parameters through setCameraParameters and starts the preview
 * on a separate thread. previewSize is the state shared between measuring and surface creation: it
 * holds whatever the latest onMeasure chose, and stays null if the size list could not be read.
 */
package com.eltaren.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.eltaren.helpers.CameraUtils;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraPreview.class.getName();

    // ============================================================================================
    // Private attributes
    // ============================================================================================
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Supported preview sizes, read once in the constructor; null if reading failed, in which case
     * onMeasure never chooses a previewSize.
     */
    private List<Size> previewSizesList;
    /**
     * Chosen by onMeasure and read by setCameraParameters for both the preview size and the
     * picture size.
     */
    private Size previewSize;
    /**
     * Selects which camera facing setCameraParameters looks up when it computes the picture
     * rotation.
     */
    private boolean isFront;


    // ============================================================================================
    // Constructor & Initialization
    // ============================================================================================

    public CameraPreview(Context context, Camera camera, boolean isFront) {
        super(context);
        try {
            this.camera = camera;
            this.isFront = isFront;

            try {
                this.previewSizesList = this.camera.getParameters().getSupportedPreviewSizes();
            }
            catch (Exception e) {
                // A failure here is only logged; the view still registers its callback below.
                Log.e(TAG, "Error reading camera preview sizes", e);
            }

            // Install a SurfaceHolder.Callback so we get notified when the
            // underlying surface is created and destroyed.
            this.surfaceHolder = getHolder();
            // Registering the callback is what makes surfaceCreated run once the surface exists,
            // so the camera is attached only after that point.
            this.surfaceHolder.addCallback(this);
        }
        catch (Exception e) { }
    }


    // ============================================================================================
    // Overridden methods
    // ============================================================================================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolve size and state
        final int w;
        final int h;

        // resolveSize honours the parent's measure spec and falls back to the suggested minimum
        // when the spec leaves the size open; the preview size is then chosen against these
        // measured pixels.
        w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);

        if (previewSizesList != null) {
            previewSize = getOptimalPreviewSize(previewSizesList, w, h);
        }
    }

    /**
     * Attaches the camera before configuring it, and configures it before the preview starts; if
     * setPreviewDisplay throws, the error is logged and neither parameters nor preview are
     * applied.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // We set our holder to our camera's preview display
            camera.setPreviewDisplay(holder);

            // We modify the camera's parameters if necessary
            setCameraParameters();

            // then we start its preview
            try {
                // startPreview runs on its own thread named preview_thread, so this callback
                // returns without waiting; an exception inside that thread is discarded and the
                // thread ends.
                Thread preview_thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            camera.startPreview();
                        }
                        catch (Exception e) { }
                    }}, "preview_thread");
                preview_thread.start();
            }
            catch (Exception e) { }
        }
        catch (Exception e) {
            Log.e(TAG, "Error setting camera preview display", e);
        }
    }

    /**
     * Empty: the view neither stops the preview nor releases the camera when the surface goes
     * away, and the next callback ignores size changes.
     */
    public void surfaceDestroyed(SurfaceHolder holder) { }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) { }


    // ============================================================================================
    // Helpers
    // ============================================================================================

    private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        // Keeps only sizes whose width/height lies within 0.1 of targetRatio, computed here as h/w
        // of the view, then picks the one whose height is closest to h. Example: a 1080x1920 view
        // gives a targetRatio of 1.78; a 1920x1080 size has ratio 1.78, passes, and has a height
        // difference of 840.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;
        if (sizes == null)
            return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find a size that matches the aspect ratio and is closest to the target height
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // The strict comparison keeps the earliest size when two heights are equally close.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one that matches the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Fallback when no size fits the ratio: the closest height wins regardless of shape.
            // An empty list yields null.
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Each setting is applied in its own try and committed with setParameters right away, so a
     * failure in one step, such as a null previewSize, skips only that step and the rest still
     * run.
     */
    private void setCameraParameters() {
        try {
            // If the device is Wiko and the model are not those who used the old painting of
            // the preview, so we have to rotate the preview
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            try {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                int wantedFacing = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                // Stops at the first camera with the wanted facing; if none matches, camInfo keeps
                // the data of the last camera queried.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, camInfo);
                    if (camInfo.facing == wantedFacing)
                        break;
                }
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                int rotation =  windowManager.getDefaultDisplay().getRotation();
                int degrees = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:     degrees = 0;   break;
                    case Surface.ROTATION_90:    degrees = 90;  break;
                    case Surface.ROTATION_180:   degrees = 180; break;
                    case Surface.ROTATION_270:   degrees = 270; break;
                }
                // Picture rotation is the sensor orientation minus the display rotation, kept in
                // 0..359 by adding 360 first. Example: a sensor at 90 with the display at
                // ROTATION_90 gives (90-90+360)%360 = 0; a sensor at 270 at ROTATION_90 gives 180.
                int result = (camInfo.orientation - degrees + 360) % 360;
                Boolean toRotate = true;
                // The three listed Wiko models leave the rotation unset; any other model,
                // including other Wiko ones, gets setRotation(result).
                if (brand.equals("wiko")) {
                    int modelIndex = -1;
                    switch (model) {
                        case "stairway"         : modelIndex = 1; break;
                        case "cink five"        : modelIndex = 0; break;
                        case "cink peax 2"      : modelIndex = 2; break;
                    }
                    switch (modelIndex) {
                        case 0: toRotate = false; break;
                        case 1: toRotate = false; break;
                        case 2: toRotate = false; break;
                    }
                }
                Camera.Parameters parameters = camera.getParameters();
                if (toRotate) {
                    parameters.setRotation(result);
                }
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            try {
                // Set preview size
                Camera.Parameters parameters = camera.getParameters();
                // This one brand and model always gets a fixed 1920x1080 preview; every other
                // device uses the size onMeasure chose.
                if (brand.equals("sony") && model.equals("d6503")) {
                    parameters.setPreviewSize(1920, 1080);
                }
                else {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                }
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // Set picture size
            try {
                // The picture size helper is given the preview dimensions, not the view's.
                Camera.Parameters parameters = CameraUtils.SetPictureSize(camera.getParameters(), previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // Set picture format
            try {
                Camera.Parameters parameters = CameraUtils.SetPictureFormat(camera.getParameters());
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // Set color's effect
            try {
                Camera.Parameters parameters = CameraUtils.SetColorEffect(camera.getParameters());
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // Set camera focus
            try {
                Camera.Parameters parameters = CameraUtils.SetFocus(camera.getParameters());
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // Set camera antibanding
            try {
                Camera.Parameters parameters = CameraUtils.SetAntibanding(camera.getParameters());
                camera.setParameters(parameters);
            }
            catch (Exception e) { }

            // The display orientation is fixed at 90 degrees, whatever display rotation was
            // computed above; it runs only if nothing outside the inner try blocks threw.
            camera.setDisplayOrientation(90);
        }
        catch (Exception e) { }
    }
}
