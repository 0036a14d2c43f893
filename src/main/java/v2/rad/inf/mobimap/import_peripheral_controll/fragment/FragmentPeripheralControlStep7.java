/*
 * Shows checklist step 7 as six switches and a note field. On the first onCreateView it inflates
 * the layout, binds the widgets and, if the arguments carry a step object under "CheckListData",
 * copies its values into them. Later onCreateView calls return the cached view, so edits survive
 * moving away and back. getPeripheralControlStep7 turns the widgets back into a new object on each
 * call. onResume sets the toolbar to step "7" and shows the next button.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep7;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep7 extends FragmentPeripheralControlStepBase {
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
    private PeripheralControlStep7 mPeripheralControlStep7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the initial fill happen only while mView is null. The fill from
        // the arguments therefore runs at most once per cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_7, container, false);
            if (mView != null) {
                // Must precede filterEditText and updateDataStep, which dereference the bound
                // fields.
                ButterKnife.bind(this, mView);

                Common.filterEditText(mEdtNote);

                // getParcelable returns null for an absent key, and the inner check covers that
                // case.
                if (getArguments() != null) {
                    mPeripheralControlStep7 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep7 != null) {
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
        // mListener is used without a null check, so it must already be set when the fragment
        // resumes.
        mListener.showTitleToolbar("7");
        mListener.showNextButton();
    }

    /**
     * Maps getter to switch one to one, with each model value going through Common.setSwitchValue.
     * It is called only after a non-null mPeripheralControlStep7 has been read.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep7.getTinhTrang());
        Common.setSwitchValue(mSwLostLidCassetBox, mPeripheralControlStep7.getMatNapCasset());
        Common.setSwitchValue(mSwLostScrewCassetBox, mPeripheralControlStep7.getMatOcCasset());
        Common.setSwitchValue(mSwLostCassetBox, mPeripheralControlStep7.getMatHongHopCasset());
        Common.setSwitchValue(mSwLostPlasticProtection, mPeripheralControlStep7.getMatHongTamNhua());
        Common.setSwitchValue(mSwHandleLater, mPeripheralControlStep7.getXuLySau());
        mEdtNote.setText(mPeripheralControlStep7.getGhiChu());
    }

    /**
     * Builds the result from the widgets alone. mPeripheralControlStep7 is not read, so the
     * returned object holds only the fixed title, the six switch values and the note. The
     * fragment's view must exist, or mEdtNote is null.
     */
    public PeripheralControlStep7 getPeripheralControlStep7() {
        PeripheralControlStep7 peripheralControlStep7 = new PeripheralControlStep7();
        peripheralControlStep7.setTitle("Tình trạng hộp casset");
        peripheralControlStep7.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralControlStep7.setMatNapCasset(Common.getSwitchValue(mSwLostLidCassetBox));
        peripheralControlStep7.setMatOcCasset(Common.getSwitchValue(mSwLostScrewCassetBox));
        peripheralControlStep7.setMatHongHopCasset(Common.getSwitchValue(mSwLostCassetBox));
        peripheralControlStep7.setMatHongTamNhua(Common.getSwitchValue(mSwLostPlasticProtection));
        peripheralControlStep7.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        peripheralControlStep7.setGhiChu(mEdtNote.getText().toString());

        return peripheralControlStep7;
    }
}
