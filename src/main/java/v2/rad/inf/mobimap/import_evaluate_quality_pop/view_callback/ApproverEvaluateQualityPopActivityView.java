/*
 * Declares the callbacks an approver evaluation list screen receives: full fetch, refresh by
 * status, paged load-more, error, re-login and completion. It has the same shape as
 * EvaluateQualityPopActivityView, with QSV in the method names.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback;

import java.util.List;

import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;

public interface ApproverEvaluateQualityPopActivityView {
    void fetchEvaluateQualityPopQSVSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop);

    void fetchEvaluateQualityPopQSVCompleted();

    void onRefreshEvaluateQualityPopQSVSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop, int status);

    void onLoadMoreEvaluateQualityPopQSVSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop, int pageIndex, int type);

    void fetchEvaluateQualityPopQSVError(String message);

    void onReLogin(String msgCode);
}
