/*
 * Presenter that fetches project-object data from the REST API and reports it to a history view.
 * Each method first signals processing on the view. It then runs the call on the IO scheduler,
 * delivers the result on the Android main thread and adds the subscription to the caller's
 * CompositeDisposable, which the caller can clear to cancel pending calls. Server results and
 * thrown errors end in the same view callback, with the error flag set for failures.
 */
package v2.rad.inf.mobimap.import_object.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.import_object.view.ProjectObjectHistoryView;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class ProjectObjectHistoryPresenterImpl implements ProjectObjectHistoryPresenter {
    private ApiInterface apiService;
    private CompositeDisposable disposable;
    private ProjectObjectHistoryView view;

    public ProjectObjectHistoryPresenterImpl(CompositeDisposable disposable, ProjectObjectHistoryView view) {
        this.disposable = disposable;
        this.view = view;
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void getProjectObjectDetailInfo(String projectObjectId) {
        // Sends nothing when no view was given. A thrown error reaches the view as the exception
        // message with a null result.
        if(view != null) {
            view.onHistoryProcessing();
            disposable.add(apiService.getProjectObjectDetailInfo(projectObjectId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> view.onGetObjectDetailComplete(result.getResponseData().hasError(), result.getResponseData().getMessage(), result.getResponseData().getResult()), e -> view.onGetObjectDetailComplete(true, e.getMessage(), null)));
        }
    }

    @Override
    public void getProjectObjectsByProjectId(String projectObjectId) {
        if(view != null) {
            view.onHistoryProcessing();
            // The parameter is passed through unchanged as the ID for getProjectObjects; the
            // server's error flag, message and result go to the view as they are.
            disposable.add(apiService.getProjectObjects(projectObjectId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> view.onGetProjectObjectsComplete(result.getResponseData().hasError(), result.getResponseData().getMessage(), result.getResponseData().getResult()), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            view.onGetProjectObjectsComplete(true, e.getMessage(), null);
                        }
                    })
            );
        }
    }
}
