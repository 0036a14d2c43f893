/*
 * Shows the properties of one pillar route cable as plain text in the view_device_info layout,
 * with no actions. The constructor stores the model. onCreate sets the layout, then initView looks
 * up the fields, and then each property is copied across.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.PillarRouteCableModel;

public class ViewPillarRouteCableDialog extends AlertDialog {

    private TextView txtName;
    private TextView txtCode;
    private TextView txtReserveA;
    private TextView txtReserveB;
    private TextView txtStatus;
    private TextView txtEquipment;
    private TextView txtManagerUnit;

    private PillarRouteCableModel objPillarRouteCableInfo;

    public ViewPillarRouteCableDialog(Context context, PillarRouteCableModel objPillarRouteCableInfo) {
        super(context);
        this.objPillarRouteCableInfo = objPillarRouteCableInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setContentView must run before initView, because the lookups search this layout.
            setContentView(R.layout.view_device_info);
            initView();

            txtName.setText(objPillarRouteCableInfo.getName());
            // String.valueOf turns each value into text, so a null object from a getter shows as
            // the word "null" instead of throwing.
            txtCode.setText(String.valueOf(objPillarRouteCableInfo.getCode()));
            txtReserveA.setText(String.valueOf(objPillarRouteCableInfo.getReserveA()));
            txtReserveB.setText(String.valueOf(objPillarRouteCableInfo.getReserveB()));
            txtStatus.setText(String.valueOf(objPillarRouteCableInfo.getStatus()));
            txtEquipment.setText(String.valueOf(objPillarRouteCableInfo.getEquipment()));
            txtManagerUnit.setText(String.valueOf(objPillarRouteCableInfo.getManagerUnit()));
        } catch (Exception e) {
            // If any line throws, the remaining fields keep their layout defaults and the error is
            // only logged.
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_device_name);
        txtCode = findViewById(R.id.tv_device_code);
        txtReserveA = findViewById(R.id.tv_device_ReserveA);
        txtReserveB = findViewById(R.id.tv_device_ReserveB);
        txtStatus = findViewById(R.id.tv_device_Status);
        txtEquipment = findViewById(R.id.tv_device_Equipment);
        txtManagerUnit = findViewById(R.id.tv_device_ManagerUnit);
    }
}
