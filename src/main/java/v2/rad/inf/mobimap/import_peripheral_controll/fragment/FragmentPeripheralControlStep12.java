/*
 * Runs step 12 of a peripheral-control checklist, which collects three labelled photos, each
 * either taken with the camera (stamped with location and date/time) or picked from the gallery.
 * Each slot i (0–2) owns element i of the add, preview and cancel view arrays, and
 * mMapPositionImage ties each label to its slot. Tapping an add button stores the slot in
 * mCurrentIndexOfItemClick and opens a popup; the camera or gallery result then arrives in
 * onActivityResult, which reads that same index to fill the slot and record an ImageBase in
 * mImageList. Saved images passed in arguments are restored when the view is first created, upload
 * or save stays blocked until validateFields counts three images, and getPeripheralControlStep12
 * packs the list for the host.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ImageManager;
import fpt.inf.rad.core.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.custom.SquareImageView;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep12;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralControlStep12 extends FragmentPeripheralControlStepBase {

    /**
     * Minimum gap between two accepted taps; a tap arriving within this many milliseconds of
     * lastClickMillis is ignored.
     */
    private static final long THRESHOLD_MILLIS = 300;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; the
     * camera path and CameraController both report under IMAGE_COMPLETED_REQUEST.
     */
    private static final int IMAGE_PICKER_REQUEST = 0;
    private static final int IMAGE_COMPLETED_REQUEST = 1;
    @BindView(R.id.txt_lab_step_12) TextView txtLabel;
    /**
     * The three arrays are index-aligned: element i of each belongs to slot i, which maps to a
     * label through mMapPositionImage, so the id order here must match the label order set in
     * onCreate.
     */
    @BindViews({ R.id.img_add_1, R.id.img_add_2, R.id.img_add_3 })
    SquareImageView[] mListAddImageButton;
    @BindViews({ R.id.img_1, R.id.img_2, R.id.img_3 })
    SquareImageView[] mListImageButton;
    @BindViews({ R.id.img_cancel_1, R.id.img_cancel_2, R.id.img_cancel_3 })
    ImageView[] mListCancelImageButton;

    /**
     * Shared by every button, image and menu item, so a tap on one control also suppresses a tap
     * on another within the threshold.
     */
    private long lastClickMillis;
    /**
     * Set when an add button is tapped and read again when the camera or gallery result returns,
     * so it must not change between launching the picker and receiving the result.
     */
    private int mCurrentIndexOfItemClick;

    /**
     * Label to slot index; Common.getLabelImage uses it in reverse to find a slot's label, and
     * updateDataStep uses it to place restored images.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    /**
     * The pick methods replace the entry for a label that already exists instead of adding a
     * second one; validateFields counts this list.
     */
    public ArrayList<ImageBase> mImageList = new ArrayList<>();
    private PeripheralControlStep12 mPeripheralControlStep12;
    /**
     * Read from the "isUpdateChecklist" argument; when true the options menu hides the save item.
     */
    private boolean mIsUpdateCheckList = false;

    /**
     * Labels stored with each image, mapped in onCreate to slots 0, 1 and 2.
     */
    private static final String LABEL_IMAGE_1 = "chupToanCanhTapDiem";
    private static final String LABEL_IMAGE_2 = "chupBenTrongTapDiem";
    private static final String LABEL_IMAGE_3 = "chupViTriKhayCasset";

    /**
     * Holds the path of the photo file currently being captured; it is cleared once the photo is
     * stored or discarded, so a later cancel result never deletes a kept file.
     */
    private PhotoCapture mPhotoCapture;
    protected PopupWindow mPopupWindow;

    GpsHelper gps = GpsHelper.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must be filled before onCreateView, because the restore step and the click listeners
        // look up labels here.
        mMapPositionImage.put(LABEL_IMAGE_1, 0);
        mMapPositionImage.put(LABEL_IMAGE_2, 1);
        mMapPositionImage.put(LABEL_IMAGE_3, 2);
    }

    /**
     * Validation runs first: if any image is missing, the message dialog is shown and the method
     * returns without touching the debounce timestamp. Otherwise, within the debounce window,
     * btnUpdateNow starts the upload and btnUpdateLater defers it through the host listener.
     */
    @OnClick({R.id.actPeripheral_btnUpdateLater, R.id.actPeripheral_btnUpdateNow})
    public void onUploadClick(View view) {
        if(!TextUtils.isEmpty(validateFields())) {
            Common.showDialog(getActivity(), validateFields(), getString(R.string.lbl_ok), null);
            return;
        }

        long currentClickMillis = SystemClock.elapsedRealtime();
        if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
            int id = view.getId();
            if (id == R.id.actPeripheral_btnUpdateNow) {
                mListener.onStartUpload();

            } else if (id == R.id.actPeripheral_btnUpdateLater) {
                mListener.onUploadLater();
            }
            lastClickMillis = currentClickMillis;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView, so binding, listeners and restoring saved data
        // happen only on the first call; a recreated view reuses the same hierarchy.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_12, container, false);
            if(mView != null) {
                ButterKnife.bind(this, mView);
                for (int i = 0; i < mListAddImageButton.length; i++) {
                    // Copied into a final local so each lambda keeps its own slot number.
                    final int position = i;

                    // The add button remembers its slot and opens the camera/gallery popup
                    // anchored to itself.
                    mListAddImageButton[position].setOnClickListener(view -> {
                        long currentClickMillis = SystemClock.elapsedRealtime();
                        if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                            mCurrentIndexOfItemClick = position;
                            showPopupView(mListAddImageButton[position]);

                        }
                        // Updated on every tap, accepted or not, so a burst of taps each less than
                        // 300 ms apart is ignored after the first one.
                        lastClickMillis = currentClickMillis;
                    });

                    mListImageButton[position].setOnClickListener(view -> {
                        long currentClickMillis = SystemClock.elapsedRealtime();
                        if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                            // The preview button opens a copy of the slot's stored image in the
                            // viewer, passing mToken.
                            String label = Common.getLabelImage(position, mMapPositionImage);
                            ImageBase imageBaseToView = new ImageBase(Common.getImage(label, mImageList));
                            Common.viewImageNew(getActivity(), imageBaseToView, mToken);
                        }
                        lastClickMillis = currentClickMillis;
                    });

                    mListCancelImageButton[position].setOnClickListener(view -> {
                        long currentClickMillis = SystemClock.elapsedRealtime();
                        if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                            // Common.cancelImage receives the list, the label map and this slot's
                            // three views, so it can drop the slot's entry and reset its views.
                            Common.cancelImage(getActivity(), position, mImageList, mMapPositionImage,
                                    mListAddImageButton[position],
                                    mListImageButton[position],
                                    mListCancelImageButton[position]);
                        }
                        lastClickMillis = currentClickMillis;
                    });

                }

                if (getArguments() != null) {
                    mIsUpdateCheckList = getArguments().getBoolean("isUpdateChecklist");
                    // Restoring happens only when "CheckListData" holds a parcel; otherwise the
                    // slots start empty.
                    mPeripheralControlStep12 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep12 != null) {
                        updateDataStep();
                    }
                }

                // Any touch on the background closes the popup, and returning true consumes the
                // event.
                mView.setOnTouchListener((view, motionEvent) -> {
                    dismissPopup();
                    return true;
                });

                // Created together with the view; startCamera and onActivityResult rely on it
                // holding the pending photo path.
                mPhotoCapture = new PhotoCapture();
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtLabel.setText(UtilHelper.getStringRes(R.string.lbl_after_peripheral_control_12));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the step number in the host toolbar and hides the host's next button on this step.
        mListener.showTitleToolbar("12");
        mListener.hideNextButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);
        // When an existing checklist is being updated, the upload item is shown as an action if
        // there is room, and the save item is hidden, since setVisible receives !true.
        if (mIsUpdateCheckList){
            MenuItem menuItemSave = menu.findItem(R.id.action_upload);
            MenuItem menuItemUpdate = menu.findItem(R.id.action_save);
            menuItemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menuItemUpdate.setVisible(!mIsUpdateCheckList);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same validation as the buttons: on failure the dialog is shown and the selection goes to
        // super without starting anything.
        if(!TextUtils.isEmpty(validateFields())) {
            Common.showDialog(getActivity(), validateFields(), getString(R.string.lbl_ok), null);
            return super.onOptionsItemSelected(item);
        }

        long currentClickMillis = SystemClock.elapsedRealtime();
        if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
            int itemId = item.getItemId();
            // action_upload starts the upload and action_save defers it; any other item only
            // reaches super.
            if (itemId == R.id.action_upload) {
                mListener.onStartUpload();

            } else if (itemId == R.id.action_save) {
                mListener.onUploadLater();
            }
            lastClickMillis = currentClickMillis;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 999 matches the camera permission request in showPopupView; the camera starts only if
        // the permission was granted, and a denial does nothing.
        if (requestCode == 999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three cases are handled: a confirmed camera shot is stamped and stored, a confirmed
        // gallery pick is resolved to a file and copied, and a cancelled camera shot has its
        // pending file deleted.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_COMPLETED_REQUEST) {
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    // Clears any earlier Glide load on the target preview before the new image is
                    // drawn there.
                    Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                    // With a location, a blocking progress dialog is shown while a worker thread
                    // resizes the file and draws the date/time, location and TD name onto it. The
                    // thread then records the file in mImageList, and the UI thread draws the
                    // slot.
                    if (gps.canGetLocation()) {
                        Location mLocation = gps.getLocation();
                        final ProgressDialog dialog = new ProgressDialog(getActivity());
                        dialog.setCancelable(false);
                        dialog.setMessage("Please wait...");
                        if(!getActivity().isFinishing()) {
                            dialog.show();
                        }
                        // The activity is captured before the thread starts, because getActivity
                        // returns null once the fragment is detached.
                        final Activity activity = getActivity();
                        Thread mThread = new Thread(() -> {

                            ImageUtils.resizeAndDrawDateTimeToImage(
                                    activity,
                                    mPhotoCapture.getCurrentPhotoPath(),
                                    mLocation,
                                    mPeripheralControlModel.getTdName());

                            String label = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);

                            // Runs on the worker thread, so mImageList is changed off the main
                            // thread here.
                            pickImageToList(label, mPhotoCapture.getCurrentPhotoPath());
                            activity.runOnUiThread(() -> {
                                // If the activity was destroyed meanwhile, the slot views are not
                                // updated.
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                ImageUtils.setImageToViewFromFileOrUrl(
                                        mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick],
                                        Common.getImage(label, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick],
                                        "",
                                        activity);

                                // Clearing the path marks the photo as kept, so a later cancelled
                                // capture cannot delete it.
                                mPhotoCapture.setCurrentPhotoPath(null);
                                if(dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            });
                        });
                        mThread.start();
                    }else{
                        // Without a location the photo is not kept: the user is offered the
                        // location settings, and the captured file is deleted so the slot stays
                        // empty.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.title_open_gps_settings)
                                .setMessage(R.string.msg_open_location)
                                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                    dialog.dismiss();
                                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                })
                                .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        builder.create().show();
                        try {
                            File mDeleteFile = new File(mPhotoCapture.getCurrentPhotoPath());
                            if(mDeleteFile.exists()) {
                                mDeleteFile.delete();
                            }
                            mPhotoCapture.setCurrentPhotoPath(null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == IMAGE_PICKER_REQUEST && data != null) {

                final Uri selectedImageUri = data.getData();

                if (selectedImageUri != null) {
                    // Get the path from the Uri
                    final String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    // Get the cursor
                    final Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // Move to first row
                    if (cursor != null) {
                        //Get the column index of MediaStore.Images.Media.DATA
                        final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        //Get the path of image
                        final String mImagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        Log.i("Image path","Image path " +mCurrentIndexOfItemClick + ": " + mImagePath);

                        cursor.close();
                        if (mImagePath == null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        File mImageFile = new File(mImagePath);
                        // The pick is accepted only when the file name has an image suffix and the
                        // file is non-empty; otherwise the user sees a toast and the gallery
                        // reopens for another choice.
                        if(isImageFile(mImageFile) && mImageFile.length() > 0) {

                            String mLabel = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);

                            // The picked file is copied into the app folder under a formatted name
                            // before the slot is drawn from the stored entry.
                            pickImageToListChoiceImage(mLabel, mImagePath);

                            ImageUtils.setImageToViewFromFileOrUrl(
                                    mListAddImageButton[mCurrentIndexOfItemClick],
                                    mListImageButton[mCurrentIndexOfItemClick],
                                    Common.getImage(mLabel, mImageList),
                                    mListCancelImageButton[mCurrentIndexOfItemClick],
                                    "",
                                    getActivity());
                        }else{

                            Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                            openGallery();
                        }
                    }

                }


            }
        }else if(resultCode == Activity.RESULT_CANCELED && requestCode == IMAGE_COMPLETED_REQUEST){
            // A cancelled capture deletes the empty file dispatchTakePicture created and clears
            // the path, so nothing is left behind.
            if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                try {
                    File mDeleteFile = new File(mPhotoCapture.getCurrentPhotoPath());
                    if(mDeleteFile.exists()) {
                        mDeleteFile.delete();
                    }
                    mPhotoCapture.setCurrentPhotoPath(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty string when valid, which callers test with TextUtils.isEmpty. Example: with
     * two valid images, 2 < 3, so the message is returned with 3 filled in.
     */
    public String validateFields() {
        if (Common.getNumberImageValid(mImageList) < mListImageButton.length){
            return getString(R.string.msg_choice_missing_image,mListImageButton.length);
        }
        return "";
    }

    /**
     * For each saved image whose label is in the map, the original object is added to mImageList
     * and drawn in its slot, so LABEL_IMAGE_3 goes to slot 2; images with other labels get
     * position -1 and are neither stored nor shown.
     */
    private void updateDataStep() {
        List<ImageBase> mListImage = mPeripheralControlStep12.getImages();

        for (int i = 0; i < mListImage.size(); i++) {
            final int position;
            ImageBase imageBase = new ImageBase(mListImage.get(i));

            if (mMapPositionImage.containsKey(imageBase.getLabel())) {
                position = mMapPositionImage.get(imageBase.getLabel());
                mImageList.add(mListImage.get(i));
            }else{
                position = -1;
            }

            if(position != -1) {
                ImageUtils.setImageToView(mListAddImageButton[position],
                        mListImageButton[position],
                        imageBase,
                        mListCancelImageButton[position], mToken,
                        getActivity(),
                        CoreUtilHelper.getIStorageVersionByContext(getContext()));
            }
        }
    }

    /**
     * Builds a new step object on each call, with a fixed title and the current image list.
     */
    public PeripheralControlStep12 getPeripheralControlStep12() {
        PeripheralControlStep12 mNewPeripheralControlStep12 = new PeripheralControlStep12();
        mNewPeripheralControlStep12.setTitle("Hình ảnh tập điểm sau bảo trì");
        mNewPeripheralControlStep12.setImages(mImageList);
        return mNewPeripheralControlStep12;
    }

    /**
     * A camera photo stays where it was captured: the ImageBase stores the formatted name as its
     * path format and the real path as its file path. An entry with the same label is updated
     * instead of a new one being added.
     */
    private void pickImageToList(String label, String imagePath) {
        String pathFormat = getImagePathFormat(new File(imagePath), mPeripheralControlModel, false);
        ImageBase imageBase = new ImageBase(label, "", pathFormat, imagePath);
        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    /**
     * The gallery file is copied under the isChoice name. An empty returned name means the copy
     * failed: a dialog is shown and nothing is stored. Otherwise the new name fills both path
     * fields.
     */
    private void pickImageToListChoiceImage(String label, String imagePath) {
        String imagePathFormat = getImagePathFormat(new File(imagePath), mPeripheralControlModel, true);
        final String mNewFileName = ImageManager.Companion.getInstance().copyToMobiMapFolder(getActivity(), imagePath, imagePathFormat);
        if (mNewFileName.isEmpty()) {
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_image_invalid));
        } else {
            LogUtils.i("pickImageToList File rename " + mNewFileName);

            ImageBase imageBase = new ImageBase(label, "", mNewFileName, mNewFileName);
            if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
                Common.updatePathFormat(imageBase, mImageList);
            } else {
                mImageList.add(imageBase);
            }
        }
    }

    private String getImagePathFormat(File file, PeripheralControlModel mPeripheralControlModel, boolean isChoice) {
        String tdCode = mPeripheralControlModel.getTdName();
        tdCode = tdCode.replace('/','@');
        String checkListID = mPeripheralControlModel.getCheckListID();
        String imageName = file.getName();

        return isChoice ?
            String.format("%s_%s_%s_%s", tdCode, checkListID, "12", imageName) :
            ImageManager.Companion.getInstance().formatFileName("PeripheralControlObject", tdCode, checkListID, "12", imageName);
    }

    private void showPopupView(ImageView anchorView) {
        // Any popup already open is closed first, so only one exists at a time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            View withSettlement = inflater.inflate(R.layout.layout_popup, null);
            // The popup is measured without constraints so its height is known before it is shown.
            withSettlement.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(withSettlement, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The offset is negated to lift the popup over its anchor. Example: with a popup 200
            // tall and an anchor 300 tall, the offset is -350, so the popup's bottom edge sits at
            // the anchor's vertical middle.
            int yOffset = withSettlement.getMeasuredHeight() + anchorView.getHeight()/2;
            yOffset *= -1;

            TextView btnTakePhoto = withSettlement.findViewById(R.id.btnTakePhoto);
            TextView btnTakeGallery = withSettlement.findViewById(R.id.btnTakeGallery);

            btnTakePhoto.setOnClickListener(v -> {

                // Taking a photo requires a location, because the image gets stamped with it;
                // without one the user is offered the settings and no capture starts.
                if(!gps.canGetLocation()) {
                    dismissPopup();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.title_open_gps_settings)
                            .setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                dialog.dismiss();
                                getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            })
                            .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            });

                    builder.create().show();

                    return;
                }

                // From API 23 the camera permission is checked at run time; when it is missing,
                // the flow continues in onRequestPermissionsResult under code 999.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] {Manifest.permission.CAMERA},999);
                    }else{
                        startCamera();
                    }
                }else{
                    startCamera();
                }

            });

            btnTakeGallery.setOnClickListener(v -> openGallery());
            mPopupWindow.showAsDropDown(anchorView, 0, yOffset);
        }
    }

    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Opens the system image picker with a slide-up animation; the result returns under
     * IMAGE_PICKER_REQUEST.
     */
    private void openGallery() {
        dismissPopup();
        final Intent mIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Bundle mBundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_up_in,
                R.anim.trans_hold).toBundle();
        startActivityForResult(mIntent, IMAGE_PICKER_REQUEST, mBundle);
    }

    /**
     * dispatchTakePicture creates the target file and records its path in mPhotoCapture; if no
     * file results, nothing starts. The "mobimap_camera_key" preference chooses between the system
     * camera intent and CameraController, and both save to that file and report under
     * IMAGE_COMPLETED_REQUEST.
     */
    private void startCamera() {
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = mPhotoCapture.dispatchTakePicture("PeripheralControlObject");

        if(file != null) {
            boolean isCamera2 = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);

            if(!isCamera2){

                Uri photoURI;
                // From API 24 the file has to be shared through FileProvider, and each app that
                // resolves the capture intent is granted read and write access to that URI.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);

                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }else{
                    photoURI = Uri.fromFile(file);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, IMAGE_COMPLETED_REQUEST);

            }else{

                CameraController.getInstance()
                        .setFilePath(file.getPath())
                        .saveFile(true)
                        .openCameraStream(this,IMAGE_COMPLETED_REQUEST);
            }
        }

    }

    /**
     * Matches the lowercased name against each suffix without a dot, so "photo.JPEG" passes and a
     * name with no image suffix is rejected.
     */
    private boolean isImageFile(File file) {
        //Add all the formats you need
        String[] formats = new String[]{"jpg","png","gif","jpeg"};

        for(String format : formats) {
            if(file.getName().toLowerCase().endsWith(format)) {
                return true;
            }
        }
        return false;
    }
}
