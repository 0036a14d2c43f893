/*
 * Shows a half-screen dialog for one SuppliesModel and fills its quantity, MAC and serial fields
 * from either the FTQ or the INF values, depending on the user's role. On save, it passes the
 * three edited strings to an OnSuppliesSubmitDialogListener. All view setup happens in initView
 * during onCreate. Passing a title turns the dialog into a confirmation with a locked quantity
 * field and the OK label, while no title gives an editable update form. The MAC and serial rows
 * appear only when the model's base MAC or serial value is non-empty and not "0".
 */
package v2.rad.inf.mobimap.import_supplies.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;
import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class SuppliesSubmitDialog extends AppCompatDialog implements View.OnClickListener {

    private EditText edtThongSo;
    private EditText edtSeri;
    private EditText edtMac;
    private LinearLayout dialogLayout;
    private LinearLayout mTitleMac;
    private LinearLayout mTilteSeri;
    private TextView txtNameSupplies;
    private TextView txtCodeSupplies;
    private Button btnCancel;
    private Button btnSave;
    private TextView textDialogTitle;
    private String tilte;
    private int heightLayout = 0;

    private OnSuppliesSubmitDialogListener mListener;
    private SuppliesModel info;
    private PermissionRoleUser userRole;

    public SuppliesSubmitDialog(Context context, SuppliesModel item, PermissionRoleUser role, OnSuppliesSubmitDialogListener itemSubmitListener) {
        super(context);
        mListener = itemSubmitListener;
        this.info = item;
        this.userRole = role;
    }

    /**
     * With this constructor, any non-empty title disables the quantity field and relabels Save.
     */
    public SuppliesSubmitDialog(Context context, SuppliesModel item, PermissionRoleUser userRole, String tilte, OnSuppliesSubmitDialogListener itemSubmitListener) {
        this(context, item, userRole, itemSubmitListener);
        this.tilte = tilte;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures during inflation or initView are only logged, so a partly initialised dialog
        // can still appear.
        try {
            setContentView(R.layout.dialog_supplies_submit);
            initView();
        } catch (Exception e) {
            LogUtil.printError("SuppliesSubmitDialog: " + e.getMessage());
        }
    }

    private void initView() {
        txtNameSupplies = findViewById(R.id.name_supplies);
        dialogLayout = findViewById(R.id.dialogLayout);
        txtCodeSupplies = findViewById(R.id.code_supplies);
        btnCancel = findViewById(R.id.button_cancel);
        btnSave = findViewById(R.id.button_save);
        edtThongSo = findViewById(R.id.edit_thong_so);
        edtMac = findViewById(R.id.edt_mac);
        edtSeri = findViewById(R.id.edt_seri);
        mTitleMac = findViewById(R.id.layout_title_mac);
        mTilteSeri = findViewById(R.id.layout_title_seri);
        textDialogTitle = findViewById(R.id.textDialogTitle);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // The width fills the screen and the height is half the display, e.g. a display 1920
        // pixels tall gives a dialog 960 pixels tall. getWindow can return null, which is why it
        // is checked.
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 2);
        }

        if(TextUtils.isEmpty(tilte)) {
            edtThongSo.setEnabled(true);
            textDialogTitle.setText(UtilHelper.getStringRes(R.string.lbd_update_vat_tu));
        } else {
            textDialogTitle.setText(tilte);
            // Only the quantity field is locked here; the MAC and serial fields stay editable in
            // confirmation mode.
            edtThongSo.setEnabled(false);
            btnSave.setText(UtilHelper.getStringRes(R.string.lbl_ok_1));
        }

        try {
            txtNameSupplies.setText(info.getNameVatTu());
            txtCodeSupplies.setText(info.getCode());
            // Visibility comes from the model's base getMac/getSeri values, not from the
            // role-specific values shown in the fields. For example, getMac() returning "0" hides
            // the MAC row even when getMacFtq() has text.
            boolean showTitleMac = !TextUtils.isEmpty(info.getMac()) && !info.getMac().equalsIgnoreCase("0");
            boolean showTitleSeri = !TextUtils.isEmpty(info.getSeri()) && !info.getSeri().equalsIgnoreCase("0");
            // Role matching is case-insensitive, and any author other than FTQ falls back to the
            // INF values. A null userRole or a null author throws here, and the catch below only
            // logs it.
            if (userRole.getUserAuthor().equalsIgnoreCase("FTQ")) {
                edtThongSo.setText(info.getSlFtq());
                edtMac.setText(info.getMacFtq());
                edtSeri.setText(info.getSeriFtq());

            } else {
                edtThongSo.setText(info.getSlInf());
                edtMac.setText(info.getMacInf());
                edtSeri.setText(info.getSeriInf());
            }
            edtMac.setVisibility(showTitleMac ? View.VISIBLE : View.GONE);
            mTitleMac.setVisibility(showTitleMac ? View.VISIBLE : View.GONE);
            edtSeri.setVisibility(showTitleSeri ? View.VISIBLE : View.GONE);
            mTilteSeri.setVisibility(showTitleSeri ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            LogUtil.printError(e.getMessage());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_save:
                // Without a listener, Save leaves the dialog open.
                if (mListener != null) {
                    String thongSo = edtThongSo.getText().toString();
                    String mac = edtMac.getText().toString();
                    String seri = edtSeri.getText().toString();
                    // Hidden MAC or serial fields still pass on their prefilled text, so the
                    // listener can receive values the user never saw.
                    mListener.onDialogSubmit(thongSo, mac, seri);
                    dismiss();
                }
                break;
        }
    }

    public interface OnSuppliesSubmitDialogListener {
        void onDialogSubmit(String thongso, String mac, String seri);
    }
}
