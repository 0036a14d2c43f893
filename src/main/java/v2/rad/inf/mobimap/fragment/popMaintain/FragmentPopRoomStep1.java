/*
 * Shows the first step of the room POP checklist: eight yes/no switches, a note, and nine images,
 * each tied to a named slot. onCreate configures the base fragment with the image limit, slot map,
 * step number and type "1". onCreateView inflates and binds once. If the room checklist already
 * has step 1 data, it copies those images into mImageList and fills the views. getPopRoomStep1
 * turns the views back into a new model. checkField validates the switches, the note and the image
 * count in that order, and returns the first error message found.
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
import v2.rad.inf.mobimap.model.popModel.PopRoomStep1;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep1 extends FragmentPopBase {

    /**
     * Both limits are 9, and the slot map below has nine keys at indices 0 to 8, so the step is
     * set up for one image per key.
     */
    private static final int MAX_IMAGE = 9;
    private static final int MIN_IMAGE = 9;

    private static final int STEP_NUMBER = 1;

    @BindView(R.id.sw_cua_phong) SwitchCompat mSwitchCuaPhong;
    @BindView(R.id.sw_khoa_phong) SwitchCompat mSwitchKhoaPhong;
    @BindView(R.id.sw_moi_truong_xung_quanh) SwitchCompat mSwitchMoiTruongXungQuanh;
    @BindView(R.id.sw_tru_nhap_dai_ong_ngoi) SwitchCompat mSwitchTruNhapDai;
    @BindView(R.id.sw_cap_nhap_dai) SwitchCompat mSwitchCapNhapDai;
    @BindView(R.id.sw_dong_ho_dien) SwitchCompat mSwitchDongHoDien;
    @BindView(R.id.sw_cau_dao_dao) SwitchCompat mSwitchCauDaoDao;
    @BindView(R.id.sw_tieu_lenh_chua_chay) SwitchCompat mSwitchTieuLenhBinhChuaChay;
    @BindView(R.id.ghi_chu) EditText mEdtNote;
    @BindView(R.id.layout_parent) LinearLayout mLayoutParent;
    /**
     * The same eight switches, in the same order, as one list that checkState receives in
     * checkField.
     */
    @BindViews({R.id.sw_cua_phong, R.id.sw_khoa_phong, R.id.sw_moi_truong_xung_quanh, R.id.sw_tru_nhap_dai_ong_ngoi,
            R.id.sw_cap_nhap_dai, R.id.sw_dong_ho_dien, R.id.sw_cau_dao_dao, R.id.sw_tieu_lenh_chua_chay})
    List<SwitchCompat> mSwitchCompatList;

    /**
     * Stays null when the checklist has no step 1 data. loadDataToView is only called when it is
     * set.
     */
    private PopRoomStep1 mPopRoomStep1;
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    public FragmentPopRoomStep1() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        // Maps each image key to a slot index; the nine keys fill slots 0 to 8, matching
        // MAX_IMAGE.
        mMapPositionImage.put("dongHoDien",0);
        mMapPositionImage.put("cauDaoDao1",1);
        mMapPositionImage.put("cauDaoDao2",2);
        mMapPositionImage.put("pccc",3);
        mMapPositionImage.put("cuaKhoaMatPop",4);
        mMapPositionImage.put("truOngNgoiCable",5);
        mMapPositionImage.put("tieuLenhPCCC",6);
        mMapPositionImage.put("temNhanBinhChuaChay",7);
        mMapPositionImage.put("binhChuaChay",8);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView, so a second onCreateView returns it without binding or
        // loading data again.
        if (mView == null) { // nếu chưa có view thì khởi tạo
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if(mView != null) {
                ButterKnife.bind(this, mView);
            }

            mImageList = new ArrayList<>();
            // Data is loaded only when the shared checklist is a room checklist with step 1
            // present. Otherwise the views keep their layout defaults.
            if(mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
                PopRoomStep1 tmp = ((CheckListPopRoomModel)mChecklistPop).getPopRoomStep1();
                mPopRoomStep1 = tmp;
                if(tmp != null) {
                    mImageList.addAll(mPopRoomStep1.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent,getActivity());
            //Set note
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("I1");
    }

    /**
     * Đỗ dữ liệu lên view khi khởi tạo
     */
    @Override
    protected void loadDataToView () {
        super.loadDataToView();
        // Each switch is set from its stored string value, in the same field order that
        // getPopRoomStep1 uses to write them back.
        Constants.setDataToSwitch(mSwitchCuaPhong, mPopRoomStep1.getCuaPhong());
        Constants.setDataToSwitch(mSwitchKhoaPhong, mPopRoomStep1.getKhoaPhong());
        Constants.setDataToSwitch(mSwitchMoiTruongXungQuanh, mPopRoomStep1.getMoiTruongXungQuanh());
        Constants.setDataToSwitch(mSwitchTruNhapDai, mPopRoomStep1.getTruNhapDaiOngNgoi());
        Constants.setDataToSwitch(mSwitchCapNhapDai, mPopRoomStep1.getCapNhapDai());
        Constants.setDataToSwitch(mSwitchDongHoDien, mPopRoomStep1.getDongHoDien());
        Constants.setDataToSwitch(mSwitchCauDaoDao, mPopRoomStep1.getCauDaoDao());
        Constants.setDataToSwitch(mSwitchTieuLenhBinhChuaChay, mPopRoomStep1.getTieuLenhBinhChuaChay());
        mEdtNote.setText(mPopRoomStep1.getGhiChu());
    }

    /**
     * Lấy dữ liệu từ view gán vào model
     */
    public PopRoomStep1 getPopRoomStep1() {
        PopRoomStep1 obj = new PopRoomStep1();
        obj.setTitle("Kiểm tra bên ngoài");
        // Switch states are stored as strings: a checked switch gives "1" and an unchecked one
        // gives "0".
        obj.setCuaPhong(""+(mSwitchCuaPhong.isChecked() ? 1 : 0));
        obj.setKhoaPhong(""+(mSwitchKhoaPhong.isChecked() ? 1 : 0));
        obj.setMoiTruongXungQuanh(""+(mSwitchMoiTruongXungQuanh.isChecked() ? 1 : 0));
        obj.setTruNhapDaiOngNgoi(""+(mSwitchTruNhapDai.isChecked() ? 1 : 0));
        obj.setCapNhapDai(""+(mSwitchCapNhapDai.isChecked() ? 1 : 0));
        obj.setDongHoDien(""+(mSwitchDongHoDien.isChecked() ? 1 : 0));
        obj.setCauDaoDao(""+(mSwitchCauDaoDao.isChecked() ? 1 : 0));
        obj.setTieuLenhBinhChuaChay(""+(mSwitchTieuLenhBinhChuaChay.isChecked() ? 1 : 0));
        obj.setGhiChu(mEdtNote.getText().toString());
        // The images come from mImageList, which started with any saved step 1 images.
        obj.setArrayImage(mImageList);
        return obj;
    }

    /**
     * Kiểm tra dữ liệu nhập
     *
     * @return Trả về thông báo lỗi nếu không hợp lệ
     */
    @Override
    public String checkField() {
        // Switches are checked first. A non-empty message returns at once, so the later checks run
        // only when the earlier ones pass.
        String error = checkState(mSwitchCompatList, mEdtNote);
        if(!TextUtils.isEmpty(error)) {
            return error;
        }

        error = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(error)) return error;

        // The image count is checked last, against MIN_IMAGE of 9.
        error = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if(!TextUtils.isEmpty(error)) {
            return error;
        }
        // An empty string means the step is valid.
        return "";
    }
}
