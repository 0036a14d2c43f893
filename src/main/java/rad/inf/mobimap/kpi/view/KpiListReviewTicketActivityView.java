/*
 * Callbacks for loading review ticket lists: success passes the page of tickets, and failure says
 * whether it was a load-more request.
 */
package rad.inf.mobimap.kpi.view;

import java.util.List;

import rad.inf.mobimap.kpi.model.KpiListTicketModel;

public interface KpiListReviewTicketActivityView {

    void getTicketListReviewSuccess(List<KpiListTicketModel> kpiListTicketModels, boolean isReachMax);
    void getTicketListReviewFailed(String message, boolean isLoadMore, boolean isReachMax);

}
