/*
 * Requests the KPI profile, passing no arguments, through its own KpiRepository. It hands the
 * parsed KpiProfileModel, or the error message, to the main view. The class stands apart from
 * KpiPresenter.
 */
package rad.inf.mobimap.kpi.presenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.repository.KpiRepository;
import rad.inf.mobimap.kpi.view.MainKpiActivityView;

public class MainKpiActivityPresenter {
    private MainKpiActivityView view;
    private KpiRepository repository;

    public MainKpiActivityPresenter(MainKpiActivityView view) {
        this.view = view;
        repository = new KpiRepository();
    }

    public void getKpiProfileUser() {
        repository.getKpiProfile().subscribe(new Observer<ResponseParser<KpiProfileModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseParser<KpiProfileModel> response) {
                view.onGetInfoKpiProfileSuccess(response.data);
            }

            @Override
            public void onError(Throwable e) {
                // Only the exception message reaches the view, and it can be null when the
                // exception carries none.
                view.onGetInfoKpiProfileFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
