/*
 * Shows the second page of a checklist as a set of switches plus a free-text note. On first
 * creation it inflates and binds its layout, then fills the widgets from a PeripheralStep2 passed
 * in the arguments under "CheckListData", if one is present. The host reads the page back through
 * getPeripheralStep2, which snapshots the widgets' current state. Each resume asks mListener to
 * show the page title "2" and the next button.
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
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep2;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep2 extends FragmentPeripheralBase {

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.sw_status)
    SwitchCompat mSwStatus;
    @BindView(R.id.sw_renew)
    SwitchCompat mSwReNew;
    @BindView(R.id.sw_broken_ear)
    SwitchCompat mSwBrokenEar;
    @BindView(R.id.sw_broken_hinge)
    SwitchCompat mSwBrokenHinge;
    @BindView(R.id.sw_broken_lock)
    SwitchCompat mSwBrokenLock;
    @BindView(R.id.sw_set_box_name)
    SwitchCompat mSwSetBoxName;
    @BindView(R.id.sw_clean_box)
    SwitchCompat mSwCleanBox;
    @BindView(R.id.sw_handle_later)
    SwitchCompat mSwHandleLater;
    @BindView(R.id.edt_note)
    EditText mEdtNote;

    /**
     * Holds only the state received in the arguments; later user edits live in the widgets, not
     * here.
     */
    private PeripheralStep2 mPeripheralStep2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding run only while mView is null. On a later call, for example when
        // the page is shown again, the cached view is returned as is, so the user's entries stay
        // and the arguments are not applied over them again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_2, container, false);
            if (mView != null) {
                // Binding has to come first because filterEditText and updateDataStep both use
                // fields that are null until bind fills them.
                ButterKnife.bind(this, mView);
                Common.filterEditText(mEdtNote);
                if (getArguments() != null) {
                    // If the arguments bundle exists but has no "CheckListData" entry, the result
                    // is null and the switches keep their layout defaults.
                    mPeripheralStep2 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep2 != null) {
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
        mListener.showTitleToolbar("2");
        mListener.showNextButton();
    }

    /**
     * Copies each saved value into its matching switch and the note. It is only called after
     * mPeripheralStep2 has been checked as non-null.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwStatus, mPeripheralStep2.getTinhTrang());
        Common.setSwitchValue(mSwReNew, mPeripheralStep2.getVoThayMoi());
        Common.setSwitchValue(mSwBrokenEar, mPeripheralStep2.getHongTai());
        Common.setSwitchValue(mSwBrokenHinge, mPeripheralStep2.getHongBanLe());
        Common.setSwitchValue(mSwBrokenLock, mPeripheralStep2.getHongKhoaChot());
        Common.setSwitchValue(mSwSetBoxName, mPeripheralStep2.getDanhTenHop());
        Common.setSwitchValue(mSwCleanBox, mPeripheralStep2.getVeSinhHop());
        Common.setSwitchValue(mSwHandleLater, mPeripheralStep2.getXuLySau());
        mEdtNote.setText(mPeripheralStep2.getGhiChu());
    }

    /**
     * Builds a new object from the widgets on every call instead of returning mPeripheralStep2, so
     * edits made after loading are included. The view must already be bound, because every field
     * read here is set by ButterKnife.bind.
     */
    public PeripheralStep2 getPeripheralStep2() {
        PeripheralStep2 temp = new PeripheralStep2();
        temp.setTitle("T\u00ecnh tr\u1ea1ng th\u00e2n v\u1ecf");
        temp.setTinhTrang(Common.getSwitchValue(mSwStatus));
        temp.setVoThayMoi(Common.getSwitchValue(mSwReNew));
        temp.setHongTai(Common.getSwitchValue(mSwBrokenEar));
        temp.setHongBanLe(Common.getSwitchValue(mSwBrokenHinge));
        temp.setHongKhoaChot(Common.getSwitchValue(mSwBrokenLock));
        temp.setDanhTenHop(Common.getSwitchValue(mSwSetBoxName));
        temp.setVeSinhHop(Common.getSwitchValue(mSwCleanBox));
        temp.setXuLySau(Common.getSwitchValue(mSwHandleLater));
        temp.setGhiChu(mEdtNote.getText().toString());
        return temp;
    }
}
