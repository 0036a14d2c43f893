/*
 * Shows and checks step seven of a container checklist and converts between its widgets and a
 * ContainerStep7 model. onCreate registers the step number, the image limit and a label-to-slot
 * map with the base class. onCreateView builds the view once, binds the widgets, and fills them
 * from a model passed in the arguments. validateFields checks the LCD temperature and the image
 * count. getContainerStep7 then reads the current widget state back into a new model.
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
import v2.rad.inf.mobimap.model.containerModel.ContainerStep7;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep7 extends FragmentContainerBase{
    /**
     * Image label keys, each mapped to a slot index in onCreate.
     */
    private static final String LABEL_IMAGE_1 = "imgTongTheBGS";
    private static final String LABEL_IMAGE_2 = "imgManHinhBGS";
    private static final String LABEL_IMAGE_3 = "imgCamBienCua";
    private static final String LABEL_IMAGE_4 = "imgKhac";

    private static final int STEP_NUMBER = 7;
    /**
     * MAX_IMAGE caps the image slots in the base class; MIN_IMAGE is the threshold passed to the
     * image count check in validateFields.
     */
    private static final int MAX_IMAGE = 4;
    private static final int MIN_IMAGE = 3;

    @BindView(R.id.layout_parent)LinearLayout mLinearParent;
    @BindView(R.id.edt_lcd_temperature)EditText mEdtLCDTemperature;
    @BindView(R.id.sw_sensors_stt)SwitchCompat mSwSensorsStatus;
    @BindView(R.id.sw_remote_dc_fan)SwitchCompat mSwRemoteDCFan;
    @BindView(R.id.sw_alternating_air_conditioner)SwitchCompat mSwAlternatingAirConditioner;
    @BindView(R.id.sw_signal_wire_bgs)SwitchCompat mSwSignalWireBGS;
    @BindView(R.id.sw_port_monitor)SwitchCompat mSwPortMonitor;
    @BindView(R.id.sw_electric_grid_signal)SwitchCompat mSwElectricGridSignal;
    @BindView(R.id.sw_electric_signal_generator)SwitchCompat mSwElectricSignalGenerator;
    @BindView(R.id.sw_monitor_signal_generator)SwitchCompat mSwMonitorSignalGenerator;
    @BindView(R.id.edt_note)EditText mEdtNote;
    /**
     * Set only from the "CheckListData" argument; it stays null when no data is passed, and then
     * the widgets keep their layout defaults.
     */
    private ContainerStep7 mContainerStep7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);
        // Slots 0 to 3 go to the four labels, which matches MAX_IMAGE of 4.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(LABEL_IMAGE_1,0);
        map.put(LABEL_IMAGE_2,1);
        map.put(LABEL_IMAGE_3,2);
        map.put(LABEL_IMAGE_4,3);
        setMapPositionImage(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup runs only while mView is null; on later calls the existing view is returned
        // unchanged, so entered values and the image list are not reset or reloaded.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            Common.implementDecimalPoint(mEdtLCDTemperature);
            Common.filterEditText(mEdtNote);
            // A fresh list is created before updateDataStep, which appends to it with addAll.
            mImageList = new ArrayList<>();
            if(getArguments() != null){
                mContainerStep7 = getArguments().getParcelable("CheckListData");
                if(mContainerStep7 != null){
                    updateDataStep();
                }
            }
            // Runs whether or not stored data was restored.
            hidePopup(mLinearParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The toolbar shows the step number as text, matching STEP_NUMBER.
        mListener.showTitleToolbar("7");
        mListener.showNextButton();
    }

    @Override
    public String validateFields() {
        if(TextUtils.isEmpty(mEdtLCDTemperature.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Nhiệt độ trên LCD");
        }
        try {
            if (Double.parseDouble(mEdtLCDTemperature.getText().toString())==0.0) {
                return getString(R.string.msg_input_greater_than_0, "Nhiệt độ trên LCD");
            }

        } catch (NumberFormatException e) {
            LogUtil.printError("NumberFormat field \"Nhiet do tren LCD\" is invalid");
            return getString(R.string.msg_number_format_invalid, "Nhiệt độ trên LCD");
        }
        // A non-empty result from the image check is a failure message and is returned as is.
        String numberImagePickInvalid = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(numberImagePickInvalid)) {
            return numberImagePickInvalid;
        }
        return "";
    }

    @Override
    protected void updateDataStep() {
        mImageList.addAll(mContainerStep7.getHinhAnh());
        super.updateDataStep();

        mEdtLCDTemperature.setText(mContainerStep7.getNhietDoTrenLCD());
        Common.setSwitchValue(mSwSensorsStatus, mContainerStep7.getTinhTrangCamBien());
        Common.setSwitchValue(mSwRemoteDCFan, mContainerStep7.getDieuKhienQuat());
        Common.setSwitchValue(mSwAlternatingAirConditioner, mContainerStep7.getDieuKhienMayLanh());
        Common.setSwitchValue(mSwSignalWireBGS, mContainerStep7.getDayTinHieuBGS());
        Common.setSwitchValue(mSwPortMonitor, mContainerStep7.getPortGiamSat());
        Common.setSwitchValue(mSwElectricGridSignal, mContainerStep7.getTinHieuDienLuoi());
        Common.setSwitchValue(mSwElectricSignalGenerator, mContainerStep7.getTinHieuDienMP());
        Common.setSwitchValue(mSwMonitorSignalGenerator, mContainerStep7.getTinHieuGiamSatMP());

        mEdtNote.setText(mContainerStep7.getGhiChu());
    }

    /**
     * Builds a new model on each call from the current widget state, with a fixed title. The
     * temperature is stored as the raw text, not as a number, and the fragment's image list is
     * passed in.
     */
    public ContainerStep7 getContainerStep7(){
        ContainerStep7 containerStep7 = new ContainerStep7();
        containerStep7.setTitle("Kiểm tra vệ sinh hoạt động BGS trung tâm");
        containerStep7.setNhietDoTrenLCD(mEdtLCDTemperature.getText().toString());
        containerStep7.setTinhTrangCamBien(Common.getSwitchValue(mSwSensorsStatus));
        containerStep7.setDieuKhienQuat(Common.getSwitchValue(mSwRemoteDCFan));
        containerStep7.setDieuKhienMayLanh(Common.getSwitchValue(mSwAlternatingAirConditioner));
        containerStep7.setDayTinHieuBGS(Common.getSwitchValue(mSwSignalWireBGS));
        containerStep7.setPortGiamSat(Common.getSwitchValue(mSwPortMonitor));
        containerStep7.setTinHieuDienLuoi(Common.getSwitchValue(mSwElectricGridSignal));
        containerStep7.setTinHieuDienMP(Common.getSwitchValue(mSwElectricSignalGenerator));
        containerStep7.setTinHieuGiamSatMP(Common.getSwitchValue(mSwMonitorSignalGenerator));
        containerStep7.setGhiChu(mEdtNote.getText().toString());
        containerStep7.setHinhAnh(mImageList);
        return containerStep7;
    }
}
