/*
 * Shows PON port figures for a cabinet in the shared view_pon_info layout. These are the level-1
 * port totals, the used, bad, free and maintenance counts, the plans, and the counts of level-1
 * and level-2 splitters. onCreate sets the layout, looks up the views in initView, retitles the
 * dialog and fills the fields. onClick either sends the address and LatLng to the
 * StartDirectionListener, or closes the dialog and asks the hosting MainActivity for a peripheral
 * form. The form's type string is derived from objType.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.TCPonInfoModel;
import v2.rad.inf.mobimap.utils.Constants;

public class ViewTCPonInfoDialog extends AlertDialog implements View.OnClickListener {

    private TextView txtName;
    private TextView txtAddress;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtSP1;
    private TextView txtSP2;
    private TextView txtMaKH;
    private TextView txtMaintain;
    private LinearLayout layoutButton;

    private TextView mTvTitle;
    private TextView btnStartDirection;
    private Button btnCreatePeripheral;

    private TCPonInfoModel objTCInfo;
    private LatLng latLng;
    private StartDirectionListener listener;
    private Context mContext;
    /**
     * Numeric object type from the caller; onClick converts it to text and passes that through
     * Constants.convertTypePonToCurrentType to choose the form type.
     */
    private int objType;

    public ViewTCPonInfoDialog(Context context, int objType, TCPonInfoModel objTCInfo, LatLng latLng, StartDirectionListener listener) {
        super(context);
        this.objTCInfo = objTCInfo;
        this.latLng = latLng;
        this.listener = listener;
        this.mContext = context;
        this.objType = objType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_pon_info);
            initView();
            // The shared layout's title is replaced with the port-info label; the underground
            // dialog reuses the same layout with a different title.
            mTvTitle.setText(getContext().getString(R.string.title_port_info));
            txtName.setText(objTCInfo.getName());
            txtAddress.setText(objTCInfo.getAddress());
            // The capacity, used, bad, free and maintenance fields all take the model's level-1
            // port figures.
            txtCapacity.setText(String.valueOf(objTCInfo.getSumpPortLevel1()));
            txtUsedPort.setText(String.valueOf(objTCInfo.getpPortLevel1UsedCon()));
            // The model's bad-port count fills the field the layout calls died port.
            txtDiePort.setText(String.valueOf(objTCInfo.getSumpPortLevel1Bad()));
            txtFreePort.setText(String.valueOf(objTCInfo.getSumpPortLevel1FeeCon()));
            txtMaintain.setText(String.valueOf(objTCInfo.getSumpPortLevel1Maintain()));
            txtMaKH.setText(objTCInfo.getPlans());
            txtSP1.setText(String.valueOf(objTCInfo.getSumpLevel1()));
            txtSP2.setText(String.valueOf(objTCInfo.getSumpLevel2()));

            // This create button is not hidden by objType; it is wired whenever onCreate reaches
            // this point without an exception.
            btnCreatePeripheral.setOnClickListener(this);
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tvTitle);
        txtName = findViewById(R.id.tv_pon_name);
        txtAddress = findViewById(R.id.tv_pon_address);
        txtCapacity = findViewById(R.id.tv_pon_capacity);
        txtUsedPort = findViewById(R.id.tv_pon_usedport);
        txtDiePort = findViewById(R.id.tv_pon_diedport);
        txtFreePort = findViewById(R.id.tv_pon_freeport);
        txtMaintain = findViewById(R.id.tv_pon_lv2_maintain);
        txtMaKH = findViewById(R.id.tv_pon_plans);
        txtSP1 = findViewById(R.id.tv_pon_bochia1);
        txtSP2 = findViewById(R.id.tv_pon_bochia2);
        layoutButton = findViewById(R.id.layoutButton);
        btnStartDirection = findViewById(R.id.btnStartDirection);
        btnCreatePeripheral = findViewById(R.id.btnCreatePeripheral);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartDirection:
                // The cabinet's address labels the destination passed with the stored LatLng.
                listener.onStartDirection(objTCInfo.getAddress(), latLng);
                dismiss();
                break;
            case R.id.btnCreatePeripheral:
                // The dialog is dismissed before the Context check, so the click always closes it.
                dismiss();
                String tcName = "";
                // Nothing opens unless the Context is a MainActivity. Otherwise
                // String.valueOf(objType) is converted by Constants, so objType 3 goes into the
                // conversion as "3".
                if (mContext != null) {
                    if (mContext instanceof MainActivity) {
                        if (objTCInfo != null) {
                            tcName = objTCInfo.getName();
                        }
                        ((MainActivity) mContext).createPeripheralControlWithNewFormat(Constants.convertTypePonToCurrentType(String.valueOf(objType)), objTCInfo.getName(), latLng);
                    }
                }
                break;
        }
    }
}
