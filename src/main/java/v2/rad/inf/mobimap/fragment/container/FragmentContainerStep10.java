/*
 * Shows and checks step 10 of a container checklist: a form with four number fields, twelve
 * switches, a note and up to five labelled images. When the fragment's arguments carry a
 * ContainerStep10 under "CheckListData", updateDataStep copies it into the widgets. validateFields
 * reports the first problem it finds as a message, or returns an empty string when the form
 * passes. getContainerStep10 reads the widgets back into a new model. State shared with the
 * inherited FragmentContainerBase, such as mView, mImageList and mListener, links these steps.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep10;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep10 extends FragmentContainerBase {
  /**
   * Image labels that onCreate maps to slots 0 to 4; MAX_IMAGE equals their count, so every slot
   * has a label.
   */
  private static final String LABEL_IMAGE_1 = "imgTongTheRack";
  private static final String LABEL_IMAGE_2 = "imgTongTheODF";
  private static final String LABEL_IMAGE_3 = "imgNepLuuDayNhay";
  private static final String LABEL_IMAGE_4 = "imgCapTrenThang";
  private static final String LABEL_IMAGE_5 = "imgKhac";
  private static final int STEP_NUMBER = 10;
  private static final int MAX_IMAGE = 5;
  /**
   * Passed to Common.isNumberImagePickInvalid as the image threshold in validateFields; it is one
   * below MAX_IMAGE.
   */
  private static final int MIN_IMAGE = 4;
  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;
  @BindView(R.id.edt_num_of_rack_cabinets)
  EditText mEdtNumOfRackCabinets;
  @BindView(R.id.sw_grounded_rackets)
  SwitchCompat mSwGroundedRackets;
  @BindView(R.id.sw_grounded_cable)
  SwitchCompat mSwGroundedCable;
  @BindView(R.id.sw_bar_grounded)
  SwitchCompat mSwBarGrounded;
  @BindView(R.id.edt_r_spread)
  EditText mEdtRSpread;
  @BindView(R.id.edt_r_collaborate)
  EditText mEdtRCollaborate;
  @BindView(R.id.sw_cable_on_the_ladder)
  SwitchCompat mSwCableOnTheLadder;
  @BindView(R.id.sw_optical_on_the_ladder)
  SwitchCompat mSwOpticalOnTheLadder;
  @BindView(R.id.sw_port_optical)
  SwitchCompat mSwPortOptical;
  @BindView(R.id.sw_port_cable_ac)
  SwitchCompat mSwPortCableAC;
  @BindView(R.id.edt_num_of_odf)
  EditText mEdtNumOfODF;
  @BindView(R.id.sw_label_odf)
  SwitchCompat mSwLabelODF;
  @BindView(R.id.sw_label_optical_leap)
  SwitchCompat mSwLabelOpticalLeap;
  @BindView(R.id.sw_brace_optical_leap)
  SwitchCompat mSwBraceOpticalLeap;
  @BindView(R.id.sw_fixed_screw_coupler)
  SwitchCompat mSwFixedScrewCoupler;
  @BindView(R.id.sw_cover_coupler)
  SwitchCompat mSwCoverCoupler;
  @BindView(R.id.edt_note)
  EditText mEdtNote;
  /**
   * Model taken from the arguments; it stays null when none is given, and then updateDataStep is
   * not called and the form starts empty.
   */
  private ContainerStep10 mContainerStep10;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMaxImage(MAX_IMAGE);
    setStepNumber(STEP_NUMBER);
    // Label-to-slot map; for example "imgNepLuuDayNhay" maps to slot 2.
    HashMap<String, Integer> mapImageName = new HashMap<>();
    mapImageName.put(LABEL_IMAGE_1, 0);
    mapImageName.put(LABEL_IMAGE_2, 1);
    mapImageName.put(LABEL_IMAGE_3, 2);
    mapImageName.put(LABEL_IMAGE_4, 3);
    mapImageName.put(LABEL_IMAGE_5, 4);
    setMapPositionImage(mapImageName);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated and set up only once; when the fragment's view is created again, the
    // cached mView is returned unchanged, so widget state and mImageList are kept.
    if (mView == null) {
      mView = super.onCreateView(inflater, container, savedInstanceState);
      if (mView != null) {
        // ButterKnife.bind finds FragmentContainerStep10_ViewBinding, which fills the @BindView
        // fields; those fields must be set before the calls below use them.
        ButterKnife.bind(this, mView);
      }
      Common.implementDecimalPoint(mEdtNumOfRackCabinets);
      Common.implementDecimalPoint(mEdtRSpread);
      Common.implementDecimalPoint(mEdtRCollaborate);
      Common.implementDecimalPoint(mEdtNumOfODF);
      Common.filterEditText(mEdtNote);
      // A fresh list is set before restoring, so updateDataStep appends the saved images to an
      // empty list and not to an older one.
      mImageList = new ArrayList<>();
      Bundle bundle = getArguments();
      if (bundle != null) {
        mContainerStep10 = bundle.getParcelable("CheckListData");
        if (mContainerStep10 != null) {
          updateDataStep();
        }
      }
      hidePopup(mLinearParent, getActivity());
      handleEditTextScrollable(mEdtNote, R.id.edt_note);
    }
    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each time the fragment returns to the foreground, the toolbar shows the step number as text,
    // here "10".
    mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
    mListener.showNextButton();
  }

  @Override
  protected void updateDataStep() {
    // The saved images go into mImageList before the base call, so the base implementation already
    // sees them.
    mImageList.addAll(mContainerStep10.getHinhAnh());
    super.updateDataStep();
    mEdtNumOfRackCabinets.setText(mContainerStep10.getSoLuongTuRack());
    Common.setSwitchValue(mSwGroundedRackets, mContainerStep10.getTiepDatTuRack());
    Common.setSwitchValue(mSwGroundedCable, mContainerStep10.getTiepDatThangCap());
    Common.setSwitchValue(mSwBarGrounded, mContainerStep10.getBarDongTiepDat());
    mEdtRSpread.setText(mContainerStep10.getRLanTruyen());
    mEdtRCollaborate.setText(mContainerStep10.getRCongTac());
    Common.setSwitchValue(mSwCableOnTheLadder, mContainerStep10.getDayCapDien());
    Common.setSwitchValue(mSwOpticalOnTheLadder, mContainerStep10.getCapQuang());
    Common.setSwitchValue(mSwPortOptical, mContainerStep10.getLoVaoCapQuang());
    Common.setSwitchValue(mSwPortCableAC, mContainerStep10.getLoVaoCapDien());
    mEdtNumOfODF.setText(mContainerStep10.getSoLuongODF());
    Common.setSwitchValue(mSwLabelODF, mContainerStep10.getNhanODF());
    Common.setSwitchValue(mSwLabelOpticalLeap, mContainerStep10.getNhanDayNhay());
    Common.setSwitchValue(mSwBraceOpticalLeap, mContainerStep10.getNepLuuDayNhay());
    Common.setSwitchValue(mSwFixedScrewCoupler, mContainerStep10.getOcCoDinhCoupler());
    Common.setSwitchValue(mSwCoverCoupler, mContainerStep10.getNapDayCoupler());
    mEdtNote.setText(mContainerStep10.getGhiChu());
  }

  @Override
  public String validateFields() {
    // mEdtNumOfRackCabinets
    if (TextUtils.isEmpty(mEdtNumOfRackCabinets.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, "Số lượng tủ rack");
    }
    try {
      // Double.parseDouble ignores surrounding spaces, so " 2 " gives 2.0 and passes; "0.0" gives
      // 0 and returns the greater-than-0 message; "abc" throws and returns the invalid-format
      // message.
      if (Double.parseDouble(mEdtNumOfRackCabinets.getText().toString()) == 0) {
        return getString(R.string.msg_input_greater_than_0, "Số lượng tủ rack");
      }
    } catch (NumberFormatException e) {
      LogUtil.printError("NumberFormat field \"So luong tu rack\" is invalid");
      return getString(R.string.msg_number_format_invalid, "Số lượng tủ rack");
    }
    // r lan truyen
    if (TextUtils.isEmpty(mEdtRSpread.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, "R lan truyền");
    }
    try {
      if (Double.parseDouble(mEdtRSpread.getText().toString()) == 0) {
        return getString(R.string.msg_input_greater_than_0, "R lan truyền");
      }
    } catch (NumberFormatException e) {
      LogUtil.printError("NumberFormat field \"R lan truyen\" is invalid");
      return getString(R.string.msg_number_format_invalid, "R lan truyền");
    }
    // r cong tac
    if (TextUtils.isEmpty(mEdtRCollaborate.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, "R công tác");
    }
    try {
      if (Double.parseDouble(mEdtRCollaborate.getText().toString()) == 0) {
        return getString(R.string.msg_input_greater_than_0, "R công tác");
      }
    } catch (NumberFormatException e) {
      LogUtil.printError("NumberFormat field \"R cong tac\" is invalid");
      return getString(R.string.msg_number_format_invalid, "R công tác");
    }
    // mEdtNumOfODF
    if (TextUtils.isEmpty(mEdtNumOfODF.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, "Số lượng ODF");
    }
    try {
      if (Double.parseDouble(mEdtNumOfODF.getText().toString()) == 0) {
        return getString(R.string.msg_input_greater_than_0, "Số lượng ODF");
      }
    } catch (NumberFormatException e) {
      LogUtil.printError("NumberFormat field \"So luong ODF\" is invalid");
      return getString(R.string.msg_number_format_invalid, "Số lượng ODF");
    }
    // images
    String msgResult = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
    if (!TextUtils.isEmpty(msgResult)) {
      return msgResult;
    }
    // return empty means data is valid
    return "";
  }

  /**
   * Builds a new model from the current widget state on every call; number fields are stored as
   * raw, untrimmed text and the image list passed is the mImageList field itself. Nothing is
   * checked here, so input is stored exactly as typed.
   */
  public ContainerStep10 getContainerStep10() {
    ContainerStep10 containerStep10 = new ContainerStep10();
    containerStep10.setTitle("Kiểm tra tình trạng rack, thang cáp, ODF");
    containerStep10.setSoLuongTuRack(mEdtNumOfRackCabinets.getText().toString());
    containerStep10.setTiepDatTuRack(Common.getSwitchValue(mSwGroundedRackets));
    containerStep10.setTiepDatThangCap(Common.getSwitchValue(mSwGroundedCable));
    containerStep10.setBarDongTiepDat(Common.getSwitchValue(mSwBarGrounded));
    containerStep10.setRLanTruyen(mEdtRSpread.getText().toString());
    containerStep10.setRCongTac(mEdtRCollaborate.getText().toString());
    containerStep10.setDayCapDien(Common.getSwitchValue(mSwCableOnTheLadder));
    containerStep10.setCapQuang(Common.getSwitchValue(mSwOpticalOnTheLadder));
    containerStep10.setLoVaoCapQuang(Common.getSwitchValue(mSwPortOptical));
    containerStep10.setLoVaoCapDien(Common.getSwitchValue(mSwPortCableAC));
    containerStep10.setSoLuongODF(mEdtNumOfODF.getText().toString());
    containerStep10.setNhanODF(Common.getSwitchValue(mSwLabelODF));
    containerStep10.setNhanDayNhay(Common.getSwitchValue(mSwLabelOpticalLeap));
    containerStep10.setNepLuuDayNhay(Common.getSwitchValue(mSwBraceOpticalLeap));
    containerStep10.setOcCoDinhCoupler(Common.getSwitchValue(mSwFixedScrewCoupler));
    containerStep10.setNapDayCoupler(Common.getSwitchValue(mSwCoverCoupler));
    containerStep10.setGhiChu(mEdtNote.getText().toString());
    containerStep10.setHinhAnh(mImageList);
    return containerStep10;
  }
}
