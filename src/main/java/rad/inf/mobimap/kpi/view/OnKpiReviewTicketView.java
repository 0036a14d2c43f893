/*
 * Callbacks for loading an already reviewed ticket's detail and for submitting a review, each
 * passing a model or message.
 */
package rad.inf.mobimap.kpi.view;

import rad.inf.mobimap.kpi.model.KpiDetailReviewedModel;

public interface OnKpiReviewTicketView {

    void onGetDetailReviewedSuccess(KpiDetailReviewedModel model);

    void onGetDetailReviewedFailed(String message);

    void onReviewTicketSuccess(String message);

    void onReviewTicketFailed(String message);

}
