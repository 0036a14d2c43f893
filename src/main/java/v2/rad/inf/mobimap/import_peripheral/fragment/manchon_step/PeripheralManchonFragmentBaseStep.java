/*
 * Base step for manchons: it formats the tool name from "Manchon" through the inherited
 * formatToolName and returns layout id 0, which PeripheralManchonFragmentStep overrides.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.manchon_step;

import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;

public class PeripheralManchonFragmentBaseStep extends BasePeripheralDetailStepFragment {

    @Override
    public String getToolName() {
        return formatToolName("Manchon");
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }
}
