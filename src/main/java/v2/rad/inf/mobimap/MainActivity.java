/*
 * Runs the main map screen: a Google Map, a search box with five search modes, a navigation drawer
 * built from a menu loaded at startup, floating buttons for measuring distance, drawing a circle
 * note, taking and sharing a screenshot, plus driving directions and QR-code lookups. onCreate
 * restores the saved search mode, the name-or-radius search type and the infrastructure code from
 * the "VALUES" preferences, binds views in Setup and builds the drawer. onResume obtains the map
 * asynchronously, and setUpMap registers this activity for map clicks, marker clicks, drags and
 * info windows and publishes the map as Constants.MAP. Drawing state such as the distance markers,
 * the polyline, the note circle and the current location lives in static Constants fields that
 * other classes share; clearMap resets them. Marker taps and QR results are routed by an
 * '@'-separated marker snippet through showInfo to the marker handler classes.
 */
package v2.rad.inf.mobimap;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fpt.inf.maintenance_noc_device.activity.MaintenNocMainActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.maps.android.SphericalUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.syvoria.agency.activity.AgencyActivity;
import com.syvoria.agency.activity.AgencyManagementActivity;
import com.syvoria.component_maintenance.activity.CompMaintenanceMainActivity;
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralMainActivity;
import com.syvoria.pon_infrastructure.activity.PonInfrastructureActivity;
import com.syvoria.pop_station_maintenance.activity.PopStationMaintenanceMainActivity;
import com.syvoria.rating_pop.activity.RatingPopPageGeneralActivity;
import com.syvoria.ring_truc.activity.RingBackBoneActivity;
import com.syvoria.survey_peripheral.activity.SurveyPeripheralMainActivity;
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.dialog.AlertDialog;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.qr_code.task.QRCodeHelper;
import fpt.inf.rad.core.service.NetworkChange;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreTimeUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import rad.inf.mobimap.kpi.activity.MainKpiActivity;

import v2.rad.inf.mobimap.about.AboutAppDialog;
import v2.rad.inf.mobimap.action.DirectionFinder;
import v2.rad.inf.mobimap.action.GetInfoRatingRingTruc;
import v2.rad.inf.mobimap.action.GetMenu;
import v2.rad.inf.mobimap.action.SearchCap;
import v2.rad.inf.mobimap.action.SearchHopDong;
import v2.rad.inf.mobimap.action.SearchObject;
import v2.rad.inf.mobimap.action.SearchPlace;
import v2.rad.inf.mobimap.action.SearchRingTruc;
import v2.rad.inf.mobimap.activity.AcceptanceInfrastructureActivity;
import v2.rad.inf.mobimap.activity.ChangePasswordActivity;
import v2.rad.inf.mobimap.activity.ContainerMaintainActivity;
import v2.rad.inf.mobimap.activity.NotificationActivity;
import v2.rad.inf.mobimap.activity.POPMaintainActivity;
import v2.rad.inf.mobimap.activity.PeripheralMaintainActivity;
import v2.rad.inf.mobimap.activity.PopDiaryActivity;
import v2.rad.inf.mobimap.autoComplete.GetNameAutoComplete;
import v2.rad.inf.mobimap.autoComplete.GetNameListContractAutoComplete;
import v2.rad.inf.mobimap.autoComplete.GetNameListRingTrucAutoComplete;
import v2.rad.inf.mobimap.autoComplete.GetPlaceAutoComplete;
import v2.rad.inf.mobimap.dialogs.ViewThuHoiPortDialog;
import v2.rad.inf.mobimap.handler.CablineMarkerHandler;
import v2.rad.inf.mobimap.handler.CablineRingTrucMarkerHandler;
import v2.rad.inf.mobimap.handler.ObjectMarkerHandler;
import v2.rad.inf.mobimap.handler.ObjectRingTrucMarkerHandler;
import v2.rad.inf.mobimap.import_acceptance_cable.AcceptanceCableActivity;
import v2.rad.inf.mobimap.import_encode_qr.activity.CreateQRCodeActivity;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleActivity;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleHistoryActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.ApproverEvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_notification.NotificationV2Activity;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_notification.model.NotificationBadgeInfo;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationRelativeDisplayPresenter;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationRelativeDisplayPresenterImpl;
import v2.rad.inf.mobimap.import_notification.view.NotificationRelativeDisplayView;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectHistoryActivity;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectsActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlContainerStepActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.RingBackBoneObjectInfoDialog;
import v2.rad.inf.mobimap.import_station_container.view.StationContainerActivity;
import v2.rad.inf.mobimap.import_supplies.activity.HanNoiActivity;
import v2.rad.inf.mobimap.import_supplies.activity.SuppliesActivity;
import v2.rad.inf.mobimap.listener.DirectionFinderListener;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.CRStarDetailModel;
import v2.rad.inf.mobimap.model.Place;
import v2.rad.inf.mobimap.model.Route;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.recyclerView.recyclerViewAdapters.DrawerAdapter;
import v2.rad.inf.mobimap.recyclerView.recyclerViewClasses.DrawerItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.CommonDraw;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.DeviceInfo;
import v2.rad.inf.mobimap.utils.ImageUtils;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.MapCommon;
import v2.rad.inf.mobimap.utils.UtilHelper;
import v2.rad.inf.mobimap.view.IGetBadgeView;
import v2.rad.inf.mobimap.view.IRemoveTokenView;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener, IGetBadgeView,
        DirectionFinderListener, StartDirectionListener, IRemoveTokenView, NotificationRelativeDisplayView {

    /**
     * Assigned in the getMapAsync callback of every onResume, so it is null until the first
     * callback; after setUpMap the same object is also held in Constants.MAP, and the code uses
     * the two interchangeably.
     */
    private GoogleMap mGoogleMap;
    private SearchBox mSearch;

    private FrameLayout mFrameSearchDoiTuong;
    private FrameLayout mFrameSearchCap;
    private FrameLayout mSearchTuyenTruc;
    private FrameLayout mSearchDiaDiem;
    private FrameLayout mSearchHopDong;
    private RecyclerView mRecyclerViewDrawer;

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Search-mode codes 1 to 5 used by SELECT_MENU, SelectMenu, SetLayoutSearch and
     * GetAutoComplete; the chosen code is saved under "MENU_SELECT" so the mode survives restarts.
     */
    private final int SEARCH_DOI_TUONG = 1;
    private final int SEARCH_CAP = 2;
    private final int SEARCH_TUYEN_TRUC = 3;
    private final int SEARCH_DIA_DIEM = 4;
    private final int SEARCH_HOP_DONG = 5;
    /**
     * Largest integer accepted as a search radius in onSearch; GetAutoComplete checks against a
     * literal 500 on its own, so both places must change together to keep the same limit.
     */
    private final int MAX_LENGTH_CHECK_RADIUS = 500;
    /**
     * Current search mode, restored from "MENU_SELECT" in onCreate with object search as the
     * default and updated only through SelectMenu.
     */
    private int SELECT_MENU = 1;
    /**
     * Read by no shown method; the logged-in user is kept in mUSER instead.
     */
    private UserModel USER;
    /**
     * Infrastructure code sent with object, cable and contract searches and suggestions; it takes
     * the values "0", "1", "2" or "4" set by the four option buttons in onClick and saved under
     * "Option_INF".
     */
    private String INF = "2";
    /**
     * Search type, "object" for a name search or "radius" when the query text is a number; it
     * switches off name suggestions and turns on the numeric radius checks, and it is saved under
     * "Option_Type".
     */
    private String TYPE = "object";
    /**
     * Last known search centre, filled by loadCurrentGPS, GetLocation, a place search or dragging
     * the location marker; onSearch and scanQrCodeFoundResult replace null with (0,0) before
     * sending its string form.
     */
    private LatLng LOCATION = null;
    /**
     * Shared GPS helper; the cancel button of showSettingsAlert sets this field to null, and later
     * calls such as GetLocation go through it.
     */
    private GpsHelper mGps = GpsHelper.getInstance();
    /**
     * True until the first map setup, so the camera jumps to the GPS position only once even
     * though setUpMap runs on every resume.
     */
    private boolean mAutoLocation = true;
    /**
     * Gates the search, route and double-back exit handling in onBackPressed; when false, back
     * only closes an open drawer.
     */
    private boolean mIsBack = true;
    /**
     * Read by the cancel button of showSettingsAlert: the user is logged out only when this is
     * false and no location can be obtained.
     */
    private boolean mCheckGPS = false;

    /**
     * Connectivity receiver registered in onResume and unregistered in onPause.
     */
    private NetworkChange mNetworkChange = new NetworkChange();

    private LinearLayout mLinearSearchInfo;
    private LinearLayout mLinearSearchMenu;

    /**
     * Mirrors whether the search box is open; set by onSearchOpened and onSearchClosed and checked
     * before firing suggestions or toggling the box.
     */
    private boolean mIsSearching = false;

    private RelativeLayout mRelativeSearchInfo;
    private TextView mTvThongTin;

    private FrameLayout mSearchLineDoiTuong;
    private FrameLayout mSearchLineCap;
    private FrameLayout mSearchLineTuyenTruc;
    private FrameLayout mSearchLineDiaDiem;
    private FrameLayout mSearchLineHopDong;

    private TextView mSearchTextDoiTuong;
    private TextView mSearchTextCap;
    private TextView mSearchTextTuyenTruc;
    private TextView mSearchTextDiaDiem;
    private TextView mSearchTextHopDong;

    /**
     * Parts of the last tapped or dragged marker snippet after splitting on '@'; index 0 names the
     * marker kind.
     */
    private String[] mSnippet;

    /**
     * Mutually exclusive name and radius toggles; onClick keeps exactly one checked and stores the
     * matching TYPE.
     */
    private CheckedTextView mCkbName, mCkbBankinh;
    /**
     * Four mutually exclusive infrastructure options; onClick checks one, unchecks the rest and
     * updates INF.
     */
    private CheckedTextView mRdoADSL, mRdoFTTH, mRdoPON, mRdoCapNgam;

    private AlertDialog mAlertGps;

    private FloatingActionButton mFabGetLocation;
    private FloatingActionButton mFabClear;
    private FloatingActionButton mFabDraw;
    private FloatingActionButton mFabCapture;
    private FloatingActionButton mFabSend;
    private FloatingActionButton mFabDistance;

    private FloatingActionsMenu mFamMenu;
    /**
     * Created in onResume and reused by showSettingsAlert to build the GPS dialog.
     */
    private androidx.appcompat.app.AlertDialog.Builder mBuilderDialog;
    private androidx.appcompat.app.AlertDialog mDialog;

    private DrawerLayout mDrawerLayout;
    private TextView mTvUsername;
    /**
     * True while a token-removal logout is in progress; showSettingsAlert shows nothing then.
     */
    private boolean mIsLogout = false;

    /**
     * Bottom-aligned parameters for the rating panel, computed in the focus listener set up in
     * Setup; null until that listener first fires, which showInfoRanting checks.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Static, so it outlives this activity instance; onResume and the "htngam" QR case look up
     * drawer items by id in it, and it is replaced each time GetMenu delivers a menu.
     */
    private static DrawerAdapter mAdapterDrawer;
    /**
     * Menu items from GetMenu; checkPermissionSearchMenu uses their ids to decide which search
     * tabs are offered.
     */
    private ArrayList<DrawerItem> MENU;
    //Firebase
    private BroadcastReceiver mRegistrationBroadcastFirebase;
    private String mRefreshedToken;

    /**
     * Counts circle notes drawn since the last clearMap; DrawNote draws only while it is 0, so at
     * most one note exists at a time.
     */
    public static int flatNote;

    private UserModel mUSER;

    private LinearLayout mLinearDirection, mLinearSearch;

    /**
     * Start and end of the current route, built in onStartDirection and passed to startDirection.
     */
    Place originPlace;
    Place destinationPlace;

    private TextView tvOriginAddress;
    private TextView tvDestinationAddress;
    private TextView tvDistance;
    private TextView tvDuration;

    private TextView mBadgeNotifyView;
    private ImageView mButtonNotification;

    private RelativeLayout mLayoutLogout;
    private TextView mTitleHeaderMobiMap;

    //scan QR Code
    private ImageView imgScanQrCode;
    private RelativeLayout mMainContentView;
    private HorizontalScrollView mScrollView;

    //direction
    private List<Polyline> polylinePaths = new ArrayList<>();
    private List<Marker> originMarkers = new ArrayList<>();

    /**
     * Codes of the four infrastructure options, matching the INF values set in onClick;
     * selectDefaultTypeHT clicks the option named by selectDefaultTypeHT, PON by default.
     */
    private final String ADSL_TYPE = "0";
    private final String FTTH_TYPE = "1";
    private final String PON_TYPE = "2";
    private final String CAPNGAM_TYPE = "4";
    private String selectDefaultTypeHT = PON_TYPE;

    /**
     * Set by the map-loaded callback registered in setUpMap; stays false until the map tiles
     * finish loading.
     */
    boolean isMapLoaded = false;

    private ProgressDialog mProgressDialog;
    private NotificationRelativeDisplayPresenter notificationPresenter;
    /**
     * Holds the presenter's subscriptions; it is handed to the presenter in
     * initNotificationPresenter and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Drawer item clicks close the drawers at once and run setFragment for the item 250 ms later
     * on the main thread.
     */
    private OnDrawerMenuItemClickListener mDrawerMenuClickListener = item -> {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        new Handler().postDelayed(() -> setFragment(item), 250);
        mDrawerLayout.closeDrawers();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "VALUES" file stores the search mode, search type, infrastructure code, display
        // name, username and the DOWNLOAD flag.
        mSharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);

        SELECT_MENU = mSharedPreferences.getInt("MENU_SELECT", SEARCH_DOI_TUONG);

        mUSER = UtilHelper.getUserInfo();
        // With no stored user the logout is started, but onCreate still continues; later code
        // guards mUSER with null checks.
        if (mUSER == null) {
            Common.logout(MainActivity.this);
        }

        TYPE = mSharedPreferences.getString("Option_Type", "object");
        INF = mSharedPreferences.getString("Option_INF", "2");

        DeviceInfo mDeviceInfo = new DeviceInfo(this);

        if (mUSER != null) {
            // Caches the user's full name and username in preferences and sets the shared token id
            // before the layout is built.
            mEditor = mSharedPreferences.edit();
            mEditor.putString("NAME", mUSER.getFullName());
            mEditor.putString("USERNAME", mUSER.getUsername());
            mEditor.apply();

            Log.e("Mobimap", "Login service ---------------------------------------------------------");
            Constants.TOCKEN_ID = "TOKEN_ID_PLACEHOLDER";
        }

        // super.onCreate runs after the preference reads; the views exist only after
        // setContentView, so Setup must come before OptionType, OptionInf and navigationDrawer,
        // which use the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initNotificationPresenter();
        loadCurrentGPS();
        Setup();
        OptionType(TYPE);
        OptionInf(INF);
        navigationDrawer();

        mSearch = (SearchBox) findViewById(R.id.searchbox);
        mSearch.setEnableSearch(true);
        // The search box's menu icon opens the drawer from the start edge and hides the keyboard.
        mSearch.setMenuListener(() -> {
            mDrawerLayout.openDrawer(GravityCompat.START);
            Common.hideSoftKeyboard(MainActivity.this);
        });

        mLinearSearchInfo = findViewById(R.id.ln_search_infor);
        mLinearSearchMenu = findViewById(R.id.ln_search_menu);


        mSearch.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {
                mIsSearching = true;
                mLinearSearch.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.md_grey_200));
                //Use this to tint the screen
                btnClose();

                if (!isDirection) {
                    mLinearSearchMenu.setVisibility(View.VISIBLE);
                }
                // Re-selecting the current mode restyles its tab and, for object, cable and
                // contract modes, re-clicks the default infrastructure option.
                SelectMenu(SELECT_MENU);

                mFabGetLocation.setVisibility(View.GONE);
                mFamMenu.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mSearch.getSearchText())) {
                    GetAutoComplete(SELECT_MENU, mSearch.getSearchText(), INF);
                }
            }

            @Override
            public void onSearchClosed() {
                // Closing undoes the tint and tab strip, brings the floating buttons back and,
                // while a route is shown, switches the top bar back to the route panel.
                mIsSearching = false;
                //Use this to un-tint the screen
                mLinearSearch.setBackgroundColor(0x00000000);

                mLinearSearchMenu.setVisibility(View.GONE);
                mLinearSearchInfo.setVisibility(View.GONE);
                mFabGetLocation.setVisibility(View.VISIBLE);
                mFamMenu.setVisibility(View.VISIBLE);

                if (isDirection) {
                    mLinearDirection.setVisibility(View.VISIBLE);
                    mLinearSearch.setVisibility(View.GONE);
                }
                Common.hideSoftKeyboard(MainActivity.this);

            }

            @Override
            public void onSearchTermChanged(final String s) {
                //React to the search term changing
                runOnUiThread(() -> {
                    if (mIsSearching && mSearch != null) {
                        GetAutoComplete(SELECT_MENU, mSearch.getSearchText(), INF);
                    }

                    mLN = () -> runOnUiThread(() -> {
                        Log.e("Mobimap", "AutoComplete finish: " + mSearch.getSearchText());
                        if (mIsSearching && !TextUtils.isEmpty(mSearch.getSearchText())) {
                            Log.e("Mobimap", "AutoComplete finish: mSearch text is not empty");
                            mSearch.updateResults();
                            mSearch.clearSearchable();
                        } else {
                            Log.e("Mobimap", "AutoComplete finish: mSearch text is empty");
                            mSearch.clearSearchable();
                            mSearch.clearResults();
                        }
                    });
                });
            }

            @Override
            public void onSearch(String s, String code) {
                Common.hideSoftKeyboard(MainActivity.this);
                if (Common.isNetworkAvailable(MainActivity.this)) {
                    // Clustered markers from any earlier search are cleared before new results
                    // arrive, and a missing location becomes (0,0) so its string form can always
                    // be sent.
                    if (Constants.CLUSTERMANAGER != null) {
                        Constants.CLUSTERMANAGER.clearItems();
                    }

                    if (LOCATION == null) {
                        LOCATION = new LatLng(0.0, 0.0);
                    }
                    mTextShowInfoRating.setVisibility(View.GONE);
                    showInfoRanting(false);
                    // A place search clears the whole map, drops a marker at the found place,
                    // makes it the new search centre and zooms to level 15.
                    if (SELECT_MENU == SEARCH_DIA_DIEM) {
                        mGoogleMap.clear();
                        new SearchPlace(MainActivity.this, s, (placeOptions) -> {
                            LOCATION = placeOptions.getPosition();
                            Constants.MAP.addMarker(placeOptions);
                            Constants.MAP.moveCamera(CameraUpdateFactory.newLatLng(placeOptions.getPosition()));
                            Constants.MAP.animateCamera(CameraUpdateFactory.zoomTo(15));
                            mSearch.CloseSearch();
                            Common.hideSoftKeyboard(MainActivity.this);
                        });
                    } else {
                        // Ring search needs the id of a picked suggestion; typed text without one
                        // only gets an alert, and a successful search also loads the ring's rating
                        // panel.
                        if (SELECT_MENU == SEARCH_TUYEN_TRUC) {
                            if (!code.equals("")) {
                                mTextShowInfoRating.setVisibility(View.VISIBLE);
                                new SearchRingTruc(MainActivity.this, s, code, () -> {
                                    mSearch.CloseSearch();
                                    Common.hideSoftKeyboard(MainActivity.this);
                                    getInfoRatingRingTruc(code);

                                });
                            } else {
                                Common.alertDialog(getString(R.string.msg_select_value_in_list), MainActivity.this);
                            }
                        } else if (SELECT_MENU == SEARCH_DOI_TUONG) {
                            // In radius mode the text is the radius: "abc" is rejected as
                            // non-numeric, "800" is over the 500 limit and rejected, and both
                            // clear the box; "300" passes on as the query.
                            if (TYPE.equals("radius")) {
                                if (!Common.isNumeric(s)) {
                                    Common.alertDialog(getResources().getString(R.string.lbl_check_radius), MainActivity.this);
                                    mSearch.setTextSearchClear();
                                    return;
                                }

                                if (Integer.parseInt(s) > MAX_LENGTH_CHECK_RADIUS) {
                                    Common.alertDialog(String.format("Bán kính tối đa là là %d", MAX_LENGTH_CHECK_RADIUS), MainActivity.this);
                                    mSearch.setTextSearchClear();
                                    return;
                                }
                            }

                            // The centre is sent as the LatLng's string form; the callback only
                            // closes the search box and keyboard.
                            new SearchObject(MainActivity.this, s, TYPE, INF, LOCATION.toString(), (map) -> {
                                mSearch.CloseSearch();
                                Common.hideSoftKeyboard(MainActivity.this);
                            });

                        } else if (SELECT_MENU == SEARCH_HOP_DONG) {
                            // Contract search uses the text and infrastructure code only, without
                            // the centre or search type.
                            new SearchHopDong(MainActivity.this, s, INF, () -> {
                                mSearch.CloseSearch();
                                Common.hideSoftKeyboard(MainActivity.this);
                            });
                        } else if (SELECT_MENU == SEARCH_CAP) {
                            // Cable search applies the same radius rules as object search before
                            // calling SearchCap.
                            if (TYPE.equals("radius")) {
                                if (!Common.isNumeric(s)) {
                                    Common.alertDialog(getResources().getString(R.string.lbl_check_radius), MainActivity.this);
                                    mSearch.setTextSearchClear();
                                    return;
                                }

                                if (Integer.parseInt(s) > MAX_LENGTH_CHECK_RADIUS) {
                                    Common.alertDialog(String.format("Bán kính tối đa là là %d", MAX_LENGTH_CHECK_RADIUS), MainActivity.this);
                                    mSearch.setTextSearchClear();
                                    return;
                                }
                            }

                            new SearchCap(MainActivity.this, s, TYPE, INF, LOCATION.toString(), (details) -> {
                                mSearch.CloseSearch();
                                Common.hideSoftKeyboard(MainActivity.this);
                            });
                        }
                    }
                } else {
                    // With no network nothing is searched and an OK dialog asks the user to check
                    // the connection.
                    Common.showDialog(MainActivity.this,
                            getString(R.string.msg_check_internet),
                            getString(R.string.lbl_ok),
                            null);
                }
            }

            @Override
            public void onSearchCleared() {
                // After the clear button, the result list is refreshed and the loading indicator
                // stopped on the UI thread.
                runOnUiThread(() -> {
                    mSearch.updateResults();
                    mSearch.showLoading(false);
                    //Called when the clear button is clicked
                });
            }
        });

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.frmFButton);
        mFabClear = (FloatingActionButton) layout.findViewById(R.id.btnClear);
        mFamMenu = (FloatingActionsMenu) layout.findViewById(R.id.menuBtnFloating);
        mFabDistance = (FloatingActionButton) layout.findViewById(R.id.btnDistance);
        mFabCapture = (FloatingActionButton) layout.findViewById(R.id.btnCapture);
        mFabSend = (FloatingActionButton) layout.findViewById(R.id.btnSend);
        mFabDraw = (FloatingActionButton) layout.findViewById(R.id.btnDraw);


        // Starts distance mode; the marker list and an empty polyline are created only the first
        // time after a clear, so earlier measured points stay until clearMap sets the list to
        // null.
        mFabDistance.setOnClickListener(view -> {
            Constants.COMMENT_ACTION = "distance";
            if (Constants.MARKERS == null) {
                Constants.MARKERS = new ArrayList<>();
                Constants.POLYLINE = drawPolyline(null);
            }
            btnClose();
        });

        mFabCapture.setOnClickListener(view -> {
            captureScreen();
            btnClose();
        });

        // Shares the last screenshot named by Constants.PATH; with no screenshot yet the chooser
        // opens with no attachment.
        mFabSend.setOnClickListener(view -> {
            String filepath = null;
            try {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("image/jpeg");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"recipient@mail.example"});
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Constants.PATH != null) {
                    filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/MobiMap/";
                    File file = new File(filepath, Constants.PATH);
                    Uri uri;

                    // From API 24 a plain file URI can't be shared, so a FileProvider content URI
                    // with authority "<package>.provider" is used, and read and write access is
                    // granted to each app that can handle the send intent.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(
                                this, getApplicationContext().getPackageName() + ".provider", file);
                        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    } else uri = Uri.fromFile(file);

                    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                }
                this.startActivity(Intent.createChooser(emailIntent, "Send email..."));

            } catch (Exception e) {
                e.printStackTrace();
            }
            btnClose();
        });

        mFabDraw.setOnClickListener(view -> {
            // Note mode: the next map tap draws a circle note, as the toast instructs.
            Constants.COMMENT_ACTION = "note";
            Common.ShowToast(getApplicationContext(), "Click lên bản đồ để vẽ và viết ghi chú.");
            btnClose();
        });

        // Clears all drawings and any route, returns the top bar to the search box and resets its
        // logo and text.
        mFabClear.setOnClickListener(view -> {
            btnClose();
            clearMap();
            isDirection = false;
            mLinearSearch.setVisibility(View.VISIBLE);
            mLinearDirection.setVisibility(View.GONE);
            mSearch.setLogoText("Search");
            mSearch.setSearchString("");
        });

        // Expanding the floating menu shows its buttons; collapsing hides them again.
        mFamMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                btnOpen();
            }

            @Override
            public void onMenuCollapsed() {
                btnClose();
            }
        });

        // Runs once from setUpMap to place the current-location marker when the map first becomes
        // ready.
        mLiOnMapCompletedListener = this::GetLocation2;

        // When launched from a notification whose data carries a checklist id, the new
        // notification screen opens at once; the "_id" extra is passed along but not used there.
        Intent b = getIntent();
        String flatb;
        if (b != null) {
            flatb = b.getStringExtra("_id");
            DataNotificationV2 data = getIntent().getParcelableExtra("dataNotification");

            if (data != null && !TextUtils.isEmpty(data.getCheckListId())) {
                notification(true, flatb);
            }
        }
        QRCodeHelper qrCodeHelper = QRCodeHelper.getInstance();
        // The QR button starts a scan; its result returns through onActivityResult under the
        // scanner's request code.
        imgScanQrCode.setOnClickListener(view -> qrCodeHelper.startScanQRCode(this,mMainContentView));
        sendRegistrationToServer();
    }

    private void loadCurrentGPS() {
        // Fetches the last GPS fix; the callback must return Unit because the helper takes a
        // Kotlin lambda.
        mGps.getLastLocation(this, (location, isError) -> {
            // When the GPS status check reports it off, the callback does nothing.
            if(!isGpsStatusTurnOn()) {
                return Unit.INSTANCE;
            }
            if(isError) {
                // The error dialog is created once, has no close button and offers GPS settings or
                // a retry; later errors show the same dialog again.
                if(mAlertGps == null) {
                    mAlertGps = DialogUtil.showMessageNonClose(this,
                            CoreUtilHelper.getStringRes(R.string.msg_can_not_get_gps),
                            CoreUtilHelper.getStringRes(R.string.action_settings),
                            () -> {
                                CoreUtilHelper.gotoGpsSetting(MainActivity.this);
                            },
                            CoreUtilHelper.getStringRes(R.string.lbl_retry),
                            () -> {
                                loadCurrentGPS();
                            }
                    );
                    mAlertGps.setCloseButton(false);
                }else {
                    mAlertGps.show();
                }
            }else {
                // A good fix becomes the search centre and the shared Constants.LOCATION.
                LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                Constants.LOCATION = LOCATION;
                new CountDownTimer(30 * 1000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
            return Unit.INSTANCE;
        });
    }

    private void initNotificationPresenter(){
        notificationPresenter = new NotificationRelativeDisplayPresenterImpl(mDisposable,this);
    }

    private void sendRegistrationToServer() {
        // A token cached under "token_firebase" is sent at once; otherwise a token is requested
        // from Firebase Messaging and sent when the request completes, and a failed request is
        // only logged.
        String tokenFirebase = UtilHelper.getSharePref("token_firebase", String.class);
        if(!TextUtils.isEmpty(tokenFirebase)) {
            notificationPresenter.registrationToken(tokenFirebase, UtilHelper.getUserInfo());
            LogUtil.fcm("sendRegistrationToServer");
        }else {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("error", "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            notificationPresenter.registrationToken(token, UtilHelper.getUserInfo());
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        // The GPS check and a badge count request run on every resume.
        enableCheckGPS();
        notificationPresenter.getNotificationBadge(getUserModel());

        super.onResume();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            setUpMap();
        });

        // Registered here and unregistered in onPause, so connectivity changes are only handled
        // while the screen is in the foreground.
        registerReceiver(mNetworkChange, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));


        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // An extra "select_menu_search_object" equal to 32 opens object search as if drawer
            // item 32 were tapped; it needs the drawer adapter to exist already.
            int selectMenu = bundle.getInt("select_menu_search_object", -1);
            if (selectMenu != -1) {
                if (selectMenu == 32) {
                    if (mAdapterDrawer != null) {
                        DrawerItem drawer = mAdapterDrawer.getDrawerItemById(selectMenu);
                        setFragment(drawer);
                    }
                }
            }
        }

        mBuilderDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        checkWarningSimplePassword();
    }

    private void checkWarningSimplePassword() {
        // Accounts with getIsInsideAccount equal to 0 get a password check; a missing user counts
        // as an inside account and is skipped.
        boolean isInsideAccount = true;
        if (UtilHelper.getUserInfo() != null) {
            isInsideAccount = UtilHelper.getUserInfo().getIsInsideAccount() != 0;
        }
        if (!isInsideAccount) {
            // The stored password is decrypted and must have at least 6 characters, a digit and a
            // letter or non-word character: "abc123" and "12345!" pass, while "123456" and
            // "abcdef" fail and show a dialog leading to ChangePasswordActivity.
            String password = CoreUtilHelper.decryptIt("DES_KEY_PLACEHOLDER",
                    CoreUtilHelper.getSharePrefString("_PASS"));
            if (!password.matches("^(?=.*[a-zA-Z\\W_])(?=.*\\d).{6,}$")) {
                DialogUtil.showMessageClose(this, "Mật khẩu đăng nhập quá đơn giản tài khoản sẽ bị khóa sau 7 ngày. Vui lòng đổi lại mật khẩu", () -> {
                    UtilHelper.switchActivity(this, ChangePasswordActivity.class);
                    return null;
                });
            }
        } else {
            LogUtils.i("Inside Account...");
        }
    }


    public void showSettingsAlert() {
        // Nothing is shown during a logout, and at most one GPS dialog is open at a time.
        if (!mIsLogout) {
            //Dialog GPS
            if (mDialog == null || !mDialog.isShowing()) {
                View settings_dialog = this.getLayoutInflater().inflate(R.layout.gps_dialog, null);
                mBuilderDialog.setView(settings_dialog);
                TextView DialogMSG = settings_dialog.findViewById(R.id.DialogMSG);
                DialogMSG.setText(getString(R.string.msg_open_location));

                Button cancel = settings_dialog.findViewById(R.id.Cancel);
                cancel.setOnClickListener(v -> {
                    // Cancel clears mGps; if no location could be read and mCheckGPS is false, the
                    // user is logged out, otherwise the dialog just closes.
                    boolean canGetLocation = mGps != null && mGps.canGetLocation();
                    if (mGps != null) {
                        mGps = null;
                    }

                    if (!canGetLocation && !mCheckGPS) {
                        mDialog.dismiss();
                        logout();
                    } else {
                        mDialog.dismiss();
                    }
                });

                Button settings = settings_dialog.findViewById(R.id.Settings);
                // Settings opens the system location settings and closes the dialog.
                settings.setOnClickListener(v -> {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(i);
                    mDialog.dismiss();
                });

                // The dialog can't be dismissed by back or outside taps, so one of its two buttons
                // must be used.
                mBuilderDialog.setCancelable(false);

                mDialog = mBuilderDialog.create();
                mDialog.show();
            }

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered;
        // that case is only logged.
        try {
            unregisterReceiver(mNetworkChange);
        } catch (IllegalArgumentException e) {
            LogUtil.printError(e.getMessage());
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastFirebase);
        Common.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops any pending presenter requests before the activity is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }

    private void setUpMap() {
        // Without fine or coarse location permission the method returns early, so no map listeners
        // are set and Constants.MAP is not updated.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The blue location dot is shown, but the built-in location button, zoom controls and
        // toolbar are hidden; the floating location button replaces the first.
        mGoogleMap.setMyLocationEnabled(true);

        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        mGoogleMap.setOnInfoWindowClickListener(this);
        mGoogleMap.setOnMarkerClickListener(this);

        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMarkerDragListener(this);
        mGoogleMap.setOnMapLongClickListener(this);
        mGoogleMap.setOnMapLoadedCallback(() -> isMapLoaded = true);

        // Publishes the map to Constants.MAP, which the drawing helpers, SearchPlace callback and
        // other classes use.
        Constants.MAP = mGoogleMap;

        // Only the first successful setup places the current-location marker.
        if (mAutoLocation) {
            mLiOnMapCompletedListener.onMapCompleted();
            mAutoLocation = false;
        }


    }

    private void Setup() {

        LinearLayout mLinearSearchDoiTuong = (LinearLayout) findViewById(R.id.ln_search_doituong);
        LinearLayout mLinearSearchCap = (LinearLayout) findViewById(R.id.ln_search_cap);
        LinearLayout mLinearSearchTuyenTruc = (LinearLayout) findViewById(R.id.ln_search_tuyentruc);
        LinearLayout mLinearSearchDiaDiem = (LinearLayout) findViewById(R.id.ln_search_diadiem);
        LinearLayout mLinearSearchHopDong = findViewById(R.id.ln_search_hopdong);
        mScrollView = findViewById(R.id.horizontalScrollView);
        mHorizontalScrollHatang = findViewById(R.id.horizontal_scroll_hatang);
        mRelativeSearchInfo = findViewById(R.id.layout_thongtin);

        mTvThongTin = findViewById(R.id.textView);

        mSearchLineDoiTuong = findViewById(R.id.line_doituong);
        mSearchLineCap = findViewById(R.id.line_cap);
        mSearchLineTuyenTruc = findViewById(R.id.line_tuyentruc);
        mSearchLineDiaDiem = findViewById(R.id.line_diadiem);
        mSearchLineHopDong = findViewById(R.id.line_hopdong);

        mSearchTextDoiTuong = findViewById(R.id.txt_search_doituong);
        mSearchTextCap = findViewById(R.id.txt_search_cap);
        mSearchTextTuyenTruc = findViewById(R.id.txt_search_tuyentruc);
        mSearchTextDiaDiem = findViewById(R.id.txt_search_diadiem);
        mSearchTextHopDong = findViewById(R.id.txt_search_hopdong);

        FrameLayout mCkbNameFrame = findViewById(R.id.frameLayoutCheckBox_name);
        FrameLayout mCkbBanKinhFrame = findViewById(R.id.frameLayoutCheckBox_bankinh);
        mCkbName = findViewById(R.id.checkBox_name);
        mCkbBankinh = findViewById(R.id.checkBox_bankinh);

        mRdoADSL = findViewById(R.id.radioButton_adsl);
        mRdoFTTH = findViewById(R.id.radioButton_ftth);
        mRdoPON = findViewById(R.id.radioButton_PON);
        mRdoCapNgam = findViewById(R.id.radioButton_capngam);

        mRdoADSL.setOnClickListener(MainActivity.this);
        mRdoFTTH.setOnClickListener(MainActivity.this);
        mRdoPON.setOnClickListener(MainActivity.this);
        mRdoCapNgam.setOnClickListener(MainActivity.this);
        mCkbNameFrame.setOnClickListener(this);
        mCkbBanKinhFrame.setOnClickListener(this);

        mLinearSearchDoiTuong.setOnClickListener(this);
        mLinearSearchCap.setOnClickListener(this);
        mLinearSearchTuyenTruc.setOnClickListener(this);
        mLinearSearchHopDong.setOnClickListener(this);
        mLinearSearchDiaDiem.setOnClickListener(this);

        mFabGetLocation = (FloatingActionButton) findViewById(R.id.btn_getlocation);
        mFabGetLocation.setOnClickListener(this);

        mFrameSearchDoiTuong = findViewById(R.id.fm_object);
        mFrameSearchCap = findViewById(R.id.fm_cap);
        mSearchTuyenTruc = findViewById(R.id.fm_listcap);
        mSearchDiaDiem = findViewById(R.id.fm_place);
        mSearchHopDong = findViewById(R.id.fm_hopdong);

        mDrawerLayout = findViewById(R.id.drawerLayout);

        mTvUsername = findViewById(R.id.textViewUsername);
        mRecyclerViewDrawer = findViewById(R.id.recyclerViewDrawer);

        mBadgeNotifyView = findViewById(R.id.badge_notification);
        mButtonNotification = findViewById(R.id.icon_notification);

        mLinearDirection = findViewById(R.id.linearDirection);
        mLinearSearch = findViewById(R.id.linearSearch);

        ImageView btnPrev = findViewById(R.id.btnPrev);
        btnPrev.setOnClickListener(this);

        tvOriginAddress = findViewById(R.id.tvOriginAddress);
        tvDestinationAddress = findViewById(R.id.tvDestinationAddress);
        tvDistance = findViewById(R.id.tvDistance);
        tvDuration = findViewById(R.id.tvDuration);

        mLayoutLogout = findViewById(R.id.layout_logout);
        mLayoutLogout.setOnClickListener(this);
        mTitleHeaderMobiMap = findViewById(R.id.title_header_mobi);
        // "Mobi Map" has 8 characters: span 0 to 4 colours "Mobi" and span 4 to 8 colours " Map".
        SpannableString titleWithColor = new SpannableString("Mobi Map");
        titleWithColor.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9052")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleWithColor.setSpan(new ForegroundColorSpan(Color.parseColor("#07A8FF")), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleHeaderMobiMap.setText(titleWithColor);

        mLinearDirection.setVisibility(View.GONE);

        imgScanQrCode = findViewById(R.id.img_scan_qr_code);

        mMainContentView = findViewById(R.id.main_content);

        mLayoutHatangCapngam = findViewById(R.id.relative_hatang_capngam);
        mTxtRating = findViewById(R.id.txt_rating);
        mRatingStar = findViewById(R.id.rating_star);
        mLayoutCheckRating = findViewById(R.id.layout_check_rating);
        mImgCloseRating = findViewById(R.id.img_close_rating);
        mTextHeight = findViewById(R.id.text_height);
        mTextSuyHao = findViewById(R.id.text_suyhao);
        mTextPercentAvailable = findViewById(R.id.text_percent_available);
        mTextShowInfoRating = findViewById(R.id.txt_show_info_rating);
        mImgReloadInfo = findViewById(R.id.img_reload_info);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each focus change recomputes the rating panel width as screen width minus the location
        // button width minus 20 px, aligned to the bottom: at 1080 px with a 168 px button that is
        // 892 px.
        mFabGetLocation.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                int width = displayMetrics.widthPixels - (mFabGetLocation.getWidth() + 20);
                layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        });
        mLayoutCheckRating.setPadding(2, 2, 2, 2);

        // The rating panel starts hidden; it appears after a ring rating request.
        showInfoRanting(false);
        // Closing the panel leaves the "show rating" label visible so it can be reopened.
        mImgCloseRating.setOnClickListener(v -> {
            mLayoutCheckRating.setVisibility(View.GONE);
            mTextShowInfoRating.setVisibility(View.VISIBLE);
        });

        // Reopening shows the panel and reloads the rating of the last ring id stored in idTT, if
        // any.
        mTextShowInfoRating.setOnClickListener(v -> {
            showInfoRanting(true);
            if(!TextUtils.isEmpty(idTT)) {
                getInfoRatingRingTruc(idTT);
            }

        });

        // Reload re-requests the rating of the last ring id stored in idTT.
        mImgReloadInfo.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(idTT)) {
                getInfoRatingRingTruc(idTT);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //SPEECH TO TEXT
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SearchBox.VOICE_RECOGNITION_CODE:
                    ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mSearch.populateEditText(thingsYouSaid);
                    break;
                case IntentIntegrator.REQUEST_CODE:
                    // An empty scan result is turned into an exception so that its message goes
                    // through the same toast as other scan failures.
                    IntentResult scan = IntentIntegrator.parseActivityResult(resultCode, data);
                    try {
                        String result = scan.getContents();
                        if(TextUtils.isEmpty(result)) {
                            throw new Exception(UtilHelper.getStringRes(R.string.msg_scan_not_result));
                        }
                        scanQrCodeFoundResult(result);
                    } catch (Exception e){
                        scanQrCodeNotFound(e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                Toast.makeText(this, "hủy quá trình scan QR", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("onActivityResult", "resultCode : " + resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Id of the last ring whose rating request completed, set in onCompleteGetInfoRatingRingTruc
     * and read by the show and reload buttons.
     */
    private String idTT;
    private TextView mTxtRating;
    private AppCompatRatingBar mRatingStar;
    private HorizontalScrollView mHorizontalScrollHatang;
    private RelativeLayout mLayoutCheckRating;
    private ImageView mImgCloseRating;
    private TextView mTextHeight;
    private TextView mTextSuyHao;
    private TextView mTextPercentAvailable;
    private RelativeLayout mLayoutHatangCapngam;
    private TextView mTextShowInfoRating;
    private ImageView mImgReloadInfo;

    /**
     * Callback the suggestion providers trigger through mLN after adding results, so the search
     * box can refresh its list.
     */
    interface AutoComplete {
        void GetFinish();
    }

    /**
     * Receives the tapped drawer item; mDrawerMenuClickListener is the implementation passed to
     * the drawer adapter.
     */
    public interface OnDrawerMenuItemClickListener {
        void onClick(DrawerItem item);
    }

    public void navigationDrawer() {
        ViewGroup.LayoutParams params = findViewById(R.id.scrimInsetsFrameLayout).getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Set portrait layout width to a fixed number of DP.
        // This would ensure that the margin/gap from the portrait drawer width and the scrim
        // is consistent
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait width is screen width minus 56 dp, with density rounded first: at 1080 px
            // and density 2.625 (rounded to 3) that is 1080 − 168 = 912 px.
            params.width = metrics.widthPixels - Math.round(metrics.density) * 56;
        }

        // Set landscape layout width to half of the display width plus 20dp.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape width is half the screen plus 20 dp: 1920 px at density 3 gives 1920 + 60
            // − 960 = 1020 px.
            params.width = metrics.widthPixels + Math.round(metrics.density) * 20 - metrics.widthPixels / 2;
        }

        if (mUSER != null && !TextUtils.isEmpty(mUSER.getUsername())) {
            mTvUsername.setText(mUSER.getUsername());
        }

        //Set color StatusBar
        TypedValue typedValue1 = new TypedValue();
        // The status bar behind the drawer takes the theme's colorPrimaryDark.
        MainActivity.this.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue1, true);
        int color1 = typedValue1.data;
        mDrawerLayout.setStatusBarBackgroundColor(color1);


        mRecyclerViewDrawer.setHasFixedSize(true);

        // Using LinearLayoutManager to create our regular drawer
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));

        TypedArray ta = MainActivity.this.getResources().obtainTypedArray(R.array.drawerIcons);

        // The menu arrives asynchronously; only then do the adapter, MENU and the allowed search
        // tabs get set, so drawer clicks and tab checks before that find nothing.
        new GetMenu(MainActivity.this, menu -> {
            // Creating an adapter
            mAdapterDrawer = new DrawerAdapter(menu, MainActivity.this, mDrawerMenuClickListener);

            // Setting adapter
            mRecyclerViewDrawer.setAdapter(mAdapterDrawer);
            MENU = menu;
            checkPermissionSearchMenu();
        });

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(MainActivity.this,
                mDrawerLayout,
                R.string.app_name,
                R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Drawer open and close refresh the options menu; opening also hides the keyboard.
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainActivity.this.invalidateOptionsMenu();
                Common.hideSoftKeyboard(MainActivity.this);
            }

        };

        mDrawerLayout.addDrawerListener(drawerToggle);

        // The bell closes the drawer if open and opens the new notification screen.
        mButtonNotification.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            }

            notification(true, null);
        });

        // Logout asks for confirmation first; Yes calls logout, No only dismisses.
        mLayoutLogout.setOnClickListener(v -> {
            DialogInterface.OnClickListener actionLogout = (dialog, which) -> MainActivity.this.logout();
            DialogInterface.OnClickListener actionCancel = (dialog, which) -> dialog.dismiss();

            Common.showDialogTwoButton(MainActivity.this,
                    getString(R.string.msg_ask_logout),
                    getString(R.string.text_yes),
                    actionLogout,
                    getString(R.string.text_no),
                    actionCancel);

        });
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app by the home key stores DOWNLOAD as false, as the double-back exit does.
        mSharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("DOWNLOAD", false);
        mEditor.apply();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the open search, then the route view; only after
        // those does the double-back exit apply.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else if (mIsBack) {
            if (mIsSearching) {
                mSearch.CloseSearch();
            } else {
                if (isDirection) {
                    isDirection = false;
                    clearDirection();
                    mLinearSearch.setVisibility(View.VISIBLE);
                    mLinearDirection.setVisibility(View.GONE);
                    return;
                }

                // A second press within 2 s stores DOWNLOAD as false and opens the home screen
                // instead of finishing, so this activity stays in its task.
                if (mDoubleBackToExitPressedOnce) {
                    mSharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    mEditor.putBoolean("DOWNLOAD", false);
                    mEditor.apply();


                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                // The first press arms the flag and a handler clears it 2000 ms later, so a second
                // press at 2.5 s only arms it again.
                this.mDoubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Click BACK again to quit.", Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(() -> mDoubleBackToExitPressedOnce = false, 2000);
            }
        }


    }

    private boolean mDoubleBackToExitPressedOnce;

    @Override
    public void onClick(View v) {
        mSharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        switch (v.getId()) {
            // Both toggles always save their type, recheck themselves and uncheck the other, so
            // one stays checked even when tapped while already checked.
            case R.id.frameLayoutCheckBox_name:
                mSharedPreferences.edit().putString("Option_Type", "object").apply();
                if (mCkbName.isChecked()) {
                    TYPE = "object";
                } else {
                    mCkbName.setChecked(true);
                    mCkbBankinh.setChecked(false);
                    TYPE = "object";
                }
                mSearch.clearTextSearch();
                break;
            case R.id.frameLayoutCheckBox_bankinh:
                mSearch.clearTextSearch();
                mSharedPreferences.edit().putString("Option_Type", "radius").apply();
                if (mCkbBankinh.isChecked()) {
                    TYPE = "radius";
                } else {
                    mCkbBankinh.setChecked(true);
                    mCkbName.setChecked(false);
                    TYPE = "radius";
                }
                break;
            // Tab taps switch the mode through SelectMenu and clear the query so old text isn't
            // searched in the new mode.
            case R.id.ln_search_doituong:
                SelectMenu(SEARCH_DOI_TUONG);
                mSearch.clearTextSearch();
                break;
            case R.id.ln_search_cap:
                SelectMenu(SEARCH_CAP);
                mSearch.clearTextSearch();
                break;
            case R.id.ln_search_hopdong:
                SelectMenu(SEARCH_HOP_DONG);
                mSearch.clearTextSearch();
                break;
            case R.id.ln_search_tuyentruc:
                SelectMenu(SEARCH_TUYEN_TRUC);
                mSearch.clearTextSearch();
                break;

            case R.id.ln_search_diadiem:
                SelectMenu(SEARCH_DIA_DIEM);
                mSearch.clearTextSearch();
                break;
            // Each option clears the query, saves and sets INF, checks itself, unchecks the other
            // three and scrolls the option strip; underground ("4") scrolls to the right end.
            case R.id.radioButton_adsl:
                mSearch.clearTextSearch();
                mSharedPreferences.edit().putString("Option_INF", "0").apply();
                INF = "0";
                mRdoADSL.setChecked(true);
                scrollToScrollHaTang(mRdoADSL, false);
                mRdoCapNgam.setChecked(false);
                mRdoFTTH.setChecked(false);
                mRdoPON.setChecked(false);
                break;
            case R.id.radioButton_ftth:
                mSearch.clearTextSearch();
                mSharedPreferences.edit().putString("Option_INF", "1").apply();
                INF = "1";
                mRdoFTTH.setChecked(true);
                scrollToScrollHaTang(mRdoFTTH, false);
                mRdoADSL.setChecked(false);
                mRdoCapNgam.setChecked(false);
                mRdoPON.setChecked(false);
                break;
            case R.id.radioButton_PON:
                mSearch.clearTextSearch();
                mSharedPreferences.edit().putString("Option_INF", "2").apply();
                INF = "2";
                mRdoPON.setChecked(true);
                scrollToScrollHaTang(mRdoPON, false);
                mRdoCapNgam.setChecked(false);
                mRdoFTTH.setChecked(false);
                mRdoADSL.setChecked(false);
                break;
            case R.id.radioButton_capngam:
                mSearch.clearTextSearch();
                mSharedPreferences.edit().putString("Option_INF", "4").apply();
                INF = "4";
                mRdoCapNgam.setChecked(true);
                scrollToScrollHaTang(mRdoCapNgam, true);
                mRdoPON.setChecked(false);
                mRdoFTTH.setChecked(false);
                mRdoADSL.setChecked(false);
                break;
            case R.id.btn_getlocation:
                // Closes an open search before acting; in route mode only the camera recentres on
                // Constants.LOCATION, otherwise GetLocation clears the map and places a fresh
                // location marker.
                if (mIsSearching) {
                    mSearch.toggleSearch();
                }

                if (isDirection) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(Constants.LOCATION));
                } else
                    GetLocation();
                break;

            case R.id.btnPrev:
                onBackPressed();
                break;
            default:
                break;

        }

    }

    /**
     * Restores the toggle saved under "Option_Type"; an unknown value leaves both unchecked.
     */
    private void OptionType(String type) {
        switch (type) {
            case "object":
                mCkbName.setChecked(true);
                break;
            case "radius":
                mCkbBankinh.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the option saved under "Option_INF" and scrolls the strip to it; an unknown value
     * leaves all unchecked.
     */
    private void OptionInf(String infType) {
        switch (infType) {
            case "0":
                mRdoADSL.setChecked(true);
                scrollToScrollHaTang(mRdoADSL, false);
                break;
            case "1":
                mRdoFTTH.setChecked(true);
                scrollToScrollHaTang(mRdoFTTH, false);
                break;
            case "2":
                mRdoPON.setChecked(true);
                scrollToScrollHaTang(mRdoPON, false);
                break;
            case "4":
                mRdoCapNgam.setChecked(true);
                scrollToScrollHaTang(mRdoCapNgam, true);
                break;
            default:
                break;
        }
    }


    /**
     * Replaced on every keystroke in onSearchTermChanged; null until the first keystroke.
     */
    private AutoComplete mLN;


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        try {
            Common.hideSoftKeyboard(this);
            if (Constants.COMMENT_ACTION.equals("note")) DrawNote(latLng);
            else if (Constants.COMMENT_ACTION.equals("distance")) {
                // In distance mode each tap adds a draggable marker to Constants.MARKERS and the
                // total is recalculated on that newest marker.
                Marker mMarkerDistance = drawMarker(latLng, "distance");
                Constants.MARKERS.add(mMarkerDistance);
                distanceMarkers(mMarkerDistance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    public void DrawNote(LatLng latLng) {
        // Draws on the first note tap only: a 1000 m red circle, a draggable centre marker tagged
        // "note" and a handle marker tagged "circle" on the circle's east edge.
        if (flatNote == 0) {
            Constants.CIRCLE = drawCircle(latLng, 1000);
            Constants.MARKER = drawMarker(latLng, "note");
            Constants.MARKER_ON_CIRCLE = drawMarker(getPointOnCircle(Constants.CIRCLE), "circle");
            flatNote++;
        }

    }

    public Marker drawMarker(LatLng latLng, String type) {
        // The snippet doubles as a type tag ("note", "circle", "distance") read by the click and
        // drag handlers; only the circle handle gets a custom icon.
        Marker marker = Constants.MAP.addMarker(new MarkerOptions().position(latLng).draggable(true));
        marker.setSnippet(type);
        if (type.equals("circle")) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_extend));
        }
        return marker;
    }

    public Circle drawCircle(LatLng latLng, double radius) {
        // Radius is in metres; the circle is outlined 1 px in red without fill.
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)   //set center
                .radius(radius)   //set radius in meters
                .strokeWidth(1)
                .strokeColor(Color.RED);

        return Constants.MAP.addCircle(circleOptions);
    }

    public ArrayList<LatLng> convertListMarkerToListLatLng(ArrayList<Marker> markers) {
        // Positions come out in list order; a null list throws inside the try, so the caller gets
        // an empty list.
        ArrayList<LatLng> latLngArrayList = new ArrayList<>();

        try {
            for (int i = 0; i < markers.size(); i++) {
                latLngArrayList.add(markers.get(i).getPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLngArrayList;
    }

    public void setPointsPolyline() {
        // Redraws the polyline through the markers in list order; it needs Constants.POLYLINE,
        // created when distance mode starts.
        ArrayList<LatLng> points = convertListMarkerToListLatLng(Constants.MARKERS);
        Constants.POLYLINE.setPoints(points);
        Constants.POLYLINE.setWidth(2);
    }

    public void distanceMarkers(Marker mMarkerDistance) {
        int i;
        double sum = 0;

        // The polyline is updated even for a single marker; the total needs at least two.
        setPointsPolyline();
        try {
            // Sums great-circle lengths of consecutive segments in list order: markers A, B, C
            // with AB 120 m and BC 80 m give 200 m, formatted and shown as the given marker's info
            // title.
            if (Constants.MARKERS.size() > 1) {
                for (i = 0; i < Constants.MARKERS.size() - 1; i++) {
                    LatLng latLng1 = Constants.MARKERS.get(i).getPosition();
                    LatLng latLng2 = Constants.MARKERS.get(i + 1).getPosition();
                    sum += SphericalUtil.computeDistanceBetween(latLng1, latLng2);
                }
                mMarkerDistance.setTitle(MapCommon.formatNumber(sum));
                mMarkerDistance.showInfoWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LatLng getPointOnCircle(Circle circle) {

        // With angle 0 the sine term is 0, so the point is due east: latitude stays and longitude
        // grows by radius/6378100 radians divided by cos(latitude).
        double distanceInMeters = circle.getRadius();
        double lat1 = Math.PI * circle.getCenter().latitude / 180;
        double lng1 = Math.PI * circle.getCenter().longitude / 180;
        double angle = Math.PI * 0 / 180;

        // Example: radius 1000 m at latitude 0 adds 1000/6378100 ≈ 0.0001568 rad ≈ 0.00898° of
        // longitude; at latitude 60° cos is 0.5, so about 0.01797°.
        double lat2 = (lat1 + distanceInMeters / 6378100 * Math.sin(angle));
        double lng2 = (lng1 + distanceInMeters / 6378100 * Math.cos(angle) / Math.cos(lat1));

        return new LatLng(lat2 * 180 / Math.PI, lng2 * 180 / Math.PI);
    }

    public void showDialogComment() {
        // Never filled, so both entries stay 0 and the popup position depends only on screen size.
        int[] dialog_location = new int[2];

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            mVDialog = layoutInflater.inflate(R.layout.dialog_comment, null);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            int scr_density;
            // 40 dp rounded to pixels: density 3 gives 120 px.
            scr_density = (int) (getApplicationContext().getResources().getDisplayMetrics().density * 40 + 0.5f);

            final PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setContentView(mVDialog);
            // At 1080×1920 px and density 3 the popup is 864×360 px, placed at x 108 and y 0 + 120
            // + 320 = 440.
            popupWindow.setWidth(width * 4 / 5);
            popupWindow.setHeight(scr_density * 3);
            popupWindow.setFocusable(true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(mVDialog, Gravity.NO_GRAVITY, width / 10, (dialog_location[1] + scr_density + height / 6 ));

            Button btnDone;
            btnDone = (Button) mVDialog.findViewById(R.id.btn_comment);
            // Done writes the typed text as the title of Constants.MARKER, the marker last tapped,
            // and shows it.
            btnDone.setOnClickListener(v -> {
                EditText txtContent = mVDialog.findViewById(R.id.edt_comment);
                String content = txtContent.getText().toString();
                Constants.MARKER.setTitle(content);
                Constants.MARKER.showInfoWindow();
                popupWindow.dismiss();
            });
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // The tapped marker becomes Constants.MARKER so the comment popup can title it.
            Constants.MARKER = marker;
            if (marker.getSnippet().equals("note")) {
                if (!marker.getSnippet().equals("circle")) {
                    showDialogComment();
                }
            } else if (marker.getSnippet().equals("distance")) {
                if (marker.getSnippet().equals("distance")) {
                    Constants.MARKERS.remove(marker);
                    marker.remove();
                    if (Constants.MARKERS.isEmpty()) {
                        setPointsPolyline();
                    } else {
                        distanceMarkers(Constants.MARKERS.get(Constants.MARKERS.size() - 1));
                    }
                }
            }

            // Any highlighted cable line is removed on each marker tap.
            if (CommonDraw.highlightCabLine != null) {
                CommonDraw.highlightCabLine.remove();
            }

            String snippet = marker.getSnippet();

            // Snippets with '@' carry data for showInfo; a null snippet throws in the earlier
            // checks and ends in the catch.
            if (snippet != null && snippet.contains("@")) {
                mSnippet = snippet.split("@");
                showInfo(snippet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the map run its default tap handling as well.
        return false;
    }


    @Override
    public void onMarkerDrag(Marker marker) {
        try {
            // Dragging the handle sets the radius to the handle's distance from the centre.
            if (marker.getSnippet().equals("circle")) {
                double radius = SphericalUtil.computeDistanceBetween(Constants.CIRCLE.getCenter(), Constants.MARKER_ON_CIRCLE.getPosition());
                Constants.CIRCLE.setRadius(radius);
            } else if (marker.getSnippet().equals("note")) {
                Constants.CIRCLE.setCenter(marker.getPosition());
                LatLng latLng = getPointOnCircle(Constants.CIRCLE);
                Constants.MARKER_ON_CIRCLE.setPosition(latLng);
                double radius = SphericalUtil.computeDistanceBetween(Constants.CIRCLE.getCenter(), Constants.MARKER_ON_CIRCLE.getPosition());
                Constants.CIRCLE.setRadius(radius);
            } else if (marker.getSnippet().equals("distance")) {
                setPointsPolyline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        try {
            if (marker.getSnippet().equals("circle")) {
                double radius = SphericalUtil.computeDistanceBetween(Constants.CIRCLE.getCenter(), Constants.MARKER_ON_CIRCLE.getPosition());
                Constants.CIRCLE.setRadius(radius);
            }

            // A dropped distance marker shows the new total on itself.
            if (marker.getSnippet().contains("distance")) {
                distanceMarkers(marker);
            } else {
                String snippet = marker.getSnippet();
                if (snippet != null && snippet.contains("@")) {
                    mSnippet = snippet.split("@");
                    // Dropping the current-location or place marker makes its position the new
                    // search centre and rewrites its snippet as "Location@lat,lng".
                    if (mSnippet[0].equals("Location") || mSnippet[0].equals("mPlace")) {
                        LOCATION = marker.getPosition();
                        String title = "Location" + "@" + LOCATION.latitude + "," + LOCATION.longitude;
                        marker.setSnippet(title);
                        Constants.LOCATION = LOCATION;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showBadge(int value) {
        setBadge(value);
    }

    @Override
    public void removeTokenShowProgress(boolean show) {
        // Showing the logout progress sets mIsLogout, which blocks the GPS settings dialog, and
        // the non-cancellable dialog stays until hidden.
        if(show) {
            mIsLogout = true;
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.msg_logout));
            mProgressDialog.show();
        }else {
            // Skips dismissing when the activity is finishing.
            if(isFinishing()) {
                return;
            }
            if(mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void removeTokenSuccess() {
        // Clears the logout flag and leaves through Common.logout.
        mIsLogout = false;
        Common.logout(this);
    }

    @Override
    public void removeTokenError() {
        // A failed token removal shows a dialog; its OK button clears the logout flag so the user
        // can try again.
        Common.showDialog(this, getString(R.string.msg_logout_fail),
                getString(R.string.lbl_ok), (dialogInterface, i) -> {
                    mIsLogout = false;
                    dialogInterface.dismiss();
                });
    }

    private View mVDialog;

    private interface OnMapCompletedListener {
        void onMapCompleted();
    }

    private OnMapCompletedListener mLiOnMapCompletedListener;


    private void SelectMenu(int type) {

        // The info panel layout is set first, then the mode is saved, SELECT_MENU updated and the
        // suggestion list cleared on the UI thread.
        SetLayoutSearch(type);

        mSharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putInt("MENU_SELECT", type).apply();

        SELECT_MENU = type;
        runOnUiThread(() -> {
            mSearch.clearSearchable();
            mSearch.clearResults();
        });

        // Each mode styles its tab as selected, shows only its underline and scrolls the tab
        // strip; object, cable and contract modes also re-click the default infrastructure option,
        // which resets INF to that default and saves it.
        switch (type) {
            case SEARCH_DOI_TUONG:
                mSearchTextDoiTuong.setTextAppearance(this, R.style.TextSelected);
                mSearchTextCap.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextDiaDiem.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextHopDong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextTuyenTruc.setTextAppearance(this, R.style.TextNotSelect);

                mSearchLineDoiTuong.setVisibility(View.VISIBLE);
                mSearchLineCap.setVisibility(View.GONE);
                mSearchLineTuyenTruc.setVisibility(View.GONE);
                mSearchLineDiaDiem.setVisibility(View.GONE);
                mSearchLineHopDong.setVisibility(View.GONE);

                scrollTo(mSearchLineDoiTuong, 1);
                selectDefaultTypeHT();
                break;
            case SEARCH_CAP:
                mSearchTextDoiTuong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextCap.setTextAppearance(this, R.style.TextSelected);
                mSearchTextDiaDiem.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextHopDong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextTuyenTruc.setTextAppearance(this, R.style.TextNotSelect);

                mSearchLineDoiTuong.setVisibility(View.GONE);
                mSearchLineCap.setVisibility(View.VISIBLE);
                mSearchLineTuyenTruc.setVisibility(View.GONE);
                mSearchLineDiaDiem.setVisibility(View.GONE);
                mSearchLineHopDong.setVisibility(View.GONE);

                // Cable mode shows the infrastructure option strip; ring, place and contract modes
                // hide it.
                mLayoutHatangCapngam.setVisibility(View.VISIBLE);

                scrollTo(mSearchLineCap, 2);
                selectDefaultTypeHT();
                break;
            case SEARCH_TUYEN_TRUC:
                mSearchTextDoiTuong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextCap.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextDiaDiem.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextHopDong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextTuyenTruc.setTextAppearance(this, R.style.TextSelected);

                mSearchLineDoiTuong.setVisibility(View.GONE);
                mSearchLineCap.setVisibility(View.GONE);
                mSearchLineTuyenTruc.setVisibility(View.VISIBLE);
                mSearchLineDiaDiem.setVisibility(View.GONE);
                mSearchLineHopDong.setVisibility(View.GONE);

                mLayoutHatangCapngam.setVisibility(View.GONE);

                scrollTo(mSearchLineTuyenTruc, 4);
                break;

            case SEARCH_DIA_DIEM:
                mSearchTextDoiTuong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextCap.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextDiaDiem.setTextAppearance(this, R.style.TextSelected);
                mSearchTextHopDong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextTuyenTruc.setTextAppearance(this, R.style.TextNotSelect);

                mSearchLineDoiTuong.setVisibility(View.GONE);
                mSearchLineCap.setVisibility(View.GONE);
                mSearchLineTuyenTruc.setVisibility(View.GONE);
                mSearchLineDiaDiem.setVisibility(View.VISIBLE);
                mSearchLineHopDong.setVisibility(View.GONE);

                mLayoutHatangCapngam.setVisibility(View.GONE);

                scrollTo(mSearchDiaDiem, 5);
                break;
            case SEARCH_HOP_DONG:
                mSearchTextDoiTuong.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextCap.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextDiaDiem.setTextAppearance(this, R.style.TextNotSelect);
                mSearchTextHopDong.setTextAppearance(this, R.style.TextSelected);
                mSearchTextTuyenTruc.setTextAppearance(this, R.style.TextNotSelect);

                mSearchLineDoiTuong.setVisibility(View.GONE);
                mSearchLineCap.setVisibility(View.GONE);
                mSearchLineTuyenTruc.setVisibility(View.GONE);
                mSearchLineDiaDiem.setVisibility(View.GONE);
                mSearchLineHopDong.setVisibility(View.VISIBLE);

                mLayoutHatangCapngam.setVisibility(View.GONE);

                scrollTo(mSearchLineHopDong, 3);
                selectDefaultTypeHT();
                break;
            default:
                break;
        }
    }

    private void selectDefaultTypeHT() {
        // The click is posted, so it runs after the current work and goes through onClick, which
        // also clears the query and saves INF.
        switch (selectDefaultTypeHT) {
            case ADSL_TYPE:
                mRdoADSL.post(() -> mRdoADSL.performClick());
                break;
            case FTTH_TYPE:
                mRdoFTTH.post(() -> mRdoFTTH.performClick());
                break;
            case PON_TYPE:
                mRdoPON.post(() -> mRdoPON.performClick());
                break;
            case CAPNGAM_TYPE:
                mRdoCapNgam.post(() -> mRdoCapNgam.performClick());
                break;
            default:
                break;
        }
    }

    private void scrollTo(final FrameLayout view, final int position) {
        // Scrolls once after the next layout pass and then removes its listener so later layouts
        // don't move the strip again.
        ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                int scrollX;

                // If width × position is under half the strip width, the tab's left edge is used;
                // otherwise right edge × position. Example: tab width 200 and strip 1080 give 400
                // < 540 for position 2, and 600 ≥ 540 for position 3.
                if (view.getWidth() * position < mScrollView.getWidth() / 2) {
                    scrollX = view.getLeft();
                } else {
                    scrollX = view.getRight() * position;
                }
                mScrollView.scrollTo(scrollX, view.getTop());
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void SetLayoutSearch(int type) {
        // Cable and object modes show the info panel with its type options; contract mode shows
        // the panel without them; ring and place modes hide it.
        switch (type) {
            case SEARCH_TUYEN_TRUC:
                mLinearSearchInfo.setVisibility(View.GONE);
                break;
            case SEARCH_CAP:
                mLinearSearchInfo.setVisibility(View.VISIBLE);
                mRelativeSearchInfo.setVisibility(View.VISIBLE);
                mTvThongTin.setVisibility(View.VISIBLE);
                break;
            case SEARCH_DOI_TUONG:
                mLinearSearchInfo.setVisibility(View.VISIBLE);
                mRelativeSearchInfo.setVisibility(View.VISIBLE);
                mTvThongTin.setVisibility(View.VISIBLE);
                break;
            case SEARCH_HOP_DONG:
                mLinearSearchInfo.setVisibility(View.VISIBLE);
                mRelativeSearchInfo.setVisibility(View.GONE);
                mTvThongTin.setVisibility(View.GONE);
                break;
            case SEARCH_DIA_DIEM:
                mLinearSearchInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void scrollToScrollHaTang(final CheckedTextView view, boolean isCapNgam) {
        // The underground option sits at the end of the strip, so it scrolls to the right edge;
        // the others scroll to the start.
        if (isCapNgam) {
            mHorizontalScrollHatang.scrollTo(mHorizontalScrollHatang.getRight(), view.getTop());
        } else {
            mHorizontalScrollHatang.scrollTo(0, view.getTop());
        }


    }


    public void GetAutoComplete(final int type, String s, String t) {
        // Fills the suggestion list for the given mode; every branch clears the old list first,
        // and with empty text no request is made.
        switch (type) {
            case SEARCH_CAP:
                mSearch.clearSearchable();
                // Name suggestions for cables come only in name mode; radius mode asks for none
                // and only validates the number.
                if (!s.equals("") && !TYPE.equals("radius")) {
                    new GetNameAutoComplete(MainActivity.this, s, t, "cable", data -> {
                        if (data != null && data.size() > 0) {
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    SearchResult option = new SearchResult(data.get(i).getName(), ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_history), "");
                                    mSearch.addSearchable(option);
                                }
                                // After adding results the mLN callback refreshes the list; an
                                // empty or null result skips it, leaving the cleared list undrawn.
                                mLN.GetFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (TYPE.equals("radius") && !s.equals("")) {
                    if (!Common.isNumeric(mSearch.getSearchText())) {
                        Common.alertDialog(getResources().getString(R.string.lbl_check_radius), MainActivity.this);
                        mSearch.setTextSearchClear();
                        return;
                    }

                    // Uses the literal 500 rather than MAX_LENGTH_CHECK_RADIUS; a value of 600
                    // clears the box with an alert.
                    if (Common.parseInt(mSearch.getSearchText()) > 500) {
                        Common.alertDialog(String.format("Bán kính tối đa là %d", 500), MainActivity.this);
                        mSearch.setTextSearchClear();
                        return;
                    }
                }
                break;
            case SEARCH_DIA_DIEM:
                mSearch.clearSearchable();
                mLinearSearchInfo.setVisibility(View.GONE);

                // Place suggestions are plain addresses with no id, so onSearch receives an empty
                // code for them.
                if (!s.equals("")) {
                    new GetPlaceAutoComplete(s, (addResults) -> {
                        if (addResults != null && addResults.size() > 0) {
                            try {
                                for (int i = 0; i < addResults.size(); i++) {
                                    SearchResult option = new SearchResult(addResults.get(i),
                                            ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_location), "");
                                    mSearch.addSearchable(option);
                                }
                                mLN.GetFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case SEARCH_DOI_TUONG:
                mSearch.clearSearchable();

                if (!s.equals("") && !TYPE.equals("radius")) {
                    new GetNameAutoComplete(MainActivity.this, s, t, "object", data -> {
                        if (data != null && data.size() > 0) {
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    SearchResult option = new SearchResult(data.get(i).getName(),
                                            ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_history), "");
                                    mSearch.addSearchable(option);
                                }
                                mLN.GetFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (TYPE.equals("radius") && !s.equals("")) {
                    if (!Common.isNumeric(mSearch.getSearchText())) {
                        Common.alertDialog(getResources().getString(R.string.lbl_check_radius), MainActivity.this);
                        mSearch.setTextSearchClear();

                        return;
                    }

                    if (Common.parseInt(mSearch.getSearchText()) > 500) {
                        Common.alertDialog(String.format("Bán kính tối đa là là %d", 500), MainActivity.this);
                        mSearch.setTextSearchClear();

                        return;
                    }

                }
                break;
            case SEARCH_HOP_DONG:
                mSearch.clearSearchable();

                if (!s.equals("")) {
                    // Contract suggestions carry their id as the third field, which comes back as
                    // code in onSearch.
                    new GetNameListContractAutoComplete(this, s, t, data -> {
                        if (data != null && data.size() > 0) {
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    SearchResult option = new SearchResult(data.get(i).getName(), ContextCompat.getDrawable(this, R.drawable.ic_history), String.valueOf(data.get(i).getId()));
                                    mSearch.addSearchable(option);
                                }
                                mLN.GetFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case SEARCH_TUYEN_TRUC:
                mSearch.clearSearchable();
                mLinearSearchInfo.setVisibility(View.GONE);

                if (!s.equals("")) {
                    // Ring suggestions pass the fixed "Truc" instead of the infrastructure code
                    // and carry the ring id for onSearch.
                    new GetNameListRingTrucAutoComplete(MainActivity.this, s, "Truc", data -> {
                        if (data != null && data.size() > 0) {
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    SearchResult option = new SearchResult(data.get(i).getName(),
                                            ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_history), String.valueOf(data.get(i).getId()));
                                    mSearch.addSearchable(option);
                                }
                                mLN.GetFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;

            default:
                break;

        }

    }

    private void GetLocation2() {

        // Used for the first map setup: drops a red draggable "Location@lat,lng" marker at the GPS
        // fix and zooms to 16; the map isn't cleared first.
        if (mGps.canGetLocation()) {

            double latitude = mGps.getLatitude(); // returns latitude
            double longitude = mGps.getLongitude(); // returns longitude
            // Also stores the fix as a "lat,lng" string in Constants.latlng for other classes.
            Constants.latlng = latitude + "," + longitude;
            LOCATION = new LatLng(latitude, longitude);
            Constants.LOCATION = LOCATION;
            String _latLng = "Location@" + latitude + "," + longitude;
            Constants.MAP.addMarker(new MarkerOptions().position(LOCATION).title("Vị trí hiện tại").snippet(_latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red)).draggable(true));

            // zoom vị trí hiện tại
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LOCATION, 16));

        } else {
            // can't get location
            Toast.makeText(getApplicationContext(), "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();


        }

    }

    final void GetLocation() {
        // Unlike GetLocation2, clears all drawings, search text and clusters before placing the
        // marker, so earlier results are lost.
        clearMap();
        mSearch.setSearchString("");
        mSearch.setLogoText("Search");
        if (Constants.CLUSTERMANAGER != null) {
            Constants.CLUSTERMANAGER.clearItems();
        }

        if (mGps.canGetLocation()) {


            double latitude = mGps.getLatitude(); // returns latitude
            double longitude = mGps.getLongitude(); // returns longitude
            Constants.latlng = latitude + "," + longitude;
            LOCATION = new LatLng(latitude, longitude);
            Constants.LOCATION = LOCATION;
            String _latLng = "Location@" + latitude + "," + longitude;
            Constants.MAP.addMarker(new MarkerOptions().position(LOCATION).title("Vị trí hiện tại").snippet(_latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red)).draggable(true));

            // zoom vị trí hiện tại
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LOCATION, 16));


        } else {
            // can't get location
            Toast.makeText(getApplicationContext(), "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();


        }

    }

    public void clearMap() {
        // Both calls clear the same map once setUpMap has run.
        Constants.MAP.clear();
        mGoogleMap.clear();

        // Empty action turns off note and distance taps; a null marker list makes the next
        // distance start build a new list and polyline.
        Constants.COMMENT_ACTION = "";
        Constants.DRAWN_NOTE = true;
        Constants.MARKER = null;
        Constants.MARKER_ON_CIRCLE = null;
        Constants.CIRCLE = null;
        Constants.MARKERS = null;

        if (Constants.CLUSTERMANAGER != null) {
            Constants.CLUSTERMANAGER.clearItems();
        }
        // Allows a new circle note to be drawn.
        flatNote = 0;

        // Route markers and lines are removed as well; the route panel itself is hidden by the
        // caller.
        clearDirection();
    }

    public void btnOpen() {
        // Opening the floating menu closes any open search first.
        if (mIsSearching) {
            mSearch.toggleSearch();
        }

        mFabClear.setVisibility(View.VISIBLE);
        mFabDraw.setVisibility(View.VISIBLE);
        mFabCapture.setVisibility(View.VISIBLE);
        mFabSend.setVisibility(View.VISIBLE);
        mFabDistance.setVisibility(View.VISIBLE);
    }

    public void captureScreen() {
        // The snapshot arrives asynchronously; the file is written inside the callback, then the
        // share dialog opens.
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                this.bitmap = snapshot;
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH is 0-based and HOUR is 12-hour, both unpadded: month index 2, day
                // 5, hour 2, minute 7, second 9 give "JPEG_<year>25_279.jpg".
                Constants.PATH = "JPEG_" + c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.HOUR) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + ".jpg";
                File externalStorage = Environment.getExternalStorageDirectory();
                File saveDir = new File(externalStorage.getAbsolutePath() + "/Pictures/MobiMap/");

                //Create the MobiMap folder
                saveDir.mkdir();
                File imagePath = new File(saveDir, Constants.PATH);


                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(imagePath);
                    // Written as JPEG at quality 100 and added to the gallery before the stream is
                    // flushed and closed.
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    ImageUtils.galleryAddPic(getApplicationContext(), imagePath.getAbsolutePath());
                    fos.flush();
                    fos.close();
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Constants.MAP.snapshot(callback);
    }

    private void showDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.lbl_notify));
        dialogBuilder.setMessage(getResources().getString(R.string.msg_alert));
        // Yes shares the screenshot named by Constants.PATH the same way as the send button.
        dialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
            String filepath = null;
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/jpeg");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"recipient@mail.example"});
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Constants.PATH != null) {
                filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/MobiMap/";
                File file = new File(filepath, Constants.PATH);
                Uri uri;

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(
                            this,
                            getApplicationContext().getPackageName() + ".provider", file);
                    List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else uri = Uri.fromFile(file);

                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            }
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        });

        dialogBuilder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    //Vẽ line cho nối các marker
    public Polyline drawPolyline(ArrayList<LatLng> pointPolyline) {
        PolylineOptions op = new PolylineOptions();

        // A null list gives a polyline built from default options, not red width 5;
        // setPointsPolyline later sets its width to 2.
        if (pointPolyline != null)
            op.addAll(pointPolyline);

        op.width(5).color(Color.RED);
        return pointPolyline != null ? Constants.MAP.addPolyline(op) : Constants.MAP.addPolyline(new PolylineOptions());
    }

    public void btnClose() {
        // Collapses the floating menu and hides its five buttons.
        mFamMenu.collapse();
        mFabClear.setVisibility(View.GONE);
        mFabDraw.setVisibility(View.GONE);
        mFabCapture.setVisibility(View.GONE);
        mFabSend.setVisibility(View.GONE);
        mFabDistance.setVisibility(View.GONE);
    }

    public void setFragment(DrawerItem drawerItem) {
        // Drawer ids 32, 42, 52, 92 and 72 pick a search mode and open the search with the
        // keyboard; the rest open dialogs or screens, most receiving the item title.
        switch (drawerItem.getId()) {
            case 32:
                SelectMenu(SEARCH_DOI_TUONG);
                mLinearSearchMenu.setVisibility(View.VISIBLE);
                searchFocus();
                break;
            case 42:
                SelectMenu(SEARCH_CAP);
                mLinearSearchMenu.setVisibility(View.VISIBLE);
                searchFocus();
                break;

            case 52:
                SelectMenu(SEARCH_DIA_DIEM);
                mLinearSearchMenu.setVisibility(View.VISIBLE);
                searchFocus();
                break;
            case 92:
                SelectMenu(SEARCH_HOP_DONG);
                // Contract search shows its own tab frame instead of the whole tab strip.
                mSearchHopDong.setVisibility(View.VISIBLE);
                searchFocus();
                break;
            case 72:
                SelectMenu(SEARCH_TUYEN_TRUC);
                mLinearSearchMenu.setVisibility(View.VISIBLE);
                searchFocus();
                break;
            case 82:
                new ViewThuHoiPortDialog(MainActivity.this, () -> {}).show();
                break;
            case 62:
                new AboutAppDialog(this).show();
                break;
            case 122:
                Intent popMaintain = new Intent(this, POPMaintainActivity.class);
                startActivity(popMaintain);
                break;
            case 132:
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),
                        R.anim.trans_up_in, R.anim.trans_hold).toBundle();
                Intent popDiary = new Intent(this, PopDiaryActivity.class);
                startActivity(popDiary, bundle);
                break;
            case 142:
                Intent containerMaintainIntent = new Intent(this, ContainerMaintainActivity.class);
                startActivity(containerMaintainIntent);
                break;
            case 152:
                Intent peripheralMaintain = new Intent(this, PeripheralMaintainActivity.class);
                startActivity(peripheralMaintain);
                break;
            case 222:
                UtilHelper.switchActivity(this, PeripheralControlActivity.class, drawerItem.getTitle());
                break;
            case 172:
                Intent projectObjects = new Intent(this,ProjectObjectsActivity.class);
                projectObjects.putExtra("title",drawerItem.getTitle());
                startActivity(projectObjects);
                break;
            case 182:
                Intent projectObjectsHistory = new Intent(this,ProjectObjectHistoryActivity.class);
                projectObjectsHistory.putExtra("title",drawerItem.getTitle());
                startActivity(projectObjectsHistory);
                break;
            case 202:
                Intent epoleMaintain = new Intent(this,ImportElectricPoleActivity.class);
                epoleMaintain.putExtra("title",drawerItem.getTitle());
                startActivity(epoleMaintain);
                break;
            case 212:
                Intent epoleMaintainHistory = new Intent(this,ImportElectricPoleHistoryActivity.class);
                epoleMaintainHistory.putExtra("title",drawerItem.getTitle());
                startActivity(epoleMaintainHistory);
                break;
            case 232:
                UtilHelper.switchActivity(this, CreateQRCodeActivity.class);
                break;
            case 242:
                UtilHelper.switchActivity(this,AcceptanceInfrastructureActivity.class);
                break;
            case 252:
                UtilHelper.switchActivity(this,StationContainerActivity.class,drawerItem.getTitle());
                break;
            case 272:
                UtilHelper.switchActivity(this, AcceptanceCableActivity.class,drawerItem.getTitle());
                break;
            case 282:
                UtilHelper.switchActivity(this,EvaluateQualityPopActivity.class,drawerItem.getTitle());
                break;
            case 292:
                UtilHelper.switchActivity(this,ApproverEvaluateQualityPopActivity.class,drawerItem.getTitle());
                break;
            case 302:
                UtilHelper.switchActivity(this,HanNoiActivity.class,drawerItem.getTitle());
                break;
            case 312:
                UtilHelper.switchActivity(this,SuppliesActivity.class,drawerItem.getTitle());
                break;
            case 362:
                UtilHelper.switchActivity(this, MainKpiActivity.class,drawerItem.getTitle());
                break;
            case 382:
                UtilHelper.switchActivity(this, AgencyActivity.class,drawerItem.getTitle());
                break;
            case 392:
                UtilHelper.switchActivity(this, AgencyManagementActivity.class,drawerItem.getTitle());
                break;
            // Ids 402 and 412 open the same rating screen, told apart by the "ID" extra.
            case 402:
            case 412:
                Bundle b = new Bundle();
                b.putString("title", drawerItem.getTitle());
                b.putInt("ID", drawerItem.getId());
                UtilHelper.switchActivity(this, RatingPopPageGeneralActivity.class,b);
                break;
            case 482:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, UndInfrastructureActivity.class, bundle1);
                break;
            case 492:
                Bundle boundle = new Bundle();
                boundle.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, PonInfrastructureActivity.class, boundle);
                break;
            case 442:
                Bundle b2 = new Bundle();
                b2.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, RingBackBoneActivity.class, b2);
                break;
            case 452:
                Bundle b3 = new Bundle();
                b3.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, MaintenancePeripheralMainActivity.class, b3);
                break;
            case 462:
                Bundle b4 = new Bundle();
                b4.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, SurveyPeripheralMainActivity.class, b4);
                break;
            case 472:
                Bundle b5 = new Bundle();
                b5.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, MaintenNocMainActivity.class, b5);
                break;
            case 422:
                Bundle b6 = new Bundle();
                b6.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, CompMaintenanceMainActivity.class, b6);
                break;
            case 432:
                Bundle b7 = new Bundle();
                b7.putString("title", drawerItem.getTitle());
                UtilHelper.switchActivity(this, PopStationMaintenanceMainActivity.class, b7);
                break;
            default:
                break;
        }
    }

    public void searchFocus() {
        // Opens or closes the search box and requests the keyboard for it; an unavailable input
        // service is skipped.
        mSearch.toggleSearch();
        mSearch.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.showSoftInput(mSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void logout() {
        Common.logout(this);
    }


    public void setBadge(int count) {
        String badge;
        // 1 to 99 are shown as is, 100 or more as "99+" (150 shows "99+"), and 0 or negative hides
        // the badge.
        if (count > 0 && count < 100) {
            badge = count + "";
        } else if (count >= 100) {
            badge = "99+";
        } else {
            mBadgeNotifyView.setVisibility(View.GONE);
            return;
        }

        mBadgeNotifyView.setVisibility(View.VISIBLE);
        mBadgeNotifyView.setText(badge);
    }

    private void startDirection(Place origin, Place destination) {
        // Offline, only an alert is shown and no request is made.
        if (!Common.isNetworkAvailable(this)) {
            Common.alertDialog(getResources().getString(R.string.msg_check_internet), MainActivity.this);
            return;
        }

        LatLng originLatLng = origin.getLatLng();
        // Coordinates go out as "lat,lng" strings; a null position leaves an empty string.
        String latLngOrigin = "";
        if (originLatLng != null) {
            double latitude = originLatLng.latitude;
            double longitude = originLatLng.longitude;
            latLngOrigin = latitude + "," + longitude;
        }
        tvOriginAddress.setText(origin.getNamePlace());

        LatLng desLatLng = destination.getLatLng();
        String latLngDes = "";
        if (desLatLng != null) {
            double latitude = desLatLng.latitude;
            double longitude = desLatLng.longitude;
            latLngDes = latitude + "," + longitude;
        }
        tvDestinationAddress.setText(destination.getNamePlace());

        try {
            // The finder reports back through onDirectionFinderStart, onDirectionFinderSuccess and
            // onDirectionFinderError.
            new DirectionFinder(this, latLngOrigin, latLngDes).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartDirection(String destinatonAddress, LatLng desLatLng) {
        destinationPlace = new Place(destinatonAddress, desLatLng);
        LatLng mLatLng;
        // The origin is the live GPS fix or, without one, the shared Constants.LOCATION.
        if (mGps.canGetLocation()) {
            double latitude = mGps.getLatitude(); // returns latitude
            double longitude = mGps.getLongitude(); // returns longitude
            mLatLng = new LatLng(latitude, longitude);
        } else {
            mLatLng = Constants.LOCATION;
        }
        originPlace = new Place("Your location", mLatLng);
        startDirection(originPlace, destinationPlace);
    }

    @Override
    public void onDirectionFinderStart() {
        // Old route overlays are removed before a new search.
        clearDirection();
    }

    @Override
    public void onDirectionFinderSuccess(List<Route> routes) {
        // Switches the top bar to the route panel; clearDirection already removed the old
        // overlays.
        isDirection = true;
        mLinearSearch.setVisibility(View.GONE);
        mLinearDirection.setVisibility(View.VISIBLE);
        polylinePaths = new ArrayList<>();
        originMarkers = new ArrayList<>();

        // For each route the camera fits start and end with 120 px padding and the labels are set,
        // so with several routes the last one decides what is shown.
        for (Route route : routes) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(route.startLocation);
            builder.include(route.endLocation);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 120));

            tvDuration.setText(route.duration.text);
            tvDistance.setText(route.distance.text);
            tvDistance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_car, 0, 0, 0);

            originMarkers.add(mGoogleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmapFromVectorDrawable(MainActivity.this, R.drawable.ic_origin_location)))
                    .title(route.startAddress)
                    .position(route.startLocation)));

            PolylineOptions polylineOptions = new PolylineOptions()
                    .geodesic(true)
                    .color(Color.BLUE)
                    .width(15);

            for (int i = 0; i < route.points.size(); i++) {
                polylineOptions.add(route.points.get(i));
            }

            polylinePaths.add(mGoogleMap.addPolyline(polylineOptions));
        }
    }

    @Override
    public void onDirectionFinderError() {
        Common.showDialog(this,
                "Lấy dữ liệu chỉ đường thất bại!!!",
                getString(R.string.lbl_ok),
                (dialog, which) -> dialog.dismiss());
    }

    private boolean isDirection = false;

    private void clearDirection() {
        // Removes overlays from the map; the lists keep their entries until the next successful
        // route replaces them.
        if (originMarkers != null) {
            for (Marker marker : originMarkers) {
                marker.remove();
            }
        }

        if (polylinePaths != null) {
            for (Polyline polyline : polylinePaths) {
                polyline.remove();
            }
        }
    }

    public void createPeripheralControl(String tdName, String tdType) {
        // Opens the step-based control screen in create mode for the named cabinet and type, then
        // clears the search text.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_create_shifts",true);
        bundle.putString("td_name",tdName);
        bundle.putString("CAB_TYPE", tdType);
        UtilHelper.switchActivity(this, PeripheralControlContainerStepActivity.class,bundle);
        mSearch.setSearchString("");
    }
    public void createPeripheralControlWithNewFormat(String peripheralType, String tdName, LatLng latlng) {
        if (Common.isNetworkAvailable(this)) {
            // Builds a new unplanned peripheral record with empty maintenance code, ids "0",
            // inactive flag and current time, for the given name and position.
            PeripheralMaintenanceModel peripheral = new PeripheralMaintenanceModel();
            peripheral.setTDName(tdName);
            peripheral.setMaintainCode("");
            peripheral.setObjLatLng(Common.convertLatlngToString(latlng));
            peripheral.setTitle(UtilHelper.getStringRes(R.string.lbl_peripheral));
            peripheral.setCheckListType(UtilHelper.getStringRes(R.string.lbl_unexpected));
            peripheral.setTimeLine(CoreTimeUtils.getStringCurrentTime());
            peripheral.setIsActive("0");
            peripheral.setCheckListID("0");
            peripheral.setType(peripheralType);
            Intent intent = null;
           // "tucap" opens the cable cabinet screen and "manchon" the sleeve screen; the result
           // returns under request code 200.
           switch (peripheralType){
               case "tucap":
                   intent = new Intent(this, PeripheralCableCabinetsActivity.class);
                   break;
               case "manchon":
                   intent = new Intent(this, PeripheralManOnActivity.class);
                   break;
           }
           intent.putExtra("data", peripheral);
           intent.putExtra("TypePeripheral", 1);
           intent.putExtra("PERIPHERAL_CONTROL_CREATE",true);
           intent.putExtra("location", Common.convertLatlngToString(latlng));
           intent.putExtra("isAllowUpdate",true);
           intent.putExtra("peripheralKind", "KSNV");
           mSearch.setSearchString("");
           startActivityForResult(intent,200);
        } else {
            // Offline, an OK dialog asks to check the connection.
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
            builder1.setTitle(this.getString(R.string.lbl_notification)).setMessage(this.getResources().getString(R.string.msg_check_internet)).setCancelable(true).setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
            android.app.AlertDialog alert11 = builder1.create();
            alert11.show();

        }
    }

    private void scanQrCodeNotFound(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    private void scanQrCodeFoundResult(String result) {
        try{
            // A URL result opens in a browser and is then still parsed as a code below.
            if(Common.isURL(result)) {
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(result));
                startActivity(browserIntent);
            }
            // Parts: code, option and scan type; "ABC123" becomes code "ABC123", option "4", type
            // "cable", while "X@2@object" runs an object search with option "2".
            String[] getResult = convertResult(result);
            if(getResult.length == 0) {
                throw new Exception(CoreUtilHelper.getStringRes(R.string.mgs_content_format_wrong));
            }
            String code = getResult[0];
            String options = TextUtils.isEmpty(getResult[1]) ? "4" : getResult[1];
            String scanType = TextUtils.isEmpty(getResult[2]) ? "Cable" : getResult[2];
            if (LOCATION == null) {
                LOCATION = new LatLng(0.0, 0.0);
            }
            // Type "object" runs an object search, "cable" a cable name search, "IMS" a ring
            // device dialog needing a numeric option and "htngam" the underground screen for the
            // code; other types only toast.
            switch (scanType) {
                case "object":
                    new SearchObject(this, code, scanType, options, LOCATION.toString(), (map) -> {
                        mSearch.CloseSearch();
                        Common.hideSoftKeyboard(this);
                        showInfo(map);
                    });
                    break;
                case "cable":
                    new SearchCap(this, code, "object", options, LOCATION.toString(), (details) -> {
                        mSearch.CloseSearch();
                        Common.hideSoftKeyboard(this);
                        showInfo(details);
                    });
                    break;
                case "IMS":
                    try {
                        new RingBackBoneObjectInfoDialog(this,code,Integer.parseInt(options)).show();
                    }catch (Exception e) {
                        e.printStackTrace();
                        throw new Exception(CoreUtilHelper.getStringRes(R.string.mgs_content_format_wrong));
                    }
                    break;
                case "htngam":
                    try {
                        Bundle bundle = new Bundle();
                        DrawerItem drawerItem = mAdapterDrawer.getDrawerItemById(482);
                        bundle.putString("title", drawerItem != null ? drawerItem.getTitle() : "");
                        bundle.putString("cab_id",code);
                        bundle.putString("option",options);
                        CoreUtilHelper.switchActivity(this, UndInfrastructureActivity.class,bundle);
                    }catch (Exception e) {
                        e.printStackTrace();
                        throw new Exception(CoreUtilHelper.getStringRes(R.string.mgs_content_format_wrong));
                    }
                    break;
                default:
                    Toast.makeText(this,"Chưa hỗ trợ phương thức tìm kiếm này",Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    private String[] convertResult(String value) {
        String[] getResult = new String[3];
        // Fewer than three '@' parts yields the whole value as code with option "4" and type
        // "cable"; extra parts beyond three are ignored; an empty value leaves all three entries
        // null.
        if(!TextUtils.isEmpty(value)) {
            if(value.split("@").length < 3) {
                getResult[0] = value;
                getResult[1] = "4";
                getResult[2] = "cable";
            }else {
                getResult = value.split("@");
            }
        }
        return getResult;
    }

    private void showInfo(String snippet) {
        try {
            if (!TextUtils.isEmpty(snippet) && snippet.contains("@")) {
                mSnippet = snippet.split("@");
                // Dispatches on the kind in part 0: "Object" needs name, int, text and "lat,lng"
                // parts; "Cabline" with infrastructure 4 goes to the underground handler; ring
                // kinds pass the id; "Customer" passes four fields. Other kinds do nothing, and
                // missing parts or bad numbers are only logged.
                switch (mSnippet[0]) {
                    case "Object":
                        ObjectMarkerHandler handler = new ObjectMarkerHandler(this, this);
                        String[] array = mSnippet[4].split(",");
                        double lat = Double.parseDouble(array[0]);
                        double lng = Double.parseDouble(array[1]);
                        LatLng latLng = new LatLng(lat, lng);
                        handler.onMarkerTap(mSnippet[1], Integer.parseInt(mSnippet[2]), mSnippet[3], latLng);
                        break;
                    case "Cabline":
                        CablineMarkerHandler cablineMarkerHandler = new CablineMarkerHandler(this);
                        int inf = Common.parseInt(mSnippet[2]);
                        if (inf == 4) {
                            cablineMarkerHandler.onMarkerTapUnderground(mSnippet[3]);
                        } else {
                            cablineMarkerHandler.onMarkerTap(mSnippet[1], mSnippet[2]);
                        }
                        break;
                    case "Ring-Truc":
                        new CablineRingTrucMarkerHandler(this).onMarkerTap(Integer.parseInt(mSnippet[1]));
                        break;
                    case "Device-Truc":
                        new ObjectRingTrucMarkerHandler(this).onMarkerTap(Integer.parseInt(mSnippet[1]), 2);
                        break;
                    case "Object-Truc":
                        new ObjectRingTrucMarkerHandler(this).onMarkerTap(Integer.parseInt(mSnippet[1]), 1);
                        break;
                    case "Customer":
                        ObjectMarkerHandler cusHandler = new ObjectMarkerHandler(this);
                        cusHandler.GetCustomerInfoFromWS(mSnippet[1], mSnippet[2], mSnippet[3], mSnippet[4]);
                        break;
                }

            }
        } catch (Exception e) {
            LogUtil.printError("showInfo: " + e.getMessage());
        }
    }

    /**
     * Requests the ring's rating asynchronously; success and error both show the panel and hide
     * the "show rating" label.
     */
    private void getInfoRatingRingTruc(String idTuyenTruc) {
        GetInfoRatingRingTruc getInfoRatingRingTruc = new GetInfoRatingRingTruc();
        getInfoRatingRingTruc.getCRStarDetail(idTuyenTruc, new GetInfoRatingRingTruc.OnGetInfoRatingRingTrucListener() {
            @Override
            public void onStartGetInfoRatingRingTruc() {
            }

            @Override
            public void onErrorGetInfoRatingRingTruc(String message) {
                // On error the panel opens with whatever values it held before.
                Toast.makeText(MainActivity.this,message,Toast.LENGTH_SHORT).show();
                showInfoRanting(true);
                mTextShowInfoRating.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessGetInfoRatingRingTruc(CRStarDetailModel crStarDetailModel) {
                showInfoRanting(true);
                mTextShowInfoRating.setVisibility(View.GONE);
                mRatingStar.setRating(crStarDetailModel.getStarNumber());
                mRatingStar.setIsIndicator(true);
                mTextHeight.setText(UtilHelper.getStringRes(R.string.msg_height_tuyen_truc, crStarDetailModel.getStarLength()));
                mTextSuyHao.setText(UtilHelper.getStringRes(R.string.msg_suy_hao_tuyen_truc, crStarDetailModel.getStarAverageLoss()));
                String availableMsg = UtilHelper.getStringRes(R.string.msg_percent_available, crStarDetailModel.getStarAvailability()) + "%";
                mTextPercentAvailable.setText(availableMsg);
                // Takes only the first decimal digit: 4.0 prints " 4/5" (width 2 pads a space),
                // 3.5 prints "3.5/5", and 4.05 gives digit 0 and prints " 4/5".
                int infoRating = (int) (crStarDetailModel.getStarNumber() * 10) % 10;
                int maxRating = 5;
                String formatRating = infoRating == 0 ? "%2d/%d" : "%.1f/%d";
                if (infoRating == 0) {
                    mTxtRating.setText(String.format(formatRating, (int)crStarDetailModel.getStarNumber(), maxRating));
                } else {
                    mTxtRating.setText(String.format(formatRating, crStarDetailModel.getStarNumber(), maxRating));
                }
            }

            @Override
            public void onCompleteGetInfoRatingRingTruc(String idTuyenTruc) {
                // Remembers the ring id so the show and reload buttons can repeat the request.
                idTT = idTuyenTruc;
            }
        });
    }

    private void showInfoRanting(boolean isShow) {
        if (isShow) {
            // Applies the bottom-aligned width once it has been computed; otherwise the layout's
            // own parameters stay.
            if(layoutParams !=null) {
                mLayoutCheckRating.setLayoutParams(layoutParams);
            }
            mTextShowInfoRating.setVisibility(View.VISIBLE);
            mLayoutCheckRating.setVisibility(View.VISIBLE);
        } else {
            mLayoutCheckRating.setVisibility(View.GONE);
        }
    }

    private void checkPermissionSearchMenu() {
        // A null or empty menu returns early, leaving every tab visible and search enabled.
        if (MENU == null || MENU.isEmpty()) return;
        // All tabs are hidden first; each one reappears only if its drawer id is in the menu, and
        // id 482 also shows the contract tab.
        mFrameSearchDoiTuong.setVisibility(View.GONE);
        mFrameSearchCap.setVisibility(View.GONE);
        mSearchTuyenTruc.setVisibility(View.GONE);
        mSearchDiaDiem.setVisibility(View.GONE);
        mSearchHopDong.setVisibility(View.GONE);

        boolean isSearchMenu = false;

        for (DrawerItem drawerItem : MENU) {
            if (drawerItem.getId() == 72) {
                mSearchTuyenTruc.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
            if (drawerItem.getId() == 32) {
                mFrameSearchDoiTuong.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
            if (drawerItem.getId() == 42) {
                mFrameSearchCap.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
            if (drawerItem.getId() == 52) {
                mSearchDiaDiem.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
            if (drawerItem.getId() == 92) {
                mSearchHopDong.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
            if (drawerItem.getId() == 482) {
                mSearchHopDong.setVisibility(View.VISIBLE);
                isSearchMenu = true;
            }
        }
        // With none of those ids present, search and the QR button are disabled.
        imgScanQrCode.setClickable(isSearchMenu);
        mSearch.setEnableSearch(isSearchMenu);
    }

    private void notification(boolean is_new, String _id) {
        // True opens the new notification screen and false the old one; both need a logged-in user
        // and ignore _id.
        if (is_new) {
            Intent intent = new Intent(this, NotificationV2Activity.class);
            intent.putExtra("username", mUSER.getUsername());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("username", mUSER.getUsername());
            startActivity(intent);
        }
    }

    private void getFCMToken() {
    }

    @Override
    public void onGetBadgeNotificationSuccess(NotificationBadgeInfo notificationBadgeInfo) {
        // Shows the count from the badge request made in onResume.
        setBadge(notificationBadgeInfo.getBadge());
    }

    @Override
    public void onUpdateTokenSuccess(String message) {

    }
}
