/*
 * Concrete cable-cabinet step that keeps the inherited tool name and supplies the
 * peripheral_cable_cabinets_step layout as its content.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment.cable_cabinet_step;

import v2.rad.inf.mobimap.R;

public class PeripheralCableCabinetsStepFragment extends PeripheralCableCabinetFragmentBaseStep {

    @Override
    public int getLayoutResource() {
        return R.layout.peripheral_cable_cabinets_step;
    }

}
