/*
 * Base step fragment for cable cabinets that passes the fixed label "CableCabinet" to the
 * inherited formatToolName and returns layout id 0, which PeripheralCableCabinetsStepFragment
 * overrides.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.cable_cabinet_step;

import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;

public class PeripheralCableCabinetFragmentBaseStep extends BasePeripheralDetailStepFragment {

    @Override
    public String getToolName() {
        return formatToolName("CableCabinet");
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }

}
