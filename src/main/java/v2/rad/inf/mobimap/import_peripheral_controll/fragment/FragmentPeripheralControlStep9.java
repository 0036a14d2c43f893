/*
 * Handles checklist step 9 with five switches and a note field. The first onCreateView inflates
 * and binds the layout, filters the note field, and, when the arguments carry an object under
 * "CheckListData", loads its values into the widgets. Later calls return the cached mView without
 * reloading. getPeripheralControlStep9 collects the widgets into a new object, and onResume shows
 * step "9" and the next button through the listener.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep9;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep9 extends FragmentPeripheralControlStepBase {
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
    private PeripheralControlStep9 mPeripheralControlStep9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once. Returning to this step reuses it, so user edits
        // are kept rather than reset.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_9, container, false);
            if (mView != null) {
                // Must come before filterEditText and updateDataStep, since both use fields that
                // are null until bound.
                ButterKnife.bind(this, mView);

                Common.filterEditText(mEdtNote);

                // Leaves the layout defaults when there are no arguments or no stored object.
                if (getArguments() != null) {
                    mPeripheralControlStep9 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep9 != null) {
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
        mListener.showTitleToolbar("9");
        mListener.showNextButton();
    }

    /**
     * Sets each switch from its matching getter, then sets the note. Call it only with
     * mPeripheralControlStep9 non-null.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep9.getTinhTrang());
        Common.setSwitchValue(mSwOptimizeChain, mPeripheralControlStep9.getDiGonDay());
        Common.setSwitchValue(mSwRepair, mPeripheralControlStep9.getSuaSuyHao());
        Common.setSwitchValue(mSwAdditionalRubberKnob, mPeripheralControlStep9.getBoSungNum());
        Common.setSwitchValue(mSwAluminumCard, mPeripheralControlStep9.getDanhTheNhom());
        mEdtNote.setText(mPeripheralControlStep9.getGhiChu());
    }

    /**
     * Reads the live widget state into a new object each time, with a fixed title.
     * mPeripheralControlStep9 is not consulted, and the view must already exist.
     */
    public PeripheralControlStep9 getPeripheralControlStep9() {
        PeripheralControlStep9 peripheralControlStep9 = new PeripheralControlStep9();
        peripheralControlStep9.setTitle("Tình trạng cáp thuê bao");
        peripheralControlStep9.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralControlStep9.setDiGonDay(Common.getSwitchValue(mSwOptimizeChain));
        peripheralControlStep9.setSuaSuyHao(Common.getSwitchValue(mSwRepair));
        peripheralControlStep9.setBoSungNum(Common.getSwitchValue(mSwAdditionalRubberKnob));
        peripheralControlStep9.setDanhTheNhom(Common.getSwitchValue(mSwAluminumCard));
        peripheralControlStep9.setGhiChu(mEdtNote.getText().toString());

        return peripheralControlStep9;
    }
}
