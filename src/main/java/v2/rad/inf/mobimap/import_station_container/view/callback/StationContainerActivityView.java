/*
 * Callback contract for a station-container screen: hooks for the start and end of a load, plus
 * success and failure callbacks for fetching the list and for fetching one entry's detail.
 */
package v2.rad.inf.mobimap.import_station_container.view.callback;

import java.util.List;

import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;

public interface StationContainerActivityView {
    void onPrepareLoad();
    void onLoadComplete();
    void onLoadStationContainerListSuccess(List<StationContainerInfo> stationContainerList);
    void onLoadStationContainerListFailed(String msg);
    void onGetDetailStationContainerSuccess(StationContainerInfo stationContainer);
    void onGetDetailStationContainerListFailed(String msg);
}
