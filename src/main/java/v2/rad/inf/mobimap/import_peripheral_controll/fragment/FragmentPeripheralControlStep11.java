/*
 * Step 11 of the checklist form, with three switches and no note field. The view is inflated and
 * bound once, and a PeripheralControlStep11 stored under "CheckListData" pre-fills the switches.
 * onResume shows step "11" with the next button. getPeripheralControlStep11 copies the switch
 * states into a new model with a fixed title.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep11;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep11 extends FragmentPeripheralControlStepBase {

    @BindView(R.id.sw_check_csdl_status)SwitchCompat mSwCheckCSDLStatus;
    @BindView(R.id.sw_focus_point_signal)SwitchCompat mSwFocusPointSignal;
    @BindView(R.id.sw_subscriber_signal)SwitchCompat mSwSubscriberSignal;
    @BindView(R.id.layout_parent)LinearLayout mLinearParent;

    private PeripheralControlStep11 mPeripheralControlStep11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so edits survive and the argument data is applied
        // only on the first inflation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_11, container, false);
            if (mView != null) {
                ButterKnife.bind(FragmentPeripheralControlStep11.this, mView);

                // Absent arguments or parcel leave the switches at their layout defaults.
                if (getArguments() != null) {
                    mPeripheralControlStep11 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralControlStep11 != null) {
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
        mListener.showTitleToolbar("11");
        mListener.showNextButton();
    }

    /**
     * Only valid after ButterKnife.bind, since it sets the bound switches.
     */
    private void updateDataStep() {
        Common.setSwitchValue(mSwCheckCSDLStatus, mPeripheralControlStep11.getTrinhTrangCSDL());
        Common.setSwitchValue(mSwFocusPointSignal, mPeripheralControlStep11.getTinhHieuTD());
        Common.setSwitchValue(mSwSubscriberSignal, mPeripheralControlStep11.getTinHieuThueBao());
    }

    /**
     * Depends on the views bound by onCreateView; each call returns a new object built from the
     * switches' current state.
     */
    public PeripheralControlStep11 getPeripheralControlStep11() {
        PeripheralControlStep11 step = new PeripheralControlStep11();
        step.setTitle("Tình trạng CSDL, tính hiệu");
        step.setTrinhTrangCSDL(Common.getSwitchValue(mSwCheckCSDLStatus));
        step.setTinhHieuTD(Common.getSwitchValue(mSwFocusPointSignal));
        step.setTinHieuThueBao(Common.getSwitchValue(mSwSubscriberSignal));
        return step;
    }
}
