/*
 * Fragment for step 2 of the same checklist form, with five on/off switches, a note field and
 * between two and three images. The layout follows step 1: onCreate hands the image limit, slot
 * map, step number and type to FragmentPopBase. The first onCreateView binds the widgets and, if
 * step-2 data exists in the shared CheckListPopTuDauNhayModel, copies it into the switches and
 * note. getPopTuDauNhayStep2 turns the widgets back into a new model, and checkField runs the same
 * three checks as step 1.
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
import v2.rad.inf.mobimap.model.popModel.PopTuDauNhayStep2;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopTuDauNhayStep2 extends FragmentPopBase {

    private static final int STEP_NUMBER = 2;
    /**
     * Two images are the least that checkField accepts, and MAX_IMAGE of 3 goes to setMaxImage.
     */
    private static final int MIN_IMAGE = 2;
    private static final int MAX_IMAGE = 3;

    @BindView(R.id.sw_tinh_trang_odf)
    SwitchCompat mSwitchTinhTrangODF;
    @BindView(R.id.sw_oc_vit_co_dinh_coupler)
    SwitchCompat mSwitchOcVitCoDinhCoupler;
    @BindView(R.id.sw_nap_day_coupler)
    SwitchCompat mSwitchNapDayCoupler;
    @BindView(R.id.sw_lam_gon_day_nhay_quang)
    SwitchCompat mSwitchLamGonDayNhayQuang;
    @BindView(R.id.sw_nhan_day_nhay)
    SwitchCompat mSwitchNhanDayNhay;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    /**
     * Lists the same five switches as the fields above, so checkState can inspect them as a group.
     */
    @BindViews({R.id.sw_tinh_trang_odf, R.id.sw_oc_vit_co_dinh_coupler, R.id.sw_nap_day_coupler, R.id.sw_lam_gon_day_nhay_quang, R.id.sw_nhan_day_nhay})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    private PopTuDauNhayStep2 mPopTuDauNhayStep2;

    /**
     * Three slot keys at positions 0 to 2, one per image allowed by MAX_IMAGE.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("tongQuanBenTrong1", 0);
        mMapPositionImage.put("tongQuanBenTrong2", 1);
        mMapPositionImage.put("other1", 2);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind and load happen only on the first call. Later calls return the cached view with its
        // current widget values.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            mImageList = new ArrayList<>();

            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopTuDauNhayModel) {
                // Assigns the field and tests it in one expression. loadDataToView runs only when
                // step-2 data exists, because it reads every field of mPopTuDauNhayStep2.
                if ((mPopTuDauNhayStep2 = ((CheckListPopTuDauNhayModel) mChecklistPop).getPopTuDauNhayStep2()) != null) {
                    // Copies the saved images into the fresh list, so later changes to mImageList
                    // leave the model's own list unchanged.
                    mImageList.addAll(mPopTuDauNhayStep2.getArrayImage());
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
        mListener.showTitleToolbar("F2");
        // Besides setting the "F2" title, this asks the listener to show the next button on every
        // resume.
        mListener.showNextButton();
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        Constants.setDataToSwitch(mSwitchTinhTrangODF, mPopTuDauNhayStep2.getTinhTrangODF());
        Constants.setDataToSwitch(mSwitchOcVitCoDinhCoupler, mPopTuDauNhayStep2.getOcVitCoDinhCoupler());
        Constants.setDataToSwitch(mSwitchNapDayCoupler, mPopTuDauNhayStep2.getNapDayCoupler());
        Constants.setDataToSwitch(mSwitchLamGonDayNhayQuang, mPopTuDauNhayStep2.getLamGonDayNhayQuang());
        Constants.setDataToSwitch(mSwitchNhanDayNhay, mPopTuDauNhayStep2.getNhanDayNhay());
        mEdtNote.setText(mPopTuDauNhayStep2.getGhiChu());

    }

    /**
     * Creates a new model per call. Each switch is stored as "1" when checked and "0" otherwise,
     * alongside the note text and the mImageList object.
     */
    public PopTuDauNhayStep2 getPopTuDauNhayStep2() {
        PopTuDauNhayStep2 popTuDauNhayStep2 = new PopTuDauNhayStep2();
        popTuDauNhayStep2.setTitle("Kiểm tra tổng quan bên trong");
        popTuDauNhayStep2.setTinhTrangODF(mSwitchTinhTrangODF.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep2.setOcVitCoDinhCoupler(mSwitchOcVitCoDinhCoupler.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep2.setNapDayCoupler(mSwitchNapDayCoupler.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep2.setLamGonDayNhayQuang(mSwitchLamGonDayNhayQuang.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep2.setNhanDayNhay(mSwitchNhanDayNhay.isChecked() ? 1 + "" : 0 + "");
        popTuDauNhayStep2.setGhiChu(mEdtNote.getText().toString());
        popTuDauNhayStep2.setArrayImage(mImageList);
        return popTuDauNhayStep2;
    }

    /**
     * The first failing check wins, in the order switches, note, then image count against
     * MIN_IMAGE (2). An empty string means the step is valid.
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

        String imageError = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(imageError)) {
            return imageError;
        }

        return "";
    }
}
