/*
 * A check-in ends in success, an error message, or a lost session asking for a new login.
 */
package v2.rad.inf.mobimap.model.helper;

/**
 * PeripheralCheckListHelper.checkIn reports here.
 */
public interface ICheckInPeripheralListener {
    void onCheckInPeripheralSuccess();
    void onCheckInPeripheralError(String message);
    void onCheckInPeripheralReLogin(String message);
}
