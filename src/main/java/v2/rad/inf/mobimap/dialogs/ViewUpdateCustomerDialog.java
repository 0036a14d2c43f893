/*
 * Shows the contract id, name, ODC cable and address from a ContractInfoModel in a read-only
 * AlertDialog with no buttons or listeners.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ContractInfoModel;

public class ViewUpdateCustomerDialog extends AlertDialog{
    private ContractInfoModel model;
    private TextView tvContractID;
    private TextView tvContractName;
    private TextView ODCCable;
    private TextView DiaChi;
    public ViewUpdateCustomerDialog(Context context , ContractInfoModel model) {
        super(context);
        this.model=model;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_location);
        initView();
        // setContentView and initView run outside the try, so a failure there propagates; only
        // errors while copying values are logged.
        try {
            tvContractID.setText(model.getContractId());
            tvContractName.setText(model.getContractName());
            // The ODC cable value goes into the view with id tv_addcustomer_pakage.
            ODCCable.setText(model.getODCCable());
            DiaChi.setText(model.getAddress());

        }  catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR",e.getMessage());
        }
    }
    private void initView() {
        tvContractID=findViewById(R.id.tv_addcustomer_contractnum);
        tvContractName=findViewById(R.id.tv_name);
        ODCCable=findViewById(R.id.tv_addcustomer_pakage);
        DiaChi=findViewById(R.id.tv_address);
    }
}
