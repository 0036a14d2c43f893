/*
 * Shows a full-screen camera fragment, configured with the save flag and optional file path from
 * the launching intent, and reports its outcome in two ways: to the callback registered on the
 * CameraController singleton and as the activity result. A finished capture gives RESULT_OK with
 * the path in the "data" extra. A failure gives the custom failure code. A back press reports
 * cancellation before the activity closes.
 */
package com.renlaria.mcamera;

import android.content.Intent;
import android.media.ImageReader;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.renlaria.mcamera.callback.CameraTakePictureCallback;
import com.renlaria.mcamera.fragment.CameraFragment;

public class CameraActivity extends FragmentActivity {
    /**
     * Custom result code that the caller's onActivityResult receives when no picture path comes
     * back.
     */
    private static final int RESULT_FAILED = -1995;

    CameraFragment cameraFragment;
    CameraTakePictureCallback imageResponseCallback;

    String path = "";
    boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //This hides the notifications bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_camera_component);

        attachCameraFramgent();

        // If no callback was registered on the controller, this stays null and returnResult only
        // sets the activity result.
        imageResponseCallback = CameraController.getInstance().getCameraTakePictureCallback();
    }

    public void attachCameraFramgent(){
        isSave = getIntent().getBooleanExtra(Constant.SAVEFILE,false);
        path = getIntent().getStringExtra(Constant.FILEPATH);
        // The fragment is built once per activity instance; a repeat call re-reads the extras but
        // only re-commits the existing fragment.
        if(cameraFragment==null){
            cameraFragment = new CameraFragment();
            if(!(path==null|| path.isEmpty()))
                cameraFragment.setFilePath(path);
            cameraFragment.enableSaveFile(isSave);
            cameraFragment.setCameraTakePictureCallback(cameraTakePictureCallback);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frgCameraComponent_containerStream, cameraFragment)
                .commit();
    }
    public void detachCameraFragment(){
        if(cameraFragment !=null)
            getSupportFragmentManager()
                    .beginTransaction().
                    remove(cameraFragment)
                    .commit();
    }
    CameraTakePictureCallback cameraTakePictureCallback = new CameraTakePictureCallback() {
        @Override
        public void onTakePictureCompleted(String pathImage, ImageReader imageReader) {
            returnResult(pathImage, imageReader);
        }

        @Override
        public void onTakePictureFailed(String message) {
            returnResult( null,null);
        }

        @Override
        public void onTakePictureCanceled() {

        }
    };

    /**
     * A null path means failure: the registered callback gets the localized failure message and
     * the caller gets RESULT_FAILED. The ImageReader reaches only the callback, never the result
     * intent.
     */
    private void returnResult(String pathResult, ImageReader imageResult) {
        if (imageResponseCallback != null) {
            if(pathResult != null)
                imageResponseCallback.onTakePictureCompleted(pathResult, imageResult);
            else
                imageResponseCallback.onTakePictureFailed(getResources().getString(R.string.mgs_take_image_failed));
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("data", pathResult);
        if(pathResult != null)
            setResult(RESULT_OK,returnIntent);
        else setResult(RESULT_FAILED,returnIntent);

        finish();
    }
    public void cancelProcess(){
        if (imageResponseCallback != null) {

            imageResponseCallback.onTakePictureCanceled();

        }
        setResult(RESULT_CANCELED,null);
    }
    @Override
    protected void onDestroy() {super.onDestroy();}
    @Override
    public void onBackPressed() {
        // Runs before super so that the cancel result is already set when the activity finishes.
        cancelProcess();
        super.onBackPressed();
    }

}
