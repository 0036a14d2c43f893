/*
 * Shows a cable cabinet's name, address, branch, port totals and length in view_tc_info. It always
 * offers a direction button, and for one cabinet type a second button that starts a peripheral
 * record. onCreate fills the views after initView and sets the second button's visibility from
 * objCabType. onClick either passes the address and LatLng to the StartDirectionListener, or
 * closes the dialog and asks the hosting MainActivity to open the form for this cabinet's name and
 * position.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.CabinetsCableModel;

public class ViewTCInfoDialog extends AlertDialog implements View.OnClickListener {

    private TextView txtName;
    private TextView txtBranch;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtBadPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtLength;
    private TextView txtAddress;

    private TextView btnStartDirection;

    private CabinetsCableModel objTCInfo;
    private LatLng latLng;
    private StartDirectionListener listener;
    private Button btnCreatePeripheral;
    /**
     * Only the value 1 shows the create-peripheral button, which opens the cable cabinet ("tucap") form.
     */
    private int objCabType = 0;
    /**
     * Kept so onClick can reach the hosting MainActivity; when the dialog was built from any other
     * Context, the create action only closes the dialog.
     */
    private Context mContext;


    public ViewTCInfoDialog(Context context, CabinetsCableModel objTCInfo, LatLng latLng, StartDirectionListener listener, int objCabType) {
        super(context);
        this.objTCInfo = objTCInfo;
        this.latLng = latLng;
        this.listener = listener;
        this.objCabType = objCabType;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_tc_info);
            initView();
            txtName.setText(objTCInfo.getName());
            txtAddress.setText(objTCInfo.getAddress());
            txtBranch.setText(objTCInfo.getBranch());
            // The capacity field shows the model's getTongCapGoc total and the used-port field its
            // getTongUsePort total.
            txtCapacity.setText(String.valueOf(objTCInfo.getTongCapGoc()));
            txtUsedPort.setText(String.valueOf(objTCInfo.getTongUsePort()));
            txtBadPort.setText(String.valueOf(objTCInfo.getBadPort()));
            txtDiePort.setText(String.valueOf(objTCInfo.getDiedPort()));
            txtFreePort.setText(String.valueOf(objTCInfo.getFreePort()));
            txtLength.setText(String.valueOf(objTCInfo.getLength()));

            // The click listener is set only in the visible branch; for every other type the
            // button is GONE and never wired.
            if (objCabType == 1) {
                btnCreatePeripheral.setVisibility(View.VISIBLE);
                btnCreatePeripheral.setOnClickListener(this);
            } else {
                btnCreatePeripheral.setVisibility(View.GONE);
            }

            // Attached after all fields are filled, so an exception above leaves the direction
            // button without a handler.
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_tc_name);
        txtAddress = findViewById(R.id.tv_tc_address);
        txtCapacity = findViewById(R.id.tv_tc_capacity);
        txtBranch = findViewById(R.id.tv_tc_branch);
        txtUsedPort = findViewById(R.id.tv_tc_usedport);
        txtBadPort = findViewById(R.id.tv_tc_badport);
        txtDiePort = findViewById(R.id.tv_tc_diedport);
        txtFreePort = findViewById(R.id.tv_tc_freeport);
        txtLength = findViewById(R.id.tv_tc_lenght);
        btnStartDirection = findViewById(R.id.btnStartDirection);
        btnCreatePeripheral = findViewById(R.id.btnCreatePeripheral);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartDirection:
                // The cabinet's address, not its name, is the label passed with the position.
                listener.onStartDirection(objTCInfo.getAddress(), latLng);
                dismiss();
                break;
            case R.id.btnCreatePeripheral:
                // The dialog closes first, whether or not the form can be opened afterwards.
                dismiss();
                String tcName = "";
                // The form opens only when the Context is a MainActivity, and it receives the
                // fixed type "tucap", the cabinet's name and the stored LatLng.
                if (mContext != null) {
                    if (mContext instanceof MainActivity) {
                        if (objTCInfo != null) {
                            tcName = objTCInfo.getName();
                        }
                        ((MainActivity) mContext).createPeripheralControlWithNewFormat("tucap", objTCInfo.getName(), latLng);
                    }
                }
                break;
        }
    }
}
