/*
 * Runs the pole import screen: once a non-empty token arrives, it builds a map fragment and a
 * bottom-sheet menu fragment and relays events between them. Tapping the update-location control
 * toggles a selection mode. Entering it locks pole selection on the map, fades in the menu, passes
 * location, region and district to the menu, and loads nearby poles; a second tap unlocks
 * selection. A successful insert swaps in a fresh menu fragment, returns the map to a no-action
 * click type, fades the sheet out and reloads nearby poles. Map selection and deletion callbacks
 * are forwarded to the menu by list position.
 */
package v2.rad.inf.mobimap.import_epole.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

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
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackSelected;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapInitListener;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.view.callback.EPoleMenuDetailStateListener;
import v2.rad.inf.mobimap.import_epole.view.fragment.ImportEPoleMenuFragment;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Acts as the single listener for the map fragment's init, state, camera-idle and selection
 * callbacks, and for the menu fragment's open/close and insert callbacks.
 */
public class ImportElectricPoleActivity extends BaseElectricPoleActivity implements View.OnClickListener,
        EPoleMapCallBackState, EPoleMenuDetailStateListener, ImportEPoleMenuFragment.OnInsertElectricPoleListener, EPoleMapCallbackSelected, EPoleMapInitListener {

    @BindView(R.id.actImportEPole_tvUpdateLocation)
    protected TextView actImportEPole_tvUpdateLocation;
    @BindView(R.id.actImportEPole_fbCurrentLocationButton)
    protected FloatingActionButton actImportEPole_fbCurrentLocationButton;

    @BindView(R.id.actImportEPole_flImportData)
    protected FrameLayout actImportEPole_flImportData;
    @BindView(R.id.actImportEPole_toolBar)
    protected Toolbar toolBar;
    @BindView(R.id.actImportEPole_tvTitleToolbar)
    protected TextView actImportEPole_tvTitleToolbar;
    @BindView(R.id.actImportEPole_vFooter)
    View vFooter;
    @BindView(R.id.actImportEPole_EPoleMap)
    FrameLayout flMap;
    @BindView(R.id.actImportEPole_fbShowBottomOption)
    FloatingActionButton actImportEPole_fbShowBottomOption;
    @BindView(R.id.actImportEPole_fbChangeType)
    ChangeMapTypeView actImportEPole_fbChangeType;
    @BindView(R.id.actImportEPole_snvOption)
    SnackbarView actImportEPole_snvOption;


    /**
     * Built from the menu container in setupView, so it stays null until a non-empty token has
     * arrived.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Each menu replace uses this tag, and replace drops whatever fragment the container held
     * before.
     */
    private final String TAG_FRAGMENT_INFO = "info_fragment";
    private boolean isBlockClick = false;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private ProgressDialog progress;
    private ProgressDialogSafe mProgressDialog;

    /**
     * True while selection mode is on; updateLocation reads it to choose between entering and
     * leaving that mode.
     */
    private boolean isBlockLocation = false;
    /**
     * Holds the last list passed to onLoadEPolesSuccessful.
     */
    private ArrayList<ElectricPoleV2Model> listElectricPole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only shows an alert; setup itself waits for initializationTokenIstorage, not for
        // this check.
        checkInternet();
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        super.initializationTokenIstorage(token);
        // The token must not be null because isEmpty is called on it; an empty token leaves the
        // map and menu fragments uncreated.
        if(!token.isEmpty()){
            setupView();
        }else{
            Common.alertDialog(getResources().getString(R.string.msg_check_internet),this);
        }
    }

    @Override
    public void onLostSession(String msg) {
        Common.showDialogReLogin(this, msg);
    }

    private void checkInternet() {
        if (!Common.isNetworkAvailable(this)) {
            Common.alertDialog(getResources().getString(R.string.msg_check_internet), this);
        }
    }

    private void setupView() {
        // Stays disabled until onMapCameraIdle, so selection mode cannot start before the map
        // camera has settled once.
        actImportEPole_tvUpdateLocation.setEnabled(false);
        String title = getIntent().getStringExtra("title");
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        actImportEPole_tvTitleToolbar.setText(title);
        // The behavior must exist before initPageImportData, which hands it to the menu fragment.
        bottomSheetBehavior = BottomSheetBehavior.from(actImportEPole_flImportData);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Every sheet state change is passed to the menu fragment so it can react to
                // expanding or collapsing.
                if (importEpoleMenuFragment != null)
                    importEpoleMenuFragment.onBottomStateChange(i);
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        actImportEPole_fbShowBottomOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomOption();
            }
        });


        // The menu is created first, but both commits are asynchronous, so each map callback still
        // checks the menu for null.
        initPageImportData();
        initEPoleMap();
    }

    /**
     * Hiển thị page thêm data.
     */
    private void initPageImportData() {
        // Each call creates a new fragment, which discards the previous menu's input;
        // onInsertedSuccessful relies on this to reset the form.
        importEpoleMenuFragment = new ImportEPoleMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.actImportEPole_flImportData, importEpoleMenuFragment, TAG_FRAGMENT_INFO).commit();
        // These setters run right after commit(), before the transaction executes, so the fragment
        // has its behavior and listener before it attaches.
        importEpoleMenuFragment.setBehavior(bottomSheetBehavior);
        importEpoleMenuFragment.setStateListener(this);
    }


    //=====================================================================================================================================================//
    //--------------------------------------------------------- MAP IMPLEMENTS METHOD --------------------------------------------------------------------------
    private void initEPoleMap() {
        // The map is registered with this activity for every callback it uses and is told to run
        // as an import map.
        mMap = new ImportEPoleMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.actImportEPole_EPoleMap, mMap).commit();
        mMap.setePoleInitListener(this);
        mMap.setOnMapCameraIdleListener(this);
        mMap.setMapCallBackState(this);
        mMap.setTypeMap(ImportEPoleMapFragment.IMPORT_MAP);
        mMap.setEPoleMapCallbackSelected(this);
    }

    @Override
    public void onEPoleSelected(int position, ElectricPoleV2Model data) {
        //Cập nhật list ePole chọn trong menu fragment.
        if (importEpoleMenuFragment != null) {
            // The position indexes the menu's list of related poles; only the pole name is passed
            // along.
            importEpoleMenuFragment.updateNameEPoleRelative(position, data.getName());
        }
    }

    @Override
    public void onEPoleDeleted(int position, ElectricPoleV2Model data) {
        //Xoá ePole khỏi list ePole được chọn.
        if (importEpoleMenuFragment != null) {
            importEpoleMenuFragment.removeEPoleRelative(position, data.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.actImportEPole_tvUpdateLocation,
            R.id.actImportEPole_fbCurrentLocationButton
    })
    @Override
    public void onClick(View view) {
        // This drops rapid repeats on top of the debouncing listener attached during binding.
        if (DoubleClickChecker.isDoubleClick()) return;

        switch (view.getId()) {
            case R.id.actImportEPole_tvUpdateLocation:
                updateLocation();
                break;
            case R.id.actImportEPole_fbCurrentLocationButton:
                showCurrentLocation();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open detail popup; the activity finishes only after the user
        // confirms the exit dialog.
        if (importEpoleMenuFragment.isOpen()) {
            importEpoleMenuFragment.popupHideDetailEPole();
        } else {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_are_u_sure_exit), this::finish);
        }
    }

    @Override
    public void onMapChangeState(String flag) {
        // The map reports its state as text, which becomes the toolbar title.
        actImportEPole_tvTitleToolbar.setText(flag);
    }

    /**
     * Hiển thị menu import ePole và ẩn nút update location
     */
    private void enableImportEPoleInfo() {
        vFooter.setVisibility(View.VISIBLE);
        actImportEPole_flImportData.setVisibility(View.VISIBLE);
        actImportEPole_flImportData.setAlpha(0f);
        // The sheet fades in over 200 ms. The update-location control is hidden, and the detail
        // popup opened, only after the fade ends.
        actImportEPole_flImportData.animate().setDuration(200).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actImportEPole_tvUpdateLocation.setVisibility(View.GONE);
                importEpoleMenuFragment.popupOpenDetailEPole();
            }
        });
    }

    /**
     * Ẩn mennu import ePole và hiện nút update location.
     */
    private void disableImportEPoleInfo() {
        actImportEPole_tvUpdateLocation.setVisibility(View.VISIBLE);
        actImportEPole_tvUpdateLocation.setAlpha(0f);
        // This reverses enableImportEPoleInfo. The sheet collapses and the container and footer
        // hide only after the button has faded in.
        actImportEPole_tvUpdateLocation.animate().setDuration(200).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                actImportEPole_flImportData.setVisibility(View.GONE);
                vFooter.setVisibility(View.GONE);
            }
        });
    }

    private void updateLocation() {
        // Any open bottom-option snackbar is dismissed before either branch runs.
        dismissSnackBar();
        if (!isBlockLocation) {
            selectLocation();
        } else {
            unableSelectLocation();
        }

    }

    private void selectLocation() {
        enableImportEPoleInfo();
        isBlockLocation = true;
        // Marker selection is locked while the menu is filled in. The menu gets
        // getSelectedEPoleLocation, while the nearby search below uses
        // getCurrentSelectedEPoleLocation.
        mMap.lockSelectEPole();
        mMap.setEPoleTypeClick(ImportEPoleMapFragment.CHANGE_E_POLE_STATE);
        importEpoleMenuFragment.setMenuTitle(getResources().getString(R.string.mgs_import_epole));
        importEpoleMenuFragment.setLocation(mMap.getSelectedEPoleLocation());
        importEpoleMenuFragment.notifyRegionChange(regionSelected);
        importEpoleMenuFragment.notifyDistrictChange(districtSelected);
        // The bottom-option toggle is hidden for as long as selection mode lasts.
        showBtnToggleBottomOption(false);
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());

    }

    private void unableSelectLocation() {
        // Only the flag, the toggle button and the map lock are reset here; the menu sheet stays
        // visible unless onInsertedSuccessful also runs disableImportEPoleInfo.
        isBlockLocation = false;
        showBtnToggleBottomOption(true);
        mMap.unlockSelectEPole();
    }


    private void showCurrentLocation() {
        mMap.showCurrentLocation();
    }


    public void setBlockMarkerClick(boolean isBlockClick) {
        this.isBlockClick = isBlockClick;
    }


    @Override
    public void onLoadEPolesSuccessful(ArrayList<ElectricPoleV2Model> listElectricPole) {
        // The camera is moved back to the selected location before the new markers are drawn.
        if (mMap.getCurrentSelectedEPoleLocation() != null) {
            mMap.onCameraMove(mMap.getCurrentSelectedEPoleLocation());
        }

        if (this.listElectricPole != null) {
            this.listElectricPole.clear();
        } else {
            this.listElectricPole = new ArrayList<>();
        }
        // The field ends up holding the caller's list object itself.
        this.listElectricPole = listElectricPole;
        // An empty result skips drawing entirely.
        if (listElectricPole.size() > 0) {
            mMap.drawListElectricsOnMap(listElectricPole);
        }
    }

    @Override
    public void onLoadEPolesFailed(String msg) {
        DialogUtil.showMessage(this, msg);
    }

    @Override
    public void showLoading() {
        // The dialog is non-cancelable, and repeated calls while it shows do not show it again.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    @Override
    public void hideLoading() {
        // Nothing happens if the dialog was never created or is already hidden.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    public void onMapCameraIdle() {
        // The first idle enables the control, and nothing here disables it again.
        actImportEPole_tvUpdateLocation.setEnabled(true);
    }

    @Override
    public void onMenuOpen() {

    }

    @Override
    public void onMenuClose(boolean isOpen) {
        if (!isOpen) //Nếu menu đóng thì mở chế độ chọn marker về chế độ default.
        {
            // Closing the menu returns map selection to the FRONT_E_POLE mode.
            mMap.setStateSelectEPole(ImportEPoleMapFragment.FRONT_E_POLE);
        }
    }

    @Override
    public void onInsertedSuccessful() {
        // Steps after an insert: unlock selection, put in a fresh menu (the popup hide below acts
        // on this new fragment), reset the title, disable map click actions, fade the sheet out,
        // reload nearby poles, then restore the bottom controls.
        unableSelectLocation();
        initPageImportData();
        actImportEPole_tvTitleToolbar.setText(UtilHelper.getStringRes(R.string.lbl_tool_electric_pole));
        mMap.setEPoleTypeClick(ImportEPoleMapFragment.DONT_ACTION);
        importEpoleMenuFragment.popupHideDetailEPole();
        disableImportEPoleInfo();
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());
        showBottomOption();
        // disableImportEPoleInfo set this control visible just above; setting it GONE here keeps
        // it hidden, because the fade listener never touches its visibility.
        showButtonUpdateLocation(false);
        showBtnToggleBottomOption(true);
    }

    @Override
    protected void getEPoleNearest() {
        // Nearby poles are loaded around the map's current selected location, which is the same
        // source used after selection and insert.
        loadEpolesNearByLocationV3(mMap.getCurrentSelectedEPoleLocation());
    }

    @Override
    protected int setContentView() {
        // The base class inflates this layout id.
        return R.layout.activity_import_epole;
    }


    @Override
    protected SnackbarView layoutBottomOption() {
        // The base class uses this view for the bottom option bar.
        return actImportEPole_snvOption;
    }

    @Override
    protected void showButtonUpdateLocation(boolean isShow) {
        actImportEPole_tvUpdateLocation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEPoleMapInitSuccessful() {
        // The map-type control gets its map only after init succeeds; before that it has nothing
        // attached.
        actImportEPole_fbChangeType.setRootAttachView(flMap);
        actImportEPole_fbChangeType.setGoogleMap(mMap.getGoogleMap());
    }

    @Override
    public void onEPoleMapInitFailed(String msg) {
        // A failed map init only shows the message; the screen stays open.
        Common.showDialog(this, msg);
    }

    private void showBtnToggleBottomOption(boolean isShow) {
        // The button is removed from layout when hidden, not just made invisible.
        actImportEPole_fbShowBottomOption.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
