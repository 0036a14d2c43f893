/*
 * Callbacks for loading ticket lists: success passes the tickets and whether the end was reached,
 * failure the message and paging flags.
 */
package rad.inf.mobimap.kpi.view;

import java.util.List;

import rad.inf.mobimap.kpi.model.KpiListTicketModel;

public interface KpiListTicketActivityView {

    void getTicketListSuccess(List<KpiListTicketModel> kpiListTicketModel, boolean isReachMax);
    void getTicketListFailed(String message, boolean isLoadMore, boolean isReachMax);

}
