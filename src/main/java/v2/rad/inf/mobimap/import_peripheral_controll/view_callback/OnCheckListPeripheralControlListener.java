/*
 * View side of check-in: supplies the location, toggles progress and receives the outcome. A null
 * location stops the check-in.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.view_callback;

import android.location.Location;

public interface OnCheckListPeripheralControlListener {
    Location getLocation();

    void checkInShowProgress(boolean show);

    void checkInSuccess();

    void checkInError(String error);

}
