/*
 * Shows a read-only dialog with a route-cable device's name, address, capacity, branch, code and
 * managing unit, taken from a GetDeviceRouteCableModel. onCreate sets the layout, binds the six
 * text views through initView, and copies each value once. Any exception is caught and logged
 * under the tag "Mobimap", and the views that were not reached keep their layout defaults.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.GetDeviceRouteCableModel;

public class ViewObjectTrucDialog extends AlertDialog {

    private TextView txtName, txtAddress, txtCapacity, txtBranch, txtMa, txtMange;
    private GetDeviceRouteCableModel obj;

    public ViewObjectTrucDialog(Context context, GetDeviceRouteCableModel obj) {
        super(context);
        this.obj = obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_obj_truc_info);
            initView();
            txtName.setText(obj.getName());
            txtAddress.setText(obj.getAddress());
            // String.valueOf keeps the capacity number from being read as a string resource id by
            // setText(int).
            txtCapacity.setText(String.valueOf(obj.getCapacity()));
            txtBranch.setText(String.valueOf(obj.getBranchName()));
            txtMa.setText(obj.getCode());
            txtMange.setText(obj.getManagerUnit());
        }catch (Exception e){
            Log.e("Mobimap", "LOG_SHOW_TD_INFO_ERROR: "+e.getMessage());
        }
    }

    private void initView() {
        txtName = findViewById(R.id.tv_obj_truc_name);
        txtAddress  = findViewById(R.id.tv_obj_truc_address);
        txtCapacity  = findViewById(R.id.tv_obj_truc_capacity);
        txtBranch  = findViewById(R.id.tv_obj_truc_branch);
        txtMa  = findViewById(R.id.tv_obj_truc_code);
        txtMange  = findViewById(R.id.tv_obj_truc_manage);
    }


}
