/*
 * Shows the eleventh checklist step as three switches with no note field, seeds them from a
 * PeripheralStep11 in the fragment arguments, and reads them back in getPeripheralStep11.
 * onCreateView inflates the view, binds it and applies the model once. onResume sets the toolbar
 * to step 11 and shows the next button.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep11;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralStep11 extends FragmentPeripheralBase {
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.sw_check_csdl_status)
    SwitchCompat mSwCheckCSDLStatus;
    @BindView(R.id.sw_focus_point_signal)
    SwitchCompat mSwFocusPointSignal;
    @BindView(R.id.sw_subscriber_signal)
    SwitchCompat mSwSubscriberSignal;

    private PeripheralStep11 mPeripheralStep11;

    public FragmentPeripheralStep11() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the view. Later calls return the same instance with its
        // current switch states, so the arguments are applied only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_peripheral_step_11, container, false);
            if (mView != null) {
                ButterKnife.bind(this, mView);
                // If there are no arguments, or no parcelable under "CheckListData", the switches
                // stay at their layout defaults.
                if (getArguments() != null) {
                    mPeripheralStep11 = getArguments().getParcelable("CheckListData");
                    if (mPeripheralStep11 != null) {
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

    private void updateDataStep() {
        Common.setSwitchValue(mSwCheckCSDLStatus, mPeripheralStep11.getTrinhTrangCSDL());
        Common.setSwitchValue(mSwFocusPointSignal, mPeripheralStep11.getTinhHieuTD());
        Common.setSwitchValue(mSwSubscriberSignal, mPeripheralStep11.getTinHieuThueBao());
    }

    public PeripheralStep11 getPeripheralStep11() {
        // The title is a fixed string, and the three flags are read from the switches at call
        // time. This must therefore follow onCreateView, when the switch fields have been bound.
        PeripheralStep11 peripheralStep11 = new PeripheralStep11();
        peripheralStep11.setTitle("Tình trạng CSDL, tính hiệu");
        peripheralStep11.setTrinhTrangCSDL(Common.getSwitchValue(mSwCheckCSDLStatus));
        peripheralStep11.setTinhHieuTD(Common.getSwitchValue(mSwFocusPointSignal));
        peripheralStep11.setTinHieuThueBao(Common.getSwitchValue(mSwSubscriberSignal));

        return peripheralStep11;
    }
}
