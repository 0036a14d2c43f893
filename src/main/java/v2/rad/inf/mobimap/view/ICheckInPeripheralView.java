/*
 * Callbacks for peripheral check-in: the view supplies a Location, toggles progress and receives
 * success or an error string.
 */
package v2.rad.inf.mobimap.view;

import android.location.Location;

public interface ICheckInPeripheralView extends IViewListener {
    void checkInPeripheralShowProgress(boolean isShow);

    Location getLocation();

    void checkInPeripheralSuccess();

    void checkInPeripheralError(String error);
}
