/*
 * Handles checklist step 8, with seven switches and a note field. The first onCreateView inflates
 * the layout, binds the fields, applies Common.filterEditText to the note and, when the arguments
 * hold a step object under "CheckListData", pushes its values into the widgets through
 * updateDataStep. The inflated view is cached in mView, so later calls reuse it unchanged.
 * getPeripheralControlStep8 reads the widgets back into a new object. onResume tells the listener
 * to show step "8" and the next button.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep8;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep8 extends FragmentPeripheralControlStepBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_lost)
    SwitchCompat mSwLost;
    @BindView(R.id.sw_wrong_type)
    SwitchCompat mSwWrongType;
    @BindView(R.id.sw_broken)
    SwitchCompat mSwBroken;
    @BindView(R.id.sw_additional_lid_coupler)
    SwitchCompat mSwAdditionalLidCoupler;
    @BindView(R.id.sw_additional_screw_coupler)
    SwitchCompat mSwAdditionalScrewCoupler;
    @BindView(R.id.sw_not_installation)
    SwitchCompat mSwNotInstallation;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private PeripheralControlStep8 mPeripheralControlStep8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs only on the first call while mView is null. Later calls skip straight to the
        // return and keep whatever the user had set.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_8, container, false);
            if (mView != null) {
                // Binding precedes every use of the switch and note fields below, since they are
                // null before it.
                ButterKnife.bind(this, mView);

                Common.filterEditText(mEdtNote);

                // Missing arguments or a missing "CheckListData" entry leave the widgets at their
                // layout defaults.
                if (getArguments() != null) {
                    mPeripheralControlStep8 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep8 != null) {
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
        // Relies on mListener being non-null by resume time.
        mListener.showTitleToolbar("8");
        mListener.showNextButton();
    }

    /**
     * Copies the seven getter values onto the matching switches through Common.setSwitchValue,
     * then sets the note text. Adding a field means adding it here, in getPeripheralControlStep8
     * and in the binder.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep8.getTinhTrang());
        Common.setSwitchValue(mSwLost, mPeripheralControlStep8.getMat());
        Common.setSwitchValue(mSwWrongType, mPeripheralControlStep8.getSaiLoai());
        Common.setSwitchValue(mSwBroken, mPeripheralControlStep8.getVo());
        Common.setSwitchValue(mSwAdditionalLidCoupler, mPeripheralControlStep8.getBoSungNapCoupler());
        Common.setSwitchValue(mSwAdditionalScrewCoupler, mPeripheralControlStep8.getBoSungOcCoupler());
        Common.setSwitchValue(mSwNotInstallation, mPeripheralControlStep8.getKhongLapDuoc());
        mEdtNote.setText(mPeripheralControlStep8.getGhiChu());
    }

    /**
     * Builds a new object on each call from the current widget state, never from
     * mPeripheralControlStep8. The title is a fixed string. It needs the view to be created first.
     */
    public PeripheralControlStep8 getPeripheralControlStep8() {
        PeripheralControlStep8 peripheralControlStep8 = new PeripheralControlStep8();
        peripheralControlStep8.setTitle("Tình trạng coupler");
        peripheralControlStep8.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralControlStep8.setMat(Common.getSwitchValue(mSwLost));
        peripheralControlStep8.setSaiLoai(Common.getSwitchValue(mSwWrongType));
        peripheralControlStep8.setVo(Common.getSwitchValue(mSwBroken));
        peripheralControlStep8.setBoSungNapCoupler(Common.getSwitchValue(mSwAdditionalLidCoupler));
        peripheralControlStep8.setBoSungOcCoupler(Common.getSwitchValue(mSwAdditionalScrewCoupler));
        peripheralControlStep8.setKhongLapDuoc(Common.getSwitchValue(mSwNotInstallation));
        // getText().toString() yields an empty string, not null, when the note is empty.
        peripheralControlStep8.setGhiChu(mEdtNote.getText().toString());

        return peripheralControlStep8;
    }
}
