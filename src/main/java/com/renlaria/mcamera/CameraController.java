/*
 * Process-wide singleton that holds a picture callback, an optional file path and a save flag, and
 * starts CameraActivity for a result from an activity or from either fragment type. The setters
 * return the instance for chaining, and CameraActivity reads the callback back when it starts. One
 * launch uses up the path and resets it to empty, while the save flag and the callback stay for
 * later launches.
 */
package com.renlaria.mcamera;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renlaria.mcamera.callback.CameraTakePictureCallback;

public class CameraController {
    private  static CameraController cameraController;
    public static CameraController getInstance(){
        if(cameraController==null)
            cameraController = new CameraController();
        return cameraController;
    }

    private CameraTakePictureCallback cameraTakePictureCallback;
    public CameraController setCameraTakePictureCallback(CameraTakePictureCallback cameraTakePictureCallback) {
        this.cameraTakePictureCallback = cameraTakePictureCallback;
        return cameraController;
    }
    public CameraTakePictureCallback getCameraTakePictureCallback(){
        return cameraTakePictureCallback;
    }



    private String path= "";
    private boolean isSave = false;
    public CameraController setFilePath(String path){
        this.path = path;

        return cameraController;
    }
    public CameraController saveFile(boolean isSave){
        this.isSave = isSave;
        return cameraController;
    }
    /**
     * A path is sent only when it is non-empty and is then cleared, so the next launch leaves it
     * out unless setFilePath is called again.
     */
    public void openCameraStream(Activity activity, int requestCode){
        Intent intent = new Intent(activity, CameraActivity.class);
        if(!path.isEmpty()) {
            intent.putExtra(Constant.FILEPATH,path);
            path = "";
        }
        intent.putExtra(Constant.SAVEFILE,isSave);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * Same as the activity launch, but the result comes back to this androidx fragment.
     */
    public void openCameraStream(Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        if(!path.isEmpty()) {
            intent.putExtra(Constant.FILEPATH, path);
            path = "";
        }
        intent.putExtra(Constant.SAVEFILE,isSave);
        fragment.startActivityForResult(intent,requestCode);
    }

    /**
     * Variant for the platform android.app.Fragment type.
     */
    public void openCameraStream(android.app.Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        if(!path.isEmpty()) {
            intent.putExtra(Constant.FILEPATH, path);
            path = "";
        }
        intent.putExtra(Constant.SAVEFILE,isSave);
        fragment.startActivityForResult(intent,requestCode);
    }
}
