/*
 * Shows the fifth checklist page, which has a status switch, two pipe-related switches and a note
 * field. The layout is inflated and bound once. If the arguments carry a PeripheralStep5 under
 * "CheckListData", its values are copied into the widgets. getPeripheralStep5 turns the current
 * widget state into a new PeripheralStep5 for the host. On resume the page reports title "5" and
 * shows the next button through mListener.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep5;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep5 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_change_plastic_pipe)
    SwitchCompat mSwChangePlasticPipe;
    @BindView(R.id.sw_not_installation_pipe)
    SwitchCompat mSwNotInstallationPipe;
    @BindView(R.id.edt_note)
    EditText mEdtNote;

    private PeripheralStep5 mPeripheralStep5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creation work runs only while mView is null. For example, the first call inflates the
        // layout, while a second call with mView set returns the kept view unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_5, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);
                if (getArguments() != null) {
                    // A PeripheralStep5 is expected under this key; if it is absent, the widgets
                    // are left at their layout defaults.
                    mPeripheralStep5 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep5 != null) {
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
        mListener.showTitleToolbar("5");
        mListener.showNextButton();
    }

    /**
     * Runs only when mPeripheralStep5 is known to be non-null, and pushes each of its values into
     * the matching widget.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep5.getTinhTrang());
        Common.setSwitchValue(mSwChangePlasticPipe, mPeripheralStep5.getThayBoSungOng());
        Common.setSwitchValue(mSwNotInstallationPipe, mPeripheralStep5.getKhongLapDuocOng());
        mEdtNote.setText(mPeripheralStep5.getGhiChu());
    }

    /**
     * Snapshots the three switches and the note into a new object with a fixed title. Edits made
     * after loading are included, and the fields must already be bound or the reads hit null.
     */
    public PeripheralStep5 getPeripheralStep5() {
        PeripheralStep5 temp = new PeripheralStep5();
        temp.setTitle("T\u00ecnh tr\u1ea1ng \u1ed1ng nh\u1ef1a lu\u1ed3n c\u00e1p");
        temp.setTinhTrang(Common.getSwitchValue(mSwStatus));
        temp.setThayBoSungOng(Common.getSwitchValue(mSwChangePlasticPipe));
        temp.setKhongLapDuocOng(Common.getSwitchValue(mSwNotInstallationPipe));
        temp.setGhiChu(mEdtNote.getText().toString());
        return temp;
    }
}
