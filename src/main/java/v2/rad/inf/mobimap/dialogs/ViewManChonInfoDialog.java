/*
 * Shows a splice enclosure's details from a ManChonModel and offers two actions. onCreate sets the
 * layout, binds views, and writes the name, capacity, port counts, length, date and address. It
 * shows the create-peripheral button only when objCabType is 1 and always wires the direction
 * button. onClick dispatches by view id. The direction button passes the address and latLng to the
 * listener and then dismisses. The create-peripheral button dismisses and asks MainActivity to
 * open the new-format peripheral form. Any exception during setup is caught and logged, which
 * leaves the dialog partly filled.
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
import v2.rad.inf.mobimap.model.ManChonModel;

public class ViewManChonInfoDialog extends AlertDialog implements View.OnClickListener {

    private TextView btnStartDirection;
    private Button btnCreatePeripheral;
    private TextView txtName, txtCapacity, txtFreePort, txtDiePort, txtFailPort, txtLength, txtDateUse, txtAddress;
    private ManChonModel objManChonInfo;
    private LatLng latLng;
    /**
     * Kept so that onClick can check whether the host is a MainActivity before calling into it.
     */
    private Context mContext;
    /**
     * Only the value 1 shows the create-peripheral button; every other value hides it with GONE,
     * so it also takes no space.
     */
    private int objCabType;

    /**
     * Receives the enclosure's address and position when the direction button is pressed.
     */
    private StartDirectionListener listener;

    public ViewManChonInfoDialog(Context context, ManChonModel objManChonInfo, LatLng latLng, StartDirectionListener listener, int objCabType) {
        super(context);
        this.objManChonInfo = objManChonInfo;
        this.latLng = latLng;
        this.listener = listener;
        this.objCabType = objCabType;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_manchon_info);
            initView();

            txtName.setText(objManChonInfo.getName());
            // Numbers go through String.valueOf because TextView.setText(int) would treat the
            // number as a string resource id.
            txtCapacity.setText(String.valueOf(objManChonInfo.getCapacity()));
            txtFreePort.setText(String.valueOf(objManChonInfo.getPortFree()));
            txtDiePort.setText(String.valueOf(objManChonInfo.getPortDied()));
            txtFailPort.setText(String.valueOf(objManChonInfo.getPortFail()));
            txtLength.setText(String.valueOf(objManChonInfo.getLength()));
            txtDateUse.setText(objManChonInfo.getDataUse());
            txtAddress.setText(objManChonInfo.getAddress());
            if (objCabType == 1) {
                btnCreatePeripheral.setVisibility(View.VISIBLE);
                btnCreatePeripheral.setOnClickListener(this);
            } else {
                btnCreatePeripheral.setVisibility(View.GONE);
            }
            // Wired whatever the cable type, so the direction action is always available.
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            // Any exception above, such as a null model, skips the remaining lines, so later views
            // keep their layout defaults and the click listeners may never be set.
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_manchon_name);
        txtCapacity = findViewById(R.id.tv_manchon_capacity);
        txtFreePort = findViewById(R.id.tv_manchon_usedport);
        txtDiePort = findViewById(R.id.tv_manchon_portdied);
        txtFailPort = findViewById(R.id.tv_manchon_portfail);
        txtLength = findViewById(R.id.tv_manchon_length);
        txtDateUse = findViewById(R.id.tv_manchon_dateuse);
        txtAddress = findViewById(R.id.tv_manchon_address);
        btnStartDirection = findViewById(R.id.btnStartDirection);
        btnCreatePeripheral = findViewById(R.id.btnCreatePeripheral);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides which action runs.
        int id = v.getId();
        if (id == R.id.btnStartDirection) {
            // The listener is called before dismiss, while the dialog's model and position are
            // still at hand.
            listener.onStartDirection(objManChonInfo.getAddress(), latLng);
            dismiss();
        } else if (id == R.id.btnCreatePeripheral) {
            // Dismisses first, then hands off to MainActivity. If the context is not a
            // MainActivity, nothing follows the dismiss. It opens the splice ("manchon") form.
            dismiss();
            if (mContext != null && mContext instanceof MainActivity) {
                if (this.objManChonInfo != null) {
                    this.objManChonInfo.getName();
                }
                ((MainActivity) mContext).createPeripheralControlWithNewFormat(
                        "manchon", this.objManChonInfo.getName(), latLng
                );
            }
        }
    }
}
