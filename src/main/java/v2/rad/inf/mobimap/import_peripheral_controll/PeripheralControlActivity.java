/*
 * Shows peripheral maintenance objects in tabbed pages. The user can filter them by one of five
 * object kinds, search within the current page, and open an object's detail screen after GPS and
 * check-in checks. onCreate only reads the launch extras. The real setup waits for
 * initializationTokenIstorage, which builds the filter popup, the check-in presenter, the pager
 * and the search view in that order, because the pager reads the filter chosen first. A clicked
 * item flows through onClickItem, the presenter's check-in callbacks and changeDetailPage, which
 * starts a kind-specific screen with request code 200.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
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

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.adapter.PeripheralFilterTypeAdapter;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.FilterModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckInPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.import_peripheral_controll.adapter.PeripheralControlMainPagerAdapter;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralControlActivity extends BaseGetTokenIStorageActivity implements PeripheralChildMaintainBase.OnClickPeripheralMaintainItem, PeripheralFilterTypeAdapter.OnItemFilterClick, PeripheralCheckInView {
    @BindView(R.id.tv_title_toolbar_peripheral_control)
    TextView mTvTitle;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar_peripheral_control)
    Toolbar mToolbar;

    @BindView(R.id.view_pager_peripheral_control)
    ViewPager mViewPager;

    @BindView(R.id.actPeripheralControl_ibFilter)
    ImageButton ic_filter;
    @BindView(R.id.actPeripheralControl_searchView)
    SearchView searchView;
    @BindView(R.id.actPeripheralControl_searchContain)
    RelativeLayout searchContain;
    @BindView(R.id.actPeripheralControl_btnCancel)
    TextView tvCancel;
    @BindView(R.id.btn_add_peripheral_control)
    ImageButton btnAdd;
    @BindView(R.id.linear_loading)
    LinearLayout loading;

    /**
     * Index of the page that search and detail calls act on; it is updated in onPageSelected and
     * refreshed from the selected tab in changeDetailPage.
     */
    private int selectedPage = 0;
    PeripheralControlMainPagerAdapter mPagerAdapter;
    /**
     * Item awaiting check-in; getPeripheralCheckInSuccess opens its detail page once the presenter
     * reports success.
     */
    PeripheralMaintenanceModel maintenanceModel;
    private AlertDialog mAlertNotify;
    PeripheralCheckInPresenter mCheckInPresenter;
    ProgressDialog loadingProcess;
    public CompositeDisposable mDisposable;
    private GpsHelper gpsTracker;
    /**
     * True only while a search session is open; it gates onQueryTextChange and stops onRestart
     * from reloading pages mid-search.
     */
    boolean isStartSearch = false;
    /**
     * Holds the token passed to initializationTokenIstorage and stays empty until then; pages read
     * it through getTokenImage.
     */
    private String tokenImage = "";
    /**
     * Position in the filter list taken from the "selectFilter" extra; it also picks the initial
     * currentFilter and the checked row in the popup.
     */
    private int selectFilter = 0;
    /**
     * Pager page shown first, taken from the "filterTab" extra.
     */
    private int filterTab = 0;
    PopupWindow fillterWindow;
    /**
     * Kind currently applied to the pages; it must be set by initDataFilter before setUpViewPager
     * reads its id.
     */
    FilterModel currentFilter;
    PeripheralFilterTypeAdapter peripheralFilterTypeAdapter;
    RecyclerView rvCheckIn;

    /**
     * Reuses the stored dialog while it is showing, so a second error leaves the first message on
     * screen instead of stacking dialogs. Otherwise it builds a new non-cancelable dialog with the
     * given message.
     */
    public AlertDialog getAlertNotification(String message) {
        if (mAlertNotify == null || !mAlertNotify.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.lbl_notify)
                    .setMessage(message)
                    .setNegativeButton(R.string.lbl_ok_1, (dia, which) -> {
                        dia.dismiss();
                    });
            mAlertNotify = builder.create();
        }
        return mAlertNotify;
    }

    /**
     * Created once on first use and shared by the check-in start and complete callbacks, so both
     * act on the same dialog.
     */
    public ProgressDialog getLoadingProcess() {
        if (loadingProcess == null) {
            loadingProcess = new ProgressDialog(this);
            loadingProcess.setCanceledOnTouchOutside(false);
            loadingProcess.setMessage("Đang xử lý");
        }
        return loadingProcess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_control);
        gpsTracker = GpsHelper.getInstance();
        ButterKnife.bind(this);
        // Missing extras fall back to 0, which selects the first filter and the first page.
        selectFilter = getIntent().getExtras().getInt("selectFilter", 0);
        filterTab = getIntent().getExtras().getInt("filterTab", 0);
        selectedPage = selectFilter;
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the default string resource.
        mTvTitle.setText(TextUtils.isEmpty(title) ? UtilHelper.getStringRes(R.string.title_peripheral_control) : title);
        // Shared with the check-in presenter built in initPresenter and disposed in onDestroy,
        // which cancels any check-in still running.
        mDisposable = new CompositeDisposable();
    }

    private void initPresenter() {
        // "KSNV" is the same kind value that changeDetailPage passes to detail screens as
        // "peripheralKind".
        mCheckInPresenter = KindOfPeripheralFactory.getPeripheralCheckInByKind(mDisposable, "KSNV", this);

    }

    private void setUpViewPager() {
        UserModel userModel = UtilHelper.getUserInfo();
        // Without a stored user the activity logs out and leaves mPagerAdapter null, which makes
        // initializationTokenIstorage skip search setup.
        if (userModel == null) {
            Common.logout(this);
            return;
        }
        mPagerAdapter = new PeripheralControlMainPagerAdapter(getSupportFragmentManager(), this, userModel);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Set before the page listener is added, so this initial selection does not run
        // onPageSelected.
        mViewPager.setCurrentItem(filterTab);
        // Needs currentFilter, so setupFilter must have run before this method.
        mPagerAdapter.notifyFilterChange(currentFilter.getId());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs before selectedPage changes, so the page being left receives onEndSearch
                // and the search bar collapses.
                onCancelSearchingUIChange();
                selectedPage = position;
                // The third page has no search, so its search bar is hidden; every other page
                // shows it.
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
        // Paints the SearchView's internal search plate white; the id belongs to the appcompat
        // SearchView layout.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(UtilHelper.getColorRes(R.color.md_white_1000));
    }

    private void setUpSearchView() {
        // setQuery runs while isStartSearch is still false, so a fresh session ignores the
        // placeholder text, and only afterwards is the current page told that search started.
        searchView.setOnClickListener(view -> {
            searchView.setQuery("empty", false);
            isStartSearch = true;
            ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onStartSearch();
            searchView.onActionViewExpanded();
            setTvCancelEnable(true);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; results come
                // from text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (isStartSearch) {
                    String tmpText = newText.trim();

                    // Blank input or the same text as last time does nothing, which avoids repeat
                    // searches for the same term.
                    if (tmpText.trim().isEmpty() || oldSearching.equals(tmpText)) {
                        return true;
                    }
                    // Only three or more characters start a search. For example, "ab" clears the
                    // page, while "a/bc" is sent as "a@bc" because slashes are replaced with "@".
                    if (tmpText.length() > 2) {
                        oldSearching = tmpText.replaceAll("/", "@");
                        ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onSearching(oldSearching);
                    } else {
                        oldSearching = "";
                        ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).clear();
                    }

                }
                return true;
            }
        });

        tvCancel.setOnClickListener(view -> {
            isStartSearch = false;
            onCancelSearchingUIChange();
        });
    }

    public void resetData() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point once the storage token arrives. Filter data must exist before the pager reads
     * currentFilter, and search setup is skipped when setUpViewPager has logged out.
     */
    @Override
    protected void initializationTokenIstorage(String token) {
        this.tokenImage = token;
        setupFilter();
        initPresenter();
        setUpViewPager();
        if (mPagerAdapter == null) return;
        setUpSearchView();
    }

    public String getTokenImage() {
        return tokenImage;
    }


    @Override
    protected void onDestroy() {

        // Drops this activity's bus subscriptions and clears every sticky event, including the
        // converted model posted for "tapdiem" in changeDetailPage.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        mDisposable.dispose();
        super.onDestroy();
    }


    /**
     * Opens MainActivity with the value 32 under "select_menu_search_object", then closes this
     * screen.
     */
    private void switchSearchObject() {

        Bundle mBundle = new Bundle();
        mBundle.putInt("select_menu_search_object", 32);
        UtilHelper.switchActivity(this, MainActivity.class, mBundle);
        finish();

    }

    @OnClick(R.id.ic_back)
    public void onBackPress() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 200 request code used by changeDetailPage. A successful result carrying a
        // non-empty "peripheralType" reloads the pages for that kind; currentFilter is not changed
        // here.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (null != data) {
                String peripheralKind = data.getStringExtra("peripheralType");
                if (!TextUtils.isEmpty(peripheralKind)) {
                    if (mPagerAdapter != null) {
                        mPagerAdapter.notifyFilterChange(peripheralKind);
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        enableCheckGPS();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pages reload on return only when no search is open, so current search results are kept.
        if (!isStartSearch) {
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets search state and tells the page at selectedPage that search ended. It needs
     * mPagerAdapter, so it must only run after setUpViewPager has succeeded.
     */
    private void onCancelSearchingUIChange() {
        oldSearching = "";
        isStartSearch = false;
        ((PeripheralChildMaintainBase) mPagerAdapter.getItem(selectedPage)).onEndSearch();
        searchView.onActionViewCollapsed();
        setTvCancelEnable(false);
        Common.hideSoftKeyboard(this);
    }

    private void setTvCancelEnable(boolean isEnable) {
        // Returns early when the state is unchanged, so the text color is set only on a real
        // change: blue when enabled, grey when disabled.
        if (tvCancel.isEnabled() == isEnable) return;
        tvCancel.setEnabled(isEnable);
        if (isEnable) {
            tvCancel.setTextColor(UtilHelper.getColorRes(R.color.md_blue_A200));
        } else {
            tvCancel.setTextColor(UtilHelper.getColorRes(R.color.md_grey_700));
        }
    }


    void setupFilter() {
        initDataFilter();
        initPopupWindow();
    }

    String oldSearching = "";

    /**
     * The ids built here are the type strings matched elsewhere against item types. selectFilter
     * indexes this five-entry list; for example, 2 selects "tucap" as currentFilter and checks
     * that row.
     */
    private void initDataFilter() {
        List<FilterModel> data = new ArrayList<>();
        data.add(new FilterModel("tapdiem", "Tập Điểm"));
        data.add(new FilterModel("manchon", "ManChon"));
        data.add(new FilterModel("tucap", "Tủ Cáp"));
        data.add(new FilterModel("cap", "Cáp"));
        data.add(new FilterModel("hambe", "Hầm bể"));
        peripheralFilterTypeAdapter = new PeripheralFilterTypeAdapter(data);
        peripheralFilterTypeAdapter.setOnItemClick(this);
        peripheralFilterTypeAdapter.setLastPositionCheck(selectFilter);
        currentFilter = data.get(selectFilter);
    }

    /**
     * Sizes the popup from the screen. On a 1080 by 1920 display it is (int)(1080 / 1.5) = 720
     * wide and 1920 / 3 = 640 high.
     */
    void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v2 = inflater.inflate(R.layout.popupwindow_checkins_view, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        fillterWindow = new PopupWindow(this);
        fillterWindow.setContentView(v2);
        fillterWindow.setWidth((int) ((double) width / 1.5));
        fillterWindow.setHeight(1 * height / 3);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup, or the back key, dismiss it.
        fillterWindow.setBackgroundDrawable(new ColorDrawable(0));
        fillterWindow.setOutsideTouchable(true);
        fillterWindow.setFocusable(true);
        rvCheckIn = (RecyclerView) v2.findViewById(R.id.popupWindow_rvContainer);
        rvCheckIn.setAdapter(peripheralFilterTypeAdapter);
        rvCheckIn.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.actPeripheralControl_ibFilter)
    public void onFilterClick() {
        // The popup exists only after the token callback, so taps before then are ignored.
        // Otherwise the button toggles the popup open or closed.
        if (fillterWindow == null) return;
        if (!fillterWindow.isShowing()) {
            fillterWindow.showAsDropDown(ic_filter);
        } else {
            fillterWindow.dismiss();
        }
    }

    @OnClick(R.id.btn_add_peripheral_control)
    public void onAddingClick() {
        switchSearchObject();
    }

    /**
     * Choosing the current kind again only closes the popup. A new kind ends any search, reloads
     * the pages, and hides the add button for "cap" and "hambe" while showing it for the other
     * kinds.
     */
    @Override
    public void onItemClick(FilterModel model) {
        fillterWindow.dismiss();
        if (!model.getId().equals(currentFilter.getId())) {
            currentFilter = model;
            onCancelSearchingUIChange();
            mPagerAdapter.notifyFilterChange(model.getId());
            if (model.getId().equals("cap") || model.getId().equals("hambe")) {
                if (btnAdd.getVisibility() != View.GONE)
                    btnAdd.setVisibility(View.GONE);
            } else {
                if (btnAdd.getVisibility() != View.VISIBLE)
                    btnAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClickItem(PeripheralMaintenanceModel model) {
        // Cable and tunnel items open editable at once, with no GPS or check-in step.
        if (model.getType().equals("cap") || model.getType().equals("hambe")) {
            changeDetailPage(model, true);
        } else {
            String gps = getCurrentLocation();
            // A null string means GPS cannot supply a location; the user is then told GPS is still
            // being checked.
            if (gps != null) {
                this.maintenanceModel = model;
                // On the first page, "tapdiem" items check in without a distance test, while other
                // kinds must first be near the object. Pages after the first go through
                // openDetailObject without check-in.
                if (selectedPage == 0) {
                    if (model.getType().equals("tapdiem")) {
                        mCheckInPresenter.requestCheckIn(model, Common.convertLatLng(gps));
                    } else {
                        boolean correctGps =
                                UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()),
                                        Common.convertLatLng(model.getObjLatLng()));
                        if (!correctGps) {
                            Common.showDialog(this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                        } else {
                            mCheckInPresenter.requestCheckIn(model, Common.convertLatLng(gps));
                        }
                    }
                } else {
                    openDetailObject(model);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns null only when the helper cannot get a location. If it can but has no fix yet, the
     * string for (0, 0) is returned, and distance checks compare against that point.
     */
    private String getCurrentLocation() {
        if (gpsTracker.canGetLocation()) {
            Location myLocation = gpsTracker.getLocation();
            LatLng latLng;
            if (myLocation == null) {
                latLng = new LatLng(0.0f, 0.0f);
            } else {
                double latitude = myLocation.getLatitude();
                double longitude = myLocation.getLongitude();
                latLng = new LatLng(latitude, longitude);
            }
            return Common.convertLatlngToString(latLng);
        }
        return null;
    }

    /**
     * Near the object the detail opens editable. When far, a two-button dialog offers a read-only
     * view on OK, and its cancel button does nothing.
     */
    private void openDetailObject(PeripheralMaintenanceModel model) {
        boolean correctGps =
                UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()),
                        Common.convertLatLng(model.getObjLatLng()));
        if (!correctGps) {
            Common.showDialogTwoButtonNonCancelable(this, UtilHelper.getStringRes(R.string.mgs_incorrect_location_open_detail),
                    UtilHelper.getStringRes(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeDetailPage(model, false);
                        }
                    }, UtilHelper.getStringRes(R.string.lbl_btn_huy), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            changeDetailPage(model, true);
        }

    }

    private void changeDetailPage(PeripheralMaintenanceModel model, boolean canEdit) {
        // Re-reads the selected tab so the "TypePeripheral" extra matches the page on screen.
        selectedPage = mTabLayout.getSelectedTabPosition();
        if (Common.isNetworkAvailable(PeripheralControlActivity.this)) {
            Intent intent;
            // "tapdiem" also posts a sticky event for the container screen to read. The default
            // branch covers "hambe" and any type not listed here, so all of them open the tunnel
            // screen.
            switch (model.getType()) {
                case "tapdiem":
                    EventBus.getDefault().postSticky(model.convertToControlModel());
                    intent = new Intent(PeripheralControlActivity.this, PeripheralControlContainerStepActivity.class);
                    break;
                case "manchon":
                    intent = new Intent(PeripheralControlActivity.this, PeripheralManOnActivity.class);
                    break;
                case "tucap":
                    intent = new Intent(PeripheralControlActivity.this, PeripheralCableCabinetsActivity.class);
                    break;
                case "cap":
                    intent = new Intent(PeripheralControlActivity.this, PeripheralCableActivity.class);
                    break;
                default:
                    intent = new Intent(PeripheralControlActivity.this, PeripheralTunnelActivity.class);
                    break;
            }
            intent.putExtra("TypePeripheral", selectedPage);
            intent.putExtra("isAllowUpdate", canEdit);
            intent.putExtra("peripheralKind", "KSNV");
            intent.putExtra("data", model);
            // Code 200 routes the result back to onActivityResult, which can reload the pages for
            // the returned kind.
            startActivityForResult(intent, 200);
        } else {
            // Without a network no screen is started; a cancelable notice explains why.
            AlertDialog.Builder builder = new AlertDialog.Builder(PeripheralControlActivity.this);
            builder.setTitle(getString(R.string.lbl_notification))
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.cancel();
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void getPeripheralCheckInStart() {
        // The guard keeps repeated start callbacks from showing the shared dialog twice.
        if (!getLoadingProcess().isShowing()) {
            getLoadingProcess().show();
        }
    }

    @Override
    public void getPeripheralCheckInSuccess() {
        // maintenanceModel is set in onClickItem before any check-in request, so success opens
        // that item editable. A null model only shows a retry toast.
        if (maintenanceModel != null) {
            changeDetailPage(maintenanceModel, true);
        } else {
            Toast.makeText(this, "Lỗi !. Thử lại ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getPeripheralCheckInError(String mgs) {
        // getAlertNotification stores the dialog in mAlertNotify, which is why the field can be
        // shown directly here.
        if (!getAlertNotification(mgs).isShowing()) {
            mAlertNotify.show();
        }
    }

    @Override
    public void getPeripheralCheckInComplete() {
        if (getLoadingProcess().isShowing()) {
            getLoadingProcess().dismiss();
        }
    }

    /**
     * Shows the message with one OK button whose press closes this activity.
     */
    public void forceCloseWithRegion(String message) {
        Common.showDialog(this, message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
            finish();
        });
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Passes 360 to the core helper, which produces the storage check time string.
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        // A fixed name that identifies this screen to the storage base activity.
        return "PeripheralControlObject";
    }
}
