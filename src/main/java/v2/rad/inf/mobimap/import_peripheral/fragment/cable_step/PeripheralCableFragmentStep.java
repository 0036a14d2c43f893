/*
 * Concrete cable step whose onCreate and getToolName only delegate to the base class, so its own
 * contribution is the fragment_periphera_cable_step1 layout.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.cable_step;

import android.os.Bundle;

import v2.rad.inf.mobimap.R;

public class PeripheralCableFragmentStep extends PeripheralCableFragmentBaseStep {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolName() {
        return super.getToolName();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_periphera_cable_step1;
    }

}
