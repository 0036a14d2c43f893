/*
 * Drives a ticket review view: it submits a review and loads the rating details of an already
 * reviewed ticket, passing each result or error message to the view. It uses the repository
 * created by KpiPresenter's constructor, which runs implicitly before this one.
 */
package rad.inf.mobimap.kpi.presenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.model.KpiDetailReviewedModel;
import rad.inf.mobimap.kpi.model.KpiReviewTicketRequest;
import rad.inf.mobimap.kpi.view.OnKpiReviewTicketView;

public class KpiReviewDetailTicketActivityPresenter extends KpiPresenter {

    /**
     * Package-private and set only by the constructor.
     */
    OnKpiReviewTicketView view;

    public KpiReviewDetailTicketActivityPresenter(OnKpiReviewTicketView view) {
        this.view = view;
    }

    public void submitReviewTicket(KpiReviewTicketRequest ticketAccepted) {
        repository.requestReviewTicket(ticketAccepted).subscribe(new Observer<ResponseParser<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<JSONObject> response) {
                // Any response that arrives is reported as success, and its errorCode is not read.
                view.onReviewTicketSuccess(response.message);
            }

            @Override
            public void onError(Throwable e) {
                view.onReviewTicketFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getDetailReviewed(String id) {
        repository.getDetailReviewedRequest(id).subscribe(new Observer<ResponseParser<KpiDetailReviewedModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<KpiDetailReviewedModel> response) {
                // The KpiDetailReviewedModel goes straight to the view, holding the id, rating
                // reason and rating status as the server sent them.
                view.onGetDetailReviewedSuccess(response.data);
            }

            @Override
            public void onError(Throwable e) {
                view.onGetDetailReviewedFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
