/*
 * Step 10 of the checklist form, with three switches and a note that are pre-filled once from a
 * PeripheralControlStep10 stored under "CheckListData". onResume shows step "10" and the next
 * button through the host listener. getPeripheralControlStep10 turns the current widget state into
 * a new model.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep10;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep10 extends FragmentPeripheralControlStepBase {

    @BindView(R.id.sw_status) SwitchCompat mSwStatus;
    @BindView(R.id.sw_additional) SwitchCompat mSwAdditional;
    @BindView(R.id.sw_renew) SwitchCompat mSwRenew;
    @BindView(R.id.edt_note) EditText mEdtNote;
    @BindView(R.id.layout_parent) LinearLayout mLinearParent;

    private PeripheralControlStep10 mPeripheralControlStep10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once; on later calls the cached view, with its edited values, is
        // returned unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_10, container, false);
            if (mView != null) {
                ButterKnife.bind(FragmentPeripheralControlStep10.this, mView);

                Common.filterEditText(mEdtNote);
                // If the arguments or the parcel are absent, the switches and note keep their
                // layout defaults.
                if (getArguments() != null) {
                    mPeripheralControlStep10 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep10 != null) {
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

    /**
     * Called only after binding, because it writes into the bound widgets.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralControlStep10.getTinhTrang());
        Common.setSwitchValue(mSwAdditional, mPeripheralControlStep10.getBoSung());
        Common.setSwitchValue(mSwRenew, mPeripheralControlStep10.getThayMoi());
        mEdtNote.setText(mPeripheralControlStep10.getGhiChu());
    }

    /**
     * Reads the live widgets, so onCreateView must have run first; the result holds the user's
     * edits, not the original parcel.
     */
    public PeripheralControlStep10 getPeripheralControlStep10() {
        PeripheralControlStep10 step = new PeripheralControlStep10();
        step.setTitle("Tình trạng bộ chia");
        step.setTinhTrang(Common.getSwitchValue(mSwStatus));
        step.setBoSung(Common.getSwitchValue(mSwAdditional));
        step.setThayMoi(Common.getSwitchValue(mSwRenew));
        step.setGhiChu(mEdtNote.getText().toString());
        return step;
    }
}
