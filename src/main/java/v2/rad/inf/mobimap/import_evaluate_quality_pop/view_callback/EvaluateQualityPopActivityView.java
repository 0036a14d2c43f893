/*
 * Declares the callbacks EvaluateQualityPopPresenter invokes: full-list success, refresh success
 * with the requested type, page results, errors and re-login. The presenter follows each of these
 * with fetchEvaluateQualityPopCompleted.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback;

import java.util.List;

import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;

public interface EvaluateQualityPopActivityView {
    void fetchEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop);

    void fetchEvaluateQualityPopCompleted();

    void onRefreshEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop, int status);

    void onLoadMoreEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listEvaluateQualityPop, int pageIndex, int type);

    void fetchEvaluateQualityPopError(String message);

    void onReLogin(String msgCode);
}
