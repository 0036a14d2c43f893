/*
 * Drives step 3 of a POP room checklist: ten pairs of a status switch and a count field, plus a
 * note field and up to five images. onCreate configures the base fragment (image limit, image
 * key-to-slot map, step number, type "1") before any view exists. onCreateView builds the view
 * once, binds and wires the widgets, then fills them from the saved step model when the checklist
 * is a CheckListPopRoomModel holding one. getPopRoomStep3 reads the widgets back into a new model.
 * checkField validates them and returns the first error message, or "" when every check passes.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.PopRoomStep3;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

/**
 * Registers itself as the check-change listener of all ten switches, so a single onCheckedChanged
 * routes every toggle by view id.
 */
public class FragmentPopRoomStep3 extends FragmentPopBase implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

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
    SwitchCompat mSwitchMx;

    @BindView(R.id.sw_module_quang)
    SwitchCompat mSwitchModuleQuang;

    @BindView(R.id.sw_may_lanh)
    SwitchCompat mSwitchMayLanh;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    @BindView(R.id.edt_nguon)
    EditText mEdtNguon;

    @BindView(R.id.edt_rectifier)
    EditText mEdtRectifier;

    @BindView(R.id.edt_olt)
    EditText mEdtOLT;

    @BindView(R.id.edt_accu)
    EditText mEdtAccu;

    @BindView(R.id.edt_dslam)
    EditText mEdtDsLam;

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

    /**
     * Matches the five slots in mMapPositionImage; the base receives it through setMaxImage in
     * onCreate.
     */
    private static final int MAX_IMAGE = 5;
    /**
     * Lower bound on picked images, enforced only by the last check in checkField.
     */
    private static final int MIN_IMAGE = 3;
    private PopRoomStep3 mPopRoomStep3;
    private static final int STEP_NUMBER = 3;

    /**
     * Maps each image key to a slot index from 0 to 4, one slot per MAX_IMAGE position; handed to
     * the base in onCreate.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("taiSanPOP1", 0);
        mMapPositionImage.put("taiSanPOP2", 1);
        mMapPositionImage.put("taiSanPOP3", 2);
        mMapPositionImage.put("other1", 3);
        mMapPositionImage.put("other2", 4);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call and cached in mView, so later calls return the
        // same widgets with their current state and never reload the saved data over user edits.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                // ButterKnife.bind fills the @BindView fields, which initView and loadDataToView
                // dereference, so it must run before them.
                ButterKnife.bind(this, mView);
            }

            initView();

            // Starts a fresh list that getPopRoomStep3 later passes to the model, seeded with the
            // saved images so earlier picks reappear.
            mImageList = new ArrayList<>();
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
                mPopRoomStep3 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep3();
                if (mPopRoomStep3 != null) {
                    mImageList.addAll(mPopRoomStep3.getArrayImage());
                    // Called only after the null check because loadDataToView dereferences
                    // mPopRoomStep3 on every line.
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());

            // handle scroll in editText
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);

        }
        return mView;
    }

    /**
     * Passing this to setOnTouchListener compiles only because FragmentPopBase or an ancestor
     * implements View.OnTouchListener; this class declares only the check-change interface.
     */
    private void initView() {
        mEdtAccu.setOnTouchListener(this);
        mEdtNguon.setOnTouchListener(this);
        mEdtOLT.setOnTouchListener(this);
        mEdtRectifier.setOnTouchListener(this);
        mEdtDsLam.setOnTouchListener(this);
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
        mSwitchMx.setOnCheckedChangeListener(this);
        mSwitchModuleQuang.setOnCheckedChangeListener(this);
        mSwitchMayLanh.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("I3");
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        // Each pair restores the switch from the TT value and the count field from the SL value;
        // the same ten pairs appear in getPopRoomStep3 and onCheckedChanged.
        Constants.setDataToSwitch(mSwitchNguon, mPopRoomStep3.getNguonTT());
        showTextNumber(mPopRoomStep3.getNguonSL(), mEdtNguon);

        Constants.setDataToSwitch(mSwitchRectifier, mPopRoomStep3.getRectifierTT());
        showTextNumber(mPopRoomStep3.getRectifierSL(), mEdtRectifier);

        Constants.setDataToSwitch(mSwitchOLT, mPopRoomStep3.getOltTT());
        showTextNumber(mPopRoomStep3.getOltSL(), mEdtOLT);

        Constants.setDataToSwitch(mSwitchAccu, mPopRoomStep3.getAccuTT());
        showTextNumber(mPopRoomStep3.getAccuSL(), mEdtAccu);

        Constants.setDataToSwitch(mSwitchDsLam, mPopRoomStep3.getDsLamTT());
        showTextNumber(mPopRoomStep3.getDsLamSL(), mEdtDsLam);

        Constants.setDataToSwitch(mSwitchCardDsLam, mPopRoomStep3.getCardDsLamTT());
        showTextNumber(mPopRoomStep3.getCardDsLamSL(), mEdtCardDsLam);

        Constants.setDataToSwitch(mSwitch, mPopRoomStep3.getSwitchTT());
        showTextNumber(mPopRoomStep3.getSwitchSL(), mEdtSwitch);

        Constants.setDataToSwitch(mSwitchMx, mPopRoomStep3.getMxTT());
        showTextNumber(mPopRoomStep3.getMxSL(), mEdtMx);

        Constants.setDataToSwitch(mSwitchModuleQuang, mPopRoomStep3.getModuleQuangTT());
        showTextNumber(mPopRoomStep3.getModuleQuangSL(), mEdtModuleQuang);

        Constants.setDataToSwitch(mSwitchMayLanh, mPopRoomStep3.getMayLanhTT());
        showTextNumber(mPopRoomStep3.getMayLanhSL(), mEdtMayLanh);

        mEdtNote.setText(mPopRoomStep3.getGhiChu());

    }

    /**
     * Builds a new model on every call. A blank count is stored as "0", and each switch is stored
     * as "1" when checked and "0" otherwise; for example, a blank Nguon field with its switch on
     * gives SL "0" and TT "1". The note is stored as typed, and the fragment's own mImageList
     * object is attached.
     */
    public PopRoomStep3 getPopRoomStep3() {
        PopRoomStep3 popRoomStep3 = new PopRoomStep3();
        popRoomStep3.setTitle("Kiểm tra tài sản POP");

        // get value number
        String nguonSL = mEdtNguon.getText().toString();
        popRoomStep3.setNguonSL(TextUtils.isEmpty(nguonSL) ? "0" : nguonSL);
        popRoomStep3.setNguonTT(mSwitchNguon.isChecked() ? "1" : "0");

        String rectifierSL = mEdtRectifier.getText().toString();
        popRoomStep3.setRectifierSL(TextUtils.isEmpty(rectifierSL) ? "0" : rectifierSL);
        popRoomStep3.setRectifierTT(mSwitchRectifier.isChecked() ? "1" : "0");

        String oltSL = mEdtOLT.getText().toString();
        popRoomStep3.setOltSL(TextUtils.isEmpty(oltSL) ? "0" : oltSL);
        popRoomStep3.setOltTT(mSwitchOLT.isChecked() ? "1" : "0");

        String accuSL = mEdtAccu.getText().toString();
        popRoomStep3.setAccuSL(TextUtils.isEmpty(accuSL) ? "0" : accuSL);
        popRoomStep3.setAccuTT(mSwitchAccu.isChecked() ? "1" : "0");

        String dslamSL = mEdtDsLam.getText().toString();
        popRoomStep3.setDsLamSL(TextUtils.isEmpty(dslamSL) ? "0" : dslamSL);
        popRoomStep3.setDsLamTT(mSwitchDsLam.isChecked() ? "1" : "0");

        String carSL = mEdtCardDsLam.getText().toString();
        popRoomStep3.setCardDsLamSL(TextUtils.isEmpty(carSL) ? "0" : carSL);
        popRoomStep3.setCardDsLamTT(mSwitchCardDsLam.isChecked() ? "1" : "0");

        String switchSL = mEdtSwitch.getText().toString();
        popRoomStep3.setSwitchSL(TextUtils.isEmpty(switchSL) ? "0" : switchSL);
        popRoomStep3.setSwitchTT(mSwitch.isChecked() ? "1" : "0");

        String mxSL = mEdtMx.getText().toString();
        popRoomStep3.setMxSL(TextUtils.isEmpty(mxSL) ? "0" : mxSL);
        popRoomStep3.setMxTT(mSwitchMx.isChecked() ? "1" : "0");

        String moduleSL = mEdtModuleQuang.getText().toString();
        popRoomStep3.setModuleQuangSL(TextUtils.isEmpty(moduleSL) ? "0" : moduleSL);
        popRoomStep3.setModuleQuangTT(mSwitchModuleQuang.isChecked() ? "1" : "0");

        String mayLanhSL = mEdtMayLanh.getText().toString();
        popRoomStep3.setMayLanhSL(TextUtils.isEmpty(mayLanhSL) ? "0" : mayLanhSL);
        popRoomStep3.setMayLanhTT(mSwitchMayLanh.isChecked() ? "1" : "0");

        popRoomStep3.setGhiChu(mEdtNote.getText().toString());

        popRoomStep3.setArrayImage(mImageList);
        return popRoomStep3;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not listed are ignored; each listed switch passes its new state and its paired count
        // field to changeSwitch.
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
                changeSwitch(isChecked, mEdtDsLam);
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
     * Runs checks in a fixed order and returns the first non-empty message: per-field inputs, then
     * the cross-switch rules, the Accu multiple, the note, and finally the image count.
     */
    @Override
    public String checkField() {
        // check field nguon
        String message = checkInputEditText(mSwitchNguon, mEdtNguon, "Nguồn");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field rectifier
        message = checkInputEditText(mSwitchRectifier, mEdtRectifier, "Rectifier");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field olt
        message = checkInputEditText(mSwitchOLT, mEdtOLT, "OLT");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // Accu is checked inline instead of through checkInputEditText. When its switch is on, a
        // blank field gives the missing-value message, and a value that parses to zero, such as
        // "0" or "0.0", gives the Accu invalid message.
        if (mSwitchAccu.isChecked()) {
            if (TextUtils.isEmpty(mEdtAccu.getText().toString().trim())) {
                return getString(R.string.msg_missing_input_value, "Accu");
            }
            if (Double.parseDouble(mEdtAccu.getText().toString()) == 0) {
                return getString(R.string.msg_value_accu_invalid);
            }
        }

        // check field dslam
        message = checkInputEditText(mSwitchDsLam, mEdtDsLam, "DSLAM");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field card dslam
        message = checkInputEditText(mSwitchCardDsLam, mEdtCardDsLam, "Card DSLAM");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field switch
        message = checkInputEditText(mSwitch, mEdtSwitch, "Switch");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field mx
        message = checkInputEditText(mSwitchMx, mEdtMx, "MX");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field module quang
        message = checkInputEditText(mSwitchModuleQuang, mEdtModuleQuang, "Module Quang");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check field máy lạnh
        message = checkInputEditText(mSwitchMayLanh, mEdtMayLanh, "Máy lạnh");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check nguồn
        if (mSwitchNguon.isChecked() ^ mSwitchRectifier.isChecked()) {
            return getString(R.string.msg_status_invalid, "Nguồn", "Rectifier");
        }

        // check accu
        String strAccu = mEdtAccu.getText().toString().trim();
        if (!TextUtils.isEmpty(strAccu) && Double.parseDouble(strAccu) % 4 != 0) {
            return getString(R.string.msg_value_accu_invalid);
        }

        // check dslam
        if (mSwitchDsLam.isChecked() ^ mSwitchCardDsLam.isChecked()) {
            return getString(R.string.msg_status_invalid, "DSLAM", "Card DSLAM");
        }

        // check module quang
        boolean b = false;
        // b is true when at least one of OLT, Switch or MX is on. The XOR below then requires
        // Module Quang to be on exactly in that case: OLT on with Module Quang off fails, and so
        // does Module Quang on with all three off.
        if (mSwitchOLT.isChecked() || mSwitch.isChecked() || mSwitchMx.isChecked()) {
            b = true;
        }
        if (mSwitchModuleQuang.isChecked() ^ b) {
            return getString(R.string.msg_status_module_quang_invalid);
        }

        // check note
        message = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // check number image select invalid
        message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        return "";
    }
}
