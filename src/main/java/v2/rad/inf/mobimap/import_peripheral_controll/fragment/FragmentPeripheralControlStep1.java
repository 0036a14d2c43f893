/*
 * Step 1 of the peripheral-control checklist form: six switches and a note field, which can be
 * pre-filled from a PeripheralControlStep1 passed in the arguments under "CheckListData".
 * onCreateView inflates and binds once, then copies that data into the widgets. onResume tells the
 * host listener to show step "1" and the next button. getPeripheralControlStep1 reads the widgets
 * back into a new model, so it reflects the user's edits rather than the passed-in data.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep1;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep1 extends FragmentPeripheralControlStepBase {

    @BindView(R.id.sw_status)SwitchCompat mSwStatus;
    @BindView(R.id.sw_switch_to_other_power_pole)SwitchCompat mSwSwitchToOtherPowerPole;
    @BindView(R.id.sw_fixed)SwitchCompat mSwFixed;
    @BindView(R.id.sw_change_height_box)SwitchCompat mSwChangeHeightBox;
    @BindView(R.id.sw_rotate_box)SwitchCompat mSwRotateBox;
    @BindView(R.id.sw_handle_later)SwitchCompat mSwHandleLater;
    @BindView(R.id.edt_note)EditText mEdtNote;
    @BindView(R.id.layout_parent)LinearLayout mLinearParent;

    private PeripheralControlStep1 mPeripheralControlStep1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only the first time; later calls return the cached view with the
        // user's input intact and do not re-apply the arguments.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_1, container, false);
            if (mView != null) {
                ButterKnife.bind(FragmentPeripheralControlStep1.this, mView);

                Common.filterEditText(mEdtNote);
                // Without arguments or a parcel, the widgets keep the layout's default state.
                if (getArguments() != null) {
                    mPeripheralControlStep1 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep1 != null) {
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

        // Runs each time the fragment resumes, so the toolbar title and next button are set again
        // for this step.
        mListener.showTitleToolbar("1");
        mListener.showNextButton();

    }

    /**
     * Must run after ButterKnife.bind, since it writes into the bound switches and note field.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep1.getTinhTrang());
        Common.setSwitchValue(mSwSwitchToOtherPowerPole, mPeripheralControlStep1.getChuyenSangCotKhac());
        Common.setSwitchValue(mSwFixed, mPeripheralControlStep1.getCoDinhLai());
        Common.setSwitchValue(mSwChangeHeightBox, mPeripheralControlStep1.getNangHaDoCaoHop());
        Common.setSwitchValue(mSwRotateBox, mPeripheralControlStep1.getXoayHop());
        Common.setSwitchValue(mSwHandleLater, mPeripheralControlStep1.getXuLySau());
        mEdtNote.setText(mPeripheralControlStep1.getGhiChu());
    }

    /**
     * Needs the views bound by onCreateView. Each call builds a fresh model with a fixed title and
     * the current values of the switches and the note.
     */
    public PeripheralControlStep1 getPeripheralControlStep1() {
        PeripheralControlStep1 step = new PeripheralControlStep1();
        step.setTitle("Tình trạng lắp đặt");
        step.setTinhTrang(Common.getSwitchValue(mSwStatus));
        step.setChuyenSangCotKhac(Common.getSwitchValue(mSwSwitchToOtherPowerPole));
        step.setCoDinhLai(Common.getSwitchValue(mSwFixed));
        step.setNangHaDoCaoHop(Common.getSwitchValue(mSwChangeHeightBox));
        step.setXoayHop(Common.getSwitchValue(mSwRotateBox));
        step.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        step.setGhiChu(mEdtNote.getText().toString());
        return step;
    }
}
