/*
 * Shows the fourth checklist page: a status switch, two further switches and a note. It inflates
 * and binds the layout once, then copies a PeripheralStep4 found under "CheckListData" in the
 * arguments into the widgets. getPeripheralStep4 reads the widgets back into a new PeripheralStep4
 * for the host. Each resume shows page title "4" and the next button through mListener.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep4;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep4 extends FragmentPeripheralBase {

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_additional_band)
    SwitchCompat mSwAdditionalBand;
    @BindView(R.id.sw_can_not_hit_band)
    SwitchCompat mSwCanNotHitBand;
    @BindView(R.id.edt_note)
    EditText mEdtNote;

    private PeripheralStep4 mPeripheralStep4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the first call mView is set, so later calls skip inflation and hand back the same
        // view together with whatever the user has entered.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_4, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);
                if (getArguments() != null) {
                    // A null result leaves the switches and note as the layout defines them,
                    // because updateDataStep then never runs.
                    mPeripheralStep4 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep4 != null) {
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
        mListener.showTitleToolbar("4");
        mListener.showNextButton();
    }

    /**
     * Writes saved values into widgets in the same field order that getPeripheralStep4 reads them
     * back.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep4.getTinhTrang());
        Common.setSwitchValue(mSwAdditionalBand, mPeripheralStep4.getDanhBoSungDai());
        Common.setSwitchValue(mSwCanNotHitBand, mPeripheralStep4.getKhongDanhDuocDai());
        mEdtNote.setText(mPeripheralStep4.getGhiChu());
    }

    /**
     * Builds the result from the live widgets each time, so it reflects edits made after loading.
     * It requires the fields to have been set by ButterKnife.bind.
     */
    public PeripheralStep4 getPeripheralStep4() {
        PeripheralStep4 temp = new PeripheralStep4();
        temp.setTitle("T\u00ecnh tr\u1ea1ng \u0111ai");
        temp.setTinhTrang(Common.getSwitchValue(mSwStatus));
        temp.setDanhBoSungDai(Common.getSwitchValue(mSwAdditionalBand));
        temp.setKhongDanhDuocDai(Common.getSwitchValue(mSwCanNotHitBand));
        temp.setGhiChu(mEdtNote.getText().toString());
        return temp;
    }
}
