/*
 * A checklist step fragment that fills its switches, numeric fields and status picker from a
 * ContainerStep4 passed in its arguments, validates what the user enters, and packs the widget
 * state back into a new ContainerStep4. onCreate sets up the base class with the image limit, step
 * number and the label-to-slot map. onCreateView builds and binds the view only once and caches it
 * in mView. The status picker works through DataSelectionActivity: onClick starts it with request
 * code 509 and the current selection, and onActivityResult replaces mVoltRegulationSttList with
 * what comes back. The mIsSelection flag stops a second picker from opening until a result
 * arrives.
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
import v2.rad.inf.mobimap.model.containerModel.ContainerStep4;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep4 extends FragmentContainerBase implements View.OnClickListener {

    /**
     * Passed to the base class through setMaxImage in onCreate, and matches the four labels mapped
     * to slots 0 to 3.
     */
    private static final int MAX_IMAGE = 4;

    /**
     * Lower bound given to Common.isNumberImagePickInvalid at the end of validateFields.
     */
    private static final int MIN_IMAGE = 3;

    private static final int STEP_NUMBER = 4;

    /**
     * These four labels are the keys of the image position map built in onCreate.
     */
    private static final String LABEL_IMAGE_1 = "imgTuCLS";

    private static final String LABEL_IMAGE_2 = "imgOnAp";

    private static final String LABEL_IMAGE_3 = "imgDayThoat";

    private static final String LABEL_IMAGE_4 = "imgKhac";

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.sw_power_meter)
    SwitchCompat mSwPowerMeter;

    @BindView(R.id.sw_cb_power_meter)
    SwitchCompat mSwCBPowerMeter;

    @BindView(R.id.sw_cb_power_A)
    SwitchCompat mSwCBPowerA;

    @BindView(R.id.sw_cb_power_B)
    SwitchCompat mSwCBPowerB;

    @BindView(R.id.sw_cb_system_ml_cs)
    SwitchCompat mSwCBSystemMLCS;

    @BindView(R.id.sw_cupboard_stt)
    SwitchCompat mSwCupBoardStatus;

    @BindView(R.id.edt_voltages_capacity)
    EditText mEdtVoltageRegulationCapacity;

    @BindView(R.id.tv_voltage_regulation_stt)
    TextView mTvVoltageRegulationStt;

    @BindView(R.id.sw_diem_dau_noi)
    SwitchCompat mSwDiemDauNoi;

    @BindView(R.id.edt_voltage_before)
    EditText mEdtVoltBefore;

    @BindView(R.id.edt_voltage_after)
    EditText mEdtVoltAfter;

    @BindView(R.id.edt_total_flow_electric)
    EditText mEdtTotalFlowElectric;

    @BindView(R.id.edt_note)
    EditText mEdtNote;

    /**
     * Starts empty, gets the saved items in updateDataStep and is fully replaced on each picker
     * result; an empty list fails validation.
     */
    private List<DataItem> mVoltRegulationSttList;

    /**
     * Stays null when the arguments hold no "CheckListData" entry, and in that case updateDataStep
     * is never called.
     */
    private ContainerStep4 mContainerStep4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These settings go to the base class in onCreate, before onCreateView runs.
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);

        // Maps each image label to its slot index, so for example LABEL_IMAGE_3 goes to slot 2.
        HashMap<String, Integer> mapPositionImage = new HashMap<>();
        mapPositionImage.put(LABEL_IMAGE_1, 0);
        mapPositionImage.put(LABEL_IMAGE_2, 1);
        mapPositionImage.put(LABEL_IMAGE_3, 2);
        mapPositionImage.put(LABEL_IMAGE_4, 3);

        setMapPositionImage(mapPositionImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The view is built only once; later calls return the cached mView, so the lists and
        // listeners below are not created again.
        if (mView == null) {

            mView = super.onCreateView(inflater, container, savedInstance);

            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            // Block user other characters
            Common.implementDecimalPoint(mEdtVoltageRegulationCapacity);
            Common.implementDecimalPoint(mEdtVoltBefore);
            Common.implementDecimalPoint(mEdtVoltAfter);
            Common.implementDecimalPoint(mEdtTotalFlowElectric);
            Common.filterEditText(mEdtNote);

            // Init objects
            mImageList = new ArrayList<>();
            // The lists are created before the arguments are read, because updateDataStep adds to
            // them.
            mVoltRegulationSttList = new ArrayList<>();

            // Register event handle
            mTvVoltageRegulationStt.setOnClickListener(this);

            // Get object data from parcelable
            if (getArguments() != null) {
                mContainerStep4 = getArguments().getParcelable("CheckListData");
                if (mContainerStep4 != null) {
                    // This runs after ButterKnife.bind, so the widgets it writes to are already
                    // assigned.
                    updateDataStep();
                }
            }

            // Event handle when touch layout outside keyboard
            hidePopup(mLinearParent, getActivity());

            // Scroll edittext
            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is the step number as text, here "4".
        mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
        mListener.showNextButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flag is reset before any early return, so the picker can open again even after a
        // cancel or an empty result.
        mIsSelection = false;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // The key "currentValue" is the same one onClick uses to send the current selection.
        ArrayList<DataItem> dataItemList = data.getParcelableArrayListExtra("currentValue");

        if (dataItemList == null) {
            return;
        }

        switch (requestCode) {
            case 509:
                // Clear and then addAll replaces the selection instead of adding to it; an empty
                // result shows the prompt text again.
                mVoltRegulationSttList.clear();
                mVoltRegulationSttList.addAll(dataItemList);

                if (mVoltRegulationSttList.size() == 0) {
                    mTvVoltageRegulationStt.setText(getString(R.string.msg_please_select_volt_regulation_stt));
                } else {
                    mTvVoltageRegulationStt.setText(getDataItemString(mVoltRegulationSttList));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // A second tap while the picker is open does nothing, until onActivityResult clears the
        // flag.
        if (!mIsSelection) {

            mIsSelection = true;

            // If the view id matches no case, the code stays 0 and getData stays empty.
            int code = 0;

            Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
            Bundle bundle = new Bundle();
            String getData = "";
            // A false value here asks for multiple selection.
            boolean isSingleSelection = false;
            ArrayList<DataItem> currentValue = new ArrayList<>();

            switch (id) {
                case R.id.tv_voltage_regulation_stt:
                    getData = "tinhTrangOnAp";
                    code = 509;
                    // Passes the items already chosen, under the "currentValue" key, along with
                    // the "tinhTrangOnAp" data key.
                    currentValue.addAll(mVoltRegulationSttList);
                    break;
            }

            bundle.putString("getData", getData);
            bundle.putParcelableArrayList("currentValue", currentValue);
            bundle.putBoolean("singleSelection", isSingleSelection);
            intent.putExtras(bundle);
            startActivityForResult(intent, code);
        }
    }

    @Override
    public String validateFields() {

        // Fields are checked in screen order and the first failure's message is returned. Each
        // numeric field must be non-blank, must parse as a double and must not be zero: "0.0"
        // gives the greater-than-0 message, and "." gives the format message.
        if (TextUtils.isEmpty(mEdtVoltageRegulationCapacity.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Công suất ổn áp");
        } else {
            try {
                double temp = Double.parseDouble(mEdtVoltageRegulationCapacity.getText().toString());
                if (temp == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Công suất ổn áp");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Cong suat on ap\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Công suất ổn áp");
            }
        }

        // The status must have at least one selected item.
        if (mVoltRegulationSttList.size() == 0) {
            return getString(R.string.msg_please_select_volt_regulation_stt);
        }

        if (TextUtils.isEmpty(mEdtVoltBefore.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp trước ổn áp");
        } else {
            try {
                double temp = Double.parseDouble(mEdtVoltBefore.getText().toString());
                if (temp == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp trước ổn áp");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien ap truoc on ap\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp trước ổn áp");
            }
        }

        if (TextUtils.isEmpty(mEdtVoltAfter.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp sau ổn áp");
        } else {
            try {
                double temp = Double.parseDouble(mEdtVoltAfter.getText().toString());
                if (temp == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp sau ổn áp");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien ap sau on ap\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp sau ổn áp");
            }
        }

        if (TextUtils.isEmpty(mEdtTotalFlowElectric.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Dòng điện tổng");
        } else {
            try {
                double temp = Double.parseDouble(mEdtTotalFlowElectric.getText().toString());
                if (temp == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Dòng điện tổng");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dong dien tong\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Dòng điện tổng");
            }
        }

        // The returned message is empty when enough images have been picked for MIN_IMAGE.
        String errorImageNotify = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(errorImageNotify)) {
            return errorImageNotify;
        }

        // An empty string means every check passed.
        return "";
    }

    @Override
    protected void updateDataStep() {
        // Init value for image list
        mImageList.addAll(mContainerStep4.getHinhAnh());

        // The base step runs only after mImageList holds the saved images.
        super.updateDataStep();

        // Common.setSwitchValue sets each switch from the saved value.
        Common.setSwitchValue(mSwPowerMeter, mContainerStep4.getDongHoDien());
        Common.setSwitchValue(mSwCBPowerMeter, mContainerStep4.getCbDongHoDien());
        Common.setSwitchValue(mSwCBPowerA, mContainerStep4.getCbNguonA());
        Common.setSwitchValue(mSwCBPowerB, mContainerStep4.getCbNguonB());
        Common.setSwitchValue(mSwCBSystemMLCS, mContainerStep4.getCbHeThongMLCS());
        Common.setSwitchValue(mSwCupBoardStatus, mContainerStep4.getTinhTrangTuCat());
        mEdtVoltageRegulationCapacity.setText(mContainerStep4.getCongSuatOnAp());
        // addAll appends to the list, which is still empty here because this method is only
        // reached from the one-time setup in onCreateView.
        mVoltRegulationSttList.addAll(mContainerStep4.getTinhTrangOnAp());
        // The label shows the saved items as text from getDataItemString.
        mTvVoltageRegulationStt.setText(getDataItemString(mVoltRegulationSttList));
        Common.setSwitchValue(mSwDiemDauNoi, mContainerStep4.getDiemDauNoiDay());
        mEdtVoltBefore.setText(mContainerStep4.getDienApTruoc());
        mEdtVoltAfter.setText(mContainerStep4.getDienApSau());
        mEdtTotalFlowElectric.setText(mContainerStep4.getDongDienTong());
        mEdtNote.setText(mContainerStep4.getGhiChu());
    }

    /**
     * Builds a new object from the current widget values on every call. The fragment's own list
     * objects are passed to the setters.
     */
    public ContainerStep4 getContainerStep4() {

        ContainerStep4 containerStep4 = new ContainerStep4();

        // Every result gets the same fixed title.
        containerStep4.setTitle("Kiểm tra hệ thống điện AC");
        containerStep4.setDongHoDien(Common.getSwitchValue(mSwPowerMeter));
        containerStep4.setCbDongHoDien(Common.getSwitchValue(mSwCBPowerMeter));
        containerStep4.setCbNguonA(Common.getSwitchValue(mSwCBPowerA));
        containerStep4.setCbNguonB(Common.getSwitchValue(mSwCBPowerB));
        containerStep4.setCbHeThongMLCS(Common.getSwitchValue(mSwCBSystemMLCS));
        containerStep4.setTinhTrangTuCat(Common.getSwitchValue(mSwCupBoardStatus));
        // Numeric fields are stored as their raw text, unparsed, so call validateFields first if
        // valid numbers are needed.
        containerStep4.setCongSuatOnAp(mEdtVoltageRegulationCapacity.getText().toString());
        containerStep4.setTinhTrangOnAp(mVoltRegulationSttList);
        containerStep4.setDiemDauNoiDay(Common.getSwitchValue(mSwDiemDauNoi));
        containerStep4.setDienApTruoc(mEdtVoltBefore.getText().toString());
        containerStep4.setDienApSau(mEdtVoltAfter.getText().toString());
        containerStep4.setDongDienTong(mEdtTotalFlowElectric.getText().toString());
        containerStep4.setGhiChu(mEdtNote.getText().toString());
        containerStep4.setHinhAnh(mImageList);

        return containerStep4;
    }
}
