/*
 * Dialog that shows the details of one cable from a CableHatangInfoModel and can open its core
 * list. On create it fills text views from the model and hides the core button when mInf is 0 or
 * 1. It wires the button to fetch cores by mCabId and open ViewCorePonDialog with the result.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetCoreCableInfo;
import v2.rad.inf.mobimap.model.CableHatangInfoModel;
import v2.rad.inf.mobimap.utils.Common;

public class ViewCabLineInfoDialog extends AlertDialog {

    private Context mContext;
    private CableHatangInfoModel ObjCabInfo;
    private TextView txtName,
            txtMa,
            txtPlans,
            txtHeadPoint,
            txtTailPoint,
            txtCapacity,
            txtLength,
            txtEndCountCab,
            txtStartCountCab,
    txtManager,
    txtMethod;
    private Button btnViewCorePon;
    /**
     * Cable ID sent to GetCoreCableInfo; it is passed in separately from the model.
     */
    private int mCabId;
    /**
     * Mode flag: values 0 and 1 hide the core button, and other values leave it as the layout sets
     * it.
     */
    private int mInf;

    public ViewCabLineInfoDialog(Context context, CableHatangInfoModel objInfoModel,int Cab,int inf) {
        super(context);
        ObjCabInfo = objInfoModel;
        mCabId = Cab;
        mContext = context;
        mInf=inf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_cab_info);
            initView();
            // The name field is filled from getPlans, the same value shown in the plans field.
            txtName.setText(ObjCabInfo.getPlans());
            txtMa.setText(ObjCabInfo.getCode());
            txtPlans.setText(ObjCabInfo.getPlans());
            txtHeadPoint.setText(ObjCabInfo.getHeadPoint());
            txtTailPoint.setText(ObjCabInfo.getTailPoint());
            txtCapacity.setText(String.valueOf(ObjCabInfo.getCapacity()));
            txtLength.setText(String.valueOf(ObjCabInfo.getLength()));
            txtEndCountCab.setText(ObjCabInfo.getEndCountCable());
            txtStartCountCab.setText(ObjCabInfo.getStartCountCable());
            txtManager.setText(ObjCabInfo.getManagerUnit());

            // The literal text "null" from the model is shown as blank; an actual null here would
            // throw and end setup in the catch below.
            if(ObjCabInfo.getMethod().equals("null"))
            {
                txtMethod.setText("");
            }else
            {
                txtMethod.setText(ObjCabInfo.getMethod());
            }

            // There is no default case, so mInf 2 keeps the button visible and clickable.
            switch (mInf)
            {
                case 0:

                    btnViewCorePon.setVisibility(View.GONE);
                    break;
                case 1:

                    btnViewCorePon.setVisibility(View.GONE);
                    break;
            }

            btnViewCorePon.setOnClickListener(v -> {
                // The cable ID is sent as a one-element string array.
                GetCoreCableInfo Infomation = new GetCoreCableInfo(mContext, new String[]{String.valueOf(mCabId)}, lst -> {
                    // An empty list shows a no-data message instead of opening the core dialog.
                    if (lst.size() != 0) {
                        new ViewCorePonDialog(mContext, lst,ObjCabInfo).show();
                    } else {
                        Common.showDialog(mContext, "Không có dữ liệu");
                    }
                });
            });

        }catch (Exception ex){
            // Any setup failure is logged, and views already filled keep their text.
            Log.e("Mobimap", "LOG_SHOW_TD_INFO_ERROR: " + ex.getMessage());
        }

    }

    private void initView() {
        txtName = findViewById(R.id.tv_cab_name);
        txtMa = findViewById(R.id.tv_cab_ma);
        txtPlans = findViewById(R.id.tv_cab_plans);
        txtHeadPoint = findViewById(R.id.tv_cab_head_point);
        txtTailPoint = findViewById(R.id.tv_cab_tail_point);
        txtCapacity = findViewById(R.id.tv_cab_capacity);
        txtLength = findViewById(R.id.tv_cab_lenght);
        txtEndCountCab = findViewById(R.id.tv_cab_end_count_cab);
        txtStartCountCab = findViewById(R.id.tv_cab_start_count_cab);
        txtManager = findViewById(R.id.tv_cab_manager);
        txtMethod = findViewById(R.id.tv_cab_medthod);
        btnViewCorePon = findViewById(R.id.btn_core_pon);

    }
}
