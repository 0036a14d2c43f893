/*
 * Sixth step of the pop-room maintenance checklist: four pass/fail switches, a note, and up to
 * five photos, of which checkField requires at least three. onCreate gives the base fragment the
 * photo cap, the photo slot keys, the step number and the pop type before any view exists.
 * onCreateView inflates and binds once, and when the shared checklist is a room model it fills the
 * views and the image list from the saved step 6. getPopRoomStep6 reads the current view state
 * into a new model, and checkField validates it, returning the first error message or an empty
 * string.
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
import v2.rad.inf.mobimap.model.popModel.PopRoomStep6;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class FragmentPopRoomStep6 extends FragmentPopBase {
  private static final int STEP_NUMBER = 6;
  /**
   * MAX_IMAGE goes to the base as the photo cap. MIN_IMAGE is used only by the photo count check
   * in checkField.
   */
  private static final int MAX_IMAGE = 5, MIN_IMAGE = 3;
  /**
   * Maps each photo slot key to a slot index from 0 to 4; for example kiemTraMDF goes to slot 1.
   * The five keys match MAX_IMAGE.
   */
  private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

  @BindView(R.id.layout_parent)
  LinearLayout mLayoutParent;

  @BindView(R.id.sw_thang_cap)
  SwitchCompat mSwitchThangCap;

  @BindView(R.id.sw_cap_day_tren_thang)
  SwitchCompat mSwitchCapDayTrenThang;

  @BindView(R.id.sw_lo_cap_nhap_dai)
  SwitchCompat mSwitchLoCapNhapDai;

  @BindView(R.id.sw_check_mdf)
  SwitchCompat mSwitchCheckMDF;

  @BindView(R.id.ghi_chu)
  EditText mEdtNote;

  /**
   * The same four switches as the single fields, in the order checkState receives them.
   */
  @BindViews({R.id.sw_thang_cap, R.id.sw_cap_day_tren_thang, R.id.sw_lo_cap_nhap_dai, R.id.sw_check_mdf})
  List<SwitchCompat> mSwitchCompatList;

  private PopRoomStep6 mPopRoomStep6;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMaxImage(MAX_IMAGE);
    mMapPositionImage.put("thangCap1", 0);
    mMapPositionImage.put("kiemTraMDF", 1);
    mMapPositionImage.put("loCapNhapDai", 2);
    mMapPositionImage.put("other1", 3);
    mMapPositionImage.put("other2", 4);
    setMapPositionImage(mMapPositionImage);

    setStepNumber(STEP_NUMBER);
    setTypePop("1");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Later calls return the cached view, which keeps the bindings and the user's input. Binding
    // and loading the saved data happen only the first time.
    if (null == mView) {
      mView = super.onCreateView(inflater, container, savedInstanceState);

      if (null != mView) {
        ButterKnife.bind(this, mView);
      }

      mImageList = new ArrayList<>();

      // Only a CheckListPopRoomModel carries step 6 data. For any other checklist, or none, the
      // step opens with default switches and an empty image list.
      if (null != mChecklistPop && mChecklistPop instanceof CheckListPopRoomModel) {
        mPopRoomStep6 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep6();

        if (null != mPopRoomStep6) {
          // Saved photos are added to the fresh list, so getPopRoomStep6 returns them along with
          // any photos added later.
          mImageList.addAll(mPopRoomStep6.getArrayImage());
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
    mListener.showTitleToolbar("I6");
  }

  @Override
  protected void loadDataToView() {
    super.loadDataToView();

    // set data to switch
    Constants.setDataToSwitch(mSwitchThangCap, mPopRoomStep6.getThangCap());
    Constants.setDataToSwitch(mSwitchCapDayTrenThang, mPopRoomStep6.getCapDayTrenThang());
    Constants.setDataToSwitch(mSwitchLoCapNhapDai, mPopRoomStep6.getLoCapNhapDai());
    Constants.setDataToSwitch(mSwitchCheckMDF, mPopRoomStep6.getKiemTraMDF());
    mEdtNote.setText(mPopRoomStep6.getGhiChu());
  }

  public PopRoomStep6 getPopRoomStep6() {
    PopRoomStep6 popRoomStep6 = new PopRoomStep6();
    popRoomStep6.setTitle("Kiểm tra thang cáp, lỗ cáp nhập đài");
    // Each switch is stored as the string "1" when checked and "0" otherwise. For example, a
    // checked mSwitchThangCap saves thangCap as "1".
    popRoomStep6.setThangCap("" + (mSwitchThangCap.isChecked() ? 1 : 0));
    popRoomStep6.setCapDayTrenThang("" + (mSwitchCapDayTrenThang.isChecked() ? 1 : 0));
    popRoomStep6.setLoCapNhapDai("" + (mSwitchLoCapNhapDai.isChecked() ? 1 : 0));
    popRoomStep6.setKiemTraMDF("" + (mSwitchCheckMDF.isChecked() ? 1 : 0));
    popRoomStep6.setGhiChu(mEdtNote.getText().toString());
    popRoomStep6.setArrayImage(mImageList);

    return popRoomStep6;
  }

  @Override
  public String checkField() {
    // kiểm tra bắt buộc chọn state và note khi có lỗi trong switch
    String message = checkState(mSwitchCompatList, mEdtNote);
    // The checks run in order and stop at the first non-empty message. A switch/note error
    // therefore hides any note input or photo count error.
    if (!TextUtils.isEmpty(message)) {
      return message;
    }

    // kiểm tra cho phép input ghi chú.
    message = checkNoteInput(mEdtNote.getText().toString());
    if (!TextUtils.isEmpty(message)) {
      return message;
    }

    // Passes MIN_IMAGE, three, as the required photo count.
    message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
    if (!TextUtils.isEmpty(message)){
      return message;
    }

    // An empty string tells the caller the step is valid.
    return "";
  }
}
