/*
 * Drives the second step of a POP building checklist: ten equipment rows, each an on/off switch
 * paired with a count field, plus a note and up to five photos. onCreate configures the shared
 * base before any view exists. onCreateView binds the views once, wires listeners through initView
 * and fills the rows from a saved step 2 when present. Each switch change goes through
 * onCheckedChanged to changeSwitch together with its paired count field. checkField enforces the
 * per-row input rules and the consistency rules between rows before getPopBuildingStep2 packs the
 * widgets into a PopBuildingStep2 with "1"/"0" states and text counts.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep2;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

/**
 * Implements the check-change listener itself so a single callback serves all ten switches.
 */
public class FragmentPopBuildingStep2 extends FragmentPopBase implements CompoundButton.OnCheckedChangeListener {

    private static final int STEP_NUMBER = 2;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.sw_accu)
    SwitchCompat mSwitchAccu;
    @BindView(R.id.sw_nguon)
    SwitchCompat mSwitchNguon;
    @BindView(R.id.sw_olt)
    SwitchCompat mSwitchOLT;
    @BindView(R.id.sw_rectifier)
    SwitchCompat mSwitchRectifier;
    @BindView(R.id.sw_dslam)
    SwitchCompat mSwitchDsLam;
    @BindView(R.id.sw_card_dslam)
    SwitchCompat mSwitchCardDsLam;
    @BindView(R.id.sw_switch)
    SwitchCompat mSwitch;
    @BindView(R.id.sw_module_quang)
    SwitchCompat mSwitchModuleQuang;
    @BindView(R.id.sw_mx)
    SwitchCompat mSwitchMx;
    @BindView(R.id.sw_may_lanh)
    SwitchCompat mSwitchMayLanh;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.edt_accu)
    EditText mEdtAccu;
    @BindView(R.id.edt_card_dslam)
    EditText mEdtCardDsLam;
    @BindView(R.id.edt_dslam)
    EditText mEdtDsLam;
    @BindView(R.id.edt_mx)
    EditText mEdtMx;
    @BindView(R.id.edt_module_quang)
    EditText mEdtModuleQuang;
    @BindView(R.id.edt_nguon)
    EditText mEdtNguon;
    @BindView(R.id.edt_olt)
    EditText mEdtOLT;
    @BindView(R.id.edt_rectifier)
    EditText mEdtRectifier;
    @BindView(R.id.edt_switch)
    EditText mEdtSwitch;
    @BindView(R.id.edt_may_lanh)
    EditText mEdtMayLanh;

    private PopBuildingStep2 mPopBuildingStep2;
    /**
     * Maps each photo key to a slot from 0 to 4, one per image allowed by MAX_IMAGE.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    private static final int MAX_IMAGE = 5;
    /**
     * Threshold for the image-count check at the end of checkField, below the MAX_IMAGE of five.
     */
    private static final int MIN_IMAGE = 3;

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
        setTypePop("3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs once per fragment instance; later calls return the cached view without rebinding,
        // re-registering listeners or reloading data.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);

            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            // Must follow ButterKnife.bind because initView uses the bound fields. It also runs
            // before saved data is loaded, so the switch listeners are already registered when
            // saved states are applied.
            initView();

            // Starts empty and is filled only from a saved step 2.
            mImageList = new ArrayList<>();

            // Saved data is loaded only for a building checklist that already holds a step 2;
            // otherwise every row keeps its layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopBuildingModel) {
                mPopBuildingStep2 = ((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep2();
                if (mPopBuildingStep2 != null) {
                    mImageList.addAll(mPopBuildingStep2.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }

        return mView;
    }

    /**
     * Gives every count field the fragment as its touch listener and every switch the fragment as
     * its check-change listener, which feeds onCheckedChanged.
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
        // Runs on every resume, so the step title is set again whenever the fragment comes back to
        // the front.
        mListener.showTitleToolbar("B2");
    }

    /**
     * Each row restores its switch from the TT getter through Constants.setDataToSwitch and its
     * count from the SL getter through showTextNumber. This relies on mPopBuildingStep2 being
     * non-null, which onCreateView checks first.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        Constants.setDataToSwitch(mSwitchNguon, mPopBuildingStep2.getNguonTT());
        showTextNumber(mPopBuildingStep2.getNguonSL(), mEdtNguon);

        Constants.setDataToSwitch(mSwitchRectifier, mPopBuildingStep2.getRectifierTT());
        showTextNumber(mPopBuildingStep2.getRectifierSL(), mEdtRectifier);

        Constants.setDataToSwitch(mSwitchOLT, mPopBuildingStep2.getOltTT());
        showTextNumber(mPopBuildingStep2.getOltSL(), mEdtOLT);

        Constants.setDataToSwitch(mSwitchAccu, mPopBuildingStep2.getAccuTT());
        showTextNumber(mPopBuildingStep2.getAccuSL(), mEdtAccu);

        Constants.setDataToSwitch(mSwitchDsLam, mPopBuildingStep2.getDsLamTT());
        showTextNumber(mPopBuildingStep2.getDsLamSL(), mEdtDsLam);

        Constants.setDataToSwitch(mSwitchCardDsLam, mPopBuildingStep2.getCardDsLamTT());
        showTextNumber(mPopBuildingStep2.getCardDsLamSL(), mEdtCardDsLam);

        Constants.setDataToSwitch(mSwitch, mPopBuildingStep2.getSwitchTT());
        showTextNumber(mPopBuildingStep2.getSwitchSL(), mEdtSwitch);

        Constants.setDataToSwitch(mSwitchMx, mPopBuildingStep2.getMxTT());
        showTextNumber(mPopBuildingStep2.getMxSL(), mEdtMx);

        Constants.setDataToSwitch(mSwitchModuleQuang, mPopBuildingStep2.getModuleQuangTT());
        showTextNumber(mPopBuildingStep2.getModuleQuangSL(), mEdtModuleQuang);

        Constants.setDataToSwitch(mSwitchMayLanh, mPopBuildingStep2.getMayLanhTT());
        showTextNumber(mPopBuildingStep2.getMayLanhSL(), mEdtMayLanh);

        mEdtNote.setText(mPopBuildingStep2.getGhiChu());
    }

    /**
     * Builds a fresh object from the widgets on each call. For every row an empty count is stored
     * as "0" and any other text is kept as typed; for example, an empty OLT field gives an OltSL
     * of "0" while "12" stays "12". Each switch becomes "1" when on and "0" when off.
     */
    public PopBuildingStep2 getPopBuildingStep2() {
        PopBuildingStep2 popBuildingStep2 = new PopBuildingStep2();
        popBuildingStep2.setTitle("Kiểm tra tài sản POP");

        String numberNguon = mEdtNguon.getText().toString();
        popBuildingStep2.setNguonSL(TextUtils.isEmpty(numberNguon) ? "0" : numberNguon);
        popBuildingStep2.setNguonTT(mSwitchNguon.isChecked() ? "1" : "0");

        String numberRectifier = mEdtRectifier.getText().toString();
        popBuildingStep2.setRectifierSL(TextUtils.isEmpty(numberRectifier) ? "0" : numberRectifier);
        popBuildingStep2.setRectifierTT(mSwitchRectifier.isChecked() ? "1" : "0");

        String numberOLT = mEdtOLT.getText().toString();
        popBuildingStep2.setOltSL(TextUtils.isEmpty(numberOLT) ? "0" : numberOLT);
        popBuildingStep2.setOltTT(mSwitchOLT.isChecked() ? "1" : "0");

        String numberAccu = mEdtAccu.getText().toString();
        popBuildingStep2.setAccuSL(TextUtils.isEmpty(numberAccu) ? "0" : numberAccu);
        popBuildingStep2.setAccuTT(mSwitchAccu.isChecked() ? "1" : "0");

        String numberDsLam = mEdtDsLam.getText().toString();
        popBuildingStep2.setDsLamSL(TextUtils.isEmpty(numberDsLam) ? "0" : numberDsLam);
        popBuildingStep2.setDsLamTT(mSwitchDsLam.isChecked() ? "1" : "0");

        String numberCardDsLam = mEdtCardDsLam.getText().toString();
        popBuildingStep2.setCardDsLamSL(TextUtils.isEmpty(numberCardDsLam) ? "0" : numberCardDsLam);
        popBuildingStep2.setCardDsLamTT(mSwitchCardDsLam.isChecked() ? "1" : "0");

        String numberSwitch = mEdtSwitch.getText().toString();
        popBuildingStep2.setSwitchSL(TextUtils.isEmpty(numberSwitch) ? "0" : numberSwitch);
        popBuildingStep2.setSwitchTT(mSwitch.isChecked() ? "1" : "0");

        String numberMx = mEdtMx.getText().toString();
        popBuildingStep2.setMxSL(TextUtils.isEmpty(numberMx) ? "0" : numberMx);
        popBuildingStep2.setMxTT(mSwitchMx.isChecked() ? "1" : "0");

        String numberModuleQuang = mEdtModuleQuang.getText().toString();
        popBuildingStep2.setModuleQuangSL(TextUtils.isEmpty(numberModuleQuang) ? "0" : numberModuleQuang);
        popBuildingStep2.setModuleQuangTT(mSwitchModuleQuang.isChecked() ? "1" : "0");

        String numberMayLanh = mEdtMayLanh.getText().toString();
        popBuildingStep2.setMayLanhSL(TextUtils.isEmpty(numberMayLanh) ? "0" : numberMayLanh);
        popBuildingStep2.setMayLanhTT(mSwitchMayLanh.isChecked() ? "1" : "0");

        popBuildingStep2.setGhiChu(mEdtNote.getText().toString());
        // Passes the fragment's own image list rather than the one from the saved step.
        popBuildingStep2.setArrayImage(mImageList);
        return popBuildingStep2;
    }

    /**
     * Picks the paired count field by the switch's view id; an id not listed matches no case and
     * nothing happens.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.sw_nguon:
                changeSwitch(isChecked, mEdtNguon);
                break;
            case R.id.sw_accu:
                changeSwitch(isChecked, mEdtAccu);
                break;
            case R.id.sw_rectifier:
                changeSwitch(isChecked, mEdtRectifier);
                break;
            case R.id.sw_olt:
                changeSwitch(isChecked, mEdtOLT);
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
     * Returns the first failure found, or an empty string when every rule passes. Per-row checks
     * run first in row order, then the rules between rows, then the note and photo checks.
     */
    @Override
    public String checkField() {
        String errNumberNguon = checkInputEditText(mSwitchNguon, mEdtNguon, "Nguồn");
        if (!TextUtils.isEmpty(errNumberNguon)) {
            return errNumberNguon;
        }

        String errNumberRectifier = checkInputEditText(mSwitchRectifier, mEdtRectifier, "Rectifier");
        if (!TextUtils.isEmpty(errNumberRectifier)) {
            return errNumberRectifier;
        }

        String errNumberOLT = checkInputEditText(mSwitchOLT, mEdtOLT, "OLT");
        if (!TextUtils.isEmpty(errNumberOLT)) {
            return errNumberOLT;
        }

        // Accu is checked inline instead of through checkInputEditText: when its switch is on, the
        // count must be non-blank and must not parse to zero.
        if (mSwitchAccu.isChecked()) {
            String errNumberAccu = mEdtAccu.getText().toString().trim();
            if (TextUtils.isEmpty(errNumberAccu)) {
                return getString(R.string.msg_missing_input_value, "Accu");
            }
            // For example, "0" and "0.0" both parse to 0 and give the invalid-accu message.
            if (Double.parseDouble(mEdtAccu.getText().toString()) == 0) {
                return getString(R.string.msg_value_accu_invalid);
            }
        }


        String errNumberDsLam = checkInputEditText(mSwitchDsLam, mEdtDsLam, "DSLAM");
        if (!TextUtils.isEmpty(errNumberDsLam)) {
            return errNumberDsLam;
        }

        String errNumberCardDsLam = checkInputEditText(mSwitchCardDsLam, mEdtCardDsLam, "Card DSLAM");
        if (!TextUtils.isEmpty(errNumberCardDsLam)) {
            return errNumberCardDsLam;
        }

        String errNumberSwitch = checkInputEditText(mSwitch, mEdtSwitch, "Switch");
        if (!TextUtils.isEmpty(errNumberSwitch)) {
            return errNumberSwitch;
        }

        String errNumberMX = checkInputEditText(mSwitchMx, mEdtMx, "MX");
        if (!TextUtils.isEmpty(errNumberMX)) {
            return errNumberMX;
        }

        String errNumberModule = checkInputEditText(mSwitchModuleQuang, mEdtModuleQuang, "Module Quang");
        if (!TextUtils.isEmpty(errNumberModule)) {
            return errNumberModule;
        }

        String errNumberMayLanh = checkInputEditText(mSwitchMayLanh, mEdtMayLanh, "Máy lạnh");
        if (!TextUtils.isEmpty(errNumberMayLanh)) {
            return errNumberMayLanh;
        }

        // XOR is true when exactly one of the two is on, so Nguồn and Rectifier must be both on or
        // both off. For example, Nguồn on and Rectifier off gives true ^ false = true and an
        // error.
        boolean isValidateNguonRectifier = mSwitchNguon.isChecked() ^ mSwitchRectifier.isChecked();
        if (isValidateNguonRectifier) {
            return getString(R.string.msg_status_invalid, "Nguồn", "Rectifier");
        }

        // Applies whenever the accu field has text, even with its switch off: the count must be a
        // multiple of 4. For example, 8 % 4 = 0 passes while 6 % 4 = 2 fails.
        String numberAccu = mEdtAccu.getText().toString().trim();
        if (!TextUtils.isEmpty(numberAccu)) {
            if ((Double.parseDouble(numberAccu) % 4) != 0) {
                return getString(R.string.msg_value_accu_invalid);
            }
        }

        // Same both-or-neither rule, applied to DSLAM and its card.
        boolean isValidateDsLamDsLamCard = mSwitchDsLam.isChecked() ^ mSwitchCardDsLam.isChecked();
        if (isValidateDsLamDsLamCard) {
            return getString(R.string.msg_status_invalid, "DSLAM", "Card DSLAM");
        }

        // Module Quang must be on exactly when at least one of OLT, Switch or MX is on. For
        // example, only MX on with Module Quang off gives false ^ true = true and an error, while
        // all four off passes.
        boolean oltIsChecked = mSwitchOLT.isChecked() || mSwitch.isChecked() || mSwitchMx.isChecked();
        boolean isValidateModuleQuang = mSwitchModuleQuang.isChecked() ^ oltIsChecked;
        if (isValidateModuleQuang) {
            return getString(R.string.msg_status_module_quang_invalid);
        }

        String errNote = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(errNote)) {
            return errNote;
        }

        // Runs last, so a photo-count message appears only after every field rule has passed.
        String errImage = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(errImage)) {
            return errImage;
        }

        return "";
    }
}
