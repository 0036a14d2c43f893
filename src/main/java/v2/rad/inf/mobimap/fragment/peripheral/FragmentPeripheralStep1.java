/*
 * Shows the first checklist step as six switches and a note field, fills them from a
 * PeripheralStep1 passed in the fragment arguments, and builds a new PeripheralStep1 from the
 * widgets on demand. onCreateView inflates and binds the view once, and updateDataStep copies the
 * stored model into the widgets. getPeripheralStep1 reads the widgets back, so it must run only
 * after the view exists. onResume labels the toolbar with the step number and shows the next
 * button through the listener held by the base class.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep1;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep1 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_handle_later)
    SwitchCompat mSwHandleLater;
    @BindView(R.id.sw_switch_to_other_power_pole)
    SwitchCompat mSwSwitchToOtherPowerPole;
    @BindView(R.id.sw_fixed)
    SwitchCompat mSwFixed;
    @BindView(R.id.sw_change_height_box)
    SwitchCompat mSwChangeHeightBox;
    @BindView(R.id.sw_rotate_box)
    SwitchCompat mSwRotateBox;

    @BindView(R.id.edt_note)
    EditText mEdtNote;
    /**
     * Model read from the arguments. It is used only to seed the widgets, and user edits are never
     * written back to it.
     */
    private PeripheralStep1 mPeripheralStep1;

    public FragmentPeripheralStep1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned on later calls, so binding, the note
        // filter and seeding from the arguments run only the first time. Inflating again would
        // reset the switches to the argument values and lose the user's changes.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_1, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);

                if (getArguments() != null) {
                    // The key must match the one the caller used for the parcelable. A missing key
                    // leaves the model null and the widgets at their layout defaults.
                    mPeripheralStep1 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep1 != null) {
                        updateDataStep();
                    }
                }
            }

        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("1");
        mListener.showNextButton();
    }

    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep1.getTinhTrang());
        Common.setSwitchValue(mSwSwitchToOtherPowerPole, mPeripheralStep1.getChuyenSangCotKhac());
        Common.setSwitchValue(mSwFixed, mPeripheralStep1.getCoDinhLai());
        Common.setSwitchValue(mSwChangeHeightBox, mPeripheralStep1.getNangHaDoCaoHop());
        Common.setSwitchValue(mSwRotateBox, mPeripheralStep1.getXoayHop());
        Common.setSwitchValue(mSwHandleLater, mPeripheralStep1.getXuLySau());
        mEdtNote.setText(mPeripheralStep1.getGhiChu());
    }

    public PeripheralStep1 getPeripheralStep1() {
        // Each call builds a new object from the current widget states, so two calls give
        // independent snapshots. An empty note becomes an empty string, not null.
        PeripheralStep1 peripheralStep1 = new PeripheralStep1();
        peripheralStep1.setTitle("Tình trạng lắp đặt");
        peripheralStep1.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep1.setChuyenSangCotKhac(Common.getSwitchValue(mSwSwitchToOtherPowerPole));
        peripheralStep1.setCoDinhLai(Common.getSwitchValue(mSwFixed));
        peripheralStep1.setNangHaDoCaoHop(Common.getSwitchValue(mSwChangeHeightBox));
        peripheralStep1.setXoayHop(Common.getSwitchValue(mSwRotateBox));
        peripheralStep1.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        peripheralStep1.setGhiChu(mEdtNote.getText().toString());

        return peripheralStep1;
    }
}
