/*
 * Concrete tunnel step that delegates onCreate to its base and uses the
 * fragment_periphera_cable_step1 layout shared with the cable step, so its tool name comes from
 * the "Tunnel" base.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.tunnel_step;

import android.os.Bundle;

import v2.rad.inf.mobimap.R;

public class PeripheralTunnelFragmentStep extends PeripheralTunnelFragmentBaseStep {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_periphera_cable_step1;
    }
}
