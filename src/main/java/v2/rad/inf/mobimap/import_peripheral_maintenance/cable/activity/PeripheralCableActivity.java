/*
 * Hosts the map screen for cable maintenance or cable control work. Before creation it reads the
 * maintenance model, peripheral type and kind from the launching Intent, and it binds views in
 * onCreate. When the base class calls initializationTokenIstorage with an access token, it
 * configures the map fragment, shows it and sets up the toolbar. The fragment reports back through
 * the pointer callbacks, and each callback opens the cable detail screen with the model and kind
 * forwarded. The kind "KSNV" turns on location-based creation and selects the control title, a
 * shorter storage-time value and a different tool name.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnPeripheralCreatingPointer;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.fragment.CableFragmentMap;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralCableActivity extends BaseGetTokenIStorageActivity implements OnPeripheralCreatingPointer {
    @BindView(R.id.actPeripheral_container)
    FrameLayout flContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.btn_prev)
    ImageView btnPrev;
    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Taken from the "data" extra and forwarded unchanged as "data" to the detail screen by every
     * pointer callback.
     */
    private PeripheralMaintenanceModel peripheralMaintenanceModel;
    int typePeripheral = 0;

    CompositeDisposable compositeDisposable = new CompositeDisposable();
    FragmentManager fragmentManager = getSupportFragmentManager();
    CableFragmentMap cableFragmentMap = new CableFragmentMap();
    /**
     * beforeOnCreate overwrites this default with getStringExtra, which returns null when the
     * extra is absent. Every "KSNV".equals check and the explicit null test in getToolName send
     * null into the non-KSNV branch.
     */
    String peripheralKind = "KSNV";

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);

        peripheralMaintenanceModel = getIntent().getParcelableExtra("data");
        // A missing "TypePeripheral" extra leaves the type at 0.
        typePeripheral = getIntent().getIntExtra("TypePeripheral", 0);
        peripheralKind = getIntent().getStringExtra("peripheralKind");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_cable);

        ButterKnife.bind(this);
    }

    @Override
    protected void initializationTokenIstorage(String accessToken) {
        // The fragment is configured before initView shows it, so the listener, type and location
        // flag are set before it is added.
        initFragment();

        initView();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public String getPeripheralKind() {
        return peripheralKind;
    }

    void initView(){
        initComponent();
    }

    void initFragment(){
        cableFragmentMap.setOnPeripheralCreatingPointer(this);
        cableFragmentMap.setTypePeripheral(typePeripheral);
        // Location-based pointer creation is switched on only for the KSNV kind; for other kinds
        // this method does not call setEnableCreateLocation.
        if ("KSNV".equals(peripheralKind))
            cableFragmentMap.setEnableCreateLocation(true);
    }

    void initComponent(){
        // Reuses a fragment already registered under the same tag instead of adding a second copy.
        showFragment(cableFragmentMap);

        title.setText(UtilHelper.getStringRes(R.string.lbl_cable_maitenance));
        title.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
        btnNext.setVisibility(View.GONE);

        // This branch decides the final title: "KSNV" gets the control label and any other kind,
        // including null, gets the maintenance label. The earlier setText is overwritten here.
        if ("KSNV".equals(peripheralKind)){
            title.setText(UtilHelper.getStringRes(R.string.lbl_cable_control));
        }else {
            title.setText(UtilHelper.getStringRes(R.string.lbl_cable_maitenance));
        }

        title.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
    }

    @Override
    protected void onResume() {
        // The GPS check is requested before the base onResume runs.
        enableCheckGPS();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases every subscription that other components added through getCompositeDisposable.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    // Relaunch the screen from scratch when the user comes back to it.
    @Override
    protected void onRestart() {

        super.onRestart();
        // Finishing and restarting with the same Intent makes beforeOnCreate read the same extras
        // again and recreates the map fragment.
        finish();
        startActivity(getIntent());
    }

    @OnClick(R.id.btn_prev)
    public void onPrevClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly. The default back handling would first pop the fragment
        // transaction that showFragment pushed onto the back stack and leave the container empty.
        finish();
    }

    @Override
    public void onRequestCreatingPointerByLocation(LatLng location) {
        // Creates a new pointer at a map position. The LatLng is converted to a string by Common
        // and sent as "location", which the detail screen reads.
        Intent intent = new Intent(this, PeripheralCableDetailActivity.class);
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("location", Common.convertLatlngToString(location));
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    @Override
    public void onRequestCreatingPointerByObject(PeripheralDetailObject detailObject) {
        // Creates from an existing map object without a "location" extra. The detail screen then
        // takes the location and id from the object.
        Intent intent = new Intent(this, PeripheralCableDetailActivity.class);
        intent.putExtra("object", detailObject);
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    @Override
    public void onRequestShowDetailPointer(PeripheralDetailObject detailObject, boolean isAllowUpdate) {
        // Same as the object case, plus an isAllowUpdate flag that the detail screen receives.
        Intent intent = new Intent(this, PeripheralCableDetailActivity.class);
        intent.putExtra("object", detailObject);
        intent.putExtra("isAllowUpdate", isAllowUpdate);
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    private void showFragment(Fragment fragment) {
        // The fragment's class name serves as its tag and back-stack name. A new fragment is added
        // and pushed onto the back stack, and an existing one is only shown.
        Fragment localFragment = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (localFragment == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.actPeripheral_container, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
        } else {
            fragmentManager.beginTransaction().show(localFragment).commit();
        }
    }

    public PeripheralMaintenanceModel getPeripheralMaintenanceModel() {
        return peripheralMaintenanceModel;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // KSNV passes 6 * 60 = 360 to getCheckIStorageTime and every other kind passes 12 * 60 =
        // 720.
        return CoreUtilHelper.getCheckIStorageTime("KSNV".equals(peripheralKind) ? (6 * 60) : (12 * 60));
    }

    @Override
    public String getToolName() {
        // For example, "KSNV" yields "PeripheralControlCable", and null or any other kind yields
        // "PeripheralCable".
        boolean contain = peripheralKind != null && peripheralKind.equals("KSNV");
        return (contain ? "PeripheralControl" : "Peripheral") + "Cable";
    }
}
