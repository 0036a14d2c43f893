/*
 * Base screen for importing electric poles, where the user picks a region, a district and two
 * nearby districts and then loads poles around a map location. When initializationTokenIStorage
 * receives a token it creates the presenter and requests regions. Results come back through the
 * listener callbacks and fill four spinners held in a bottom option snackbar. Each spinner choice
 * is saved to shared preferences and restored when its list next arrives. Choosing a region
 * triggers the district request, and loadEpolesNearByLocationV3 reads the spinners' current
 * positions to build the request. Subclasses supply the layout, the snackbar host, the
 * nearest-pole lookup and the update-location button.
 */
package v2.rad.inf.mobimap.import_epole.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.custom.CustomSnackbar;
import fpt.inf.rad.core.custom.SnackbarView;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.map.callback.OnMapCameraIdleListener;
import v2.rad.inf.mobimap.import_epole.model.GeneralOptionModelV3;
import v2.rad.inf.mobimap.import_epole.model.LoadElectricPoleBodyRequestV3;
import v2.rad.inf.mobimap.import_epole.presenter.BaseElectricGetPolesPresenterV3;
import v2.rad.inf.mobimap.import_epole.view.adapter.InfoElectricSpinnerAdapter;
import v2.rad.inf.mobimap.import_epole.view.callback.OnLoadEpolesNearByLocationListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListDistrictsListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListRegionsListener;
import v2.rad.inf.mobimap.import_epole.view.fragment.ImportEPoleMenuFragment;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.MapCommon;

/**
 * Acts as the callback target for the presenter, so region, district and nearby-pole results all
 * return to this activity.
 */
public abstract class BaseElectricPoleActivity extends BaseGetTokenIStorageActivity implements OnMapCameraIdleListener, OnGetListRegionsListener, OnGetListDistrictsListener, OnLoadEpolesNearByLocationListener {
    private Spinner spinnerDistrict;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> spinnerDistrictAdapter;
    private Spinner spinnerDistrictNear1;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> spinnerDistrictNear1Adapter;
    private Spinner spinnerDistrictNear2;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> spinnerDistrictNear2Adapter;
    private Spinner spinnerRegion;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> spinnerRegionAdapter;
    /**
     * Null or stale until loadEpolesNearByLocationV3 or a spinner listener sets them; region and
     * district are also set as soon as the user picks a non-empty item.
     */
    protected ImportEPoleMenuFragment importEpoleMenuFragment;
    protected SimpleItemModel regionSelected;
    protected SimpleItemModel districtSelected;
    Snackbar snackbar;
    protected SimpleItemModel districtNear1Selected;
    protected SimpleItemModel districtNear2Selected;
    /**
     * Set from the custom-location dialog and written back into its fields the next time it opens.
     */
    protected String city;
    protected String district;
    protected String ward;
    protected ImportEPoleMapFragment mMap;
    protected CustomSnackbar snackBarOptionChange;
    private BaseElectricGetPolesPresenterV3 mPresenter;

    /**
     * Shared-preference keys holding selected ids; the region and district keys are written on
     * selection and read back when the matching list loads.
     */
    public static final String KEY_SAVE_REGION = "ele_pole_region";
    public static final String KEY_SAVE_DISTRICT = "ele_pole_district";
    public static final String KEY_SAVE_DISTRICT_NEAR_1 = "ele_pole_district_near_1";
    public static final String KEY_SAVE_DISTRICT_NEAR_2 = "ele_pole_district_near_2";
    public static final String KEY_SAVE_WARD = "ele_pole_ward";
    public static final String KEY_SAVE_BRANCH = "ele_pole_branch";

    public ImportEPoleMapFragment getEPoleMap() {
        return mMap;
    }

    public ImportEPoleMenuFragment getEPoleMenu() {
        return importEpoleMenuFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int-returning abstract overload supplies the layout id, and ButterKnife binding must
        // follow inflation or the bound views are not found.
        setContentView(setContentView());
        ButterKnife.bind(this);

        // Builds the option snackbar at startup so the spinner adapters exist for the list
        // callbacks that fill them.
        showBottomOptionSnackBar(layoutBottomOption());
    }

    protected abstract int setContentView();

    @Override
    protected void initializationTokenIstorage(String newToken) {
        // Starts the chain regions, then a region selection, then districts; every spinner
        // listener that calls mPresenter depends on this assignment having run.
        mPresenter = new BaseElectricGetPolesPresenterV3(newToken, initIStorageVersion());
        mPresenter.setOnLoadEPoleNearByLocationListener(this);
        mPresenter.getListRegionV3(this);
    }

    @Override
    protected void onResume() {
        enableCheckGPS();
        super.onResume();
    }

    /**
     * Opens a dialog prefilled with city, district and ward; Agree needs a non-empty city and
     * district and then runs getEPoleNearest, while ward may stay empty.
     */
    public void showDialogCustomLocation(final Activity activity, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.dialog_epole_custom_location, viewGroup, false);
        builder.setView(dialogView);

        final TextView txtCity = dialogView.findViewById(R.id.dialogEPoleCustom_edtCity);
        final TextView txtDistrict = dialogView.findViewById(R.id.dialogEPoleCustom_edtDistrict);
        final TextView txtWard = dialogView.findViewById(R.id.dialogEPoleCustom_edtWard);
        txtCity.setText(city);
        txtDistrict.setText(district);
        txtWard.setText(ward);
        Button cancelButton = dialogView.findViewById(R.id.dialogEPoleCustom_btnCancel);
        Button agreeButton = dialogView.findViewById(R.id.dialogEPoleCustom_btnAgree);

        final AlertDialog alertDialog = builder.create();

        // Not cancelable, so only the two buttons can close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = txtCity.getText().toString();
                String district = txtDistrict.getText().toString();
                // The fields are updated before validation, so even a rejected partial entry is
                // kept and shown the next time the dialog opens.
                BaseElectricPoleActivity.this.city = city;
                BaseElectricPoleActivity.this.district = district;
                BaseElectricPoleActivity.this.ward = txtWard.getText().toString();

                if (city.isEmpty() || district.isEmpty()) {
                    Toast.makeText(activity, "Chưa nhập đầy đủ thông tin. thử lại", Toast.LENGTH_SHORT).show();
                } else {

                    getEPoleNearest();

                    alertDialog.dismiss();
                }
            }
        });
    }

    protected abstract SnackbarView layoutBottomOption();

    protected abstract void getEPoleNearest();

    public void dismissSnackBar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Replaces the snackbar field with a new indefinite, non-swipeable top bar, so dismissSnackBar
     * always acts on the most recently shown one; its Agree action opens the custom-location
     * dialog.
     */
    public void showSnackbar(final Activity activity, final View view, String text) {
        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setBehavior(new NoSwipeBehavior());
        Snackbar.SnackbarLayout contentLay = (Snackbar.SnackbarLayout) snackbar.getView();
        contentLay.setPadding(10, 10, 10, 10);
        TextView textTv = contentLay.findViewById(R.id.snackbar_text);
        // The built-in text view is hidden because the inflated custom layout shows the message
        // itself.
        textTv.setVisibility(View.INVISIBLE);
        View mySnackbarView = getLayoutInflater().inflate(R.layout.snackbar_layout_edit_location, null);
        ViewGroup.LayoutParams layoutParams = snackbar.getView().getLayoutParams();
        // The snackbar's layout params type depends on its parent; either way gravity becomes TOP
        // so the bar shows at the top of the screen rather than at the bottom.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        } else {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        }
        snackbar.getView().setLayoutParams(layoutParams);
        snackbar.getView().setBackgroundColor(Color.WHITE);
        TextView textview = mySnackbarView.findViewById(R.id.txtText);
        textview.setText(text);
        TextView txtAgree = mySnackbarView.findViewById(R.id.txtAgree);
        txtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCustomLocation(activity, view);
                snackbar.dismiss();
            }
        });

        TextView txtDimiss = mySnackbarView.findViewById(R.id.txtDimiss);
        txtDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        contentLay.addView(mySnackbarView, param);

        snackbar.show();
    }

    // Keeps the snackbar from being dismissed by a swipe
    class NoSwipeBehavior extends BaseTransientBottomBar.Behavior {
        @Override
        public boolean canSwipeDismissView(View child) {
            return false;
        }
    }

    /**
     * Created once and reused; later calls only show the existing snackbar, so the spinners and
     * adapters are set up a single time.
     */
    private void showBottomOptionSnackBar(SnackbarView snackBarView) {
        if (snackBarOptionChange == null) {
            View mixedLayerOption = LayoutInflater.from(this).inflate(R.layout.snackbar_layout_electric_pop_option, snackBarView, false);
            snackBarOptionChange = snackBarView.make(new CustomSnackbar.CustomSnackbarBuilder(mixedLayerOption));
            setUpOptionsView(snackBarOptionChange.getView());
        }
        snackBarOptionChange.show();
    }

    /**
     * Rebuilds the option snackbar only if it does not exist yet, then shows it.
     */
    protected void showBottomOption() {
        if (snackBarOptionChange == null) {
            showBottomOptionSnackBar(layoutBottomOption());
        }
        snackBarOptionChange.show();
    }

    /**
     * Wires each spinner to its own adapter and listener; the region listener fetches districts,
     * whose success callback fills all three district adapters from one list.
     */
    public void setUpOptionsView(View snackBarView) {
        spinnerRegion = snackBarView.findViewById(R.id.snbElectricPoleOption_spnRegion);
        spinnerDistrict = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrict);
        spinnerDistrictNear1 = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrictNear1);
        spinnerDistrictNear2 = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrictNear2);
        spinnerRegionAdapter = new InfoElectricSpinnerAdapter<>(this, spinnerRegion);
        spinnerDistrictAdapter = new InfoElectricSpinnerAdapter<>(this, spinnerDistrict);
        spinnerDistrictNear1Adapter = new InfoElectricSpinnerAdapter<>(this, spinnerDistrictNear1);
        spinnerDistrictNear2Adapter = new InfoElectricSpinnerAdapter<>(this, spinnerDistrictNear2);

        snackBarView.findViewById(R.id.snbElectricPoleOption_btnCancel)
                .setOnClickListener(view -> {
                    dismissBottomOption(false);
                });

        snackBarView.findViewById(R.id.snbElectricPoleOption__btnConfirm)
                .setOnClickListener(view -> {
                    // Only region and district are required, and each needs a non-empty id; the
                    // nearby districts are optional.
                    if (regionSelected == null || TextUtils.isEmpty(regionSelected.getId())
                            || districtSelected == null || TextUtils.isEmpty(districtSelected.getId())) {
                        DialogUtil.showMessage(this, "Vui lòng chọn vùng/miền và quận/huyện");
                        return;
                    }
                    dismissBottomOption(true);
                });

        spinnerRegionAdapter.setOnItemSelectedListener((position, selected) -> {
            // Items with an empty id change no state, so picking one leaves the previous selection
            // and saved preference in place.
            if (!TextUtils.isEmpty(selected.getId())) {
                regionSelected = selected;
                // Each region pick re-requests districts and records the id so the same region is
                // reselected when the list next loads.
                mPresenter.getListDistrictV3(selected.getId(), this);
                CoreUtilHelper.saveSharePref(KEY_SAVE_REGION, selected.getId());
            }
        });

        spinnerDistrictAdapter.setOnItemSelectedListener((position, selected) -> {
            if (!TextUtils.isEmpty(selected.getId())) {
                districtSelected = selected;
                CoreUtilHelper.saveSharePref(KEY_SAVE_DISTRICT, selected.getId());
            }
        });

        // Nearby choices are only persisted here; loadEpolesNearByLocationV3 reads them back from
        // the spinner positions.
        spinnerDistrictNear1Adapter.setOnItemSelectedListener((position, selected) -> {
            if (!TextUtils.isEmpty(selected.getId())) {
                CoreUtilHelper.saveSharePref(KEY_SAVE_DISTRICT_NEAR_1, selected.getId());
            }
        });

        spinnerDistrictNear2Adapter.setOnItemSelectedListener((position, selected) -> {
            if (!TextUtils.isEmpty(selected.getId())) {
                CoreUtilHelper.saveSharePref(KEY_SAVE_DISTRICT_NEAR_2, selected.getId());
            }
        });

        spinnerRegion = snackBarView.findViewById(R.id.snbElectricPoleOption_spnRegion);
        spinnerDistrict = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrict);
        spinnerDistrictNear1 = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrictNear1);
        spinnerDistrictNear2 = snackBarView.findViewById(R.id.snbElectricPoleOption_spnDistrictNear2);

        spinnerRegion.setAdapter(spinnerRegionAdapter);
        spinnerDistrict.setAdapter(spinnerDistrictAdapter);
        spinnerDistrictNear1.setAdapter(spinnerDistrictNear1Adapter);
        spinnerDistrictNear2.setAdapter(spinnerDistrictNear2Adapter);
    }

    protected abstract void showButtonUpdateLocation(boolean isShow);

    /**
     * Confirming shows the subclass's update-location button and cancelling hides it; both close
     * the option snackbar.
     */
    private void dismissBottomOption(boolean isConfirm) {
        showButtonUpdateLocation(isConfirm);
        snackBarOptionChange.dismiss();
    }

    /**
     * Reads every selection from the spinners' current positions rather than the listener-set
     * fields, so the request matches what is on screen; region and district items are dereferenced
     * directly, so both spinners need a selected item.
     */
    public void loadEpolesNearByLocationV3(LatLng latLng) {
        regionSelected = spinnerRegionAdapter.getItem(spinnerRegion.getSelectedItemPosition());
        districtSelected = spinnerDistrictAdapter.getItem(spinnerDistrict.getSelectedItemPosition());
        districtNear1Selected = spinnerDistrictNear1Adapter.getItem(spinnerDistrictNear1.getSelectedItemPosition());
        districtNear2Selected = spinnerDistrictNear2Adapter.getItem(spinnerDistrictNear2.getSelectedItemPosition());
        // A missing nearby item becomes an empty id; for example a null near-1 item and a near-2
        // item with id "-1" both end up as "" in the request.
        String districtNear1Id = districtNear1Selected != null ? districtNear1Selected.getId() : "";
        String districtNear2Id = districtNear2Selected != null ? districtNear2Selected.getId() : "";
        LoadElectricPoleBodyRequestV3 request = new LoadElectricPoleBodyRequestV3();
        request.regionId = regionSelected.getId();
        request.districtId = districtSelected.getId();
        // An id of "-1" is sent as empty
        request.districtNear1Id = districtNear1Id.equals("-1") ? "" : districtNear1Id;
        request.districtNear2Id = districtNear2Id.equals("-1") ? "" : districtNear2Id;
        // The map point is converted by MapCommon into the request's location format.
        request.location = MapCommon.getGPSCoordinates(latLng);
        // availableData decides whether the request is sent; otherwise the user only sees a
        // data-unavailable message.
        if (request.availableData()) {
            mPresenter.loadEpolesNearByLocationV3(request);
        } else {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
        }
    }

    @Override
    public void onGetListDistrictsSuccess(List<GeneralOptionModelV3> listDistrict) {
        spinnerDistrictAdapter.notifyDataChangedGenericType(listDistrict);
        spinnerDistrictNear1Adapter.notifyDataChangedGenericType(listDistrict);
        spinnerDistrictNear2Adapter.notifyDataChangedGenericType(listDistrict);
        String selected = CoreUtilHelper.getSharePref(KEY_SAVE_DISTRICT, String.class);
        spinnerDistrictAdapter.selectedById(selected);
        selected = CoreUtilHelper.getSharePref(KEY_SAVE_DISTRICT_NEAR_1, String.class);
        spinnerDistrictNear1Adapter.selectedById(selected);
        selected = CoreUtilHelper.getSharePref(KEY_SAVE_DISTRICT_NEAR_2, String.class);
        spinnerDistrictNear2Adapter.selectedById(selected);
    }

    @Override
    public void onGetListDistrictsError(String errorMessage) {
        // Only the main district spinner shows the unavailable state; its retry asks again using
        // the region currently held in regionSelected.
        spinnerDistrictAdapter.notifyDataNotAvailable();
        spinnerDistrictAdapter.setOnTryAgainGetDataListener(() -> mPresenter.getListDistrictV3(regionSelected.getId(), BaseElectricPoleActivity.this));
    }

    @Override
    public void onGetListRegionsSuccess(List<GeneralOptionModelV3> listRegion) {
        spinnerRegionAdapter.notifyDataChangedGenericType(listRegion);
        String selected = CoreUtilHelper.getSharePref(KEY_SAVE_REGION, String.class);
        spinnerRegionAdapter.selectedById(selected);
    }

    @Override
    public void onGetListRegionsError(String errorMessage) {
        // The retry action repeats the region request with this activity as the listener.
        spinnerRegionAdapter.notifyDataNotAvailable();
        spinnerRegionAdapter.setOnTryAgainGetDataListener(() -> mPresenter.getListRegionV3(BaseElectricPoleActivity.this));
    }

    /**
     * Returns the region adapter's current items, the same ones shown in the spinner.
     */
    public List<SimpleItemModel> getListRegionOption() {
        return spinnerRegionAdapter.getData();
    }

    public List<SimpleItemModel> getListDistrictOption() {
        return spinnerDistrictAdapter.getData();
    }

    @Override
    public String getToolName() {
        return "Epole";
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        // Defers to the base version; the presenter receives this value when it is created.
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Delegates the storage time to CoreUtilHelper.getCheckIStorageTime.
        return CoreUtilHelper.getCheckIStorageTime(0);
    }
}
