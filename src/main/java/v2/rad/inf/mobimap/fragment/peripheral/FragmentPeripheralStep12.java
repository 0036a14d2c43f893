/*
 * Runs step 12 of a peripheral maintenance checklist: three photo slots, each one made of an add
 * button, an image view and a cancel button. A tap on an add button opens a popup that offers the
 * camera or the gallery. A camera photo is resized and stamped with the GPS location on a
 * background thread before it is stored. A gallery photo is copied into the app's folder under a
 * formatted name. Both end up in mImageList, and mMapPositionImage links each image's label to its
 * slot index. The two upload buttons call validateFields and then hand off to mListener, and
 * lastClickMillis debounces taps across all of these buttons.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep12;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralStep12 extends FragmentPeripheralBase {

    /**
     * Slot labels: they are the keys of mMapPositionImage, the label given to each new ImageBase,
     * and the labels matched when saved images are restored.
     */
    private static final String LABEL_IMAGE_1 = "chupToanCanhTapDiem";
    private static final String LABEL_IMAGE_2 = "chupBenTrongTapDiem";
    private static final String LABEL_IMAGE_3 = "chupViTriKhayCasset";
    /**
     * Minimum gap between accepted taps, checked against the single lastClickMillis shared by the
     * slot buttons and the upload buttons.
     */
    private static final long THRESHOLD_MILLIS = 300L;

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell gallery,
     * camera and permission results apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 999;

    @BindView(R.id.actPeripheral_btnUpdateNow)
    Button btnUpdateNow;

    @BindView(R.id.actPeripheral_btnUpdateLater)
    Button btnUpdateLater;

    @BindView(R.id.txt_lab_step_12)
    TextView txtLabel;

    /**
     * Elapsed-realtime time of the last tap on any guarded slot button, rewritten even when a tap
     * is ignored. Taps at 1000, 1200 and 1400 ms: if the 1000 tap was accepted, the 1200 and 1400
     * taps fall under the 300 ms gap and are dropped.
     */
    private long lastClickMillis;

    /**
     * The three view arrays are index-aligned, so element i of each belongs to slot i.
     */
    @BindViews({R.id.img_add_1, R.id.img_add_2, R.id.img_add_3})
    SquareImageView[] mListAddImageButton;

    @BindViews({R.id.img_1, R.id.img_2, R.id.img_3})
    SquareImageView[] mListImageButton;

    @BindViews({R.id.img_cancel_1, R.id.img_cancel_2, R.id.img_cancel_3})
    ImageView[] mListCancelImageButton;

    protected PopupWindow mPopupWindow;
    private PhotoCapture mPhotoCapture;

    /**
     * Slot of the last accepted add tap, read later when the camera or gallery result arrives to
     * decide which slot to fill.
     */
    private int mCurrentIndexOfItemClick;

    /**
     * Maps label to slot index 0 to 2; it is filled in onCreate before any view is built.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    /**
     * Collected images. Before appending, the pick methods ask Common.isLabelExisting whether the
     * label is already present and, if so, pass the entry to Common.updatePathFormat instead.
     */
    public ArrayList<ImageBase> mImageList = new ArrayList<>();

    private PeripheralStep12 mPeripheralStep12;

    private boolean mIsUpdateCheckList = false;

    private GpsHelper gps;

    public FragmentPeripheralStep12() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mMapPositionImage.put(LABEL_IMAGE_1, 0);
        mMapPositionImage.put(LABEL_IMAGE_2, 1);
        mMapPositionImage.put(LABEL_IMAGE_3, 2);

        // Shared GPS helper: it gates the camera on location being available and supplies the
        // location stamped on each photo.
        gps = GpsHelper.Companion.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance, so binding, listeners, loading of
        // arguments and creation of PhotoCapture are not repeated when the view is requested
        // again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_12, container, false);

            if (mView != null) {
                ButterKnife.bind(this, mView);

                for (int i = 0; i < mListAddImageButton.length; i++) {
                    // Copy of the loop index that the three lambdas below capture.
                    final int index = i;
                    mListAddImageButton[i].setOnClickListener(view1 -> {
                        long clickTime = SystemClock.elapsedRealtime();
                        if (clickTime - lastClickMillis > THRESHOLD_MILLIS) {
                            mCurrentIndexOfItemClick = index;
                            showPopupView(mListAddImageButton[index]);
                        }
                        lastClickMillis = clickTime;
                    });

                    mListImageButton[i].setOnClickListener(view12 -> {
                        long clickTime = SystemClock.elapsedRealtime();
                        if (clickTime - lastClickMillis > THRESHOLD_MILLIS) {
                            // Finds the slot's label, looks up its image in mImageList, and opens
                            // a viewer on a copy of it using mToken.
                            String label = Common.getLabelImage(index, mMapPositionImage);
                            ImageBase imageBase = new ImageBase(Common.getImage(label, mImageList));
                            Common.viewImageNew(getActivity(), imageBase, mToken);
                        }
                        lastClickMillis = clickTime;
                    });

                    mListCancelImageButton[i].setOnClickListener(view13 -> {
                        long clickTime = SystemClock.elapsedRealtime();
                        if (clickTime - lastClickMillis > THRESHOLD_MILLIS) {
                            // Passes the slot index, the list, the map and the slot's three views
                            // to Common.cancelImage.
                            Common.cancelImage(getActivity(), index, mImageList, mMapPositionImage,
                                    mListAddImageButton[index], mListImageButton[index], mListCancelImageButton[index]);
                        }
                        lastClickMillis = clickTime;
                    });
                }

                // Restoring must come after ButterKnife.bind, because updateDataStep writes into
                // the bound slot views.
                if (getArguments() != null) {
                    mIsUpdateCheckList = getArguments().getBoolean("isUpdateChecklist");
                    mPeripheralStep12 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep12 != null) {
                        updateDataStep();
                    }
                }
                // Any touch on the root view closes the popup and consumes the touch.
                mView.setOnTouchListener((view14, motionEvent) -> {
                    dismissPopup();
                    return true;
                });

                // Holds the path of the pending camera file between startCamera and
                // onActivityResult.
                mPhotoCapture = new PhotoCapture();
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isActive comes from the base class; when it is true, the "update later" option is
        // hidden.
        btnUpdateLater.setVisibility(isActive ? View.GONE : View.VISIBLE);

        txtLabel.setText(UtilHelper.getStringRes(R.string.lbl_peripheral_infrastructure_12));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows step number 12 in the toolbar and hides the next button; this step ends with the
        // upload buttons instead.
        mListener.showTitleToolbar("12");
        mListener.hideNextButton();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the popup so it is not left showing over a paused fragment.
        dismissPopup();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @OnClick({R.id.actPeripheral_btnUpdateNow, R.id.actPeripheral_btnUpdateLater})
    public void onUploadClick(View view) {
        // The upload goes ahead only when validateFields returns an empty message; otherwise that
        // message is shown in a dialog. The debounce check applies only on the valid path.
        if (TextUtils.isEmpty(validateFields())) {
            long clickTime = SystemClock.elapsedRealtime();
            if (clickTime - lastClickMillis > THRESHOLD_MILLIS) {
                switch (view.getId()) {
                    case R.id.actPeripheral_btnUpdateNow:
                        mListener.onStartUpload();
                        break;

                    case R.id.actPeripheral_btnUpdateLater:
                        mListener.onUploadLater();
                        break;

                    default:
                        break;
                }
                lastClickMillis = clickTime;
            }
        } else {
            Common.showDialog(getActivity(), validateFields(), getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // The camera starts only when the permission was granted; a denial leaves the slot
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    // Clears any pending Glide load on the target slot before the new photo is
                    // processed.
                    Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                    // GPS is checked again here because location may have been switched off while
                    // the camera was open.
                    if (gps.canGetLocation()) {
                        Location location = gps.getLocation();

                        // A progress dialog that cannot be cancelled covers the background work;
                        // it is shown only while the activity is not finishing.
                        ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Please wait...");
                        if (!getActivity().isFinishing()) {
                            progressDialog.show();
                        }
                        // The activity is captured once, so the worker thread and the UI callback
                        // both use the same reference.
                        Activity activity = getActivity();
                        new Thread(() -> {
                            // Resizing the image and drawing the date, time and location onto the
                            // file run off the main thread; pickImageToList then records the entry
                            // on that same thread.
                            ImageUtils.resizeAndDrawDateTimeToImage(activity,
                                    mPhotoCapture.getCurrentPhotoPath(),
                                    location,
                                    mPeripheralMaintenance.getTDName());

                            String label = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                            pickImageToList(label, mPhotoCapture.getCurrentPhotoPath());
                            // The view update is posted back to the UI thread and skipped entirely
                            // if the activity has been destroyed by then.
                            activity.runOnUiThread(() -> {
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick], Common.getImage(label, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick], "", activity);

                                // Clearing the path means a later cancelled capture will not
                                // delete this kept photo.
                                mPhotoCapture.setCurrentPhotoPath(null);

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            });

                        }).start();

                    } else {
                        // Ask the user to turn on GPS
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle(R.string.title_open_gps_settings)
                                .setMessage(R.string.msg_open_location)
                                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    getActivity().startActivity(intent);
                                })
                                .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                        alertDialog.create().show();

                        // Without GPS the new photo is discarded: its file is deleted and the path
                        // cleared, so the user has to take it again after enabling location.
                        try {
                            File file = new File(mPhotoCapture.getCurrentPhotoPath());
                            if (file.exists()) {
                                file.delete();
                            }
                            mPhotoCapture.setCurrentPhotoPath(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
                // Turns the gallery Uri into a file path by querying the MediaStore DATA column.
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // The path is null when the cursor has no row or the column is absent.
                        String imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        Log.i("Image path", "Image path " + mCurrentIndexOfItemClick + ": " + imagePath);
                        cursor.close();

                        File imageFile = imagePath != null ? new File(imagePath) : null;

                        // The file is accepted only if its extension is allowed and it is not
                        // empty; otherwise a toast appears and the gallery opens again.
                        if (imageFile != null && isImageFile(imageFile) && imageFile.length() > 0) {
                            String label = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                            pickImageToListChoiceImage(label, imagePath);
                            ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick],
                                    mListImageButton[mCurrentIndexOfItemClick], Common.getImage(label, mImageList),
                                    mListCancelImageButton[mCurrentIndexOfItemClick], "", getActivity());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                            openGallery();
                        }

                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_CAMERA) {
            // A cancelled capture removes the file reserved for it, if that file exists, and
            // clears the pending path.
            if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                try {
                    File file = new File(mPhotoCapture.getCurrentPhotoPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    mPhotoCapture.setCurrentPhotoPath(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an error message when Common.getNumberImageValid counts fewer images than there are
     * slots, otherwise "". For example, with two valid images and three slots the message is
     * formatted with 3.
     */
    public String validateFields() {
        if (Common.getNumberImageValid(mImageList) < mListImageButton.length) {
            return getString(R.string.msg_choice_missing_image, mListImageButton.length);
        }
        return "";
    }

    /**
     * Restores slots from the saved step data. Images whose label is not in mMapPositionImage are
     * neither shown nor added to mImageList; a known image is added as the original object while a
     * copy is drawn into its slot.
     */
    private void updateDataStep() {
        List<ImageBase> listImages = mPeripheralStep12.getImages();
        for (int i = 0; i < listImages.size(); i++) {
            ImageBase image = new ImageBase(listImages.get(i));
            int index = -1;
            if (mMapPositionImage.containsKey(image.getLabel())) {
                index = mMapPositionImage.get(image.getLabel());
                mImageList.add(listImages.get(i));
            }
            if (index != -1) {
                ImageUtils.setImageToView(mListAddImageButton[index], mListImageButton[index], image, mListCancelImageButton[index], mToken, getActivity(), CoreUtilHelper.getIStorageVersionByContext(getActivity()));
            }
        }
    }

    /**
     * Builds a new step object with a fixed title and passes mImageList itself as its images.
     */
    public PeripheralStep12 getPeripheralStep12() {
        PeripheralStep12 data = new PeripheralStep12();
        data.setTitle("Hình ảnh tập điểm sau bảo trì");
        data.setImages(mImageList);
        return data;
    }

    /**
     * Builds the entry for a camera photo from the formatted name and the capture path; the file
     * stays where the camera wrote it.
     */
    private void pickImageToList(String label, String filePath) {
        File imageFile = new File(filePath);
        String image_path_format = getImagePathFormat(imageFile, mPeripheralMaintenance, false);
        ImageBase imageBase = new ImageBase(label, "", image_path_format, filePath);
        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    /**
     * Copies a gallery photo into the app's folder under the formatted name and uses the returned
     * path for both fields. An empty result shows an invalid-image message and leaves mImageList
     * unchanged.
     */
    private void pickImageToListChoiceImage(String label, String filePath) {
        File imageFile = new File(filePath);
        String image_path_format = getImagePathFormat(imageFile, mPeripheralMaintenance, true);
        String fileRename = ImageManager.Companion.getInstance().copyToMobiMapFolder(getActivity(), filePath, image_path_format);
        if (fileRename.isEmpty()){
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_image_invalid));
            return;
        }
        LogUtils.i("pickImageToList File rename " + fileRename);
        ImageBase imageBase = new ImageBase(label, "", fileRename, fileRename);
        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    private String getImagePathFormat(File file, PeripheralMaintenanceModel data, boolean isChoiceImage) {
        // Each '/' in the TD name becomes '@' so the name can sit inside a file name.
        String tdName = data.getTDName().replace('/', '@');
        String chkListID = data.getCheckListID();
        if (isChoiceImage){
            return String.format("%s_%s_%s_%s", tdName, chkListID, "12", file.getName());
        }
        return ImageManager.Companion.getInstance().formatFileName("PeripheralControlObject", tdName, chkListID, "12", file.getName());
    }

    /**
     * Opens the camera/gallery popup over the tapped add button; any popup already showing is
     * closed first, so only one is open at a time.
     */
    private void showPopupView(ImageView imageView) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View layout = inflater.inflate(R.layout.layout_popup, null);
            // Measuring with UNSPECIFIED gives the layout's natural height, which the offset below
            // needs before the popup is shown.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(
                    layout,
                    imageView.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // showAsDropDown places the popup below the anchor, so the negative offset lifts it to
            // end at the image's middle. With a popup 200 tall and an image 300 tall the offset is
            // -350, which puts the popup's bottom 150 from the image's top.
            int popup_position = (layout.getMeasuredHeight() + (imageView.getHeight() / 2)) * -1;
            TextView mButtonCapture = layout.findViewById(R.id.btnTakePhoto);
            TextView mButtonGallery = layout.findViewById(R.id.btnTakeGallery);

            mButtonCapture.setOnClickListener(v -> {
                // Taking a photo requires location. On API 23 and above the camera permission is
                // requested at runtime when it is missing, and onRequestPermissionsResult
                // continues from there.
                if (gps.canGetLocation()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            FragmentPeripheralStep12.this.requestPermissions(
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_CAMERA_PERMISSION);
                        } else {
                            startCamera();
                        }
                    } else {
                        startCamera();
                    }
                } else {
                    dismissPopup();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.title_open_gps_settings)
                            .setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(intent);
                            })
                            .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                    alertDialog.create().show();
                }
            });

            mButtonGallery.setOnClickListener(v -> {
                openGallery();
            });

            mPopupWindow.showAsDropDown(imageView, 0, popup_position);
        }
    }

    /**
     * Leaves mPopupWindow set; showPopupView replaces it on the next use.
     */
    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void openGallery() {
        dismissPopup();
        // Picks from external images with a slide-up animation; the result arrives under
        // REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE,
                ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_up_in, R.anim.trans_hold).toBundle());
    }

    private void startCamera() {
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result handler later reads this file's path back through
        // mPhotoCapture.getCurrentPhotoPath(); a null file means the camera is not started.
        File file = mPhotoCapture.dispatchTakePicture("PeripheralControlObject");
        if (file != null) {
            // A shared preference chooses between the system capture intent and the in-app
            // CameraController; both report under REQUEST_CODE_CAMERA.
            boolean isUseMobiCamera = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);
            if (!isUseMobiCamera) {
                Uri providerURI = null;
                // On API 24 and above a file Uri cannot be handed to another app, so a
                // FileProvider content Uri is built and every app that can handle the capture
                // intent is granted read and write access to it.
                if (Build.VERSION.SDK_INT >= 24) {
                    providerURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext().grantUriPermission(packName, providerURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    providerURI = Uri.fromFile(file);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, providerURI);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            } else {
                CameraController.getInstance().setFilePath(file.getPath())
                        .saveFile(true)
                        .openCameraStream(this, REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * Case-insensitive suffix check without a dot, so a name such as "photojpeg" also passes.
     */
    private boolean isImageFile(File file) {
        final String[] okFileExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
        for (String extension : okFileExtensions) {
            if (file.getName().toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

}
