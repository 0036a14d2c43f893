/*
 * Loads the list of tickets awaiting review one page at a time. Each page or failure is reported
 * to the view together with a flag telling whether it was a later page. The class uses the
 * protected repository from KpiPresenter, and its constructor replaces the instance that
 * KpiPresenter's constructor had already made.
 */
package rad.inf.mobimap.kpi.presenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.exception.MapApiException;
import rad.inf.mobimap.kpi.model.FilterListTicketRequest;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.repository.KpiRepository;
import rad.inf.mobimap.kpi.utils.Constants;
import rad.inf.mobimap.kpi.view.KpiListReviewTicketActivityView;

public class KpiListReviewTicketActivityPresenter extends KpiPresenter {
    private KpiListReviewTicketActivityView view;

    public KpiListReviewTicketActivityPresenter(KpiListReviewTicketActivityView view) {
        this.view = view;
        repository = new KpiRepository();
    }

    public void getListTicketTPReview(FilterListTicketRequest filter) {
        repository.isAutoLoading = false;
        // This is computed before subscribing so that both callbacks share it. For example,
        // pageNum 1 gives false, a first load, while pageNum 2 gives true, which lets the view
        // tell a follow-up page from a first load.
        boolean isLoadMore = filter.pageNum > 1;
        repository.getListTicketRating(filter).subscribe(new Observer<ResponseParser<List<KpiListTicketModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<List<KpiListTicketModel>> response) {
                view.getTicketListReviewSuccess(response.data, isLoadMore);
            }

            @Override
            public void onError(Throwable e) {
                boolean isNoData = false;
                // Only a MapApiException with codeRepository CODE_NO_DATA is reported as no data.
                // Every other error gives false.
                if ((e instanceof MapApiException) && (((MapApiException) e).codeRepository == Constants.CODE_NO_DATA)) {
                    isNoData = true;
                }
                // e.getMessage() can be null for an exception built without a message.
                view.getTicketListReviewFailed(e.getMessage(), isLoadMore, isNoData);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
