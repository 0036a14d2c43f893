/*
 * Dialog that shows one route cable from a GetRouteCableInfoModel and can open its core list. On
 * create it fills text views from the model. The core button then fetches cores for mCabId and,
 * when the list is not null, shows ViewCoreCableDialog.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetCoreCableInfo;
import v2.rad.inf.mobimap.model.GetRouteCableInfoModel;

public class ViewCableRingTrucDialog extends AlertDialog {
    private TextView txtName,
            txtMa,
            txtHeadPoint,
            txtTailPoint,
            txtCapacity,
            txtLength,
            txtEndCountCab,
            txtStartCountCab,txtManager,txtType;

    private Context mContext;
    private GetRouteCableInfoModel objCabInfo;
    /**
     * Cable ID for the core lookup, passed in separately from the model.
     */
    private int mCabId;
    private Button btnViewCore;

    public ViewCableRingTrucDialog(Context context, GetRouteCableInfoModel objItem,int cable) {
        super(context);
        objCabInfo = objItem;
        mContext = context;
        mCabId=cable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_cab_ring_truc_info);
            initView();
            txtName.setText(objCabInfo.getName());
            txtMa.setText(objCabInfo.getCode());
            // Device names go through String.valueOf, so a null name shows as the text "null".
            txtHeadPoint.setText(String.valueOf(objCabInfo.getStartDeviceName()));
            txtTailPoint.setText(String.valueOf(objCabInfo.getEndDeviceName()));
            txtCapacity.setText(String.valueOf(objCabInfo.getCapacity()));
            txtLength.setText(String.valueOf(objCabInfo.getLength()));
            // The end and start count fields are filled from the model's length getters.
            txtEndCountCab.setText(String.valueOf(objCabInfo.getEndLength()));
            txtStartCountCab.setText(String.valueOf(objCabInfo.getStartLength()));
            txtManager.setText(objCabInfo.getManagerUnit());
            txtType.setText(objCabInfo.getType());

            btnViewCore.setOnClickListener(v -> {
                GetCoreCableInfo Infomation = new GetCoreCableInfo(mContext, new String[]{String.valueOf(mCabId)}, lst -> {
                    // Only null is filtered out, so an empty list still opens the core dialog,
                    // unlike ViewCabLineInfoDialog, which checks the size.
                    if (lst != null) {
                        new ViewCoreCableDialog(mContext, lst).show();
                    }
                });
            });

        }catch (Exception ex){
            // Setup errors are logged; if the failure comes before the button listener is set, the
            // core button does nothing.
            Log.e("Mobimap", "LOG_SHOW_POP_INFO_ERROR: " + ex.getMessage());
        }

    }

    private void initView() {
        txtName = findViewById(R.id.tv_truc_name);
        txtMa = findViewById(R.id.tv_truc_ma);
        txtHeadPoint = findViewById(R.id.tv_truc_head_point);
        txtTailPoint = findViewById(R.id.tv_truc_tail_point);
        txtCapacity = findViewById(R.id.tv_truc_capacity);
        txtLength = findViewById(R.id.tv_truc_lenght);
        txtEndCountCab = findViewById(R.id.tv_truc_end_count_cab);
        txtStartCountCab = findViewById(R.id.tv_truc_start_count_cab);
        txtManager = findViewById(R.id.tv_truc_manager);
        txtType = findViewById(R.id.tv_truc_type);
        btnViewCore = findViewById(R.id.btn_core);
    }
}
