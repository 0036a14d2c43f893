/*
 * Hosts the tunnel maintenance map and turns the map fragment's pointer requests into launches of
 * PeripheralTunnelDetailActivity. Intent extras are read in beforeOnCreate. The map fragment is
 * configured and shown only when the base activity delivers its storage token. Each launch
 * forwards the maintenance model and the peripheral kind, plus the location or object chosen. One
 * CompositeDisposable is exposed through a getter and disposed in onDestroy.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity;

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
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnPeripheralCreatingPointer;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.fragment.PeripheralTunnelFragmentMap;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralTunnelActivity extends BaseGetTokenIStorageActivity implements OnPeripheralCreatingPointer {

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
     * Created in beforeOnCreate and attached to the container once the token arrives.
     */
    PeripheralTunnelFragmentMap peripheralTunnelFragmentMap;
    PeripheralMaintenanceModel peripheralMaintenanceModel;
    /**
     * Read from the "TypePeripheral" extra, defaulting to 0, and passed to the map fragment.
     */
    int typePeripheral = 0;
    FragmentManager fragmentManager = getSupportFragmentManager();
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The default "KSNV" is replaced in beforeOnCreate by the intent extra, which is null when
     * that extra is absent.
     */
    String peripheralKind = "KSNV";

    /**
     * Coming back to a stopped instance, for example after a detail screen, finishes it and starts
     * a fresh copy with the same intent, so the map is rebuilt from scratch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.finish();
        Intent returnIntent =  getIntent();
        PeripheralTunnelActivity.this.startActivity(returnIntent);
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        peripheralTunnelFragmentMap = new PeripheralTunnelFragmentMap();
        peripheralMaintenanceModel = getIntent().getParcelableExtra("data");
        typePeripheral = getIntent().getIntExtra("TypePeripheral", 0);
        peripheralKind = getIntent().getStringExtra("peripheralKind");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableCheckGPS();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_tunnel);
        ButterKnife.bind(this);
    }

    public String getPeripheralKind() {
        return peripheralKind;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels any subscriptions added through
        // getCompositeDisposable while the activity is still intact.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The token itself is not used here; its arrival only signals that the map can be set up.
     */
    @Override
    protected void initializationTokenIstorage(String token) {
        initFragment();
        initView();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    void initView() {
        initComponent();
    }

    void initFragment() {
        // The listener and type must be set before showFragment adds the fragment, because the
        // fragment receives them only through these setters.
        peripheralTunnelFragmentMap.setOnPeripheralCreatingPointer(this);
        peripheralTunnelFragmentMap.setTypePeripheral(typePeripheral);
    }

    void initComponent() {
        showFragment(peripheralTunnelFragmentMap);
        // Only the back button stays visible, because this screen has no following step.
        btnNext.setVisibility(View.GONE);

        // "KSNV" selects the control title; any other kind selects the maintenance title.
        if (peripheralKind.equals("KSNV")) {
            title.setText(UtilHelper.getStringRes(R.string.lbl_tunnel_control));
        } else
            title.setText(UtilHelper.getStringRes(R.string.lbl_tunnel_maitenance));

        title.setTextColor(UtilHelper.getColorRes(R.color.md_white_1000));
    }

    @OnClick(R.id.btn_prev)
    public void onPrevClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onRequestCreatingPointerByLocation(LatLng latLng) {
        // The map location is sent as a string under "location", together with the model and the
        // kind.
        Intent intent = new Intent(this, PeripheralTunnelDetailActivity.class);
        intent.putExtra("location", Common.convertLatlngToString(latLng));
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    @Override
    public void onRequestCreatingPointerByObject(PeripheralDetailObject detailObject) {
        // Sends the tapped object instead of a location; the detail screen receives either
        // "location" or "object".
        Intent intent = new Intent(this, PeripheralTunnelDetailActivity.class);
        intent.putExtra("object", detailObject);
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    @Override
    public void onRequestShowDetailPointer(PeripheralDetailObject model, boolean isAllowUpdate) {
        Intent intent = new Intent(this, PeripheralTunnelDetailActivity.class);
        intent.putExtra("object", model);
        // Only this path passes isAllowUpdate, letting the detail screen open an existing pointer
        // with or without edit rights.
        intent.putExtra("isAllowUpdate", isAllowUpdate);
        intent.putExtra("data", peripheralMaintenanceModel);
        intent.putExtra("peripheralKind", peripheralKind);
        startActivity(intent);
    }

    private void showFragment(Fragment fragment) {
        // The tag is the fragment's class name, so at most one fragment of each class is added. A
        // second call finds it by tag and only shows it again.
        Fragment objectById = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (objectById == null) {
            fragmentManager.beginTransaction().
                    add(R.id.actPeripheral_container, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName()).commit();
        } else {
            fragmentManager.beginTransaction().show(objectById).commit();
        }
    }

    public PeripheralMaintenanceModel getPeripheralMaintenanceModel() {
        return peripheralMaintenanceModel;
    }

    @Override
    public UserModel getUserModel() {
        return super.getUserModel();
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        boolean isControl = peripheralKind.equals("KSNV");
        // The control kind gets a window of 360 and every other kind 720, passed to
        // getCheckIStorageTime.
        return CoreUtilHelper.getCheckIStorageTime(isControl ? 360 : 720);
    }

    @Override
    public String getToolName() {
        String extra;
        // Same naming rule as the other peripheral activities: "KSNV" gives
        // "PeripheralControlTunnel", anything else, including null, gives "PeripheralTunnel".
        boolean isControl = peripheralKind != null && peripheralKind.equals("KSNV");
        extra = isControl ? "PeripheralControl" : "Peripheral";
        return extra + "Tunnel";
    }

}
