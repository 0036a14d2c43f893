/*
 * Receives the PeripheralControlModel of a tapped list item.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;

public interface OnClickPeripheralControlItem {
    void onClickItem(PeripheralControlModel data);
}
