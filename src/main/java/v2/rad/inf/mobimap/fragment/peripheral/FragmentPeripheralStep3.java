/*
 * Shows the third checklist page, with a status switch, a lid switch, a later-handling switch and
 * a note. Like the other pages, it inflates and binds only once and fills the widgets from a
 * "CheckListData" PeripheralStep3 when the arguments carry one. The host collects the edited
 * values through getPeripheralStep3. On resume it sets the toolbar title to "3" and shows the next
 * button through mListener.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep3;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep3 extends FragmentPeripheralBase {

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_change_new_lid)
    SwitchCompat mSwChangeNewLid;
    @BindView(R.id.sw_handle_later)
    SwitchCompat mSwHandleLater;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private PeripheralStep3 mPeripheralStep3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps the first inflated view. Returning to this page reuses it, so
        // switch positions and note text are not reset from the arguments.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_3, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);
                if (getArguments() != null) {
                    // The saved state is applied only when both the arguments and this entry are
                    // non-null; otherwise the widgets keep their layout defaults.
                    mPeripheralStep3 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep3 != null) {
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
        mListener.showTitleToolbar("3");
        mListener.showNextButton();
    }

    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep3.getTinhTrang());
        Common.setSwitchValue(mSwChangeNewLid, mPeripheralStep3.getThayNapMoi());
        Common.setSwitchValue(mSwHandleLater, mPeripheralStep3.getXuLySau());
        mEdtNote.setText(mPeripheralStep3.getGhiChu());
    }

    /**
     * Returns a fresh snapshot of the three switches and the note text, with a fixed title.
     * Calling it before onCreateView has bound the fields would dereference null widgets.
     */
    public PeripheralStep3 getPeripheralStep3() {
        PeripheralStep3 temp = new PeripheralStep3();
        temp.setTitle("T\u00ecnh tr\u1ea1ng n\u1eafp");
        temp.setTinhTrang(Common.getSwitchValue(mSwStatus));
        temp.setThayNapMoi(Common.getSwitchValue(mSwChangeNewLid));
        temp.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        temp.setGhiChu(mEdtNote.getText().toString());
        return temp;
    }
}
