/*
 * Shows step 9 of the peripheral checklist as five switches and a note field, and converts between
 * that form and a PeripheralStep9 model. onCreateView inflates and binds the layout once. It then
 * loads any model passed under "CheckListData" into the widgets through updateDataStep.
 * getPeripheralStep9 builds a new model from the current widget states, so it must only run after
 * the view is bound. onResume labels the toolbar "9" and shows the next button through the base
 * class listener.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep9;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep9 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_optimize_chain)
    SwitchCompat mSwOptimizeChain;
    @BindView(R.id.sw_repair)
    SwitchCompat mSwRepair;
    @BindView(R.id.sw_additional_rubber_knob)
    SwitchCompat mSwAdditionalRubberKnob;
    @BindView(R.id.sw_aluminum_card)
    SwitchCompat mSwAluminumCard;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private PeripheralStep9 mPeripheralStep9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while mView is null. If the fragment's view is requested again, the kept
        // view is returned and the arguments are not applied a second time over the user's edits.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_9, container, false);
            if (mView == null) return null;

            ButterKnife.bind(this, mView);
            Common.filterEditText(mEdtNote);

            if (getArguments() != null) {
                // A null model skips updateDataStep, and the switches and note keep their layout
                // defaults.
                mPeripheralStep9 = getArguments().getParcelable("CheckListData");
                if (mPeripheralStep9 != null) {
                    updateDataStep();
                }
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("9");
        mListener.showNextButton();
    }

    /**
     * Each getter sets the switch that getPeripheralStep9 reads back with the matching setter. For
     * example, getBoSungNum sets mSwAdditionalRubberKnob, and setBoSungNum reads it back later.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep9.getTinhTrang());
        Common.setSwitchValue(mSwOptimizeChain, mPeripheralStep9.getDiGonDay());
        Common.setSwitchValue(mSwRepair, mPeripheralStep9.getSuaSuyHao());
        Common.setSwitchValue(mSwAdditionalRubberKnob, mPeripheralStep9.getBoSungNum());
        Common.setSwitchValue(mSwAluminumCard, mPeripheralStep9.getDanhTheNhom());
        mEdtNote.setText(mPeripheralStep9.getGhiChu());

    }

    /**
     * Creates a new model each time and never changes mPeripheralStep9. Two calls with no edits in
     * between give two separate objects with equal values.
     */
    public PeripheralStep9 getPeripheralStep9() {
        PeripheralStep9 peripheralStep9 = new PeripheralStep9();
        peripheralStep9.setTitle("Tình trạng cáp thuê bao");
        peripheralStep9.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep9.setDiGonDay(Common.getSwitchValue(mSwOptimizeChain));
        peripheralStep9.setSuaSuyHao(Common.getSwitchValue(mSwRepair));
        peripheralStep9.setBoSungNum(Common.getSwitchValue(mSwAdditionalRubberKnob));
        peripheralStep9.setDanhTheNhom(Common.getSwitchValue(mSwAluminumCard));
        peripheralStep9.setGhiChu(mEdtNote.getText().toString());
        return peripheralStep9;
    }

}
