/*
 * Callbacks a ticket detail screen receives for creating, updating and loading a ticket: the
 * loaded detail model on success, a message on each failure.
 */
package rad.inf.mobimap.kpi.view;

import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;

public interface KpiDetailViewTicketActivityView {

    void onCreateTicketSuccess(String message);

    void onCreateTicketFailed(String message);

    void onUpdateTicketSuccess(String message);

    void onUpdateTicketFailed(String message);

    void getDetailTicketSuccess(KpiTicketDetailModel kpiTicketDetailModel);

    void getDetailTicketFailed(String message);

}
