/*
 * Shows step 8 of the peripheral checklist as seven switches and a note field, and converts
 * between that form and a PeripheralStep8 model. onCreateView inflates the layout once, binds it,
 * filters the note field and, when the arguments hold a model under "CheckListData", loads its
 * values through updateDataStep. getPeripheralStep8 goes the other way, building a new model from
 * the widgets with a fixed title. It needs the bound view, so it has to be called after
 * onCreateView. onResume shows "8" in the toolbar and the next button through the inherited
 * listener.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep8;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep8 extends FragmentPeripheralBase {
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
    private PeripheralStep8 mPeripheralStep8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView acts as a guard, so the view is created, bound and filled at most once while it
        // stays set. When the view is requested again, the same widgets come back with the user's
        // current answers.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_8, container, false);
            // If inflation returns null, the method returns null before binding, so no bound field
            // is touched.
            if (mView == null) return null;

            ButterKnife.bind(this, mView);
            Common.filterEditText(mEdtNote);

            if (getArguments() != null) {
                // A model that is missing or null leaves all seven switches and the note in their
                // layout defaults.
                mPeripheralStep8 = getArguments().getParcelable("CheckListData");
                if (mPeripheralStep8 != null) {
                    updateDataStep();
                }
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListener comes from FragmentPeripheralBase. It has to be set before this fragment
        // resumes, or this call throws NullPointerException.
        mListener.showTitleToolbar("8");
        mListener.showNextButton();
    }

    /**
     * The getters are copied in the same switch order that getPeripheralStep8 reads them back in.
     * Swapping one pair, such as getSaiLoai and getVo, would store each answer in the other field
     * on the next read.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep8.getTinhTrang());
        Common.setSwitchValue(mSwLost, mPeripheralStep8.getMat());
        Common.setSwitchValue(mSwWrongType, mPeripheralStep8.getSaiLoai());
        Common.setSwitchValue(mSwBroken, mPeripheralStep8.getVo());
        Common.setSwitchValue(mSwAdditionalLidCoupler, mPeripheralStep8.getBoSungNapCoupler());
        Common.setSwitchValue(mSwAdditionalScrewCoupler, mPeripheralStep8.getBoSungOcCoupler());
        Common.setSwitchValue(mSwNotInstallation, mPeripheralStep8.getKhongLapDuoc());
        // The note text is copied as it is, with no extra handling here.
        mEdtNote.setText(mPeripheralStep8.getGhiChu());
    }

    /**
     * Each call allocates a new model rather than editing mPeripheralStep8, so the model passed in
     * the arguments never sees the user's edits. Only the returned object has them.
     */
    public PeripheralStep8 getPeripheralStep8() {
        PeripheralStep8 peripheralStep8 = new PeripheralStep8();
        peripheralStep8.setTitle("Tình trạng coupler");
        peripheralStep8.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep8.setMat(Common.getSwitchValue(mSwLost));
        peripheralStep8.setSaiLoai(Common.getSwitchValue(mSwWrongType));
        peripheralStep8.setVo(Common.getSwitchValue(mSwBroken));
        peripheralStep8.setBoSungNapCoupler(Common.getSwitchValue(mSwAdditionalLidCoupler));
        peripheralStep8.setBoSungOcCoupler(Common.getSwitchValue(mSwAdditionalScrewCoupler));
        peripheralStep8.setKhongLapDuoc(Common.getSwitchValue(mSwNotInstallation));
        // The note is read from the field's current text, so an empty field gives an empty string.
        peripheralStep8.setGhiChu(mEdtNote.getText().toString());
        return peripheralStep8;
    }

}
