/*
 * Shows a read-only summary of one TDInfoModel in an AlertDialog and offers up to three follow-up
 * actions. onCreate inflates the layout, binds the views through initView, copies each model value
 * into a text view as a string, and decides which buttons are visible. All button taps come back
 * to onClick, which dispatches on the view id. Booking opens a ViewBookPortObjectADSLDialog on top
 * of this one. Direction hands the address and coordinates to the StartDirectionListener and
 * closes. Create-peripheral closes and forwards the name and cab type to MainActivity when the
 * context is one.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.TDInfoModel;

public class ViewTDInfoDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private TDInfoModel objTDInfo;
    private Context context;
    private Button btnBookPort;
    private Button btnCreatePeripheral;
    private TextView btnStartDirection;
    private TextView txtName;
    private TextView txtAddress;
    private TextView txtBranch;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtBadPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtLength;
    private TextView txtPortKhaDung;
    private int objCabType;
    private LatLng latLng;
    private StartDirectionListener listener;

    /**
     * The same context is kept in both mContext and context: booking builds its dialog from
     * context, while create-peripheral checks mContext. objCabType controls whether
     * create-peripheral is shown and is later sent on as text.
     */
    public ViewTDInfoDialog(Context context, TDInfoModel objTDInfo, LatLng latLng, StartDirectionListener listener, int objCabType) {
        super(context);
        this.mContext = context;
        this.objTDInfo = objTDInfo;
        this.context = context;
        this.latLng = latLng;
        this.listener = listener;
        this.objCabType = objCabType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setContentView has to run before initView, because findViewById only resolves
            // against the inflated layout; reversed, every view would be null and the first
            // setText would throw into the catch below.
            setContentView(R.layout.view_td_info);
            initView();
            txtName.setText(objTDInfo.getName());
            txtAddress.setText(objTDInfo.getAddress());
            txtCapacity.setText(String.valueOf(objTDInfo.getCapacity()));
            txtUsedPort.setText(String.valueOf(objTDInfo.getUsedPort()));
            txtBadPort.setText(String.valueOf(objTDInfo.getBadPort()));
            txtDiePort.setText(String.valueOf(objTDInfo.getDiedPort()));
            txtFreePort.setText(String.valueOf(objTDInfo.getFreePort()));
            txtLength.setText(String.valueOf(objTDInfo.getLength()));
            txtPortKhaDung.setText(String.valueOf(objTDInfo.getPortKhaDung()));
            txtBranch.setText(objTDInfo.getBranch());

            // Booking is offered only while available ports exist: getPortKhaDung() of 3 shows the
            // button, 0 or a negative value hides it.
            if(objTDInfo.getPortKhaDung() > 0) {
                btnBookPort.setVisibility(View.VISIBLE);
            } else {
                btnBookPort.setVisibility(View.GONE);
            }
            // Only the visible branch attaches the click listener, so a hidden create-peripheral
            // button never reaches onClick; the other two buttons get listeners regardless of
            // visibility.
            if(objCabType == 1) {
                btnCreatePeripheral.setVisibility(View.VISIBLE);
                btnCreatePeripheral.setOnClickListener(this);
            } else {
                btnCreatePeripheral.setVisibility(View.GONE);
            }

            btnBookPort.setOnClickListener(this);
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_td_name);
        txtAddress = findViewById(R.id.tv_td_address);
        txtCapacity = findViewById(R.id.tv_td_capacity);
        txtUsedPort = findViewById(R.id.tv_td_usedport);
        txtBadPort = findViewById(R.id.tv_td_badport);
        txtDiePort = findViewById(R.id.tv_td_diedport);
        txtFreePort = findViewById(R.id.tv_td_freeport);
        txtLength = findViewById(R.id.tv_td_lenght);
        txtBranch = findViewById(R.id.tv_td_branch);
        txtPortKhaDung = findViewById(R.id.tv_td_portkhadung);

        btnBookPort = findViewById(R.id.btnBookport);
        btnStartDirection = findViewById(R.id.btnStartDirection);
        btnCreatePeripheral = findViewById(R.id.btnCreatePeripheral);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBookport:
                ViewBookPortObjectADSLDialog dlg = new ViewBookPortObjectADSLDialog(context, objTDInfo);
                dlg.show();
                // The window exists once show() has run. Clearing these two flags lets the booking
                // dialog take focus and bring up the soft keyboard for its input fields; this
                // dialog stays open underneath it.
                if (dlg.getWindow() != null) {
                    dlg.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
                break;
            case R.id.btnStartDirection:
                // The listener is called before dismiss, so it receives the address and latLng
                // while this dialog is still showing.
                listener.onStartDirection(objTDInfo.getAddress(), latLng);
                dismiss();
                break;
            case R.id.btnCreatePeripheral: {
                // The dialog closes whether or not the context is a MainActivity. The name falls
                // back to an empty string when there is no model, and the cab type is sent as
                // text, so 1 becomes "1".
                dismiss();
                if(mContext != null && mContext instanceof MainActivity){
                    String nameCab = "";
                    if(objTDInfo != null)
                        nameCab = objTDInfo.getName();
                    ((MainActivity)mContext).createPeripheralControl(nameCab, String.valueOf(objCabType));
                }
            }
            break;
        }
    }
}
