/*
 * Shows a dialog for one HanNoiModel that prefills a quantity field and, on save, passes the
 * entered text to an OnHanNoiSubmitListener. Callers must set the role and the edit flag through
 * the setters before the dialog is first shown, because onCreate reads them only once while it
 * builds the view. Status 1 gives an editable update form; any other status gives a read-only
 * check form with the OK label.
 */
package v2.rad.inf.mobimap.import_supplies.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import fpt.inf.rad.core.util.StringUtil;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class HanNoiSubmitDialog extends AppCompatDialog implements View.OnClickListener {
    private Button btnCancel;
    private Button btnSave;
    private EditText edtSlHanNoi;
    private TextView txtTdName;
    private TextView txtTitleDialog;
    private OnHanNoiSubmitListener mListener;
    private HanNoiModel info;
    private int status;
    private String userRole;
    private boolean isEditValue;

    public HanNoiSubmitDialog(Context context, HanNoiModel item, int status, OnHanNoiSubmitListener itemSubmitListener) {
        super(context);
        mListener = itemSubmitListener;
        this.info = item;
        this.status = status;
        // With the default role INF, the dialog shows the INF welding count unless setUserRole
        // supplies "ftq" (matched case-insensitively).
        this.userRole = "INF";
        this.isEditValue = true;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setEditValue(boolean editValue) {
        isEditValue = editValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a null model at info.getName(), is only logged, so
        // the dialog can appear partly built.
        try {
            setContentView(R.layout.dialog_han_noi_submit);
            initView();
            txtTdName.setText(info.getName());
            edtSlHanNoi.setEnabled(isEditValue);
            if (status == 1) {
                txtTitleDialog.setText(UtilHelper.getStringRes(R.string.lbd_update_han_noi));
            } else {
                txtTitleDialog.setText(UtilHelper.getStringRes(R.string.lbd_ftq_check_ok));
                // This overrides isEditValue, so every non-update mode is read-only whatever the
                // setter was given.
                edtSlHanNoi.setEnabled(false);
                btnSave.setText(UtilHelper.getStringRes(R.string.lbl_ok_1));
            }
            // A null role set through setUserRole throws here, and the surrounding catch handles
            // it.
            if (userRole.equalsIgnoreCase("ftq")) {
                edtSlHanNoi.setText(info.getFtqNumbWelding());
            } else {
                edtSlHanNoi.setText(info.getInfNumbWelding());
            }
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        } catch (Exception ex) {
            Log.e("LOG_SHOW_POP_INFO_ERROR", ex.getMessage());
        }
    }

    private void initView() {
        edtSlHanNoi = findViewById(R.id.edt_sl_han_noi);
        txtTdName = findViewById(R.id.txt_td_name);
        btnCancel = findViewById(R.id.button_cancel);
        btnSave = findViewById(R.id.button_save);
        txtTitleDialog = findViewById(R.id.textDialogTitle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_save:
                // Without a listener, Save does nothing, and the dialog is not even dismissed.
                if (mListener != null) {
                    String value = edtSlHanNoi.getText().toString();
                    // Text that StringUtil.isNumber rejects is replaced with "0", so "abc" is
                    // submitted as "0" while "12" passes through unchanged.
                    value = StringUtil.isNumber(value) ? value : "0";
                    mListener.onDialogSubmit(value);
                    dismiss();
                }
                break;
        }
    }

    public interface OnHanNoiSubmitListener {
        void onDialogSubmit(String slObj);
    }


}
