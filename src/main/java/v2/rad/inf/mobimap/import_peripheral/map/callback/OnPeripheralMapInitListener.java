/*
 * Single callback signalling that the peripheral map has finished initializing.
 */
package v2.rad.inf.mobimap.import_peripheral.map.callback;

public interface OnPeripheralMapInitListener {
    public void onMapInitSuccess();
}
