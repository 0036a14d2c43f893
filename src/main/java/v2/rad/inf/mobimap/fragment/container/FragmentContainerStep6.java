/*
 * Drives step 6 of the container checklist, the generator operation check: it collects numeric
 * text fields, on/off switches, two multi-choice lists and photos, checks them, and packs them
 * into a ContainerStep6. onCreate gives the base class the image limit, the step number and the
 * image-label positions. onCreateView builds and binds the view once, then prefills it from a
 * "CheckListData" argument when one is present. Tapping either choice field opens
 * DataSelectionActivity, and onActivityResult stores what comes back in the matching list. The
 * mIsSelection flag is set on launch and cleared on any result, so only one selection screen is
 * open at a time. validateFields gates the step, and getContainerStep6 takes a snapshot of the
 * current inputs.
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
import v2.rad.inf.mobimap.model.containerModel.ContainerStep6;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Step 6: Kiểm tra hoạt động máy phát điện
 */
public class FragmentContainerStep6 extends FragmentContainerBase implements View.OnClickListener {

    /**
     * Passed to the base in onCreate; onResume still shows the toolbar title as the literal "6",
     * so the two must be changed together.
     */
    private static final int STEP_NUMBER = 6;
    /**
     * Upper bound on photos, handed to the base in onCreate; it matches the five labels mapped
     * below, which take positions 0 to 4.
     */
    private static final int MAX_IMAGE = 5;
    /**
     * Lower bound on photos, enforced at the end of validateFields through
     * Common.isNumberImagePickInvalid.
     */
    private static final int MIN_IMAGE = 4;
    /**
     * Image labels, each mapped in onCreate to a fixed slot position from 0 to 4.
     */
    private static final String LABEL_IMAGE_1 = "imgTongQuatTrong";
    private static final String LABEL_IMAGE_2 = "imgTongQuatNgoai";
    private static final String LABEL_IMAGE_3 = "imgManHinhChinh";
    private static final String LABEL_IMAGE_4 = "imgBenTrong";
    private static final String LABEL_IMAGE_5 = "imgKhac";

    /**
     * Saved step data read from the arguments; it stays null when none is passed, and then
     * updateDataStep is never called.
     */
    private ContainerStep6 mContainerStep6;
    /**
     * Choices returned for request code 513; they are filled by onActivityResult or
     * updateDataStep, read by validateFields and handed to the model in getContainerStep6.
     */
    private List<DataItem> mMPOperationModeList;
    /**
     * Choices returned for request code 514, with the same life cycle as the operation-mode list.
     */
    private List<DataItem> mATSStatusList;

    @BindView(R.id.tv_btbd_nearly)
    TextView mTvBTBDNearly;
    @BindView(R.id.edt_generator_capacity)
    EditText mEdtGeneratorCapacity;
    @BindView(R.id.tv_mp_operation_mode)
    TextView mTvMPOperationMode;
    @BindView(R.id.edt_volt_start_machine)
    EditText mEdtVoltStartMachine;
    @BindView(R.id.sw_axit_level)
    SwitchCompat mSwAxitLevel;
    @BindView(R.id.edt_percent_of_fuel)
    EditText mEdtPercentOfFuel;
    @BindView(R.id.edt_num_of_hour_running)
    EditText mEdtNumOfHourRunning;
    @BindView(R.id.edt_num_of_hour_setup_btbd_next)
    EditText mEdtNumOfSetupBTBDNext;
    @BindView(R.id.sw_viscous_level)
    SwitchCompat mSwViscousLevel;
    @BindView(R.id.sw_run_no_load_10_minutes)
    SwitchCompat mSwRunNoLoad10Minutes;
    @BindView(R.id.edt_volt_emit)
    EditText mEdtVoltEmit;
    @BindView(R.id.edt_temperature_machine)
    EditText mEdtTemperatureMachine;
    @BindView(R.id.sw_jack)
    SwitchCompat mSwJack;
    @BindView(R.id.sw_cb_input_output)
    SwitchCompat mSwCbInputOutput;
    @BindView(R.id.sw_clean_generator)
    SwitchCompat mSwCleanGenerator;
    @BindView(R.id.tv_ats_stt)
    TextView mTvATSStatus;
    @BindView(R.id.sw_power_cord)
    SwitchCompat mSwPowerCord;
    @BindView(R.id.sw_mp_door)
    SwitchCompat mSwMPDoor;
    @BindView(R.id.sw_air_hole)
    SwitchCompat mSwAirHole;
    @BindView(R.id.sw_fire_extinguisher)
    SwitchCompat mSwFireExtinguisher;
    @BindView(R.id.sw_notice_board)
    SwitchCompat mSwNoticeBoard;
    @BindView(R.id.sw_clean_mp_room)
    SwitchCompat mSwCleanMPRoom;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    /**
     * Root layout handed to hidePopup in onCreateView.
     */
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the base before any view exists, so the limits and the label map are in place
        // when onCreateView runs.
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);
        // Maps each image label to its slot, for example LABEL_IMAGE_3 goes to position 2.
        HashMap<String, Integer> mapPositionImage = new HashMap<>();
        mapPositionImage.put(LABEL_IMAGE_1, 0);
        mapPositionImage.put(LABEL_IMAGE_2, 1);
        mapPositionImage.put(LABEL_IMAGE_3, 2);
        mapPositionImage.put(LABEL_IMAGE_4, 3);
        mapPositionImage.put(LABEL_IMAGE_5, 4);
        setMapPositionImage(mapPositionImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the cached mView, so the
        // inputs and lists keep their state when the fragment's view is recreated.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // These are the seven fields that validateFields parses as doubles; the note field
            // gets a text filter instead.
            Common.implementDecimalPoint(mEdtGeneratorCapacity);
            Common.implementDecimalPoint(mEdtVoltStartMachine);
            Common.implementDecimalPoint(mEdtPercentOfFuel);
            Common.implementDecimalPoint(mEdtNumOfHourRunning);
            Common.implementDecimalPoint(mEdtNumOfSetupBTBDNext);
            Common.implementDecimalPoint(mEdtVoltEmit);
            Common.implementDecimalPoint(mEdtTemperatureMachine);
            Common.filterEditText(mEdtNote);
            // The lists are created empty before the prefill, so updateDataStep's addAll calls
            // start from nothing and never duplicate entries.
            mImageList = new ArrayList<>();
            mMPOperationModeList = new ArrayList<>();
            mATSStatusList = new ArrayList<>();
            // Defaults to today's date; updateDataStep overwrites it with the saved date when
            // saved data exists.
            mTvBTBDNearly.setText(getCurrentDate());
            pickDate(mTvBTBDNearly);
            mTvMPOperationMode.setOnClickListener(this);
            mTvATSStatus.setOnClickListener(this);
            if (getArguments() != null) {
                // The argument must be stored under the key "CheckListData" as a Parcelable
                // ContainerStep6.
                mContainerStep6 = getArguments().getParcelable("CheckListData");
                if (mContainerStep6 != null) {
                    updateDataStep();
                }
            }
            hidePopup(mLinearParent, getActivity());
            // Lets the multi-line note field scroll on its own.
            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment returns to the foreground, the host is told to show this step's
        // title and the next button.
        mListener.showTitleToolbar("6");
        mListener.showNextButton();
    }

    /**
     * Receives the choices from DataSelectionActivity and routes them by request code to the
     * matching list and label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before checking the result, so a cancelled or empty selection still lets the
        // next tap open the selector.
        mIsSelection = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The same "currentValue" key that onClick uses to send the current choices.
            ArrayList<DataItem> dataItems = data.getParcelableArrayListExtra("currentValue");
            if (dataItems != null) {
                // Request code 513 is the operation-mode selector launched from onClick.
                if (requestCode == 513) {
                    // Che do hoat dong MP
                    mMPOperationModeList.clear();
                    mMPOperationModeList.addAll(dataItems);
                    // An empty selection puts the prompt text back, and validateFields will then
                    // reject the step.
                    if (mMPOperationModeList.size() == 0) {
                        mTvMPOperationMode.setText(getString(R.string.msg_please_select_mp_operation_mode));
                    } else {
                        mTvMPOperationMode.setText(getDataItemString(mMPOperationModeList));
                    }
                } else if (requestCode == 514) {
                    // Trang thai ATS
                    mATSStatusList.clear();
                    mATSStatusList.addAll(dataItems);
                    if (mATSStatusList.size() == 0) {
                        mTvATSStatus.setText(getString(R.string.msg_please_select_ats_stt));
                    } else {
                        mTvATSStatus.setText(getDataItemString(mATSStatusList));
                    }
                }
            }
        }
    }

    /**
     * Opens the selector for whichever choice field was tapped, sending its current choices so
     * they show up preselected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores taps while a selector is already open; onActivityResult clears the flag.
        if (mIsSelection) {
            return;
        }
        mIsSelection = true;
        Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<DataItem> currentValue = new ArrayList<>();
        // Only the two choice fields register this listener, so the values 0 and "" are always
        // replaced in the switch.
        int requestCode = 0;
        String getData = "";
        switch (id) {
            case R.id.tv_mp_operation_mode:
                // Che do hoat dong MP
                getData = "cheDoHoatDongMP";
                requestCode = 513;
                // A copy of the current choices is sent, so the selector cannot change the stored
                // list before a result comes back.
                currentValue.addAll(mMPOperationModeList);
                break;

            case R.id.tv_ats_stt:
                // ATS status
                getData = "trangThaiATS";
                requestCode = 514;
                currentValue.addAll(mATSStatusList);
                break;
        }
        bundle.putString("getData", getData);
        bundle.putParcelableArrayList("currentValue", currentValue);
        // Multiple choices are allowed in both lists.
        bundle.putBoolean("singleSelection", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs the checks in screen order and returns the first failure message, or an empty string
     * when all of them pass. Each numeric field must be non-empty after trimming, must parse as a
     * double and must not equal zero. For example "" gives the missing-value message, "1,5" fails
     * parsing and gives the format message, "0.0" gives the greater-than-0 message, and "220"
     * passes.
     */
    @Override
    public String validateFields() {
        // Cong suat phat
        if (TextUtils.isEmpty(mEdtGeneratorCapacity.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Công suất máy phát");
        } else {
            try {
                // Double.parseDouble ignores surrounding whitespace itself, so parsing the
                // untrimmed text gives the same result as parsing the trimmed text.
                double congSuatPhat = Double.parseDouble(mEdtGeneratorCapacity.getText().toString());
                if (congSuatPhat == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Công suất máy phát");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Cong suat may phat\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Công suất máy phát");
            }
        }

        // Che do hoat dong MP
        if (mMPOperationModeList.size() == 0) {
            return getString(R.string.msg_please_select_mp_operation_mode);
        }

        // Dien ap accu de may
        if (TextUtils.isEmpty(mEdtVoltStartMachine.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp accu đề máy");
        } else {
            try {
                double dienApAccu = Double.parseDouble(mEdtVoltStartMachine.getText().toString());
                if (dienApAccu == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp accu đề máy");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien ap accu de may\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp accu đề máy");
            }
        }

        // Phan tram nhien lieu
        if (TextUtils.isEmpty(mEdtPercentOfFuel.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Phần trăm nhiên liệu");
        } else {
            try {
                double phanTramNhienLieu = Double.parseDouble(mEdtPercentOfFuel.getText().toString());
                if (phanTramNhienLieu == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Phần trăm nhiên liệu");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Phan tram nhien lieu\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Phần trăm nhiên liệu");
            }
        }

        // So gio may da chay
        if (TextUtils.isEmpty(mEdtNumOfHourRunning.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số giờ máy đã chạy");
        } else {
            try {
                double soGioMayDaChay = Double.parseDouble(mEdtNumOfHourRunning.getText().toString());
                if (soGioMayDaChay == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số giờ máy đã chạy");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So gio may da chay\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Số giờ máy đã chạy");
            }
        }

        // So gio cai dat BTBD tiep theo
        if (TextUtils.isEmpty(mEdtNumOfSetupBTBDNext.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Số giờ cài đặt BTBD tiếp theo");
        } else {
            try {
                double soGioCaiDatBTBDTiepTheo = Double.parseDouble(mEdtNumOfSetupBTBDNext.getText().toString());
                if (soGioCaiDatBTBDTiepTheo == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Số giờ cài đặt BTBD tiếp theo");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"So gio cai dat BTBD tiep theo\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Số giờ cài đặt BTBD tiếp theo");
            }
        }

        // Dien ap phat ra
        if (TextUtils.isEmpty(mEdtVoltEmit.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Điện áp phát ra");
        } else {
            try {
                double dienApPhatRa = Double.parseDouble(mEdtVoltEmit.getText().toString());
                if (dienApPhatRa == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Điện áp phát ra");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien ap phat ra\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp phát ra");
            }
        }

        // Nhiet do may hoat dong
        if (TextUtils.isEmpty(mEdtTemperatureMachine.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Nhiệt độ máy hoạt động");
        } else {
            try {
                double nhietDoMayHoatDong = Double.parseDouble(mEdtTemperatureMachine.getText().toString());
                if (nhietDoMayHoatDong == 0) {
                    return getString(R.string.msg_input_greater_than_0, "Nhiệt độ máy hoạt động");
                }
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Nhiet do may hoat dong\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Nhiệt độ máy hoạt động");
            }
        }

        // Trang thai ATS
        if (mATSStatusList.size() == 0) {
            return getString(R.string.msg_please_select_ats_stt);
        }

        // So luong hinh anh kiem tra
        String message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // An empty string tells the caller the step is valid.
        return "";
    }

    /**
     * Update data step
     */
    @Override
    protected void updateDataStep() {
        // Images are added before the base call, so whatever the base does with mImageList works
        // on the saved photos.
        mImageList.addAll(mContainerStep6.getHinhAnh());
        super.updateDataStep();
        mTvBTBDNearly.setText(mContainerStep6.getNgayDoiTacBTBD());
        mEdtGeneratorCapacity.setText(mContainerStep6.getCongSuatPhat());
        // addAll appends, which is why this depends on the list being empty when it is called.
        mMPOperationModeList.addAll(mContainerStep6.getCheDoHoatDongMP());
        mTvMPOperationMode.setText(getDataItemString(mMPOperationModeList));
        mEdtVoltStartMachine.setText(mContainerStep6.getDienApAccu());
        // Switch states go through Common.setSwitchValue, the counterpart of the
        // Common.getSwitchValue used in getContainerStep6.
        Common.setSwitchValue(mSwAxitLevel, mContainerStep6.getMucAxitAccu());
        mEdtPercentOfFuel.setText(mContainerStep6.getPhanTramNhienLieu());
        mEdtNumOfHourRunning.setText(mContainerStep6.getSoGioMayDaChay());
        mEdtNumOfSetupBTBDNext.setText(mContainerStep6.getSoGioBTBDTiepTheo());
        Common.setSwitchValue(mSwViscousLevel, mContainerStep6.getMucNhot());
        Common.setSwitchValue(mSwRunNoLoad10Minutes, mContainerStep6.getChayKhongTai10p());
        mEdtVoltEmit.setText(mContainerStep6.getDienApPhatRa());
        mEdtTemperatureMachine.setText(mContainerStep6.getNhietDoMayHoatDong());
        Common.setSwitchValue(mSwJack, mContainerStep6.getJackCam());
        Common.setSwitchValue(mSwCbInputOutput, mContainerStep6.getCbInputOutput());
        Common.setSwitchValue(mSwCleanGenerator, mContainerStep6.getVeSinhMayPhat());
        mATSStatusList.addAll(mContainerStep6.getTrangThaiATS());
        mTvATSStatus.setText(getDataItemString(mATSStatusList));
        Common.setSwitchValue(mSwPowerCord, mContainerStep6.getDayDongLucDK());
        Common.setSwitchValue(mSwMPDoor, mContainerStep6.getPhongMPCuaPhong());
        Common.setSwitchValue(mSwAirHole, mContainerStep6.getPhongMPThoatKhoiNhiet());
        Common.setSwitchValue(mSwFireExtinguisher, mContainerStep6.getPhongMPBinhCC());
        Common.setSwitchValue(mSwNoticeBoard, mContainerStep6.getPhongMPBienBao());
        Common.setSwitchValue(mSwCleanMPRoom, mContainerStep6.getPhongMPVeSinhPhong());
        mEdtNote.setText(mContainerStep6.getGhiChu());
    }

    /**
     * Build step data from the current inputs
     *
     * @return ContainerStep6 object
     */
    public ContainerStep6 getContainerStep6() {
        // Builds a new model from the current view state without validating it, so callers should
        // run validateFields first if they need checked data.
        ContainerStep6 containerStep6 = new ContainerStep6();
        // A fixed title is stored with the step data, matching the step described in the class
        // comment.
        containerStep6.setTitle("Kiểm tra hoạt động máy phát điện");
        containerStep6.setNgayDoiTacBTBD(mTvBTBDNearly.getText().toString());
        containerStep6.setCongSuatPhat(mEdtGeneratorCapacity.getText().toString());
        // Hands over the field's own list object rather than a copy, so later selections change
        // this list in place.
        containerStep6.setCheDoHoatDongMP(mMPOperationModeList);
        containerStep6.setDienApAccu(mEdtVoltStartMachine.getText().toString());
        containerStep6.setMucAxitAccu(Common.getSwitchValue(mSwAxitLevel));
        containerStep6.setPhanTramNhienLieu(mEdtPercentOfFuel.getText().toString());
        containerStep6.setSoGioMayDaChay(mEdtNumOfHourRunning.getText().toString());
        containerStep6.setSoGioBTBDTiepTheo(mEdtNumOfSetupBTBDNext.getText().toString());
        containerStep6.setMucNhot(Common.getSwitchValue(mSwViscousLevel));
        containerStep6.setChayKhongTai10p(Common.getSwitchValue(mSwRunNoLoad10Minutes));
        containerStep6.setDienApPhatRa(mEdtVoltEmit.getText().toString());
        containerStep6.setNhietDoMayHoatDong(mEdtTemperatureMachine.getText().toString());
        containerStep6.setJackCam(Common.getSwitchValue(mSwJack));
        containerStep6.setCbInputOutput(Common.getSwitchValue(mSwCbInputOutput));
        containerStep6.setVeSinhMayPhat(Common.getSwitchValue(mSwCleanGenerator));
        containerStep6.setTrangThaiATS(mATSStatusList);
        containerStep6.setDayDongLucDK(Common.getSwitchValue(mSwPowerCord));
        containerStep6.setPhongMPCuaPhong(Common.getSwitchValue(mSwMPDoor));
        containerStep6.setPhongMPThoatKhoiNhiet(Common.getSwitchValue(mSwAirHole));
        containerStep6.setPhongMPBinhCC(Common.getSwitchValue(mSwFireExtinguisher));
        containerStep6.setPhongMPBienBao(Common.getSwitchValue(mSwNoticeBoard));
        containerStep6.setPhongMPVeSinhPhong(Common.getSwitchValue(mSwCleanMPRoom));
        containerStep6.setGhiChu(mEdtNote.getText().toString());
        // Passes the same image list that the base and updateDataStep fill.
        containerStep6.setHinhAnh(mImageList);
        return containerStep6;
    }
}
