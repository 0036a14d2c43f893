/*
 * Callbacks for a paged container maintenance list: an initial fetch success and completion, an
 * error text, and separate results for refresh and load-more.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;

public interface IContainerMaintenanceView extends IViewListener {
    void fetchContMaintenanceSuccess(List<ContainerMaintenanceModel> items);

    void fetchContMaintenanceCompleted();

    void fetchContMaintenanceError(String error);

    /**
     * Refresh reports only the total, without page information.
     */
    void onRefreshContMaintenanceSuccess(List<ContainerMaintenanceModel> items, int total);

    /**
     * Load-more passes page and item totals separately so the view can tell when paging ends.
     */
    void onLoadMoreContMaintenanceSuccess(List<ContainerMaintenanceModel> items, int totalPage, int totalItem);
}
