/*
 * Drives one step of a container checklist form with two matching groups of inputs, A and B. Each
 * group has a multi-select list of DataItem, numeric fields, a switch and an alarm text, and the
 * form also has a note and up to four images. onCreateView binds the views once and sets up input
 * handling; if a ContainerStep3 arrives in the arguments, updateDataStep fills the form from it.
 * Tapping either power-species label opens DataSelectionActivity, and onActivityResult stores the
 * returned items and shows them on the label. validateFields returns the first problem as a
 * message, or "" when every check passes, and getContainerStep3 reads the current inputs back into
 * a new ContainerStep3.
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
import v2.rad.inf.mobimap.model.containerModel.ContainerStep3;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep3 extends FragmentContainerBase implements View.OnClickListener {

    private static final int STEP_NUMBER = 3;
    /**
     * MIN_IMAGE is the lower bound handed to Common.isNumberImagePickInvalid at the end of
     * validateFields; MAX_IMAGE goes to the base class in onCreate and matches the four labels
     * below.
     */
    private static final int MIN_IMAGE = 3;
    private static final int MAX_IMAGE = 4;
    /**
     * The four labels are mapped to slots 0 to 3 in onCreate, so a new label also needs a map
     * entry and a larger MAX_IMAGE.
     */
    private static final String LABEL_IMAGE_1 = "imgTongQuat";
    private static final String LABEL_IMAGE_2 = "imgManHinhA";
    private static final String LABEL_IMAGE_3 = "imgManHinhB";
    private static final String LABEL_IMAGE_4 = "imgKhac";

    // Request codes for the power species selection screens
    private static final int REQUEST_CODE_POWER_SPECIES_A = 507;
    /**
     * The two codes must differ because onActivityResult uses the returned code to decide which
     * list, A or B, the picked items replace.
     */
    private static final int REQUEST_CODE_POWER_SPECIES_B = 508;

    // A
    private List<DataItem> mPowerSpeciesAList;

    // B
    private List<DataItem> mPowerSpeciesBList;

    /**
     * Holds the saved step read from the arguments; it stays null when the fragment opens without
     * saved data, and then updateDataStep is never called.
     */
    private ContainerStep3 mContainerStep3;

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.tv_power_species_a)
    TextView mTvPowerSpeciesA;
    @BindView(R.id.edt_num_of_rectifier_A)
    EditText mEdtNumOfRectifierA;
    @BindView(R.id.edt_dc_voltage_A)
    EditText mEdtDCVoltageA;
    @BindView(R.id.edt_dc_load_A)
    EditText mEdtDCLoadA;
    @BindView(R.id.edt_num_of_preventive_cb_A)
    EditText mEdtNumOfPreventiveCBA;
    @BindView(R.id.sw_sanitary_sensor_A)
    SwitchCompat mSwSanitarySensorA;
    @BindView(R.id.edt_alarm_lcd_screen_A)
    EditText mEdtAlarmLCDScreenA;

    @BindView(R.id.tv_power_species_b)
    TextView mTvPowerSpeciesB;
    @BindView(R.id.edt_num_of_rectifier_B)
    EditText mEdtNumOfRectifierB;
    @BindView(R.id.edt_dc_voltage_B)
    EditText mEdtDCVoltageB;
    @BindView(R.id.edt_dc_load_B)
    EditText mEdtDCLoadB;
    @BindView(R.id.edt_num_of_preventive_cb_B)
    EditText mEdtNumOfPreventiveCBB;
    @BindView(R.id.sw_sanitary_sensor_B)
    SwitchCompat mSwSanitarySensorB;
    @BindView(R.id.edt_alarm_lcd_screen_B)
    EditText mEdtAlarmLCDScreenB;

    @BindView(R.id.edt_note)
    EditText mEdtNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the inherited image handling before any view exists: four image slots, with
        // each label tied to its position.
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);
        HashMap<String, Integer> mapPositionImage = new HashMap<>();
        mapPositionImage.put(LABEL_IMAGE_1, 0);
        mapPositionImage.put(LABEL_IMAGE_2, 1);
        mapPositionImage.put(LABEL_IMAGE_3, 2);
        mapPositionImage.put(LABEL_IMAGE_4, 3);
        setMapPositionImage(mapPositionImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call and reused afterwards, so binding, input
        // filters and listeners are set once and values already typed survive when the step is
        // shown again.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            Common.implementDecimalPoint(mEdtNumOfRectifierA);
            Common.implementDecimalPoint(mEdtDCVoltageA);
            Common.implementDecimalPoint(mEdtDCLoadA);
            Common.implementDecimalPoint(mEdtNumOfPreventiveCBA);
            Common.implementDecimalPoint(mEdtAlarmLCDScreenA);
            Common.implementDecimalPoint(mEdtNumOfRectifierB);
            Common.implementDecimalPoint(mEdtDCVoltageB);
            Common.implementDecimalPoint(mEdtDCLoadB);
            Common.implementDecimalPoint(mEdtNumOfPreventiveCBB);
            Common.implementDecimalPoint(mEdtAlarmLCDScreenB);
            Common.filterEditText(mEdtAlarmLCDScreenA);
            Common.filterEditText(mEdtAlarmLCDScreenB);
            Common.filterEditText(mEdtNote);
            // The three lists are created before updateDataStep runs, because that method appends
            // the saved images and selections to them.
            mImageList = new ArrayList<>();
            mPowerSpeciesAList = new ArrayList<>();
            mPowerSpeciesBList = new ArrayList<>();
            mTvPowerSpeciesA.setOnClickListener(this);
            mTvPowerSpeciesB.setOnClickListener(this);
            // Saved data is read under the "CheckListData" key; with no arguments or no parcel,
            // the form starts empty.
            if (getArguments() != null) {
                mContainerStep3 = getArguments().getParcelable("CheckListData");
                if (mContainerStep3 != null) {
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
        // The toolbar title is the step number as text, for example "3".
        mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
        mListener.showNextButton();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared on every result, including a cancelled picker, so a later tap in
        // onClick can open the picker again.
        mIsSelection= false;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final ArrayList<DataItem> currentList = data.getParcelableArrayListExtra("currentValue");
                if (currentList != null) {
                    switch (requestCode) {
                        case REQUEST_CODE_POWER_SPECIES_A:
                            // The returned list replaces the previous selection rather than being
                            // merged with it; an empty list puts the prompt text back on the
                            // label.
                            mPowerSpeciesAList.clear();
                            mPowerSpeciesAList.addAll(currentList);
                            if (mPowerSpeciesAList.size() == 0) {
                                mTvPowerSpeciesA.setText(getString(R.string.msg_please_select_power_species));
                            } else {
                                mTvPowerSpeciesA.setText(getDataItemString(mPowerSpeciesAList));
                            }
                            break;
                        case REQUEST_CODE_POWER_SPECIES_B:
                            mPowerSpeciesBList.clear();
                            mPowerSpeciesBList.addAll(currentList);
                            if (mPowerSpeciesBList.size() == 0) {
                                mTvPowerSpeciesB.setText(getString(R.string.msg_please_select_power_species));
                            } else {
                                mTvPowerSpeciesB.setText(getDataItemString(mPowerSpeciesBList));
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The flag blocks a second tap from opening another picker while one is already open;
        // onActivityResult clears it.
        if (!mIsSelection) {
            mIsSelection = true;
            final Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
            final Bundle bundle = new Bundle();
            final ArrayList<DataItem> listCurrentValue = new ArrayList<>();
            String dataKey;
            int code;
            switch (id) {
                case R.id.tv_power_species_a:
                    code = REQUEST_CODE_POWER_SPECIES_A;
                    listCurrentValue.addAll(mPowerSpeciesAList);
                    dataKey = "nguonAChungLoai";
                    break;
                case R.id.tv_power_species_b:
                    code = REQUEST_CODE_POWER_SPECIES_B;
                    listCurrentValue.addAll(mPowerSpeciesBList);
                    dataKey = "nguonBChungLoai";
                    break;
                // Only the two power-species labels register this listener in this class, so the
                // empty key and code 0 are reached only if another view is wired to it.
                default:
                    dataKey = "";
                    code = 0;
                    break;
            }
            // The current selection goes out under "currentValue", the same key onActivityResult
            // reads back, and "singleSelection" is set to false for the picker.
            bundle.putString("getData", dataKey);
            bundle.putParcelableArrayList("currentValue", listCurrentValue);
            bundle.putBoolean("singleSelection", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, code);
        }
    }

    /**
     * Checks run in a fixed order: group A, then group B, then the images, and the first failure
     * returns its message at once. Each numeric field is first checked as blank after trimming,
     * then for parse errors, then for exactly zero. For example, "0.00" parses to 0.0 and gets the
     * greater-than-0 message, while "1.2.3" throws and gets the number-format message.
     */
    @Override
    public String validateFields() {
        // A
        if (mPowerSpeciesAList.size() == 0) {
            return "Vui lòng chọn \"Chủng loại nguồn\" cho nguồn A";
        }
        if (TextUtils.isEmpty(mEdtNumOfRectifierA.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số lượng rectifier nguồn A");
        } else {
            try {
                // The untrimmed text is parsed, but Double.parseDouble ignores surrounding
                // whitespace, so " 12 " yields 12.0 and passes.
                double value = Double.parseDouble(mEdtNumOfRectifierA.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số lượng rectifier nguồn A");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So Luong Rectifier\" NguonA is invalid");
                return getString(R.string.msg_number_format_invalid, "Số lượng rectifier nguồn A");
            }
        }
        if (TextUtils.isEmpty(mEdtDCVoltageA.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp DC trên nguồn A");
        } else {
            try {
                double value = Double.parseDouble(mEdtDCVoltageA.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp DC trên nguồn A");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien Ap DC\" NguonA is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp DC trên nguồn A");
            }
        }
        if (TextUtils.isEmpty(mEdtDCLoadA.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Dòng tải DC nguồn A");
        } else {
            try {
                double value = Double.parseDouble(mEdtDCLoadA.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Dòng tải DC nguồn A");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dong tai DC\" NguonA is invalid");
                return getString(R.string.msg_number_format_invalid, "Dòng tải DC trên nguồn A");
            }
        }
        if (TextUtils.isEmpty(mEdtNumOfPreventiveCBA.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số lượng CB dự phòng nguồn A");
        } else {
            try {
                double value = Double.parseDouble(mEdtNumOfPreventiveCBA.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số lượng CB dự phòng nguồn A");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So luong CB du phong\" NguonA is invalid");
                return getString(R.string.msg_number_format_invalid, "Số lượng CB dự phòng nguồn A");
            }
        }
        // The alarm text only has to be non-blank; it is not parsed, and the switch is not checked
        // at all.
        if (TextUtils.isEmpty(mEdtAlarmLCDScreenA.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Alarm trên màn hình LCD nguồn A");
        }

        // B
        if (mPowerSpeciesBList.size() == 0) {
            return "Vui lòng chọn \"Chủng loại nguồn\" cho nguồn B";
        }
        if (TextUtils.isEmpty(mEdtNumOfRectifierB.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số lượng rectifier nguồn B");
        } else {
            try {
                final double value = Double.parseDouble(mEdtNumOfRectifierB.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số lượng rectifier nguồn B");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So luong Rectifier\" NguonB is invalid");
                return getString(R.string.msg_number_format_invalid, "Số lượng Rectifier nguồn B");
            }
        }
        if (TextUtils.isEmpty(mEdtDCVoltageB.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp DC trên nguồn B");
        } else {
            try {
                double value = Double.parseDouble(mEdtDCVoltageB.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp DC trên nguồn B");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien Ap DC\" NguonB is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp DC trên nguồn B");
            }
        }
        if (TextUtils.isEmpty(mEdtDCLoadB.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Dòng tải DC nguồn B");
        } else {
            try {
                double value = Double.parseDouble(mEdtDCLoadB.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Dòng tải DC nguồn B");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dong tai DC\" NguonB is invalid");
                return getString(R.string.msg_number_format_invalid, "Dòng tải DC trên nguồn B");
            }
        }
        if (TextUtils.isEmpty(mEdtNumOfPreventiveCBB.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số lượng CB dự phòng nguồn B");
        } else {
            try {
                double value = Double.parseDouble(mEdtNumOfPreventiveCBB.getText().toString());
                if (value == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số lượng CB dự phòng nguồn B");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So luong CB du phong\" NguonB is invalid");
                return getString(R.string.msg_number_format_invalid, "Số lượng CB dự phòng nguồn B");
            }
        }
        if (TextUtils.isEmpty(mEdtAlarmLCDScreenB.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Alarm trên màn hình LCD nguồn B");
        }
        // The image count is checked last, after every field of both groups has passed, so a
        // message about images means the fields are complete.
        final String message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "";
    }

    @Override
    protected void updateDataStep() {
        // The saved images are appended to mImageList before the inherited updateDataStep runs.
        // Appending relies on the list having just been created empty in onCreateView.
        mImageList.addAll(mContainerStep3.getHinhAnh());
        super.updateDataStep();
        // Each selection list is appended to its freshly created empty list, and its label then
        // shows the text built by getDataItemString.
        mPowerSpeciesAList.addAll(mContainerStep3.getNguonAChungLoai());
        mTvPowerSpeciesA.setText(getDataItemString(mPowerSpeciesAList));
        mEdtNumOfRectifierA.setText(mContainerStep3.getNguonASLRectifier());
        mEdtDCVoltageA.setText(mContainerStep3.getNguonADienApDC());
        mEdtDCLoadA.setText(mContainerStep3.getNguonADongTai());
        mEdtNumOfPreventiveCBA.setText(mContainerStep3.getNguonASoLuongCBDuPhong());
        // The switch state is set through Common.setSwitchValue; getContainerStep3 reads it back
        // with Common.getSwitchValue.
        Common.setSwitchValue(mSwSanitarySensorA, mContainerStep3.getNguonAKiemTraVS());
        mEdtAlarmLCDScreenA.setText(mContainerStep3.getNguonAAlarm());
        mPowerSpeciesBList.addAll(mContainerStep3.getNguonBChungLoai());
        mTvPowerSpeciesB.setText(getDataItemString(mPowerSpeciesBList));
        mEdtNumOfRectifierB.setText(mContainerStep3.getNguonBSLRectifier());
        mEdtDCVoltageB.setText(mContainerStep3.getNguonBDienApDC());
        mEdtDCLoadB.setText(mContainerStep3.getNguonBDongTai());
        mEdtNumOfPreventiveCBB.setText(mContainerStep3.getNguonBSoLuongCBDuPhong());
        Common.setSwitchValue(mSwSanitarySensorB, mContainerStep3.getNguonBKiemTraVS());
        mEdtAlarmLCDScreenB.setText(mContainerStep3.getNguonBAlarm());
        mEdtNote.setText(mContainerStep3.getGhiChu());
    }

    /**
     * Builds a new object from whatever the views hold at the moment and does not validate; call
     * validateFields first when only complete data should be used. The fragment's own selection
     * lists and image list are handed to the setters as they are.
     */
    public ContainerStep3 getContainerStep3() {
        final ContainerStep3 containerStep3 = new ContainerStep3();
        containerStep3.setTitle("Kiểm tra hệ thống điện DC");
        containerStep3.setNguonAChungLoai(mPowerSpeciesAList);
        containerStep3.setNguonASLRectifier(mEdtNumOfRectifierA.getText().toString());
        containerStep3.setNguonADienApDC(mEdtDCVoltageA.getText().toString());
        containerStep3.setNguonADongTai(mEdtDCLoadA.getText().toString());
        containerStep3.setNguonASoLuongCBDuPhong(mEdtNumOfPreventiveCBA.getText().toString());
        containerStep3.setNguonAKiemTraVS(Common.getSwitchValue(mSwSanitarySensorA));
        containerStep3.setNguonAAlarm(mEdtAlarmLCDScreenA.getText().toString());

        containerStep3.setNguonBChungLoai(mPowerSpeciesBList);
        containerStep3.setNguonBSLRectifier(mEdtNumOfRectifierB.getText().toString());
        containerStep3.setNguonBDienApDC(mEdtDCVoltageB.getText().toString());
        containerStep3.setNguonBDongTai(mEdtDCLoadB.getText().toString());
        containerStep3.setNguonBSoLuongCBDuPhong(mEdtNumOfPreventiveCBB.getText().toString());
        containerStep3.setNguonBKiemTraVS(Common.getSwitchValue(mSwSanitarySensorB));
        containerStep3.setNguonBAlarm(mEdtAlarmLCDScreenB.getText().toString());
        containerStep3.setGhiChu(mEdtNote.getText().toString());
        containerStep3.setHinhAnh(mImageList);
        return containerStep3;
    }
}
