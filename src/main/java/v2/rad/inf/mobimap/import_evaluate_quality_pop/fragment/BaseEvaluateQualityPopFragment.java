/*
 * Runs one step of a quality-evaluation form inside EvaluateQualityPopContainerActivity. A
 * subclass supplies the layout, the RecyclerView, the row list mList and its data through setData.
 * This class builds the adapter and receives its image and status callbacks. Adding an image
 * records the row and slot, checks the camera permission and opens a camera with request code 1.
 * onActivityResult then stamps the photo with the location and mCodeName on a worker thread,
 * stores it in the row's image list and redraws the row. Edited rows are recorded in
 * mListCacheChange, and checkDataAvailable reports whether every unchecked row has a filled
 * "danhgia" image.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopContainerActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter.EvaluateQualityPopContainerAdapter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.BaseAdapterModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.ImageUtils;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * T is whatever data type the subclass accepts in setData; this class never reads it.
 */
public abstract class BaseEvaluateQualityPopFragment<T> extends Fragment implements
        EvaluateQualityPopContainerAdapter.OnChoiceImageListener,
        EvaluateQualityPopContainerAdapter.OnItemChangeStatusListener {
    protected boolean isDisableEdit;
    protected String token;
    protected EvaluateQualityPopContainerAdapter mAdapter;
    protected PhotoCapture mPhotoCapture;
    protected int totalScore;
    protected String mCodeName;
    protected View mView;
    protected EvaluateQualityPopContainerActivity parentActivity;
    protected ArrayList<ImageBase> mImageList;
    protected List<BaseAdapterModel> mList;
    /**
     * Obtained from the parent activity in initialData and keyed by getKeyFromPosition. A row is
     * added when a photo is stored or its status is unchecked, and removed when it is checked or
     * when a locally taken image is removed.
     */
    protected SparseArray<EvaluateQualityItem> mListCacheChange;
    protected int permission;
    /**
     * The camera result arrives later in onActivityResult without any row information, so
     * onAddImage stores the row here and the slot in positionImage.
     */
    private int positionItemAddImage;
    private int positionImage;
    /**
     * Maps the two image labels to slot ids 0 and 1; Common uses it to turn a slot id into a label
     * and back.
     */
    private HashMap<String, Integer> mMapPositionImage;
    private int stepNumber;
    private static final String LABEL_IMAGE_1 = "danhgia";
    private static final String LABEL_IMAGE_2 = "phuckhao";
    /**
     * Reflective handle on the platform Fragment's private child manager field; it stays null if
     * the lookup fails, and onDetach then skips the reset.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only below API 26: the inflated view is removed from its parent when the view is
        // destroyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && mView != null) {
            ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        if (sChildFragmentManagerField != null) {
            try {
                // Sets the private child fragment manager to null on every detach; a failure here
                // is only logged.
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Mobimap", "Error setting mChildFragmentManager field", e);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EvaluateQualityPopContainerActivity) {
            parentActivity = (EvaluateQualityPopContainerActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EvaluateQualityPopContainerActivity) {
            parentActivity = (EvaluateQualityPopContainerActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false and kept in mView so onDestroyView can detach it on
        // older API levels.
        mView = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mPhotoCapture = new PhotoCapture();
        // The label map must exist before initialData and before any image callback, since every
        // label lookup goes through it.
        mMapPositionImage = new HashMap<>();
        mMapPositionImage.put(LABEL_IMAGE_1, 0);
        mMapPositionImage.put(LABEL_IMAGE_2, 1);
        initialData(view);
    }

    /**
     * Does nothing when the fragment is not attached. token and isDisableEdit are copied into the
     * new adapter only here, so setToken and setDisableEdit must be called before the view is
     * created to take effect.
     */
    protected void initialData(View view) {
        if (getActivity() != null) {
            mAdapter = new EvaluateQualityPopContainerAdapter(getActivity());
            mListCacheChange = parentActivity.setListCacheItemImageChange();
            mAdapter.setOnChoiceImageListener(this);
            mAdapter.setOnItemChangeStatusListener(this);
            mAdapter.setToken(token);
            mAdapter.setDisableEditData(isDisableEdit);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (parentActivity != null) {
            parentActivity.showNextButton();
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The step number is used only to spread cache keys per step in getKeyFromPosition.
     */
    public void setCurrentStep(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    @Override
    public void onAddImage(int id, int position) {
        this.positionItemAddImage = position;
        this.positionImage = id;
        mImageList = getImageListItem(position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Request code 999 is matched in onRequestPermissionsResult, which opens the
                // camera only if the grant succeeds; a denial does nothing.
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Returns null for rows that are not EvaluateQualityItem, and callers then stop. mList must
     * already be set by the subclass.
     */
    private ArrayList<ImageBase> getImageListItem(int position) {
        BaseAdapterModel baseAdapterModel = mList.get(position);
        if (baseAdapterModel instanceof EvaluateQualityItem) {
            return ((EvaluateQualityItem) baseAdapterModel).getImages();
        }
        return null;
    }

    @Override
    public void onRemoveImage(int id, int position) {
        // Repeated taps caught by DoubleClickChecker are ignored.
        if (!DoubleClickChecker.isDoubleClick()) {
            EvaluateQualityPopContainerAdapter.ItemViewHolder itemViewHolder = null;
            if (getRecycleView().findViewHolderForAdapterPosition(position)
                    instanceof EvaluateQualityPopContainerAdapter.ItemViewHolder) {
                itemViewHolder = (EvaluateQualityPopContainerAdapter
                        .ItemViewHolder) getRecycleView().findViewHolderForAdapterPosition(position);
            }

            mImageList = getImageListItem(position);
            // Removal needs a visible view holder, because Common.cancelImage also resets that
            // row's add, view and cancel image views.
            if (itemViewHolder == null || mImageList == null) {
                return;
            }
            Common.cancelImage(getActivity(), id, mImageList, mMapPositionImage,
                    itemViewHolder.imgAddImage, itemViewHolder.imgViewImage, itemViewHolder.imgCancelImage,
                    false);
            removeImage(id, position);
        }
    }

    /**
     * Blanks link, path and key of the labelled image rather than removing it from the list. The
     * cache entry is dropped only when the image had a local path, that is a photo taken on this
     * device; an image with only a remote link leaves the cache untouched.
     */
    private void removeImage(int id, int position) {
        BaseAdapterModel baseAdapterModel = mList.get(position);
        if (baseAdapterModel instanceof EvaluateQualityItem) {
            ImageBase imageBase = ((EvaluateQualityItem) baseAdapterModel)
                    .getImage(Common.getLabelImage(id, mMapPositionImage));
            String path = "";
            if (imageBase != null) {
                path = imageBase.getPath();
                imageBase.setLink("");
                imageBase.setPath("");
                imageBase.setKeyFile("");
            }
            if (!TextUtils.isEmpty(path)) {
                mListCacheChange.remove(getKeyFromPosition(position));
            }

        }
    }

    @Override
    public void onViewImage(int id, int position) {
        BaseAdapterModel baseAdapterModel = mList.get(position);
        if (getActivity() != null && mList != null && !mList.isEmpty()) {
            if (baseAdapterModel instanceof EvaluateQualityItem) {
                try {
                    ImageBase item = ((EvaluateQualityItem) baseAdapterModel).getImages().get(id);
                    // A local path wins over the remote link. A missing link or the literal text
                    // "null" shows the not-available toast instead of opening a viewer.
                    String link = TextUtils.isEmpty(item.getPath()) ? item.getLink(1) : item.getPath();
                    if (TextUtils.isEmpty(link) || link.equalsIgnoreCase("null")) {
                        Toast.makeText(parentActivity, UtilHelper.getStringRes(R.string.mgs_image_not_available), Toast.LENGTH_SHORT).show();
                    } else {
                        Common.viewImageNew(getActivity(), link, token);
                    }
                } catch (Exception e) {
                    Toast.makeText(parentActivity, "onViewImage error view", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onItemChangeStatus(int position, boolean isChecked) {
        if (!mList.isEmpty() && mList.get(position) instanceof EvaluateQualityItem) {
            EvaluateQualityItem adapterModel = (EvaluateQualityItem) mList.get(position);
            adapterModel.setStatus(isChecked);
            boolean flag = adapterModel.hasImageRemote(0);
            if (isChecked && !flag) {
                onRemoveImage(0, position);
            }

            if (!isChecked) {
                mListCacheChange.put(getKeyFromPosition(position), adapterModel);
            } else {
                mListCacheChange.delete(getKeyFromPosition(position));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code used by both camera paths in startCamera.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (getRecycleView() == null || getActivity() == null) {
                return;
            }
            if (mPhotoCapture == null || mPhotoCapture.getCurrentPhotoPath() == null) {
                return;
            }
            final EvaluateQualityPopContainerAdapter.ItemViewHolder itemViewHolder = (EvaluateQualityPopContainerAdapter
                    .ItemViewHolder) getRecycleView().findViewHolderForAdapterPosition(positionItemAddImage);
            if (itemViewHolder != null) {
                // Cancels any pending Glide load into the preview so it cannot overwrite the new
                // photo.
                Glide.with(getActivity()).clear(itemViewHolder.imgViewImage);
            }
            GpsHelper gps = GpsHelper.getInstance();

            // The photo is stamped with the current location, so with no location available the
            // GPS settings dialog is shown and the photo file is deleted below.
            if (gps.canGetLocation()) {
                final Location location = gps.getLocation();
                final ProgressDialog mDialog = new ProgressDialog(getActivity());
                mDialog.setCancelable(false);
                mDialog.setMessage("Please wait...");
                if (!getActivity().isFinishing()) {
                    mDialog.show();
                }
                final Activity activity = getActivity();
                // Resizing and drawing on the image file run off the main thread; view updates go
                // back through runOnUiThread. The row and slot are read from the fields saved by
                // onAddImage.
                new Thread(() -> {
                    ImageUtils.resizeAndDrawDateTimeToImage(activity, mPhotoCapture.getCurrentPhotoPath(), location, mCodeName);
                    String label = Common.getLabelImage(positionImage, mMapPositionImage);
                    pickImageToList(label, mPhotoCapture.getCurrentPhotoPath());

                    // save local list change
                    BaseAdapterModel baseAdapterModel = mList.get(positionItemAddImage);
                    if (baseAdapterModel instanceof EvaluateQualityItem) {
                        ((EvaluateQualityItem) baseAdapterModel).setImages(mImageList);
                        mListCacheChange.put(getKeyFromPosition(positionItemAddImage),
                                ((EvaluateQualityItem) baseAdapterModel));
                    }
                    activity.runOnUiThread(() -> {
                        // The result is dropped if the activity was destroyed while the worker
                        // thread ran.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        if (mImageList != null) {
                            if (itemViewHolder != null) {
                                ImageUtils.setImageToViewFromFileOrUrl(itemViewHolder.imgAddImage,
                                        itemViewHolder.imgViewImage, Common.getImage(label, mImageList),
                                        itemViewHolder.imgCancelImage, token, activity);
                            }
                            mPhotoCapture.setCurrentPhotoPath(null);
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
                }).start();

            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.title_open_gps_settings)
                        .setMessage(R.string.msg_open_location)
                        .setPositiveButton(R.string.lbl_settings,
                                (dialog, id) -> {
                                    dialog.dismiss();
                                    getActivity().startActivity(
                                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                })
                        .setNegativeButton(R.string.lbl_cancel,
                                (dialog, id) -> dialog.dismiss());
                AlertDialog mAlertDialog = alertDialogBuilder.create();
                mAlertDialog.show();


                try {
                    // Without a location the capture cannot be stamped, so the file is discarded
                    // and the user has to take the photo again.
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

    private void pickImageToList(String label, String photoPath) {
        // Builds the key as label, millisecond time and file path joined by underscores, for
        // example "danhgia_12345_/x/a.jpg". If the label is already in the list,
        // Common.updatePathFormat handles the existing entry; otherwise the image is appended, and
        // nothing is stored when mImageList is null.
        long id = System.currentTimeMillis();
        String power = String.format(Locale.ENGLISH, "%s_%d_%s", label, id, new File(photoPath));
        ImageBase mCurrentImage = new ImageBase(label, "", power, photoPath);

        if (Common.isLabelExisting(mCurrentImage.getLabel(), mImageList)) {
            Common.updatePathFormat(mCurrentImage, mImageList);
        } else if (mImageList != null) {
            mImageList.add(mCurrentImage);
        }
    }

    /**
     * Nothing happens if PhotoCapture cannot create the target file. The "mobimap_camera_key"
     * preference chooses the path: false sends the system capture intent, and true opens
     * CameraController, both with request code 1 and the same file path.
     */
    private void startCamera() {
        Common.hideSoftKeyboard(getActivity());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = mPhotoCapture.dispatchTakePicture("StarPop");
        if (photoFile != null) {
            Boolean aBoolean = UtilHelper.getSharePref("mobimap_camera_key", Boolean.class);
            if (!aBoolean) {
                Uri imageUri;
                // From API 24 a file URI cannot be handed to another app. A FileProvider content
                // URI with the package name plus ".provider" authority is used, and read/write
                // access is granted to each activity that can handle the capture intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                    List<ResolveInfo> resInfoList =
                            getActivity().getPackageManager()
                                    .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext()
                                .grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else {
                    imageUri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 1);
            } else {
                CameraController.getInstance()
                        .setFilePath(photoFile.getPath())
                        .saveFile(true)
                        .openCameraStream(this, 1);
            }
        }
    }


    public void setDisableEdit(boolean disableEdit) {
        isDisableEdit = disableEdit;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public abstract int getLayoutRes();

    public abstract void setData(T data);

    public void setCodeName(String codeName) {
        this.mCodeName = codeName;
    }

    /**
     * Spreads cache keys by step: step 1, position 5 gives 105. Keys stay distinct across steps
     * only while positions are below 100.
     */
    private int getKeyFromPosition(int position) {
        return position + stepNumber * 100;
    }

    public abstract RecyclerView getRecycleView();

    /**
     * Rows whose status is true are skipped. An unchecked EvaluateQualityItem with no filled
     * "danhgia" image makes the result false. Other row types never fail the check, and an empty
     * list returns true.
     */
    public boolean checkDataAvailable() {
        for (BaseAdapterModel baseAdapterModel : mList) {
            if (baseAdapterModel.getStatus()) {
                continue;
            }

            if (baseAdapterModel instanceof EvaluateQualityItem) {
                EvaluateQualityItem itemModel = (EvaluateQualityItem) baseAdapterModel;
                if (itemModel.getStatus()) {
                    continue;
                }
                if (isImageLocalEmpty(itemModel.getImages())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null list counts as empty. Otherwise the result is true only if some "danhgia" entry has
     * key, link and path all empty, so a list with no "danhgia" entry at all returns false.
     */
    private boolean isImageLocalEmpty(ArrayList<ImageBase> images) {
        if (images == null) {
            return true;
        }
        boolean isHasImageEmpty = false;
        for (ImageBase imageBase : images) {
            if (imageBase.getLabel().equalsIgnoreCase("danhgia")) {
                if (TextUtils.isEmpty(imageBase.getKeyFile()) &&
                        TextUtils.isEmpty(imageBase.getLink())
                        && TextUtils.isEmpty(imageBase.getPath())) {
                    isHasImageEmpty = true;
                }
            }
        }

        return isHasImageEmpty;
    }
}
