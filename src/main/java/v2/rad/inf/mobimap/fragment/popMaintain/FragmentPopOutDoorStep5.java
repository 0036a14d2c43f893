/*
 * Shows and validates step 5 of an outdoor POP checklist, which has two text fields, ten on/off
 * switches, a note and three to four photos. onCreate gives the base fragment the image limit,
 * four named photo slots, the step number and the pop type. onCreateView builds the view once,
 * binds the fields and, when the CheckListPopOutDoorModel holds step-5 data, copies its images and
 * fills the widgets. getPopOutDoorStep5 turns the current widget state into a new model, storing
 * each switch as "1" or "0". checkField stops at the first failing check and returns its message.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep5;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep5 extends FragmentPopBase {

    private static final int STEP_NUMBER = 5;
    /**
     * MIN_IMAGE is lower than MAX_IMAGE here, unlike step 4 where both are 4. Only MIN_IMAGE
     * reaches the image check in checkField, while MAX_IMAGE goes to setMaxImage.
     */
    private static final int MIN_IMAGE = 3;
    private static final int MAX_IMAGE = 4;
    private PopOutDoorStep5 mPopOutDoorStep5;
    /**
     * Maps the four photo keys to slot indexes 0 to 3 and is handed to the base class in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.edt_tong_tai_nguon)
    EditText mEdtTongTaiNguon;
    @BindView(R.id.edt_dien_ap_DC)
    EditText mEdtDienApDC;
    @BindView(R.id.sw_rectifier)
    SwitchCompat mSwitchRectifier;
    @BindView(R.id.sw_day_dien_cb)
    SwitchCompat mSwitchDayDienCB;
    @BindView(R.id.sw_alarm)
    SwitchCompat mSwitchAlarm;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.sw_den_tin_hieu)
    SwitchCompat mSwitchDenTinHieu;
    @BindView(R.id.sw_port_chua_dung_bi_bit_kin)
    SwitchCompat mSwitchPortChuaDung;
    @BindView(R.id.sw_alarm_switch_olt_dslam)
    SwitchCompat mAlarmSwitchOltDslam;
    @BindView(R.id.sw_nhan_thiet_bi)
    SwitchCompat mSwitchNhanThietBi;
    @BindView(R.id.sw_day_dien_day_te_thiet_bi)
    SwitchCompat mSwitchDayDienDayTe;
    @BindView(R.id.sw_fan_device)
    SwitchCompat mSwitchQuatThietBi;
    @BindView(R.id.sw_nhay_quang_day_rj)
    SwitchCompat mSwitchNhayQuangDayRJ;

    /**
     * Holds all ten switches but no text field; checkField passes this list to checkState together
     * with the note.
     */
    @BindViews({R.id.sw_rectifier, R.id.sw_day_dien_cb, R.id.sw_alarm, R.id.sw_den_tin_hieu, R.id.sw_port_chua_dung_bi_bit_kin, R.id.sw_alarm_switch_olt_dslam, R.id.sw_nhan_thiet_bi, R.id.sw_day_dien_day_te_thiet_bi, R.id.sw_fan_device, R.id.sw_nhay_quang_day_rj})
    List<SwitchCompat> mSwitchCompats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle runs onCreate before onCreateView, so the limit, slots, step number and
        // type are set before the view is built.
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("nguon", 0);
        mMapPositionImage.put("thietBi", 1);
        mMapPositionImage.put("denCanhBao", 2);
        mMapPositionImage.put("other1", 3);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only once; later calls return the kept mView without binding or
        // loading data again.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                // Binding must happen before loadDataToView and hidePopup, because both read the
                // bound fields.
                ButterKnife.bind(this, mView);
            }
            // The list starts empty, so a step with no saved data begins with no photos.
            mImageList = new ArrayList<>();
            // Only an outdoor checklist model supplies step-5 data; otherwise the fields keep
            // their layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                mPopOutDoorStep5 = ((CheckListPopOutDoorModel) mChecklistPop).getPopOutDoorStep5();
                if (mPopOutDoorStep5 != null) {
                    mImageList.addAll(mPopOutDoorStep5.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title "O5" is applied again on every resume.
        mListener.showTitleToolbar("O5");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // The text fields get the model's strings as they are. The switches below are set from
        // string flags through Constants.setDataToSwitch, and these match the "1" or "0" values
        // that getPopOutDoorStep5 writes.
        mEdtTongTaiNguon.setText(mPopOutDoorStep5.getTongTaiNguon());
        mEdtDienApDC.setText(mPopOutDoorStep5.getNguonDienApDC());
        Constants.setDataToSwitch(mSwitchRectifier, mPopOutDoorStep5.getNguonRectifier());
        Constants.setDataToSwitch(mSwitchDayDienCB, mPopOutDoorStep5.getNguonDayDienCB());
        Constants.setDataToSwitch(mSwitchAlarm, mPopOutDoorStep5.getNguonAlarm());
        Constants.setDataToSwitch(mSwitchDenTinHieu, mPopOutDoorStep5.getSwitchOltDenTinHieu());
        Constants.setDataToSwitch(mSwitchPortChuaDung, mPopOutDoorStep5.getSwitchOltPortChuaDungDuocBitKin());
        Constants.setDataToSwitch(mAlarmSwitchOltDslam, mPopOutDoorStep5.getAlarmSwitchOltDslam());
        Constants.setDataToSwitch(mSwitchDayDienDayTe, mPopOutDoorStep5.getDayDienDayTe());
        Constants.setDataToSwitch(mSwitchQuatThietBi, mPopOutDoorStep5.getQuatThietBi());
        Constants.setDataToSwitch(mSwitchNhanThietBi, mPopOutDoorStep5.getNhanThietBi());
        Constants.setDataToSwitch(mSwitchNhayQuangDayRJ, mPopOutDoorStep5.getNhayQuangDayRJ());

        mEdtNote.setText(mPopOutDoorStep5.getGhiChu());
    }

    /**
     * Reads every widget into a new model instead of changing mPopOutDoorStep5. Each switch
     * becomes "1" when checked and "0" otherwise. The text fields are stored without trimming,
     * even though checkField tests them trimmed: for example, an entry of " 12 " passes the check
     * and is stored with its spaces.
     */
    public PopOutDoorStep5 getPopOutDoorStep5() {
        PopOutDoorStep5 value = new PopOutDoorStep5();
        value.setTitle("Kiểm tra vệ sinh khoang thiết bị");
        value.setTongTaiNguon(mEdtTongTaiNguon.getText().toString());
        value.setNguonDienApDC(mEdtDienApDC.getText().toString());
        value.setNguonRectifier("" + (mSwitchRectifier.isChecked() ? 1 : 0));
        value.setNguonDayDienCB("" + (mSwitchDayDienCB.isChecked() ? 1 : 0));
        value.setNguonAlarm("" + (mSwitchAlarm.isChecked() ? 1 : 0));
        value.setSwitchOltDenTinHieu("" + (mSwitchDenTinHieu.isChecked() ? 1 : 0));
        value.setSwitchOltPortChuaDungDuocBitKin("" + (mSwitchPortChuaDung.isChecked() ? 1 : 0));
        value.setAlarmSwitchOltDslam("" + (mAlarmSwitchOltDslam.isChecked() ? 1 : 0));
        value.setDayDienDayTe("" + (mSwitchDayDienDayTe.isChecked() ? 1 : 0));
        value.setQuatThietBi("" + (mSwitchQuatThietBi.isChecked() ? 1 : 0));
        value.setNhanThietBi("" + (mSwitchNhanThietBi.isChecked() ? 1 : 0));
        value.setNhayQuangDayRJ("" + (mSwitchNhayQuangDayRJ.isChecked() ? 1 : 0));
        value.setGhiChu(mEdtNote.getText().toString());
        value.setArrayImage(mImageList);
        return value;
    }

    /**
     * Checks the two text fields first, trimmed, so a field holding only spaces counts as missing.
     * Then it checks the switches with the note, the note itself, and last the image count against
     * MIN_IMAGE, which is 3. The first non-empty message is returned; an empty string means every
     * check passed.
     */
    @Override
    public String checkField() {
        if (TextUtils.isEmpty(mEdtTongTaiNguon.getText().toString().trim())) {
            // The label fills the format placeholder of msg_missing_input_value, which gives a
            // message naming the missing field.
            return getString(R.string.msg_missing_input_value, "Tổng tải nguồn");
        }
        if (TextUtils.isEmpty(mEdtDienApDC.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp DC");
        }

        // From here on each check only runs if the one before it returned an empty message.
        String mess = checkState(mSwitchCompats, mEdtNote);
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        mess = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        // With MIN_IMAGE at 3, three chosen photos are enough for this check even though four
        // slots exist.
        mess = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        return "";
    }
}
