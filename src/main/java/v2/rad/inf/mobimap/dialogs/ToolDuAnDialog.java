/*
 * Non-cancelable form that submits a project entry with address, note, coordinates, infrastructure
 * type and an expected port value. On open it loads the project list, then the port list for ADSL,
 * and only after both arrive does it call the listener. The two type frames switch cabType and
 * reload the port list. OK asks for confirmation, validates the address and both selections, sends
 * six values and shows the server reply, whose OK button closes the form.
 */
package v2.rad.inf.mobimap.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import fpt.inf.rad.core.service.gps.GpsHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetDanhSachDuAn;
import v2.rad.inf.mobimap.action.GetDungLuong;
import v2.rad.inf.mobimap.action.GetInsertToolDuAn;
import v2.rad.inf.mobimap.model.ListDungLuongModel;
import v2.rad.inf.mobimap.utils.Constants;

public class ToolDuAnDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Sent as the fourth insert value and also passed to GetDungLuong as the type argument.
     */
    String cabType = "0"; // 0 : adsl, 1: ftth
    private Spinner spDuAn, spPortDuKien;
    private FrameLayout FrameHaTanADSL, FrameHaTanFTTH;
    private EditText edtAddress, edtNote;
    CheckedTextView rdoADSL, rdoFTTH;
    private TextView tvLocation;
    private TextView tvToolLocation;
    private Button btnToolOk;
    private Button btnToolCancel;
    View view;
    /**
     * Starts empty and is replaced when the project request returns; the same list backs the
     * project spinner, so a spinner position indexes it directly.
     */
    List<ListDungLuongModel> DuAnList;

    public interface BookPortComplete {
        void onBookPortComplete();
    }

    /**
     * Null when the no-argument constructor is used, so it is checked before each call.
     */
    private BookPortComplete mlistener;
    GpsHelper gps = GpsHelper.getInstance();

    public ToolDuAnDialog() {
    }

    /**
     * The listener is held only in a field, so a fragment the system recreates through the empty
     * constructor has none.
     */
    public ToolDuAnDialog(BookPortComplete Listener) {
        this.mlistener = Listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is added to the window, as requestFeature requires.
        if (getDialog().getWindow() != null) getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.view_tool_du_an, container, false);

        initView(view);

        btnToolCancel.setVisibility(View.VISIBLE);

        // Checked to match the cabType default.
        rdoADSL.setChecked(true);

        // set click listener
        FrameHaTanADSL.setOnClickListener(this);
        FrameHaTanFTTH.setOnClickListener(this);
        tvToolLocation.setOnClickListener(this);
        btnToolOk.setOnClickListener(this);
        btnToolCancel.setOnClickListener(this);


        DuAnList = new ArrayList<>();

        // Back and outside taps do not close the form; only Cancel or the OK on the result dialog
        // do.
        setCancelable(false);
        // get GPS
        if (gps.canGetLocation()) {
            // Shows the stored location when there is one; otherwise the label keeps its layout
            // text until the location label is tapped.
            if (Constants.LOCATION != null) {
                String mStr = "(" + Constants.LOCATION.latitude + "," + Constants.LOCATION.longitude + ")";
                tvLocation.setText(mStr);
            }
        }

        // build data for the project and expected port dropdown lists
        new GetDanhSachDuAn(getActivity(), new String[]{""}, resultDuAn -> {
            // The port list is requested only after projects load; a null result leaves both
            // spinners empty and the listener uncalled.
            if (resultDuAn != null) {
                DuAnList = resultDuAn;
                ArrayAdapter<ListDungLuongModel> adapterDuAn = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, resultDuAn);
                adapterDuAn.setDropDownViewResource(R.layout.spinner_item);
                spDuAn.setAdapter(adapterDuAn);

                // "0" loads the ADSL port values, matching the default type.
                new GetDungLuong(getActivity(), new String[]{"0"}, strings -> {
                    if (strings != null) {
                        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, strings);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spPortDuKien.setAdapter(adapter);
                        // The listener fires only once both lists are in place.
                        if (mlistener != null) mlistener.onBookPortComplete();
                    }
                });
            }
        });
        return view;
    }

    private void initView(View view) {
        spDuAn = (Spinner) view.findViewById(R.id.cbb_spinner_du_an);
        spPortDuKien = (Spinner) view.findViewById(R.id.cbb_spinner_port_dukien);
        FrameHaTanADSL = (FrameLayout) view.findViewById(R.id.frameLayoutRadioButton_adsl);
        FrameHaTanFTTH = (FrameLayout) view.findViewById(R.id.frameLayoutRadioButton_pon);
        edtAddress = (EditText) view.findViewById(R.id.lbl_diachi);
        edtNote = (EditText) view.findViewById(R.id.ed_ghichu);
        tvLocation = (TextView) view.findViewById(R.id.tv_tool_location);
        tvToolLocation = (TextView) view.findViewById(R.id.lbl_tool_location);
        btnToolOk = (Button) view.findViewById(R.id.btn_tool_ok);
        btnToolCancel = (Button) view.findViewById(R.id.btn_tool_cancel);
        rdoADSL = (CheckedTextView) view.findViewById(R.id.radioButton_adsl);
        rdoFTTH = (CheckedTextView) view.findViewById(R.id.radioButton_PON);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tool_ok:
                // up data insert
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setTitle("Tool Dự Án");
                dialog.setMessage("Insert Tool dự án ?");
                // Validation runs only after the user confirms; the address is checked first, then
                // the two selections.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", (dialog13, which) -> {
                    if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Tool Dự Án")
                                .setMessage("Địa chỉ không được để trống")
                                .setCancelable(false)
                                .setPositiveButton("OK", (dialog12, which1) -> {
                                })
                                .create()
                                .show();
                    } else if (DuAnList.size() == 0 || spPortDuKien.getSelectedItem() == null) {
                        // An empty project list or no selected port shows a failure message and
                        // sends nothing.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Tool Dự Án")
                                .setMessage("Insert Tool dự án thất bại!!!")
                                .setCancelable(false)
                                .setPositiveButton("OK", (dialog1, which12) -> {
                                })
                                .create()
                                .show();
                    } else {
                        // The project id is taken by spinner position from DuAnList, the same list
                        // the adapter shows.
                        String du_an = String.valueOf(DuAnList.get(spDuAn.getSelectedItemPosition()).getId());
                        String port_du_kien = spPortDuKien.getSelectedItem().toString();
                        // Coordinates are sent as the displayed text, e.g. "(10.5,106.7)".
                        String toa_do = tvLocation.getText().toString();
                        String loai_hatang = cabType;
                        String ghi_chu = edtNote.getText().toString();
                        String dia_chi = edtAddress.getText().toString();
                        // The six values go in this order; the reply text is shown, and its OK
                        // closes this form.
                        new GetInsertToolDuAn(getActivity(), new String[]{du_an,port_du_kien,toa_do,loai_hatang,ghi_chu,dia_chi}, result -> {

                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Tool Dự Án")
                                    .setMessage(result)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", (dialog14, which14) -> ToolDuAnDialog.this.dismiss())
                                    .create()
                                    .show();
                        });

                    }
                });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog1, which1) -> {
                    dialog1.dismiss();
                });
                dialog.show();
                break;
            case R.id.btn_tool_cancel:
                ToolDuAnDialog.this.dismiss();
                break;
            case R.id.frameLayoutRadioButton_adsl:
                // cabType is set before reloading, so a later submit sends the type the port list
                // was loaded for.
                cabType = "0";
                rdoADSL.setChecked(true);
                rdoFTTH.setChecked(false);
                // The reload starts after 250 ms on a handler tied to the calling UI thread, and
                // replaces the port spinner's adapter.
                new Handler().postDelayed(() -> new GetDungLuong(getActivity(), new String[]{"0"}, strings -> {
                    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, strings);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    spPortDuKien.setAdapter(adapter);
                }), 250L);

                break;
            case R.id.frameLayoutRadioButton_pon:
                cabType = "1";
                rdoFTTH.setChecked(true);
                rdoADSL.setChecked(false);
                // get dung luong
                new Handler().postDelayed(() -> new GetDungLuong(getActivity(), new String[]{"1"}, strings -> {
                    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, strings);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    spPortDuKien.setAdapter(adapter);
                }), 250L);
                break;
            case R.id.lbl_tool_location:
                if (gps.canGetLocation()) {
                    // Reads a fresh fix from the GPS helper and overwrites the shown coordinates.
                    String mStr = "(" + gps.getLatitude() + "," + gps.getLongitude() + ")";
                    tvLocation.setText(mStr);
                }
                break;
        }
    }
}
