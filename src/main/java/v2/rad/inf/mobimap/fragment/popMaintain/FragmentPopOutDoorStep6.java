/*
 * Drives step 6 of the outdoor checklist form. The form has five yes/no switches, a note, a
 * variable number of measurement text fields added and removed at runtime, and up to three photos.
 * onCreate configures the shared base class, and onCreateView builds the layout once, adds the
 * first row of fields and, when the checklist already holds step 6 data, fills the form through
 * loadDataToView. getPopOutDoorStep6 reads the views back into a new model, and checkField
 * validates them, returning the first error message or an empty string.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep6;
import v2.rad.inf.mobimap.utils.AccuUtils;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep6 extends FragmentPopBase implements View.OnClickListener {

    private static final int STEP_NUMBER = 6;
    private static final int MAX_IMAGE = 3;
    /**
     * Passed to the photo-count check in checkField, while MAX_IMAGE goes to the base class
     * through setMaxImage.
     */
    private static final int MIN_IMAGE = 2;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.layout_accu)
    LinearLayout mLayoutAccu;
    @BindView(R.id.btn_add_accu)
    ImageView mBtnAddAccu;
    @BindView(R.id.btn_subtract_accu)
    ImageView mBtnSubtractAccu;
    @BindView(R.id.sw_vo_binh)
    SwitchCompat mSwitchVoBinh;
    @BindView(R.id.sw_coc_binh)
    SwitchCompat mSwitchCocBinh;
    @BindView(R.id.sw_day_noi_binh)
    SwitchCompat mSwitchDayNoiBinh;
    @BindView(R.id.sw_nhan_accu)
    SwitchCompat mSwitchNhanAccu;
    @BindView(R.id.sw_kt_vi_tri_sensor_nhiet_accu)
    SwitchCompat mSwitchKTViTriSensorNhietAccu;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.scrollViewAccu)
    NestedScrollView mScrollViewAccu;

    /**
     * The same five switch views as the single fields above, grouped so that checkState in
     * checkField can inspect them together.
     */
    @BindViews({R.id.sw_vo_binh, R.id.sw_coc_binh, R.id.sw_day_noi_binh, R.id.sw_nhan_accu, R.id.sw_kt_vi_tri_sensor_nhiet_accu})
    List<SwitchCompat> mSwitchCompatList;

    /**
     * Maps each photo key to its slot index, 0 to 2, giving one slot per allowed image.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    /**
     * Holds the count returned by every AccuUtils add or subtract call. loadDataToView and
     * getPopOutDoorStep6 both use it as the number of edtAccus entries to fill or read, so it must
     * stay in step with that list.
     */
    private int numAccu = 0;
    private ArrayList<EditText> edtAccus = new ArrayList<>();
    /**
     * Kept parallel to edtAccus by AccuUtils, and handed together with it to
     * Constants.checkEdittext.
     */
    private ArrayList<String> nameOfEditTexts = new ArrayList<>();

    /**
     * Saved step 6 data, which stays null when none exists; loadDataToView dereferences it without
     * a check.
     */
    private PopOutDoorStep6 mPopOutDoorStep6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("accu", 0);
        mMapPositionImage.put("nhanDoKiemAccu", 1);
        mMapPositionImage.put("other1", 2);
        setMapPositionImage(mMapPositionImage);

        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call, and later calls return the cached view with
        // its rows and states intact.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            initView();
            mImageList = new ArrayList<>();
            // Adds the first row before saved data is loaded, so loadDataToView only adds the rows
            // beyond this one.
            numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
            mBtnAddAccu.setOnClickListener(this);
            mBtnSubtractAccu.setOnClickListener(this);

            // Only an outdoor checklist model carries step 6 data; with any other type the form
            // keeps just its first row.
            if (mChecklistPop != null &&
                    mChecklistPop instanceof CheckListPopOutDoorModel) {
                mPopOutDoorStep6 = ((CheckListPopOutDoorModel) mChecklistPop).getPopOutDoorStep6();
                if (mPopOutDoorStep6 != null) {
                    mImageList.addAll(mPopOutDoorStep6.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        mBtnSubtractAccu.setEnabled(false);
        mBtnSubtractAccu.setAlpha(0.3f);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("O6");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // Works out how many extra rows to add beyond the first, from the stored value count. For
        // example, 12 stored values give (12 - 4) / 4 = 2 extra calls, and four to seven values
        // give 0. Java truncation also gives 0 for one to three values and -1 for an empty list,
        // so in those cases the loop does not run.
        int size = (mPopOutDoorStep6.getThongSoDoKiemAccu().size() - 4) / 4;
        for (int i = 1; i <= size; i++) {
            numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
        }
        try {
            // Fills the fields by index. If the stored list is shorter than numAccu, get throws,
            // the catch prints the error and the remaining fields stay unchanged, but the switches
            // and note below are still loaded.
            for (int i = 0; i < numAccu; i++) {
                edtAccus.get(i).setText(mPopOutDoorStep6.getThongSoDoKiemAccu().get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Constants.setDataToSwitch(mSwitchVoBinh, mPopOutDoorStep6.getVoBinh());
        Constants.setDataToSwitch(mSwitchCocBinh, mPopOutDoorStep6.getCocBinh());
        Constants.setDataToSwitch(mSwitchDayNoiBinh, mPopOutDoorStep6.getDayNoiBinh());
        Constants.setDataToSwitch(mSwitchNhanAccu, mPopOutDoorStep6.getNhanAccu());
        Constants.setDataToSwitch(mSwitchKTViTriSensorNhietAccu, mPopOutDoorStep6.getKTViTriSensorNhietAccu());
        mEdtNote.setText(mPopOutDoorStep6.getGhiChu());
    }

    /**
     * Builds a new model from the live views and leaves mPopOutDoorStep6 untouched. Each switch is
     * stored as "1" when checked and "0" otherwise.
     */
    public PopOutDoorStep6 getPopOutDoorStep6() {
        final PopOutDoorStep6 popOutDoorStep6 = new PopOutDoorStep6();
        popOutDoorStep6.setTitle("Đo kiểm, vệ sinh accu");
        popOutDoorStep6.setVoBinh(mSwitchVoBinh.isChecked() ? "1" : "0");
        popOutDoorStep6.setCocBinh(mSwitchCocBinh.isChecked() ? "1" : "0");
        popOutDoorStep6.setDayNoiBinh(mSwitchDayNoiBinh.isChecked() ? "1" : "0");
        popOutDoorStep6.setNhanAccu(mSwitchNhanAccu.isChecked() ? "1" : "0");
        popOutDoorStep6.setKTViTriSensorNhietAccu(mSwitchKTViTriSensorNhietAccu.isChecked() ? "1" : "0");
        // Keeps the field texts in edtAccus order, which is the order loadDataToView uses to put
        // them back. Empty fields are stored as empty strings.
        final ArrayList<String> davs = new ArrayList<>();
        for (int i = 0; i < numAccu; i++) {
            davs.add(edtAccus.get(i).getText().toString());
        }
        popOutDoorStep6.setThongSoDoKiemAccu(davs);
        popOutDoorStep6.setGhiChu(mEdtNote.getText().toString());
        popOutDoorStep6.setArrayImage(mImageList);
        return popOutDoorStep6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_accu: {
                // AccuUtils returns the new count, which replaces numAccu.
                numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
                break;
            }
            case R.id.btn_subtract_accu:
                numAccu = AccuUtils.subtractAccu(edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
                break;
        }
    }

    /**
     * Check trường tại pop và trả về String thông báo lỗi
     */
    @Override
    public String checkField() {
        // Runs the checks in a fixed order and returns the first non-empty message: measurement
        // fields, then switches with the note, then the note text, then the photo count.
        // TextUtils.isEmpty also treats null as empty, so a null result lets the next check run.
        String result = Constants.checkEdittext(edtAccus, nameOfEditTexts, getActivity());
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = checkState(mSwitchCompatList, mEdtNote);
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

        // An empty string means every check passed.
        return "";
    }
}
