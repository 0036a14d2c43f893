/*
 * Base step for cables: the tool name comes from formatToolName applied to "Cable", and the layout
 * id is 0 until a subclass such as PeripheralCableFragmentStep overrides it.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.cable_step;

import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;

public class PeripheralCableFragmentBaseStep extends BasePeripheralDetailStepFragment {

    @Override
    public String getToolName() {
        return formatToolName("Cable");
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }
}
