/*
 * Outcome of one capture: a saved path with its ImageReader, a failure message, or cancellation.
 */
package com.renlaria.mcamera.callback;

import android.media.ImageReader;

public interface CameraTakePictureCallback {
    void onTakePictureCompleted(String path, ImageReader imageReader);

    void onTakePictureFailed(String responseException);

    void onTakePictureCanceled();
}
