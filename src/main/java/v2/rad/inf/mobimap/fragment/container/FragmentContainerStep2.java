/*
 * Shows and collects step two of a container checklist: several switches, three multi-select
 * lists, a temperature field, a note and pictures. onCreate sets the picture limits and the
 * label-to-slot map on the base class. onCreateView builds the view once, binds the fields, and
 * fills them from a "CheckListData" argument when one is given. Tapping one of three labels opens
 * DataSelectionActivity with request code 504, 505 or 506, and onActivityResult replaces the
 * matching list and label text. validateFields reports the first missing or invalid entry, and
 * getContainerStep2 packs the current screen state into a new ContainerStep2.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.DataSelectionActivity;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep2;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep2 extends FragmentContainerBase implements View.OnClickListener {
  /**
   * Picture labels. onCreate maps them to slots 0 to 3, so "imgSanCont", for example, is slot 1.
   */
  private static final String LABEL_IMAGE_1 = "imgDayNhay";
  private static final String LABEL_IMAGE_2 = "imgSanCont";
  private static final String LABEL_IMAGE_3 = "imgTongQuat";
  private static final String LABEL_IMAGE_4 = "imgKhac";
  private static final int STEP_NUMBER = 2;
  /**
   * MAX_IMAGE goes to setMaxImage. MIN_IMAGE is the lower bound passed to the picture-count check
   * in validateFields.
   */
  private static final int MAX_IMAGE = 4;
  private static final int MIN_IMAGE = 3;
  private ContainerStep2 mContainerStep2;
  /**
   * Current selections for camera status, wall and floor. They are used when a selection screen is
   * launched, when its result arrives, in validation, and are passed directly to the model
   * setters.
   */
  private List<DataItem> mCameraStatusList, mContWallList, mContFloorList;


  /**
   * These fields are filled by ButterKnife.bind in onCreateView and are only usable after that
   * call.
   */
  @BindView(R.id.layout_parent) LinearLayout mLinearParent;
  @BindView(R.id.sw_lights) SwitchCompat mSwLights;
  @BindView(R.id.sw_light_accu_urgent) SwitchCompat mSwLightAccuUrgent;
  @BindView(R.id.sw_electric_diagram) SwitchCompat mSwElectricDiagram;
  @BindView(R.id.sw_equipment_diagram) SwitchCompat mSwEquipmentDiagram;
  @BindView(R.id.tv_camera_stt) TextView mTvCameraStatus;
  @BindView(R.id.edt_cont_temperature) EditText mEdtContTemperature;
  @BindView(R.id.sw_optical_leap_stt) SwitchCompat mSwOpticalLeapStatus;
  @BindView(R.id.tv_cont_wall) TextView mTvContWall;
  @BindView(R.id.tv_cont_floor) TextView mTvContFloor;
  @BindView(R.id.sw_fire_extinguisher) SwitchCompat mSwFireExtinguisher;
  @BindView(R.id.edt_note) EditText mEdtNote;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMaxImage(MAX_IMAGE);
    setStepNumber(STEP_NUMBER);
    // The map assigns each picture label a slot index from 0 to 3, matching MAX_IMAGE of 4.
    HashMap<String, Integer> mapPositionImage = new HashMap<>();
    mapPositionImage.put(LABEL_IMAGE_1, 0);
    mapPositionImage.put(LABEL_IMAGE_2, 1);
    mapPositionImage.put(LABEL_IMAGE_3, 2);
    mapPositionImage.put(LABEL_IMAGE_4, 3);
    setMapPositionImage(mapPositionImage);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is built only on the first call; later calls return the kept mView, so binding,
    // list creation and prefilling are not repeated.
    if (mView == null) {
      mView = super.onCreateView(inflater, container, savedInstanceState);
      if (mView != null) {
        ButterKnife.bind(this, mView);
      }

      Common.implementDecimalPoint(mEdtContTemperature);
      Common.filterEditText(mEdtNote);
      // The lists must exist before updateDataStep runs below, because that method appends to
      // them.
      mImageList = new ArrayList<>();
      mCameraStatusList = new ArrayList<>();
      mContWallList = new ArrayList<>();
      mContFloorList = new ArrayList<>();

      mTvCameraStatus.setOnClickListener(this);
      mTvContWall.setOnClickListener(this);
      mTvContFloor.setOnClickListener(this);

      // Prefilling happens only when the arguments hold a non-null ContainerStep2 under
      // "CheckListData".
      if (getArguments() != null) {
        mContainerStep2 = getArguments().getParcelable("CheckListData");
        if (mContainerStep2 != null) {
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
    // On each resume the host listener shows step title "2" and the next button.
    mListener.showTitleToolbar("2");
    mListener.showNextButton();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The flag is reset on every result, including a cancel, so another selection screen can be
    // opened.
    mIsSelection = false;
    // Only an OK result with data changes anything. The returned "currentValue" list replaces the
    // old selection, and an empty list puts the prompt text back on the label.
    if (resultCode == Activity.RESULT_OK && data != null) {
      List<DataItem> dataItemList = data.getParcelableArrayListExtra("currentValue");
      if (dataItemList != null) {
        switch (requestCode) {
          // 504 is camera status, 505 is wall and 506 is floor, matching the codes sent in
          // onClick.
          case 504:
            mCameraStatusList.clear();
            mCameraStatusList.addAll(dataItemList);
            if (mCameraStatusList.size() == 0) {
              mTvCameraStatus.setText(getString(R.string.msg_please_select_camera_status));
            } else {
              mTvCameraStatus.setText(getDataItemString(mCameraStatusList));
            }
            break;
          case 505:
            mContWallList.clear();
            mContWallList.addAll(dataItemList);
            if (mContWallList.size() == 0) {
              mTvContWall.setText(getString(R.string.msg_please_select_cont_wall));
            } else {
              mTvContWall.setText(getDataItemString(mContWallList));
            }
            break;
          case 506:
            mContFloorList.clear();
            mContFloorList.addAll(dataItemList);
            if (mContFloorList.size() == 0) {
              mTvContFloor.setText(getString(R.string.msg_please_select_cont_floor));
            } else {
              mTvContFloor.setText(getDataItemString(mContFloorList));
            }
            break;
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    int requestCode = 0;
    String getData = "";
    // mIsSelection blocks a second tap from opening another selection screen while one is already
    // waiting for its result.
    if (!mIsSelection) {
      mIsSelection = true;
      // The current selection is sent as "currentValue" so the screen opens with the existing
      // choices marked. singleSelection false allows several items to be picked.
      ArrayList<DataItem> dataSelectionList = new ArrayList<>();
      switch (id) {
        case R.id.tv_camera_stt:
          requestCode = 504;
          dataSelectionList.addAll(mCameraStatusList);
          getData = "trangthaiCamera";
          break;
        case R.id.tv_cont_wall:
          requestCode = 505;
          dataSelectionList.addAll(mContWallList);
          getData = "vachCont";
          break;
        case R.id.tv_cont_floor:
          requestCode = 506;
          dataSelectionList.addAll(mContFloorList);
          getData = "sanCont";
          break;
      }
      Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("getData", getData);
      bundle.putParcelableArrayList("currentValue", dataSelectionList);
      bundle.putBoolean("singleSelection", false);
      intent.putExtras(bundle);
      startActivityForResult(intent, requestCode);
    }
  }

  @Override
  public String validateFields() {
    // Checks run in a fixed order and the first failure's message is returned. An empty string
    // means every field passed.
    if (mCameraStatusList.size() == 0) {
      return getString(R.string.msg_please_select_camera_status);
    }
    if (TextUtils.isEmpty(mEdtContTemperature.getText().toString().trim())) {
      return getString(R.string.msg_missing_input_value, "Nhiệt độ Container");
    }
    try {
      // A value that parses to zero, such as "0" or "0.00", gives the greater-than-zero message.
      double temperatureValue = Double.parseDouble(mEdtContTemperature.getText().toString());
      if (temperatureValue == 0) {
        return getString(R.string.msg_input_greater_than_0, "Nhiệt độ Container");
      }
    } catch (NumberFormatException e) {
      LogUtil.printError("NumberFormat field \"Nhiet Do Container\" is invalid");
      return getString(R.string.msg_number_format_invalid, "Nhiệt độ Containner");
    }
    if (mContWallList.size() == 0) {
      return getString(R.string.msg_please_select_cont_wall);
    }
    if (mContFloorList.size() == 0) {
      return getString(R.string.msg_please_select_cont_floor);
    }
    // Common.isNumberImagePickInvalid is given MIN_IMAGE (3) as the minimum, and any non-empty
    // message it returns is treated as the validation error.
    String invalidMsg = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
    if (!TextUtils.isEmpty(invalidMsg)) {
      return invalidMsg;
    }
    return "";
  }

  @Override
  protected void updateDataStep() {
    // Saved pictures are appended before the base method runs, so they are already in mImageList
    // when it is called.
    mImageList.addAll(mContainerStep2.getHinhAnh());
    super.updateDataStep();
    Common.setSwitchValue(mSwLights, mContainerStep2.getDenChieuSang());
    Common.setSwitchValue(mSwLightAccuUrgent, mContainerStep2.getDenAccuKhanCap());
    Common.setSwitchValue(mSwElectricDiagram, mContainerStep2.getSoDoDien());
    Common.setSwitchValue(mSwEquipmentDiagram, mContainerStep2.getSoDoThietBi());
    // Saved selections are appended rather than replacing existing items. This method is called
    // once, right after the lists are created empty.
    mCameraStatusList.addAll(mContainerStep2.getTrangthaiCamera());
    mTvCameraStatus.setText(getDataItemString(mCameraStatusList));
    mEdtContTemperature.setText(mContainerStep2.getNhietDoCont());
    Common.setSwitchValue(mSwOpticalLeapStatus, mContainerStep2.getTinhTrangDayNhay());
    mContWallList.addAll(mContainerStep2.getVachCont());
    mTvContWall.setText(getDataItemString(mContWallList));
    mContFloorList.addAll(mContainerStep2.getSanCont());
    mTvContFloor.setText(getDataItemString(mContFloorList));
    Common.setSwitchValue(mSwFireExtinguisher, mContainerStep2.getBinhChuaChay());
    mEdtNote.setText(mContainerStep2.getGhiChu());
  }

  public ContainerStep2 getContainerStep2() {
    // Each call builds a new model from the current widget state with a fixed title. Switch values
    // are read through Common.getSwitchValue.
    ContainerStep2 model = new ContainerStep2();
    model.setTitle("Kiểm tra tổng quan bên trong container");
    model.setDenChieuSang(Common.getSwitchValue(mSwLights));
    model.setDenAccuKhanCap(Common.getSwitchValue(mSwLightAccuUrgent));
    model.setSoDoDien(Common.getSwitchValue(mSwElectricDiagram));
    model.setSoDoThietBi(Common.getSwitchValue(mSwEquipmentDiagram));
    model.setTrangthaiCamera(mCameraStatusList);
    model.setNhietDoCont(mEdtContTemperature.getText().toString());
    model.setTinhTrangDayNhay(Common.getSwitchValue(mSwOpticalLeapStatus));
    model.setVachCont(mContWallList);
    model.setSanCont(mContFloorList);
    model.setBinhChuaChay(Common.getSwitchValue(mSwFireExtinguisher));
    model.setGhiChu(mEdtNote.getText().toString());
    // The selection lists and the picture list are handed to the model as the same objects this
    // fragment keeps editing.
    model.setHinhAnh(mImageList);
    return model;
  }

}
