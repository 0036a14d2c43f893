/*
 * Connects a ticket detail view to KpiRepository for three requests: load one ticket's detail,
 * create a ticket and update a ticket. Each method subscribes to a repository observable and
 * routes each emitted response, or the error, to a matching success or failure callback on the
 * view. The class does not extend KpiPresenter and builds its own repository in the constructor.
 * No Disposable is kept, so nothing here cancels a request in flight. Callbacks run on whatever
 * thread the repository's observable delivers on.
 */
package rad.inf.mobimap.kpi.presenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;
import rad.inf.mobimap.kpi.model.KpiUpdateOrInsertRequestModel;
import rad.inf.mobimap.kpi.repository.KpiRepository;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.KpiDetailViewTicketActivityView;

public class KpiDetailViewTicketActivityPresenter {
    private KpiDetailViewTicketActivityView view;
    private KpiRepository repository;

    public KpiDetailViewTicketActivityPresenter(KpiDetailViewTicketActivityView view) {
        this.view = view;
        repository = new KpiRepository();
    }

    /**
     * response.data goes to the view as is. A failure passes the raw exception message, which can
     * be null. Create and update instead build their failure text with
     * UtilHelper.getMessageException.
     */
    public void getDetailTicket(String ticketId) {
        repository.getDetailTicket(ticketId).subscribe(new Observer<ResponseParser<KpiTicketDetailModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<KpiTicketDetailModel> response) {
                view.getDetailTicketSuccess(response.data);
            }

            @Override
            public void onError(Throwable e) {
                view.getDetailTicketFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void createTicket(KpiUpdateOrInsertRequestModel model) {
        repository.createTicket(model).subscribe(new Observer<ResponseParser<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<JSONObject> response) {
                // On create success, and likewise on update success, only the server's message
                // reaches the view. The JSONObject data is not read.
                view.onCreateTicketSuccess(response.message);
            }

            @Override
            public void onError(Throwable e) {
                view.onCreateTicketFailed(UtilHelper.getMessageException(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void updateTicket(KpiUpdateOrInsertRequestModel model) {
        repository.updateTicketInfo(model).subscribe(new Observer<ResponseParser<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<JSONObject> response) {
                view.onUpdateTicketSuccess(response.message);
            }

            @Override
            public void onError(Throwable e) {
                view.onUpdateTicketFailed(UtilHelper.getMessageException(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
