/*
 * Sits between an evaluation list view and EvaluateQualityPopHelper. Each fetch call passes a type
 * and a page index to the helper, and the helper reports back through the on... methods here.
 * Results are dropped while no view is set. Otherwise each result, error or re-login callback is
 * followed by fetchEvaluateQualityPopCompleted, so the view always gets a final signal.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.import_evaluate_quality_pop.helper.EvaluateQualityPopHelper;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.EvaluateQualityPopActivityView;

public class EvaluateQualityPopPresenter {

    private EvaluateQualityPopActivityView mView;

    private EvaluateQualityPopHelper mRepositoryEvaluateQualityPop;

    public EvaluateQualityPopPresenter() {
        // The helper is given this presenter so that it can call the result methods below.
        mRepositoryEvaluateQualityPop = new EvaluateQualityPopHelper(this);
    }

    private String token;

    public void setToken(String token) {
        mRepositoryEvaluateQualityPop.setIstorateToken(token);
    }

    public void setEvaluateQualityPopActivityView(EvaluateQualityPopActivityView view) {
        mView = view;
    }

    /**
     * Type 2 requests all items; the initial fetch sends it with page 1.
     */
    private final int GET_TYPE_ALL = 2;

    public void fetchEvaluateQualityPop(CompositeDisposable compositeDisposable) {
        mRepositoryEvaluateQualityPop.fetchEvaluateQualityPop(compositeDisposable, GET_TYPE_ALL, 1);
    }

    public void onRefreshData(CompositeDisposable compositeDisposable, int type) {
        mRepositoryEvaluateQualityPop.fetchEvaluateQualityPop(compositeDisposable, type, 1);
    }

    public void getEvaluateQualityPopData(CompositeDisposable compositeDisposable, int type, int pageIndex) {
        mRepositoryEvaluateQualityPop.fetchEvaluateQualityPop(compositeDisposable, type, pageIndex);
    }

    /**
     * A typeRequest of 2 goes to fetchEvaluateQualityPopSuccess and any other value goes to the
     * refresh callback. So onRefreshData called with type 2 reaches the view as a full fetch, not
     * as a refresh.
     */
    public void onFetchEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> resultData, int typeRequest) {
        if (mView != null) {
            if (typeRequest == GET_TYPE_ALL)
                mView.fetchEvaluateQualityPopSuccess(resultData);
            else
                mView.onRefreshEvaluateQualityPopSuccess(resultData, typeRequest);

            mView.fetchEvaluateQualityPopCompleted();
        }
    }

    public void onLoadMoreEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> resultData, int pageIndex, int typeRequest) {
        if (mView != null) {
            mView.onLoadMoreEvaluateQualityPopSuccess(resultData, pageIndex, typeRequest);

            mView.fetchEvaluateQualityPopCompleted();
        }
    }

    public void onFetchEvaluateQualityPopError(String message) {
        if (mView != null) {
            mView.fetchEvaluateQualityPopError(message);
            mView.fetchEvaluateQualityPopCompleted();
        }
    }

    public void onReLogin(String message) {
        if (mView != null) {
            mView.onReLogin(message);
            mView.fetchEvaluateQualityPopCompleted();
        }
    }

    public void onFetchEvaluateQualityPopCompleted() {
        if (mView != null)
            mView.fetchEvaluateQualityPopCompleted();
    }
}
