/*
 * Shows step 7 of the peripheral checklist as six switches and a note field, and converts between
 * that form and a PeripheralStep7 model. onCreateView inflates and binds the layout. If the
 * arguments carry a model under "CheckListData", updateDataStep copies its values into the
 * widgets. getPeripheralStep7 builds a new model from the current widget states and must run after
 * the view is bound. onResume sets the toolbar title to "7" and shows the next button through the
 * listener supplied by FragmentPeripheralBase.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep7;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep7 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_lost_lid_casset_box)
    SwitchCompat mSwLostLidCassetBox;
    @BindView(R.id.sw_lost_screw_casset_box)
    SwitchCompat mSwLostScrewCassetBox;
    @BindView(R.id.sw_lost_casset_box)
    SwitchCompat mSwLostCassetBox;
    @BindView(R.id.sw_lost_plastic_protection)
    SwitchCompat mSwLostPlasticProtection;
    @BindView(R.id.sw_handle_later)
    SwitchCompat mSwHandleLater;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private PeripheralStep7 mPeripheralStep7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and filled only while mView is null. When the view is
        // created again, the cached view and the user's current answers are returned unchanged
        // instead of being reloaded from the arguments.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_7, container, false);
            if (mView == null) return null;

            ButterKnife.bind(this, mView);
            // Common.filterEditText runs once per inflated view, right after binding, so mEdtNote
            // is already set when it is called.
            Common.filterEditText(mEdtNote);

            if (getArguments() != null) {
                // The parcelable is read under the same key that the other step fragments use. A
                // null result skips updateDataStep, so no getter is called on a missing model.
                mPeripheralStep7 = getArguments().getParcelable("CheckListData");
                if (mPeripheralStep7 != null) {
                    updateDataStep();
                }
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the toolbar shows this step's number
        // again each time the fragment comes back into view.
        mListener.showTitleToolbar("7");
        mListener.showNextButton();
    }

    /**
     * Each of the six switches is paired with one getter here and with the matching setter in
     * getPeripheralStep7. For example, getMatOcCasset turns mSwLostScrewCassetBox on or off, and
     * setMatOcCasset later reads it back from that same switch.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep7.getTinhTrang());
        Common.setSwitchValue(mSwLostLidCassetBox, mPeripheralStep7.getMatNapCasset());
        Common.setSwitchValue(mSwLostScrewCassetBox, mPeripheralStep7.getMatOcCasset());
        Common.setSwitchValue(mSwLostCassetBox, mPeripheralStep7.getMatHongHopCasset());
        Common.setSwitchValue(mSwLostPlasticProtection, mPeripheralStep7.getMatHongTamNhua());
        Common.setSwitchValue(mSwHandleLater, mPeripheralStep7.getXuLySau());
        mEdtNote.setText(mPeripheralStep7.getGhiChu());
    }

    /**
     * Returns a new model every time, built from the widgets and not from mPeripheralStep7. Edits
     * made on screen are therefore included, while the model passed in the arguments is left
     * unchanged.
     */
    public PeripheralStep7 getPeripheralStep7() {
        PeripheralStep7 peripheralStep7 = new PeripheralStep7();
        // The title is a fixed literal and does not depend on any input.
        peripheralStep7.setTitle("Tình trạng hộp casset");
        peripheralStep7.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep7.setMatNapCasset(Common.getSwitchValue(mSwLostLidCassetBox));
        peripheralStep7.setMatOcCasset(Common.getSwitchValue(mSwLostScrewCassetBox));
        peripheralStep7.setMatHongHopCasset(Common.getSwitchValue(mSwLostCassetBox));
        peripheralStep7.setMatHongTamNhua(Common.getSwitchValue(mSwLostPlasticProtection));
        peripheralStep7.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        peripheralStep7.setGhiChu(mEdtNote.getText().toString());
        return peripheralStep7;
    }

}
