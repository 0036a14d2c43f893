/*
 * Callbacks through which check-in progress is reported: start, success, error with a message, and
 * completion.
 */
package v2.rad.inf.mobimap.import_peripheral.view;

public interface PeripheralCheckInView {
    void getPeripheralCheckInStart();
    void getPeripheralCheckInSuccess();
    void getPeripheralCheckInError(String msg);
    void getPeripheralCheckInComplete();
}
