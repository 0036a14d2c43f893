/*
 * Shows a map of previously imported electric poles, with a bottom-sheet menu fragment that
 * displays the detail of a tapped or dragged pole. Setup starts only when the base class hands
 * over a non-empty token: views, bottom sheet and menu fragment are built, the map fragment is
 * attached, and a presenter is created that reports back through the view interface. A tap on a
 * pole asks the presenter for its detail, and the result fades the sheet in with that detail. A
 * drag does the same, but first keeps the moved pole so its new coordinates replace the loaded
 * ones. The confirm text view toggles between locking a location, which loads nearby poles, and
 * unlocking it; after a delete or update the menu fragment is rebuilt and nearby poles are
 * reloaded.
 */
package v2.rad.inf.mobimap.import_epole.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fpt.inf.rad.core.custom.ChangeMapTypeView;
import fpt.inf.rad.core.custom.SnackbarView;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallBackState;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackEPoleMove;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackLockMarker;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackSelected;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackShowDetailListener;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapInitListener;
import v2.rad.inf.mobimap.import_epole.map.callback.OnMapCameraIdleListener;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.presenter.ElectricPoleHistoryPresenter;
import v2.rad.inf.mobimap.import_epole.view.callback.EPoleMenuDetailStateListener;
import v2.rad.inf.mobimap.import_epole.view.callback.ElectricPoleHistoryActivityView;
import v2.rad.inf.mobimap.import_epole.view.fragment.ImportEPoleMenuFragment;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Receives callbacks from the map fragment, the menu fragment, the presenter and the bottom sheet.
 * importEpoleMenuFragment, mMap, regionSelected and districtSelected are inherited from
 * BaseElectricPoleActivity and shared with it.
 */
public class ImportElectricPoleHistoryActivity extends BaseElectricPoleActivity implements ElectricPoleHistoryActivityView,
        EPoleMapInitListener, EPoleMapCallbackShowDetailListener, EPoleMenuDetailStateListener, EPoleMapCallBackState,
        EPoleMapCallbackEPoleMove, OnMapCameraIdleListener, ImportEPoleMenuFragment.OnDeletedElectricPoleListener, ImportEPoleMenuFragment.OnUpdateElectricPoleListener,
        EPoleMapCallbackSelected, EPoleMapCallbackLockMarker {

    @BindView(R.id.actEPoleHistory_flBranchsButton)
    public FloatingActionButton showBranchesButton;


    @BindView(R.id.actEPoleHistory_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.actEPoleHistory_mainContainer)
    public RelativeLayout llMainLayout;

    @BindView(R.id.actEPoleHistory_frame_container)
    public FrameLayout mContainer;


    @BindView(R.id.actEPoleHistory_tvTitleToolbar)
    public TextView tvTitle;
    @BindView(R.id.actEPoleHistory_tvShowEPoles)
    TextView tvShowEPole;
    @BindView(R.id.actHistoryEPole_vFooter)
    View vFooter;
    @BindView(R.id.actEPoleHistory_fbCurrentLocationButton)
    FloatingActionButton btnShowCurrentLocation;

    @BindView(R.id.actImportEPoleHistory_fbShowBottomOption)
    FloatingActionButton actImportEPoleHistory_fbShowBottomOption;

    @BindView(R.id.actEPoleHistory_mainContainerMap)
    FrameLayout flMap;

    @BindView(R.id.actEPoleHistory_fbChangeType)
    ChangeMapTypeView actImportEPole_fbChangeType;
    @BindView(R.id.actImportEPoleHistory_snvOption)
    SnackbarView actImportEPoleHistory_snvOption;

    /**
     * Behaviour of mContainer, created in initView and handed to every new menu fragment, which
     * also receives its state changes.
     */
    BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected int setContentView() {
        return R.layout.activity_import_epole_history;
    }

    /**
     * Null until initializationTokenIstorage gets a non-empty token, so pole clicks and drags
     * depend on that having happened first.
     */
    private ElectricPoleHistoryPresenter mPresenter;
    private ProgressDialogSafe mProgressDialog;
    /**
     * Created on the first showLoading and reused afterwards; it is not cancelable, so the user
     * waits until the presenter calls hideLoading.
     */
    private ProgressDialog progress;
    /**
     * True between selectedLocation and unSelectLocation; onShowEPole reads it to choose between
     * locking and unlocking.
     */
    private boolean isBlockLocation = false;
    private final String TAG_FRAGMENT_INFO = "info_fragment";
    private final String TAG_FRAGMENT_REGIONS = "regions_fragment";
    /**
     * Set by onEPoleMovingEnd; a loaded detail with the same code takes its coordinates instead of
     * its own.
     */
    private ElectricPoleV2Model ePoleSelectedChangeLocation;

    @Override
    protected void showButtonUpdateLocation(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tvShowEPole.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bound view right after super.onCreate, so the view fields must already be bound
        // by then.
        actImportEPoleHistory_fbShowBottomOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomOption();
            }
        });
    }

    @Override
    protected void initializationTokenIstorage(String mToken) {
        super.initializationTokenIstorage(mToken);
        // With a null or empty token nothing below runs, leaving no map, menu fragment or
        // presenter for later callbacks.
        if (!TextUtils.isEmpty(mToken)) {
            initView();
            initMap();
            // The presenter gets the storage version from initIStorageVersion;
            // setLoadDataCallbackView routes loading, success and failure back to this activity.
            mPresenter = new ElectricPoleHistoryPresenter(initIStorageVersion());
            mPresenter.setLoadDataCallbackView(this);

        }
    }

    /**
     * Builds a new menu fragment on every call, replacing whatever sits in the sheet container, so
     * a call after a delete or update drops the old fragment's state. commit() is asynchronous, so
     * the behaviour and listener are set on the instance before it attaches.
     */
    private void initPageImportData() {
        importEpoleMenuFragment = new ImportEPoleMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.actEPoleHistory_frame_container, importEpoleMenuFragment, TAG_FRAGMENT_INFO).commit();
        importEpoleMenuFragment.setBehavior(bottomSheetBehavior);
        importEpoleMenuFragment.setStateListener(this);
    }

    /**
     * Only the listeners needed before the map is ready are set here; the rest are set in
     * onEPoleMapInitSuccessful.
     */
    private void initMap() {
        mMap = new ImportEPoleMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.actEPoleHistory_map, mMap).commit();
        mMap.setePoleInitListener(this);
        mMap.setMapCallBackState(this);
        mMap.setOnMapCameraIdleListener(this);
        mMap.setEPoleMapCallbackSelected(this);
    }

    @Override
    public void onEPoleMapInitFailed(String message) {

    }

    @Override
    public void onEPoleSelected(int position, ElectricPoleV2Model model) {
        // Passes the position and pole name to the menu fragment; ignored until that fragment
        // exists.
        if (importEpoleMenuFragment != null) {
            importEpoleMenuFragment.updateNameEPoleRelative(position, model.getName());
        }
    }

    @Override
    public void onEPoleDeleted(int position, ElectricPoleV2Model model) {
        // Same as onEPoleSelected, but for removal.
        if (importEpoleMenuFragment != null) {
            importEpoleMenuFragment.removeEPoleRelative(position, model.getName());
        }
    }


    private void initView() {
        // Starts disabled; onMapCameraIdle enables it once the camera settles, so a location
        // cannot be confirmed before the map has a position. A missing "title" extra leaves the
        // title empty.
        tvShowEPole.setEnabled(false);
        String mNameStreet = getIntent().getStringExtra("title");
        tvTitle.setText(mNameStreet);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        //init bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(mContainer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Sheet state changes are dropped while no menu fragment exists.
                if (importEpoleMenuFragment != null) {
                    importEpoleMenuFragment.onBottomStateChange(newState);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        initPageImportData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it gets the same
        // close-detail-or-confirm-exit handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEPoleMapInitSuccessful() {
        if (mMap != null) {
            // The click type SHOW_DETAIL_E_POLE_STATE is set again by openChoiseDetailEPole and
            // after a delete or update, so all of these places must agree on the value.
            mMap.setTypeMap(ImportEPoleMapFragment.HISTORY_MAP);
            mMap.setEPoleTypeClick(ImportEPoleMapFragment.SHOW_DETAIL_E_POLE_STATE);
            mMap.setDetailListener(this);
            mMap.setCallbackEPoleMove(this);
            mMap.setMapCallBackState(this);
            mMap.setLockMarkerListener(this);

            // The map-type switcher needs the GoogleMap, which is only read once the map reports
            // successful init.
            actImportEPole_fbChangeType.setRootAttachView(flMap);
            actImportEPole_fbChangeType.setGoogleMap(mMap.getGoogleMap());

        }
    }

    @Override
    public void onLostSession(String message) {
        // Shows the re-login dialog with the server message.
        Common.showDialogReLogin(this, message);
    }


    @Override
    public void onEPoleClick(String code) {
        // A null or empty code is ignored. setUpdate(false) marks the detail as viewing only,
        // whereas onEPoleMovingEnd passes true.
        if (!TextUtils.isEmpty(code)) {
            importEpoleMenuFragment.setUpdate(false);
            mPresenter.getDetailElectricPoleV3(code);
        }
    }

    @Override
    public void onClickItSelf() {
        // A tap on the already selected pole reopens the detail popup without fetching it again.
        importEpoleMenuFragment.popupOpenDetailEPole();
    }

    @Override
    public void onMenuOpen() {

    }

    @Override
    public void onMenuClose(boolean isOpenChoice) {
        // When closed without a choice, the map goes back to showing details on click; otherwise
        // the confirm button is hidden.
        if (!isOpenChoice) {
            openChoiseDetailEPole();
        } else {
            tvShowEPole.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadDetailElectricPoleSuccess(ElectricPoleDetailV3Model ePoleDetail) {
        // Only a non-empty ahead code is passed to the map as the front pole.
        if (!TextUtils.isEmpty(ePoleDetail.getAheadCode())) {
            mMap.setFrontEPole(ePoleDetail.getAheadCode());//set lại cột trước
        }
        // When the loaded pole is the one just dragged, its coordinates are replaced with the
        // dragged position. The field is cleared when the lock is cancelled and otherwise only
        // overwritten by a later drag.
        if (ePoleSelectedChangeLocation != null) {
            if (ePoleSelectedChangeLocation.getCode().equals(ePoleDetail.getCode())) {
                ePoleDetail.setLatLng(ePoleSelectedChangeLocation.getLatLng()); // set lại tọa độ cột vừa mới thay đổi
            }
        }
        showDetailInfo(ePoleDetail);
    }

    @OnClick(R.id.actEPoleHistory_fbCurrentLocationButton)
    public void onShowCurrentLocation() {
        if (mMap != null) {
            mMap.showCurrentLocation();
        }
    }


    private void showDetailInfo(ElectricPoleDetailV3Model body) {
        enableImportEPoleInfo(body);
    }

    /**
     * The container is forced to alpha 0 and fades to 1 over 200 ms. Only at the end is it made
     * visible, filled with the detail and opened, so the content appears once the fade has
     * finished.
     */
    private void enableImportEPoleInfo(ElectricPoleDetailV3Model detail) {
        // The toggle button is hidden at once, not after the fade.
        showBtnToggleBottomOption(false);
        mContainer.setAlpha(0.0f);
        mContainer.animate()
                .setDuration(200)
                .alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        vFooter.setVisibility(View.VISIBLE);
                        mContainer.setVisibility(View.VISIBLE);
                        importEpoleMenuFragment.setDetailHistoryInfo(detail);
                        importEpoleMenuFragment.popupOpenDetailEPole();
                    }
                });
    }

    /**
     * Mirror of enableImportEPoleInfo: the toggle button returns at once, and the container and
     * footer are hidden and the popup closed only after the 200 ms fade.
     */
    private void disableImportEPoleInfo() {
        showBtnToggleBottomOption(true);
        mContainer.setAlpha(1.0f);
        mContainer.animate()
                .setDuration(200)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        vFooter.setVisibility(View.GONE);
                        mContainer.setVisibility(View.GONE);
                        importEpoleMenuFragment.popupHideDetailEPole();
                    }
                });
    }


    @Override
    public void loadDetailElectricPoleFailed(String msg) {
        Common.showDialog(this, msg);
    }

    @Override
    public void showLoading() {
        // Repeated calls reuse one dialog and never show it twice.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
        }
        if (!progress.isShowing()) progress.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog was created or it is already hidden.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // An open detail is closed first. Otherwise an exit confirmation is shown, and finish()
        // runs only if the user accepts.
        if (importEpoleMenuFragment.isOpen()) {
            importEpoleMenuFragment.popupHideDetailEPole();
        } else {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_are_u_sure_exit), this::finish);
        }
    }

    @OnClick(R.id.actEPoleHistory_tvShowEPoles)
    public void onShowEPole() {
        // The snackbar is dismissed even when the tap is then filtered out as a double click.
        dismissSnackBar();
        if (mMap != null) {
            if (!DoubleClickChecker.isDoubleClick()) {
                // First tap: lock the selected pole and load poles near its location. Next tap:
                // fade the sheet out, forget the dragged pole, clear the map and unlock.
                if (!isBlockLocation) {
                    selectedLocation();
                    mMap.lockSelectEPole();
                    loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());
                } else {
                    disableImportEPoleInfo();
                    ePoleSelectedChangeLocation = null;
                    mMap.cleanAllMap();
                    mMap.unlockSelectEPole();
                    unSelectLocation();
                }
            }
        }
    }

    /**
     * Pushes the current region and district to the menu fragment, then switches the confirm
     * button to its update label and marks the location locked.
     */
    private void selectedLocation() {
        importEpoleMenuFragment.notifyRegionChange(regionSelected);
        importEpoleMenuFragment.notifyDistrictChange(districtSelected);
        showBtnToggleBottomOption(false);
        tvShowEPole.setText(R.string.mess_update_location);
        isBlockLocation = true;
    }

    /**
     * Reverses selectedLocation and restores the history title that onMapChangeState may have
     * replaced.
     */
    private void unSelectLocation() {
        showBtnToggleBottomOption(true);
        if (tvShowEPole.getVisibility() != View.VISIBLE) tvShowEPole.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.mgs_history_import_epole);
        isBlockLocation = false;
        tvShowEPole.setText(R.string.mess_comfirm_location);
    }

    @Override
    public void onLoadEPolesSuccessful(ArrayList<ElectricPoleV2Model> ePoles) {
        if (mMap != null) {
            // The camera moves to the selected location, when there is one, before the poles are
            // drawn.
            if (mMap.getCurrentSelectedEPoleLocation() != null) {
                mMap.onCameraMove(mMap.getCurrentSelectedEPoleLocation());
            }
            mMap.drawListElectricsOnMap(ePoles);
        }
    }

    @Override
    protected void getEPoleNearest() {
        // Reloads poles around the map's currently selected location.
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());
    }

    @Override
    protected SnackbarView layoutBottomOption() {
        return actImportEPoleHistory_snvOption;
    }

    @Override
    protected void onResume() {
        // The GPS check is started before the base class resumes.
        enableCheckGPS();
        super.onResume();
    }

    @Override
    public void onLoadEPolesFailed(String message) {
        // A failed pole load uses the same re-login dialog as a lost session.
        Common.showDialogReLogin(this, message);
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapChangeState(String message) {
        // Map state messages replace the toolbar title until unSelectLocation restores it.
        tvTitle.setText(message);
    }

    @Override
    public void onEPoleMovingEnd(ElectricPoleV2Model ePoleSelected) {
        // A null pole is ignored. The detail is fetched by id, while loadDetailElectricPoleSuccess
        // matches the stored pole by code.
        if (ePoleSelected != null) {
            importEpoleMenuFragment.setUpdate(true);
            ePoleSelectedChangeLocation = ePoleSelected;
            mPresenter.getDetailElectricPoleV3(ePoleSelected.getId());
        }
    }

    @Override
    public void onMapCameraIdle() {
        // Called on every idle event, so the confirm button is re-enabled each time the camera
        // settles.
        tvShowEPole.setEnabled(true);
    }

    @Override
    public void onDeletedElectricPole() {
        // Resets to the unlocked state, rebuilds the menu fragment, restores show-detail clicks,
        // hides the detail and reloads nearby poles; onUpdatedSuccessful runs the same sequence.
        mMap.unlockSelectEPole();
        unSelectLocation();
        initPageImportData();
        mMap.setEPoleTypeClick(ImportEPoleMapFragment.SHOW_DETAIL_E_POLE_STATE);
        importEpoleMenuFragment.popupHideDetailEPole();
        disableImportEPoleInfo();
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());

    }

    @Override
    public void onUpdatedSuccessful() {
        mMap.unlockSelectEPole();
        unSelectLocation();
        initPageImportData();
        mMap.setEPoleTypeClick(ImportEPoleMapFragment.SHOW_DETAIL_E_POLE_STATE);
        importEpoleMenuFragment.popupHideDetailEPole();
        disableImportEPoleInfo();
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());
    }


    /**
     * Does nothing before the map fragment exists.
     */
    private void openChoiseDetailEPole() {
        if (mMap != null) {
            mMap.setEPoleTypeClick(ImportEPoleMapFragment.SHOW_DETAIL_E_POLE_STATE);
        }
    }

    @Override
    public void onMarkerLocked(boolean isDetectedLong) {
        // A lock from the map enters the same locked UI state as the confirm tap, but without
        // calling lockSelectEPole or loading nearby poles; isDetectedLong is not read.
        selectedLocation();
    }

    private void showBtnToggleBottomOption(boolean isVisible) {
        // GONE, so the hidden button takes no layout space.
        actImportEPoleHistory_fbShowBottomOption.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
