/*
 * Shows the tenth checklist step as three switches and a note field, seeds them from a
 * PeripheralStep10 in the fragment arguments, and reads them back into a new PeripheralStep10 in
 * getPeripheralStep10. The view is inflated and bound once in onCreateView, which is the only
 * place the model is applied. onResume sets the toolbar to step 10 and shows the next button.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep10;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep10 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_additional)
    SwitchCompat mSwAdditional;
    @BindView(R.id.sw_renew)
    SwitchCompat mSwRenew;
    @BindView(R.id.edt_note)
    EditText mEdtNote;

    private PeripheralStep10 mPeripheralStep10;

    public FragmentPeripheralStep10() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the first inflated view, so when the fragment's view is requested again the
        // widgets keep the user's changes instead of being reset to the argument values.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_10, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);

                if (getArguments() != null) {
                    // Stays null when the arguments have no parcelable under "CheckListData", and
                    // then the switches keep their layout defaults.
                    mPeripheralStep10 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep10 != null) {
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
        mListener.showTitleToolbar("10");
        mListener.showNextButton();
    }

    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep10.getTinhTrang());
        Common.setSwitchValue(mSwAdditional, mPeripheralStep10.getBoSung());
        Common.setSwitchValue(mSwRenew, mPeripheralStep10.getThayMoi());
        mEdtNote.setText(mPeripheralStep10.getGhiChu());
    }

    public PeripheralStep10 getPeripheralStep10() {
        // Values come from the widgets, not from mPeripheralStep10, so the result includes the
        // user's edits. mEdtNote is dereferenced here, so onCreateView must have bound the views
        // first.
        PeripheralStep10 peripheralStep10 = new PeripheralStep10();
        peripheralStep10.setTitle("Tình trạng bộ chia");
        peripheralStep10.setTinhTrang(Common.getSwitchValue(mSwStatus));
        peripheralStep10.setBoSung(Common.getSwitchValue(mSwAdditional));
        peripheralStep10.setThayMoi(Common.getSwitchValue(mSwRenew));
        peripheralStep10.setGhiChu(mEdtNote.getText().toString());

        return peripheralStep10;
    }
}
