/*
 * Shows and validates checklist step 5 of a building POP inspection: seven check switches, a
 * growable set of accu input fields, a note and up to three photos, inside a content area toggled
 * by a master switch. The accu fields live in edtAccus and nameOfEditTexts, and their count in
 * numAccu. AccuUtils adds or removes blocks and returns the new count, which every caller stores
 * back into numAccu. onCreateView builds the first block, then restores a saved PopBuildingStep5
 * by adding one block for each further group of four saved values. getPopBuildingStep5 and
 * checkField read the fields back by index.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep5;
import v2.rad.inf.mobimap.utils.AccuUtils;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopBuildingStep5 extends FragmentPopBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final int STEP_NUMBER = 5;
    private static final int MAX_IMAGE = 3;
    private static final int MIN_IMAGE = 2;

    /**
     * Holds the count returned by the latest AccuUtils call; the loops in loadDataToView and
     * getPopBuildingStep5 read edtAccus from index 0 up to this count.
     */
    private int numAccu = 0;
    /**
     * The same list objects are handed to AccuUtils on each add and subtract, and to
     * Constants.checkEdittext in checkField.
     */
    private ArrayList<EditText> edtAccus = new ArrayList<>();
    private ArrayList<String> nameOfEditTexts = new ArrayList<>();

    @BindView(R.id.scrollViewAccu)
    NestedScrollView mScrollViewAccu;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.sw_skip_step_5)
    SwitchCompat mSwitchSkipStep5;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    /**
     * Seven switches in this order, the same view objects as the single fields below, checked
     * together by checkState.
     */
    @BindViews({R.id.sw_ups, R.id.sw_ke_accu, R.id.sw_vo_binh, R.id.sw_coc_binh, R.id.sw_day_noi_binh, R.id.sw_nhan_accu_day_sensor, R.id.sw_vi_tri_sensor})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.sw_vi_tri_sensor)
    SwitchCompat mSwitchViTriSensorNhietAccu;
    @BindView(R.id.sw_nhan_accu_day_sensor)
    SwitchCompat mSwitchNhanAccuDaySensor;
    @BindView(R.id.sw_day_noi_binh)
    SwitchCompat mSwitchDayNoiBinh;
    @BindView(R.id.btn_add_accu)
    ImageView mBtnAddAccu;
    @BindView(R.id.btn_subtract_accu)
    ImageView mBtnSubtractAccu;
    @BindView(R.id.layout_accu)
    LinearLayout mLayoutAccu;


    @BindView(R.id.sw_coc_binh)
    SwitchCompat mSwitchCocBinh;
    @BindView(R.id.sw_vo_binh)
    SwitchCompat mSwitchVoBinh;
    @BindView(R.id.sw_ke_accu)
    SwitchCompat mSwitchKeAccu;
    @BindView(R.id.sw_ups)
    SwitchCompat mSwitchUPS;


    /**
     * Three photo keys map to slots 0 to 2, matching MAX_IMAGE; checkField requires at least
     * MIN_IMAGE of them.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    private PopBuildingStep5 mPopBuildingStep5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("accuUPS1", 0);
        mMapPositionImage.put("accuUPS2", 1);
        mMapPositionImage.put("other1", 2);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("3");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; later calls return the cached view, so the first accu block is
        // not added a second time.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            initView();
            mImageList = new ArrayList<>();

            // The first accu block is added here, after initView has disabled the subtract button,
            // so numAccu rises from 0 before any saved data is restored.
            numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);

            mBtnAddAccu.setOnClickListener(this);
            mBtnSubtractAccu.setOnClickListener(this);

            if (mChecklistPop != null) {
                if (mChecklistPop instanceof CheckListPopBuildingModel) {
                    mPopBuildingStep5 = (((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep5());
                    if (mPopBuildingStep5 != null) {
                        // Saved photos are copied into the fresh list before loadDataToView runs.
                        mImageList.addAll(mPopBuildingStep5.getArrayImage());
                        loadDataToView();
                    }
                }
            }
            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        mSwitchSkipStep5.setChecked(true);
        // The subtract button starts disabled and faded; it is passed to AccuUtils with each add
        // and subtract call.
        mBtnSubtractAccu.setEnabled(false);
        mBtnSubtractAccu.setAlpha(0.3f);
        mSwitchSkipStep5.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("B5");
        // Unlike step 4, this step also asks the host to show the next button.
        mListener.showNextButton();
    }


    @Override
    protected void loadDataToView() {
        // One accu block already exists; each further block holds four values.
        int numberCount = (mPopBuildingStep5.getThongSoDoKiemAccu().size() - 4) / 4;
        // Example: 12 saved values give (12 - 4) / 4 = 2, so two blocks are added after the one
        // from onCreateView. Fewer than 8 values give 0 or a negative count, and the loop does not
        // run.
        for (int i = 1; i <= numberCount; i++) {
            numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);

        }
        // Any exception while copying, such as a saved list shorter than numAccu, is printed and
        // ends the copy, leaving the remaining fields as they were. The switches below are still
        // restored.
        try {
            for (int i = 0; i < numAccu; i++) {
                edtAccus.get(i).setText(mPopBuildingStep5.getThongSoDoKiemAccu().get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The accu values above are filled whatever the saved enable flag; only the switches, note
        // and base-class data below depend on the master switch.
        Constants.setDataToSwitch(mSwitchSkipStep5, mPopBuildingStep5.getEnable());
        if (mSwitchSkipStep5.isChecked()) {
            super.loadDataToView();
            Constants.setDataToSwitch(mSwitchUPS, mPopBuildingStep5.getUPS());
            Constants.setDataToSwitch(mSwitchKeAccu, mPopBuildingStep5.getKeAccu());
            Constants.setDataToSwitch(mSwitchVoBinh, mPopBuildingStep5.getVoBinh());
            Constants.setDataToSwitch(mSwitchCocBinh, mPopBuildingStep5.getCocBinh());
            Constants.setDataToSwitch(mSwitchDayNoiBinh, mPopBuildingStep5.getDayNoiBinh());
            Constants.setDataToSwitch(mSwitchNhanAccuDaySensor, mPopBuildingStep5.getNhanAccuDaySensor());
            Constants.setDataToSwitch(mSwitchViTriSensorNhietAccu, mPopBuildingStep5.getViTriSensorNhietAccu());
            mEdtNote.setText(mPopBuildingStep5.getGhiChu());
        }
    }


    public PopBuildingStep5 getPopBuildingStep5() {
        PopBuildingStep5 popBuildingStep5 = new PopBuildingStep5();
        popBuildingStep5.setTitle("Đo kiểm, vệ sinh accu");
        popBuildingStep5.setEnable(mSwitchSkipStep5.isChecked() ? "1" : "0");
        if (mSwitchSkipStep5.isChecked()) {
            popBuildingStep5.setUPS(mSwitchUPS.isChecked() ? "1" : "0");
            popBuildingStep5.setKeAccu(mSwitchKeAccu.isChecked() ? "1" : "0");
            popBuildingStep5.setVoBinh(mSwitchVoBinh.isChecked() ? "1" : "0");
            popBuildingStep5.setCocBinh(mSwitchCocBinh.isChecked() ? "1" : "0");
            popBuildingStep5.setDayNoiBinh(mSwitchDayNoiBinh.isChecked() ? "1" : "0");
            popBuildingStep5.setNhanAccuDaySensor(mSwitchNhanAccuDaySensor.isChecked() ? "1" : "0");
            popBuildingStep5.setViTriSensorNhietAccu(mSwitchViTriSensorNhietAccu.isChecked() ? "1" : "0");

            // Values are collected in field order from index 0 to numAccu - 1, the same order
            // loadDataToView uses to fill them back.
            ArrayList<String> thongSoDoKiemAccu = new ArrayList<>();
            for (int i = 0; i < numAccu; i++) {
                thongSoDoKiemAccu.add(edtAccus.get(i).getText().toString());
            }
            popBuildingStep5.setThongSoDoKiemAccu(thongSoDoKiemAccu);

            popBuildingStep5.setGhiChu(mEdtNote.getText().toString());
            popBuildingStep5.setArrayImage(mImageList);
        }

        return popBuildingStep5;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_accu:
                // numAccu is replaced by the returned count, so it stays in step with the fields
                // that AccuUtils manages.
                numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
                break;

            case R.id.btn_subtract_accu:
                numAccu = AccuUtils.subtractAccu(edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Hiding the content only changes visibility. Entered values stay in the views, and
            // getPopBuildingStep5 simply leaves them out while the switch is off.
            case R.id.sw_skip_step_5:
                if (isChecked) {
                    mLayoutContent.setVisibility(View.VISIBLE);
                } else {
                    mLayoutContent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    // The switch is checked while the step is performed, so unchecked means skipped.
    public boolean isSkipStep5() {
        return !mSwitchSkipStep5.isChecked();
    }


    @Override
    public String checkField() {
        // Accu fields are checked first, then switch states, note text and photo count. The first
        // non-empty message is returned, and null means every check passed.
        String message = Constants.checkEdittext(edtAccus, nameOfEditTexts, getActivity());
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        message = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        message = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return null;
    }

}
