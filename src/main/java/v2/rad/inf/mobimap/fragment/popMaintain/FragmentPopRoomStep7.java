/*
 * Seventh step of the pop-room maintenance checklist: seven pass/fail switches, a note, and
 * photos, at least five and at most six. onCreate gives the base fragment the photo cap, the six
 * slot keys, the step number and the pop type. The first onCreateView binds the views and, when
 * the shared checklist is a room model holding step 7 data, copies its photos and switch states
 * into the view. getPopRoomStep7 rebuilds a model from the current view state, and checkField
 * returns the first validation message, or an empty string when the step passes.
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
import v2.rad.inf.mobimap.model.popModel.PopRoomStep7;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep7 extends FragmentPopBase {
  private static final int STEP_NUMBER = 7;
  /**
   * MAX_IMAGE 6 matches the six keys in mMapPositionImage. MIN_IMAGE 5 is the photo count
   * checkField demands.
   */
  private static final int MAX_IMAGE = 6, MIN_IMAGE = 5;
  private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

  @BindView(R.id.layout_parent)
  LinearLayout mLayoutParent;

  @BindView(R.id.sw_cb_ac)
  SwitchCompat mSwitchCbAc;

  @BindView(R.id.sw_cb_dc)
  SwitchCompat mSwitchCbDc;

  @BindView(R.id.sw_o_cam_cong_tac)
  SwitchCompat mSwitchOCamCongTac;

  @BindView(R.id.sw_nhan_cb_ac_cb_dc)
  SwitchCompat mSwitchNhanCbAcCbDc;

  @BindView(R.id.sw_bang_dong_tiep_dia)
  SwitchCompat mSwitchBanDongTiepDia;

  @BindView(R.id.sw_coc_tiep_dia)
  SwitchCompat mSwitchCocTiepDia;

  @BindView(R.id.ghi_chu)
  EditText mEdtNote;

  /**
   * Declared after mEdtNote, but still the seventh entry of mSwitchCompatList, so checkState
   * covers it along with the other switches.
   */
  @BindView(R.id.sw_check_electrical_leakage)
  SwitchCompat mSwitchElectricalLeakage;

  /**
   * This order is the order in which checkState receives the switches, with
   * sw_check_electrical_leakage last.
   */
  @BindViews({R.id.sw_cb_ac, R.id.sw_cb_dc, R.id.sw_o_cam_cong_tac, R.id.sw_nhan_cb_ac_cb_dc, R.id.sw_bang_dong_tiep_dia, R.id.sw_coc_tiep_dia, R.id.sw_check_electrical_leakage})
  List<SwitchCompat> mSwitchCompatList;

  private PopRoomStep7 mPopRoomStep7;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setMaxImage(MAX_IMAGE);
    // Slot indices do not follow switch order: oCamCongTac is slot 1 and cbDc is slot 2, while
    // other1 takes the last slot, 5.
    mMapPositionImage.put("cbAc", 0);
    mMapPositionImage.put("oCamCongTac", 1);
    mMapPositionImage.put("cbDc", 2);
    mMapPositionImage.put("banDongTiepDia", 3);
    mMapPositionImage.put("kiemTraRoRiDien", 4);
    mMapPositionImage.put("other1", 5);
    setMapPositionImage(mMapPositionImage);

    setStepNumber(STEP_NUMBER);
    setTypePop("1");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Later calls return the cached view, so bindings and edits survive; binding and loading run
    // once.
    if (null == mView) {
      mView = super.onCreateView(inflater, container, savedInstanceState);

      if (null != mView) {
        ButterKnife.bind(this, mView);
      }

      mImageList = new ArrayList<>();

      // Any checklist that is not a CheckListPopRoomModel leaves the switches at their defaults
      // and the image list empty.
      if (null != mChecklistPop && mChecklistPop instanceof CheckListPopRoomModel) {
        mPopRoomStep7 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep7();

        if (null != mPopRoomStep7) {
          mImageList.addAll(mPopRoomStep7.getArrayImage());
          loadDataToView();
        }
      }

      hidePopup(mLayoutParent, getActivity());
      handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
    }
    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sets the toolbar title to I7 on every resume, so it is restored when the user comes back to
    // this step.
    mListener.showTitleToolbar("I7");
  }

  @Override
  protected void loadDataToView() {
    super.loadDataToView();

    // set data to switch
    Constants.setDataToSwitch(mSwitchCbAc, mPopRoomStep7.getCbAc());
    Constants.setDataToSwitch(mSwitchCbDc, mPopRoomStep7.getCbDc());
    // The model accessor is named getOCamDienCongTacDien while the switch is mSwitchOCamCongTac.
    // This pairing must match the setter used in getPopRoomStep7.
    Constants.setDataToSwitch(mSwitchOCamCongTac, mPopRoomStep7.getOCamDienCongTacDien());
    Constants.setDataToSwitch(mSwitchNhanCbAcCbDc, mPopRoomStep7.getNhanCbAcCbDc());
    Constants.setDataToSwitch(mSwitchBanDongTiepDia, mPopRoomStep7.getBanDongTiepDia());
    Constants.setDataToSwitch(mSwitchCocTiepDia, mPopRoomStep7.getCocTiepDia());
    Constants.setDataToSwitch(mSwitchElectricalLeakage, mPopRoomStep7.getCheckElectricalLeakage());
    mEdtNote.setText(mPopRoomStep7.getGhiChu());
  }

  public PopRoomStep7 getPopRoomStep7() {
    PopRoomStep7 popRoomStep7 = new PopRoomStep7();
    popRoomStep7.setTitle("Kiểm tra hệ thống điện, tiếp đất");
    // Checked switches become "1" and unchecked ones "0". For example, a checked mSwitchCbAc saves
    // cbAc as "1".
    popRoomStep7.setCbAc("" + (mSwitchCbAc.isChecked() ? 1 : 0));
    popRoomStep7.setCbDc("" + (mSwitchCbDc.isChecked() ? 1 : 0));
    popRoomStep7.setOCamDienCongTacDien("" + (mSwitchOCamCongTac.isChecked() ? 1 : 0));
    popRoomStep7.setNhanCbAcCbDc("" + (mSwitchNhanCbAcCbDc.isChecked() ? 1 : 0));
    popRoomStep7.setBanDongTiepDia("" + (mSwitchBanDongTiepDia.isChecked() ? 1 : 0));
    popRoomStep7.setCocTiepDia("" + (mSwitchCocTiepDia.isChecked() ? 1 : 0));
    // The leakage switch uses the same "1"/"0" string encoding as the switches above.
    popRoomStep7.setCheckElectricalLeakage("" + (mSwitchElectricalLeakage.isChecked() ? 1 : 0));
    popRoomStep7.setGhiChu(mEdtNote.getText().toString());
    popRoomStep7.setArrayImage(mImageList);

    return popRoomStep7;
  }

  @Override
  public String checkField() {
    // kiểm tra bắt buộc chọn state và note khi có lỗi trong switch
    String message = checkState(mSwitchCompatList, mEdtNote);
    // Stops at the first failing check, so a switch/note error is reported before any note input
    // or photo count problem.
    if (!TextUtils.isEmpty(message)) {
      return message;
    }

    // kiểm tra cho phép input ghi chú.
    message = checkNoteInput(mEdtNote.getText().toString());
    if (!TextUtils.isEmpty(message)) {
      return message;
    }

    // Requires MIN_IMAGE, five, photos, one fewer than the six slots allowed.
    message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
    if (!TextUtils.isEmpty(message)){
      return message;
    }

    // An empty string means every check passed.
    return "";
  }
}
