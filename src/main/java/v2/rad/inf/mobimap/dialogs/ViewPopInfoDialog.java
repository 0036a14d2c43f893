/*
 * Shows a POP site's details in the view_pop_info layout: name, branch, port counts, DSLAM, slot
 * figures, the ALC, SLC, ELC and VLC values, and the address. The constructor keeps the model, the
 * LatLng and a StartDirectionListener. onCreate sets the layout, runs initView to look up the
 * views, fills them, and wires the direction button to onClick. onClick hands the address and
 * LatLng to the listener and dismisses the dialog.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.PopInfoModel;

public class ViewPopInfoDialog extends AlertDialog implements View.OnClickListener {

    private TextView txtName;
    private TextView txtBranch;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtBadPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtDSLAM;
    private TextView txtUsedSlot;
    private TextView txtALC;
    private TextView txtSLC;
    private TextView txtELC;
    private TextView txtVLC;
    private TextView txtFreSlot;
    private TextView txtAddress;
    /**
     * Typed as a TextView, so the layout element behind this id can be any TextView, including a
     * Button.
     */
    private TextView btnStartDirection;

    private PopInfoModel objPopInfo;
    private LatLng latLng;
    private StartDirectionListener listener;

    public ViewPopInfoDialog(Context context, PopInfoModel objPopInfo, LatLng latLng, StartDirectionListener listener) {
        super(context);
        this.objPopInfo = objPopInfo;
        this.latLng = latLng;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set first, because initView looks every view up inside it.
            setContentView(R.layout.view_pop_info);
            initView();

            txtName.setText(objPopInfo.getName());
            txtBranch.setText(objPopInfo.getBranch());
            // Counts go through String.valueOf so that setText receives text; an int passed
            // straight to setText would be treated as a string resource id.
            txtCapacity.setText(String.valueOf(objPopInfo.getCapacity()));
            txtUsedPort.setText(String.valueOf(objPopInfo.getUsedPort()));
            txtBadPort.setText(String.valueOf(objPopInfo.getBadPort()));
            txtDiePort.setText(String.valueOf(objPopInfo.getDiedPort()));
            txtFreePort.setText(String.valueOf(objPopInfo.getFreePort()));
            txtDSLAM.setText(objPopInfo.getDsLam());
            txtUsedSlot.setText(String.valueOf(objPopInfo.getUsedSlot()));
            txtALC.setText(objPopInfo.getALC());
            txtSLC.setText(objPopInfo.getSLC());
            txtELC.setText(objPopInfo.getELC());
            txtVLC.setText(objPopInfo.getVLC());
            txtFreSlot.setText(String.valueOf(objPopInfo.getFreeSlot()));
            txtAddress.setText(objPopInfo.getAddress());

            // The listener is attached last, so an exception in any setText above leaves the
            // direction button without a click handler.
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            // The exception is logged and the dialog stays open with the fields filled so far.
            Log.e("LOG_SHOW_POP_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_pop_name);
        txtBranch = findViewById(R.id.tv_pop_branch);
        txtCapacity = findViewById(R.id.tv_pop_capacity);
        txtUsedPort = findViewById(R.id.tv_pop_used_port);
        txtBadPort = findViewById(R.id.tv_pop_bad_port);
        txtDiePort = findViewById(R.id.tv_pop_died_port);
        txtFreePort = findViewById(R.id.tv_pop_free_port);
        txtDSLAM = findViewById(R.id.tv_pop_dslam);
        txtUsedSlot = findViewById(R.id.tv_pop_used_slot);
        txtALC = findViewById(R.id.tv_pop_alc);
        txtSLC = findViewById(R.id.tv_pop_slc);
        txtELC = findViewById(R.id.tv_pop_elc);
        txtVLC = findViewById(R.id.tv_pop_vlc);
        txtFreSlot = findViewById(R.id.tv_pop_free_slot);
        txtAddress = findViewById(R.id.tv_pop_address);
        btnStartDirection = findViewById(R.id.btnStartDirection);
    }

    @Override
    public void onClick(View v) {
        // Only the direction button is registered here, and the site's address labels the
        // destination.
        switch (v.getId()) {
            case R.id.btnStartDirection:
                listener.onStartDirection(objPopInfo.getAddress(), latLng);
                dismiss();
                break;
        }
    }
}
