/*
 * Runs one step screen of a POP maintenance checklist. It inflates a step layout chosen by pop
 * type and step number, then wires a fixed number of image slots. Each slot has an add, a view and
 * a remove button, looked up by id name. A slot is filled from the camera or the gallery: camera
 * photos are resized and stamped with location and pop name on a worker thread, while gallery
 * picks are copied into an app folder, and both end up in mImageList under the slot's label. The
 * checklist and model arrive as sticky EventBus events between attach and detach, and the setters
 * must run before onCreateView. Subclasses supply checkField; saveData stores every step as JSON
 * in Realm, while startUpload runs UploadAsyncTask with a retry and force-update flow.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ImageManager;
import fpt.inf.rad.core.util.LogUtils;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.asynctask.UploadAsyncTask;
import v2.rad.inf.mobimap.listener.OnChecklistPopActivityListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.RealmPop;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Acts as its own touch listener so touches dismiss the photo popup, and as the upload task's
 * listener so it can drive retry dialogs and close the screen when upload ends.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class FragmentPopBase extends Fragment
        implements View.OnTouchListener, UploadAsyncTask.OnUploadAsyncTaskListener {
    /**
     * Window for ignoring repeated taps. The single lastClickMillis is shared by every slot
     * button, so a tap on one button also blocks a tap on another within 500 ms.
     */
    protected static final long THRESHOLD_MILLIS = 500L;
    /**
     * Reflective handle to the platform Fragment's private child manager field. It stays null if
     * the lookup failed, and onDetach then skips resetting it.
     */
    private static final Field sChildFragmentManagerField;
    protected View mView;
    /**
     * Images of all slots, keyed by label. It is not created here, so it must be assigned before
     * loadDataToView runs or any image is picked, because those paths call methods on it.
     */
    public ArrayList<ImageBase> mImageList;
    public Realm realm;
    protected POPMaintainModel mPopMaintainModel;
    protected ChecklistPop mChecklistPop;
    protected OnChecklistPopActivityListener mListener;
    protected PopupWindow mPopupWindow;
    protected long lastClickMillis;
    private PhotoCapture mPhotoCapture;
    /**
     * Slot index of the add button that last opened the popup. Camera and gallery results are
     * written into this slot, so it must not change between launching the picker and its result.
     */
    private int mCurrentIndexOfItemClick;
    /**
     * Maps image label to slot index; Common.getLabelImage turns an index back into a label
     * through it. It is empty unless replaced by setMapPositionImage.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    /**
     * The three arrays run in parallel: entry i holds the views whose ids end in i + 1, for
     * example img_add_1, img_1 and img_cancel_1 for i = 0.
     */
    private ImageView[] mListAddImageButton;
    private ImageView[] mListImageButton;
    private ImageView[] mListCancelImageButton;
    private int mStepNumber;
    private String mTypePop;
    private int mMaxImage;
    /**
     * Counts upload attempts for the failure dialogs. Failures seen at counts 1, 2 and 3 each
     * offer a retry that bumps the count, and a failure at count 4 offers cancel or force update
     * instead. onUploadCompleted resets it to 1.
     */
    private int countRetry = 1;
    private GpsHelper gps = GpsHelper.getInstance();
    /**
     * Access token passed to the image viewer, the image loader and the upload task; set through
     * setToken.
     */
    protected String mToken;

    static {
        Field f = null;
        try {
            // Looks the field up once for the whole class; onDetach later writes null into it for
            // each instance.
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("Mobimap", "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the listener, only a toast is shown and mListener
            // stays null, while the upload callbacks still call it.
            mListener = (OnChecklistPopActivityListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), context.getClass() + " must be implement OnChecklistPopActivityListener", Toast.LENGTH_SHORT).show();
        }
        // Đăng ký sự kiện nhận
        EventBus.getDefault().register(this);
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * On API M and later the platform's onAttach(Context) calls this overload from its super call,
     * so the version check keeps listener setup and EventBus registration from running twice.
     * EventBus rejects a second register of the same subscriber. Below M only this overload is
     * called, so it does the work there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                mListener = (OnChecklistPopActivityListener) activity;
            } catch (ClassCastException e) {
                Toast.makeText(getActivity(), activity.getClass() + " must be implement OnChecklistPopActivityListener", Toast.LENGTH_SHORT).show();
            }
            // Đăng ký sự kiện nhận
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky delivery hands over the last posted ChecklistPop as soon as the fragment registers,
     * even if it was posted before this fragment existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecklistPopEvent(ChecklistPop event) {
        Log.e("Mobimap", "onChecklistPopEvent trigger");
        mChecklistPop = event;
    }

    /**
     * Also sticky, so mPopMaintainModel is filled at registration from the last posted model; it
     * stays null if none was ever posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPopMaintainModelEvent(POPMaintainModel model) {
        mPopMaintainModel = model;
    }

    /**
     * Builds the layout name from a prefix for the pop type plus the step number; type "2" with
     * step 3 gives fragment_check_outdoor_step_3. A switch on a null string throws, so setTypePop
     * and setStepNumber must be called before the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        String layoutFileName = "";
        switch (mTypePop) {
            case "1":
                layoutFileName = "fragment_check_pop_room_step_";
                break;
            case "2":
                layoutFileName = "fragment_check_outdoor_step_";
                break;
            case "3":
                layoutFileName = "fragment_check_building_step_";
                break;
            case "4":
                layoutFileName = "fragment_check_tu_dau_nhay_step_";
                break;
            default:
                break;
        }

        // inflater the layout into the view
        int resId = getResources().getIdentifier(layoutFileName + mStepNumber, "layout", getActivity().getPackageName());
        final View v = inflater.inflate(resId, container, false);

        // Arrays are sized by mMaxImage, and every id from 1 to mMaxImage must exist in the
        // layout, since each looked-up view gets a click listener straight away.
        mListAddImageButton = new ImageView[mMaxImage];
        mListImageButton = new ImageView[mMaxImage];

        mListCancelImageButton = new ImageView[mMaxImage];
        for (int i = 0; i < mMaxImage; i++) {
            String imageAddID = "img_add_" + (i + 1);
            String imageID = "img_" + (i + 1);
            String imageCancelID = "img_cancel_" + (i + 1);
            // The resource type name passed to getIdentifier comes from a string resource so all
            // three id lookups share it.
            String type = getString(R.string.id_defType);
            // Khởi tạo instance để xử lý ghi view
            mListAddImageButton[i] = v.findViewById(getResources().getIdentifier(imageAddID, type, getActivity().getPackageName()));
            // Copies the loop counter into a final local so each lambda keeps its own slot index.
            final int index = i;
            mListAddImageButton[i].setOnClickListener(v1 -> {
                // elapsedRealtime is monotonic, so the gap check is unaffected by wall-clock
                // changes. lastClickMillis is updated even for ignored taps, so rapid tapping
                // keeps extending the block.
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickMillis > THRESHOLD_MILLIS) {
                    mCurrentIndexOfItemClick = index;
                    showPopupView(mListAddImageButton[index]);
                }
                lastClickMillis = now;
            });

            // xử lý khi người khi click vào ảnh. Hiện thị full màn hình ảnh
            mListImageButton[i] = v.findViewById(
                    getResources().getIdentifier(imageID, type, getActivity().getPackageName()));
            mListImageButton[i].setOnClickListener(v12 -> {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickMillis > THRESHOLD_MILLIS) {
                    // Finds the label that maps to this slot and opens the matching image from
                    // mImageList full screen.
                    String label = Common.getLabelImage(index, mMapPositionImage);
                    ImageBase image = new ImageBase(Common.getImage(label, mImageList));
                    Common.viewImageNew(getActivity(), image, mToken);
                }
                lastClickMillis = now;
            });

            // xử lý xóa image
            mListCancelImageButton[i] = v.findViewById(
                    getResources().getIdentifier(imageCancelID, type, getActivity().getPackageName()));
            mListCancelImageButton[i].setOnClickListener(v13 -> {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickMillis > THRESHOLD_MILLIS) {
                    // Common.cancelImage gets the list, the map and the slot's three views so it
                    // can drop the image and reset the slot.
                    Common.cancelImage(getActivity(), index, mImageList, mMapPositionImage, mListAddImageButton[index],
                            mListImageButton[index], mListCancelImageButton[index]);
                }
                lastClickMillis = now;
            });
        }

        // vô hiệu touch event
        v.setOnTouchListener((v14, event) -> {
            // Consuming every touch on the step root stops it from reaching views underneath, and
            // any open photo popup is closed first.
            dismissPopup();
            return true;
        });

        // khởi tạo đối tượng nhận hành động chụp ảnh.

        mPhotoCapture = new PhotoCapture();

        // Realm handle used later by saveData, so saving only works after the view has been
        // created.
        realm = RealmController.with(this).getRealm();

        // The step form scrolls when it is taller than the screen.
        NestedScrollView scroll = new NestedScrollView(getActivity());
        // fillViewport stretches a short form to the full height of the scroll view.
        scroll.setFillViewport(true);
        scroll.addView(v);
        return scroll;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup so it is not left attached to a paused window.
        dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 999 is the request code used when asking for the camera permission in showPopupView.
        // Only the first result is read because only that one permission is requested, and a
        // denial does nothing.
        if (requestCode == 999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }

    /**
     * hiển thị ảnh đã chụp cho người dùng
     */
    protected void loadDataToView() {
        // Each image goes to the slot its label maps to; a label missing from mMapPositionImage
        // falls back to slot 0.
        for (int i = 0; i < mImageList.size(); i++) {
            // Dựa vào label để xác định vị trí view tương ứng
            ImageBase image = mImageList.get(i);
            int position = 0;
            if (mMapPositionImage.containsKey(image.getLabel())) {
                position = mMapPositionImage.get(image.getLabel());
            }
            // Đổ ảnh vào view để hiển thị cho người dùng
            ImageUtils.setImageToView(mListAddImageButton[position], mListImageButton[position],
                    image, mListCancelImageButton[position], mToken, getActivity(),
                    CoreUtilHelper.getIStorageVersionByContext(getActivity()));
        }

    }

    // Used for MenuOption

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard before the menu action is handled.
        Common.hideSoftKeyboard(getActivity());
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from both camera paths in startCamera; code 0 comes from
            // openGallery.
            if (requestCode == 1) {
                // lúc này hình ảnh đã ở path cũ.
                // PhotoCapture mPhotoCapture hold path file
                if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                    // Clears any pending or shown Glide load on the slot before the new photo is
                    // drawn.
                    Glide.with(getActivity()).clear(mListImageButton[mCurrentIndexOfItemClick]);
                    // gét location để update vào ảnh.
                    if (gps.canGetLocation()) {
                        Location loc = gps.getLocation();
                        // The dialog cannot be cancelled, so the user waits for the worker thread.
                        // It is only shown when the activity is not finishing.
                        final ProgressDialog dialog = new ProgressDialog(getActivity());
                        dialog.setCancelable(false);
                        dialog.setMessage("Please wait...");
                        if (!getActivity().isFinishing()) {
                            dialog.show();
                        }
                        // tạo Thread vẻ timeStamp cho ảnh.
                        // resize ảnh
                        Activity activity = getActivity();
                        new Thread(() -> {
                            // An empty pop name is stamped when no model event has arrived.
                            String popName = mPopMaintainModel != null ? mPopMaintainModel.getPopName() : "";

                            // Resizing, stamping, label lookup and the list update all run on this
                            // worker thread; only the view update is posted back to the UI thread.
                            ImageUtils.resizeAndDrawDateTimeToImage(activity, mPhotoCapture.getCurrentPhotoPath(),
                                    loc, popName);
                            // Đối tượng nhận đối tượng ảnh(sau khi chụp) cần update
                            String label = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                            // add ảnh vào list đang có
                            pickImageToList(label, mPhotoCapture.getCurrentPhotoPath());
                            // đổ ảnh vào view.
                            activity.runOnUiThread(() -> {
                                // Skips view work when the activity was destroyed while the image
                                // was processed.
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                // set image
                                ImageUtils.setImageToViewFromFileOrUrl(
                                        mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick],
                                        Common.getImage(label, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick], "", activity);
                                // Clearing the path stops a later cancelled camera result from
                                // deleting this already-accepted file.
                                mPhotoCapture.setCurrentPhotoPath(null);
                                // dul lieu da duoc load xong, tat dialog
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            });
                        }).start();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle(R.string.title_open_gps_settings).setMessage(R.string.msg_open_location)
                                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    getActivity().startActivity(intent);
                                }).setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                        alertDialog.create().show();
                        // xóa ảnh đã chụp
                        try {
                            // The photo cannot be stamped without a location, so it is deleted and
                            // the path cleared.
                            File f = new File(mPhotoCapture.getCurrentPhotoPath());
                            if (f.exists()) {
                                f.delete();
                            }
                            mPhotoCapture.setCurrentPhotoPath(null);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                }

            } else if (requestCode == 0 && data != null) {
                // chọn ảnh từ galerry
                Uri contentURI = data.getData();
                if (contentURI != null) {
                    try {
                        // Asks MediaStore for the file path column of the picked item. The cursor
                        // is closed in finally even if reading the row fails.
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(contentURI, projection, null, null,
                                null);
                        if (cursor != null) {
                            String picturePath;
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(projection[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            Log.i("Image path", "Image path " + mCurrentIndexOfItemClick + ": " + picturePath);
                            File imageFile = new File(picturePath);
                            // check image.
                            if (this.isImageFile(imageFile) && imageFile.length() > 0) {
                                // get label
                                String label = Common.getLabelImage(mCurrentIndexOfItemClick, mMapPositionImage);
                                // pick image to list
                                pickImageToListChoiceImage(label, picturePath);
                                ImageUtils.setImageToViewFromFileOrUrl(
                                        mListAddImageButton[mCurrentIndexOfItemClick],
                                        mListImageButton[mCurrentIndexOfItemClick],
                                        Common.getImage(label, mImageList),
                                        mListCancelImageButton[mCurrentIndexOfItemClick], "", getActivity());
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.msg_image_invalid), Toast.LENGTH_SHORT).show();
                                openGallery();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in this branch, such as a missing path, is only logged.
                        LogUtil.printError(e.getMessage());
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {// action cancel cam
            if (mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {

                try {
                    File f = new File(mPhotoCapture.getCurrentPhotoPath());
                    if (f.exists()) {
                        f.delete();
                    }
                    mPhotoCapture.setCurrentPhotoPath(null);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Below API O this detaches every child from the parent of mView, but only when a subclass
        // has set mView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (mView != null) {
                ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeAllViews();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hủy đăng ký sự kiện
        EventBus.getDefault().unregister(this);

        // Writes null into the platform's private child manager field for this fragment; failures
        // are only logged.
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Mobimap", "Error setting mChildFragmentManager field", e);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissPopup();
        // Returning false lets the touch continue to the view's normal handling after the popup is
        // closed.
        return false;
    }

    @Override
    public void onUploadImageFailed(String strChecklistId, List<String> arrPathImage, List<PopBase> mCastdata) {
        // Trace from the first failure: count 1 shows retry and becomes 2, count 2 becomes 3,
        // count 3 becomes 4. The next failure falls to the two-button dialog, where cancel
        // finishes the activity and force update retries with the force flag.
        if (countRetry <= 3) {
            Common.showDialog(getActivity(), "Xảy ra lỗi upload ảnh vui lòng thử lại",
                    UtilHelper.getStringRes(R.string.lbl_retry), (dialog, which) -> {
                        countRetry++;
                        startUploadAgain(mCastdata, strChecklistId, false);
                    });
        } else {
            Common.showDialogTwoButton(getActivity(), "Xảy ra lỗi upload ảnh vui lòng thử lại hoặc vẫn cập nhật thông tin",
                    UtilHelper.getStringRes(R.string.btn_tool_cancel), (dialog, which) -> getActivity().finish(),
                    UtilHelper.getStringRes(R.string.lbl_force_update), (dialog, which) -> {
                        startUploadAgain(mCastdata, strChecklistId, true);
                    });
        }

    }

    @Override
    public void onUploadCompleted(String checkListId) {
        // Guards against a detached fragment before finishing the host.
        if (getActivity() != null) {
            getActivity().finish();
        }
        // Resets the retry budget and tells the host the upload stopped.
        countRetry = 1;
        mListener.onStopUpload();
    }

    @Override
    public void onUploadCancelled() {
        // Only notifies the host; the screen stays open and the retry count is left as it is.
        mListener.onStopUpload();
    }

    @Override
    public void onUploadStart() {

    }

    private void pickImageToList(String label, String path) {
        // pick image to list
        String newPath = Constants.getImagePathForUpLoadPop(new File(path), mPopMaintainModel,
                String.valueOf(mStepNumber));

        ImageBase image = new ImageBase(label, "", newPath, path);
        // An existing entry with the same label is updated by Common.updatePathFormat instead of
        // adding a second one.
        if (Common.isLabelExisting(image.getLabel(), mImageList)) {
            Common.updatePathFormat(image, mImageList);
        } else {
            mImageList.add(image);
        }
    }

    private void pickImageToListChoiceImage(String label, String path) {
        // Uses "unknown" in the file name when there is no model or its code is empty.
        String code = mPopMaintainModel == null || TextUtils.isEmpty(mPopMaintainModel.getMaintainCode()) ? "unknown"
                : mPopMaintainModel.getMaintainCode();
        String name = ImageManager.Companion.getInstance().formatFileName("BTPop", code);
        // Copies the picked file into the app's image folder. An empty result means the copy
        // failed, so a message is shown and the list is left unchanged.
        String pathFolder = ImageManager.Companion.getInstance().copyToMobiMapFolder(getActivity(), path, name);

        if (pathFolder.isEmpty()) {
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_image_invalid));
            return;
        }
        LogUtils.i("pickImageToList File rename " + pathFolder);
        // Both path fields take the copied path, unlike camera photos, which keep separate upload
        // and local paths.
        ImageBase image = new ImageBase(label, "", pathFolder, pathFolder);
        if (Common.isLabelExisting(image.getLabel(), mImageList)) {
            Common.updatePathFormat(image, mImageList);
        } else {
            mImageList.add(image);
        }
    }

    /**
     * Matches extensions against the lowercased file name, so "A.JPG" passes; the list order does
     * not matter because the loop stops at the first match.
     */
    private boolean isImageFile(File path) {
        String[] expensions = {"jpg", "png", "gif", "jpeg"};
        boolean isImageFlag = false;
        String tmp = "";
        for (String item : expensions) {
            tmp = item;
            if (path.getName().toLowerCase().endsWith(tmp)) {
                isImageFlag = true;
                break;
            }
        }
        return isImageFlag;
    }

    // region Method public

    public void setStepNumber(int stepNumber) {
        mStepNumber = stepNumber;
    }

    /**
     * Replaces the empty default map. It must be set before images are loaded or picked, because
     * every label-to-slot lookup uses it; with an empty map loadDataToView puts every image in
     * slot 0.
     */
    public void setMapPositionImage(HashMap<String, Integer> mapPositionImage) {
        mMapPositionImage = mapPositionImage;
    }

    /**
     * Sizes the three slot arrays and the listener loop in onCreateView, so it must be set before
     * the view is created; 0 creates no slots.
     */
    public void setMaxImage(int maxImage) {
        mMaxImage = maxImage;
    }

    /**
     * Expected values are "1" to "4", which select the layout prefix in onCreateView.
     */
    public void setTypePop(String typePop) {
        mTypePop = typePop;
    }

    /**
     * Subclasses return an empty string when the step is valid, or a message to show;
     * isAllowNextStep treats null the same as empty.
     */
    public abstract String checkField();

    // chọn ảnh từ trong bộ nhớ
    private void openGallery() {
        dismissPopup();
        // The pick result comes back with request code 0 and is handled by the gallery branch of
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0,
                ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.trans_up_in, R.anim.trans_hold)
                        .toBundle());
    }

    // chụp ảnh
    private void startCamera() {
        // Keyboard and popup are closed before leaving the screen for the camera.
        Common.hideSoftKeyboard(getActivity());
        dismissPopup();
        // Xử lý lưu hình ảnh. Khởi tạo cấu trúc đường dẫn để lưu hình ảnh khi
        // chụp xong
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Spaces in the maintain code are turned into hyphens for the file name; "empty" is used
        // when there is no model.
        String strCode = mPopMaintainModel != null ? mPopMaintainModel.getMaintainCode().replaceAll(" ", "-") : "empty";
        // A null file means nothing could be created, so no camera is opened and the path stays as
        // PhotoCapture left it.
        File photoFile = mPhotoCapture.dispatchTakePicture("BTPop", strCode);
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // check if use default camera or SDK camera
            Boolean useSDKResult = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);
            if (useSDKResult.booleanValue()) {
                // Use SDK Camera
                CameraController.getInstance().setFilePath(photoFile.getPath()).saveFile(true)
                        .openCameraStream(this, 1);
            } else {
                // use camera default to take picture
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getActivity(),
                            getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                            .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext().grantUriPermission(packageName, photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    // Before API N a plain file URI is accepted by camera apps.
                    photoURI = Uri.fromFile(photoFile);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(takePictureIntent, 1);
            }

        }
    }

    // chọn ảnh
    private void showPopupView(ImageView imageView) {
        // Drops any popup already showing, so only one is open at a time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
            // Measuring with UNSPECIFIED gives the popup's natural height before it is shown,
            // which the offset below needs.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // set the popup width and height
            mPopupWindow = new PopupWindow(popupView, imageView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The offset is negative, moving the popup up from the image's bottom edge. With an
            // image 200 px high and a popup 150 px high, the offset is -(100 + 150) = -250, so the
            // popup's bottom lines up with the image's vertical middle.
            int offset = (imageView.getHeight() / 2 + popupView.getMeasuredHeight()) * -1;
            // get the popup view item and set listener event

            TextView btnTakePhoto = popupView.findViewById(R.id.btnTakePhoto);
            TextView btnTakeGallery = popupView.findViewById(R.id.btnTakeGallery);
            btnTakePhoto.setOnClickListener(v -> {
                // Taking a photo needs location first. On API M and later a missing camera
                // permission is requested with code 999, and onRequestPermissionsResult starts the
                // camera once it is granted.
                if (!gps.canGetLocation()) {
                    dismissPopup();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.title_open_gps_settings).setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(intent);
                            }).setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss());
                    alertDialog.create().show();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 999);
                            return;
                        }
                    }
                    startCamera();
                }
            });
            btnTakeGallery.setOnClickListener(v -> {
                openGallery();
            });
            mPopupWindow.showAsDropDown(imageView, 0, offset);
        }
    }

    // phương thức dùng để ẩn popup view khi cần thiết
    public void dismissPopup() {
        // Unlike showPopupView, this keeps the mPopupWindow reference after dismissing it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Recursively sets a touch listener on the view and all its descendants that hides the
     * keyboard and popup. Returning false leaves normal touch handling intact. EditText views are
     * skipped, so listeners set by handleEditTextScrollable are not replaced, though any other
     * existing touch listener is.
     */
    public void hidePopup(final View view, final Activity activity) {
        if (view != null && !(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                Common.hideSoftKeyboard(activity);
                dismissPopup();
                return false;
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view != null && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hidePopup(innerView, activity);
            }
        }
    }

    public boolean isAllowNextStep() {
        // Shows the subclass's validation message in a dialog and blocks the step when checkField
        // returns text.
        String msg = checkField();
        if (!TextUtils.isEmpty(msg)) {
            Common.showDialog(getActivity(), msg, getString(R.string.lbl_ok), null);
            return false;
        }
        return true;
    }

    /**
     * Lets a multi-line EditText scroll its own text inside a scrolling form. On touch it finds
     * the nearest ScrollView ancestor, or else the nearest NestedScrollView, such as the wrapper
     * from onCreateView. It stops that parent from taking the gesture until ACTION_UP. Only
     * touches on the view whose id equals viewId are handled, and false is returned so the
     * EditText still processes the event.
     */
    protected void handleEditTextScrollable(EditText inputEditText, final int viewId) {
        inputEditText.setOnTouchListener((v, motionEvent) -> {
            dismissPopup();
            if (v.getId() == viewId) {
                // Handle EditText touch.
                ViewParent parentScrollView = v.getParent();
                // Đảm bảo nếu parent bị kế thừa lớp nhau, phải lấy được scrollView bên ngoài
                // cùng.
                while (!(parentScrollView instanceof ScrollView)) {
                    if (parentScrollView.getParent() == null) {
                        parentScrollView = null;
                        break;
                    }
                    parentScrollView = parentScrollView.getParent();
                }
                // Kiểm tra nếu parent đang sử dụng là thuộc dạng nestedScrollView
                if (parentScrollView == null) {
                    parentScrollView = v.getParent();
                    while (!(parentScrollView instanceof NestedScrollView)) {
                        if (parentScrollView.getParent() == null) {
                            parentScrollView = null;
                            break;
                        }
                        parentScrollView = parentScrollView.getParent();
                    }
                }

                if (parentScrollView != null) {
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            parentScrollView.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
            }
            return false;
        });
    }

    public void changeSwitch(boolean isChecked, EditText inputEditText) {
        // Turning the switch off disables the field, clears it and shows the default hint; turning
        // it on only re-enables it.
        inputEditText.setEnabled(isChecked);
        if (!isChecked) {
            inputEditText.setText("");
            inputEditText.setHint(getString(R.string.value_input_default));
        }
    }

    public void showTextNumber(String value, EditText inputEditText) {
        // An exact "0" is shown as empty so the hint appears; "0.0" is shown as is.
        String val = "0".equals(value) ? "" : value;
        inputEditText.setText(val);
    }

    public String checkInputEditText(SwitchCompat inputSwitch, EditText inputEditText, String title) {
        // Validation only applies while the switch is on. Blank text gives the missing-value
        // message, and text that parses to zero, such as "0.00", gives the greater-than-zero
        // message.
        if (inputSwitch.isChecked()) {
            // check rỗng
            if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                return getString(R.string.msg_missing_input_value, title);
            }
            // check nếu nhập số 0 không cho nhập
            double number = Double.parseDouble(inputEditText.getText().toString());
            if (number == 0) {
                return getString(R.string.msg_input_greater_than_0, title);
            }
        }
        return "";
    }

    public String checkState(List<SwitchCompat> listSwitch, EditText inputNoteEditText) {
        // Returns the message as soon as any switch is off while the note is blank; an empty list
        // returns "".
        for (SwitchCompat swt : listSwitch) {
            if (!swt.isChecked() && TextUtils.isEmpty(inputNoteEditText.getText().toString().trim())) {
                return "Vui lòng ghi rõ lý do cho các mục NOT OK trong phần Đề xuất - Ghi chú";
            }
        }
        return "";
    }

    public String checkNoteInput(String input) {
        if (!TextUtils.isEmpty(input)) {
            // With matches(), the pattern requires the whole note to be one or more non-quote
            // characters, so "ok" passes and a"b fails. A null or empty note skips the check.
            Pattern p = Pattern.compile("[^\"]+$");
            Matcher m = p.matcher(input);
            if (!m.matches()) {
                return "Vui lòng nhập ghi chú không chứa ký tự \"";
            }
        }
        return "";
    }

    /**
     * Builds keys step1, step2 and so on in list order, each holding that step's JSON from
     * getJsonObjectData(true). A null list gives "{}", while a JSONException gives "", which
     * saveData treats as failure.
     */
    private String getDataStored(List<PopBase> allData) {
        JSONObject obj = new JSONObject();
        int dataSize;
        if (allData != null) {
            dataSize = allData.size();
            try {
                for (int i = 0; i < dataSize; i++) {
                    obj.put("step" + (i + 1), allData.get(i).getJsonObjectData(true));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return obj.toString();
    }

    /**
     * Returns null without a model, which saveData reports as data not available. The creation
     * time is the current epoch millis.
     */
    private RealmPop createRealmPop(POPMaintainModel popModel, String data, String username) {
        if (popModel != null) {
            RealmPop pop = new RealmPop();
            pop.setCheckListID(popModel.getCheckListID());
            pop.setTypePop(popModel.getTypePop());
            pop.setData(data);
            pop.setCreateData(System.currentTimeMillis());
            pop.setUsername(username);
            pop.setPOPMaintainModel(popModel);
            return pop;
        }
        return null;
    }

    /**
     * Checks the note first, then marks the checklist status when isActive is "0", logs out if
     * there is no user, and builds the JSON. Only then does it write the record in one Realm
     * transaction and finish the screen. copyToRealmOrUpdate replaces a stored object with the
     * same primary key.
     */
    public void saveData(POPMaintainModel popModel, List<PopBase> allData, String note) {
        String msg = checkNoteInput(note);
        if (!TextUtils.isEmpty(msg)) { // note not contain character "
            Common.showDialog(getActivity(), msg, getString(R.string.lbl_ok), null);
        } else {
            // Updating status checklist
            if (popModel != null && popModel.getIsActive().equals("0")) {

                PopMaintainUtils.updateStatusCheckList(getActivity(), popModel.getCheckListID());
            }
            UserModel currentUser = UtilHelper.getUserInfo();
            if (currentUser == null) {
                Common.logout(getActivity());
            } else {
                String data = getDataStored(allData);
                if (TextUtils.isEmpty(data.trim())) {
                    Common.showDialog(getActivity(), "Tạo dữ liệu checklist POP không thành công.",
                            getString(R.string.lbl_ok), null);
                } else {
                    RealmPop realmPop = createRealmPop(popModel, data, currentUser.getUsername());
                    if (realmPop != null) {
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(realmPop);
                        realm.commitTransaction();
                        getActivity().finish();
                    } else {
                        Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.mgs_data_not_available));
                    }
                }
            }
        }
    }

    /**
     * Order of checks: the note must have no double quote, the network must be up, and a model
     * must exist. The host is told the upload started before the task runs, and the task reports
     * back through this fragment's listener methods.
     */
    public void startUpload(POPMaintainModel popModel, List<PopBase> allData, String note) {
        String msg = checkNoteInput(note);
        if (!TextUtils.isEmpty(msg)) { // not contain character "
            Common.showDialog(getActivity(), msg, getString(R.string.lbl_ok), null);
        } else if (Common.isNetworkAvailable(getActivity())) { // check Internet
            if (popModel != null) {
                mListener.onStartUpload();

                String checkListID = popModel.getCheckListID();

                UploadAsyncTask asyncTask = UploadAsyncTask.getInstance(getActivity(), allData, checkListID, this);
                asyncTask.setToken(mToken);
                asyncTask.execute();

            } else {
                Toast.makeText(getActivity(), UtilHelper.getStringRes(R.string.msg_error_data_not_available),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Common.showDialog(getActivity(), getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
        }
    }

    /**
     * Runs a fresh task on the same data and checklist id; the force flag is set only from the
     * last-resort dialog in onUploadImageFailed.
     */
    private void startUploadAgain(List<PopBase> mCastData, String strChecklistId, boolean isForceUpdate) {
        UploadAsyncTask asyncTask = UploadAsyncTask.getInstance(getActivity(), mCastData, strChecklistId, this);
        asyncTask.setToken(mToken);
        if (isForceUpdate) {
            asyncTask.setForceUpdate();
        }
        asyncTask.execute();
    }

    // endregion method public
}
