/*
 * Shows and edits one checklist step as a form of three switches, two number fields, a note field
 * and up to four photos. On first view creation it binds the widgets and, when the host checklist
 * is a CheckListPopRoomModel holding step 4 data, restores that data and its images into the form.
 * getPopRoomStep4 builds a fresh model from whatever the widgets show at call time. checkField
 * runs the input rules in a fixed order and returns the first error message, or "" when every rule
 * passes. onCreate must run before the view is built, because it hands the image limit, slot map,
 * step number and type to the base class.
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
import v2.rad.inf.mobimap.model.popModel.PopRoomStep4;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep4 extends FragmentPopBase {

    private static final int STEP_NUMBER = 4;
    /**
     * Image cap given to the base class; it matches the four slots in mMapPositionImage.
     */
    private final static int MAX_IMAGE = 4;
    /**
     * Fewest images checkField accepts, checked by Common.isNumberImagePickInvalid.
     */
    private final static int MIN_IMAGE = 2;

    /**
     * Maps each image slot key to a position from 0 to 3; filled and passed to the base class in
     * onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @BindView(R.id.sw_filter)
    SwitchCompat mSwitchFilter;

    @BindView(R.id.sw_quat)
    SwitchCompat mSwitchQuat;

    @BindView(R.id.sw_may_lanh)
    SwitchCompat mSwitchMayLanh;

    @BindView(R.id.edt_may_lanh)
    EditText mEdtMayLanh;

    @BindView(R.id.edt_nhiet_do_may_lanh)
    EditText mEdtNhietDoMayLanh;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    /**
     * Only these two switches go to checkState in checkField; mSwitchFilter is bound on its own.
     */
    @BindViews({R.id.sw_may_lanh, R.id.sw_quat})
    List<SwitchCompat> mSwitchCompatList;

    private PopRoomStep4 mPopRoomStep4;

    public FragmentPopRoomStep4() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the base class here so the limits and slot map are in place before
        // onCreateView runs.
        setMaxImage(MAX_IMAGE);

        mMapPositionImage.put("quatMayLanh", 0);
        mMapPositionImage.put("quatFilter", 1);
        mMapPositionImage.put("other1", 2);
        mMapPositionImage.put("other2", 3);
        setMapPositionImage(mMapPositionImage);

        setStepNumber(STEP_NUMBER);
        setTypePop("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is cached, so binding and restoring run only on first creation; later calls return
        // the same view, keeping whatever the user already entered.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            initView();

            // A fresh image list is made on every first build, so no images remain from an earlier
            // view.
            mImageList = new ArrayList<>();

            // Restoring happens only for a room checklist that already has step 4 data; otherwise
            // the form starts blank with an empty image list.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
                mPopRoomStep4 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep4();

                if (mPopRoomStep4 != null) {
                    mImageList.addAll(mPopRoomStep4.getArrayImage());
                    loadDataToView();
                }
            }
            hidePopup(mLayoutParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        // The fragment itself handles touches on both number fields, so it must implement
        // View.OnTouchListener.
        mEdtNhietDoMayLanh.setOnTouchListener(this);
        mEdtMayLanh.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title to "I4" on every resume, not only on first display.
        mListener.showTitleToolbar("I4");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        showTextNumber(mPopRoomStep4.getMayLanhSL(), mEdtMayLanh);
        Constants.setDataToSwitch(mSwitchMayLanh, mPopRoomStep4.getMayLanhTT());
        mEdtNhietDoMayLanh.setText(mPopRoomStep4.getNhietDoMayLanh());
        Constants.setDataToSwitch(mSwitchQuat, mPopRoomStep4.getQuat());
        Constants.setDataToSwitch(mSwitchFilter, mPopRoomStep4.getFilter());
        mEdtNote.setText(mPopRoomStep4.getGhiChu());
    }

    public PopRoomStep4 getPopRoomStep4() {
        // Builds a new object on each call from the current widget state; each switch becomes "1"
        // when checked and "0" otherwise.
        PopRoomStep4 popRoomStep4 = new PopRoomStep4();

        popRoomStep4.setTitle("Kiểm tra, vệ sinh máy lạnh, quạt, filter");
        String mayLanhSL = mEdtMayLanh.getText().toString();
        // A blank count is saved as "0", so blank gives "0" and "3" stays "3"; the temperature is
        // saved exactly as typed.
        popRoomStep4.setMayLanhSL(TextUtils.isEmpty(mayLanhSL) ? "0" : mayLanhSL);
        popRoomStep4.setMayLanhTT(mSwitchMayLanh.isChecked() ? "1" : "0");
        popRoomStep4.setNhietDoMayLanh(mEdtNhietDoMayLanh.getText().toString());
        popRoomStep4.setQuat(mSwitchQuat.isChecked() ? "1" : "0");
        popRoomStep4.setFilter(mSwitchFilter.isChecked() ? "1" : "0");
        popRoomStep4.setGhiChu(mEdtNote.getText().toString());
        // Passes mImageList itself rather than building a new list here.
        popRoomStep4.setArrayImage(mImageList);

        return popRoomStep4;
    }

    @Override
    public String checkField() {
        String msg = checkInputEditText(mSwitchMayLanh, mEdtMayLanh, "Máy lạnh");
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        // The text is trimmed first, so a field holding only spaces counts as missing.
        if (TextUtils.isEmpty(mEdtNhietDoMayLanh.getText().toString().trim()))
            return getString(R.string.msg_missing_input_value, "Nhiệt độ máy lạnh");

        msg = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        //Check số ký tự ghi chú
        msg = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        // Fails when fewer than MIN_IMAGE (2) images are picked and returns the message from
        // Common.
        if (!TextUtils.isEmpty(msg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE))) {
            return msg;
        }

        return "";
    }
}
