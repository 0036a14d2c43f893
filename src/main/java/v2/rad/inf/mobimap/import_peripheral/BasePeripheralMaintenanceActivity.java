/*
 * Runs a multi-step peripheral maintenance checklist screen. Launch extras set the model,
 * review-only mode and peripheral kind, and a presenter chosen by kind loads the checklist once an
 * image-storage token arrives. Each step is then shown as a fragment pushed onto the back stack.
 * indexPage is state shared by next/back navigation, fragment tags, titles and image checks, so it
 * must stay in step with the back stack. Uploading asks for confirmation, checks that the device
 * is near the target and that required images are present, then hands mResult to an upload
 * presenter whose callbacks drive a progress dialog. Leaving may update checklist status or open
 * the peripheral control list before the screen finishes.
 */
package v2.rad.inf.mobimap.import_peripheral;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;
import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralFragment;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailStepModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralMaintenanceUiItemModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralDetailPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralUploadDataPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralDetailView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralUploadView;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableDetailActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelDetailActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class BasePeripheralMaintenanceActivity extends BaseGetTokenIStorageActivity implements PeripheralDetailView,PeripheralUploadView {

    /**
     * Elapsed-realtime time of the last click that isDoubleClick accepted. It is updated only for
     * accepted clicks.
     */
    public long lastClickMillis;
    @BindView(R.id.toolbar_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_next)
    protected ImageView mImgNext;
    @BindView(R.id.btn_prev)
    protected ImageView mImgPrev;
    @BindView(R.id.btn_close)
    protected ImageView mImageClose;
    @BindView(R.id.actPeripheral_containerBottom)
    protected LinearLayout llBottomContainer;
    @BindView(R.id.actPeripheral_btnUpdateNow)
    Button btnUpdateNow;
    @BindView(R.id.actPeripheral_btnUpdateLater)
    Button btnUpdateLater;
    protected PeripheralMaintenanceModel maintenanceModel;
    protected PeripheralDetailPresenter mPresenter;
    protected PeripheralDetailModel mResult;
    protected PeripheralDetailObject detailObject;
    protected String imageToken;
    /**
     * Zero-based index into mResult.data of the step on screen. onBackNext increments it and
     * onBackPressed decrements it, and fragment tags and titles are derived from it.
     */
    protected int indexPage = 0;//first page
    protected boolean disable = false; // false:enable activity for do sth | true:review only
    /**
     * Index of the last step, not a count of steps: with 2, steps 0, 1 and 2 exist, and the
     * last-page controls appear at index 2.
     */
    protected int END_PAGE = 2;
    protected ProgressDialog progress;
    /**
     * Read only by uploadData, as the target location for "cap"/"hambe" when no detailObject was
     * passed.
     */
    protected String location;
    protected ProgressDialogSafe dialogSafe;
    protected PeripheralUploadDataPresenter uploadDataPresenter;
    /**
     * Stays "KSNV" unless the launch intent supplies a non-null kind. It is compared with "KSNV"
     * for navigation after upload, tool name prefix and storage time.
     */
    protected String peripheralKind = "KSNV";
    protected boolean isCreatePeripheralControl = false;

    protected int getLayoutID() {
        return R.layout.activity_peripheral;
    }

    protected int getMaxPage() {
        return END_PAGE;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        maintenanceModel = getIntent().getParcelableExtra("data");
        detailObject = (PeripheralDetailObject) getIntent().getSerializableExtra("object");
        // isAllowUpdate defaults to true, so a missing extra leaves the screen editable (disable
        // false).
        disable = !getIntent().getBooleanExtra("isAllowUpdate", true);
        isCreatePeripheralControl = getIntent().getBooleanExtra("PERIPHERAL_CONTROL_CREATE", false);
        if (getIntent().getStringExtra("peripheralKind") != null) {
            peripheralKind = getIntent().getStringExtra("peripheralKind");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        gpsTracker = GpsHelper.getInstance();
        // peripheralKind is only replaced by a non-null extra, so this branch always runs.
        // getCheckListDetail still guards against a null presenter.
        if (peripheralKind != null) {
            mPresenter = KindOfPeripheralFactory.getPeripheralDetailByKind(peripheralKind, this);
        }
        // getIsActive() is dereferenced here, so the model and its flag must be present. An active
        // ("1") checklist hides the "update later" button.
        if (maintenanceModel.getIsActive().equals("1")) {
            btnUpdateLater.setVisibility(View.GONE);
        } else {
            btnUpdateLater.setVisibility(View.VISIBLE);
        }

        // In creation mode both bottom buttons are relabelled, but they keep their handlers.
        if (isCreatePeripheralControl) {
            btnUpdateNow.setText(UtilHelper.getStringRes(R.string.lbl_create_peripheral_control_now));
            btnUpdateLater.setText(UtilHelper.getStringRes(R.string.lbl_create_peripheral_control_later));
        }
    }

    public String getperipheralKind() {
        return peripheralKind;
    }

    @Override
    protected void initializationTokenIstorage(String accessToken) {
        // The token is stored before loading starts because uploadData later passes imageToken to
        // the upload presenter.
        this.imageToken = accessToken;
        getCheckListDetail();
    }

    public void showAlertQuestionFinish() {
        Common.showDialogTwoButtonNonCancelable(this,
                UtilHelper.getStringRes(R.string.mgs_are_u_sure_exit),
                UtilHelper.getStringRes(R.string.lbl_ok_1),
                (dialog, which) ->
                {
                    // Status is updated only for inactive ("0") checklists. For "cap"/"hambe" the
                    // check-in is updated by detailObject id, and only while mResult.status is
                    // "0". Other types update by checklist id. The screen finishes in every case.
                    if (maintenanceModel.getIsActive().equals("0")) {
                        if (peripheralTypeString().equals("cap") || peripheralTypeString().equals("hambe")) {
                            if (mResult.status.equals("0")) {
                                mPresenter.updateCheckInListStatus(detailObject.getId());
                            }
                        } else {
                            mPresenter.updateCheckListStatus(maintenanceModel.getCheckListID());
                        }
                    }
                    finish();
                },
                UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialog, which) -> {
                });


    }

    public void getCheckListDetail() {
        if (mPresenter != null) {
            // Without a maintain code, "0" is sent in place of the checklist id.
            if (!TextUtils.isEmpty(maintenanceModel.getMaintainCode())) {
                mPresenter.getDetailCheckList(maintenanceModel.getCheckListID(), peripheralTypeString());
            } else {
                mPresenter.getDetailCheckList("0", peripheralTypeString());
            }
        } else {
            Toast.makeText(this, "lỗi dồi", Toast.LENGTH_SHORT).show();
        }

    }

    protected String getParentCode() {
        // A TD name that is empty after trimming, e.g. "  ", falls back to the maintain code.
        // Otherwise the untrimmed TD name is returned.
        return maintenanceModel.getTDName().trim().isEmpty() ? maintenanceModel.getMaintainCode() : maintenanceModel.getTDName();
    }

    @OnClick(R.id.btn_prev)
    public void onBackClick() {
        // Taps within 300 ms of the last accepted tap are ignored, so back and next cannot move
        // two pages at once.
        if (isDoubleClick()) return;
        // show next button again
        hideNextPage(false);
        onBackPressed();
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBackNext() {
        if (isDoubleClick()) return;
        try {
            // Review-only mode advances without any image check.
            if (disable) {
                indexPage = indexPage + 1;
                onNextPage();
            } else {
                // isValidImageData returns true when the step is invalid: a type 1/2 item with
                // status false has an image with neither path nor link. A true result blocks the
                // move.
                if (isValidImageData(mResult.data.get(indexPage).data1)) {
                    Common.showDialog(this, UtilHelper.getStringRes(R.string.mgs_error_image_empty));
                } else {
                    indexPage = indexPage + 1;
                    onNextPage();
                }
            }
        } catch (Exception e) {
            // Reached, for example, when mResult is still null or indexPage has no step in
            // mResult.data.
            Toast.makeText(this, UtilHelper.getStringRes(R.string.mgs_data_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the step index, not a tag. Subclasses map each index to its fragment type.
     */
    protected abstract BasePeripheralFragment createFragmentByTag(int index);

    @Override
    public abstract String getToolName();

    protected void setTitleCurrentPage(String title) {
        mTxtTitle.setText(title);
    }

    protected void hideNextPage(boolean hide) {
        if (hide)
            mImgNext.setVisibility(View.INVISIBLE);
        else
            mImgNext.setVisibility(View.VISIBLE);
    }

    protected void openFragment(String fragmentTag) {
        BasePeripheralFragment fragment = createFragmentByTag(indexPage);
        // The fragment gets the inherited mTokenIstorage, not the imageToken field.
        fragment.setToken(mTokenIstorage);
        // When there is no step at indexPage, no transaction runs and the current fragment and
        // title stay, even though the caller has already changed indexPage.
        if (!UtilHelper.isEmptyValue(mResult.data, indexPage)) {
            PeripheralDetailStepModel stepModel = mResult.data.get(indexPage);
            setTitleCurrentPage(stepModel.SubTitle);
            fragment.setCodeName(getParentCode());
            fragment.setDataStep(stepModel);

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentTag);
            // Each step, including step 0, is added to the back stack, so onBackPressed can pop
            // exactly one step per back press.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    protected String getFragmentTag(int index) {
        // Index 0 gives "FRAGMENT_STEP_0", the tag onBackPressed looks up to detect the first
        // step.
        return String.format("FRAGMENT_STEP_%s", index);
    }

    protected void onNextPage() {
        Common.hideSoftKeyboard(this);
        // show/hide submit button, next button
        hideNextPage(indexPage == getMaxPage());
        // Only exact equality counts as the last page. With getMaxPage() 2, the submit controls
        // appear when indexPage becomes 2.
        if (indexPage == getMaxPage()) {
            if (disable) {
                mImageClose.setVisibility(View.VISIBLE);
            } else {
                llBottomContainer.setVisibility(View.VISIBLE);
            }
        }

        // open Fragment
        openFragment(getFragmentTag(indexPage));
    }

    private PeripheralDetailStepModel getCurrentStepByIndexPage() {
        if (!UtilHelper.isEmptyValue(mResult.data, indexPage)) {
            return mResult.data.get(indexPage);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Going back always leaves the last page, so its close and submit controls are hidden
        // before anything else.
        mImageClose.setVisibility(View.GONE);
        llBottomContainer.setVisibility(View.GONE);
        Common.hideSoftKeyboard(this);
        // On the first step, back asks to exit instead of popping, which would otherwise leave an
        // empty container.
        BasePeripheralDetailStepFragment fragment = (BasePeripheralDetailStepFragment) getFragmentManager().findFragmentByTag(getFragmentTag(0));
        if (fragment != null && fragment.isVisible()) {
            showAlertQuestionFinish();
            return;
        }
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // indexPage is decremented before the title lookup so that getCurrentStepByIndexPage
            // reads the step being returned to.
            indexPage = indexPage - 1;
            getFragmentManager().popBackStack();
            //change title current page
            PeripheralDetailStepModel currentStep = getCurrentStepByIndexPage();
            setTitleCurrentPage(currentStep != null ? currentStep.SubTitle : "");
        } else {//pop stack when stack = 0
            // The stack is empty only when no step was ever shown. The screen is then left with
            // tab 1 for active checklists and tab 0 otherwise.
            directAfterUploadSuccess(maintenanceModel.getIsActive().equals("1") ? 1 : 0);
        }
    }

    protected void directAfterUploadSuccess(int tabPos) {
        // Maps the type to a filter: "manchon" gives 1, "tucap" gives 2, and any other type keeps
        // -1, which opens nothing.
        int selectFilter = -1;
        switch (peripheralTypeString()) {
            case "manchon":
                selectFilter = 1;
                break;
            case "tucap":
                selectFilter = 2;
                break;
        }

        // The control list opens only for kind "KSNV". FLAG_ACTIVITY_NO_HISTORY keeps it off the
        // history stack, and this screen finishes either way.
        if (selectFilter > 0 && peripheralKind.equals("KSNV")) {
            Intent intent = new Intent(this, PeripheralControlActivity.class);
            intent.putExtra("selectFilter", selectFilter);
            intent.putExtra("filterTab", tabPos);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Returns true when the last step has an item without an image. When an earlier step has a
     * failure, the failed items of the last step are checked instead.
     */
    protected boolean inValidImageGeneral() {
        // The step at index getMaxPage() must exist in mResult.data, or the get throws.
        if (isSwitchHasError()) {
            if (isValidImageData(mResult.data.get(getMaxPage()).data1)) {
                return true;
            }
        } else if (isEmptyImageWithEndStep(mResult.data.get(getMaxPage()).data1)) {
            return true;
        }
        return false;
    }

    protected boolean isSwitchHasError() {
        List<PeripheralDetailStepModel> dataStep = new ArrayList<>();
        // Copies every step except the last. With 3 steps, steps 0 and 1 are checked. With an
        // empty list the bound is -1 and the result is false.
        for (int i = 0; i < mResult.data.size() - 1; i++) {
            dataStep.add(mResult.data.get(i));
        }
        for (PeripheralDetailStepModel model : dataStep) {
            for (PeripheralMaintenanceUiItemModel item : model.data1) {
                if (item.getType() == 1 || item.getType() == 2) {
                    if (!item.getStatus()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected boolean isValidImageData(List<PeripheralMaintenanceUiItemModel> data) {
        // Despite its name, this returns true for invalid data. Items without images, or whose
        // status is true, never fail.
        for (PeripheralMaintenanceUiItemModel item : data) {
            if (item.getType() == 1 || item.getType() == 2) {
                if (!item.getStatus()) {
                    for (ImageBase image : item.getImages()) {
                        // A local path is preferred, and the uploaded link is used only when the
                        // path is empty.
                        String imagePath = (TextUtils.isEmpty(image.getPath()) ? image.getLink() : image.getPath());
                        if (TextUtils.isEmpty(imagePath)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Checks the opposite selection from isValidImageData and returns true when a selected item
     * has an image with neither path nor link. It is used for the last step when no earlier step
     * failed.
     */
    public boolean isEmptyImageWithEndStep(List<PeripheralMaintenanceUiItemModel> data) {
        for (PeripheralMaintenanceUiItemModel item : data) {
            if (item.getType() == 1 || item.getType() == 2) {
                // type 1 items are only checked when their status is set
                if (item.getType() == 2 || item.getStatus()) {
                    for (ImageBase image : item.getImages()) {
                        String imagePath = (TextUtils.isEmpty(image.getPath()) ? image.getLink() : image.getPath());
                        if (TextUtils.isEmpty(imagePath)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean invalidData() {
        // The dialog is shown here, so callers only need to stop when this returns true.
        if (inValidImageGeneral()) {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.mgs_error_image_empty));
            return true;
        }
        return false;
    }

    public boolean isDoubleClick() {
        // elapsedRealtime is unaffected by wall-clock changes. Clicks at 1000 and 1200 ms give a
        // double click, and a click at 1400 ms is accepted because 400 ms have passed since 1000.
        long lastClick = SystemClock.elapsedRealtime();
        if (lastClick - lastClickMillis > 300) {
            lastClickMillis = lastClick;
            return false;
        }
        return true;
    }

    public void uploadData() {
        // The default target is the model's stored location.
        LatLng currentLocation = Common.convertLatLng(maintenanceModel.getObjLatLng());
        String id = null;
        // Uses the model's own type, while the rest of the class uses peripheralTypeString().
        if (maintenanceModel.getType().equals("cap") || maintenanceModel.getType().equals("hambe")) {
            if (detailObject == null) {
                currentLocation = Common.convertLatLng(location);
                // Without a detail object, the current location field becomes the target and is
                // written back into the model before upload.
                maintenanceModel.setObjLatLng(location);
            } else {
                id = detailObject.getId();
                currentLocation = Common.convertLatLng(detailObject.getLocation());
            }
        }
        // Copied into effectively final locals so the anonymous listener can read them.
        LatLng finalCurrentLocation = currentLocation;
        String finalId = id;

        Common.showDialogTwoButtonNonCancelable(this,
                UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload),
                UtilHelper.getStringRes(R.string.lbl_upload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uploading only continues when the device's current location is judged
                        // near the target. Otherwise a distance dialog is shown.
                        if (UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()), finalCurrentLocation)) {
                            if (!invalidData()) {
                                // A new upload presenter is built on each confirmed upload, using
                                // the current kind and storage version.
                                uploadDataPresenter = KindOfPeripheralFactory.getUploadPresenter(getperipheralKind(), maintenanceModel, BasePeripheralMaintenanceActivity.this,initIStorageVersion());
                                if (isCreatePeripheralControl) {
                                    // Creation mode sends object type "4" for "hambe" and "2" for
                                    // every other type.
                                    String objectTypeID = peripheralTypeString().equals("hambe") ? "4" : "2";
                                    uploadDataPresenter.onCreatingPeripheralControl(imageToken,mResult,maintenanceModel.getTDName(), objectTypeID, getToolName());
                                } else {
                                    // Cable and tunnel screens upload against the detail object
                                    // id, which is null when no object was passed. Other screens
                                    // upload against the checklist id.
                                    if (BasePeripheralMaintenanceActivity.this instanceof PeripheralCableDetailActivity || BasePeripheralMaintenanceActivity.this instanceof PeripheralTunnelDetailActivity) {
                                        uploadDataPresenter.onUploadObjectInChecklistMaintenance(imageToken, mResult, finalId, getToolName());
                                    } else {
                                        uploadDataPresenter.onUploadChecklistMaintenance(imageToken, mResult, maintenanceModel.getCheckListID(), getToolName());
                                    }
                                }

                            }

                        } else {
                            Common.showDialog(BasePeripheralMaintenanceActivity.this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                        }
                    }
                },
                UtilHelper.getStringRes(R.string.lbl_cancel_vn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });


    }

    @Override
    public void loadDetailChecklistStart() {
        // A new dialog is created on every load start. loadDetailChecklistCompleted dismisses the
        // most recent one.
        dialogSafe = new ProgressDialogSafe(this);
        dialogSafe.setCancelable(false);
        dialogSafe.setTitle("Thông báo");
        dialogSafe.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
        dialogSafe.show();
    }

    @Override
    public void loadDetailChecklistSuccessful(PeripheralDetailModel result) {
        // A result with null data is treated as a failure: a dialog is shown and the screen
        // finishes on OK.
        if (result.data != null) {
            mResult = result;
            openFragment(getFragmentTag(indexPage));

        } else {
            Common.showDialog(this, "Lấy thông tin thất bại", "ok", (dialog, which) -> finish());
        }

    }

    @Override
    public void loadDetailChecklistFailed(String message) {
        // The screen is closed after the message is acknowledged, since no step can be shown.
        Common.showDialog(this, message, "ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

    }

    @Override
    public void loadDetailChecklistCompleted() {
        if (dialogSafe != null) {
            dialogSafe.dismiss();
        }
    }

    protected ProgressDialog getProcessDialog() {
        // Created lazily and cached, so the maximum is fixed by the image count at first use until
        // onUploadComplete clears it.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
            int max = getCurrentImageSendToServer();
            // With no local images, the dialog keeps its default indeterminate style.
            if (max > 0) {
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setMax(max);
            }
        }
        return progress;
    }

    protected int getCurrentImageSendToServer() {
        int countImage = 0;
        List<PeripheralDetailStepModel> dataStep = new ArrayList<>();
        // Copies every step, including the last. Only images with a non-empty local path are
        // counted, so link-only images add nothing. For example, 3 paths plus 1 link give 3.
        for (int i = 0; i < mResult.data.size(); i++) {
            dataStep.add(mResult.data.get(i));
        }
        for (PeripheralDetailStepModel model : dataStep) {
            for (PeripheralMaintenanceUiItemModel item : model.data1) {
                if (item.getType() == 1 || item.getType() == 2) {
                    for (ImageBase imageBase : item.getImages()) {
                        if (imageBase.getPath() != null && !imageBase.getPath().isEmpty()) countImage++;
                    }
                }
            }
        }

        return countImage;

    }

    /**
     * Number of upload steps reported so far. It is the next progress value.
     */
    int progresss = 0;

    @Override
    public void onUploadComplete() {
        // getProcessDialog() builds a dialog if none exists. The reset happens only while the
        // dialog is showing, so the next upload recounts images.
        if (getProcessDialog().isShowing()) {
            getProcessDialog().dismiss();
            progress = null;
            progresss = 0;

        }
    }

    @Override
    public void onUploadError(String error) {
        Common.showDialog(this, error);
    }

    @Override
    public void onUploadSuccess(String message) {
        Common.showDialog(this, message, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                directAfterUploadSuccess(1);
            }
        });
    }

    @Override
    public void onUpdateWithStep() {
        if (getProcessDialog() != null) {
            // Progress is set before incrementing, so the first step shows 0 and after n steps the
            // bar shows n - 1. getProcessDialog() never returns null.
            getProcessDialog().setProgress(progresss);
            progresss++;
        }

    }

    @Override
    public void onStartUpload() {
        // Guards against showing the same dialog twice when uploads restart.
        if (!getProcessDialog().isShowing()) {
            getProcessDialog().show();
        }
    }

    @Override
    protected void onResume() {
        // The GPS check runs on every resume, before the base class resumes.
        enableCheckGPS();
        super.onResume();
    }

    protected String getCurrentLocation() {
        // Returns null when GPS is unavailable, and "0,0" coordinates when GPS is available but
        // has no fix yet.
        if (gpsTracker.canGetLocation()) {
            Location gps = gpsTracker.getLocation();
            LatLng currentLocation = new LatLng(0, 0);
            if (gps != null) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                currentLocation = new LatLng(latitude, longitude);
            }
            return Common.convertLatlngToString(currentLocation);
        } else {
            return null;
        }
    }

    GpsHelper gpsTracker;

    public PeripheralMaintenanceModel getMaintenanceModel() {
        return maintenanceModel;
    }


    protected abstract String peripheralTypeString();

    protected String formatToolName(String toolName) {
        // With kind "KSNV", toolName "Abc" becomes "PeripheralControlAbc". Any other kind gives
        // "PeripheralAbc".
        boolean isPeriControl = peripheralKind.equals("KSNV");
        return (isPeriControl ? "PeripheralControl" : "Peripheral") + toolName;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Kind "KSNV" passes 360 (6 * 60) and any other kind passes 720 (12 * 60).
        return CoreUtilHelper.getCheckIStorageTime(peripheralKind.equals("KSNV") ? 6 * 60 : 12 * 60);
    }
}
