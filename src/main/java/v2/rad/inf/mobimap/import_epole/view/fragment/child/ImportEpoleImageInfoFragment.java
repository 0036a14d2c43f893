/*
 * Manages the three photo slots of an electric-pole form; each slot has an add button, a preview
 * and a cancel button, all throttled by one shared 500 ms timer. Tapping add checks GPS and then
 * camera permission, and launches either the system camera or CameraController on a file from
 * PhotoCapture. Both use request code 1, while gallery picks use 0. onActivityResult stamps camera
 * photos with the location, or checks a gallery pick's file path, then records the image in
 * mImageList under the slot's label and shows it. mCurrentIndexOfItemClick, set on the tap, must
 * stay unchanged until the result arrives because the result handling uses it to choose the slot.
 * History detail clears the slots and refills them from its image string, and validateFields
 * requires at least one image.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.custom.SquareImageView;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.view.fragment.BaseElectricPoleFragment;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ImportEpoleImageInfoFragment extends BaseElectricPoleFragment {

    /**
     * Slot labels; Common.getLabelImage turns a slot index into one of these through
     * mMapPositionImage.
     */
    private static final String LABEL_IMAGE_1 = "image1";
    private static final String LABEL_IMAGE_2 = "image2";
    private static final String LABEL_IMAGE_3 = "image3";

    /**
     * Slot index of the last add tap; it survives the trip to the camera or gallery and picks the
     * slot the result is written to.
     */
    private int mCurrentIndexOfItemClick;
    /**
     * Holds the path of the photo being captured; it is reset to null once the photo is used,
     * discarded or cancelled.
     */
    private PhotoCapture mPhotoCapture;
    /**
     * Label to slot index: image1→0, image2→1, image3→2. Filled in onCreate and also used to parse
     * history image strings.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    /**
     * One timestamp shared by all nine buttons, so a tap on any button within 500 ms of the
     * previous tap on any of them is ignored.
     */
    private long lastClickMillis;
    // Popup
    protected PopupWindow mPopupWindow;

    /**
     * The three view arrays are indexed by slot 0–2 and must stay aligned: index i of each array
     * belongs to the same slot.
     */
    @BindViews({R.id.img_add_1, R.id.img_add_2, R.id.img_add_3})
    SquareImageView[] mListAddImageButton;

    @BindViews({R.id.img_1, R.id.img_2, R.id.img_3})
    SquareImageView[] mListImageButton;

    @BindViews({R.id.img_cancel_1, R.id.img_cancel_2, R.id.img_cancel_3})
    ImageView[] mListCancelImageButton;

    /**
     * OVERRIDE STEP START FRAGMENT.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is filled here, before onViewCreated, because the click handlers and the history
        // parsing both read it.
        mMapPositionImage.put(LABEL_IMAGE_1, 0);
        mMapPositionImage.put(LABEL_IMAGE_2, 1);
        mMapPositionImage.put(LABEL_IMAGE_3, 2);

        mPhotoCapture = new PhotoCapture();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_import_epole_info_image;
    }

    @Override
    public void notifyPageSetInsertData(ElectricPoleImportV3Model model) {
        // Không làm gì hết.
    }

    @Override
    public void notifyPageSetUpdateData(ElectricPoleUpdateV3Model model) {
        // Không làm gì hết.
    }

    /**
     * Stores the model through the base class, empties all three slot views, then draws the images
     * listed in the model.
     */
    @Override
    public void notifySetHistoryDetail(ElectricPoleDetailV3Model model) {
        super.setDetailDataHistory(model);
        clearCacheImageView();
        updateDetailImage(model.getImages());
    }

    private void clearCacheImageView() {
        // Does nothing when the views are not bound yet or the fragment has no activity.
        if (mListAddImageButton != null && mListAddImageButton.length > 0) {
            if (getActivity() != null) {
                for (int i = 0; i < mListAddImageButton.length; i++) {
                    Common.clearImageToView(
                            getActivity(),
                            mListAddImageButton[i],
                            mListImageButton[i],
                            mListCancelImageButton[i]);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // initData wires the slot handlers first, then replays any history detail that arrived
        // before the views existed.
        initData();

        // Listener
        listener();
    }

    /**
     * The callback that will run when it lifecycle of fragment changing with argument.
     * @param hidden set fragment hidden when the value is true.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // A hidden page must not leave its popup floating over the visible one.
        if (isHidden) {
            dismissPopup();
        }
    }

    private void initData() {
        handleChoiceImage();

        // infoDetail can be set before the view is created; it is applied here once the slot views
        // exist.
        if (infoDetail != null) {
            notifySetHistoryDetail(infoDetail);
        }
    }

    private void listener() {
    }

    /**
     * Handle choice image from related input and result picture will pass to image view
     * contact.
     */
    private void handleChoiceImage() {
        for (int i = 0; i < mListAddImageButton.length; i++) {
            // A final copy per iteration, so each lambda acts on its own slot.
            final int position = i;

            mListAddImageButton[position].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                // Example: taps at 1000 ms and 1300 ms; the second is ignored (300 ≤ 500), yet
                // lastClickMillis still becomes 1300, so a third tap at 1700 ms is ignored too
                // (400).
                if (currentClickMillis - lastClickMillis > 500L) {
                    mCurrentIndexOfItemClick = position;
                    takePicture();
                }
                lastClickMillis = currentClickMillis;
            });

            mListImageButton[position].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > 500L) {
                    // Finds the stored image for this slot's label and opens it in the viewer with
                    // the token and storage version.
                    String label = Common.getLabelImage(position, mMapPositionImage);
                    ImageBase imageBase = new ImageBase(Common.getImage(label, mImageList));
                    if (getActivity() != null) {
                        ImageUtils.viewImage(getActivity(), imageBase, getToken(), iStorageVersion);
                    }
                }
                lastClickMillis = currentClickMillis;
            });

            mListCancelImageButton[position].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > 500L) {
                    // The slot index, the image list, the label map and the slot's three views all
                    // go to Common.cancelImage.
                    Common.cancelImage(
                            getActivity(),
                            position,
                            mImageList,
                            mMapPositionImage,
                            mListAddImageButton[position],
                            mListImageButton[position],
                            mListCancelImageButton[position]
                    );
                }
                lastClickMillis = currentClickMillis;
            });
        }
    }

    /**
     * Closes any popup already showing, inflates layout_popup and measures it unconstrained to
     * learn its height. It then shows the popup as wide as the anchor view.
     */
    private void showPopupView(final ImageView view, Activity activity) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        LayoutInflater mLayoutInflater =
                (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mLayoutInflater != null) {
            @SuppressLint("InflateParams")
            View customView = mLayoutInflater.inflate(R.layout.layout_popup, null);
            // measure the view to know the height and width
            customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            mPopupWindow = new PopupWindow(
                    customView,
                    view.getWidth(),
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            // Closes the popup window when touch outside.
            mPopupWindow.setOutsideTouchable(true);
            // Removes default background.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Negative offset lifts the popup over the anchor. Example: anchor 200 px high and
            // popup 120 px gives -220, so the popup's bottom sits at the anchor's vertical middle.
            int offsetY = (view.getHeight() / 2) + customView.getMeasuredHeight();
            offsetY *= -1;

            // handle choice camera on popup
            TextView btnTakePhoto = customView.findViewById(R.id.btnTakePhoto);
            TextView btnTakeGallery = customView.findViewById(R.id.btnTakeGallery);
            // Same GPS-then-permission flow as takePicture.
            btnTakePhoto.setOnClickListener(v -> {
                // check permission gps
                if (!gpsHelper.canGetLocation()) {
                    dismissPopup();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    // Setting Dialog Title
                    alertDialog.setTitle(R.string.title_open_gps_settings)
                            .setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                // Open GPS setting
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            })
                            .setNegativeButton(R.string.lbl_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                    alertDialog.create().show();
                } else {// check permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
                        } else {
                            // Take the image
                            startCamera(activity);
                        }
                    } else {
                        // Take the image
                        startCamera(activity);
                    }
                }
            });
            // event open gallery and select image
            btnTakeGallery.setOnClickListener(v -> openGallery(activity));

            // Anchored to the given view with the offset computed above.
            mPopupWindow.showAsDropDown(view, 0, offsetY);
        }
    }


    /**
     * Handling event when user click take image.
     */
    private void takePicture() {
        // check permission gps
        if (!gpsHelper.canGetLocation()) {
            dismissPopup();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            // Setting Dialog Title
            alertDialog.setTitle(R.string.title_open_gps_settings)
                    .setMessage(R.string.msg_open_location)
                    .setPositiveButton(R.string.lbl_settings, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // Open GPS setting
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(R.string.lbl_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
            alertDialog.create().show();
        } else {// check permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
                } else {
                    // Permission has already been granted
                    startCamera(activity);
                }
            } else {
                // Permission has already been granted
                startCamera(activity);
            }
        }

    }

    /**
     * Hides the keyboard and closes the popup, then asks PhotoCapture for a target file. When no
     * file is returned nothing is launched. The mobimap_camera_key preference chooses between the
     * system capture intent and CameraController.
     */
    private void startCamera(Activity activity) {
        Uri photoURI;
        Common.hideSoftKeyboard(activity);
        dismissPopup();

        File photoFile = mPhotoCapture.dispatchTakePicture("Epole");

        Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoFile != null) {
            if (!((boolean) UtilHelper.getSharePref("mobimap_camera_key", Boolean.class))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider", photoFile);
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(intentTakePhoto, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.getApplicationContext().grantUriPermission(packageName, photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }

                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The photo is written to photoURI, and the result comes back with request code 1.
                startActivityForResult(intentTakePhoto, 1);
            } else {
                String imagePath = photoFile.getPath();
                // Uses the same request code 1 as the system camera, so onActivityResult treats
                // both camera paths alike.
                CameraController.getInstance()
                        .setFilePath(imagePath)
                        .saveFile(true)
                        .openCameraStream(this, 1);
            }
        }
    }

    /**
     * Handler open and select image from local gallery.
     */
    private void openGallery(Activity activity) {
        // Gallery results come back with request code 0.
        dismissPopup();

        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
                activity, R.anim.trans_up_in, R.anim.trans_hold);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0, options.toBundle());
    }

    /**
     * Only hides the popup; the reference is kept and replaced the next time showPopupView runs.
     */
    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 999 matches the requestPermissions calls; only the first result is checked because
            // only CAMERA was requested.
            case 999: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, do the take photo action
                    startCamera(getActivity());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A stored path is what marks a capture as in progress; without it the camera
                // result is ignored.
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    if (getActivity() != null) {
                        // Clears any pending Glide load on the slot's preview so it cannot
                        // overwrite the new photo.
                        Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                    }

                    // check permission gps
                    if (gpsHelper.canGetLocation()) {
                        // Get Location
                        Location location = gpsHelper.getLocation();

                        // A non-cancelable dialog blocks input while a background thread resizes
                        // and stamps the photo.
                        ProgressDialog progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
                        if (getActivity() != null) {
                            if (!getActivity().isFinishing()) {
                                progressDialog.show();
                            }
                        }

                        // The activity is captured before the thread starts, since getActivity
                        // returns null once the fragment detaches.
                        final Activity hostActivity = getActivity();
                        Thread thread = new Thread(() -> {
                            // Process the image
                            ImageUtils.resizeAndDrawDateTimeToImage(
                                    hostActivity,
                                    mPhotoCapture.getCurrentPhotoPath(),
                                    location,
                                    "electronic pole"
                            );

                            // The label is taken from mCurrentIndexOfItemClick when the thread
                            // runs, after the photo has been processed.
                            String label = Common.getLabelImage(
                                    mCurrentIndexOfItemClick,
                                    mMapPositionImage
                            );

                            pickImageToList(label, mPhotoCapture.getCurrentPhotoPath());

                            // View updates must run on the UI thread; the dialog is dismissed only
                            // after the slot shows the image.
                            hostActivity.runOnUiThread(() -> {
                                ImageUtils.setImageToViewFromFileOrUrl(
                                        mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick],
                                        Common.getImage(label, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick],
                                        "",
                                        hostActivity
                                );

                                // Clearing the path marks the capture as used, so a later cancel
                                // does not delete this file.
                                mPhotoCapture.setCurrentPhotoPath(null);

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            });
                        });
                        // Run thread
                        thread.start();
                    } else {
                        // Without location the photo cannot be stamped, so the user is pointed to
                        // the settings and the captured file is deleted.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        // Setting Dialog Title
                        alertDialog.setTitle(R.string.title_open_gps_settings)
                                .setMessage(R.string.msg_open_location)
                                .setPositiveButton(R.string.lbl_settings, (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    getActivity().startActivity(
                                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    );
                                })
                                .setNegativeButton(R.string.lbl_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                        alertDialog.create().show();

                        try {
                            File imgFile = new File(mPhotoCapture.getCurrentPhotoPath());
                            if (imgFile.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                imgFile.delete();
                            }

                            mPhotoCapture.setCurrentPhotoPath(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 0) {
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column.
                if (data != null) {
                    // Get the Image from data
                    Uri selectedImage = data.getData();

                    if (selectedImage != null) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        if (getActivity() != null) {
                            // Get the cursor
                            Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                                    filePathColumn, null, null, null);
                            if (cursor != null) {
                                // Move to first row
                                String imagePath = null;
                                if (cursor.moveToFirst()) {
                                    // Get the column index of MediaStore.Images.Media.DATA
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    // getColumnIndex returns -1 when the column is absent, leaving
                                    // imagePath null.
                                    if (columnIndex >= 0) {
                                        imagePath = cursor.getString(columnIndex);
                                    }
                                }
                                Log.i("Image path", "Image path " + mCurrentIndexOfItemClick + ": " + imagePath);
                                // The cursor is closed before the path is checked, so it is
                                // released on both outcomes.
                                cursor.close();

                                File afterPath = imagePath != null ? new File(imagePath) : null;
                                // Only an existing, non-empty file whose name ends in a listed
                                // extension is accepted. Otherwise a toast is shown and the
                                // gallery reopens for the same slot.
                                if (afterPath != null && isImageFile(afterPath) && afterPath.length() > 0) {
                                    String label = Common.getLabelImage(
                                            mCurrentIndexOfItemClick,
                                            mMapPositionImage
                                    );

                                    pickImageToList(label, imagePath);

                                    ImageUtils.setImageToViewFromFileOrUrl(
                                            mListAddImageButton[mCurrentIndexOfItemClick],
                                            mListImageButton[mCurrentIndexOfItemClick],
                                            Common.getImage(label, mImageList),
                                            mListCancelImageButton[mCurrentIndexOfItemClick],
                                            "", getActivity()
                                    );
                                } else {
                                    Toast.makeText(getActivity(),
                                            getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT)
                                            .show();
                                    openGallery(getActivity());
                                }

                            }
                        }

                    }


                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // user cancelled Image capture
            if (requestCode == 1) {
                // The user backed out, so the file PhotoCapture created is deleted and the path is
                // reset.
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    try {
                        File imgFile = new File(mPhotoCapture.getCurrentPhotoPath());
                        if (imgFile.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            imgFile.delete();
                        }

                        mPhotoCapture.setCurrentPhotoPath(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string when at least one valid image exists, otherwise the message; the
     * count comes from Common.getNumberImageValid.
     */
    public String validateFields() {
        int totalImage = Common.getNumberImageValid(mImageList);
        if (totalImage < 1) {
            return getString(R.string.msg_choice_missing_image_not_other, 1);
        }
        return "";
    }

    private boolean isImageFile(File file) {
        // Case-insensitive suffix match: "IMG.JPEG" lowers to "img.jpeg", which ends with "jpeg"
        // and returns true.
        String[] extensionImage = new String[]{"jpg", "png", "gif", "jpeg"};
        for (String extension : extensionImage) {
            if (file.getName().toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void pickImageToList(String label, String path) {
        File afterPath = new File(path);
        String imagePathFormat = getImagePathFormat(afterPath);
        // Each image carries its slot label, an empty second field, the formatted name and the
        // local path.
        ImageBase imageBase = new ImageBase(label, "", imagePathFormat, path);
        // A label already in the list goes through Common.updatePathFormat instead of being
        // appended again.
        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    private String getImagePathFormat(File file) {
        // Example: a file named "abc.jpg" gives "EPInfo_abc.jpg".
        return String.format("EPInfo_%s", file.getName());
    }

    private void updateDetailImage(String input) {
        List<ImageBase> imageBaseList;
        // Parses the detail's image string into labelled entries using the label map.
        imageBaseList = ImageUtils.toListImagePath(input, mMapPositionImage);
        for (int i = 0; i < imageBaseList.size(); i++) {
            ImageBase imageBase = new ImageBase(imageBaseList.get(i));
            int position = -1;
            // Entries whose label is not one of the three slot labels are neither added to
            // mImageList nor drawn.
            if (mMapPositionImage.containsKey(imageBase.getLabel())) {
                position = mMapPositionImage.get(imageBase.getLabel());
                mImageList.add(imageBaseList.get(i));
            }
            if (position != -1) {
                // Draws the image into its slot using the token and the storage version from the
                // activity.
                ImageUtils.setImageToView(
                        mListAddImageButton[position],
                        mListImageButton[position],
                        imageBase,
                        mListCancelImageButton[position],
                        getToken(),
                        getActivity(),
                        activity.initIStorageVersion());
            }
        }
    }
}
