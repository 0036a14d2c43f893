/*
 * Shows the first outdoor checklist step as eight on/off switches, a lock-count field, a note
 * field and up to six photos, and converts between those widgets and a PopOutDoorStep1. onCreate
 * sets up the shared base first: the photo limit, the photo slot map, the step number and type
 * "2". onCreateView then inflates and binds the view once, and copies any saved step data and its
 * images into the widgets. getPopOutDoorStep1 reads the widgets back into a new model. checkField
 * validates them in a fixed order and returns the first error message, or an empty string when all
 * checks pass.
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
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep1;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep1 extends FragmentPopBase {
    public static final int STEP_NUMBER = 1;
    /**
     * Lower photo bound passed to the image-count check in checkField, while MAX_IMAGE is the cap
     * handed to the base in onCreate.
     */
    private static final int MIN_IMAGE = 4;
    private static final int MAX_IMAGE = 6;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    /**
     * These are the same eight switches as the single fields below, in the same order, so
     * checkState can receive them as one group.
     */
    @BindViews({R.id.sw_vo_tu, R.id.sw_be_tu, R.id.sw_o_khoa_tu, R.id.sw_nhan_decal_canh_bao,
            R.id.sw_moi_truong_xung_quanh, R.id.sw_tru_nhap_dai_ong_ngoi,
            R.id.sw_cap_nhap_dai, R.id.sw_dong_ho_dien})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.sw_vo_tu)
    SwitchCompat mSwitchVoTu;
    @BindView(R.id.sw_be_tu)
    SwitchCompat mSwitchBeTuGiaTu;
    @BindView(R.id.sw_o_khoa_tu)
    SwitchCompat mSwitchOKhoaTu;
    @BindView(R.id.sw_nhan_decal_canh_bao)
    SwitchCompat mSwitchNhanDecal;
    @BindView(R.id.sw_moi_truong_xung_quanh)
    SwitchCompat mSwitchMTXungQuanh;
    @BindView(R.id.sw_tru_nhap_dai_ong_ngoi)
    SwitchCompat mSwitchTruNhapDai;
    @BindView(R.id.sw_cap_nhap_dai)
    SwitchCompat mSwitchCapNhapDai;
    @BindView(R.id.sw_dong_ho_dien)
    SwitchCompat mSwitchDongHoDien;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.edt_o_khoa_tu)
    EditText mEdtOKhoaTu;

    private PopOutDoorStep1 mPopOutDoorStep1;

    /**
     * Maps each photo slot key to an index from 0 to 5, one key for each of the six slots allowed
     * by MAX_IMAGE.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the limit, slot map, step number and type are already on
        // the base when the view is first built.
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("voTuBeTu", 0);
        mMapPositionImage.put("truNhapDaiOngNgoi", 1);
        mMapPositionImage.put("dongHoDien", 2);
        mMapPositionImage.put("moiTruongXungQuanh", 3);
        mMapPositionImage.put("other1", 4);
        mMapPositionImage.put("other2", 5);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per fragment instance; a later call returns the cached
        // mView, with whatever was entered still in its widgets.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                // Binding must happen before initView and loadDataToView, because both read the
                // bound fields.
                ButterKnife.bind(this, mView);
            }

            initView();

            // Starts from an empty list, so a fragment with no saved step data shows no photos.
            mImageList = new ArrayList<>();
            // Saved values are loaded only when the shared checklist is the outdoor model and
            // already holds step 1; otherwise the widgets keep their layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                CheckListPopOutDoorModel checkListPopOutDoorModel = (CheckListPopOutDoorModel) mChecklistPop;
                mPopOutDoorStep1 = checkListPopOutDoorModel.getPopOutDoorStep1();
                if (mPopOutDoorStep1 != null) {
                    mImageList.addAll(mPopOutDoorStep1.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        // The fragment itself receives touch events on the lock-count field.
        mEdtOKhoaTu.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar shows "O1" again whenever this step comes back into
        // view.
        mListener.showTitleToolbar("O1");
    }

    /**
     * Expects mPopOutDoorStep1 to be non-null; onCreateView calls this only after checking that.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();

        Constants.setDataToSwitch(mSwitchVoTu, mPopOutDoorStep1.getVoTu());
        Constants.setDataToSwitch(mSwitchBeTuGiaTu, mPopOutDoorStep1.getBeTuGiaTu());
        showTextNumber(mPopOutDoorStep1.getOKhoaTuSL(), mEdtOKhoaTu);
        Constants.setDataToSwitch(mSwitchOKhoaTu, mPopOutDoorStep1.getOKhoaTuTT());
        Constants.setDataToSwitch(mSwitchNhanDecal, mPopOutDoorStep1.getNhanDecal());
        Constants.setDataToSwitch(mSwitchMTXungQuanh, mPopOutDoorStep1.getMoiTruongXungQuanh());
        Constants.setDataToSwitch(mSwitchTruNhapDai, mPopOutDoorStep1.getTruNhapDaiOngNgoi());
        Constants.setDataToSwitch(mSwitchCapNhapDai, mPopOutDoorStep1.getCapNhapDai());
        Constants.setDataToSwitch(mSwitchDongHoDien, mPopOutDoorStep1.getDongHoDien());

        mEdtNote.setText(mPopOutDoorStep1.getGhiChu());
    }

    /**
     * Builds a new model on each call from the current widget state rather than editing
     * mPopOutDoorStep1; a checked switch becomes "1" and an unchecked one "0".
     */
    public PopOutDoorStep1 getPopOutDoorStep1() {
        PopOutDoorStep1 popOutDoorStep1 = new PopOutDoorStep1();

        String title = "Kiểm tra tổng quan bên ngoài";
        String voTu = mSwitchVoTu.isChecked() ? "1" : "0";
        String beTu = mSwitchBeTuGiaTu.isChecked() ? "1" : "0";
        String oKhoaTuSl = mEdtOKhoaTu.getText().toString();
        // An empty lock count is stored as "0": a blank field yields "0", while "3" is kept as is.
        // Other text is not checked here.
        oKhoaTuSl = TextUtils.isEmpty(oKhoaTuSl) ? "0" : oKhoaTuSl;
        String oKhoaTuTt = mSwitchOKhoaTu.isChecked() ? "1" : "0";
        String nhanDecal = mSwitchNhanDecal.isChecked() ? "1" : "0";
        String moiTruongXungQuanh = mSwitchMTXungQuanh.isChecked() ? "1" : "0";
        String truNhapDaiOngNgoi = mSwitchTruNhapDai.isChecked() ? "1" : "0";
        String capNhapDai = mSwitchCapNhapDai.isChecked() ? "1" : "0";
        String dongHoDien = mSwitchDongHoDien.isChecked() ? "1" : "0";
        String ghiChu = mEdtNote.getText().toString();

        popOutDoorStep1.setTitle(title);
        popOutDoorStep1.setVoTu(voTu);
        popOutDoorStep1.setBeTuGiaTu(beTu);
        popOutDoorStep1.setOKhoaTuSL(oKhoaTuSl);
        popOutDoorStep1.setOKhoaTuTT(oKhoaTuTt);
        popOutDoorStep1.setNhanDecal(nhanDecal);
        popOutDoorStep1.setMoiTruongXungQuanh(moiTruongXungQuanh);
        popOutDoorStep1.setTruNhapDaiOngNgoi(truNhapDaiOngNgoi);
        popOutDoorStep1.setCapNhapDai(capNhapDai);
        popOutDoorStep1.setDongHoDien(dongHoDien);
        popOutDoorStep1.setGhiChu(ghiChu);
        // Passes mImageList, the list that onCreateView filled with the saved step images.
        popOutDoorStep1.setArrayImage(mImageList);

        return popOutDoorStep1;
    }

    @Override
    public String checkField() {
        String msg = checkInputEditText(mSwitchOKhoaTu, mEdtOKhoaTu, "Ổ khóa tủ");
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        msg = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        msg = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        msg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        return "";
    }
}
