/*
 * Shows and collects step eight of a POP room checklist: accu text fields added and removed
 * through AccuUtils, six switches, a note and images. onCreate registers three image slots and the
 * step settings with FragmentPopBase. onCreateView builds the view once, adds the first accu entry
 * and restores saved step data through loadDataToView. getPopRoomStep8 reads the views back into a
 * new PopRoomStep8, and checkField returns the first validation message or an empty string.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.PopRoomStep8;
import v2.rad.inf.mobimap.utils.AccuUtils;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep8 extends FragmentPopBase implements View.OnClickListener {

  @BindView(R.id.layout_parent)
  LinearLayout mLayoutParent;
  @BindView(R.id.btn_add_accu)
  ImageView mBtnAddAccu;
  @BindView(R.id.btn_subtract_accu)
  ImageView mBtnSubtractAccu;
  @BindView(R.id.sw_ke_accu)
  SwitchCompat mSwitchKeAccu;
  @BindView(R.id.sw_vo_binh)
  SwitchCompat mSwitchVoBinh;
  @BindView(R.id.sw_coc_binh)
  SwitchCompat mSwitchCocBinh;
  @BindView(R.id.sw_day_noi_binh)
  SwitchCompat mSwitchDayNoiBinh;
  @BindView(R.id.sw_nhan_accu)
  SwitchCompat mSwitchNhanAccu;
  @BindView(R.id.sw_check_sensor_position)
  SwitchCompat mSwitchKTViTriSensorNhietAccu;
  @BindView(R.id.ghi_chu)
  EditText mEdtNote;
  @BindView(R.id.layout_accu)
  LinearLayout mLayoutAccu;
  /**
   * The same six switches as the single fields, in this order; they are passed as a group to
   * checkState.
   */
  @BindViews(
      {R.id.sw_ke_accu, R.id.sw_vo_binh, R.id.sw_coc_binh, R.id.sw_day_noi_binh,
          R.id.sw_nhan_accu, R.id.sw_check_sensor_position}
  ) List<SwitchCompat> mSwitchCompatList;
  @BindView(R.id.scrollViewAccu)
  NestedScrollView mScrollViewAccu;
  private PopRoomStep8 mPopRoomStep8;

  /**
   * Lower bound passed to Common.isNumberImagePickInvalid in checkField. MAX_IMAGE sets the upper
   * bound and matches the three slots put into mMapPositionImage.
   */
  private static final int MIN_IMAGE = 2;
  private static final int MAX_IMAGE = 3;
  private static final int STEP_NUMBER = 8;

  /**
   * Count returned by AccuUtils after each add or subtract. Every loop that reads edtAccus uses it
   * as the number of entries to read, so it must stay in step with that list.
   */
  private int numAccu = 0;
  public ArrayList<EditText> edtAccus = new ArrayList<>();
  public ArrayList<String> nameOfEditTexts = new ArrayList<>();

  private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setMaxImage(MAX_IMAGE);
    mMapPositionImage.put("accu", 0);
    mMapPositionImage.put("nhanDoKiemAccu", 1);
    mMapPositionImage.put("other2", 2);
    setMapPositionImage(mMapPositionImage);
    setStepNumber(STEP_NUMBER);
    setTypePop("1");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The view is built and bound only once. Later calls return the cached mView with the values
    // already entered, without adding another accu entry.
    if (mView == null) {
      mView = super.onCreateView(inflater, container, savedInstanceState);

      if (mView != null) {
        ButterKnife.bind(this, mView);
      }

      initView();
      mImageList = new ArrayList<>();
      // The first accu entry is added before any saved data is loaded, so loadDataToView only adds
      // the extra ones.
      numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
      mBtnAddAccu.setOnClickListener(this);
      mBtnSubtractAccu.setOnClickListener(this);

      if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
        mPopRoomStep8 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep8();
        if (mPopRoomStep8 != null) {
          mImageList.addAll(mPopRoomStep8.getArrayImage());
          loadDataToView();
        }
      }

      hidePopup(mLayoutParent, getActivity());
      handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
    }
    return mView;
  }

  private void initView() {
    mBtnSubtractAccu.setEnabled(false);
    mBtnSubtractAccu.setAlpha(.3F);
  }

  @Override
  public void onResume() {
    super.onResume();
    mListener.showNextButton();
    mListener.showTitleToolbar("I8");
  }

  @Override
  protected void loadDataToView() {
    super.loadDataToView();
    // The formula reads the saved list as four values for the accu already added plus four for
    // each further accu. For 12 values, (12 - 4) / 4 = 2 extra entries are added. For fewer than 8
    // values the result is 0 or negative, and the loop adds none.
    int numberAccu = (mPopRoomStep8.getThongSoDoKiemAccu().size() - 4) / 4;
    for (int i = 1; i <= numberAccu; i++) {
      numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
    }

    // If the saved list has fewer values than numAccu, get throws and the exception is printed.
    // The remaining fields keep their text, and the switches and note below still load.
    try {
      for (int i = 0; i < numAccu; i++) {
        edtAccus.get(i).setText(mPopRoomStep8.getThongSoDoKiemAccu().get(i));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Constants.setDataToSwitch(mSwitchKeAccu, mPopRoomStep8.getKeAccu());
    Constants.setDataToSwitch(mSwitchVoBinh, mPopRoomStep8.getVoBinh());
    Constants.setDataToSwitch(mSwitchCocBinh, mPopRoomStep8.getCocBinh());
    Constants.setDataToSwitch(mSwitchDayNoiBinh, mPopRoomStep8.getDayNoiBinh());
    Constants.setDataToSwitch(mSwitchNhanAccu, mPopRoomStep8.getNhanAccu());
    Constants.setDataToSwitch(mSwitchKTViTriSensorNhietAccu, mPopRoomStep8.getKTViTriSensorNhietAccu());

    mEdtNote.setText(mPopRoomStep8.getGhiChu());
  }

  public PopRoomStep8 getPopRoomStep8() {
    // Builds a new model from the current views on each call. A switch is stored as "1" when
    // checked and "0" otherwise. Accu values are stored in edtAccus order, the order
    // loadDataToView reads them back in.
    PopRoomStep8 step8 = new PopRoomStep8();
    step8.setTitle("\u0110o ki\u1ec3m, v\u1ec7 sinh accu");
    step8.setKeAccu(mSwitchKeAccu.isChecked() ? "1" : "0");
    step8.setVoBinh(mSwitchVoBinh.isChecked() ? "1" : "0");
    step8.setCocBinh(mSwitchCocBinh.isChecked() ? "1" : "0");
    step8.setDayNoiBinh(mSwitchDayNoiBinh.isChecked() ? "1" : "0");
    step8.setNhanAccu(mSwitchNhanAccu.isChecked() ? "1" : "0");
    step8.setKTViTriSensorNhietAccu(mSwitchKTViTriSensorNhietAccu.isChecked() ? "1" : "0");

    ArrayList<String> thongSoDoKiemAccu = new ArrayList<>();
    for (int i = 0; i < numAccu; i++) {
      thongSoDoKiemAccu.add(edtAccus.get(i).getText().toString());
    }
    step8.setThongSoDoKiemAccu(thongSoDoKiemAccu);

    step8.setGhiChu(mEdtNote.getText().toString());
    step8.setArrayImage(mImageList);

    return step8;
  }

  @Override
  public void onClick(View view) {
    // Both buttons hand the shared lists and views to AccuUtils and keep the returned count in
    // numAccu.
    switch (view.getId()) {
      case R.id.btn_add_accu:
        numAccu = AccuUtils.addAccu(getActivity(), this, edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
        break;
      case R.id.btn_subtract_accu:
        numAccu = AccuUtils.subtractAccu(edtAccus, nameOfEditTexts, numAccu, mLayoutAccu, mBtnSubtractAccu, mScrollViewAccu);
        break;
    }
  }

  @Override
  public String checkField() {
    // The checks run in a fixed order: accu fields, switch states with the note, the note text,
    // then the image count against MIN_IMAGE. The first non-empty message is returned, and an
    // empty string means every check passed.
    String error = Constants.checkEdittext(edtAccus, nameOfEditTexts, getActivity());
    if (!TextUtils.isEmpty(error)) {
      return error;
    }

    error = checkState(mSwitchCompatList, mEdtNote);
    if (!TextUtils.isEmpty(error)) {
      return error;
    }

    error = checkNoteInput(mEdtNote.getText().toString());
    if (!TextUtils.isEmpty(error)) {
      return error;
    }

    error = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
    if (!TextUtils.isEmpty(error)) {
      return error;
    }

    return "";
  }
}
