/*
 * Shows one step's list of items in a RecyclerView, where each row holds image slots, and handles
 * removing, viewing and capturing the photos in those slots. The host must call setDataStep (and
 * setDisable and setToken) before onCreate, because onCreate builds the adapter and the photo
 * helper only then, and onViewCreated attaches the adapter only if it exists. Adding an image
 * stores the row, slot and slot holder in fields, asks for camera permission if needed and starts
 * a camera. onActivityResult then reads those fields to stamp the photo with location and time on
 * a worker thread, replace the slot's ImageBase and redraw it. The same data1 list is handed to
 * the adapter and edited in place by these handlers.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renlaria.mcamera.CameraController;

import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.File;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.PhotoCapture;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity;
import v2.rad.inf.mobimap.import_peripheral.core_step.adapter.PeripheralMaintenanceUiItemAdapter;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnImageHandelImage;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailStepModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemHandleImageViewHolder;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemWithImageViewHolder;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.ImageUtils;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Subclasses still supply getLayoutResource and getToolName; the tool name is passed to the photo
 * helper when a capture starts.
 */
public abstract class BasePeripheralDetailStepFragment extends BasePeripheralFragment implements OnImageHandelImage {
    @BindView(R.id.rc_list)
    RecyclerView rcView;
    protected PeripheralDetailStepModel dataStep;
    /**
     * Stays empty until setCodeName is called; it is passed to the photo helper with slashes
     * swapped for '@', and is drawn onto captured images as is.
     */
    protected String mCodeName = "";
    /**
     * Read only in onCreate, so changing it later does not reach the adapter.
     */
    private boolean disable;
    protected List mListData;
    protected PeripheralMaintenanceUiItemAdapter mAdapter;

    /**
     * These four fields describe the pending capture: onAddImage sets the position fields and
     * onActivityResult reads them, so a second add before a result arrives overwrites the first
     * target. mPhotoCapture exists only when onCreate found step data.
     */
    PhotoCapture mPhotoCapture;
    int parentPosition;
    ItemHandleImageViewHolder itemHandleImageViewHolder;
    private int positionImage;

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is null when no step data was set, and the list is then left without an
        // adapter.
        if (mAdapter != null) {
            rcView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rcView.setAdapter(mAdapter);
            // Keeps up to one cached view per item, so rows that scroll off and back are reused
            // without rebinding.
            rcView.setItemViewCacheSize(mAdapter.getItemCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without step data there is no adapter, no callback registration and no photo helper.
        if (dataStep != null && dataStep.data1 != null) {
            mListData = dataStep.data1;
            mAdapter = new PeripheralMaintenanceUiItemAdapter<>(mListData, token, getActivity());
            mAdapter.setDisable(disable);
            // Routes every slot's remove, view and add events to this fragment.
            mAdapter.setOnChoiceImageListener(this);
            mPhotoCapture = new PhotoCapture();
        }
    }

    public List getData() {
        return mListData;
    }

    @Override
    public void setDataEachPage(Object stepModel) {
        // Only the first step model is kept; later calls, and arguments of any other type, are
        // ignored.
        if (dataStep == null && stepModel instanceof PeripheralDetailStepModel) {
            dataStep = (PeripheralDetailStepModel) stepModel;
        }
    }

    @Override
    public void onRemoveImage(int parentPosition, int positionImage) {
        // Finds the row's holder first and then the slot's holder inside that row's nested
        // RecyclerView.
        RecyclerView.ViewHolder parentHolder = rcView.findViewHolderForAdapterPosition(parentPosition);
        ItemWithImageViewHolder parent = (ItemWithImageViewHolder) parentHolder;
        ItemHandleImageViewHolder details = (ItemHandleImageViewHolder) parent.recyclerView.findViewHolderForAdapterPosition(positionImage);

        // Clears the link and path on the existing object in place and writes the same object back
        // into the row.
        ImageBase imageBase = (ImageBase) dataStep.data1.get(parentPosition).getImages().get(positionImage);
        imageBase.setLink("");
        imageBase.setPath("");
        dataStep.data1.get(parentPosition).getImages().set(positionImage, imageBase);
        // Cancels any pending Glide load before the slot is redrawn with no image, so a late load
        // cannot repaint it.
        Glide.with(getActivity()).clear(details.imgViewImage);
        ImageUtils.setImageToViewFromFileOrUrl(details.imgAddImage, details.imgViewImage, null, details.imgCancelImage, "", getActivity());
    }

    @Override
    public void onViewImage(int parentPosition, int positionImage) {
        String link;
        // Does nothing while the fragment is detached.
        if (getActivity() != null) {
            try {
                ImageBase imageBase = (ImageBase) dataStep.data1.get(parentPosition).getImages().get(positionImage);
                if (imageBase != null) {
                    // A non-empty local path wins; otherwise getLink(1) is used.
                    if (TextUtils.isEmpty(imageBase.getPath())) {
                        link = imageBase.getLink(1);
                    } else {
                        link = imageBase.getPath();
                    }
                    // The literal text "null" counts as missing, the same as an empty string.
                    if (!TextUtils.isEmpty(link) && !link.equalsIgnoreCase("null")) {
                        Common.viewImageNew(getActivity(), link, token);
                    } else {
                        Toast.makeText(getActivity(), UtilHelper.getStringRes(R.string.mgs_image_not_available), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as a bad position or a cast error, shows the same message as a
                // missing image.
                Toast.makeText(getActivity(), UtilHelper.getStringRes(R.string.mgs_image_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setCodeName(String code) {
        mCodeName = code;
    }

    @Override
    public void onAddImage(int parentPosition, int positionImage, ItemHandleImageViewHolder itemHandleImageViewHolder) {
        // Stored because the camera result arrives later in onActivityResult, which carries only
        // the request code.
        this.parentPosition = parentPosition;
        this.positionImage = positionImage;
        this.itemHandleImageViewHolder = itemHandleImageViewHolder;

        // Camera permission is requested at runtime only from API 23; below that it is granted at
        // install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The answer comes back in onRequestPermissionsResult under the same code 999; a
                // denial simply ends the flow.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 999);
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        Common.hideSoftKeyboard(getActivity());

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String code = mCodeName.replaceAll("/", "@");

        File fileImage=mPhotoCapture.dispatchTakePicture(getToolName(), code);

        // When the helper returns no file, no camera is started.
        if (fileImage != null) {
            // Use the system camera app unless the in-app camera is enabled in preferences
            if (!Boolean.valueOf(UtilHelper.getSharePref("mobimap_camera_key", Boolean.class))) {
                Uri photoURI;
                // From API 24, file URIs cannot be shared with another app, so a FileProvider
                // content URI is used. Every activity that can handle the intent is granted read
                // and write access so the camera app can write the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", fileImage);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    photoURI = Uri.fromFile(fileImage);
                }
                // With EXTRA_OUTPUT set, the camera writes into the file and the result reads it
                // back through mPhotoCapture's current path rather than from the returned intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                // The in-app camera writes to the same file and reports back under the same
                // request code.
                CameraController.getInstance()
                        .setFilePath(fileImage.getPath())
                        .saveFile(true)
                        .openCameraStream(this, REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which arrives when the request is interrupted, is treated as not
        // granted.
        if (requestCode == 999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Both camera routes report under this code.
     */
    static final int REQUEST_CAMERA = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures and other request codes are ignored, and the file is left as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            if (rcView != null && getActivity() != null && mPhotoCapture != null && mPhotoCapture.getCurrentPhotoPath() != null) {
                // Copied to a local so the worker redraws the holder that was stored when the add
                // began.
                ItemHandleImageViewHolder imageBaseViewHolder = itemHandleImageViewHolder;

                GpsHelper gpsHelper = GpsHelper.getInstance();

                // Without a location the photo is discarded: the file is deleted, the path is
                // cleared and the slot keeps its old image.
                if (gpsHelper.canGetLocation()) {
                    Location location = gpsHelper.getLocation();
                    // A non-cancellable dialog blocks input while the worker runs; it is not shown
                    // if the activity is finishing.
                    ProgressDialog dialog = new ProgressDialog(getActivity());
                    dialog.setCancelable(false);
                    dialog.setMessage("Please wait...");
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }

                    // The activity is captured here because getActivity() can return null after a
                    // detach during the background work.
                    Activity activity = getActivity();
                    // Resizing and drawing run off the UI thread, and the model list is also
                    // modified on this thread.
                    Thread thread = new Thread(() -> {
                        ImageUtils.resizeAndDrawDateTimeToImage(activity, mPhotoCapture.getCurrentPhotoPath(),
                                location, mCodeName);
                        ImageBase imageBase = (ImageBase) dataStep.data1.get(parentPosition).getImages().get(positionImage);
                        // The new object keeps the old label, empties the two middle fields and
                        // carries the captured file path.
                        ImageBase image = new ImageBase(imageBase.getLabel(), "", "", mPhotoCapture.getCurrentPhotoPath());

                        dataStep.data1.get(parentPosition).getImages().set(positionImage, image);

                        // View updates must run on the UI thread.
                        activity.runOnUiThread(() -> {
                            // The redraw is skipped for a destroyed activity, but the model has
                            // already been updated.
                            if (!activity.isDestroyed()) {
                                ImageUtils.setImageToViewFromFileOrUrl(imageBaseViewHolder.imgAddImage, imageBaseViewHolder.imgViewImage, image, imageBaseViewHolder.imgCancelImage, token, activity);
                            }

                            // Clearing the path makes a later result that has no new capture fail
                            // the path check above.
                            mPhotoCapture.setCurrentPhotoPath(null);
                            // The dialog may never have been shown if the activity was finishing.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                    });
                    thread.start();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.title_open_gps_settings)
                            .setMessage(R.string.msg_open_location)
                            .setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
                                dialog.dismiss();
                                // Opens the system location settings; the user must then take the
                                // photo again.
                                getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            })
                            .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            });
                    builder.create().show();
                    // A failed delete is only logged, and the path is still cleared unless an
                    // exception is thrown.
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


    private PeripheralDetailStepModel getDataFromStep() {
        return dataStep;
    }

    /**
     * Returns null when the host is not a BasePeripheralMaintenanceActivity.
     */
    protected PeripheralMaintenanceModel getMaintenanceModel() {
        if (getActivity() instanceof BasePeripheralMaintenanceActivity) {
            return ((BasePeripheralMaintenanceActivity) getActivity()).getMaintenanceModel();
        }
        return null;
    }

    /**
     * For example, "Cable" becomes "PeripheralControlCable" when isKSNV is true and
     * "PeripheralCable" when it is false or there is no model.
     */
    protected String formatToolName(String nameTool) {
        boolean isKSNV = getMaintenanceModel() != null && getMaintenanceModel().isKSNV();

        return (isKSNV ? "PeripheralControl" : "Peripheral") + nameTool;
    }
}
