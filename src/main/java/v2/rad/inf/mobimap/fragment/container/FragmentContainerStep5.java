/*
 * Drives the fifth step of a container checklist form. It collects a date, three multi-choice
 * lists picked in a separate selection screen, two numeric readings, a switch, a note and up to
 * four labelled images. onCreate sets the base class's image limits and label-to-slot map.
 * onCreateView binds and prepares the views once and, when a ContainerStep5 arrives as the
 * "CheckListData" argument, fills them through updateDataStep. Taps on the three list fields
 * launch DataSelectionActivity with a request code, and onActivityResult uses that code to send
 * the returned list back to the matching field; validateFields checks inputs in a fixed order and
 * getContainerStep5 reads the view state back into a new ContainerStep5.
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
import v2.rad.inf.mobimap.model.containerModel.ContainerStep5;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerStep5 extends FragmentContainerBase implements View.OnClickListener {

    /**
     * Image labels mapped in onCreate to slots 0 to 3, one slot per label, so their count matches
     * MAX_IMAGE.
     */
    private static final String LABEL_IMAGE_1 = "imgGianLanh";
    private static final String LABEL_IMAGE_2 = "imgGianNong";
    private static final String LABEL_IMAGE_3 = "imgDongDien";
    private static final String LABEL_IMAGE_4 = "imgKhac";
    private static final int STEP_NUMBER = 5;
    private static final int MAX_IMAGE = 4;
    /**
     * Passed as the minimum to the image-count check in validateFields, while MAX_IMAGE is the
     * upper limit handed to the base class.
     */
    private static final int MIN_IMAGE = 3;

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.tv_btbd_nearly)
    TextView mTvBTBDNearly;
    @BindView(R.id.tv_air_conditioner_capacity)
    TextView mTvAirConditionerCapacity;
    @BindView(R.id.edt_flow_air_conditioner_1)
    EditText mEdtFlowAirConditioner1;
    @BindView(R.id.edt_flow_air_conditioner_2)
    EditText mEdtFlowAirConditioner2;
    @BindView(R.id.tv_cooler_stt)
    TextView mTvCoolerStatus;
    @BindView(R.id.tv_outdoor_stt)
    TextView mTvOutdoorStatus;
    @BindView(R.id.sw_mesh_filter)
    SwitchCompat mSwMeshFilter;
    @BindView(R.id.edt_note)
    EditText mEdtNote;

    /**
     * Current selections for the three list fields: onClick sends a copy of one to the selection
     * screen, onActivityResult replaces its content, and validateFields requires each to be
     * non-empty.
     */
    private List<DataItem> mAirConditionerCapacityList;
    private List<DataItem> mCoolerStatusList;
    private List<DataItem> mOutDoorStatusList;

    private ContainerStep5 mContainerStep5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);

        // Keys are the image labels above and values their slot positions, e.g. "imgDongDien" goes
        // to slot 2.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(LABEL_IMAGE_1, 0);
        map.put(LABEL_IMAGE_2, 1);
        map.put(LABEL_IMAGE_3, 2);
        map.put(LABEL_IMAGE_4, 3);
        setMapPositionImage(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across calls, so binding, listeners and argument loading run only the
        // first time; later calls return the same view with its current contents.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);

            // Bind Butter Knife
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            // Init
            Common.implementDecimalPoint(mEdtFlowAirConditioner1);
            Common.implementDecimalPoint(mEdtFlowAirConditioner2);
            Common.filterEditText(mEdtNote);
            // The lists must exist before updateDataStep runs below, since it adds into them;
            // creating them later would make that call throw NullPointerException.
            mImageList = new ArrayList<>();
            mAirConditionerCapacityList = new ArrayList<>();
            mCoolerStatusList = new ArrayList<>();
            mOutDoorStatusList = new ArrayList<>();
            // Defaults the date field to today; saved data loaded by updateDataStep overwrites it.
            mTvBTBDNearly.setText(getCurrentDate());
            pickDate(mTvBTBDNearly);
            mTvAirConditionerCapacity.setOnClickListener(this);
            mTvCoolerStatus.setOnClickListener(this);
            mTvOutdoorStatus.setOnClickListener(this);
            if (getArguments() != null) {
                mContainerStep5 = getArguments().getParcelable("CheckListData");
                if (mContainerStep5 != null) updateDataStep();
            }
            hidePopup(mLinearParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("5");
        mListener.showNextButton();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the outcome, so the list fields accept a new tap once
        // the selection screen closes, even after a cancel.
        mIsSelection = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<DataItem> dataItemList = data.getParcelableArrayListExtra("currentValue");
            if (dataItemList != null) {
                // The request code chosen in onClick tells which field the list belongs to; an
                // empty list restores the prompt text, e.g. clearing every capacity under code 510
                // shows the capacity prompt again, and validateFields then reports that same
                // message.
                switch (requestCode) {
                    case 510:
                        mAirConditionerCapacityList.clear();
                        mAirConditionerCapacityList.addAll(dataItemList);
                        if (mAirConditionerCapacityList.size() == 0) {
                            mTvAirConditionerCapacity.setText(getString(R.string.msg_please_select_air_conditional_capacity));
                        } else {
                            mTvAirConditionerCapacity.setText(getDataItemString(mAirConditionerCapacityList));
                        }
                        break;
                    case 511:
                        mCoolerStatusList.clear();
                        mCoolerStatusList.addAll(dataItemList);
                        if (mCoolerStatusList.size() == 0) {
                            mTvCoolerStatus.setText(getString(R.string.msg_please_select_cooler_stt));
                        } else {
                            mTvCoolerStatus.setText(getDataItemString(mCoolerStatusList));
                        }
                        break;
                    case 512:
                        mOutDoorStatusList.clear();
                        mOutDoorStatusList.addAll(dataItemList);
                        if (mOutDoorStatusList.size() == 0) {
                            mTvOutdoorStatus.setText(getString(R.string.msg_please_select_outdoor_stt));
                        } else {
                            mTvOutdoorStatus.setText(getDataItemString(mOutDoorStatusList));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Blocks a second launch while the selection screen is open, so a double tap starts only
        // one activity until onActivityResult resets the flag.
        if (!mIsSelection) {
            mIsSelection = true;
            int requestCode = 0;
            String getData = "";
            Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
            Bundle b = new Bundle();
            // A copy of the current selection goes out under "currentValue", the same key
            // onActivityResult reads back, with multiple selection allowed.
            ArrayList<DataItem> list = new ArrayList<>();
            switch (viewId) {
                case R.id.tv_air_conditioner_capacity:
                    getData = "congSuatMayLanh";
                    requestCode = 510;
                    list.addAll(mAirConditionerCapacityList);
                    break;
                case R.id.tv_cooler_stt:
                    getData = "tinhTrangGianLanh";
                    requestCode = 511;
                    list.addAll(mCoolerStatusList);
                    break;
                case R.id.tv_outdoor_stt:
                    getData = "tinhTrangGianNong";
                    requestCode = 512;
                    list.addAll(mOutDoorStatusList);
                    break;
                default:
                    break;
            }
            b.putString("getData", getData);
            b.putParcelableArrayList("currentValue", list);
            b.putBoolean("singleSelection", false);
            intent.putExtras(b);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String validateFields() {
        // Returns the message of the first failing check, or an empty string when all pass;
        // trimming means a reading that holds only spaces counts as missing.
        if (mAirConditionerCapacityList.size() == 0) return getString(R.string.msg_please_select_air_conditional_capacity);
        if (TextUtils.isEmpty(mEdtFlowAirConditioner1.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Dòng tải máy lạnh 1");
        }
        if (TextUtils.isEmpty(mEdtFlowAirConditioner2.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Dòng tải máy lạnh 2");
        }
        if (mCoolerStatusList.size() == 0) return getString(R.string.msg_please_select_cooler_stt);
        if (mOutDoorStatusList.size() == 0) return getString(R.string.msg_please_select_outdoor_stt);

        // The image check gets the minimum of three, and any non-empty message from it is returned
        // as the error.
        String isImageValid = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(isImageValid)) return isImageValid;
        return "";
    }

    @Override
    protected void updateDataStep() {
        // Saved images go into mImageList before super.updateDataStep is called, so they are in
        // the list when the base step runs.
        mImageList.addAll(mContainerStep5.getHinhAnh());
        super.updateDataStep();

        mTvBTBDNearly.setText(mContainerStep5.getNgayDoiTacBTBD());
        // Each list is appended to rather than replaced, so filling relies on the empty lists just
        // created in onCreateView.
        mAirConditionerCapacityList.addAll(mContainerStep5.getCongSuatMayLanh());
        mTvAirConditionerCapacity.setText(getDataItemString(mAirConditionerCapacityList));
        mEdtFlowAirConditioner1.setText(mContainerStep5.getDongTaiMayLanh1());
        mEdtFlowAirConditioner2.setText(mContainerStep5.getDongTaiMayLanh2());
        mCoolerStatusList.addAll(mContainerStep5.getTinhTrangGianLanh());
        mTvCoolerStatus.setText(getDataItemString(mCoolerStatusList));
        mOutDoorStatusList.addAll(mContainerStep5.getTinhTrangGianNong());
        mTvOutdoorStatus.setText(getDataItemString(mOutDoorStatusList));
        Common.setSwitchValue(mSwMeshFilter, mContainerStep5.getLuoiLocBui());
        mEdtNote.setText(mContainerStep5.getGhiChu());

    }

    /**
     * Builds a new ContainerStep5 from the current view state on each call; the date is taken as
     * the text shown in the date field, and the switch state is read through Common.
     */
    public ContainerStep5 getContainerStep5() {
        ContainerStep5 containerStep5 = new ContainerStep5();
        containerStep5.setTitle("Kiểm tra hoạt động máy lạnh");
        containerStep5.setNgayDoiTacBTBD(mTvBTBDNearly.getText().toString());
        containerStep5.setCongSuatMayLanh(mAirConditionerCapacityList);
        containerStep5.setDongTaiMayLanh1(mEdtFlowAirConditioner1.getText().toString());
        containerStep5.setDongTaiMayLanh2(mEdtFlowAirConditioner2.getText().toString());
        containerStep5.setTinhTrangGianLanh(mCoolerStatusList);
        containerStep5.setTinhTrangGianNong(mOutDoorStatusList);
        containerStep5.setLuoiLocBui(Common.getSwitchValue(mSwMeshFilter));
        containerStep5.setGhiChu(mEdtNote.getText().toString());

        containerStep5.setHinhAnh(mImageList);

        return containerStep5;
    }

}
