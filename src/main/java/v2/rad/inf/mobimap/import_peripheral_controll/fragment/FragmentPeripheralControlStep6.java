/*
 * Shows one checklist step as three switches and a note field, fills them once from a step object
 * passed in the fragment arguments, and builds a new step object from the widgets whenever asked.
 * onCreateView inflates and binds only when no view is cached, so a later call returns the same
 * view with the user's last input instead of reloading the arguments. onResume reports step "6" to
 * the listener and asks it to show the next button.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep6;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep6 extends FragmentPeripheralControlStepBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_set_cable_name)
    SwitchCompat mSwSetCableName;
    @BindView(R.id.sw_fixed_cable)
    SwitchCompat mSwFixedCable;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private PeripheralControlStep6 mPeripheralControlStep6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its bindings are created once. A second onCreateView returns the cached
        // mView untouched.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_6, container, false);
            if (mView != null) {
                // Binding must come first, because filterEditText and updateDataStep both use the
                // bound fields, which are null until now.
                ButterKnife.bind(this, mView);

                Common.filterEditText(mEdtNote);

                // If there are no arguments, or nothing is stored under "CheckListData", the
                // widgets keep their layout defaults.
                if (getArguments() != null) {
                    mPeripheralControlStep6 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep6 != null) {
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
        mListener.showTitleToolbar("6");
        mListener.showNextButton();
    }

    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep6.getTinhTrang());
        Common.setSwitchValue(mSwSetCableName, mPeripheralControlStep6.getDanhTenCap());
        Common.setSwitchValue(mSwFixedCable, mPeripheralControlStep6.getCoDinhLaiCap());
        mEdtNote.setText(mPeripheralControlStep6.getGhiChu());
    }

    /**
     * Reads the current widget state into a new object on each call, so onCreateView must have run
     * first. The title is a fixed string, not taken from the arguments.
     */
    public PeripheralControlStep6 getPeripheralControlStep6() {
        PeripheralControlStep6 peripheralControlStep6 = new PeripheralControlStep6();
        peripheralControlStep6.setTitle("Tình trạng cáp gốc");
        peripheralControlStep6.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralControlStep6.setDanhTenCap(Common.getSwitchValue(mSwSetCableName));
        peripheralControlStep6.setCoDinhLaiCap(Common.getSwitchValue(mSwFixedCable));
        peripheralControlStep6.setGhiChu(mEdtNote.getText().toString());

        return peripheralControlStep6;
    }
}
