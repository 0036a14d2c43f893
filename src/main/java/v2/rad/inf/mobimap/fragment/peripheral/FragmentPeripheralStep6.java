/*
 * Shows step 6 of the peripheral checklist as three switches and a note field, and converts
 * between that form and a PeripheralStep6 model. onCreateView inflates and binds the layout, and
 * if the fragment arguments hold a parcelable under "CheckListData" it copies that model's values
 * into the widgets through updateDataStep. getPeripheralStep6 reads the widgets back into a new
 * model, so it needs the view to have been created and bound first. onResume tells the host
 * listener to show "6" in the toolbar and to show the next button.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep6;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep6 extends FragmentPeripheralBase {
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
    private PeripheralStep6 mPeripheralStep6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView, so a later call reuses the same widgets and skips binding and
        // loading the arguments again; whatever the user already entered stays on screen.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_6, container, false);
            if (mView == null) return null;

            ButterKnife.bind(this, mView);
            Common.filterEditText(mEdtNote);

            if (getArguments() != null) {
                // If the key is missing or holds null, no values are copied and the widgets keep
                // their layout defaults.
                mPeripheralStep6 = getArguments().getParcelable("CheckListData");
                if (mPeripheralStep6 != null) {
                    updateDataStep();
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

    /**
     * Each switch is set from the model getter that getPeripheralStep6 later fills from that same
     * switch, so loading a model and reading it back keeps each value in its field.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep6.getTinhTrang());
        Common.setSwitchValue(mSwSetCableName, mPeripheralStep6.getDanhTenCap());
        Common.setSwitchValue(mSwFixedCable, mPeripheralStep6.getCoDinhLaiCap());
        mEdtNote.setText(mPeripheralStep6.getGhiChu());
    }

    /**
     * Builds a new model on every call instead of changing mPeripheralStep6, so the copy taken
     * from the arguments is left as it was; the title is always the fixed literal below.
     */
    public PeripheralStep6 getPeripheralStep6() {
        PeripheralStep6 peripheralStep6 = new PeripheralStep6();
        peripheralStep6.setTitle("Tình trạng cáp gốc");
        peripheralStep6.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep6.setDanhTenCap(Common.getSwitchValue(mSwSetCableName));
        peripheralStep6.setCoDinhLaiCap(Common.getSwitchValue(mSwFixedCable));
        peripheralStep6.setGhiChu(mEdtNote.getText().toString());
        return peripheralStep6;
    }

}
