/*
 * Lists peripheral maintenance objects in tabbed pages, lets the user search and filter them by
 * type, and checks the user in at an object before opening that object's type-specific detail
 * screen. Real setup waits for initializationTokenIstorage, which runs once the base class
 * supplies the image token; the presenter, pager adapter, search listeners and filter popup are
 * all created there, so they are null before it. Item clicks from the page fragments arrive in
 * onClickItem, which reads GPS, tests distance and asks the presenter to check in. The presenter
 * answers through the start, success, error and complete callbacks, which drive the progress
 * dialog, the alert and navigation. selectedPage, isStartSearch and oldSearching are shared by the
 * pager listener, the search listeners and changeDetailPage.
 */
package v2.rad.inf.mobimap.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.adapter.PeripheralFilterTypeAdapter;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.FilterModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckInPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.adapter.PeripheralMaintenanceMainPagerAdapter;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralMaintainActivity extends BaseGetTokenIStorageActivity implements PeripheralChildMaintainBase.OnClickPeripheralMaintainItem, PeripheralFilterTypeAdapter.OnItemFilterClick, PeripheralCheckInView {
    /**
     * Empty until initializationTokenIstorage stores the token; getTokenImage returns whatever is
     * held at the time.
     */
    private String tokenImage = "";
    private PeripheralMaintenanceMainPagerAdapter mPagerAdapter;
    private PopupWindow fillterWindow;
    private RecyclerView rvCheckIn;
    private PeripheralFilterTypeAdapter peripheralFilterTypeAdapter;
    /**
     * Starts as the first entry built in initDataFilter ("tapdiem"); onItemClick compares ids
     * against it so that picking the same type again does nothing.
     */
    FilterModel currentFilter;
    private PeripheralCheckInPresenter mCheckInPresenter;
    /**
     * Set in onClickItem before requestCheckIn, so getPeripheralCheckInSuccess knows which item to
     * open once the check-in succeeds.
     */
    private PeripheralMaintenanceModel maintenanceModel;
    /**
     * Index of the visible tab. It picks the fragment that receives search calls and is sent to
     * the detail screen as the "TypePeripheral" extra.
     */
    private int selectedPage = 0;
    GpsHelper gpsTracker;
    private AlertDialog mAlertNotify;
    /**
     * Read only by onUpdateProgressEvent, which skips the update while this is null.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.linear_loading)
    LinearLayout loading;
    private ProgressDialog loadingProcess;

    /**
     * While an alert is already on screen, that same dialog is returned and keeps its old message,
     * so errors never stack. Otherwise a new non-cancelable alert is built with the given message
     * and a single dismiss button.
     */
    public AlertDialog getAlertNotification(String message) {
        if (mAlertNotify == null || !mAlertNotify.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.lbl_notify)
                    .setMessage(message)
                    .setNegativeButton(R.string.lbl_ok_1, (dialog, which) -> {
                        dialog.dismiss();
                    });
            mAlertNotify = builder.create();
        }
        return mAlertNotify;
    }

    /**
     * Created lazily and reused, so the check-in start and complete callbacks show and dismiss the
     * same instance; a tap outside cannot close it.
     */
    public ProgressDialog getLoadingProcess() {
        if (loadingProcess == null) {
            loadingProcess = new ProgressDialog(this);
            loadingProcess.setCanceledOnTouchOutside(false);
            loadingProcess.setMessage("Đang xử lý");
        }
        return loadingProcess;
    }

    /**
     * Takes Integer events from the default EventBus on the main thread and turns them into
     * determinate progress. Delivery is bounded by register in onCreate and unregister in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEvent(Integer integer)
    {
        if (mProgressDialog != null ) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(integer);
        }
    }

    @Override
    protected void onResume() {
        // Checks GPS on every resume. If no location came back and the user cancelled, the session
        // is logged out; otherwise a fresh fix is requested so that later getCurrentLocation calls
        // have data.
        enableCheckGPS((location, isCancel) -> {
            if (location == null && isCancel) {
                Common.logout(this);
            } else {
                getGpsHelper().getLocation();
            }
        });
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the pages when the user comes back to this screen, but not during an active
        // search.
        if (!isStartSearch) {
            if (mPagerAdapter != null)
                mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refresh as onRestart, with no search check, for callers that need the lists reloaded.
     */
    public void resetData() {
        if (mPagerAdapter != null)
            mPagerAdapter.notifyDataSetChanged();
    }

    @BindView(R.id.toolbar_peripheral_maintain)
    Toolbar mToolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_maintenance);
        // Only views, GPS and EventBus are prepared here; everything that needs the pager adapter
        // waits for initializationTokenIstorage.
        gpsTracker = GpsHelper.getInstance();
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.lbl_peripheral_maintenance);
    }

    private void initPresenter() {
        // The kind "BTNV" matches the "peripheralKind" extra sent in changeDetailPage. mDisposable
        // comes from the base class and is disposed in onDestroy.
        mCheckInPresenter = KindOfPeripheralFactory.getPeripheralCheckInByKind(mDisposable, "BTNV", this);
    }

    /**
     * True from a tap on the search view until Cancel is pressed; it gates onQueryTextChange and
     * the refresh in onRestart.
     */
    boolean isStartSearch = false;

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.btnCancel)
    TextView tvCancel;
    @BindView(R.id.searchContain)
    RelativeLayout searchContain;

    /**
     * Holds the last text sent to the fragment, with "/" replaced by "@", or empty after a query
     * that was too short.
     */
    String oldSearching = "";

    private void setUpSearchView() {
        // A tap starts a search mode: the flag is set, the current page's fragment is told via
        // onStartSearch, the view expands and Cancel is enabled.
        searchView.setOnClickListener(view -> {
            isStartSearch = true;
            searchView.setQuery("empty", false);
            ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onStartSearch();
            searchView.onActionViewExpanded();
            setTvCancelEnable(true);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; searching is driven only
                // by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: after trimming, "ab" (length 2) resets oldSearching and calls clear(),
                // while "ab/c" (length 4) sends "ab@c" to onSearching. Empty or blank text, and
                // text equal to oldSearching, is ignored.
                if (isStartSearch) {
                    String search = newText.trim();
                    if (!search.trim().isEmpty() && !oldSearching.equals(search)) {
                        if (search.length() > 2) {
                            oldSearching = search.replaceAll("/", "@");
                            ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onSearching(oldSearching);
                        } else {
                            oldSearching = "";
                            ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).clear();
                        }
                    }
                }
                return true;
            }
        });
        // The flag is cleared before the UI reset so that later text changes from collapsing the
        // view are ignored.
        tvCancel.setOnClickListener(view -> {
            isStartSearch = false;
            onCancelSearchingUIChange();
        });
    }

    private void setUpViewPager() {
        UserModel userModel = UtilHelper.getUserInfo();
        // With no stored user, the session is logged out.
        if (userModel == null) Common.logout(this);
        mPagerAdapter = new PeripheralMaintenanceMainPagerAdapter(getSupportFragmentManager(),
                this, userModel);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side of the current one alive instead of the default one.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ends the search on the page being left, because onCancelSearchingUIChange uses
                // selectedPage before it is updated to the new position.
                onCancelSearchingUIChange();
                selectedPage = position;
                // The tab at index 2 has no search box; every other tab shows it.
                if (position == 2) {
                    searchContain.setVisibility(View.GONE);
                } else {
                    searchContain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
        // search_plate is the SearchView's inner query area; it is painted white here.
        View v = searchView.findViewById(R.id.search_plate);
        v.setBackgroundColor(UtilHelper.getColorRes(R.color.md_white_1000));
    }

    private void setTvCancelEnable(boolean isEnable) {
        // Skips the work when the state is unchanged. Enabled Cancel is shown in blue, disabled
        // Cancel in grey.
        if (tvCancel.isEnabled() == isEnable) return;
        tvCancel.setEnabled(isEnable);
        if (isEnable) tvCancel.setTextColor(UtilHelper.getColorRes(R.color.md_blue_A200));
        else
            tvCancel.setTextColor(UtilHelper.getColorRes(R.color.md_grey_700));
    }

    @Override
    protected void initializationTokenIstorage(String tokenImages) {
        tokenImage = tokenImages;
        initPresenter();
        setUpViewPager();
        setUpSearchView();
        setupFilter();
    }

    public String getTokenImage() {
        return tokenImage;
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus delivery and disposes the presenter's subscriptions before the activity
        // is torn down.
        EventBus.getDefault().unregister(this);
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onClickItem(PeripheralMaintenanceModel maintenanceModel) {
        // Cable ("cap") and "hambe" items skip GPS and check-in and open at once with updates
        // allowed.
        if (maintenanceModel.getType().equals("cap") || maintenanceModel.getType().equals("hambe")) {
            changeDetailPage(maintenanceModel, true);
            return;
        }
        // A null location means GPS cannot provide a location yet, so the user is told and nothing
        // else happens.
        String locationStr = getCurrentLocation();
        if (locationStr == null) {
            Toast.makeText(getApplicationContext(), "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();
            return;
        }
        this.maintenanceModel = maintenanceModel;
        // Check-in is attempted only on the first tab for items not yet checked in. "tapdiem"
        // checks in at any distance, while other types must pass isCorrectNearbyLocation or get a
        // too-far dialog. Every other case goes to openDetailObject.
        if (!maintenanceModel.isCheckedIn() && selectedPage == 0) {
            if (maintenanceModel.getType().equals("tapdiem")) {
                mCheckInPresenter.requestCheckIn(maintenanceModel, Common.convertLatLng(locationStr));
            } else if (UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()), Common.convertLatLng(maintenanceModel.getObjLatLng()))) {
                mCheckInPresenter.requestCheckIn(maintenanceModel, Common.convertLatLng(locationStr));
            } else
                Common.showDialog(this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
        } else {
            openDetailObject(maintenanceModel);
        }
    }

    @OnClick(R.id.actPeripheralMaintenance_icFilter)
    public void onFilterClick() {
        // Toggles the popup, anchored below the filter icon.
        if (!fillterWindow.isShowing()) {
            fillterWindow.showAsDropDown(ic_filter);
        } else {
            fillterWindow.dismiss();
        }
    }

    @BindView(R.id.actPeripheralMaintenance_icFilter)
    ImageButton ic_filter;

    void setupFilter() {
        initDataFilter();
        initPopupWindow();
    }

    /**
     * The popup is sized from the screen, e.g. 1080×1920 px gives 720×640. The transparent
     * background together with outside-touchable and focusable lets a tap outside close it. If no
     * inflater is returned, fillterWindow stays null.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            @SuppressLint("InflateParams") View popupView = inflater.inflate(
                    R.layout.popupwindow_checkins_view, null);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels;
            int width = dm.widthPixels;

            fillterWindow = new PopupWindow(this);
            fillterWindow.setContentView(popupView);
            fillterWindow.setWidth((int) ((double) width / 1.5));
            fillterWindow.setHeight(height / 3);
            fillterWindow
                    .setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
            fillterWindow.setOutsideTouchable(true);
            fillterWindow.setFocusable(true);

            rvCheckIn = popupView.findViewById(R.id.popupWindow_rvContainer);
            rvCheckIn.setAdapter(peripheralFilterTypeAdapter);
            rvCheckIn.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Filter ids are the same type strings that onClickItem and changeDetailPage switch on; the
     * second field is the label shown in the list.
     */
    private void initDataFilter() {
        ArrayList<FilterModel> filterModels = new ArrayList<>();
        filterModels.add(new FilterModel("tapdiem", "Tập Điểm"));
        filterModels.add(new FilterModel("manchon", "ManChon"));
        filterModels.add(new FilterModel("tucap", "Tủ Cáp"));
        filterModels.add(new FilterModel("cap", "Cáp"));
        filterModels.add(new FilterModel("hambe", "Hầm bể"));
        peripheralFilterTypeAdapter = new PeripheralFilterTypeAdapter(filterModels);
        peripheralFilterTypeAdapter.setOnItemClick(this);
        currentFilter = filterModels.get(0);
    }

    @Override
    public void onItemClick(FilterModel filterModel) {
        // A new type ends any search and passes the id to the adapter; picking the current type
        // only closes the popup.
        if (!filterModel.getId().equals(currentFilter.getId())) {
            currentFilter = filterModel;
            onCancelSearchingUIChange();
            mPagerAdapter.notifyFilterChange(filterModel.getId());
        }
        fillterWindow.dismiss();
    }

    /**
     * Works on the fragment at selectedPage, so callers must run it before changing that index.
     */
    private void onCancelSearchingUIChange() {
        ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onEndSearch();
        /*Clear any searching text in searchview */
        searchView.onActionViewCollapsed();
        setTvCancelEnable(false);
        Common.hideSoftKeyboard(this);
    }

    /**
     * Returns null only when GPS cannot be used. If GPS is usable but has no fix yet, it returns
     * 0,0 as a string, and the distance checks then judge that point.
     */
    private String getCurrentLocation() {
        if (gpsTracker.canGetLocation()) {
            Location location = gpsTracker.getLocation();

            LatLng latLng = location == null ? new LatLng(0d, 0d) : new LatLng(location.getLatitude(), location.getLongitude());
            return Common.convertLatlngToString(latLng);
        } else {
            return null;
        }
    }

    @Override
    public void getPeripheralCheckInStart() {
        if (!getLoadingProcess().isShowing())
            getLoadingProcess().show();
    }

    @Override
    public void getPeripheralCheckInSuccess() {
        // Opens the item stored by onClickItem with updates allowed; if none was stored, a retry
        // toast is shown.
        if (maintenanceModel != null)
            changeDetailPage(maintenanceModel, true);
        else
            Toast.makeText(this, "Lỗi !. Thử lại ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPeripheralCheckInError(String error) {
        // getAlertNotification returns the dialog already on screen, so an error arriving while an
        // alert is open is not shown again.
        if (!getAlertNotification(error).isShowing())
            mAlertNotify.show();
    }

    @Override
    public void getPeripheralCheckInComplete() {
        // Runs after success or error, closing the shared progress dialog either way.
        if (getLoadingProcess().isShowing()) getLoadingProcess().dismiss();
    }

    /**
     * Used for items already checked in or on tabs other than the first. Far from the object, the
     * user may still open it with isAllowUpdate false; nearby, updates are allowed.
     */
    private void openDetailObject(final PeripheralMaintenanceModel currentSelectedItem) {
        String locationStr = getCurrentLocation();
        if (!UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(locationStr), Common.convertLatLng(currentSelectedItem.getObjLatLng())))
            Common.showDialogTwoButtonNonCancelable(this, UtilHelper.getStringRes(R.string.mgs_incorrect_location_open_detail),
                    UtilHelper.getStringRes(R.string.lbl_ok), (dialog, which) -> changeDetailPage(currentSelectedItem, false),
                    UtilHelper.getStringRes(R.string.lbl_btn_huy), (dialog, which) -> {
                    });
        else changeDetailPage(currentSelectedItem, true);
    }

    @OnClick(R.id.actPeripheralMaintenance_icBack)
    public void onBackClick() {
        this.onBackPressed();
    }

    private void changeDetailPage(PeripheralMaintenanceModel peripheralMaintenanceModel, boolean isAllowUpdate) {
        // Re-reads the tab from TabLayout so the extra matches the tab that is actually shown.
        selectedPage = mTabLayout.getSelectedTabPosition();
        if (Common.isNetworkAvailable(this)) {
            // Sticky, so the detail activity can still receive the model after it starts and
            // registers; the model is also sent as the "data" extra.
            EventBus.getDefault().postSticky(peripheralMaintenanceModel);
            Intent intent;
            // Any type other than the four listed, including "hambe", opens the tunnel screen.
            switch (peripheralMaintenanceModel.getType()) {
                case "tapdiem":
                    intent = new Intent(PeripheralMaintainActivity.this, PeripheralActivity.class);
                    break;
                case "cap":
                    intent = new Intent(PeripheralMaintainActivity.this, PeripheralCableActivity.class);
                    break;
                case "tucap":
                    intent = new Intent(PeripheralMaintainActivity.this, PeripheralCableCabinetsActivity.class);
                    break;
                case "manchon":
                    intent = new Intent(PeripheralMaintainActivity.this, PeripheralManOnActivity.class);
                    break;
                default:
                    intent = new Intent(PeripheralMaintainActivity.this, PeripheralTunnelActivity.class);
                    break;
            }
            intent.putExtra("TypePeripheral", selectedPage);
            intent.putExtra("isAllowUpdate", isAllowUpdate);
            intent.putExtra("peripheralKind", "BTNV");
            intent.putExtra("data", peripheralMaintenanceModel);
            startActivityForResult(intent, 200);
        } else {
            // Without a network, nothing is posted or started; only a dismissible notice is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.lbl_notification))
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
            builder.create().show();
        }
    }

    /**
     * The dialog's button finishes this activity.
     */
    public void forceCloseWithRegion(String message) {
        Common.showDialog(this, message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i) -> finish());
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(720);
    }

    @Override
    public String getToolName() {
        return "PeripheralControlObject";
    }
}
