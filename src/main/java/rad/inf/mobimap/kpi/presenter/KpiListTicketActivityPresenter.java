/*
 * Loads a ticket list one page at a time and reports each page or failure to the view, flagged as
 * a first or later page. The class declares its own private repository, which hides the field
 * inherited from KpiPresenter. The inherited getOptionDetailTicket and deleteTicket use the
 * instance KpiPresenter created, while getListTicket uses this one.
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
import rad.inf.mobimap.kpi.view.KpiListTicketActivityView;

public class KpiListTicketActivityPresenter extends KpiPresenter {

    private KpiListTicketActivityView view;
    private KpiRepository repository;

    public KpiListTicketActivityPresenter(KpiListTicketActivityView view) {
        this.view = view;
        repository = new KpiRepository();
    }


    public void getListTicket(FilterListTicketRequest filter) {
        repository.isAutoLoading = false;
        // A pageNum above 1 marks a load-more. For pageNum 3, isLoadMore is true, and it is passed
        // to both the success and failure callbacks.
        boolean isLoadMore = filter.pageNum > 1;
        repository.getListTicket(filter).subscribe(new Observer<ResponseParser<List<KpiListTicketModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<List<KpiListTicketModel>> response) {
                view.getTicketListSuccess(response.data, isLoadMore);
            }

            @Override
            public void onError(Throwable e) {
                boolean isNoData = false;
                // codeRepository CODE_NO_DATA is the only case flagged as no data.
                // Non-MapApiException errors always give false.
                if ((e instanceof MapApiException) && (((MapApiException) e).codeRepository == Constants.CODE_NO_DATA)) {
                    isNoData = true;
                }
                // The message, the page flag and the no-data flag arrive together. The message
                // itself can be null when the exception carries none.
                view.getTicketListFailed(e.getMessage(), isLoadMore, isNoData);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
