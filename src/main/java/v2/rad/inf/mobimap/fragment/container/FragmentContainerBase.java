/*
 * Runs one numbered step of a container-maintenance checklist form: it inflates a step layout
 * picked by step number, wires a set number of image slots (add, preview and cancel views), and
 * lets the user fill a slot from the camera or the gallery. The step number, slot count and
 * label-to-slot map must be set through the setters before onCreateView, because that method sizes
 * its arrays and resolves view ids from them. A captured or picked image goes through
 * pickImageToList into the shared mImageList, keyed by a label derived from the slot index, and is
 * then drawn into that slot's views. The container model comes in as a sticky EventBus event, with
 * registration in onAttach and unregistration in onDetach. Subclasses supply validateFields, which
 * isAllowThroughNextStep uses to decide whether the form may move to the next step.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.custom.SquareImageView;
import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class FragmentContainerBase extends Fragment implements View.OnTouchListener, OnUploadCompletedListener {
    /**
     * Reflection handle on Fragment's private mChildFragmentManager. It stays null when the lookup
     * fails, and onDetach then skips clearing it.
     */
    private static final Field sChildFragmentManagerField;
    /**
     * Minimum gap in ms between accepted clicks. A single lastClickMillis is shared by every slot
     * button, so a click on any button within 300 ms of a click on any other button is ignored.
     */
    protected static final long THRESHOLD_MILLIS = 300;
    /**
     * Images of this step, matched to slots by label. Nothing in this class assigns it, so a
     * caller must set it before updateDataStep runs or an image result arrives.
     */
    public ArrayList<ImageBase> mImageList;
    protected boolean mIsSelection = false;
    protected long lastClickMillis;
    protected View mView;
    protected PopupWindow mPopupWindow;
    private PhotoCapture mPhotoCapture;
    /**
     * Slot index of the last accepted add-button click. Camera and gallery results fill this slot,
     * so it must stay unchanged between launching the picker and receiving its result.
     */
    private int mCurrentIndexOfItemClick;
    private int mStepNumber;
    protected OnChecklistActivityListener mListener;
    /**
     * Maps an image label to its slot index. Common.getLabelImage and updateDataStep both read it
     * to tie labels and slots together.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    /**
     * Number of image slots. With the default 0, onCreateView looks up no slot views at all.
     */
    private int mMaxImage;
    protected String mToken;
    /**
     * Together with the two arrays below, these form parallel arrays indexed by slot, each of
     * length mMaxImage.
     */
    private SquareImageView[] mListAddImageButton;
    private SquareImageView[] mListImageButton;
    private ImageView[] mListCancelImageButton;
    protected ContainerMaintenanceModel mContainerMaintenance;
    private static final String TAG = "Mobimap";

    static {
        // Runs once when the class loads. If the field is missing, the error is only logged and
        // the handle stays null.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    /**
     * Checked by the take-photo button, so the camera opens only when a location can be read.
     */
    GpsHelper gps = GpsHelper.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnChecklistActivityListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(
                    getActivity(),
                    String.valueOf(context.getClass()) + " must be implement OnChecklistActivityListener",
                    Toast.LENGTH_SHORT).show();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // From API 23 the platform calls both onAttach overloads, so this one acts only on older
        // versions. Without the check the listener would be assigned twice and EventBus would
        // reject the second registration of the same subscriber.
        super.onAttach(activity);

        // onAttach(Context) is not called before API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                mListener = (OnChecklistActivityListener) activity;
            } catch (ClassCastException e) {
                Toast.makeText(
                        getActivity(),
                        String.valueOf(activity.getClass()) + " must be implement OnChecklistActivityListener",
                        Toast.LENGTH_SHORT).show();
            }

            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky delivery hands over the latest posted model even when it was posted before this
     * fragment registered. The model is stored on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onContainerMaintenanceModelEvent(ContainerMaintenanceModel mContainerMaintenance) {
        this.mContainerMaintenance = mContainerMaintenance;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout is resolved by name at runtime, for example step 3 gives
        // fragment_container_step_3. mStepNumber must therefore be set before the view is created.
        View view = inflater.inflate(getResources().getIdentifier("fragment_container_step_" + mStepNumber, "layout", getActivity().getPackageName()), container, false);
        mListAddImageButton = new SquareImageView[mMaxImage];
        mListImageButton = new SquareImageView[mMaxImage];
        mListCancelImageButton = new ImageView[mMaxImage];
        // Slot i is wired to the ids img_add_(i+1), img_(i+1) and img_cancel_(i+1). For example, i
        // = 0 uses img_add_1, img_1 and img_cancel_1.
        for (int i = 0; i < mMaxImage; i++) {
            // Effectively-final copy of the loop index so each lambda keeps its own slot.
            final int currentIndex = i;
            String addBtn = "img_add_" + (i + 1);
            String imgBtn = "img_" + (i + 1);
            String cancelBtn = "img_cancel_" + (i + 1);
            mListAddImageButton[i] = view.findViewById(getResources().getIdentifier(addBtn, getString(R.string.id_defType), getActivity().getPackageName()));
            mListAddImageButton[i].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                // Debounce worked through: a click at 1000 ms then another at 1200 ms gives 200,
                // which is not above 300, so the second is ignored. lastClickMillis is still
                // updated to 1200, so a third click at 1450 (gap 250) is ignored too.
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                    mCurrentIndexOfItemClick = currentIndex;
                    showPopupView(mListAddImageButton[currentIndex]);
                }
                // Set the last click.
                lastClickMillis = currentClickMillis;
            });
            mListImageButton[i] = view.findViewById(getResources().getIdentifier(imgBtn, getString(R.string.id_defType), getActivity().getPackageName()));
            mListImageButton[i].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                    // The preview finds the image by the slot's label and copies it, so the list
                    // entry's link is not changed. It then wraps the stored file name in the
                    // image-service download URL with 480x480 size parameters before opening the
                    // viewer.
                    String labelImage = Common.getLabelImage(currentIndex, mMapPositionImage);
                    ImageBase image = Common.getImage(labelImage, mImageList);
                    ImageBase imageBase = new ImageBase(image);
                    imageBase.setLink("https://images.example/int-download/api/Map/File/GetIMG/?filename=" + imageBase.getLink() + "&_Width=480&_Height=480");
                    ImageUtils.viewImage(getActivity(), imageBase.getLink(), "");
                }
                // Set the last click.
                lastClickMillis = currentClickMillis;
            });
            mListCancelImageButton[i] = view.findViewById(getResources().getIdentifier(cancelBtn, getString(R.string.id_defType), getActivity().getPackageName()));
            mListCancelImageButton[i].setOnClickListener(v -> {
                long currentClickMillis = SystemClock.elapsedRealtime();
                if (currentClickMillis - lastClickMillis > THRESHOLD_MILLIS) {
                    // Removing the slot's image and resetting its three views is left to
                    // Common.cancelImage.
                    Common.cancelImage(getActivity(), currentIndex, mImageList, mMapPositionImage, mListAddImageButton[currentIndex], mListImageButton[currentIndex], mListCancelImageButton[currentIndex]);
                }
                // Set the last click.
                lastClickMillis = currentClickMillis;
            });
        }

        // The token comes from the "token" argument and is passed along whenever slot images are
        // loaded.
        if (getArguments() != null) {
            mToken = getArguments().getString("token");
        }

        // A touch on the root view closes the popup and consumes the event.
        view.setOnTouchListener((v, event) -> {
            dismissPopup();
            return true;
        });

        // Holds the temporary photo path from startCamera until onActivityResult uses or deletes
        // it.
        mPhotoCapture = new PhotoCapture();
        // The step form scrolls when it is taller than the screen.
        NestedScrollView scroll = new NestedScrollView(getActivity());
        // fillViewport lets a short step form still stretch to the full height of the scroll view.
        scroll.setFillViewport(true);
        scroll.addView(view);
        return scroll;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup so it does not stay open while the fragment is paused.
        dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 999 is the request code used when the take-photo button asks for CAMERA. On a grant the
        // camera opens; on a denial nothing happens.
        if (requestCode == 999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Redraws every image in mImageList into the slot its label maps to, loading a copy whose link
     * is wrapped in the same download URL as the preview.
     */
    protected void updateDataStep() {
        for (int i = 0; i < mImageList.size(); i++) {
            ImageBase imageBase = new ImageBase(mImageList.get(i));
            // A label that is missing from mMapPositionImage falls back to slot 0.
            int position = 0;

            if (mMapPositionImage.containsKey(imageBase.getLabel())) {
                position = mMapPositionImage.get(imageBase.getLabel());
            }

            imageBase.setLink("https://images.example/int-download/api/Map/File/GetIMG/?filename=" + imageBase.getLink() + "&_Width=480&_Height=480");
            v2.rad.inf.mobimap.utils.ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[position], mListImageButton[position], imageBase, mListCancelImageButton[position], mToken, getActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Common.hideSoftKeyboard(getActivity());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // Check which request we're responding to
            switch (requestCode) {
                // Camera result: startCamera uses request code 1 for both the in-app camera and
                // the system intent.
                case 1:
                    if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                        // Cancels any pending Glide load for the slot so it cannot overwrite the
                        // new photo later.
                        Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                        GpsHelper gpsSupport = GpsHelper.getInstance();
                        // The photo is kept only when a location can be read, because the location
                        // is stamped onto the image.
                        if (gpsSupport.canGetLocation()) {
                            Location location = gpsSupport.getLocation();
                            ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Please wait...");
                            // Shows the dialog only while the activity is not finishing, so no
                            // window is attached to a closing activity.
                            if (!getActivity().isFinishing()) {
                                progressDialog.show();
                            }

                            // Captured now because getActivity() can return null once the fragment
                            // is detached while the thread is still running.
                            final Activity activity = getActivity();
                            // Resizes the photo and draws date, time, location and container name
                            // onto it off the main thread, records it in mImageList, and then
                            // posts the slot update back to the UI thread.
                            Thread t = new Thread(() -> {
                                String containerName = "";

                                if (mContainerMaintenance != null) {
                                    containerName = mContainerMaintenance.getContainerName();
                                }

                                v2.rad.inf.mobimap.utils.ImageUtils.resizeAndDrawDateTimeToImage(activity, mPhotoCapture.getCurrentPhotoPath(), location, containerName);
                                String labelImage = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                                pickImageToList(labelImage, mPhotoCapture.getCurrentPhotoPath());
                                activity.runOnUiThread(() -> {
                                    // Skips the view update when the activity was destroyed while
                                    // the image was being processed.
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                    ImageBase imageBase = Common.getImage(labelImage, mImageList);

                                    v2.rad.inf.mobimap.utils.ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick], mListImageButton[mCurrentIndexOfItemClick], imageBase, mListCancelImageButton[mCurrentIndexOfItemClick], mToken, activity);
                                    // Clears the path so a later cancelled camera result does not
                                    // delete the photo that was kept.
                                    mPhotoCapture.setCurrentPhotoPath(null);

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                });
                            });
                            t.start();
                        } else {
                            // can't get location
                            // ask user to enable GPS in device
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(R.string.title_open_gps_settings)
                                    .setMessage(R.string.msg_open_location).setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                // User pressed Settings button. Go to Settings
                                dialog.dismiss();
                                Intent getLocatonOn = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(getLocatonOn);
                            }).setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                                // User cancelled the dialog
                                dialog.dismiss();
                            });
                            // Showing Alert Message
                            alertDialog.create().show();
                            // Without a location the photo just taken is deleted and its path
                            // cleared, so the user must retake it after turning on location.
                            try {
                                File file = new File(mPhotoCapture.getCurrentPhotoPath());
                                if (file != null && file.exists()) {
                                    // delete file from path
                                    file.delete();
                                }

                                // remove path data
                                mPhotoCapture.setCurrentPhotoPath(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                // Gallery result from openGallery, which uses request code 0.
                case 0:
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        String selectedImagePath = null;

                        if (selectedImageUri != null) {
                            String[] filePath = {MediaStore.Images.Media.DATA};
                            Cursor c = null;
                            try {
                                // Reads the DATA column to get a file path. When the provider
                                // returns no row or no such column, the path stays null and the
                                // result is dropped without a message.
                                c = getActivity().getContentResolver().query(
                                        selectedImageUri, filePath, null, null, null);
                                if (c != null && c.moveToFirst()) {
                                    int columnIndex = c.getColumnIndex(filePath[0]);
                                    if (columnIndex >= 0) {
                                        selectedImagePath = c.getString(columnIndex);
                                    }
                                    // log
                                    Log.i("Image path",
                                            "Image path " + mCurrentIndexOfItemClick
                                                    + ": " + selectedImagePath);
                                }
                            } finally {
                                // Closed in finally so the cursor is released even when reading it
                                // throws.
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }

                        if (selectedImagePath != null) {
                            File file = new File(selectedImagePath);

                            // Check file is image or not, and checking file size
                            if (isImageFile(file) && file.length() > 0) {
                                String labelImage = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                                pickImageToList(labelImage, selectedImagePath);
                                ImageBase imageBase = Common.getImage(labelImage, mImageList);
                                v2.rad.inf.mobimap.utils.ImageUtils.setImageToViewFromFileOrUrl(mListAddImageButton[mCurrentIndexOfItemClick], mListImageButton[mCurrentIndexOfItemClick], imageBase, mListCancelImageButton[mCurrentIndexOfItemClick], mToken, getActivity());
                            } else {
                                // show message file is invalid
                                Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                                openGallery();
                            }
                        }
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Check which request we're responding to
            switch (requestCode) {
                // A cancelled camera intent still leaves the temporary file created by
                // dispatchTakePicture, so it is deleted and the path cleared.
                case 1:
                    if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                        ///// remove file image temp photo not taking
                        try {
                            File file = new File(mPhotoCapture.getCurrentPhotoPath());
                            if (file != null && file.exists()) {
                                // delete file from path
                                file.delete();
                            }

                            mPhotoCapture.setCurrentPhotoPath(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Below API 26, removes every child of mView's parent when mView is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (mView != null) {
                ViewGroup group = (ViewGroup) mView.getParent();
                if (group != null) {
                    group.removeAllViews();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the EventBus registration made in onAttach.
        EventBus.getDefault().unregister(this);

        // Resets the platform's private child-manager field to null after detach so it is not
        // reused. Any failure is only logged.
        try {
            if (sChildFragmentManagerField != null)
                sChildFragmentManagerField.set(this, null);
        } catch (Exception e) {
            Log.e(TAG, "Error setting mChildFragmentManager field", e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissPopup();
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onUploadCompleted(String checkListID) {
        getActivity().finish();
        mListener.onStopUpload();
    }

    @Override
    public void onUploadCancelled() {
        // do nothing
    }

    /**
     * Builds an ImageBase from the label, an empty second value, the formatted file name and the
     * local path. An existing entry with the same label is updated through
     * Common.updatePathFormat, otherwise the image is appended, so the list keeps one entry per
     * label.
     */
    private void pickImageToList(String labelImage, String imagePath) {

        // Needs mContainerMaintenance to be set, because getImagePathFormat reads its name and
        // checklist id.
        String fileName = getImagePathFormat(new File(imagePath), mContainerMaintenance, String.valueOf(mStepNumber));
        ImageBase imageBase = new ImageBase(labelImage, "", fileName, imagePath);

        if (Common.isLabelExisting(imageBase.getLabel(), mImageList)) {
            Common.updatePathFormat(imageBase, mImageList);
        } else {
            mImageList.add(imageBase);
        }
    }

    private String getImagePathFormat(File image, ContainerMaintenanceModel container, String step) {
        // Example: container "C1", checklist id "42", step "2" and file "IMG_1.jpg" give
        // "C1_42_2_IMG_1.jpg".
        return container.getContainerName() + "_" +
                container.getCheckListID() + "_" +
                step + "_" +
                image.getName();
    }

    /**
     * @param f Image File
     * @return true if f is image file otherwise false
     */
    private boolean isImageFile(File f) {
        String[] supportedImageExtension = {"jpg", "png", "gif", "jpeg"};
        for (String anExtension : supportedImageExtension) {
            // Matches on the lowercased name suffix without a dot, so "photo.JPG" passes and so
            // does any name ending in those letters.
            if (f.getName().toLowerCase().endsWith(anExtension)) {
                return true;
            }
        }
        return false;
    }

    public void setStepNumber(int stepNumber) {
        // Must be called before onCreateView, which picks the layout from this number.
        this.mStepNumber = stepNumber;
    }

    public void setMapPositionImage(HashMap<String, Integer> mapPositionImage) {
        // Replaces the default empty map. Both slot lookups and updateDataStep read it.
        this.mMapPositionImage = mapPositionImage;
    }

    public void setMaxImage(int maxImage) {
        // Must be called before onCreateView, which sizes the slot arrays from this value.
        this.mMaxImage = maxImage;
    }

    /**
     * open gallery
     */
    private void openGallery() {
        // Closes the popup and opens the gallery picker with request code 0 and a slide-up
        // animation.
        dismissPopup();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent,
                0,
                ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                        R.anim.trans_up_in, R.anim.trans_hold).toBundle());
    }

    /**
     * open camera
     */
    private void startCamera() {
        // Hides the keyboard and popup, then creates a temporary file under "Container" to receive
        // the photo. If no file can be created, nothing is launched.
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File mFileTemp = mPhotoCapture.dispatchTakePicture("Container");
        // use standard intent to capture an image

        if (mFileTemp != null) {
                // A shared preference picks between the in-app camera library and the system
                // capture intent. Both report back with request code 1.
                boolean isOldCam = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);
                if (isOldCam) {
                    CameraController.getInstance().setFilePath(mFileTemp.getPath()).saveFile(true).openCameraStream(this, 1);
                } else {
                    Uri photoURI = null;
                    // From API 24 a file Uri cannot be handed to another app, so a FileProvider
                    // content Uri with the package-name-plus-".provider" authority is used. Read
                    // and write access is granted to every activity that can handle the capture
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", mFileTemp);
                        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getActivity().getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    } else {
                        photoURI = Uri.fromFile(mFileTemp);
                    }

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, 1);
                }
        }
    }

    /**
     * show picture
     *
     * @param v Square field
     */
    private void showPopupView(ImageView v) {
        // Only one popup is kept; a popup that is already showing is closed before a new one is
        // built.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {

            View popupView = layoutInflater.inflate(R.layout.layout_popup, null);

            // Measured with unspecified specs to get the popup's natural height before it is
            // shown.
            popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );

            mPopupWindow = new PopupWindow(
                    popupView,
                    v.getWidth(),
                    WindowManager.LayoutParams.WRAP_CONTENT
            );

            // Example: an anchor 200 tall and a popup 120 tall give -(100 + 120) = -220.
            // showAsDropDown puts the popup top at the anchor bottom minus 220, so the popup's
            // bottom edge lines up with the anchor's vertical middle.
            int yOffset = v.getHeight() / 2;
            yOffset += popupView.getMeasuredHeight();
            yOffset *= -1;
            final TextView btnTakePhotoPopup = popupView.findViewById(R.id.btnTakePhoto);
            final TextView btnGalleryPopup = popupView.findViewById(R.id.btnTakeGallery);

            btnTakePhotoPopup.setOnClickListener(ev -> {
                // Without a location the camera is not opened, because the photo could not be
                // stamped. A dialog offers the location settings instead.
                if (!gps.canGetLocation()) {
                    dismissPopup();

                    // Showing Alert Dialog
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.title_open_gps_settings)
                            .setMessage(R.string.msg_open_location).setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                        // User pressed Settings button. Go to Settings
                        dialog.dismiss();
                        Intent getLocatonOn = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivity(getLocatonOn);
                    }).setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                        // User cancelled the dialog
                        dialog.dismiss();
                    });
                    // Showing Alert Message
                    alertDialog.create().show();

                    return;
                }

                //check permission
                if (Build.VERSION.SDK_INT >= 23) {//API version
                    // From API 23 the camera permission is checked at runtime. A request uses code
                    // 999, and onRequestPermissionsResult opens the camera once it is granted.
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                999);
                    } else {
                        startCamera();
                    }
                } else {
                    startCamera();
                }
            });
            // The gallery needs no permission check or location here.
            btnGalleryPopup.setOnClickListener(ev -> openGallery());
            mPopupWindow.showAsDropDown(v, 0, yOffset);
        }
    }

    /**
     * Only hides the popup and keeps the reference; showPopupView replaces it later.
     */
    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Recursively adds a touch listener that hides the keyboard and popup to every non-EditText
     * view, including ViewGroups. It returns false so each view still handles its own touches.
     */
    public void hidePopup(View view, final Activity act) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view != null && !(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                Common.hideSoftKeyboard(act);
                dismissPopup();
                return false;
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view != null && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hidePopup(innerView, act);
            }
        }
    }

    /**
     * Returns an error message for the step, or an empty or null value when every field is valid.
     */
    public abstract String validateFields();

    /**
     * @return false if exist collected data error
     */
    public boolean isAllowThroughNextStep() {
        // Shows the validation message in a dialog and blocks the step when it is not empty.
        String messageError = validateFields();
        if (!TextUtils.isEmpty(messageError)) {
            // show alert message cannot going next step
            Common.showDialog(getActivity(), messageError, getString(R.string.lbl_ok), null);
            return false;
        }

        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void handleEditTextScrollable(EditText editText, final int edittextID) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                dismissPopup();

                // Acts only when the touched view has the expected id.
                if (v.getId() == edittextID) {
                    ViewParent tmpParent = v.getParent();
                    // Walks up to the nearest ScrollView, or to null when the view hierarchy runs
                    // out.
                    while (!(tmpParent instanceof ScrollView)) {
                        if (tmpParent.getParent() != null) {
                            tmpParent = tmpParent.getParent();
                        } else {
                            tmpParent = null;
                            break;
                        }
                    }

                    // When there is no ScrollView it searches for a NestedScrollView instead, such
                    // as the wrapper created in onCreateView.
                    if (tmpParent == null) {
                        tmpParent = v.getParent();
                        while (!(tmpParent instanceof NestedScrollView)) {
                            if (tmpParent.getParent() != null) {
                                tmpParent = tmpParent.getParent();
                            } else {
                                tmpParent = null;
                                break;
                            }
                        }
                    }

                    if (tmpParent != null) {
                        tmpParent.requestDisallowInterceptTouchEvent(true);
                        // Hand scrolling back to the parent once the touch ends
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            // On ACTION_UP interception is allowed again, so the parent scrolls
                            // normally for later gestures.
                            tmpParent.requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The pattern requires the whole note to be one or more characters other than a double quote.
     * For example, ok returns "", while a"b returns the fixed message. A null or empty note
     * returns "".
     */
    public String checkNoteInput(String note) {
        if (!TextUtils.isEmpty(note)) {
            Pattern maintenanceNotePattern = Pattern.compile("[^\"]+$");
            Matcher noteMatcher = maintenanceNotePattern.matcher(note);
            if (!noteMatcher.matches()) {
                return "Vui lòng nhập ghi chú không chứa ký tự \"";
            }
        }

        return "";
    }

    public String getCurrentDate() {
        // Formats today's date as dd/MM/yyyy in the default locale, the same format pickDate reads
        // and writes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public void pickDate(final TextView mContainerStartDate) {
        // The dialog starts on the date already in the field when it parses, otherwise on today. A
        // parse failure is only printed.
        mContainerStartDate.setOnClickListener(v -> {
            // Process to get Current Date
            Calendar c = Calendar.getInstance();
            if (!TextUtils.isEmpty(mContainerStartDate.getText())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                try {
                    c.setTime(dateFormat.parse(mContainerStartDate.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);


            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day = "";
                        String month = "";
                        // Day and month are zero-padded. monthOfYear is 0-based, so below 9 covers
                        // the displayed months 1 to 9; for example, day 5 and monthOfYear 8 give
                        // "05/09/" followed by the year.
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day += dayOfMonth;
                        }

                        if (monthOfYear < 9) {
                            month = "0" + (monthOfYear + 1);
                        } else {
                            month += (monthOfYear + 1);
                        }
                        mContainerStartDate.setText(day + "/" + month + "/" + year);
                    }, mYear, mMonth, mDay);
            dpd.show();
        });
    }

    /**
     * Sorts the caller's list in place by numeric id and joins the names with newlines, with no
     * trailing newline. A null or empty list gives "".
     */
    protected String getDataItemString(List<DataItem> items) {
        StringBuilder dataString = new StringBuilder();
        if (items != null && items.size() > 0) {
            Collections.sort(items, (item, t1) -> {
                // Ids must parse as ints, otherwise Integer.parseInt throws. Numeric order puts
                // "2" before "10", unlike string order.
                int id1 = Integer.parseInt(item.getId());
                int id2 = Integer.parseInt(t1.getId());
                return id1 < id2 ? -1 : id1 > id2 ? 1 : 0;
            });

            for (int i = 0; i < items.size(); i++) {
                dataString.append(items.get(i).getName());
                if (i < items.size() - 1) {
                    dataString.append("\n");
                }
            }
        }
        return dataString.toString();
    }
}
