/*
 * Shows and edits one checklist step as a form of fourteen switches, two number fields, a note
 * field and up to seven photos. On first view creation it binds the widgets and, when the host
 * checklist is a CheckListPopRoomModel holding step 5 data, restores each saved value and image
 * into the form. getPopRoomStep5 turns the current widget state into a fresh model, and checkField
 * applies the input rules in order, returning the first error message or "" when all pass.
 * onCreate has to run before onCreateView, since it hands the image limit, slot map, step number
 * and type to the base class.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.PopRoomStep5;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep5 extends FragmentPopBase {

    private final static int STEP_NUMBER = 5;
    /**
     * Image cap given to the base class; it matches the seven slots in mMapPositionImage.
     */
    private final static int MAX_IMAGE = 7;
    /**
     * Fewest images checkField accepts, so at most one of the seven slots may stay empty.
     */
    private final static int MIN_IMAGE = 6;

    /**
     * Maps the seven image slot keys to positions 0 to 6; passed to the base class in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @BindView(R.id.sw_rack)
    SwitchCompat mSwitchRack;

    @BindView(R.id.sw_rectifier)
    SwitchCompat mSwitchRectifier;

    @BindView(R.id.sw_day_dien_cb)
    SwitchCompat mSwitchDayDienCB;

    @BindView(R.id.sw_alarm)
    SwitchCompat mSwitchAlarmNguon;

    @BindView(R.id.sw_den_tin_hieu)
    SwitchCompat mSwitchDenTinHieu;

    @BindView(R.id.sw_port_chua_dung)
    SwitchCompat mSwitchPortChuaDung;

    @BindView(R.id.sw_alarm_switch_olt_dslam)
    SwitchCompat mSwitchAlarmSwitch;

    @BindView(R.id.sw_day_dien_day_te)
    SwitchCompat mSwitchDayDienDayTe;

    @BindView(R.id.sw_quat_giai_nhiet)
    SwitchCompat mSwitchQuatGiaiNhiet;

    @BindView(R.id.sw_tinh_trang_odf)
    SwitchCompat mSwitchTinhTrangODF;

    @BindView(R.id.sw_oc_vit_co_dinh)
    SwitchCompat mSwitchOcVitCoDinh;

    @BindView(R.id.sw_bit_kin_coupler)
    SwitchCompat mSwitchBitKinCoupler;

    @BindView(R.id.sw_day_nhay_day_rj)
    SwitchCompat mSwitchDayNhayDayRJ;

    @BindView(R.id.sw_nhan_thiet_bi)
    SwitchCompat mSwitchNhanThietBi;

    @BindView(R.id.edt_tong_tai_nguon)
    EditText mEdtTongTaiNguon;

    @BindView(R.id.edt_dien_ap_DC)
    EditText mEdtDienApDC;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    /**
     * Lists every switch field of this class, all fourteen, so checkState in checkField sees each
     * one.
     */
    @BindViews({R.id.sw_rack, R.id.sw_rectifier, R.id.sw_day_dien_cb, R.id.sw_alarm, R.id.sw_den_tin_hieu, R.id.sw_port_chua_dung,
            R.id.sw_alarm_switch_olt_dslam, R.id.sw_day_dien_day_te, R.id.sw_quat_giai_nhiet,
            R.id.sw_tinh_trang_odf, R.id.sw_oc_vit_co_dinh, R.id.sw_bit_kin_coupler, R.id.sw_day_nhay_day_rj,
            R.id.sw_nhan_thiet_bi})
    List<SwitchCompat> mSwitchCompatList;

    private PopRoomStep5 mPopRoomStep5;

    public FragmentPopRoomStep5() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class is configured before any view exists, so these values are ready for
        // onCreateView.
        setMaxImage(MAX_IMAGE);

        mMapPositionImage.put("manHinhNguon", 0);
        mMapPositionImage.put("chiTietTB1", 1);
        mMapPositionImage.put("chiTietTB2", 2);
        mMapPositionImage.put("chiTietTB3", 3);
        mMapPositionImage.put("odf", 4);
        mMapPositionImage.put("dayNhayQuang", 5);
        mMapPositionImage.put("other1", 6);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mView is cached, binding, restoring and listener setup happen only once; later
        // calls return the same view with its entered values.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // A new list is made on first build, so saved images are added to an empty list.
            mImageList = new ArrayList<>();

            initView();

            // Data is restored only when the checklist is a room model with step 5 data; otherwise
            // the form starts blank.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
                mPopRoomStep5 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep5();

                if (mPopRoomStep5 != null) {
                    mImageList.addAll(mPopRoomStep5.getArrayImage());
                    loadDataToView();
                }
            }
            hidePopup(mLayoutParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        // The fragment itself receives touches on both number fields, so it must implement
        // View.OnTouchListener.
        mEdtTongTaiNguon.setOnTouchListener(this);
        mEdtDienApDC.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar shows "I5" again on every resume.
        mListener.showTitleToolbar("I5");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // Each saved switch value goes through Constants.setDataToSwitch, which applies it to the
        // matching switch.
        Constants.setDataToSwitch(mSwitchRack, mPopRoomStep5.getRack());
        mEdtTongTaiNguon.setText(mPopRoomStep5.getTongTaiNguon());
        mEdtDienApDC.setText(mPopRoomStep5.getNguonDienApDC());
        Constants.setDataToSwitch(mSwitchRectifier, mPopRoomStep5.getNguonRectifier());
        Constants.setDataToSwitch(mSwitchDayDienCB, mPopRoomStep5.getNguonDayDienCB());
        Constants.setDataToSwitch(mSwitchAlarmNguon, mPopRoomStep5.getNguonDayDienAlarm());
        Constants.setDataToSwitch(mSwitchDenTinHieu, mPopRoomStep5.getSwitchOltDenTinHieu());
        Constants.setDataToSwitch(mSwitchPortChuaDung, mPopRoomStep5.getSwitchOltPortChuaDungDuocBitKin());
        Constants.setDataToSwitch(mSwitchAlarmSwitch, mPopRoomStep5.getSwitchOltAlarm());
        Constants.setDataToSwitch(mSwitchDayDienDayTe, mPopRoomStep5.getDayDienDayTe());
        Constants.setDataToSwitch(mSwitchQuatGiaiNhiet, mPopRoomStep5.getQuatGiaiNhiet());
        Constants.setDataToSwitch(mSwitchTinhTrangODF, mPopRoomStep5.getTinhTrangODF());
        Constants.setDataToSwitch(mSwitchOcVitCoDinh, mPopRoomStep5.getOcVitCoDinh());
        Constants.setDataToSwitch(mSwitchBitKinCoupler, mPopRoomStep5.getBitKinCoupler());
        Constants.setDataToSwitch(mSwitchDayNhayDayRJ, mPopRoomStep5.getDayNhayDayRJ());
        Constants.setDataToSwitch(mSwitchNhanThietBi, mPopRoomStep5.getNhanThietBi());
        mEdtNote.setText(mPopRoomStep5.getGhiChu());
    }

    public PopRoomStep5 getPopRoomStep5() {
        // Builds a new object on each call; each switch gives "1" when checked and "0" otherwise.
        PopRoomStep5 popRoomStep5 = new PopRoomStep5();

        popRoomStep5.setTitle("Kiểm tra, vệ sinh rack, nguồn, thiết bị");
        popRoomStep5.setRack(mSwitchRack.isChecked() ? "1" : "0");
        // Both number fields are saved as typed with no default, so a blank field is saved as an
        // empty string; checkField rejects blanks before submission.
        popRoomStep5.setTongTaiNguon(mEdtTongTaiNguon.getText().toString());
        popRoomStep5.setNguonDienApDC(mEdtDienApDC.getText().toString());
        popRoomStep5.setNguonRectifier(mSwitchRectifier.isChecked() ? "1" : "0");
        popRoomStep5.setNguonDayDienCB(mSwitchDayDienCB.isChecked() ? "1" : "0");
        popRoomStep5.setNguonDayDienAlarm(mSwitchAlarmNguon.isChecked() ? "1" : "0");
        popRoomStep5.setSwitchOltDenTinHieu(mSwitchDenTinHieu.isChecked() ? "1" : "0");
        popRoomStep5.setSwitchOltPortChuaDungDuocBitKin(mSwitchPortChuaDung.isChecked() ? "1" : "0");
        popRoomStep5.setSwitchOltAlarm(mSwitchAlarmSwitch.isChecked() ? "1" : "0");
        popRoomStep5.setDayDienDayTe(mSwitchDayDienDayTe.isChecked() ? "1" : "0");
        popRoomStep5.setQuatGiaiNhiet(mSwitchQuatGiaiNhiet.isChecked() ? "1" : "0");
        popRoomStep5.setTinhTrangODF(mSwitchTinhTrangODF.isChecked() ? "1" : "0");
        popRoomStep5.setOcVitCoDinh(mSwitchOcVitCoDinh.isChecked() ? "1" : "0");
        popRoomStep5.setBitKinCoupler(mSwitchBitKinCoupler.isChecked() ? "1" : "0");
        popRoomStep5.setDayNhayDayRJ(mSwitchDayNhayDayRJ.isChecked() ? "1" : "0");
        popRoomStep5.setNhanThietBi(mSwitchNhanThietBi.isChecked() ? "1" : "0");
        popRoomStep5.setGhiChu(mEdtNote.getText().toString());
        // Passes mImageList itself rather than a new list.
        popRoomStep5.setArrayImage(mImageList);

        return popRoomStep5;
    }

    @Override
    public String checkField() {
        String msg;

        // Trimming makes a field of only spaces count as missing; the field label comes from a
        // string resource and fills in the missing-value message.
        if (TextUtils.isEmpty(mEdtTongTaiNguon.getText().toString().trim()))
            return getString(R.string.msg_missing_input_value, getString(R.string.lbl_tong_tai_nguon));

        if (TextUtils.isEmpty(mEdtDienApDC.getText().toString().trim()))
            return getString(R.string.msg_missing_input_value, getString(R.string.lbl_dien_ap_dc));

        // Passes all fourteen switches together with the note field to the base check.
        msg = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        //Check số ký tự ghi chú
        msg = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        // Fails when fewer than six images are picked, taking the message from Common.
        if (!TextUtils.isEmpty(msg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE))) {
            return msg;
        }

        return "";
    }
}
