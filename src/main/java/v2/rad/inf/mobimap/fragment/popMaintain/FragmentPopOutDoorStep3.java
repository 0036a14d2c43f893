/*
 * Drives the third step of an outdoor POP maintenance checklist, where the user confirms ten
 * equipment items with an on/off switch and a count each, adds a note and picks photos. onCreate
 * sets up the base class: five photo slots, the step number and a type code. The view is inflated
 * and bound once and then reused. Saved step data, if the checklist is an outdoor model, fills the
 * switches, counts, note and image list. checkField validates the form and returns the first error
 * message, or "" if every rule passes. getPopOutDoorStep3 turns the current form state into a new
 * PopOutDoorStep3.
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
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep3;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep3 extends FragmentPopBase implements CompoundButton.OnCheckedChangeListener {

    /**
     * Passed to setStepNumber in onCreate.
     */
    private final static int STEP_NUMBER = 3;
    /**
     * Upper limit given to the base class; it matches the five keys put into mMapPositionImage.
     */
    private static final int MAX_IMAGE = 5;
    /**
     * Lowest photo count accepted, checked last in checkField through
     * Common.isNumberImagePickInvalid.
     */
    private static final int MIN_IMAGE = 3;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.edt_nguon)
    EditText mEdtNguon;
    @BindView(R.id.edt_rectifier)
    EditText mEdtRectifier;
    @BindView(R.id.edt_olt)
    EditText mEdtOLT;
    @BindView(R.id.edt_accu)
    EditText mEdtAccu;
    @BindView(R.id.edt_dslam)
    EditText mEdtDslam;
    @BindView(R.id.edt_card_dslam)
    EditText mEdtCardDsLam;
    @BindView(R.id.edt_switch)
    EditText mEdtSwitch;
    @BindView(R.id.edt_mx)
    EditText mEdtMx;
    @BindView(R.id.edt_module_quang)
    EditText mEdtModuleQuang;
    @BindView(R.id.edt_may_lanh)
    EditText mEdtMayLanh;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.sw_nguon)
    SwitchCompat mSwitchNguon;
    @BindView(R.id.sw_rectifier)
    SwitchCompat mSwitchRectifier;
    @BindView(R.id.sw_olt)
    SwitchCompat mSwitchOLT;
    @BindView(R.id.sw_accu)
    SwitchCompat mSwitchAccu;
    @BindView(R.id.sw_dslam)
    SwitchCompat mSwitchDsLam;
    @BindView(R.id.sw_card_dslam)
    SwitchCompat mSwitchCardDsLam;
    @BindView(R.id.sw_switch)
    SwitchCompat mSwitch;
    @BindView(R.id.sw_mx)
    SwitchCompat mSwitchMX;
    @BindView(R.id.sw_module_quang)
    SwitchCompat mSwitchModuleQuang;
    @BindView(R.id.sw_may_lanh)
    SwitchCompat mSwitchMayLanh;
    private PopOutDoorStep3 mPopOutDoorStep3;

    /**
     * Maps each image key to its slot index, 0 to 4; onCreate fills it and hands it to
     * setMapPositionImage.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls run before onCreateView, so the base class already has its limits, slot map,
        // step and type when the view is built.
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("taiSanPOP1", 0);
        mMapPositionImage.put("taiSanPOP2", 1);
        mMapPositionImage.put("taiSanPOP3", 2);
        mMapPositionImage.put("other1", 3);
        mMapPositionImage.put("other2", 4);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across calls, so binding, listener setup, data loading and mImageList
        // reset happen only on the first call; later calls return the same view with the user's
        // edits intact.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            initView();
            // A fresh list is made even when nothing is saved, so getPopOutDoorStep3 and the image
            // check always see a non-null list.
            mImageList = new ArrayList<>();
            // Saved data is loaded only when the checklist is a CheckListPopOutDoorModel with a
            // non-null step 3; otherwise the form stays at its layout defaults.
            if (mChecklistPop != null) {
                if (mChecklistPop instanceof CheckListPopOutDoorModel) {
                    mPopOutDoorStep3 = ((CheckListPopOutDoorModel) mChecklistPop).getPopOutDoorStep3();
                    if (mPopOutDoorStep3 != null) {
                        mImageList.addAll(mPopOutDoorStep3.getArrayImage());

                        loadDataToView();
                    }
                }
            }

            hidePopup(mLayoutParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    /**
     * Must run before loadDataToView: the touch listeners go to the base class, and the switch
     * listeners route every toggle to onCheckedChanged.
     */
    private void initView() {
        mEdtNguon.setOnTouchListener(this);
        mEdtRectifier.setOnTouchListener(this);
        mEdtOLT.setOnTouchListener(this);
        mEdtAccu.setOnTouchListener(this);
        mEdtDslam.setOnTouchListener(this);
        mEdtCardDsLam.setOnTouchListener(this);
        mEdtSwitch.setOnTouchListener(this);
        mEdtMx.setOnTouchListener(this);
        mEdtModuleQuang.setOnTouchListener(this);
        mEdtMayLanh.setOnTouchListener(this);

        mSwitchNguon.setOnCheckedChangeListener(this);
        mSwitchRectifier.setOnCheckedChangeListener(this);
        mSwitchOLT.setOnCheckedChangeListener(this);
        mSwitchAccu.setOnCheckedChangeListener(this);
        mSwitchDsLam.setOnCheckedChangeListener(this);
        mSwitchCardDsLam.setOnCheckedChangeListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        mSwitchMX.setOnCheckedChangeListener(this);
        mSwitchModuleQuang.setOnCheckedChangeListener(this);
        mSwitchMayLanh.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the title is set again whenever the fragment comes back to the
        // front.
        mListener.showTitleToolbar("O3");
    }

    /**
     * Needs a non-null mPopOutDoorStep3, which onCreateView checks before calling. If
     * setDataToSwitch changes a switch's state, the listener added in initView runs changeSwitch
     * for that field before showTextNumber writes its count.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();

        Constants.setDataToSwitch(mSwitchNguon, mPopOutDoorStep3.getNguonTT());
        showTextNumber(mPopOutDoorStep3.getNguonSL(), mEdtNguon);

        Constants.setDataToSwitch(mSwitchRectifier, mPopOutDoorStep3.getRectifierTT());
        showTextNumber(mPopOutDoorStep3.getRectifierSL(), mEdtRectifier);

        Constants.setDataToSwitch(mSwitchOLT, mPopOutDoorStep3.getOltTT());
        showTextNumber(mPopOutDoorStep3.getOltSL(), mEdtOLT);

        Constants.setDataToSwitch(mSwitchAccu, mPopOutDoorStep3.getAccuTT());
        showTextNumber(mPopOutDoorStep3.getAccuSL(), mEdtAccu);

        Constants.setDataToSwitch(mSwitchDsLam, mPopOutDoorStep3.getDsLamTT());
        showTextNumber(mPopOutDoorStep3.getDsLamSL(), mEdtDslam);

        Constants.setDataToSwitch(mSwitchCardDsLam, mPopOutDoorStep3.getCardDsLamTT());
        showTextNumber(mPopOutDoorStep3.getCardDsLamSL(), mEdtCardDsLam);

        Constants.setDataToSwitch(mSwitch, mPopOutDoorStep3.getSwitchTT());
        showTextNumber(mPopOutDoorStep3.getSwitchSL(), mEdtSwitch);

        Constants.setDataToSwitch(mSwitchMX, mPopOutDoorStep3.getMxTT());
        showTextNumber(mPopOutDoorStep3.getMxSL(), mEdtMx);

        Constants.setDataToSwitch(mSwitchModuleQuang, mPopOutDoorStep3.getModuleQuangTT());
        showTextNumber(mPopOutDoorStep3.getModuleQuangSL(), mEdtModuleQuang);

        Constants.setDataToSwitch(mSwitchMayLanh, mPopOutDoorStep3.getMayLanhTT());
        showTextNumber(mPopOutDoorStep3.getMayLanhSL(), mEdtMayLanh);

        mEdtNote.setText(mPopOutDoorStep3.getGhiChu());
    }

    /**
     * Builds a new object on every call from what the views show now, not from the loaded
     * mPopOutDoorStep3. An empty count is stored as "0", and each switch becomes "1" when on and
     * "0" when off. For example, an empty OLT field with its switch on gives oltSL "0" and oltTT
     * "1".
     */
    public PopOutDoorStep3 getPopOutDoorStep3() {
        PopOutDoorStep3 popOutDoorStep3 = new PopOutDoorStep3();
        popOutDoorStep3.setTitle("Kiểm tra tài sản POP");

        String sl = mEdtNguon.getText().toString();
        popOutDoorStep3.setNguonSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setNguonTT(mSwitchNguon.isChecked() ? "1" : "0");

        sl = mEdtRectifier.getText().toString();
        popOutDoorStep3.setRectifierSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setRectifierTT(mSwitchRectifier.isChecked() ? "1" : "0");

        sl = mEdtOLT.getText().toString();
        popOutDoorStep3.setOltSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setOltTT(mSwitchOLT.isChecked() ? "1" : "0");

        sl = mEdtAccu.getText().toString();
        popOutDoorStep3.setAccuSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setAccuTT(mSwitchAccu.isChecked() ? "1" : "0");

        sl = mEdtDslam.getText().toString();
        popOutDoorStep3.setDsLamSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setDsLamTT(mSwitchDsLam.isChecked() ? "1" : "0");

        sl = mEdtCardDsLam.getText().toString();
        popOutDoorStep3.setCardDSLamSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setCardDsLamTT(mSwitchCardDsLam.isChecked() ? "1" : "0");

        sl = mEdtSwitch.getText().toString();
        popOutDoorStep3.setSwitchSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setSwitchTT(mSwitch.isChecked() ? "1" : "0");

        sl = mEdtMx.getText().toString();
        popOutDoorStep3.setMxSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setMxTT(mSwitchMX.isChecked() ? "1" : "0");

        sl = mEdtModuleQuang.getText().toString();
        popOutDoorStep3.setModuleQuangSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setModuleQuangTT(mSwitchModuleQuang.isChecked() ? "1" : "0");

        sl = mEdtMayLanh.getText().toString();
        popOutDoorStep3.setMayLanhSL(TextUtils.isEmpty(sl) ? "0" : sl);
        popOutDoorStep3.setMayLanhTT(mSwitchMayLanh.isChecked() ? "1" : "0");

        popOutDoorStep3.setGhiChu(mEdtNote.getText().toString());

        // Sets the fragment's own mImageList, the list built in onCreateView and filled from saved
        // data.
        popOutDoorStep3.setArrayImage(mImageList);

        return popOutDoorStep3;
    }

    /**
     * Each switch id is paired with the count field on the same row; an id that matches no case is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_nguon:
                changeSwitch(isChecked, mEdtNguon);
                break;
            case R.id.sw_rectifier:
                changeSwitch(isChecked, mEdtRectifier);
                break;
            case R.id.sw_olt:
                changeSwitch(isChecked, mEdtOLT);
                break;
            case R.id.sw_accu:
                changeSwitch(isChecked, mEdtAccu);
                break;
            case R.id.sw_dslam:
                changeSwitch(isChecked, mEdtDslam);
                break;
            case R.id.sw_card_dslam:
                changeSwitch(isChecked, mEdtCardDsLam);
                break;
            case R.id.sw_switch:
                changeSwitch(isChecked, mEdtSwitch);
                break;
            case R.id.sw_mx:
                changeSwitch(isChecked, mEdtMx);
                break;
            case R.id.sw_module_quang:
                changeSwitch(isChecked, mEdtModuleQuang);
                break;
            case R.id.sw_may_lanh:
                changeSwitch(isChecked, mEdtMayLanh);
                break;
        }
    }

    /**
     * The order of checks sets which error the user sees first. Single fields come first, in
     * screen order, then the cross-field rules, then the note, then the photo count. The first
     * non-empty message is returned.
     */
    @Override
    public String checkField() {
        String msgError = "";

        msgError = checkInputEditText(mSwitchNguon, mEdtNguon, "Nguồn");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchRectifier, mEdtRectifier, "Rectifier");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchOLT, mEdtOLT, "OLT");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        // Accu is checked here instead of through checkInputEditText, which adds one more rule:
        // with the switch on, an empty value reports missing input and a value equal to 0, such as
        // "0" or "0.0", is rejected.
        if (mSwitchAccu.isChecked()) {
            String accu = mEdtAccu.getText().toString().trim();
            if (TextUtils.isEmpty(accu)) return getString(R.string.msg_missing_input_value, "Accu");
            if (Double.parseDouble(mEdtAccu.getText().toString()) == 0)
                return getString(R.string.msg_value_accu_invalid);
        }

        msgError = checkInputEditText(mSwitchDsLam, mEdtDslam, "DSLAM");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchCardDsLam, mEdtCardDsLam, "Card DSLAM");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitch, mEdtSwitch, "Switch");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchMX, mEdtMx, "MX");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchModuleQuang, mEdtModuleQuang, "Module Quang");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        msgError = checkInputEditText(mSwitchMayLanh, mEdtMayLanh, "Máy lạnh");
        if (!TextUtils.isEmpty(msgError)) return msgError;

        // XOR is true when exactly one switch is on, so Nguồn and Rectifier must be both on or
        // both off. Nguồn on with Rectifier off gives true ^ false = true, and the error is
        // returned.
        if (mSwitchNguon.isChecked() ^ mSwitchRectifier.isChecked())
            return getString(R.string.msg_status_invalid, "Nguồn", "Rectifier");

        // This runs whatever the Accu switch state is: any non-empty value is tested. "8" passes
        // (8 % 4 = 0) and "6" fails (6 % 4 = 2).
        String accu = mEdtAccu.getText().toString().trim();

        // Accu count must be a multiple of 4
        if (!TextUtils.isEmpty(accu) && (Double.parseDouble(accu) % 4 != 0))
            return getString(R.string.msg_value_accu_invalid);

        // DSLAM and Card DSLAM must match in the same way as Nguồn and Rectifier.
        if (mSwitchDsLam.isChecked() ^ mSwitchCardDsLam.isChecked())
            return getString(R.string.msg_status_invalid, "DSLAM", "Card DSLAM");

        // Module Quang must be on exactly when at least one of OLT, Switch or MX is on. With OLT
        // off, Switch on, MX off and Module Quang off, this is true ^ false, so the error is
        // returned. With all four off, it is false ^ false and the check passes.
        if ((mSwitchOLT.isChecked() || mSwitch.isChecked() || mSwitchMX.isChecked()) ^ mSwitchModuleQuang.isChecked()) {
            return getString(R.string.msg_status_module_quang_invalid);
        }

        msgError = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msgError)) {
            return msgError;
        }

        msgError = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(msgError)) {
            return msgError;
        }

        return "";
    }

}
