/*
 * Shows port, plan and splitter figures for one TDPonInfoModel and routes the user to related
 * dialogs. onCreate fills the views and sets button visibility; onClick dispatches each tap to one
 * of several paths: the port list dialog, the splitter-level chooser, the booking dialog, the
 * direction listener, or MainActivity's peripheral creation. The splitter path runs showDialog,
 * then a GetUpLinkTDInfo request for the chosen level, then its callback, which calls showSPInfo
 * to list the results. The levelDialog field holds the chooser so that its own choice handler can
 * close it. objType only decides whether create-peripheral is visible, while cabType is the value
 * forwarded when it is tapped.
 */
package v2.rad.inf.mobimap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetUpLinkTDInfo;
import v2.rad.inf.mobimap.listAdapter.ListSPInforAdapter;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.SPModel;
import v2.rad.inf.mobimap.model.TDPonInfoModel;

public class ViewTDPonInfoDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;
    private TDPonInfoModel objTDInfo;
    private TextView txtName;
    private TextView txtAddress;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtMaintain;
    private TextView txtMaKH;
    private Button btnPortInfo;
    private Button btnBookPort;
    private Button btnSP;
    private Button btnCreatePeripheral;
    private TextView txtSP1;
    private TextView txtSP2;
    private TextView txtPortKhaDung;
    private TextView txtNameInfor;

    private LatLng latLng;
    private StartDirectionListener listener;
    private int objType;
    private int cabType;
    private TextView btnStartDirection;
    private TextView mTvTitle;

    /**
     * objType and cabType are separate inputs: the first drives button visibility in onCreate, and
     * the second is sent to MainActivity.
     */
    public ViewTDPonInfoDialog(Context context, TDPonInfoModel objTDInfo, LatLng latLng,
                               StartDirectionListener listener, int objType, int cabType) {
        super(context);
        this.objTDInfo = objTDInfo;
        this.mContext = context;
        this.latLng = latLng;
        this.listener = listener;
        this.objType = objType;
        this.cabType = cabType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.view_pon_info);
            initView();
            mTvTitle.setText(mContext.getString(R.string.lbl_object_info));
            txtName.setText(objTDInfo.getName());
            txtAddress.setText(objTDInfo.getAddress());
            // The count fields are filled from the level-2 port sums. Capacity comes from the
            // level-2 total, used from the used-connection count, died from the bad count, free
            // from the free-connection count, and maintain from the maintain count.
            txtCapacity.setText(String.valueOf(objTDInfo.getSumpPortLevel2()));
            txtUsedPort.setText(String.valueOf(objTDInfo.getpPortLevel2UsedCon()));
            txtDiePort.setText(String.valueOf(objTDInfo.getSumpPortLevel2Bad()));
            txtFreePort.setText(String.valueOf(objTDInfo.getSumpPortLevel2FeeCon()));
            txtMaintain.setText(String.valueOf(objTDInfo.getSumpPortLevel2Maintain()));
            txtMaKH.setText(objTDInfo.getPlans());
            txtPortKhaDung.setText(String.valueOf(objTDInfo.getpPortKhaDung()));
            txtSP1.setText(String.valueOf(objTDInfo.getSumpBoChia1()));
            txtSP2.setText(String.valueOf(objTDInfo.getSumpBoChia2()));
            txtNameInfor.setText(objTDInfo.getNameInfor());

            // Booking is offered only when the available-port count is above zero; for example, 2
            // shows the button and 0 hides it.
            if(objTDInfo.getpPortKhaDung() > 0) {
                btnBookPort.setVisibility(View.VISIBLE);
            } else {
                btnBookPort.setVisibility(View.GONE);
            }
            // An objType of 1 hides create-peripheral without attaching a listener; any other
            // value, such as 0 or 2, shows it and wires it to onClick.
            if(objType == 1) {
                btnCreatePeripheral.setVisibility(View.GONE);
            }else {
                btnCreatePeripheral.setVisibility(View.VISIBLE);
                btnCreatePeripheral.setOnClickListener(this);
            }

            btnPortInfo.setOnClickListener(this);
            btnSP.setOnClickListener(this);
            btnBookPort.setOnClickListener(this);
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }


    private void initView() {
        mTvTitle = findViewById(R.id.tvTitle);
        txtName = findViewById(R.id.tv_pon_name);
        txtAddress = findViewById(R.id.tv_pon_address);
        txtCapacity = findViewById(R.id.tv_pon_capacity);
        txtUsedPort = findViewById(R.id.tv_pon_usedport);
        txtDiePort = findViewById(R.id.tv_pon_diedport);
        txtFreePort = findViewById(R.id.tv_pon_freeport);
        txtMaintain = findViewById(R.id.tv_pon_lv2_maintain);
        txtMaKH = findViewById(R.id.tv_pon_plans);
        txtSP1 = findViewById(R.id.tv_pon_bochia1);
        txtSP2 = findViewById(R.id.tv_pon_bochia2);
        btnPortInfo = findViewById(R.id.btnPortInfo);
        btnSP = findViewById(R.id.btnSP);
        btnBookPort = findViewById(R.id.btnBookport);
        txtPortKhaDung = findViewById(R.id.tv_pon_portkhadung);
        btnStartDirection = findViewById(R.id.btnStartDirection);
        btnCreatePeripheral = findViewById(R.id.btnCreatePeripheral);
        txtNameInfor = findViewById(R.id.tv_pon_nameinfor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPortInfo:

                // The port list is looked up by the item's name alone.
                GetListPortTDDialog dlg = new GetListPortTDDialog(ViewTDPonInfoDialog.this.getContext(), objTDInfo.getName());
                dlg.show();
                break;
            case R.id.btnSP:
                showDialog(objTDInfo.getName());
                break;
            case R.id.btnBookport:

                // The booking dialog receives the whole model, not just its name.
                ViewBookPortObjectDialog dlgView = new ViewBookPortObjectDialog(mContext, objTDInfo);
                dlgView.show();
                if (dlgView.getWindow() != null) {
                    // Clearing these flags after show() lets the booking dialog take focus and
                    // raise the soft keyboard; this info dialog is not dismissed.
                    dlgView.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
                break;
            case R.id.btnStartDirection:
                listener.onStartDirection(objTDInfo.getAddress(), latLng);
                dismiss();
                break;
            // The dialog closes first. The name sent is empty if there is no model, and the type
            // sent is cabType as text, not objType.
            case R.id.btnCreatePeripheral: {
                dismiss();
                if(mContext != null && mContext instanceof MainActivity){
                    String nameCab = "";
                    if(objTDInfo != null)
                        nameCab = objTDInfo.getName();
                    ((MainActivity)mContext).createPeripheralControl(nameCab, String.valueOf(cabType));
                }
            }
            break;
        }
    }

    /**
     * Assigned in showDialog before the chooser is shown and read by its choice handler; each call
     * to showDialog replaces it with the new chooser.
     */
    private AlertDialog levelDialog;
    public void showDialog(String nameCab) {
        // The two entries map by index: index 0 asks for level-1 splitters and index 1 for
        // level-2.
        CharSequence[] charSequenceItems = new CharSequence[]{
                getContext().getResources().getString(R.string.lbl_sp1),
                getContext().getResources().getString(R.string.lbl_sp2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.btn_port_sp));
        // A checked index of -1 leaves both entries unselected, so the handler runs only on an
        // actual tap.
        builder.setSingleChoiceItems(charSequenceItems, -1, (dialog, item) -> {
            // Every slash in the name is replaced with @ before it is sent, so "A/B/1" becomes
            // "A@B@1".
            String strCompare = nameCab.replace("/", "@");
            switch (item){
                case 0:
                    // Get bộ chia cấp 1
                    new GetUpLinkTDInfo(getContext(), new String[]{strCompare, "1"}, spList -> {
                        // list nhận về
                        if (spList.size() > 0) {
                            showSPInfo(spList);
                        }else {
                            Toast.makeText(mContext,"Bộ chia cấp 1 không có!",Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1:
                    // Get bộ chia cấp 2
                    new GetUpLinkTDInfo(getContext(), new String[]{strCompare, "2"}, spList -> {
                        // list nhận về
                        if (spList.size() > 0) {
                            showSPInfo(spList);
                        }else {
                            Toast.makeText(mContext,"Bộ chia cấp 2 không có!",Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }

            // The chooser closes right after the request is started, without waiting for its
            // callback; any results appear later in a separate dialog or toast.
            levelDialog.dismiss();
        });
        levelDialog = builder.create();
        levelDialog.show();

    }

    /**
     * A non-null list is shown in a title-less Dialog with a ListView; null produces a "no data"
     * alert instead.
     */
    private void showSPInfo(ArrayList<SPModel> listSPInfo) {
        if (listSPInfo != null) {
            final Dialog dialog = new Dialog(getContext());
            // requestWindowFeature must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_sp_info);

            ListView lv = dialog.findViewById(R.id.lv_sp_infor);
            lv.setAdapter(new ListSPInforAdapter(mContext, listSPInfo));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            // The layout's cancel button is the in-dialog way to close this list.
            btnCancel.setOnClickListener(view1 -> dialog.dismiss());
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.thong_bao));
            builder.setMessage(getContext().getResources()
                    .getString(R.string.lbl_nodata));
            // Back or an outside tap dismisses the no-data alert, since the alert has no buttons.
            builder.setOnCancelListener(DialogInterface::dismiss);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }
}
