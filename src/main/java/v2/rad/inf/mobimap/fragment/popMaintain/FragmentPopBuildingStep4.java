/*
 * Shows and validates checklist step 4 of a building POP inspection: four check switches, a note
 * field and up to five photos, all inside a content area that a master switch shows or hides.
 * onCreate sets up the base fragment's image slots, step number and type before any view exists.
 * onCreateView then binds the views, restores a saved PopBuildingStep4 from the checklist model
 * when there is one, and wires the note field. The host reads the result through
 * getPopBuildingStep4, isSkipStep4 and checkField, which all read the current switch and text
 * state, so the view must have been created first.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep4;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopBuildingStep4 extends FragmentPopBase implements CompoundButton.OnCheckedChangeListener {

    private static final int STEP_NUMBER = 4;
    private static final int MAX_IMAGE = 5;
    /**
     * checkField requires at least four photos, out of the five slots that MAX_IMAGE allows.
     */
    private static final int MIN_IMAGE = 4;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    /**
     * These are the same four switch views as the single fields below, in this order, so that
     * checkState can receive them as one list.
     */
    @BindViews({R.id.sw_thang_cap, R.id.sw_cap_day_tren_thang, R.id.sw_lo_cap_nhap_dai, R.id.sw_ong_ngoi})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.sw_skip_step_4)
    SwitchCompat mSwitchSkipStep4;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;


    @BindView(R.id.sw_ong_ngoi)
    SwitchCompat mSwitchOngNgoi;
    @BindView(R.id.sw_lo_cap_nhap_dai)
    SwitchCompat mSwitchLoCapNhapDai;
    @BindView(R.id.sw_cap_day_tren_thang)
    SwitchCompat mSwitchCapDayTrenThang;
    @BindView(R.id.sw_thang_cap)
    SwitchCompat mSwitchThangCap;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    private PopBuildingStep4 mPopBuildingStep4;

    /**
     * Maps each photo key to its slot index; the five keys fill slots 0 through 4, matching
     * MAX_IMAGE.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("thangCap1", 0);
        mMapPositionImage.put("thangCap2", 1);
        mMapPositionImage.put("loCapNhapDai", 2);
        mMapPositionImage.put("ongNgoi", 3);
        mMapPositionImage.put("other1", 4);

        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; when the view is requested again, the cached mView is
        // returned and binding, listeners and restore are not repeated.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // initView must run after binding, since it touches the bound master switch.
            initView();
            // The image list is recreated before restore, so saved photos are copied into a fresh
            // list.
            mImageList = new ArrayList<>();
            if (mChecklistPop != null) {
                if (mChecklistPop instanceof CheckListPopBuildingModel) {
                    mPopBuildingStep4 = (((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep4());
                    if (mPopBuildingStep4 != null) {
                        mImageList.addAll(mPopBuildingStep4.getArrayImage());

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
        // The switch is checked before the listener is attached, so setting this initial state
        // does not call onCheckedChanged.
        mSwitchSkipStep4.setChecked(true);
        mSwitchSkipStep4.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("B4");
    }

    @Override
    protected void loadDataToView() {
        // The master switch is restored first. The check switches, note and base-class data load
        // only when it ends up checked, so a skipped step leaves them at their defaults.
        Constants.setDataToSwitch(mSwitchSkipStep4, mPopBuildingStep4.getEnable());
        if (mSwitchSkipStep4.isChecked()) {
            super.loadDataToView();
            Constants.setDataToSwitch(mSwitchThangCap, mPopBuildingStep4.getThangCap());
            Constants.setDataToSwitch(mSwitchCapDayTrenThang, mPopBuildingStep4.getCapDayTrenThang());
            Constants.setDataToSwitch(mSwitchLoCapNhapDai, mPopBuildingStep4.getLoCapNhapDai());
            Constants.setDataToSwitch(mSwitchOngNgoi, mPopBuildingStep4.getOngNgoi());
            mEdtNote.setText(mPopBuildingStep4.getGhiChu());
        }
    }


    public PopBuildingStep4 getPopBuildingStep4() {
        PopBuildingStep4 popBuildingStep4 = new PopBuildingStep4();
        popBuildingStep4.setTitle("Kiểm tra thang cáp, lỗ cáp nhập đài");
        // Enable is stored as 1 or 0. When it is 0, only the title and this flag are set, and
        // every other field keeps what a new PopBuildingStep4 holds.
        popBuildingStep4.setEnable(mSwitchSkipStep4.isChecked() ? "1" : "0");
        if (mSwitchSkipStep4.isChecked()) {
            popBuildingStep4.setThangCap(mSwitchThangCap.isChecked() ? "1" : "0");
            popBuildingStep4.setCapDayTrenThang(mSwitchCapDayTrenThang.isChecked() ? "1" : "0");
            popBuildingStep4.setLoCapNhapDai(mSwitchLoCapNhapDai.isChecked() ? "1" : "0");
            popBuildingStep4.setOngNgoi(mSwitchOngNgoi.isChecked() ? "1" : "0");
            popBuildingStep4.setGhiChu(mEdtNote.getText().toString());
            popBuildingStep4.setArrayImage(mImageList);
        }
        return popBuildingStep4;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the master switch is registered with this listener; any other id falls through to
        // the default branch and changes nothing.
        switch (compoundButton.getId()) {
            case R.id.sw_skip_step_4:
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
    public boolean isSkipStep4() {
        return !mSwitchSkipStep4.isChecked();
    }


    @Override
    public String checkField() {
        // Checks run in a fixed order and the first non-empty message is returned: switch states,
        // then note text, then photo count against MIN_IMAGE. An empty string means all checks
        // passed.
        String message = checkState(mSwitchCompatList, mEdtNote);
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
        return "";
    }


}
