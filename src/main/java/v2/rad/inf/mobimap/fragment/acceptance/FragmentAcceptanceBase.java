/*
 * Base fragment for one acceptance checklist step: it inflates a step-specific layout and wires a
 * fixed number of photo slots, each with an add, a view and a cancel button. A photo comes from
 * the camera (request code 1) or the gallery (request code 0). onActivityResult stamps or
 * validates it, records it in mImageList under the label mapped to the clicked slot, and shows it
 * in that slot. Subclasses call startUpload, which checks the note text and network before running
 * the upload task. This fragment is its completion listener and reports start and stop to the
 * hosting activity. The step number, slot count and label map must be set before onCreateView, and
 * the acceptance model arrives as a sticky EventBus event that must be present before any photo is
 * recorded.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.custom.SquareImageView;
import v2.rad.inf.mobimap.listener.OnCheckListAcceptanceActivityListener;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.uploadAcceptanceAsyncTask.UploadAcceptanceAsyncTask;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class FragmentAcceptanceBase extends Fragment implements View.OnTouchListener, OnUploadCompletedListener {

    /**
     * Looked up once per class load by reflection; it stays null if the lookup fails, and onDetach
     * then skips clearing it.
     */
    private static final Field sChildFragmentManagerField;

    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("Mobimap", "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    /**
     * Minimum gap between two accepted clicks, shared by every slot button through
     * lastClickMillis.
     */
    protected static final long THRESHOLD_MILLIS = 300;
    protected OnCheckListAcceptanceActivityListener mListener;
    protected String mToken;
    protected String mtdName;
    /**
     * Time of the last click on any slot button, taken from the elapsedRealtime clock. It is
     * updated even when a click is ignored.
     */
    protected long lastClickMillis;

    /**
     * Photos recorded for this step, keyed by label. It is never created here, so the subclass
     * must assign it before updateDataStep or any photo result runs.
     */
    public ArrayList<ImageBase> mImageList;
    protected View mView;
    protected PopupWindow mPopupWindow;
    /**
     * Slot index of the last add-button click. The camera and gallery results read it to decide
     * which slot receives the photo.
     */
    private int mCurrentIndexOfItemClick;
    /**
     * Maps an image label to its slot index. updateDataStep reads it to place stored images, and
     * Common.getLabelImage resolves a slot's label from it.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    private SquareImageView[] mListAddImageButton;
    private SquareImageView[] mListImageButton;
    private ImageView[] mListCancelImageButton;
    /**
     * Number of photo slots. It sizes the three button arrays and the id suffixes img_add_1
     * through img_add_N.
     */
    private int mMaxImage;
    private int mStepNumber;
    private PhotoCapture mPhotoCapture;
    protected boolean mIsSelection = false;
    /**
     * Supplies the name and plan code used to build each photo's path format. It is only set by
     * the sticky event below.
     */
    protected AcceptanceInfrastructureModel mAcceptanceInfrastructureModel;
    GpsHelper gpsTracker = GpsHelper.getInstance();

    /**
     * If the host activity does not implement the listener, only a toast is shown and mListener
     * stays null, so later calls to onStartUpload or onStopUpload would fail. The isRegistered
     * check stops a second registration when both onAttach variants run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnCheckListAcceptanceActivityListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), context.getClass() + " must be implement OnChecklistActivityListener", Toast.LENGTH_SHORT).show();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload is invoked by the framework, so the listener cast and
        // EventBus registration are repeated here.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                mListener = (OnCheckListAcceptanceActivityListener) activity;
            } catch (ClassCastException e) {
                Toast.makeText(getActivity(), activity.getClass() + " must be implement OnChecklistActivityListener", Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, the last posted model is delivered right after registration in onAttach, even
     * if it was posted before this fragment existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAcceptanceModelEvent(AcceptanceInfrastructureModel acceptanceInfrastructureModel) {
        mAcceptanceInfrastructureModel = acceptanceInfrastructureModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name, so mStepNumber 2 loads fragment_acceptance_step_2. An
        // unknown name gives id 0, and inflation then fails.
        int id = getResources().getIdentifier("fragment_acceptance_step_" + mStepNumber, "layout", getActivity().getPackageName());
        View view = inflater.inflate(id, container, false);
        // All three arrays have mMaxImage entries, and index i holds the views whose ids end in i
        // + 1.
        mListAddImageButton = new SquareImageView[mMaxImage];
        mListImageButton = new SquareImageView[mMaxImage];
        mListCancelImageButton = new ImageView[mMaxImage];
        for (int i = 0; i < mMaxImage; i++) {
            String idButtonAdd = "img_add_" + (i + 1);
            String idImageView = "img_" + (i + 1);
            String idImageCancel = "img_cancel_" + (i + 1);
            String defType = getString(R.string.id_defType);
            // The loop index is copied to a local so each click listener captures its own slot.
            int k = i;
            mListAddImageButton[k] = (SquareImageView) view.findViewById(
                    getResources().getIdentifier(idButtonAdd,
                            defType, getActivity().getPackageName()));
            mListAddImageButton[k].setOnClickListener(view1 -> {
                long previousClickMillis = SystemClock.elapsedRealtime();
                // Debounce example: taps at 1000, 1200 and 1400 ms accept only the first, because
                // each later tap falls within 300 ms of the previous one, whether or not that one
                // was accepted.
                if ((previousClickMillis - lastClickMillis) > THRESHOLD_MILLIS) {
                    mCurrentIndexOfItemClick = k;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 999 is the one onRequestPermissionsResult checks before
                            // opening the camera.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
                        } else {
                            startCamera();
                        }
                    } else {
                        startCamera();
                    }
                }
                // Updated even on ignored clicks, so a stream of taps spaced under 300 ms apart
                // stays blocked.
                lastClickMillis = previousClickMillis;
            });

            mListImageButton[k] = (SquareImageView) view.findViewById(
                    getResources().getIdentifier(idImageView,
                            defType, getActivity().getPackageName()));
            mListImageButton[k].setOnClickListener(view12 -> {
                long previousClickMillis = SystemClock.elapsedRealtime();
                if ((previousClickMillis - lastClickMillis) > THRESHOLD_MILLIS) {
                    // Finds the label stored for this slot, then opens a copy of the matching
                    // image with the storage token and version.
                    String imageLabel = Common.getLabelImage(k, mMapPositionImage);
                    ImageBase imageBase = new ImageBase(Common.getImage(imageLabel, mImageList));
                    ImageUtils.viewImage(getActivity(), imageBase, mToken,
                            CoreUtilHelper.getIStorageVersionByContext(getContext()));
                }
                lastClickMillis = previousClickMillis;
            });
            mListCancelImageButton[k] = (ImageView) view.findViewById(
                    getResources().getIdentifier(idImageCancel,
                            defType, getActivity().getPackageName()));
            mListCancelImageButton[k].setOnClickListener(view13 -> {
                long previousClickMillis = SystemClock.elapsedRealtime();
                if ((previousClickMillis - lastClickMillis) > THRESHOLD_MILLIS) {
                    // Removes this slot's image from the list and resets its three views through
                    // Common.
                    Common.cancelImage(getActivity(), k, mImageList, mMapPositionImage,
                            mListAddImageButton[k], mListImageButton[k], mListCancelImageButton[k]);
                }
                lastClickMillis = previousClickMillis;
            });
        }
        // The token may arrive without the bearer form, so Common.checkIsBearerToken normalises it
        // before it is used for viewing or uploading.
        if (getArguments() != null) {
            mToken = getArguments().getString("istorage_token");
            mToken = Common.checkIsBearerToken(mToken);
        }
        // Touching blank space closes the camera/gallery popup, and returning true consumes the
        // touch.
        view.setOnTouchListener((view14, motionEvent) -> {
            dismissPopup();
            return true;
        });
        // Created after the listeners are set but before any click can run, because startCamera
        // and onActivityResult both read its current photo path.
        mPhotoCapture = new PhotoCapture();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since the request names just the camera
        // permission.
        if (requestCode == 999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Redraws each stored image into the slot given by its label. A label missing from the map
     * falls back to slot 0.
     */
    protected void updateDataStep() {
        for (int i = 0; i < mImageList.size(); i++) {
            ImageBase imageBase = new ImageBase(mImageList.get(i));
            int position = 0;
            if (mMapPositionImage.containsKey(imageBase.getLabel())) {
                position = mMapPositionImage.get(imageBase.getLabel());
            }
            ImageUtils.setImageToView(mListAddImageButton[position],
                    mListImageButton[position], imageBase, mListCancelImageButton[position],
                    mToken, getActivity(), CoreUtilHelper.getIStorageVersionByContext(getActivity()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Common.hideSoftKeyboard(getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result other than OK or CANCELED is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Camera result. The photo was written to the path PhotoCapture prepared in
            // startCamera.
            if (requestCode == 1) {
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    // Clears any image Glide is loading or showing in this slot, so a stale image
                    // cannot overwrite the new one.
                    Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                    if (gpsTracker.canGetLocation()) {
                        final Location location = gpsTracker.getLocation();
                        final ProgressDialog loading = new ProgressDialog(getActivity());
                        loading.setCancelable(false);
                        loading.setMessage("Please wait...");
                        if (!getActivity().isFinishing()) {
                            loading.show();
                        }
                        final Activity activity = getActivity();
                        // Resizing and stamping the date, location and name run off the main
                        // thread. Recording the image and updating the views follow on the UI
                        // thread of the activity captured above.
                        new Thread(() -> {
                            ImageUtils.resizeAndDrawDateTimeToImage(activity, mPhotoCapture.getCurrentPhotoPath(), location, mtdName);
                            String imageLabel = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                            pickImageToList(imageLabel, mPhotoCapture.getCurrentPhotoPath());
                            activity.runOnUiThread(() -> {
                                // The activity may be gone by the time the work finishes, and then
                                // the views are not touched and the dialog is left as it is.
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick],
                                        Common.getImage(imageLabel, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick],
                                        mToken, activity);
                                // Clearing the path after display means a later CANCELED result
                                // will not delete this photo.
                                mPhotoCapture.setCurrentPhotoPath(null);
                                if (loading.isShowing()) {
                                    loading.dismiss();
                                }
                            });
                        }).start();
                    } else {
                        //Validate GPS permission and on/off
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.title_open_gps_settings).setMessage(R.string.msg_open_location)
                                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    getActivity().startActivity(intent1);
                                })
                                .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                        AlertDialog alert = builder.create();
                        alert.show();
                        // Without a location the captured file is deleted and the path cleared, so
                        // the user must retake the photo once GPS is on.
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
            } else {
                // Gallery result. The chosen content URI is turned into a file path through the
                // MediaStore DATA column.
                if (requestCode == 0) {
                    if (intent != null) {
                        Uri selectedImage = intent.getData();
                        if (selectedImage != null) {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};

                            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            if (cursor != null) {
                                // Find the column index.
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // The path is null when the cursor is empty or the column is
                                // missing, and then the user only sees the invalid-image toast.
                                String imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                Log.i("Image path", "Image path " + mCurrentIndexOfItemClick + ": " + imagePath);
                                cursor.close();
                                if (imagePath == null) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                File file = new File(imagePath);
                                // Both a known image extension and a non-empty file are required.
                                // Otherwise the gallery is opened again so the user can pick
                                // another image.
                                if (isImageFile(file) && file.length() > 0) {
                                    String imageLabel = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                                    pickImageToList(imageLabel, imagePath);
                                    ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick],
                                            mListImageButton[mCurrentIndexOfItemClick],
                                            Common.getImage(imageLabel, mImageList), mListCancelImageButton[mCurrentIndexOfItemClick],
                                            mToken, getActivity());
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                                    openGallery();
                                }
                            }
                        }
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled capture leaves an empty file at the prepared path, which is removed
            // here.
            if (requestCode == 1) {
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Below API 26 the retained mView is detached from its old parent, so it can be added to a
        // new one without an already-has-a-parent error.
        if (Build.VERSION.SDK_INT < 26) {
            if (mView != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                if (parent != null) {
                    parent.removeView(mView);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach.
        EventBus.getDefault().unregister(this);
        if (sChildFragmentManagerField != null) {
            try {
                // Sets the Fragment's private child manager field to null through reflection after
                // detach.
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Mobimap", "Error setting mChildFragmentManager field", e);
            }
        }
    }

    /**
     * Adds a new entry for the label, or updates the path format of the entry that already has it,
     * so each slot keeps at most one image per label.
     */
    private void pickImageToList(String label, String imagePath) {
        File file = new File(imagePath);
        String pathFormat = getImagePathFormat(file, mAcceptanceInfrastructureModel);
        ImageBase imageBase = new ImageBase(label, "", pathFormat, imagePath);

        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    /**
     * Prefix parts are added only when present, so name TD01, plan code P5 and file IMG_1.jpg give
     * TD01_P5_IMG_1.jpg, while an empty name gives P5_IMG_1.jpg. The model must be non-null.
     */
    private String getImagePathFormat(File file, AcceptanceInfrastructureModel model) {
        String imagePathFormat = "";
        if (!TextUtils.isEmpty(model.gettdName())) {
            imagePathFormat = model.gettdName() + "_";
        }
        if (!TextUtils.isEmpty(model.getPlanCode())) {
            imagePathFormat = imagePathFormat + model.getPlanCode() + "_";
        }
        imagePathFormat = imagePathFormat + file.getName();
        return imagePathFormat;
    }

    /**
     * The name is lowercased before the suffix check, so PHOTO.JPG passes. The suffix is matched
     * without a leading dot.
     */
    private boolean isImageFile(File file) {
        String[] fileType = {
                "jpg", "png", "gif", "jpeg"
        };

        for (String type : fileType) {
            if (file.getName().toLowerCase().endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called before onCreateView, which uses this number to choose the layout.
     */
    public void setStepNumber(int mStepNumber) {
        this.mStepNumber = mStepNumber;
    }

    /**
     * Replaces the default empty map. Without it, every label lookup misses and updateDataStep
     * places all images in slot 0.
     */
    public void setMapPositionImage(HashMap<String, Integer> mMapPositionImage) {
        this.mMapPositionImage = mMapPositionImage;
    }

    public void setMaxImage(int mMaxImage) {
        this.mMaxImage = mMaxImage;
    }

    /**
     * Request code 0 routes the result to the gallery branch of onActivityResult.
     */
    private void openGallery() {
        dismissPopup();
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0,
                ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_up_in, R.anim.trans_hold).toBundle());
    }

    private void startCamera() {
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // PhotoCapture creates the target file and remembers its path, which the camera result
        // later reads.
        File file = mPhotoCapture.dispatchTakePicture("AcceptanceInfrastructure");
        if (file != null && file != null) {
            // Chooses between the system camera intent and the in-app CameraController, based on a
            // stored preference. Both report back under request code 1.
            boolean isMobimapCameraAvailable = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);
            if (isMobimapCameraAvailable == false) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the file is shared through a FileProvider URI under the app's
                    // ".provider" authority. Read and write access is granted to every activity
                    // that can handle the capture intent.
                    photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext()
                                .grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    photoURI = Uri.fromFile(file);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The system camera writes to EXTRA_OUTPUT, so the result intent carries no image
                // data and the stored path is used instead.
                startActivityForResult(takePictureIntent, 1);
            } else {
                CameraController.getInstance()
                        .setFilePath(file.getPath())
                        .saveFile(true)
                        .openCameraStream(this, 1);
            }
        }
    }

    /**
     * The popup is as wide as the image and offers take-photo and pick-from-gallery. Any popup
     * already showing is dismissed first.
     */
    private void showPopupView(ImageView imageView) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View customView = layoutInflater.inflate(R.layout.layout_popup, null);
            customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(
                    customView,
                    imageView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Used as a negative drop-down offset so the popup sits over the image. A measured
            // height of 200 and an image height of 300 give an offset of -350.
            int popup_height = customView.getMeasuredHeight() + imageView.getHeight() / 2;
            TextView btnTakePhoto = (TextView) customView.findViewById(R.id.btnTakePhoto);
            TextView btnTakeGallery = (TextView) customView.findViewById(R.id.btnTakeGallery);
            btnTakePhoto.setOnClickListener(view -> {
                // Taking a photo needs a location fix, so the GPS settings dialog is shown instead
                // when no location is available.
                if (!GpsHelper.getInstance().canGetLocation()) {
                    dismissPopup();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.title_open_gps_settings).setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(intent1);
                            })
                            .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
                    } else {
                        startCamera();
                    }
                } else {
                    startCamera();
                }
            });
            btnTakeGallery.setOnClickListener(view -> openGallery());
            mPopupWindow.showAsDropDown(imageView, 0, -popup_height);
        }
    }

    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Walks the view tree recursively. Every non-EditText view gets a touch listener that hides
     * the keyboard and popup, and returns false so the touch still reaches the view.
     */
    public void hidePopup(View view, Activity activity) {
        if (view != null && !(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                Common.hideSoftKeyboard(activity);
                dismissPopup();
                return false;
            });
        }
        if (view != null && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hidePopup(innerView, activity);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        dismissPopup();
        return false;
    }

    /**
     * Returns an empty string when the input is empty or valid, and otherwise returns a warning
     * text. startUpload treats any non-empty return as a validation failure.
     */
    public String checkNoteInput(String input) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(input)) {
            // With matches(), the whole input must consist of characters other than the double
            // quote, so any " in the note fails.
            Pattern pattern = Pattern.compile("[^\"]+$");
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                return "";
            } else {
                return stringBuilder.append("Vui lòng nhập ghi chú không chứa ký tự \"").toString();
            }
        }
        return "";
    }

    /**
     * Sorts the caller's list in place by numeric id, so "10" follows "2". An id that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    protected String getDataItemString(List<DataItem> dataItems) {
        StringBuilder listString = new StringBuilder();
        if (dataItems != null && dataItems.size() > 0) {
            Collections.sort(dataItems, (dataItem, dataItem2) -> {
                int id1 = Integer.parseInt(dataItem.getId());
                int id2 = Integer.parseInt(dataItem2.getId());
                return id1 < id2 ? -1 : id1 > id2 ? 1 : 0;
            });
            // Names are joined with newlines and no trailing newline. An empty or null list gives
            // an empty string.
            for (int i = 0; i < dataItems.size(); i++) {
                listString.append(dataItems.get(i).getName());
                if (i < dataItems.size() - 1) {
                    listString.append("\n");
                }
            }
        }
        return listString.toString();
    }

    /**
     * The note is validated first, then the network is checked. Only when both pass is the
     * listener told the upload has started, and the task started.
     */
    public void startUpload(AcceptanceInfrastructureModel acceptanceInfrastructureModel, List<PopBase> mPopBaseList, String note) {
        String msgValidate = checkNoteInput(note);
        if (!TextUtils.isEmpty(msgValidate)) {
            Common.showDialog(getActivity(), msgValidate, getString(R.string.lbl_ok), null);
        } else {
            if (Common.isNetworkAvailable(getActivity()) == true) {
                mListener.onStartUpload();
                // This fragment is passed as the completion listener, so onUploadCompleted or
                // onUploadCancelled is called when the task finishes.
                UploadAcceptanceAsyncTask uploadAsyncTask = new UploadAcceptanceAsyncTask(getActivity(), mPopBaseList, "Test", this, acceptanceInfrastructureModel);
                uploadAsyncTask.setToken(mToken);
                uploadAsyncTask.execute();
            } else {
                Common.showDialog(getActivity(), getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
            }
        }
    }

    /**
     * Tells the host activity the upload has ended, whatever the result string holds.
     */
    @Override
    public void onUploadCompleted(String result) {
        mListener.onStopUpload();
    }

    /**
     * A cancelled upload calls no listener method, including onStopUpload.
     */
    @Override
    public void onUploadCancelled() {

    }
}
