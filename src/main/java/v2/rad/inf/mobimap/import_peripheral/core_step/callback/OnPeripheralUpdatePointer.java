/*
 * Asks the implementer to refresh a pointer, either deferred or immediately.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.callback;

public interface OnPeripheralUpdatePointer {
    void requestUpdateLater();
    void requestUpdateNow();
}
