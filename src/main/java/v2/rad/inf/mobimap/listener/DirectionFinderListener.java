/*
 * Callbacks for a route lookup: start, success with routes, or error.
 */
package v2.rad.inf.mobimap.listener;

import java.util.List;

import v2.rad.inf.mobimap.model.Route;

public interface DirectionFinderListener {
    void onDirectionFinderStart();
    void onDirectionFinderSuccess(List<Route> route);
    void onDirectionFinderError();
}
