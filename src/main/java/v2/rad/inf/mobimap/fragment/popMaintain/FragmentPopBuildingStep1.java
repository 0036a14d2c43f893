/*
 * Drives the first step of a POP building checklist. It shows a temperature field, three on/off
 * switches, a note and up to four photos, fills them from a saved CheckListPopBuildingModel when
 * one is present, and turns them back into a PopBuildingStep1. onCreate configures the shared base
 * (image limit, photo slot map, step number, POP type) before any view exists. onCreateView then
 * binds and loads the views once, and checkField validates the input before getPopBuildingStep1
 * reads it.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep1;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopBuildingStep1 extends FragmentPopBase {

    private static final int STEP_NUMBER = 1;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.sw_so_do_dien)
    SwitchCompat mSwitchSoDoDien;
    @BindView(R.id.sw_so_do_logic)
    SwitchCompat mSwitchSoDoLogic;
    @BindView(R.id.sw_so_do_bo_tri_thiet_bi)
    SwitchCompat mSwitchSoDoBoTri;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.nhiet_do_pop)
    EditText mEdtNhietDoPop;
    @BindViews({R.id.sw_so_do_dien, R.id.sw_so_do_logic, R.id.sw_so_do_bo_tri_thiet_bi})
    List<SwitchCompat> mSwitchCompatList;

    private PopBuildingStep1 mPopBuildingStep1;
    /**
     * Maps each photo key to its slot index, 0 to 3, one slot per image allowed by MAX_IMAGE;
     * handed to the base in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    private static final int MAX_IMAGE = 4;
    /**
     * Threshold handed to the image-count check at the end of checkField; MAX_IMAGE stays the
     * upper limit set on the base.
     */
    private static final int MIN_IMAGE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("nhietKe", 0);
        mMapPositionImage.put("tongQuanTrongPop", 1);
        mMapPositionImage.put("hienTrangXungQuanh", 2);
        mMapPositionImage.put("other1", 3);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, bound and filled only on the first call; later calls return the
        // cached mView without resetting the image list or reloading saved values.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            // A fresh list is created before saved images are copied in, so it stays empty when no
            // saved step exists.
            mImageList = new ArrayList<>();

            mEdtNhietDoPop.setOnTouchListener(this);

            // Saved data is loaded only when the checklist is a building checklist that already
            // holds a step 1; otherwise the widgets keep their layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopBuildingModel) {
                mPopBuildingStep1 = ((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep1();
                if (mPopBuildingStep1 != null) {

                    mImageList.addAll(mPopBuildingStep1.getArrayImage());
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
        // Runs on every resume, not only at creation, so the step title is set again whenever the
        // fragment comes back to the front.
        mListener.showTitleToolbar("B1");
    }

    /**
     * Requires mPopBuildingStep1 to be non-null; onCreateView calls this only after checking it
     * and after the saved images are already in mImageList.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        mEdtNhietDoPop.setText(mPopBuildingStep1.getNhietDoPop());
        Constants.setDataToSwitch(mSwitchSoDoDien, mPopBuildingStep1.getSoDoDien());
        Constants.setDataToSwitch(mSwitchSoDoLogic, mPopBuildingStep1.getSoDoLogic());
        Constants.setDataToSwitch(mSwitchSoDoBoTri, mPopBuildingStep1.getSoDoBoTri());
        mEdtNote.setText(mPopBuildingStep1.getGhiChu());
    }

    /**
     * Builds a new step object from the current widgets on each call instead of editing
     * mPopBuildingStep1; each switch is written as "1" when on and "0" when off, and temperature
     * and note are taken as typed, untrimmed.
     */
    public PopBuildingStep1 getPopBuildingStep1() {
        PopBuildingStep1 popBuildingStep1 = new PopBuildingStep1();
        popBuildingStep1.setTitle("Kiểm tra tổng quan bên trong");
        popBuildingStep1.setNhietDoPop(mEdtNhietDoPop.getText().toString());
        popBuildingStep1.setSoDoDien(mSwitchSoDoDien.isChecked() ? "1" : "0");
        popBuildingStep1.setSoDoLogic(mSwitchSoDoLogic.isChecked() ? "1" : "0");
        popBuildingStep1.setSoDoBoTri(mSwitchSoDoBoTri.isChecked() ? "1" : "0");
        popBuildingStep1.setGhiChu(mEdtNote.getText().toString());
        // Hands over the fragment's own image list, not the one read from the saved step.
        popBuildingStep1.setArrayImage(mImageList);
        return popBuildingStep1;
    }

    /**
     * Returns the first failing message in the order temperature, switch state against the note,
     * note, photo count; an empty string means every check passed.
     */
    @Override
    public String checkField() {
        // Trimmed before the test, so a temperature made only of spaces counts as missing.
        if (TextUtils.isEmpty(mEdtNhietDoPop.getText().toString().trim())) {
            return getString(R.string.msg_input_pop_temperature);
        }

        String errorState = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(errorState)) {
            return errorState;
        }

        String errorNote = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(errorNote)) {
            return errorNote;
        }

        String errorImage = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(errorImage)) {
            return errorImage;
        }

        return "";
    }
}
