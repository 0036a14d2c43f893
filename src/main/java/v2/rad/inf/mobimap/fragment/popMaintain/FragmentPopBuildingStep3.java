/*
 * Shows step 3 of a POP building checklist as a fragment and converts its state to and from a
 * PopBuildingStep3 model. onCreate must run first: it gives the base class the image limit, an
 * image-key-to-slot map, the step number and the type "3". onCreateView inflates and binds the
 * view only once, then fills the widgets from the saved model when the shared checklist is a
 * CheckListPopBuildingModel. getPopBuildingStep3 reads the widgets back into a new model, storing
 * each switch as "1" or "0". checkField validates the inputs in a fixed order and returns the
 * first error message, or "" when all checks pass.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep3;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopBuildingStep3 extends FragmentPopBase {
  private static final int STEP_NUMBER = 3;
  /**
   * Smallest number of picked images that checkField accepts; the check is done by
   * Common.isNumberImagePickInvalid.
   */
  private static final int MIN_IMAGE = 6;
  /**
   * Passed to setMaxImage; it matches the eight image keys mapped in onCreate, which use slots 0
   * to 7.
   */
  private static final int MAX_IMAGE = 8;
  @BindView(R.id.layout_parent)
  LinearLayout mLayoutParent;
  @BindView(R.id.sw_tu_sino)
  SwitchCompat mSwitchTuSino;
  @BindView(R.id.sw_rack)
  SwitchCompat mSwitchRack;
  @BindView(R.id.sw_rectifier)
  SwitchCompat mSwitchRectifier;
  @BindView(R.id.sw_day_dien_cb)
  SwitchCompat mSwitchDayDienCB;
  @BindView(R.id.sw_alarm)
  SwitchCompat mSwitchAlarm;
  @BindView(R.id.sw_den_tin_hieu)
  SwitchCompat mSwitchDenTinHieu;
  @BindView(R.id.sw_port_chua_dung)
  SwitchCompat mSwitchPortChuaDung;
  @BindView(R.id.sw_day_dien_day_te)
  SwitchCompat mSwitchDayDienDayTe;
  @BindView(R.id.sw_quat_tren_thiet_bi)
  SwitchCompat mSwitchQuatTrenThietBi;
  @BindView(R.id.sw_odf)
  SwitchCompat mSwitchODF;
  @BindView(R.id.sw_day_nhay_day_rj)
  SwitchCompat mSwitchDayNhayDayRJ;
  @BindView(R.id.sw_coupler)
  SwitchCompat mSwitchCoupler;
  @BindView(R.id.sw_dan_nhan)
  SwitchCompat mSwitchDanNhan;
  @BindView(R.id.sw_check_electrical_leakage)
  SwitchCompat mSwitchElectricalLeakage;
  @BindView(R.id.ghi_chu)
  EditText mEdtNote;
  @BindView(R.id.edt_tong_tai_nguon)
  EditText mEdtTongTaiNguon;
  @BindView(R.id.edt_dien_ap_DC)
  EditText mEdtDienApDC;
  /**
   * The same fourteen switches that are also bound one by one, in the order of the ids listed
   * here. This list is what checkState receives, so a switch added to the layout is only covered
   * by that check if its id is added to this list too.
   */
  @BindViews({R.id.sw_tu_sino, R.id.sw_rack, R.id.sw_rectifier, R.id.sw_day_dien_cb, R.id.sw_alarm,
          R.id.sw_den_tin_hieu, R.id.sw_port_chua_dung, R.id.sw_day_dien_day_te, R.id.sw_quat_tren_thiet_bi, R.id.sw_odf,
          R.id.sw_day_nhay_day_rj, R.id.sw_coupler, R.id.sw_dan_nhan, R.id.sw_check_electrical_leakage})
  List<SwitchCompat> mSwitchCompatList;
  /**
   * Maps each image key to its slot index: five chiTietTB entries at 0 to 4, kiemTraRoRiDien at 5,
   * and other1 and other2 at 6 and 7.
   */
  private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
  /**
   * Saved data for this step. It stays null when the checklist is not a CheckListPopBuildingModel
   * or holds no step 3, and loadDataToView is only called once it is known to be non-null.
   */
  private PopBuildingStep3 mPopBuildingStep3;

  public FragmentPopBuildingStep3() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMaxImage(MAX_IMAGE);
    mMapPositionImage.put("chiTietTB1", 0);
    mMapPositionImage.put("chiTietTB2", 1);
    mMapPositionImage.put("chiTietTB3", 2);
    mMapPositionImage.put("chiTietTB4", 3);
    mMapPositionImage.put("chiTietTB5", 4);
    mMapPositionImage.put("kiemTraRoRiDien", 5);
    mMapPositionImage.put("other1", 6);
    mMapPositionImage.put("other2", 7);
    setMapPositionImage(mMapPositionImage);
    setStepNumber(STEP_NUMBER);
    setTypePop("3");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is cached in mView, so later calls return the existing view without binding again,
    // resetting mImageList or reloading saved data, and anything the user entered is kept.
    if (null == mView) {
      mView = super.onCreateView(inflater, container, savedInstanceState);
      if (null != mView) {
        // Binding has to happen before initView and loadDataToView, because both read the bound
        // fields.
        ButterKnife.bind(this, mView);
      }
      initView();
      // A fresh list is created before the saved images are copied into it. getPopBuildingStep3
      // later hands this same list to the model it builds.
      mImageList = new ArrayList<>();
      if (mChecklistPop != null && mChecklistPop instanceof CheckListPopBuildingModel) {
        mPopBuildingStep3 = ((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep3();
        if (null != mPopBuildingStep3) {
          mImageList.addAll(mPopBuildingStep3.getArrayImage());
          loadDataToView();
        }
      }
      hidePopup(mLayoutParent, getActivity());
      handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
    }
    return mView;
  }

  private void initView() {
    // Both numeric inputs pass their touch events to this fragment, which acts as the
    // OnTouchListener.
    mEdtTongTaiNguon.setOnTouchListener(this);
    mEdtDienApDC.setOnTouchListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the toolbar shows "B3" again each time this step returns to the
    // foreground.
    mListener.showTitleToolbar("B3");
  }

  @Override
  protected void loadDataToView() {
    // The base class loads its own part first, then the step-specific fields below are filled.
    super.loadDataToView();

    // Each saved flag is applied to its switch through Constants.setDataToSwitch.
    // getPopBuildingStep3 writes these flags as "1" for checked and "0" for unchecked.
    Constants.setDataToSwitch(mSwitchTuSino, mPopBuildingStep3.getTuSino());
    Constants.setDataToSwitch(mSwitchRack, mPopBuildingStep3.getRack());

    mEdtTongTaiNguon.setText(mPopBuildingStep3.getTongTaiNguon());
    mEdtDienApDC.setText(mPopBuildingStep3.getNguonDienApDC());

    Constants.setDataToSwitch(mSwitchRectifier, mPopBuildingStep3.getNguonRectifier());
    Constants.setDataToSwitch(mSwitchDayDienCB, mPopBuildingStep3.getNguonDayDienCB());
    Constants.setDataToSwitch(mSwitchAlarm, mPopBuildingStep3.getNguonAlarm());

    Constants.setDataToSwitch(mSwitchDenTinHieu, mPopBuildingStep3.getSwitchOltDenTinHieu());
    Constants.setDataToSwitch(mSwitchPortChuaDung, mPopBuildingStep3.getSwitchOltPortChuaDungDuocBitKin());
    Constants.setDataToSwitch(mSwitchDayDienDayTe, mPopBuildingStep3.getSwitchOltDayDienDayTe());
    Constants.setDataToSwitch(mSwitchQuatTrenThietBi, mPopBuildingStep3.getSwitchOltQuatTrenThietBi());

    Constants.setDataToSwitch(mSwitchODF, mPopBuildingStep3.getODF());
    Constants.setDataToSwitch(mSwitchDayNhayDayRJ, mPopBuildingStep3.getDayNhayDayRJ());
    Constants.setDataToSwitch(mSwitchCoupler, mPopBuildingStep3.getCoupler());
    Constants.setDataToSwitch(mSwitchDanNhan, mPopBuildingStep3.getDanNhan());
    Constants.setDataToSwitch(mSwitchElectricalLeakage, mPopBuildingStep3.getCheckElectricalLeakage());

    mEdtNote.setText(mPopBuildingStep3.getGhiChu());
  }

  /**
   * Builds a new model on every call from the current widget state, so nothing is cached between
   * calls. Text fields are stored as typed, without trimming, and each switch becomes "1" or "0".
   * For example, a checked Rack switch gives setRack("1").
   */
  public PopBuildingStep3 getPopBuildingStep3() {
    PopBuildingStep3 popBuildingStep3 = new PopBuildingStep3();
    popBuildingStep3.setTitle("Kiểm tra, vệ sinh rack, nguồn, thiết bị");

    popBuildingStep3.setTuSino(mSwitchTuSino.isChecked() ? "1" : "0");
    popBuildingStep3.setRack(mSwitchRack.isChecked() ? "1" : "0");

    // Nguon
    popBuildingStep3.setTongTaiNguon(mEdtTongTaiNguon.getText().toString());
    popBuildingStep3.setNguonDienApDC(mEdtDienApDC.getText().toString());
    popBuildingStep3.setNguonRectifier(mSwitchRectifier.isChecked() ? "1" : "0");
    popBuildingStep3.setNguonDayDienCB(mSwitchDayDienCB.isChecked() ? "1" : "0");
    popBuildingStep3.setNguonAlarm(mSwitchAlarm.isChecked() ? "1" : "0");

    // OLT
    popBuildingStep3.setSwitchOltDenTinHieu(mSwitchDenTinHieu.isChecked() ? "1" : "0");
    popBuildingStep3.setSwitchOltPortChuaDungDuocBitKin(mSwitchPortChuaDung.isChecked() ? "1" : "0");
    popBuildingStep3.setSwitchOltDayDienDayTe(mSwitchDayDienDayTe.isChecked() ? "1" : "0");
    popBuildingStep3.setSwitchOltQuatTrenThietBi(mSwitchQuatTrenThietBi.isChecked() ? "1" : "0");
    popBuildingStep3.setODF(mSwitchODF.isChecked() ? "1" : "0");
    popBuildingStep3.setDayNhayDayRJ(mSwitchDayNhayDayRJ.isChecked() ? "1" : "0");
    popBuildingStep3.setCoupler(mSwitchCoupler.isChecked() ? "1" : "0");
    popBuildingStep3.setDanNhan(mSwitchDanNhan.isChecked() ? "1" : "0");
    popBuildingStep3.setCheckElectricalLeakage(mSwitchElectricalLeakage.isChecked() ? "1" : "0");

    popBuildingStep3.setGhiChu(mEdtNote.getText().toString());

    // Passes the fragment's mImageList itself, not a copy made here.
    popBuildingStep3.setArrayImage(mImageList);
    return popBuildingStep3;
  }

  @Override
  public String checkField() {
    // The value is trimmed first, so input made only of spaces counts as missing.
    if (TextUtils.isEmpty(mEdtTongTaiNguon.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, getString(R.string.lbl_tong_tai_nguon));
    }

    if (TextUtils.isEmpty(mEdtDienApDC.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, getString(R.string.lbl_dien_ap_dc));
    }

    String string = checkState(mSwitchCompatList, mEdtNote);
    if (!TextUtils.isEmpty(string)) {
      return string;
    }

    // Check note
    string = checkNoteInput(mEdtNote.getText().toString());
    if (!TextUtils.isEmpty(string)) {
      return string;
    }

    // Receives this fragment and MIN_IMAGE (6). A non-empty result is the message to show when the
    // image count is invalid.
    string = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);

    if (!TextUtils.isEmpty(string)) {
      return string;
    }

    // An empty string means every check passed.
    return "";
  }
}
