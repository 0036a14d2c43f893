/*
 * Fragment for step 1 of a checklist form, with seven on/off switches, a note field and between
 * four and six images. Settings made in onCreate (image limit, image slot map, step number, type)
 * are handed to FragmentPopBase, and Android calls onCreate before onCreateView. On the first view
 * creation the fragment binds its widgets. If the shared mChecklistPop is a
 * CheckListPopTuDauNhayModel holding step-1 data, that data is copied into the switches and note.
 * getPopTuDauNhayStep1 reads the widgets back into a new model, and checkField runs the step's
 * checks in a fixed order.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopTuDauNhayModel;
import v2.rad.inf.mobimap.model.popModel.PopTuDauNhayStep1;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopTuDauNhayStep1 extends FragmentPopBase {

    private static final int STEP_NUMBER = 1;
    /**
     * MIN_IMAGE is passed to Common.isNumberImagePickInvalid in checkField, while MAX_IMAGE is
     * passed to setMaxImage in onCreate, so the two bounds are enforced in separate places.
     */
    private static final int MIN_IMAGE = 4;
    private static final int MAX_IMAGE = 6;

    @BindView(R.id.sw_vo_tu)
    SwitchCompat mSwitchVoTu;
    @BindView(R.id.sw_be_tu)
    SwitchCompat mSwitchBeTu;
    @BindView(R.id.sw_khoa_tu)
    SwitchCompat mSwitchKhoaTu;
    @BindView(R.id.sw_moi_truong_xung_quanh)
    SwitchCompat mSwitchMTXungQuanh;
    @BindView(R.id.sw_tru_nhap_dai_ong_ngoi)
    SwitchCompat mSwitchTruNhapDai;
    @BindView(R.id.sw_cap_nhap_dai)
    SwitchCompat mSwitchCapNhapDai;
    @BindView(R.id.sw_check_electrical_leakage)
    SwitchCompat mSwitchElectricalLeakage;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    /**
     * Holds the same seven switches as the single fields above, gathered in one list so checkState
     * can take them together. Each entry is the same view instance as its matching field.
     */
    @BindViews({R.id.sw_vo_tu, R.id.sw_be_tu, R.id.sw_khoa_tu, R.id.sw_moi_truong_xung_quanh,
            R.id.sw_tru_nhap_dai_ong_ngoi, R.id.sw_cap_nhap_dai, R.id.sw_check_electrical_leakage})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    private PopTuDauNhayStep1 mPopTuDauNhayStep1;

    /**
     * Maps each image slot key to its position. The six positions 0 to 5 line up with MAX_IMAGE of
     * 6.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("voTuBeTu", 0);
        mMapPositionImage.put("truNhapDaiOngNgoi", 1);
        mMapPositionImage.put("moiTruongXungQuanh", 2);
        mMapPositionImage.put("kiemTraRoRiDien", 3);
        mMapPositionImage.put("other1", 4);
        mMapPositionImage.put("other2", 5);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, bound and filled only once. Later calls return the cached mView, so
        // the widgets keep what the user entered.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // Starts as an empty list so getPopTuDauNhayStep1 has a list when no saved step-1 data
            // exists. It is replaced below when that data is present.
            mImageList = new ArrayList<>();
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopTuDauNhayModel) {

                mPopTuDauNhayStep1 = ((CheckListPopTuDauNhayModel) mChecklistPop).getPopTuDauNhayStep1();
                if (mPopTuDauNhayStep1 != null) {
                    // Takes the model's own list object rather than a copy, so images added later
                    // through mImageList change that same list.
                    mImageList = mPopTuDauNhayStep1.getArrayImage();
                    // Runs only after the null check, because loadDataToView reads every field of
                    // mPopTuDauNhayStep1.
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
        // Sets the toolbar title to "F1" each time the step resumes. Unlike step 2, it does not
        // call showNextButton.
        mListener.showTitleToolbar("F1");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        Constants.setDataToSwitch(mSwitchVoTu, mPopTuDauNhayStep1.getVoTu());
        Constants.setDataToSwitch(mSwitchBeTu, mPopTuDauNhayStep1.getBeTu());
        Constants.setDataToSwitch(mSwitchKhoaTu, mPopTuDauNhayStep1.getKhoaTu());
        Constants.setDataToSwitch(mSwitchMTXungQuanh, mPopTuDauNhayStep1.getMoiTruongXungQuanh());
        Constants.setDataToSwitch(mSwitchTruNhapDai, mPopTuDauNhayStep1.getTruNhapDaiOngNgoi());
        Constants.setDataToSwitch(mSwitchCapNhapDai, mPopTuDauNhayStep1.getCapNhapDai());
        Constants.setDataToSwitch(mSwitchElectricalLeakage, mPopTuDauNhayStep1.getCheckElectricalLeakage());
        mEdtNote.setText(mPopTuDauNhayStep1.getGhiChu());
    }

    /**
     * Builds a fresh model on every call from the current widget state. A checked switch becomes
     * "1" (1 + "" is string concatenation) and an unchecked one becomes "0". The image list is
     * handed over as the same mImageList object.
     */
    public PopTuDauNhayStep1 getPopTuDauNhayStep1() {
        PopTuDauNhayStep1 popTuDauNhayStep1 = new PopTuDauNhayStep1();
        popTuDauNhayStep1.setTitle("Kiểm tra tổng quan bên ngoài");
        popTuDauNhayStep1.setVoTu(mSwitchVoTu.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setBeTu(mSwitchBeTu.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setKhoaTu(mSwitchKhoaTu.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setMoiTruongXungQuanh(mSwitchMTXungQuanh.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setTruNhapDaiOngNgoi(mSwitchTruNhapDai.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setCapNhapDai(mSwitchCapNhapDai.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setCheckElectricalLeakage(mSwitchElectricalLeakage.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep1.setGhiChu(mEdtNote.getText().toString());
        popTuDauNhayStep1.setArrayImage(mImageList);
        return popTuDauNhayStep1;
    }

    /**
     * Checks run as switches, then note, then image count, and the first non-empty message is
     * returned. An empty string means all three passed.
     */
    @Override
    public String checkField() {
        String errorSwitches = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(errorSwitches)) {
            return errorSwitches;
        }

        String noteError = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(noteError)) {
            return noteError;
        }

        // Passes this fragment and MIN_IMAGE (4). A non-empty result is returned as the error for
        // this step.
        String imageError = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(imageError)) {
            return imageError;
        }

        return "";
    }
}
