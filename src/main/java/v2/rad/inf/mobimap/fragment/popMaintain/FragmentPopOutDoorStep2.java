/*
 * Shows the second outdoor checklist step and converts between its widgets and a PopOutDoorStep2.
 * The widgets are six on/off switches, a light-count field, a temperature field, a note and two
 * photos. It follows the same flow as step 1: onCreate sets the base photo limit, slot map, step
 * number and type "2", and onCreateView inflates, binds and fills the widgets from saved step data
 * once. getPopOutDoorStep2 reads the widgets back, and checkField validates them in a fixed order,
 * returning the first message or an empty string.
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
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep2;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopOutDoorStep2 extends FragmentPopBase {
    private static final int STEP_NUMBER = 2;
    /**
     * Both bounds are 2, so the image-count check in checkField gets the same number that the base
     * uses as its cap.
     */
    private static final int MIN_IMAGE = 2;
    private static final int MAX_IMAGE = 2;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    /**
     * The six switches handed together to checkState; the temperature and light-count fields are
     * not part of this group.
     */
    @BindViews({R.id.sw_canh_bao_mo_cua_tren_nguon, R.id.sw_den_chieu_sang,
            R.id.sw_nhiet_ke, R.id.sw_so_do_dien, R.id.sw_so_do_logic,
            R.id.sw_so_do_bo_tri_thiet_bi})
    List<SwitchCompat> mSwitchCompatList;
    @BindView(R.id.sw_canh_bao_mo_cua_tren_nguon)
    SwitchCompat mSwitchCanhBaoMoCuaTrenNguon;
    @BindView(R.id.sw_den_chieu_sang)
    SwitchCompat mSwitchDenChieuSang;
    @BindView(R.id.sw_nhiet_ke)
    SwitchCompat mSwitchNhietKe;
    @BindView(R.id.sw_so_do_dien)
    SwitchCompat mSwitchSoDoDien;
    @BindView(R.id.sw_so_do_logic)
    SwitchCompat mSwitchSoDoLogic;
    @BindView(R.id.sw_so_do_bo_tri_thiet_bi)
    SwitchCompat mSwitchSoDoBoTriThietBi;
    @BindView(R.id.nhiet_do_pop)
    EditText mEdtNhietDoPop;
    @BindView(R.id.ghi_chu)
    EditText mEdtNote;
    @BindView(R.id.edt_den_chieu_sang)
    EditText mEdtDenChieuSang;

    private PopOutDoorStep2 mPopOutDoorStep2;

    /**
     * Two photo slots at indexes 0 and 1, matching MAX_IMAGE.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("denChieuSang", 0);
        mMapPositionImage.put("nhietDoPop", 1);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds and fills the view; later calls return the cached view with
        // its current contents.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            initView();

            mImageList = new ArrayList<>();
            // Saved values are loaded only when the checklist is the outdoor model and already
            // holds step 2; otherwise the image list stays empty.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                CheckListPopOutDoorModel checkListPopOutDoorModel = (CheckListPopOutDoorModel) mChecklistPop;
                mPopOutDoorStep2 = checkListPopOutDoorModel.getPopOutDoorStep2();

                if (mPopOutDoorStep2 != null) {
                    mImageList.addAll(mPopOutDoorStep2.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        // The fragment itself receives touch events on both input fields.
        mEdtNhietDoPop.setOnTouchListener(this);
        mEdtDenChieuSang.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar shows "O2" each time this step returns to view.
        mListener.showTitleToolbar("O2");
    }

    /**
     * Expects mPopOutDoorStep2 to be non-null; onCreateView calls this only after that check.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();

        Constants.setDataToSwitch(mSwitchCanhBaoMoCuaTrenNguon, mPopOutDoorStep2.getCanhBaoMoCuaTrenNguon());
        showTextNumber(mPopOutDoorStep2.getDenChieuSangSL(), mEdtDenChieuSang);
        Constants.setDataToSwitch(mSwitchDenChieuSang, mPopOutDoorStep2.getDenChieuSangTT());
        Constants.setDataToSwitch(mSwitchNhietKe, mPopOutDoorStep2.getNhietKe());
        // The temperature is put in as stored text, while the light count goes through
        // showTextNumber.
        mEdtNhietDoPop.setText(mPopOutDoorStep2.getNhietDoPop());
        Constants.setDataToSwitch(mSwitchSoDoDien, mPopOutDoorStep2.getSoDoDien());
        Constants.setDataToSwitch(mSwitchSoDoLogic, mPopOutDoorStep2.getSoDoLogic());
        Constants.setDataToSwitch(mSwitchSoDoBoTriThietBi, mPopOutDoorStep2.getSoDoBoTriThietBi());

        mEdtNote.setText(mPopOutDoorStep2.getGhiChu());
    }

    /**
     * Builds a new model on each call from the current widgets; a checked switch becomes "1" and
     * an unchecked one "0".
     */
    public PopOutDoorStep2 getPopOutDoorStep2() {
        PopOutDoorStep2 popOutDoorStep2 = new PopOutDoorStep2();

        String title = "Kiểm tra tổng quan bên trong";
        String canhBaoMoCuaTrenNguon = mSwitchCanhBaoMoCuaTrenNguon.isChecked() ? "1" : "0";
        String denChieuSangSL = mEdtDenChieuSang.getText().toString();
        // A blank light count is saved as "0"; any other text is kept unchanged.
        denChieuSangSL = TextUtils.isEmpty(denChieuSangSL) ? "0" : denChieuSangSL;
        String denChieuSangTT = mSwitchDenChieuSang.isChecked() ? "1" : "0";
        String nhietKe = mSwitchNhietKe.isChecked() ? "1" : "0";
        // The temperature is saved as typed, with no "0" default and no trimming; a blank value is
        // caught by checkField instead.
        String nhietDoPop = mEdtNhietDoPop.getText().toString();
        String soDoDien = mSwitchSoDoDien.isChecked() ? "1" : "0";
        String soDoLogic = mSwitchSoDoLogic.isChecked() ? "1" : "0";
        String soDoBoTriThietBi = mSwitchSoDoBoTriThietBi.isChecked() ? "1" : "0";
        String ghiChu = mEdtNote.getText().toString();

        popOutDoorStep2.setTitle(title);
        popOutDoorStep2.setCanhBaoMoCuaTrenNguon(canhBaoMoCuaTrenNguon);
        popOutDoorStep2.setDenChieuSangSL(denChieuSangSL);
        popOutDoorStep2.setDenChieuSangTT(denChieuSangTT);
        popOutDoorStep2.setNhietKe(nhietKe);
        popOutDoorStep2.setNhietDoPop(nhietDoPop);
        popOutDoorStep2.setSoDoDien(soDoDien);
        popOutDoorStep2.setSoDoLogic(soDoLogic);
        popOutDoorStep2.setSoDoBoTriThietBi(soDoBoTriThietBi);
        popOutDoorStep2.setGhiChu(ghiChu);
        popOutDoorStep2.setArrayImage(mImageList);

        return popOutDoorStep2;
    }

    /**
     * Returns at the first non-empty message, so only one error is reported at a time. The order
     * is: light field against its switch, temperature present, all six switches with the note,
     * note text, and photo count against MIN_IMAGE (2).
     */
    @Override
    public String checkField() {
        String msg = checkInputEditText(mSwitchDenChieuSang, mEdtDenChieuSang, "Đèn chiếu sáng");
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        // Trimming first means a field holding only spaces counts as empty and returns the
        // temperature prompt.
        if (TextUtils.isEmpty(mEdtNhietDoPop.getText().toString().trim())) {
            return getString(R.string.msg_input_pop_temperature);
        }

        msg = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        msg = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        msg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        return "";
    }
}
