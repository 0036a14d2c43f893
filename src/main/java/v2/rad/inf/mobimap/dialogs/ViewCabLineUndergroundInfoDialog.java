/*
 * Read-only dialog that fills text views from an UndergroundInfoModel and closes when Done is
 * pressed.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;

public class ViewCabLineUndergroundInfoDialog extends AlertDialog {

    private Context mContext;
    /**
     * The model shown here; it is only read, in onCreate.
     */
    private UndergroundInfoModel ObjCabInfo;
    private TextView txtName,txtHeadPoint,txtTailPoint,txtLength,txtCreateAt,txtCreateBy,txtCabInfo;
    private Button btnDone;

    public ViewCabLineUndergroundInfoDialog(Context context, UndergroundInfoModel objInfoModel) {
        super(context);
        ObjCabInfo = objInfoModel;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_cab_underground_info);
            initView();
            txtName.setText(ObjCabInfo.getName());
            txtHeadPoint.setText(ObjCabInfo.getHeadPoint());
            txtTailPoint.setText(ObjCabInfo.getTailPoint());
            // String.valueOf turns the non-text fields into text with no formatting, so the create
            // date and cable type appear in their plain string form.
            txtLength.setText(String.valueOf(ObjCabInfo.getLength()));
            txtCreateBy.setText(String.valueOf(ObjCabInfo.getCreateBy()));
            txtCreateAt.setText(String.valueOf(ObjCabInfo.getCreateDate()));
            txtCabInfo.setText(String.valueOf(ObjCabInfo.getODCCableType()));

            // Done only dismisses the dialog; nothing is saved.
            btnDone.setOnClickListener(v -> {
                dismiss();
            });

        }catch (Exception ex){
            // A failure while filling views is logged, leaving later fields empty; if it happens
            // before the Done listener is set, Done is not wired.
            Log.e("Mobimap", "LOG_SHOW_TD_INFO_ERROR: " + ex.getMessage());
        }

    }

    private void initView() {
        txtName = findViewById(R.id.tv_cab_name);
        txtHeadPoint = findViewById(R.id.tv_cab_head_point);
        txtTailPoint = findViewById(R.id.tv_cab_tail_point);
        txtLength = findViewById(R.id.tv_cab_lenght);
        txtCreateBy = findViewById(R.id.tv_cab_create_by);
        txtCreateAt = findViewById(R.id.tv_cab_create_at);
        txtCabInfo = findViewById(R.id.tv_cab_info);
        btnDone = findViewById(R.id.btn_done);
    }
}
