/*
 * Shows a read-only info popup for an underground object on the shared PON layout. It fills in the
 * name, end points, cable type and length, and hides the port and splitter widgets that this
 * layout carries. onCreate must call setContentView before initView, because initView looks its
 * views up in that content. The direction button passes the object's name and the stored LatLng to
 * the caller's StartDirectionListener, then closes the popup. A separate path, showDialog, lets
 * the user pick splitter level 1 or 2, fetches that level through GetUpLinkTDInfo, and hands a
 * non-empty result to showSPInfo.
 */
package v2.rad.inf.mobimap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetUpLinkTDInfo;
import v2.rad.inf.mobimap.listAdapter.ListSPInforAdapter;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.SPModel;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;

/**
 * Info dialog for an underground object. It reuses the view_pon_info layout: the object's name,
 * its end points, cable type and length, with directions; it has no ports or splitters to show.
 */
public class ViewObjectUndergroundInfoDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Set by showDialog and read inside its choice listener to close the level picker after a
     * choice; it holds null until showDialog has run.
     */
    private AlertDialog levelDialog;
    private TextView txtName;
    private TextView txtAddress;
    private TextView txtCapacity;
    private TextView txtUsedPort;
    private TextView txtDiePort;
    private TextView txtFreePort;
    private TextView txtSP1;
    private TextView txtSP2;
    private TextView txtMaKH;
    private TextView txtMaintain;
    private UndergroundInfoModel objUdInfo;
    private Button btnPortInfo;
    private Button btnSP;
    private Button btnBookPort;
    private TextView txtPortKhaDung;
    private TextView btnStartDirection;
    private LatLng latLng;
    private StartDirectionListener listener;
    private Context mContext;
    private TextView mTvTitle;
    private Button btnCreatePeripheral;
    private String objType = "";

    public ViewObjectUndergroundInfoDialog(Context context, UndergroundInfoModel objUdInfo, LatLng latLng, StartDirectionListener listener, String objType) {
        super(context);
        this.objUdInfo = objUdInfo;
        this.mContext = context;
        this.latLng = latLng;
        this.listener = listener;
        this.objType = objType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout has to be in place before initView, since every findViewById there
            // searches this content view.
            setContentView(R.layout.view_pon_info);
            initView();
            mTvTitle.setText(mContext.getString(R.string.lbl_object_info));
            txtName.setText(objUdInfo.getName());
            // Both end points share the address field, joined by a dash: head "A" and tail "B"
            // show as "A - B".
            txtAddress.setText(objUdInfo.getHeadPoint() + " - " + objUdInfo.getTailPoint());
            txtCapacity.setText(objUdInfo.getODCCableType());
            // The length is written into the field this layout names tv_pon_plans.
            txtMaKH.setText(objUdInfo.getLength());
            // Hides each widget that means nothing for an underground object, including the label
            // found by tv_pon_nameinfor, and GONE also frees its space. If a lookup came back
            // null, setVisibility throws, and the catch ends onCreate before the direction
            // listener is attached.
            for (View none : new View[]{txtUsedPort, txtDiePort, txtFreePort, txtMaintain, txtSP1, txtSP2, txtPortKhaDung,
                    btnPortInfo, btnSP, btnBookPort, btnCreatePeripheral, findViewById(R.id.tv_pon_nameinfor)}) {
                none.setVisibility(View.GONE);
            }
            btnStartDirection.setOnClickListener(this);
        } catch (Exception e) {
            // A failure while filling the views is only logged, so the popup still appears with
            // whatever was set before the exception.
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
    }

    @Override
    public void onClick(View v) {
        // Only the direction button is registered, and it passes the object's name, not an
        // address, as the destination label.
        if (v.getId() == R.id.btnStartDirection) {
            listener.onStartDirection(objUdInfo.getName(), latLng);
            dismiss();
        }
    }

    /**
     * Hiển thị dialog danh sách cấp bộ chia
     */
    public void showDialog(String id) {
        // Index 0 is level 1 and index 1 is level 2; the switch below maps the chosen index to the
        // level string "1" or "2" that goes with the request.
        CharSequence[] timetype = {getContext().getResources().getString(R.string.lbl_sp1), getContext().getResources().getString(R.string.lbl_sp2)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.btn_port_sp));
        // Checked index -1 starts with nothing selected, so the first tap on either level runs
        // this listener.
        builder.setSingleChoiceItems(timetype, -1, (dialog, i) -> {
            // Slashes in the id are replaced with '@' before the id goes into the request, so
            // "A/B" becomes "A@B".
            String replace = id.replace("/", "@");
            switch (i) {
                case 0:
                    // The lambda receives the fetched list: showSPInfo runs only when it holds at
                    // least one splitter, otherwise a short toast appears.
                    new GetUpLinkTDInfo(getContext(), new String[]{replace, "1"}, list -> {
                        if (list.size() > 0) {
                            showSPInfo(list);
                        } else {
                            Toast.makeText(mContext, "Bộ chia cấp 1 không có!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1:
                    new GetUpLinkTDInfo(getContext(), new String[]{replace, "2"}, list -> {
                        if (list.size() > 0) {
                            showSPInfo(list);
                        } else {
                            Toast.makeText(mContext, "Bộ chia cấp 2 không có!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }

            // The picker closes as soon as the request object is created, without waiting for the
            // callback.
            levelDialog.dismiss();
        });

        // The built dialog is kept in levelDialog so that the choice listener above can dismiss
        // it.
        levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * Lists the given splitters with ListSPInforAdapter in a plain Dialog; a null list shows a
     * notice with the no-data message instead. An empty but non-null list would show an empty
     * list, though the callers in showDialog only pass non-empty ones.
     */
    private void showSPInfo(ArrayList<SPModel> objSPs) {
        if (objSPs != null) {
            Dialog dialog = new Dialog(getContext());
            // requestWindowFeature must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_sp_info);
            ListView lvListPoint = (ListView) dialog.findViewById(R.id.lv_sp_infor);
            lvListPoint.setAdapter(new ListSPInforAdapter(mContext, objSPs));
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle(getContext().getString(R.string.thong_bao));
            b.setMessage(getContext().getResources().getString(R.string.lbl_nodata));
            // The notice has no buttons, so cancelling it is the way to close it.
            b.setOnCancelListener(dialog -> dialog.dismiss());
            b.create().show();
        }
    }
}
