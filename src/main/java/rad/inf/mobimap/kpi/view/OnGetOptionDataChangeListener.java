/*
 * Delivers option lists for ticket details, tagged with the type string so one listener can serve
 * several option requests.
 */
package rad.inf.mobimap.kpi.view;

import java.util.List;

import rad.inf.mobimap.kpi.model.KpiOptionModel;

public interface OnGetOptionDataChangeListener {

    void getOptionDetailTicketSuccess(List<KpiOptionModel> options, String type);

    void getOptionDetailTicketFailed(String message, String type);

}
