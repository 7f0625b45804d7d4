package com.eltaren.helpers;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.WindowManager;

import com.eltaren.models.ScreenSize;

import java.io.File;
import java.util.List;

/**
 * Camera settings and size choices. Each Set method changes the given parameters only when the
 * camera supports the value, and returns them for camera.setParameters.
 */
public class CameraUtils {

    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * Video size for a screen of width x height: among the sizes of the screen's ratio, the one
     * whose short side is closest to the screen's short side. Returns null when the list is null
     * (the camera then records at its preview sizes) or no size has the screen's ratio.
     */
    public static Camera.Size GetOptimalVideoSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null)
            return null;

        // Camera sizes are landscape, so both sides are compared longest to longest.
        double targetRatio = (double) Math.max(width, height) / Math.min(width, height);
        int targetShort = Math.min(width, height);

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            int sizeShort = Math.min(size.width, size.height);
            if (Math.abs(sizeShort - targetShort) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(sizeShort - targetShort);
            }
        }
        return optimalSize;
    }

    /**
     * Same choice as GetOptimalVideoSize, but when no size has the screen's ratio the one whose
     * short side is closest is taken at any ratio. Returns null only for a null or empty list.
     */
    public static Camera.Size GetOptimalPictureSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null)
            return null;

        Camera.Size optimalSize = GetOptimalVideoSize(sizes, width, height);

        if (optimalSize == null) {
            int targetShort = Math.min(width, height);
            double minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                int sizeShort = Math.min(size.width, size.height);
                if (Math.abs(sizeShort - targetShort) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(sizeShort - targetShort);
                }
            }
        }
        return optimalSize;
    }

    /**
     * A new file for a picture (.jpg) or a video (.mp4), as ImageUtils.GetOutputMediaFile.
     */
    public static File GetOutputMediaFile(Context context, boolean isPicture) {
        return ImageUtils.GetOutputMediaFile(context, isPicture);
    }

    /**
     * Real size of the default display, including the parts under the system bars.
     */
    public static ScreenSize GetRealScreenSize(WindowManager windowManager) {
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return new ScreenSize(point.x, point.y);
    }

    /**
     * Picture size of the same ratio as the preview width x height and closest to it, so the taken
     * picture shows what the preview showed. The size is left unchanged when none has that ratio.
     */
    public static Camera.Parameters SetPictureSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size size = GetOptimalVideoSize(parameters.getSupportedPictureSizes(), width, height);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        return parameters;
    }

    public static Camera.Parameters SetPictureFormat(Camera.Parameters parameters) {
        List<Integer> formats = parameters.getSupportedPictureFormats();
        if (formats != null && formats.contains(ImageFormat.JPEG)) {
            parameters.setPictureFormat(ImageFormat.JPEG);
        }
        return parameters;
    }

    /**
     * No colour effect.
     */
    public static Camera.Parameters SetColorEffect(Camera.Parameters parameters) {
        List<String> effects = parameters.getSupportedColorEffects();
        if (effects != null && effects.contains(Camera.Parameters.EFFECT_NONE)) {
            parameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
        }
        return parameters;
    }

    /**
     * Continuous focus for pictures, else auto focus.
     */
    public static Camera.Parameters SetFocus(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        return parameters;
    }

    /**
     * Automatic flicker (antibanding) correction.
     */
    public static Camera.Parameters SetAntibanding(Camera.Parameters parameters) {
        List<String> antibandings = parameters.getSupportedAntibanding();
        if (antibandings != null && antibandings.contains(Camera.Parameters.ANTIBANDING_AUTO)) {
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
        }
        return parameters;
    }

    /**
     * True when the device can record video with its back camera.
     */
    public static boolean VideoCompatibleDevice() {
        return CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH);
    }
}
