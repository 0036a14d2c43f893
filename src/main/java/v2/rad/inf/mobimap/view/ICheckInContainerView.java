/*
 * Callbacks for container check-in: the view supplies a Location, shows or hides progress, then
 * gets success or an error text.
 */
package v2.rad.inf.mobimap.view;

import android.location.Location;

public interface ICheckInContainerView extends IViewListener {

    void checkInContainerShowProgress(boolean isShow);

    /**
     * Implementations return the device position for the check-in to use.
     */
    Location getLocation();

    void checkInContainerSuccess();

    void checkInContainerError(String error);
}
