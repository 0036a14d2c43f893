/*
 * Backs one step of a checklist form with six switches, three text fields and a list of picked
 * images. onCreate configures the base fragment with image limits, a key-to-slot map, a step
 * number and a type before any view exists. onCreateView builds and binds the view only once, then
 * fills the widgets and mImageList from the PopRoomStep2 held by a CheckListPopRoomModel, if there
 * is one. getPopRoomStep2 reads the widgets back into a new PopRoomStep2. checkField runs its
 * checks in a fixed order and returns the first non-empty message, or "" when every check passes.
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
import v2.rad.inf.mobimap.model.popModel.PopRoomStep2;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep2 extends FragmentPopBase {
    /**
     * Both limits are 5. MIN_IMAGE goes to the image-count check in checkField, and MAX_IMAGE goes
     * to the base fragment in onCreate.
     */
    private static final int MIN_IMAGE = 5;
    private static final int MAX_IMAGE = 5;
    private static final int STEP_NUMBER = 2;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.sw_tuong_san_tran_nha)
    SwitchCompat mSwitchTuongSanTranNha;
    @BindView(R.id.sw_den_chieu_sang)
    SwitchCompat mSwitchDenChieuSang;
    @BindView(R.id.sw_nhiet_ke)
    SwitchCompat mSwitchNhietKe;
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
    @BindView(R.id.edt_den_chieu_sang)
    EditText mEdtDenChieuSang;
    /**
     * These are the same six switches as the single fields above, gathered into one list so that
     * checkField can pass them all to checkState.
     */
    @BindViews({R.id.sw_tuong_san_tran_nha,
            R.id.sw_den_chieu_sang,
            R.id.sw_nhiet_ke,
            R.id.sw_so_do_dien,
            R.id.sw_so_do_logic,
            R.id.sw_so_do_bo_tri_thiet_bi})
    List<SwitchCompat> mSwitchCompatList;
    private PopRoomStep2 mPopRoomStep2;
    /**
     * Filled in onCreate with five keys on slots 0 to 4, one slot for each image that MAX_IMAGE
     * allows.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);

        mMapPositionImage.put("nhietKe", 0);
        mMapPositionImage.put("tuongTran", 1);
        mMapPositionImage.put("san", 2);
        mMapPositionImage.put("tongQuanBoTriThietBi1", 3);
        mMapPositionImage.put("tongQuanBoTriThietBi2", 4);

        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept in mView, so binding, listener setup and data loading
        // all run only the first time; later calls return the same view.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);


            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            initView();

            // The list starts empty on each first build, so it holds only the images saved for
            // this step, or none.
            mImageList = new ArrayList<>();
            // Data loads only when the checklist is a room model that has a step-2 part; otherwise
            // the widgets keep their layout defaults.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
                mPopRoomStep2 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep2();
                if (mPopRoomStep2 != null) {
                    mImageList.addAll(mPopRoomStep2.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    private void initView() {
        mEdtNhietDoPop.setOnTouchListener(this);
        mEdtDenChieuSang.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title each time the fragment resumes, not just on creation.
        mListener.showTitleToolbar("I2");
    }

    /**
     * Called from onCreateView only after mPopRoomStep2 is checked for null, so the getters below
     * can rely on it.
     */
    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        Constants.setDataToSwitch(mSwitchTuongSanTranNha, mPopRoomStep2.getTuongSanTranNha());
        showTextNumber(mPopRoomStep2.getDenChieuSangSL(), mEdtDenChieuSang);
        Constants.setDataToSwitch(mSwitchDenChieuSang, mPopRoomStep2.getDenChieuSangTT());
        Constants.setDataToSwitch(mSwitchNhietKe, mPopRoomStep2.getNhietKe());
        mEdtNhietDoPop.setText(mPopRoomStep2.getNhietDoPop());
        Constants.setDataToSwitch(mSwitchSoDoDien, mPopRoomStep2.getSoDoDien());
        Constants.setDataToSwitch(mSwitchSoDoLogic, mPopRoomStep2.getSoDoLogic());
        Constants.setDataToSwitch(mSwitchSoDoBoTri, mPopRoomStep2.getSoDoBoTri());
        mEdtNote.setText(mPopRoomStep2.getGhiChu());
    }

    /**
     * Builds a new object on every call and leaves mPopRoomStep2 unchanged. Each switch becomes
     * "1" when checked and "0" otherwise, and the temperature and note are stored exactly as
     * typed.
     */
    public PopRoomStep2 getPopRoomStep2() {
        PopRoomStep2 popRoomStep2 = new PopRoomStep2();
        popRoomStep2.setTitle("Kiểm tra tổng quan bên trong");
        popRoomStep2.setTuongSanTranNha(mSwitchTuongSanTranNha.isChecked() ? 1 + "" : 0 + "");
        String denChieuSangSL = mEdtDenChieuSang.getText().toString();
        // An empty count field is stored as "0", and a typed "3" stays "3".
        popRoomStep2.setDenChieuSangSL(TextUtils.isEmpty(denChieuSangSL) ? "0" : denChieuSangSL);
        popRoomStep2.setDenChieuSangTT(mSwitchDenChieuSang.isChecked() ? 1 + "" : 0 + "");
        popRoomStep2.setNhietKe(mSwitchNhietKe.isChecked() ? 1 + "" : 0 + "");
        popRoomStep2.setNhietDoPop(mEdtNhietDoPop.getText().toString());
        popRoomStep2.setSoDoDien(mSwitchSoDoDien.isChecked() ? 1 + "" : 0 + "");
        popRoomStep2.setSoDoLogic(mSwitchSoDoLogic.isChecked() ? 1 + "" : 0 + "");
        popRoomStep2.setSoDoBoTri(mSwitchSoDoBoTri.isChecked() ? 1 + "" : 0 + "");
        popRoomStep2.setGhiChu(mEdtNote.getText().toString());
        popRoomStep2.setArrayImage(mImageList);


        return popRoomStep2;
    }

    /**
     * Returns at the first failing check, so the user sees one message at a time; an empty result
     * means the step is valid.
     */
    @Override
    public String checkField() {
        //kiểm tra đèn chiếu sáng
        String msg = checkInputEditText(mSwitchDenChieuSang, mEdtDenChieuSang, "Đèn chiếu sáng");
        if (!TextUtils.isEmpty(msg)) return msg;


        //kiểm tra nhiệt độ pop
        if (TextUtils.isEmpty(mEdtNhietDoPop.getText().toString().trim()))
            return getString(R.string.msg_input_pop_temperature);

        // The switch states are checked together with the note field, after the lighting and
        // temperature inputs.
        msg = checkState(mSwitchCompatList, mEdtNote);
        if (!TextUtils.isEmpty(msg)) return msg;
        msg = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(msg)) return msg;
        // The image count is checked last, against MIN_IMAGE.
        msg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(msg)) return msg;
        return "";
    }

}
