/*
 * Shows and validates step 4 of an outdoor POP checklist, which has three on/off switches, a count
 * field, a note and four photos. onCreate gives the base fragment the image limit, the named photo
 * slots, the step number and the pop type before any view exists. onCreateView builds the view
 * once, binds the fields, and fills them from the CheckListPopOutDoorModel's step-4 data when that
 * data is present. getPopOutDoorStep4 reads the widgets back into a new model. checkField runs its
 * checks in a fixed order and returns the first non-empty message, or an empty string when every
 * check passes.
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
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep4;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep4 extends FragmentPopBase {

    private static final int STEP_NUMBER = 4;
    /**
     * MIN_IMAGE and MAX_IMAGE are both 4, which matches the four slot keys put into
     * mMapPositionImage in onCreate.
     */
    private static final int MIN_IMAGE = 4;
    private static final int MAX_IMAGE = 4;
    private PopOutDoorStep4 mPopOutDoorStep4;
    /**
     * Maps each photo key to its slot index, 0 to 3, and is handed to the base class in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.sw_may_lanh)
    SwitchCompat mSwitchMayLanh;
    @BindView(R.id.sw_quat)
    SwitchCompat mSwitchQuatHut;
    @BindView(R.id.sw_filter)
    SwitchCompat mSwitchFilter;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.edt_quat)
    EditText mEdtQuatHut;
    /**
     * Holds the same three switches as the single bindings, grouped so that checkField can pass
     * them to checkState together with the note.
     */
    @BindViews({R.id.sw_may_lanh, R.id.sw_quat, R.id.sw_filter})
    List<SwitchCompat> mSwitchCompatList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle runs onCreate before onCreateView, so these values are set before any view
        // code in this fragment runs.
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("quatMayLanh1", 0);
        mMapPositionImage.put("quatMayLanh2", 1);
        mMapPositionImage.put("luoiLocBui1", 2);
        mMapPositionImage.put("luoiLocBui2", 3);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        // The type is passed as the string "2", the same value that step 5 uses.
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is kept between calls, so later calls return the same view without binding, adding
        // listeners or loading data again.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                // Binding fills the @BindView fields, which initView and loadDataToView read next.
                ButterKnife.bind(this, mView);
            }
            initView();
            // The list starts empty and is filled only when the checklist model holds step-4 data,
            // so a new step begins with no photos.
            mImageList = new ArrayList<>();

            // Only an outdoor checklist model supplies step-4 data; any other model type leaves
            // the form at its layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                mPopOutDoorStep4 = ((CheckListPopOutDoorModel) mChecklistPop).getPopOutDoorStep4();
                if (mPopOutDoorStep4 != null) {
                    // The stored images are added before loadDataToView, which calls the base
                    // version first.
                    mImageList.addAll(mPopOutDoorStep4.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    public void initView() {
        mEdtQuatHut.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title "O4" is set again on every resume, so it comes back whenever this step returns
        // to the front.
        mListener.showTitleToolbar("O4");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // Each switch is set from a string field of the model, the same fields that
        // getPopOutDoorStep4 writes as "1" or "0".
        Constants.setDataToSwitch(mSwitchMayLanh, mPopOutDoorStep4.getMayLanh());
        showTextNumber(mPopOutDoorStep4.getQuatHutSL(), mEdtQuatHut);
        Constants.setDataToSwitch(mSwitchQuatHut, mPopOutDoorStep4.getQuatHutTT());
        Constants.setDataToSwitch(mSwitchFilter, mPopOutDoorStep4.getFilter());

        mEdtNote.setText(mPopOutDoorStep4.getGhiChu());
    }

    /**
     * Builds a new model from the current widgets instead of editing mPopOutDoorStep4. A checked
     * switch becomes "1" and an unchecked one "0", and an empty count becomes "0". For example, a
     * blank count with the fan switch on gives quatHutSL "0" and quatHutTT "1".
     */
    public PopOutDoorStep4 getPopOutDoorStep4() {
        PopOutDoorStep4 value = new PopOutDoorStep4();
        value.setTitle("Kiểm tra vệ sinh máy lạnh, quạt, filter");
        value.setMayLanh("" + (mSwitchMayLanh.isChecked() ? 1 : 0));
        String number = mEdtQuatHut.getText().toString();
        value.setQuatHutSL(TextUtils.isEmpty(number) ? "0" : number);
        value.setQuatHutTT("" + (mSwitchQuatHut.isChecked() ? 1 : 0));
        value.setFilter("" + (mSwitchFilter.isChecked() ? 1 : 0));
        value.setGhiChu(mEdtNote.getText().toString());
        value.setArrayImage(mImageList);

        return value;
    }

    /**
     * Returns the message of the first failing check, in this order: the count, the switches with
     * the note, the note text, the image count. An empty string means the step is complete.
     */
    @Override
    public String checkField() {
        String mess;
        // Checked first, so a missing fan count is reported before any problem with the switches
        // or the note.
        mess = checkInputEditText(mSwitchQuatHut, mEdtQuatHut, "Quạt hút giải nhiệt POP");
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        mess = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        mess = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }

        // The image count is checked last, against MIN_IMAGE, which is 4.
        mess = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(mess)) {
            return mess;
        }
        return "";
    }
}
