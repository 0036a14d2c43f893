/*
 * Shows a full-screen camera preview with a shutter button and saves one JPEG per press. onResume
 * opens a camera, onOpened stores it and startSession configures a session over the preview
 * surface and a JPEG ImageReader; the button's still capture lands in onImage, which writes the
 * bytes to a file and reports the path to the callback. onPause closes session, camera and reader.
 * Camera callbacks, the reader listener and the click handler all run on the main looper, and
 * errors are reported through fail.
 */
package com.renlaria.mcamera.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renlaria.mcamera.R;
import com.renlaria.mcamera.callback.CameraTakePictureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Full-screen camera: the back camera's preview and a shutter button. The picture is written as
 * JPEG to the file path (in the app's pictures folder unless one is set) and handed to the callback.
 */
public class CameraFragment extends Fragment {
    /**
     * When set, every capture is written to this same path, replacing the previous picture.
     */
    private String filePath;
    /**
     * Only read when filePath is null: true puts pictures in a "Pictures" folder under the app's
     * external files directory, false in its root.
     */
    private boolean saveFile;
    /**
     * May be null; results and failures are then dropped.
     */
    private CameraTakePictureCallback callback;
    private TextureView preview;
    private CameraDevice camera;
    private CameraCaptureSession session;
    /**
     * Also marks which open request is current: closeCamera nulls it and openCamera replaces it,
     * so a late onOpened can tell it is stale.
     */
    private ImageReader reader;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void enableSaveFile(boolean saveFile) {
        this.saveFile = saveFile;
    }

    public void setCameraTakePictureCallback(CameraTakePictureCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        preview = new TextureView(inflater.getContext());
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(inflater.getContext());
        shutter.setText(R.string.lbl_take_picture);
        shutter.setOnClickListener(v -> takePicture());
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    /**
     * The permission is not checked here; a SecurityException from openCamera is caught and passed
     * to fail.
     */
    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) requireContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // The first listed id is taken, then replaced by each back-facing one, so the last
                // back-facing camera wins; e.g. ids 0 back, 1 front, 2 back give 2, and with no
                // back camera the first id stays.
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) cameraId = id;
            }
            if (cameraId == null) {
                fail("no camera");
                return;
            }
            // maxImages 1: a second picture can only be acquired after onImage has closed the
            // first.
            reader = ImageReader.newInstance(1280, 960, ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(this::onImage, main);
            final ImageReader opening = reader;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice device) {
                    // The fragment closed or reopened while this request was pending, so the
                    // device is closed rather than adopted.
                    if (reader != opening) {
                        device.close();
                        return;
                    }
                    camera = device;
                    startSession();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice device) {
                    device.close();
                    // Only the current camera clears the fields; the reader stays open until
                    // closeCamera.
                    if (camera == device) {
                        camera = null;
                        session = null;
                    }
                }

                @Override
                public void onError(@NonNull CameraDevice device, int error) {
                    device.close();
                    fail("camera error " + error);
                }
            }, main);
        } catch (CameraAccessException | SecurityException e) {
            fail(e.getMessage());
        }
    }

    private void startSession() {
        try {
            SurfaceTexture texture = preview.getSurfaceTexture();
            // The texture is null until the TextureView has its surface; the session then targets
            // only the reader, with no preview.
            Surface previewSurface = texture != null ? new Surface(texture) : null;
            camera.createCaptureSession(previewSurface != null ? Arrays.asList(previewSurface, reader.getSurface())
                    : Arrays.asList(reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession captureSession) {
                    // Stored before the preview check so takePicture works even without a preview.
                    session = captureSession;
                    if (previewSurface == null) return;
                    try {
                        CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(previewSurface);
                        // Repeating preview frames go to the preview surface only; the reader gets
                        // images only from takePicture's request.
                        session.setRepeatingRequest(request.build(), null, main);
                    } catch (CameraAccessException e) {
                        fail(e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession captureSession) {
                    fail("configure failed");
                }
            }, main);
        } catch (CameraAccessException e) {
            fail(e.getMessage());
        }
    }

    private void takePicture() {
        // Covers presses before onConfigured has run and after closeCamera.
        if (camera == null || session == null) {
            fail("camera not ready");
            return;
        }
        try {
            CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            request.addTarget(reader.getSurface());
            session.capture(request.build(), null, main);
        } catch (CameraAccessException e) {
            fail(e.getMessage());
        }
    }

    private void onImage(ImageReader imageReader) {
        // try-with-resources closes the image, freeing the reader's single slot;
        // acquireLatestImage returns null when no image is queued.
        try (Image image = imageReader.acquireLatestImage()) {
            if (image == null) return;
            // A JPEG image has one plane whose buffer holds the compressed file bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // Without filePath each picture gets a new name: IMG_, the current milliseconds, then
            // .jpg.
            File file = filePath != null ? new File(filePath)
                    : new File(requireContext().getExternalFilesDir(saveFile ? "Pictures" : null), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            if (callback != null) callback.onTakePictureCompleted(file.getAbsolutePath(), imageReader);
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    private void fail(String message) {
        if (callback != null) callback.onTakePictureFailed(message);
    }

    /**
     * Closed in the order session, camera, reader; nulling reader also turns any pending open
     * stale.
     */
    private void closeCamera() {
        if (session != null) session.close();
        if (camera != null) camera.close();
        if (reader != null) reader.close();
        session = null;
        camera = null;
        reader = null;
    }
}
