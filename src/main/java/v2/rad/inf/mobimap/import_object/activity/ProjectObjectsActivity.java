/*
 * Lets the user pan a map to pick a point, confirm it, and load the project objects near it; it
 * then shows them as markers and shows their counts in a top snackbar. The inherited setup calls
 * initViewSuccess, which builds the views and map, creates the presenter and then runs
 * setupDataFirst. The flag isSelectedLocation switches the one location button between confirm and
 * unconfirm. Camera callbacks keep selectedLocation current only while nothing is confirmed. The
 * presenter reports back through onGetObjectsNearBySelectedLocationComplete, and a detail fragment
 * in frame_container can be opened from a confirmed point. Closing that fragment always returns to
 * the unconfirmed state.
 */
package v2.rad.inf.mobimap.import_object.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fpt.inf.rad.core.custom.CustomSnackbar;
import fpt.inf.rad.core.custom.SnackbarView;
import fpt.inf.rad.core.util.CoreMapUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ValueControlView;
import v2.rad.inf.mobimap.googlemap.GeneralGoogleMap;
import v2.rad.inf.mobimap.import_object.event.OnDismissEventListener;
import v2.rad.inf.mobimap.import_object.fragment.PageProjectObjectFragment;
import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;
import v2.rad.inf.mobimap.import_object.model.ObjectNearByRadiusModel;
import v2.rad.inf.mobimap.import_object.model.ObjectProjectOption;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectMainPresenterImpl;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectMainView;
import v2.rad.inf.mobimap.model.ObjectShortModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Receives camera stop and move events and the map-ready event from GeneralGoogleMap, dismiss
 * events through OnDismissEventListener, and presenter results through ProjectObjectMainView.
 */
public class ProjectObjectsActivity extends ProjectObjectBaseActivity implements OnDismissEventListener,
        GeneralGoogleMap.OnStoppedMovingListener, ProjectObjectMainView, GeneralGoogleMap.OnMapInitSuccess {
    @BindView(R.id.main_content)
    FrameLayout mainContent;


    @BindView(R.id.frame_container)
    FrameLayout frameContent;

    @BindView(R.id.actImportProjectObject_btnShowDetail)
    ImageButton actImportProjectObject_btnShowDetail;

    @BindView(R.id.actImportProjectObject_btnChangeMapStyle)
    ImageButton actImportProjectObject_btnChangeMapStyle;

    @BindView(R.id.actImportProjectObject_snvChangeOption)
    SnackbarView actImportProjectObject_snvChangeOption;

    @BindView(R.id.actImportProjectObject_snvSelectedOption)
    SnackbarView actImportProjectObject_snvSelectedOption;

    @BindView(R.id.updateLocationButton)
    TextView updateLocationButton;

    @BindView(R.id.openTopOptionBtn)
    FloatingActionButton openTopOptionBtn;
    /**
     * Built lazily by setUpSnackBar on the first successful nearby fetch, so it stays null until
     * then and the click handlers check for that.
     */
    CustomSnackbar snackSelectRadiusBar;
    /**
     * Set together with snbProjectOption_tvObjectCount in setUpSnackBarView, so both stay null
     * until the radius snackbar has been built.
     */
    TextView snbProjectOption_tvPortCount;
    TextView snbProjectOption_tvObjectCount;
    /**
     * Radius picker from the snackbar layout; while it is null, getRadius falls back to "50".
     */
    ValueControlView value;
    /**
     * Token handed over by the base class through initializationTokenIstorage and passed on to the
     * detail fragment.
     */
    private String mToken;
    /**
     * Last camera-stop position; it stays frozen while a location is confirmed.
     */
    private LatLng selectedLocation;

    boolean isSelectedLocation;
    /**
     * True between onCameraMoving and onCameraStop; while it is set, confirmLocation does nothing.
     */
    boolean lockSelectingWhenMarkerMoving = false;
    /**
     * Passed to CoreMapUtils.isAvailableDistance as the limit between the current position and
     * selectedLocation, and shown in the rejection toast.
     */
    private final int DISTANCE_CHECK = 200;
    /**
     * Last successful nearby result. Its radius field is overwritten with the radius that was
     * used; it stays null until the first success.
     */
    ObjectNearByRadiusModel objectNearByRadiusModel;
    private Toolbar toolbar;

    @Override
    int getResourceLayoutID() {
        return R.layout.activity_import_projectobjects;
    }

    @OnClick(R.id.updateLocationButton)
    void onUpdateLocationClick() {
        updateLocation();
    }

    /**
     * The button only becomes visible after a confirm, and this re-shows the radius snackbar only
     * if it already exists and is hidden.
     */
    @OnClick(R.id.openTopOptionBtn)
    void onOpenTopOptionClick() {
        if (snackSelectRadiusBar != null) {
            if (!snackSelectRadiusBar.isShown()) {
                snackSelectRadiusBar.show();
            }
        }
    }

    public ObjectNearByRadiusModel getObjectNearByRadiusModel() {
        return objectNearByRadiusModel;
    }


    /**
     * Both buttons stay hidden until confirmLocation succeeds.
     */
    private void initViewComponent() {
        actImportProjectObject_btnShowDetail.setVisibility(View.GONE);
        openTopOptionBtn.setVisibility(View.GONE);
        initMapComponent();
        setupToolbar();
        showCustomSnackBar(actImportProjectObject_snvSelectedOption);

    }

    /**
     * Callbacks are registered before the fragment transaction is committed, so camera and init
     * events from the map reach this activity.
     */
    private void initMapComponent() {
        map = new GeneralGoogleMap();
        map.setStoppedMovingCallback(this);
        map.setOnMapInitSuccess(this);
        map.enableCurrentLocation(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.map, map).commit();
    }

    @Override
    void initViewSuccess() {
        initViewComponent();
        initComponent();
        setupDataFirst();
    }

    @Override
    public void handleConfirmSelectOption(ObjectProjectOption objectProjectOption) {
        super.handleConfirmSelectOption(objectProjectOption);
    }

    /**
     * The activity is passed in as the view, so fetch results come back through
     * onGetObjectsNearBySelectedLocationComplete.
     */
    void initComponent() {
        projectObjectMainPresenter = new ProjectObjectMainPresenterImpl(compositeDisposable, this, initIStorageVersion());
    }

    /**
     * Hides the detail button and the radius snackbar, then fills frame_container with a fragment
     * for the pinned location. The tag must match the one onDismissDialog looks up, and the
     * frame's visibility is what onBackPressed checks.
     */
    @OnClick(R.id.actImportProjectObject_btnShowDetail)
    public void onShowDetail() {
        actImportProjectObject_btnShowDetail.setVisibility(View.GONE);
        dismissSnackBar();
        FragmentManager manager = getSupportFragmentManager();
        PageProjectObjectFragment fm = PageProjectObjectFragment.getInstance(selectedLocation, mToken, null);
        frameContent.setVisibility(View.VISIBLE);
        manager.beginTransaction().replace(R.id.frame_container, fm, "PageProjectObjectFragment").commit();
    }


    @Override
    protected void initializationTokenIstorage(String mToken) {
        this.mToken = mToken;
    }

    /**
     * The title comes from the intent extra "title" and goes into the toolbar's own TextView,
     * since the built-in title is turned off. The home arrow is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        String title = getIntent().getStringExtra("title");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }

        TextView tvTitle = toolbar.findViewById(R.id.tvTitleToolbar);
        tvTitle.setText(title);
    }


    /**
     * Taps that DoubleClickChecker flags as double clicks are ignored. Otherwise each tap flips
     * between confirming and releasing the location.
     */
    private void updateLocation() {
        if (!DoubleClickChecker.isDoubleClick()) {

            if (!isSelectedLocation) {
                confirmLocation();
            } else {
                unConfirmLocation();

            }
        }
    }

    /**
     * Reads the adapter item at the spinner's selected position and returns "" when there is none;
     * getCurrentDistrictID does the same for the district spinner.
     */
    private String getCurrentBranchID() {
        ProjectObjectSimpleOptionItemModel simpleOptionItemModel = projectObjectBranchSpinnerAdapter.getItem(spinnerBranchProject.getSelectedItemPosition());
        if (simpleOptionItemModel != null) {
            return simpleOptionItemModel.ID;
        }
        return "";
    }

    private String getCurrentDistrictID() {
        ProjectObjectSimpleOptionItemModel simpleOptionItemModel = projectObjectDistrictSpinnerAdapter.getItem(spinnerDistrictProject.getSelectedItemPosition());
        if (simpleOptionItemModel != null) {
            return simpleOptionItemModel.ID;
        }
        return "";
    }

    /**
     * Matches the first picker value, so the first fetch, made before the snackbar exists, always
     * asks for "50".
     */
    private String getRadius() {
        if (value == null) {
            return "50";
        }
        return String.valueOf(value.getValue());
    }

    /**
     * A confirm needs three things: a stored project ID, a camera that is not moving, and a point
     * within DISTANCE_CHECK of the current position. On success the location is pinned, the
     * draggable icon is swapped for a fixed marker, and the nearby request goes out with the
     * branch, district, radius and point. A confirm made while the camera moves is dropped without
     * any message.
     */
    private void confirmLocation() {
        if (isSelectedOption()) {

            if (!lockSelectingWhenMarkerMoving) {
                if (CoreMapUtils.isAvailableDistance(getCurrentLatlng(), selectedLocation, DISTANCE_CHECK)) {
                    isSelectedLocation = true;
                    openTopOptionBtn.setVisibility(View.VISIBLE);
                    actImportProjectObject_btnShowDetail.setVisibility(View.VISIBLE);
                    updateLocationButton.setText(UtilHelper.getStringRes(R.string.lbl_project_object_update_location));
                    map.disableIconEPole();
                    map.showMarkerSelectEPole(selectedLocation);
                    //get list project object
                    projectObjectMainPresenter.getObjectProjectNearSelectedLocation(new ObjectInputGetNearBy(getCurrentBranchID(), getCurrentDistrictID(), getRadius(), selectedLocation));

                } else {
                    Toast.makeText(this, CoreUtilHelper.getStringRes(R.string.msg_degrees_not_available_with_distance, DISTANCE_CHECK), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Without a project ID the user is told what is missing and the option-change snackbar
            // is opened.
            Common.showDialogNotification(this, UtilHelper.getStringRes(R.string.mgs_project_object_choise_not_enought_info));
            showCustomSnackBar(actImportProjectObject_snvChangeOption);
        }


    }

    /**
     * A project counts as chosen when the stored project ID string is not empty.
     */
    private boolean isSelectedOption() {
        String projectID = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_PROJECTID);
        return !projectID.isEmpty();
    }

    /**
     * Undoes confirmLocation: the point is released, the button is relabelled, the detail button
     * is hidden, the map icon is restored and all markers are removed.
     */
    private void unConfirmLocation() {
        isSelectedLocation = false;
        updateLocationButton.setText(UtilHelper.getStringRes(R.string.lbl_project_object_comfirmed_location));
        actImportProjectObject_btnShowDetail.setVisibility(View.GONE);
        map.enableIconEPole();
        map.cleanAll();
        //clear data
        if (objectNearByRadiusModel != null) {
            objectNearByRadiusModel.CleanData();
            setDataForSnackBar(objectNearByRadiusModel);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar arrow goes through onBackPressed, so the unsaved-data prompt applies to
            // it too.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }

    }

    /**
     * Re-shows the inherited option snackbar if it exists and is hidden; if it does not exist, it
     * is created through showCustomSnackBar.
     */
    @OnClick(R.id.actImportProjectObject_btnShowOption)
    public void onShowOption() {
        if (snackBarOptionChange != null) {
            if (!snackBarOptionChange.isShown()) {
                snackBarOptionChange.show();
            }
        } else {
            showCustomSnackBar(actImportProjectObject_snvSelectedOption);
        }
    }

    //for cham diem
    public int getIdSelectedProject() {
        // Returns -1 when no project ID has been saved under this key; saveSelectedProject writes
        // the same key.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return prefs.getInt("cham_diem_project_selected", -1);
    }

    public void saveSelectedProject(int idProject) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putInt("cham_diem_project_selected", idProject);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // While the detail frame is showing, back asks for confirmation. OK hides the detail
        // button and dismisses the fragment, and Cancel does nothing. Otherwise back behaves
        // normally.
        if (frameContent.getVisibility() == View.VISIBLE) {
            Common.showDialogTwoButtonNonCancelable(this, "Chưa lưu dữ liệu. Vẫn tiếp tục?", UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i) -> {
                actImportProjectObject_btnShowDetail.setVisibility(View.GONE);
                onDismiss();
            }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialogInterface, i) -> {
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismissDialog() {
        Fragment fragmentPage = getSupportFragmentManager().findFragmentByTag("PageProjectObjectFragment");
        if (fragmentPage != null) {
            Common.hideSoftKeyboard(this);
            // commitAllowingStateLoss avoids the exception a plain commit throws once the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction().remove(fragmentPage).commitAllowingStateLoss();
        }
        frameContent.setVisibility(View.GONE);
        // Every close of the detail page ends with the location released and the markers cleared.
        unConfirmLocation();
    }

    @Override
    public void onDismiss() {
        onDismissDialog();
    }

    /**
     * Radius choices are fixed at 50, 70 and 90, with the prefix "m". The close icon only hides
     * the snackbar; it keeps the snackbar and its values.
     */
    public void setUpSnackBarView(View view) {
        value = view.findViewById(R.id.valControlViewRadius);
        value.setEnableValue(false);
        value.setHintColor(R.drawable.text_color_blue_disable);
        List<Integer> listValue = new ArrayList<>();
        listValue.add(50);
        listValue.add(70);
        listValue.add(90);
        value.setPrefix("m");
        value.setListValue(listValue);

        ImageView btnCancel = view.findViewById(R.id.img_close_option);
        btnCancel.setOnClickListener((View v) -> {
            if (snackSelectRadiusBar.isShown()) {
                snackSelectRadiusBar.dismiss();
            }
        });
        snbProjectOption_tvObjectCount = view.findViewById(R.id.snbProjectOption_tvObjectCount);
        snbProjectOption_tvPortCount = view.findViewById(R.id.snbProjectOption_tvPortCount);

    }

    /**
     * Writes the two counts from the model into the snackbar; a null model changes nothing.
     */
    private void setDataForSnackBar(ObjectNearByRadiusModel objectNearByRadiusModel) {
        if (objectNearByRadiusModel != null) {
            snbProjectOption_tvObjectCount.setText(String.valueOf(objectNearByRadiusModel.getTapdiemhienhuu()));
            snbProjectOption_tvPortCount.setText(String.valueOf(objectNearByRadiusModel.getPortcontrong()));
        }

    }

    private void showSnackBarView() {
        if (snackSelectRadiusBar == null) {
            setUpSnackBar();
        }
        snackSelectRadiusBar.show();
    }

    /**
     * The layout is inflated without being attached, because CustomSnackbar takes the view from
     * its builder. The snackbar is anchored to the top and uses slide animations.
     */
    private void setUpSnackBar() {
        if (snackSelectRadiusBar == null) {
            View viewRadius = LayoutInflater.from(this).inflate(R.layout.snackbar_layout_object_top_option, actImportProjectObject_snvChangeOption, false);
            setUpSnackBarView(viewRadius);
            snackSelectRadiusBar = actImportProjectObject_snvChangeOption.make(new CustomSnackbar.CustomSnackbarBuilder(viewRadius).setGravity(Gravity.TOP).setAnimationIn(R.anim.trans_left_in).setAnimationOut(R.anim.trans_right_out));
        }
    }

    private void dismissSnackBar() {
        if (snackSelectRadiusBar != null && snackSelectRadiusBar.isShown()) {
            snackSelectRadiusBar.dismiss();
        }
    }

    @OnClick(R.id.actImportProjectObject_btnChangeMapStyle)
    void onChangeMap() {
        map.showChangeMapStyle();
    }

    @OnClick(R.id.actImportProjectObject_btnShowCurrentLocation)
    public void onShowCurrentLocationClick() {
        if (map != null) {
            map.showCurrentLocation();
        }
    }

    @Override
    public void onCameraStop(LatLng location) {
        // Clears the movement lock, but updates selectedLocation only while nothing is confirmed,
        // so a pinned point stays put when the user pans afterwards.
        lockSelectingWhenMarkerMoving = false;
        if (!isSelectedLocation) {
            selectedLocation = location;
        }
    }

    @Override
    public void onCameraMoving() {
        if (!lockSelectingWhenMarkerMoving) {
            lockSelectingWhenMarkerMoving = true;
        }
    }

    @Override
    public void onGetObjectsNearBySelectedLocationComplete(boolean hasError, String msg, ObjectNearByRadiusModel objectNearByRadiusModel) {
        if (!hasError) {
            this.objectNearByRadiusModel = objectNearByRadiusModel;
            // The radius is recorded after the reply arrives. On the first fetch the picker does
            // not exist yet, so it records "50", the same value that was sent.
            this.objectNearByRadiusModel.radius = getRadius();

            // This must run before setDataForSnackBar, because it creates the text views that
            // setDataForSnackBar writes to.
            showSnackBarView();
            onShowListObjectIntoMap(objectNearByRadiusModel.getObject());
            setDataForSnackBar(this.objectNearByRadiusModel);

        } else {
            Common.showDialog(this, msg);
        }
        // Runs in both branches, so the dialog is closed whether the fetch succeeded or failed.
        dismissDialog();

    }

    /**
     * Adds one marker per object at its converted coordinates, with an icon from getIconObject and
     * the object ID as its tag; an empty list adds nothing.
     */
    private void onShowListObjectIntoMap(List<ObjectShortModel> listEP) {
        if (listEP.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ObjectShortModel epole : listEP) {
                Marker ep = map.addMarker(new MarkerOptions().position(Common.convertLatLng(epole.getLatlng())));
                ep.setIcon(BitmapDescriptorFactory.fromBitmap(getIconObject(epole)));
                ep.setTag(epole.getObjectId());
                builder.include(ep.getPosition());
            }

        }
    }

    @Override
    public void onMapInitSuccess() {
        if (map != null) {
            // Hides the map's own current-location button; the activity's
            // actImportProjectObject_btnShowCurrentLocation calls showCurrentLocation instead.
            map.enableButtonShowCurrentLocation(false);
        }
    }

}
