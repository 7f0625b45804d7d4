/*
 * Callbacks for camera events: closing, a captured photo or video delivered as a data object, and
 * a front/back camera switch.
 */
package com.eltaren.listeners;

import com.eltaren.models.PhotoDataObject;
import com.eltaren.models.VideoDataObject;

public interface OnCameraFragmentListener
{
    void onCameraClosed();

    void onPictureTaken(PhotoDataObject photoDataObject);
    void onVideoTaken(VideoDataObject videoDataObject);

    void onCameraChanged(boolean isFrontCamera);
}
