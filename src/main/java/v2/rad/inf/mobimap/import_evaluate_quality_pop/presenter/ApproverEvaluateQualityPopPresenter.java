/*
 * Passes list requests for evaluation records from an approver screen to
 * ApproverEvaluateQualityPopHelper, and passes outcomes back to a view. The helper is built in the
 * constructor with a reference to this presenter, and the on... methods forward results to the
 * view attached through setEvaluateQualityPopActivityView. While no view is attached, outcomes are
 * dropped. Whenever a view is attached, each on... method ends with
 * fetchEvaluateQualityPopQSVCompleted, so the view can end its loading state on success, error or
 * re-login alike.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.import_evaluate_quality_pop.helper.ApproverEvaluateQualityPopHelper;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.ApproverEvaluateQualityPopActivityView;

public class ApproverEvaluateQualityPopPresenter {
    private String token;
    private ApproverEvaluateQualityPopHelper mRepositoryEvaluateQualityPop;
    private ApproverEvaluateQualityPopActivityView mView;
    /**
     * Status 2 asks for all records. On success it also routes the list to the full-list callback
     * instead of the refresh callback.
     */
    private final int GET_TYPE_ALL = 2;

    public ApproverEvaluateQualityPopPresenter() {
        mRepositoryEvaluateQualityPop = new ApproverEvaluateQualityPopHelper(this);
    }

    public void setToken(String token) {
        mRepositoryEvaluateQualityPop.setIstorateToken(token);
    }

    public void setEvaluateQualityPopActivityView(ApproverEvaluateQualityPopActivityView view) {
        this.mView = view;
    }

    /**
     * Initial load: all statuses, page 1.
     */
    public void fetchEvaluateQualityPopQSV(CompositeDisposable compositeDisposable) {
        mRepositoryEvaluateQualityPop.getEvaluateQualityPopQSV(compositeDisposable, GET_TYPE_ALL, 1);
    }

    /**
     * Reloads page 1 for one status. When a result comes back through
     * onFetchEvaluateQualityPopQSVSuccess with a status other than 2, it goes to the refresh
     * callback.
     */
    public void onRefreshData(CompositeDisposable compositeDisposable, int status) {
        mRepositoryEvaluateQualityPop.getEvaluateQualityPopQSV(compositeDisposable, status, 1);
    }

    /**
     * Fetches any page for a status. Page numbers start at 1, as the load and refresh calls show.
     */
    public void getEvaluateQualityPopQSVData(CompositeDisposable compositeDisposable, int status, int pageNum) {
        mRepositoryEvaluateQualityPop.getEvaluateQualityPopQSV(compositeDisposable, status, pageNum);
    }

    /**
     * A getType of 2 hands over the whole list. Any other value, for example 0 or 1, goes to
     * onRefreshEvaluateQualityPopQSVSuccess together with that value, so the view knows which
     * status was reloaded.
     */
    public void onFetchEvaluateQualityPopQSVSuccess(List<EvaluateQualityPopModel> list, int getType) {
        if (mView != null) {
            if (getType == GET_TYPE_ALL) mView.fetchEvaluateQualityPopQSVSuccess(list);
            else mView.onRefreshEvaluateQualityPopQSVSuccess(list, getType);

            mView.fetchEvaluateQualityPopQSVCompleted();
        }
    }

    /**
     * Passes the page number along, so the view can append the page rather than replace the list.
     */
    public void onLoadMoreEvaluateQualityPopQSVSuccess(List<EvaluateQualityPopModel> list, int getType, int pageNum) {
        if (mView != null) {
            mView.onLoadMoreEvaluateQualityPopQSVSuccess(list, getType, pageNum);
            mView.fetchEvaluateQualityPopQSVCompleted();
        }
    }

    /**
     * Reports the message first and then ends loading, in the same order as the success paths.
     */
    public void onFetchEvaluateQualityPopQSVError(String msg) {
        if (mView != null) {
            mView.fetchEvaluateQualityPopQSVError(msg);
            mView.fetchEvaluateQualityPopQSVCompleted();
        }
    }

    /**
     * Forwards the re-login message and then ends loading, like the error path.
     */
    public void onReLogin(String msg) {
        if (mView != null) {
            mView.onReLogin(msg);
            mView.fetchEvaluateQualityPopQSVCompleted();
        }
    }

    /**
     * Ends loading alone, with no data or message.
     */
    public void onFetchEvaluateQualityPopQSVCompleted() {
        if (mView != null) {
            mView.fetchEvaluateQualityPopQSVCompleted();
        }
    }
}
