/*
 * Base presenter that holds a KpiRepository and two requests its subclasses share: fetching option
 * lists for ticket fields and deleting a ticket. Both requests subscribe to repository
 * observables. They report through a callback passed with each call rather than a stored view, so
 * any caller that supplies a listener can use them. Subclasses either reuse the protected
 * repository, replace it, or hide it with their own field.
 */
package rad.inf.mobimap.kpi.presenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.model.KpiDeleteTicketRequest;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.repository.KpiRepository;
import rad.inf.mobimap.kpi.utils.Constants;
import rad.inf.mobimap.kpi.view.OnDeleteTicketListener;
import rad.inf.mobimap.kpi.view.OnGetOptionDataChangeListener;

public class KpiPresenter {
    protected KpiRepository repository;

    public KpiPresenter() {
        repository = new KpiRepository();
    }

    /**
     * type is echoed back in both callbacks, so one listener can tell which option list answered
     * when several are requested. parrentId is passed through to the repository unchanged.
     */
    public void getOptionDetailTicket(String type, String parrentId, OnGetOptionDataChangeListener callback) {
        repository.getOptionDetailTicket(type, parrentId).subscribe(new Observer<ResponseParser<List<KpiOptionModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<List<KpiOptionModel>> response) {
                callback.getOptionDetailTicketSuccess(response.data, type);
            }

            @Override
            public void onError(Throwable e) {
                callback.getOptionDetailTicketFailed(e.getMessage(), type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deleteTicket(KpiDeleteTicketRequest ticket, OnDeleteTicketListener callback) {
        repository.deleteTicket(ticket).subscribe(new Observer<ResponseParser<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<JSONObject> response) {
                // Delete checks errorCode even when a response arrives: only CODE_SUCCESS counts
                // as success. Any other code reports the server's message as a failure.
                if (response.errorCode == Constants.CODE_SUCCESS) {
                    callback.onDeleteSuccess(response.message);
                } else {
                    callback.onDeleteFailed(response.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onDeleteFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
