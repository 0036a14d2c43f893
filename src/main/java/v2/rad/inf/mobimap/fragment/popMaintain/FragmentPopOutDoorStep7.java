/*
 * Drives step 7 of the outdoor checklist form, which has thirteen yes/no switches, a note and up
 * to seven photos in named slots. onCreate configures the shared base class. onCreateView builds
 * the layout once and, when the checklist already holds step 7 data, restores the photos and
 * switch states through loadDataToView. getPopOutDoorStep7 turns the live view state into a new
 * model, and checkField validates it, returning the first error message or an empty string. Unlike
 * step 6, this step has no runtime-added fields, and onResume also asks the listener to show the
 * next button.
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
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep7;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep7 extends FragmentPopBase {

    private static final int STEP_NUMBER = 7;
    private static final int MAX_IMAGE = 7;
    /**
     * Passed to the photo-count check in checkField, while MAX_IMAGE matches the seven photo slots
     * set up in onCreate.
     */
    private static final int MIN_IMAGE = 5;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.sw_lo_cap_nhap_dai)
    SwitchCompat mSwitchLoCapNhapDai;
    @BindView(R.id.sw_co_dinh_cap_chac_chan)
    SwitchCompat mSwitchCoDinhCap;
    @BindView(R.id.sw_oc_vit_co_dinh_coupler)
    SwitchCompat mSwitchOcVitCoDinh;
    @BindView(R.id.sw_bit_kin_coupler_chua_su_dung)
    SwitchCompat mSwitchBitCoupler;
    @BindView(R.id.sw_kt_day_nhay_quang)
    SwitchCompat mSwitchKTDayNhayQuang;
    @BindView(R.id.sw_nhan_day_nhay_quang)
    SwitchCompat mSwitchNhanDayNhayQuang;
    @BindView(R.id.sw_cau_dao_dao_replay_o_cam)
    SwitchCompat mSwitchCauDaoDao;
    @BindView(R.id.sw_cb_ac)
    SwitchCompat mSwitchCbAC;
    @BindView(R.id.sw_day_dien)
    SwitchCompat mSwitchDayDien;
    @BindView(R.id.sw_bang_dong_tiep_dia)
    SwitchCompat mSwitchBangDongTiepDia;
    @BindView(R.id.sw_phien_kh24)
    SwitchCompat mSwitchPhienKH24;
    @BindView(R.id.sw_day_dau_nhay_mdf)
    SwitchCompat mSwitchMDF;
    @BindView(R.id.sw_electrical_leakage)
    SwitchCompat mSwitchElectricalLeakage;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    /**
     * Holds eleven of the thirteen switches. sw_phien_kh24 and sw_day_dau_nhay_mdf are bound only
     * as single fields, so checkState in checkField does not see them.
     */
    @BindViews({R.id.sw_lo_cap_nhap_dai, R.id.sw_co_dinh_cap_chac_chan, R.id.sw_oc_vit_co_dinh_coupler,
            R.id.sw_bit_kin_coupler_chua_su_dung, R.id.sw_kt_day_nhay_quang, R.id.sw_nhan_day_nhay_quang,
            R.id.sw_cau_dao_dao_replay_o_cam, R.id.sw_cb_ac, R.id.sw_day_dien, R.id.sw_bang_dong_tiep_dia, R.id.sw_electrical_leakage})
    List<SwitchCompat> mSwitchCompatList;

    /**
     * Maps each photo key to its slot index, 0 to 6, and is handed to the base class in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    private PopOutDoorStep7 mPopOutDoorStep7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("loVaoCap", 0);
        mMapPositionImage.put("coupler", 1);
        mMapPositionImage.put("tongQuanKhoangODF", 2);
        mMapPositionImage.put("cbacCauDaoDao", 3);
        mMapPositionImage.put("kiemTraRoRiDien", 4);
        mMapPositionImage.put("tongQuanKhoangMDF", 5);
        mMapPositionImage.put("tuCauDaoDao", 6);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view once per fragment instance; later calls return the cached view with its
        // current state.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // Created fresh before any saved photos are copied in, so a restored step starts with
            // exactly its stored images.
            mImageList = new ArrayList<>();

            // Only an outdoor checklist model carries step 7 data. With any other type, or no
            // saved step, the form keeps its layout defaults.
            if (mChecklistPop != null &&
                    mChecklistPop instanceof CheckListPopOutDoorModel) {
                mPopOutDoorStep7 = ((CheckListPopOutDoorModel) mChecklistPop).getPopOutDoorStep7();
                if (mPopOutDoorStep7 != null) {
                    mImageList.addAll(mPopOutDoorStep7.getArrayImage());
                    // Runs only when mPopOutDoorStep7 is non-null, which loadDataToView needs
                    // because it reads that field without a check.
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
        // Shows the next button on every resume, whereas step 6 only sets the title.
        mListener.showNextButton();
        mListener.showTitleToolbar("O7");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // Restores each switch from the "1"/"0" flag that getPopOutDoorStep7 writes, with each
        // getter pairing with the setter of the same name there.
        Constants.setDataToSwitch(mSwitchLoCapNhapDai, mPopOutDoorStep7.getLoCapNhapDai());
        Constants.setDataToSwitch(mSwitchCoDinhCap, mPopOutDoorStep7.getCoDinhCapChacChan());
        Constants.setDataToSwitch(mSwitchOcVitCoDinh, mPopOutDoorStep7.getOcVitCoDinhCoupler());
        Constants.setDataToSwitch(mSwitchBitCoupler, mPopOutDoorStep7.getBitKinCouplerChuaSuDung());
        Constants.setDataToSwitch(mSwitchKTDayNhayQuang, mPopOutDoorStep7.getKiemTraDayNhayQuang());
        Constants.setDataToSwitch(mSwitchNhanDayNhayQuang, mPopOutDoorStep7.getNhanDayNhayQuang());
        Constants.setDataToSwitch(mSwitchCauDaoDao, mPopOutDoorStep7.getCauDaoDaoRelayOCam());
        Constants.setDataToSwitch(mSwitchCbAC, mPopOutDoorStep7.getCbAC());
        Constants.setDataToSwitch(mSwitchDayDien, mPopOutDoorStep7.getDayDien());
        Constants.setDataToSwitch(mSwitchBangDongTiepDia, mPopOutDoorStep7.getBangDongTiepDia());
        Constants.setDataToSwitch(mSwitchElectricalLeakage, mPopOutDoorStep7.getCheckElectricalLeakage());
        Constants.setDataToSwitch(mSwitchPhienKH24, mPopOutDoorStep7.getPhienKH24());
        Constants.setDataToSwitch(mSwitchMDF, mPopOutDoorStep7.getDayDauNhayMDF());
        mEdtNote.setText(mPopOutDoorStep7.getGhiChu());
    }

    /**
     * Produces a new model on every call from the live views, so it includes edits made since
     * loading; mPopOutDoorStep7 is not modified.
     */
    public PopOutDoorStep7 getPopOutDoorStep7() {
        final PopOutDoorStep7 popOutDoorStep7 = new PopOutDoorStep7();
        popOutDoorStep7.setTitle("Kiểm tra vệ sinh khoang ODF");
        // A checked switch maps to "1" and an unchecked one to "0". The two switches outside
        // mSwitchCompatList are saved the same way.
        popOutDoorStep7.setLoCapNhapDai(mSwitchLoCapNhapDai.isChecked() ? "1" : "0");
        popOutDoorStep7.setCoDinhCapChacChan(mSwitchCoDinhCap.isChecked() ? "1" : "0");
        popOutDoorStep7.setOcVitCoDinhCoupler(mSwitchOcVitCoDinh.isChecked() ? "1" : "0");
        popOutDoorStep7.setBitKinCouplerChuaSuDung(mSwitchBitCoupler.isChecked() ? "1" : "0");
        popOutDoorStep7.setKiemTraDayNhayQuang(mSwitchKTDayNhayQuang.isChecked() ? "1" : "0");
        popOutDoorStep7.setNhanDayNhayQuang(mSwitchNhanDayNhayQuang.isChecked() ? "1" : "0");
        popOutDoorStep7.setCauDaoDaoRelayOCam(mSwitchCauDaoDao.isChecked() ? "1" : "0");
        popOutDoorStep7.setCbAC(mSwitchCbAC.isChecked() ? "1" : "0");
        popOutDoorStep7.setDayDien(mSwitchDayDien.isChecked() ? "1" : "0");
        popOutDoorStep7.setBangDongTiepDia(mSwitchBangDongTiepDia.isChecked() ? "1" : "0");
        popOutDoorStep7.setCheckElectricalLeakage(mSwitchElectricalLeakage.isChecked() ? "1" : "0");
        popOutDoorStep7.setPhienKH24(mSwitchPhienKH24.isChecked() ? "1" : "0");
        popOutDoorStep7.setDayDauNhayMDF(mSwitchMDF.isChecked() ? "1" : "0");
        popOutDoorStep7.setGhiChu(mEdtNote.getText().toString());
        // The image list is handed over as is, and no copy is made here.
        popOutDoorStep7.setArrayImage(mImageList);
        return popOutDoorStep7;
    }

    /**
     * Check trường tại pop và trả về String thông báo lỗi
     */
    @Override
    public String checkField() {
        // Runs the checks in order and returns the first non-empty message: switch states with the
        // note, then the note text, then the photo count against MIN_IMAGE. A null result counts
        // as empty for TextUtils.isEmpty and lets the next check run.
        String result = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        // An empty string signals that all checks passed.
        return "";
    }
}
