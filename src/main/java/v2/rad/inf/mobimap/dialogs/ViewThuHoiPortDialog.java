/*
 * Collects a registration number and one of two types, then submits them through GetThuHoiPort and
 * reports completion to the caller's OnGetCompleted. The two frames act as a radio pair: tapping
 * either one sets its check view and clears the other. The ADSL choice starts checked. CabType
 * turns the checked state into the code that is sent, and a submit with empty text or no type only
 * shows a toast.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetThuHoiPort;

public class ViewThuHoiPortDialog extends AppCompatDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * The listener is called from the GetThuHoiPort callback. Submitting does not close the
     * dialog; only cancel does.
     */
    public ViewThuHoiPortDialog(Context context, OnGetCompleted Listener) {
        super(context);
        this.Listener = Listener;
        mContext = context;
    }

    private EditText txtSoDangKy;
    private FrameLayout frameHaTanADSL;
    private FrameLayout frameHaTanPON;
    private CheckedTextView ckHaTanADSL;
    private CheckedTextView ckHaTanPon;
    private Button btnThuHoi;
    private Button btnCancel;
    private OnGetCompleted Listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_thu_hoi_port);

            initView();

            // The click listeners go on the surrounding frames rather than on the check views, so
            // taps anywhere in a frame switch the choice.
            frameHaTanADSL.setOnClickListener(this);
            frameHaTanPON.setOnClickListener(this);
            // Starting with ADSL checked means CabType returns "1" before the user changes
            // anything.
            ckHaTanADSL.setChecked(true);
            btnThuHoi.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("LOG_SHOW_POP_INFO_ERROR", e.getMessage());
        }
    }

    private void initView() {
        txtSoDangKy = findViewById(R.id.text_so_dang_ky);
        ckHaTanADSL = findViewById(R.id.radioButton_adsl_th);
        ckHaTanPon = findViewById(R.id.radioButton_PON_th);
        frameHaTanADSL = findViewById(R.id.frameLayoutRadioButton_adsl_th);
        frameHaTanPON = findViewById(R.id.frameLayoutRadioButton_pon_th);
        btnCancel = findViewById(R.id.button_cancel);
        btnThuHoi = findViewById(R.id.button_thuhoi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayoutRadioButton_adsl_th:
                ckHaTanADSL.setChecked(true);
                ckHaTanPon.setChecked(false);
                break;
            case R.id.frameLayoutRadioButton_pon_th:
                ckHaTanADSL.setChecked(false);
                ckHaTanPon.setChecked(true);
                break;
            case R.id.button_thuhoi:
                // The arguments are sent as {type code, registration text}; for example, PON with
                // "12345" sends {"3", "12345"}.
                if (!TextUtils.isEmpty(txtSoDangKy.getText()) && !CabType().equals(""))
                    new GetThuHoiPort(mContext, new String[]{CabType(), txtSoDangKy.getText().toString()}, () -> {
                        Listener.onGetCompleted();
                    });
                else
                    Toast.makeText(mContext, "Dữ liệu không hợp lệ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * ADSL is tested first, so it wins if both are somehow checked. The codes are "1" for ADSL,
     * "3" for PON, and an empty string when neither is checked, which fails validation.
     */
    private String CabType() {
        if (ckHaTanADSL.isChecked())
            return "1";
        if (ckHaTanPon.isChecked())
            return "3";
        return "";
    }

    /**
     * Implemented by the caller to react after a submit completes; it takes no result data.
     */
    public interface OnGetCompleted {
        void onGetCompleted();
    }
}
