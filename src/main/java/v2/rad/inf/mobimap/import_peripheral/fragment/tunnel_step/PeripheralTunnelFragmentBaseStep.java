/*
 * Base step for tunnels: it formats the tool name from "Tunnel" through the inherited
 * formatToolName and returns layout id 0, which PeripheralTunnelFragmentStep overrides.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.tunnel_step;

import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;

public class PeripheralTunnelFragmentBaseStep extends BasePeripheralDetailStepFragment {

    @Override
    public String getToolName() {
        return formatToolName("Tunnel");
    }

    @Override
    public int getLayoutResource() {
        return 0;
    }

}
