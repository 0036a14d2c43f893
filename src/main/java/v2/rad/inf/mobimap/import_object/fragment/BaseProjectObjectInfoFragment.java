/*
 * Gives project-object form steps a shared base: a row of image slots looked up from numbered view
 * ids, filled by camera or gallery, plus helpers for dates, note text, scrollable text fields and
 * joined list text. Before the view is created, the host must call setMaxImage,
 * setMapPositionImage and setStepNumber and assign a list to mImageList; onAttach takes the
 * storage version and GPS helper from the host activity and registers for the sticky container
 * event. A slot tap goes through takePicture to a permission check and startCamera, and the result
 * returns in onActivityResult. There the photo is stamped on a worker thread, stored by label
 * through pickImageToList and drawn into its slot. Subclasses supply the layout, the location and
 * the field validation, and isAllowThroughNextStep shows any validation message as a dialog.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.custom.SquareImageView;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectBaseActivity;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * As an OnTouchListener it only dismisses the popup and returns false, so subclasses can attach it
 * to views without taking their touches.
 */
public abstract class BaseProjectObjectInfoFragment extends Fragment implements View.OnTouchListener {

    private static final String POPNAME = "TDDA";
    /**
     * Minimum gap in milliseconds between two accepted taps. All three kinds of slot button share
     * lastClickMillis, so a tap on one slot within 300 ms of a tap on any other slot is ignored
     * too.
     */
    protected static final long THRESHOLD_MILLIS = 300;
    protected boolean mIsSelection = false;
    protected View mView;
    /**
     * Filled by the sticky EventBus subscription, so it can hold a value posted before this
     * fragment registered; it is passed on to getImagePathFormat.
     */
    protected ContainerMaintenanceModel mContainerMaintenance;
    protected ProjectObjectSimpleOptionItemModel districtInfo;
    protected ProjectObjectBaseActivity parentActivity;
    protected long lastClickMillis;
    /**
     * Starts empty; onCreate replaces it with the "objectid" argument, which becomes null when
     * arguments exist but lack that key.
     */
    protected String objectId = "";
    /**
     * These three arrays stay aligned by slot index 0..mMaxImage-1: index k holds the image view,
     * add button and cancel button whose layout ids end in k+1.
     */
    private SquareImageView[] mListImageButton;
    private SquareImageView[] mListAddImageButton;
    private ImageView[] mListCancelImageButton;
    public String mToken;

    /**
     * One entry per picked image, found by label. It is not created here, so a list must be
     * assigned before a photo result arrives or updateDataStep runs.
     */
    public ArrayList<ImageBase> mImageList;
    protected PopupWindow mPopupWindow;
    /**
     * Maps an image label to its slot index; updateDataStep reads it directly, and
     * Common.getLabelImage uses it to turn a slot index back into a label.
     */
    protected HashMap<String, Integer> mMapPositionImage;
    protected IStorageVersion istorageVersion;
    private GpsHelper gpsHelper;
    /**
     * Slot count; onCreateView sizes the arrays and its loop from it, so it must be set first, and
     * zero creates no slots.
     */
    private int mMaxImage;
    private int mStepNumber;
    /**
     * Slot of the last accepted add tap; onActivityResult uses it to decide which slot a camera or
     * gallery result belongs to.
     */
    private int mCurrentIndexOfItemClick;
    protected abstract int getLayoutResource();
    public abstract void injectAndPrepareInfoData(ImportObjectRequestModel importObjectRequestModel);
    /**
     * An empty or null result means the fields are valid; isAllowThroughNextStep treats any other
     * text as an error message.
     */
    public abstract String validateFields();
    /**
     * Called from a background thread in onActivityResult when a camera photo is stamped, so
     * implementations must not touch views.
     */
    public abstract Location getCurrentLocation();

    private PhotoCapture mPhotoCapture;

    /**
     * Registration here is paired with unregister in onDetach. A host that is not a
     * ProjectObjectBaseActivity leaves parentActivity, istorageVersion and gpsHelper null, and
     * onCreate then fails on parentActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        if (context instanceof ProjectObjectBaseActivity){
            parentActivity = (ProjectObjectBaseActivity) context;
            istorageVersion = parentActivity.initIStorageVersion();
            gpsHelper = parentActivity.getGpsHelper();
        }
    }

    /**
     * Sticky subscription on the main thread: the last posted ContainerMaintenanceModel is
     * delivered at once during registration in onAttach, and each later post replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContainerMaintenanceModelEvent(ContainerMaintenanceModel containerMaintenanceModel){
        mContainerMaintenance = containerMaintenanceModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            mToken = getArguments().getString("token");
            objectId = getArguments().getString("objectid");
        }
        // Depends on parentActivity from onAttach, which the fragment lifecycle always runs before
        // onCreate.
        districtInfo = parentActivity.getDistrictInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutResource(),container,false);
        mListAddImageButton = new SquareImageView[mMaxImage];
        mListImageButton = new SquareImageView[mMaxImage];
        mListCancelImageButton = new ImageView[mMaxImage];

        // Each slot's views are found by name at runtime with getIdentifier; with mMaxImage 3 the
        // loop looks up img_1..img_3, img_add_1..img_add_3 and img_cancel_1..img_cancel_3. A
        // missing name yields id 0, findViewById returns null and setting the listener throws.
        for (int i = 0; i < mMaxImage ; i++) {
            // Effectively final copy of i, so each lambda below captures its own slot number.
            int index = i;
            String IMG_INDEX = "img_"+(i + 1);
            String IMG_ADD_INDEX = "img_add_"+(i + 1);
            String IMG_CANCEL_INDEX = "img_cancel_"+(i + 1);
            // Resource type name read from a string resource and passed to getIdentifier for all
            // three lookups.
            String defType = getString(R.string.id_defType);

            //Add_Detail_Image or Take picture image
            mListAddImageButton[index] = (SquareImageView) view.findViewById(getResources().getIdentifier(IMG_ADD_INDEX,defType, getActivity().getPackageName()));
            //Add event for add Image button
            mListAddImageButton[index].setOnClickListener(view1 -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                // lastClickMillis is updated even when a tap is rejected, so taps arriving every
                // 200 ms stay ignored until a pause longer than 300 ms.
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS ) {
                    // Stored before takePicture because the result arrives later in
                    // onActivityResult, which has only this field to find the slot.
                    mCurrentIndexOfItemClick = index;
                    takePicture();
                }
                lastClickMillis = currentClickMillis;
            });

            //Image
            mListImageButton[index] = view.findViewById(getResources().getIdentifier(IMG_INDEX,defType, getActivity().getPackageName()));
            mListImageButton[index].setOnClickListener(view1 -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS ) {
                    // Turns the slot index into its label and copies the stored ImageBase for that
                    // label, then opens the viewer with the token and storage version.
                    String index1 = Common.getLabelImage(index, mMapPositionImage);
                    ImageBase imageBase1 = new ImageBase(Common.getImage(index1, mImageList));
                    ImageUtils.viewImage(getActivity(), imageBase1, mToken, istorageVersion);
                }
                lastClickMillis = currentClickMillis;
            });

            //Cancel button of image
            mListCancelImageButton[index] =  view.findViewById(getResources().getIdentifier(IMG_CANCEL_INDEX,defType, getActivity().getPackageName()));
            mListCancelImageButton[index].setOnClickListener(view1 -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS ) {
                    // Common.cancelImage receives this slot's three views and the shared list and
                    // map, so clearing happens there, not in this class.
                    Common.cancelImage(getActivity(),index,mImageList, mMapPositionImage,mListAddImageButton[index],mListImageButton[index],mListCancelImageButton[index]);
                }
                lastClickMillis = currentClickMillis;

            });
        }

        // The root view consumes every touch that reaches it (returns true) after closing the
        // popup.
        view.setOnTouchListener((view1, motionEvent) -> {
            dismissPopup();
            return true;
        });
        // Created only here, so a camera result before the view exists is skipped by the
        // mPhotoCapture null check in onActivityResult.
        mPhotoCapture = new PhotoCapture();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Prevents a popup from staying attached to a screen that is no longer in front.
        dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 999 is the request code that takePicture uses for CAMERA. Only a grant of that single
        // permission starts the camera; a denial or an empty result does nothing.
        if (requestCode==999 && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            startCamera();
        }
    }
    /**
     * Redraws every stored image into the slot mapped to its label; a label missing from
     * mMapPositionImage falls back to slot 0. Example: with map {A:0, B:2} and images labelled B
     * and C, B is drawn in slot 2 and C in slot 0.
     */
    protected void updateDataStep(){
        // update lai move image
        for (int j = 0; j < mImageList.size(); j++) {
            // Each entry is copied into a new ImageBase before it is drawn.
            ImageBase imageBase = new ImageBase(mImageList.get(j));
            int strLabelImage = 0;
            if(mMapPositionImage.containsKey(imageBase.getLabel())){
                strLabelImage = mMapPositionImage.get(imageBase.getLabel());
            }
            ImageUtils.setImageToView(mListAddImageButton[strLabelImage],mListImageButton[strLabelImage],imageBase,mListCancelImageButton[strLabelImage],mToken, parentActivity, istorageVersion);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard on any menu action, then leaves handling to the default
        // implementation.
        Common.hideSoftKeyboard(getActivity());
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            // Take picture from aCamera capture
            if(requestCode == 1 && mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() !=null){
                // Clears any image Glide has loaded or is loading into the target slot before the
                // new photo is drawn.
                Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                // GPS is checked again because it may have been turned off while the camera was
                // open.
                if (gpsHelper.canGetLocation()){
                    gpsHelper.getLocation();
                    final Activity activity = getActivity();
                    // Slot index and path are copied into finals before the thread starts, so a
                    // later tap that changes mCurrentIndexOfItemClick or the photo path cannot
                    // redirect this result.
                    final int indexOfItemClick = mCurrentIndexOfItemClick;
                    final String photoPath = mPhotoCapture.getCurrentPhotoPath();
                    new Thread(() -> {
                        // Resizing and stamping rewrite the file off the main thread, using
                        // getCurrentLocation and POPNAME.
                        ImageUtils.resizeAndDrawDateTimeToImage(activity, photoPath,getCurrentLocation(),POPNAME);
                        activity.runOnUiThread(() -> {
                            // The worker can finish after the fragment is removed; this stops the
                            // slot update from touching a fragment that is no longer added.
                            if (!isAdded()) return;
                            String index_image = Common.getLabelImage(indexOfItemClick, mMapPositionImage);
                            pickImageToList(index_image,photoPath);
                            // show image
                            ImageBase imageBase = Common.getImage(index_image,mImageList);
                            ImageUtils.setImageToView(mListAddImageButton[indexOfItemClick],mListImageButton[indexOfItemClick],imageBase,mListCancelImageButton[indexOfItemClick],mToken,activity,istorageVersion);
                            // Reset so a later result cannot reuse this path.
                            mPhotoCapture.setCurrentPhotoPath(null);
                        });

                    }).start();
                }else{
                    // Without location the new photo is not kept: the dialog offers the system
                    // location settings, and the captured file is deleted below.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(R.string.title_open_gps_settings);

                    // Setting Dialog Message
                    alertDialog.setMessage(R.string.msg_open_location);

                    // On pressing Settings button
                    alertDialog.setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivity(intent);
                    });

                    // on pressing cancel button
                    alertDialog.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());

                    // Showing Alert Message
                    alertDialog.create().show();
                    try{
                        File file = new File(mPhotoCapture.getCurrentPhotoPath());
                        if(file.exists()){
                            file.delete();
                        }
                        mPhotoCapture.setCurrentPhotoPath(null);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

            }else if (requestCode == 0 && data != null){
                Uri projection = data.getData();
                // Requests the DATA column, a file-system path, because isImageFile and
                // pickImageToList work on a File rather than a Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                if (projection != null) {
                    Cursor cursor = getActivity().getContentResolver().query(projection, filePathColumn, null, null, null);
                    if (cursor != null) {
                        String filePath;
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // The path is null when the cursor has no row or the provider lacks
                            // the column, since getColumnIndex then returns -1.
                            filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            Log.i("Image path","Image path " + mCurrentIndexOfItemClick + ": "+ filePath);
                        } finally {
                            // The cursor is closed in finally even if reading throws, and the null
                            // check runs only after it is closed.
                            cursor.close();
                        }
                        if (filePath == null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        File file = new File(filePath);
                        // A file is accepted only if its name ends in jpg, png, gif or jpeg and
                        // its length is above zero, which also rejects a file that does not exist,
                        // since File.length returns 0 then. Otherwise a toast is shown and the
                        // gallery reopens.
                        if(isImageFile(file) && file.length() > 0){
                            String index_image = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                            pickImageToList(index_image,filePath);
                            ImageBase imageBase = Common.getImage(index_image,mImageList);
                            ImageUtils.setImageToView(mListAddImageButton[mCurrentIndexOfItemClick],mListImageButton[mCurrentIndexOfItemClick],imageBase,mListCancelImageButton[mCurrentIndexOfItemClick],mToken,getActivity(),istorageVersion);
                        }else{
                            Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                            openGallery();
                        }
                    }
                }
            }
        }else if(resultCode == Activity.RESULT_CANCELED){
            // A cancelled capture still leaves the prepared output file, so it is deleted and the
            // path is cleared.
            if(requestCode == 1 && mPhotoCapture!= null && mPhotoCapture.getCurrentPhotoPath() != null){
                try{
                    File file = new File(mPhotoCapture.getCurrentPhotoPath());
                    if(file.exists()){
                        file.delete();
                    }
                    mPhotoCapture.setCurrentPhotoPath(null);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    //check file image format
    private boolean isImageFile(File file){
        // Only the lowercased name suffix is checked, not the content: "photo.JPG" passes,
        // "photo.jpg.txt" fails.
        String[] imgsFormat = {"jpg","png","gif","jpeg"};
        for (String anImgsFormat : imgsFormat) {
            if (file.getName().toLowerCase().endsWith(anImgsFormat)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onAttach, so no events reach a detached fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dismissPopup();
        // Returning false lets the touched view keep handling the event.
        return false;
    }
    /**
     * Builds an ImageBase from the label, the local path and the storage path from
     * getImagePathFormat. If the label is already in mImageList, Common.updatePathFormat updates
     * that entry instead of adding a new one.
     */
    private void pickImageToList(String label, String pathImage){

        String imgStoragePath = getImagePathFormat(new File(pathImage),mContainerMaintenance, String.valueOf(mStepNumber));
        ImageBase imageBase = new ImageBase(label, "", imgStoragePath, pathImage);
        if(Common.isLabelExisting(imageBase.getLabel(), mImageList)){
            Common.updatePathFormat(imageBase,mImageList);
        }else{
            mImageList.add(imageBase);
        }
    }

    /**
     * Becomes the create-type string passed to getImagePathFormat for every picked image.
     */
    public void setStepNumber(int stepNumber) {
        mStepNumber = stepNumber;
    }
    /**
     * Keeps the caller's map itself, so changes the caller makes later are seen here.
     */
    public void setMapPositionImage(HashMap<String, Integer> mapPositionImage) {
        this.mMapPositionImage = mapPositionImage;
    }

    /**
     * Affects only views created afterwards, because onCreateView sizes the slot arrays from it.
     */
    public void setMaxImage(int maxImage){
        this.mMaxImage = maxImage;
    }
    /**
     * Storage path format of an image; always empty.
     */
    private String getImagePathFormat(File imgFile, ContainerMaintenanceModel containerMaintenance, String strCreateType){
        return "";
    }

    // pick gallery
    private void openGallery(){
        dismissPopup();
        // Request code 0 is the one onActivityResult matches for gallery picks; the custom
        // animation slides the picker in.
        startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                ,0
                , ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_up_in,R.anim.trans_hold).toBundle());

    }
    // startCamera
    private void startCamera(){
        // Keyboard and popup are closed before another activity covers the screen.
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();
        Intent mCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The returned file is where the photo will be written; a null return starts no camera.
        File path = mPhotoCapture.dispatchTakePicture("ProjectObject");
        if (path != null){
            // A stored preference flag chooses between the system camera app and the in-app
            // CameraController; both deliver to request code 1.
            if (!UtilHelper.getSharePref("mobimap_camera_key", Boolean.class)) {
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match the provider declared as the package name plus
                    // ".provider".
                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", path);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(mCaptureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    uri = Uri.fromFile(path); //convert path to Uri
                }
                mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(mCaptureIntent, 1);
            }else {
                // Writes to the same prepared path and returns its result to this fragment with
                // code 1.
                CameraController.getInstance()
                        .setFilePath(path.getPath())
                        .saveFile(true)
                        .openCameraStream(this, 1);
            }

        }
    }
    // Popup view
    private void showPopupView(ImageView inputImage) {
        if (mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View layout = inflater.inflate(R.layout.layout_popup, null);
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(layout, inputImage.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            int mY = ((layout.getMeasuredHeight() + inputImage.getHeight()/2) * -1);
            TextView btnCamera = (TextView) layout.findViewById(R.id.btnTakePhoto);
            TextView btnGallery = (TextView) layout.findViewById(R.id.btnTakeGallery);
            btnCamera.setOnClickListener(view -> {
                if(!gpsHelper.canGetLocation()){
                    dismissPopup();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(R.string.title_open_gps_settings);

                    // Setting Dialog Message
                    alertDialog.setMessage(R.string.msg_open_location);

                    // On pressing Settings button
                    alertDialog.setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivity(intent);
                    });

                    // on pressing cancel button
                    alertDialog.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());

                    // Showing Alert Message
                    alertDialog.create().show();
                    return;
                }

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                        this.requestPermissions(new String[] {Manifest.permission.CAMERA},999);
                    } else {
                        startCamera();
                    }
                } else {
                    //==> old handset
                    startCamera();
                }
            });
            btnGallery.setOnClickListener(view -> openGallery());
            mPopupWindow.showAsDropDown(inputImage, 0, mY);
        }
    }
    /**
     * Three gates in order: without GPS, a dialog offers location settings and nothing starts;
     * from Android M a missing CAMERA permission is requested with code 999, and
     * onRequestPermissionsResult resumes; otherwise startCamera runs at once.
     */
    public void takePicture(){
        if(!gpsHelper.canGetLocation()){
            // Closes the popup so it does not sit over the dialog.
            dismissPopup();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            // Setting Dialog Title
            alertDialog.setTitle(R.string.title_open_gps_settings);

            // Setting Dialog Message
            alertDialog.setMessage(R.string.msg_open_location);

            // On pressing Settings button
            alertDialog.setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings; the user has to tap the slot again
                // afterwards.
                getActivity().startActivity(intent);
            });

            // on pressing cancel button
            alertDialog.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());

            // Showing Alert Message
            alertDialog.create().show();
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
            } else {
                startCamera();
            }
        } else {
            //==> old handset
            startCamera();
        }
    }

    /**
     * Dismiss PopUp
     */
    public void dismissPopup(){
        // Does nothing when no popup was created or it is already hidden, so any number of callers
        // can run it.
        if (mPopupWindow != null){
            if (mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Hide Popup view when touch view outside
     * @param view
     * @param mActivity
     */
    @SuppressLint("ClickableViewAccessibility")
    public void hidePopup(View view, final Activity mActivity) {
        // Walks the tree depth-first and replaces any existing touch listener on every view except
        // EditText with one that hides the keyboard and closes the popup. EditText fields are
        // skipped so touching them keeps the keyboard, and returning false lets each view still
        // handle the touch.
        if (view!=null) {
            if (!(view instanceof EditText)) {
                view.setOnTouchListener((view1, event) -> {
                    Common.hideSoftKeyboard(mActivity);
                    dismissPopup();
                    return false;
                });
            }

            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    hidePopup(innerView, mActivity);
                }
            }
        }
    }

    /**
     * Returns false and shows validateFields' message in a dialog when the message is non-empty;
     * an empty or null message lets the step pass.
     */
    public boolean isAllowThroughNextStep(){
        String isMessage = validateFields();
        if (!TextUtils.isEmpty(isMessage)){
            Common.showDialog(getActivity(), isMessage, getString(R.string.lbl_ok), null);
            return false;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void handleEditTextScrollable(EditText editText, int scrollablePageId) {
        editText.setOnTouchListener((view, event) -> {
            dismissPopup();

            if (view.getId() == scrollablePageId) {
                // Disallow the touch request for parent scroll on touch of child view
                ViewParent parent = view.getParent();
                // Climbs the parents until a ScrollView is found; reaching a parent with no parent
                // ends the search with null.
                while (!(parent instanceof ScrollView)) {
                    if (parent.getParent() != null) {
                        parent = parent.getParent();
                    } else {
                        parent = null;
                        break;
                    }
                }

                if (parent == null) {
                    parent = view.getParent();

                    while (!(parent instanceof NestedScrollView)) {
                        if (parent.getParent() != null) {
                            parent = parent.getParent();
                        } else {
                            parent = null;
                            break;
                        }
                    }
                }

                if (parent != null) {
                    // Disallow the touch request for parent scroll on touch of child view
                    parent.requestDisallowInterceptTouchEvent(true);

                    // Masking strips the pointer-index bits. On ACTION_UP interception is allowed
                    // again, so the page scrolls normally after the gesture; every path returns
                    // false so the EditText still handles the touch itself.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        return false;
                    }
                }

                return false;
            }

            return false;
        });
    }

    /**
     * Returns a fixed error message when input contains a double-quote character, and ""
     * otherwise, also for null or empty input. matches() needs the whole string to fit [^"]+, so
     * abc passes and a"b fails.
     */
    public String checkNoteInput(String input) {
        String strResult = "";
        if (!TextUtils.isEmpty(input)) {
            Pattern expPattern = Pattern.compile("[^\"]+$");
            if (!expPattern.matcher(input).matches()) {
                strResult = "Vui lòng nhập ghi chú không chứa ký tự \"";
            }
        }
        return strResult;
    }

    public String getCurrentDate() {
        // Same dd/MM/yyyy pattern that pickDate parses and writes, so its result can seed the
        // picker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void pickDate(final TextView edtPick) {
        edtPick.setOnClickListener(view -> {
            Calendar newCalendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(edtPick.getText())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                try {
                    // A parse failure is only logged, leaving the calendar at the current date.
                    newCalendar.setTime(dateFormat.parse(edtPick.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> edtPick.setText((dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth) + "/" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "/" + year),
                    newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DAY_OF_MONTH));
            mDatePicker.show();
        });
    }
    /**
     * Sorts the caller's list in place by numeric id, then joins the names with newlines and no
     * trailing newline; null or empty gives "". Ids "10" and "2" with names X and Y give "Y\nX",
     * whereas a string sort would put "10" first. Each id must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    protected String getDataItemString(List<DataItem> _list) {
        StringBuilder strBuilder = new StringBuilder();
        if (_list != null && _list.size() > 0) {

            // sort data
            Collections.sort(_list, (dataItem1, dataItem2) -> {
                int id1 = Integer.parseInt(dataItem1.getId());
                int id2 = Integer.parseInt(dataItem2.getId());
                return Integer.compare(id1, id2);
            });

            for (int i = 0; i < _list.size(); i++) {
                strBuilder.append(_list.get(i).getName());
                if (i < _list.size() - 1) {
                    strBuilder.append("\n");
                }
            }
        }
        return strBuilder.toString();
    }
}
