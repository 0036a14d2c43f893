/*
 * Holds step 9 of the container checklist: a form for transmission equipment counts, names, LCD
 * temperature, several switches, a note, a list of other equipment and up to four photos. onCreate
 * sets up the base class with the image limit, the step number and the map from photo labels to
 * slots. onCreateView builds the view once and wires the equipment list. When saved ContainerStep9
 * data arrives in the arguments, it fills the form through updateDataStep. The add-equipment
 * dialog reports back through addOtherEquipment or onCanceled, validateFields returns the first
 * problem as a message, and getContainerStep9 reads the widgets back into a new ContainerStep9.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.dialogs.AddOtherEquipmentDialog;
import v2.rad.inf.mobimap.listAdapter.OtherEquipmentAdapter;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep9;
import v2.rad.inf.mobimap.model.containerModel.OtherEquipment;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Implements the dialog callback interface so the add-equipment dialog can hand back a new item or
 * a cancel to this fragment.
 */
public class FragmentContainerStep9 extends FragmentContainerBase
        implements View.OnClickListener, AddOtherEquipmentDialog.OnAddOtherEquipment {

    private static final int STEP_NUMBER = 9;

    /**
     * Keys for the four photo slots; onCreate maps each one to a slot index from 0 to 3.
     */
    private static final String LABEL_IMAGE_1 = "imgTongTheRack",
            LABEL_IMAGE_2 = "imgManHinhLCD",
            LABEL_IMAGE_3 = "imgDayNhayNhan",
            LABEL_IMAGE_4 = "imgKhac";

    /**
     * Photo limit passed to the base class in onCreate; it equals the number of labelled slots.
     */
    private static final int MAX_IMAGE = 4;
    private static final int MIN_IMAGE = 3;

    @BindView(R.id.edt_note)
    EditText mEdtNote;

    @BindView(R.id.edt_num_of_transmission_equipment)
    EditText mEdtNumOfTransmissionEquipment;

    @BindView(R.id.edt_switch_name_monitor)
    EditText mEdtSwitchNameMonitor;

    @BindView(R.id.edt_temperature_in_lcd)
    EditText mEdtTemperatureInLCD;

    @BindView(R.id.edt_transmission_equipment_name)
    EditText mEdtTransmissionEquipmentName;

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.recycler_other_equipment)
    RecyclerView mRecyclerOtherEquipment;

    @BindView(R.id.sw_clean_air_filter)
    SwitchCompat mSwCleanAirFilter;

    @BindView(R.id.sw_jump_rope)
    SwitchCompat mSwJumpRope;

    @BindView(R.id.sw_label_equipment)
    SwitchCompat mSwLabelEquipment;

    @BindView(R.id.sw_port_monitor)
    SwitchCompat mSwPortMonitor;

    @BindView(R.id.sw_transmission_equipment_stt)
    SwitchCompat mSwTransmissionEquipmentStatus;

    @BindView(R.id.tv_add_other_equipment)
    TextView mTvAddOtherEquipment;

    /**
     * The most recently shown add-equipment dialog; both dialog callbacks dismiss it, so they
     * depend on onClick having created it first.
     */
    private AddOtherEquipmentDialog mDialog;
    /**
     * Saved step data read from the arguments; it stays null when the step starts empty, and then
     * onCreateView never calls updateDataStep.
     */
    private ContainerStep9 mContainerStep9;
    private OtherEquipmentAdapter mOtherEquipmentAdapter;
    /**
     * Backing list handed to mOtherEquipmentAdapter; it is changed in place (add, clear, addAll)
     * so the adapter keeps working on the same object.
     */
    private List<OtherEquipment> mOtherEquipmentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);

        // Each photo label maps to its slot, for example imgManHinhLCD to slot 1 and imgKhac to
        // slot 3.
        Map<String, Integer> positionImg = new HashMap<>();
        positionImg.put(LABEL_IMAGE_1, 0);
        positionImg.put(LABEL_IMAGE_2, 1);
        positionImg.put(LABEL_IMAGE_3, 2);
        positionImg.put(LABEL_IMAGE_4, 3);
        // The cast holds because positionImg was created as a HashMap just above.
        setMapPositionImage((HashMap<String, Integer>) positionImg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across calls, so returning to this fragment reuses the built view and its
        // entered values instead of inflating and binding again.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);

            if(mView != null) {
                // Binding has to happen before any @BindView field below is used.
                ButterKnife.bind(this, mView);
            }

            Common.implementDecimalPoint(mEdtNumOfTransmissionEquipment);
            Common.implementDecimalPoint(mEdtTemperatureInLCD);

            Common.filterEditText(mEdtTransmissionEquipmentName);
            Common.filterEditText(mEdtSwitchNameMonitor);
            Common.filterEditText(mEdtNote);

            // Both lists start empty here, so the addAll calls in updateDataStep fill them only
            // with saved values.
            mImageList = new ArrayList<>();
            mOtherEquipmentList = new ArrayList<>();
            // Later changes go through mOtherEquipmentList followed by notifyDataSetChanged.
            mOtherEquipmentAdapter = new OtherEquipmentAdapter(mOtherEquipmentList);
            mTvAddOtherEquipment.setOnClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerOtherEquipment.setLayoutManager(layoutManager);
            mRecyclerOtherEquipment.setAdapter(mOtherEquipmentAdapter);
            // Draws divider lines between the equipment rows.
            mRecyclerOtherEquipment.addItemDecoration(new DividerItemDecoration(getActivity()
                    , DividerItemDecoration.VERTICAL));

            if(getArguments() != null) {
                // Assigns and tests in one step, so only a non-null parcelable under
                // "CheckListData" triggers prefilling.
                if ((mContainerStep9 = getArguments().getParcelable("CheckListData")) != null) {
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
        // The toolbar title is the step number as text, "9".
        mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
        mListener.showNextButton();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_other_equipment:
                // A new dialog is built on each click. With setCancelable(false), the back key and
                // outside taps do not close it, so it closes through the callbacks below.
                mDialog = new AddOtherEquipmentDialog(getActivity(), this);
                mDialog.setCancelable(false);
                mDialog.show();

                // Let the dialog take focus and show the soft keyboard
                if(mDialog.getWindow() != null) {
                    mDialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    );
                }
                break;
        }
    }

    @Override
    public void onCanceled() {
        // Closes the dialog without touching the equipment list.
        mDialog.dismiss();
    }

    @Override
    public void addOtherEquipment(OtherEquipment item) {
        // Appends the item, redraws the whole list and closes the dialog; duplicate items are not
        // checked.
        mOtherEquipmentList.add(item);
        mOtherEquipmentAdapter.notifyDataSetChanged();
        mDialog.dismiss();
    }

    /**
     * Checks the fields in screen order and returns the message for the first failure, or an empty
     * string when every check passes.
     */
    @Override
    public String validateFields() {
        // Validate field "So luong thiet bi truyen dan"
        if(TextUtils.isEmpty(mEdtNumOfTransmissionEquipment.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value,
                    "Số lượng thiết bị truyền dẫn");
        } else {
            // Blank text was already caught by the trim check. Double.parseDouble accepts
            // surrounding spaces, so " 5 " passes as 5, while "abc" or "1,5" falls into the catch.
            try {
                double number = 0;
                number = Double.parseDouble(mEdtNumOfTransmissionEquipment.getText().toString());
                // A value of zero or below fails here, and 0, 0.0 and -0 all count as zero.
                if (number <= 0) {
                    return getString(R.string.msg_input_greater_than_0,
                            "Số lượng thiết bị truyền dẫn");
                }
            } catch (NumberFormatException nfe) {
                LogUtil.printError("NumberFormat field \"So luong thiet bi truyen dan\" is invalid");
                return getString(R.string.msg_number_format_invalid,
                        "Số lượng thiết bị truyền dẫn");
            }
        }

        // Validate field "Ten thiet bi truyen dan"
        if(TextUtils.isEmpty(mEdtTransmissionEquipmentName.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Tên thiết bị truyền dẫn");
        }

        // Validate field "Nhiet do tren LCD"
        if(TextUtils.isEmpty(mEdtTemperatureInLCD.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Nhiệt độ trên LCD");
        } else {
            try {
                double number = 0;
                number = Double.parseDouble(mEdtTemperatureInLCD.getText().toString());
                // Only exactly zero is rejected here, and 0.0 and -0 count as zero; a negative
                // reading such as -5 passes.
                if (number == 0) {
                    return getString(R.string.msg_input_greater_than_0,
                            "Nhiệt độ trên LCD");
                }
            } catch (NumberFormatException nfe) {
                LogUtil.printError("NumberFormat field \"Nhiet do tren LCD\" is invalid");
                return getString(R.string.msg_number_format_invalid,
                        "Nhiệt độ trên LCD");
            }
        }

        // Validate field "Ten switch giam sat"
        if(TextUtils.isEmpty(mEdtSwitchNameMonitor.getText().toString().trim())) {
            return getString(R.string.msg_missing_input_value, "Tên switch giám sát");
        }

        // The photo check gets 3 as its threshold, and any non-empty message it returns becomes
        // this step's error.
        String msgErrorImage = Common.isNumberImagePickInvalid(getActivity(), this, 3);

        if(!TextUtils.isEmpty(msgErrorImage)) {
            return msgErrorImage;
        }

        return "";
    }

    @Override
    protected void updateDataStep() {
        // Saved photos are appended to the freshly created mImageList before the base class's
        // updateDataStep runs.
        mImageList.addAll(mContainerStep9.getHinhAnh());
        super.updateDataStep();

        mEdtNumOfTransmissionEquipment.setText(mContainerStep9.getSoLuongTB());
        mEdtTransmissionEquipmentName.setText(mContainerStep9.getTenTB());
        // Switch states are restored from the stored values through Common.setSwitchValue,
        // matching how getContainerStep9 reads them with Common.getSwitchValue.
        Common.setSwitchValue(mSwTransmissionEquipmentStatus, mContainerStep9.getTinhTrangTB());

        mEdtTemperatureInLCD.setText(mContainerStep9.getNhietDoTrenLCD());
        Common.setSwitchValue(mSwJumpRope, mContainerStep9.getDayNhay());
        Common.setSwitchValue(mSwLabelEquipment, mContainerStep9.getNhanThietBiDayNhay());
        Common.setSwitchValue(mSwCleanAirFilter, mContainerStep9.getVeSinhAirfilter());

        mEdtSwitchNameMonitor.setText(mContainerStep9.getTenSwithGS());
        Common.setSwitchValue(mSwPortMonitor, mContainerStep9.getPortGiamSat());

        // Clearing first means a repeated call replaces the equipment rows instead of duplicating
        // them.
        mOtherEquipmentList.clear();
        mOtherEquipmentList.addAll(mContainerStep9.getThietBiKhac());
        mOtherEquipmentAdapter.notifyDataSetChanged();

        mEdtNote.setText(mContainerStep9.getGhiChu());
    }

    /**
     * Builds a new ContainerStep9 with a fixed title from the current widget state. No validation
     * happens here, so text is stored as entered, blanks included.
     */
    public ContainerStep9 getContainerStep9() {
        ContainerStep9 container = new ContainerStep9();
        container.setTitle("Kiểm tra, vệ sinh thiết bị truyền dẫn");
        container.setSoLuongTB(mEdtNumOfTransmissionEquipment.getText().toString());
        container.setTenTB(mEdtTransmissionEquipmentName.getText().toString());
        container.setTinhTrangTB(Common.getSwitchValue(mSwTransmissionEquipmentStatus));

        container.setNhietDoTrenLCD(mEdtTemperatureInLCD.getText().toString());
        container.setDayNhay(Common.getSwitchValue(mSwJumpRope));
        container.setNhanThietBiDayNhay(Common.getSwitchValue(mSwLabelEquipment));
        container.setVeSinhAirfilter(Common.getSwitchValue(mSwCleanAirFilter));

        container.setTenSwithGS(mEdtSwitchNameMonitor.getText().toString());
        container.setPortGiamSat(Common.getSwitchValue(mSwPortMonitor));

        // The fragment's own lists go to the setters as they are; no copy is made here.
        container.setThietBiKhac(mOtherEquipmentList);

        container.setGhiChu(mEdtNote.getText().toString());
        container.setHinhAnh(mImageList);
        return container;
    }
}
