/*
 * Presenter that loads selection data for a project-object detail component: project names, wards,
 * port values by type, districts and branches. Each loader shows processing on the view and calls
 * one REST endpoint on the IO scheduler. It observes on the Android main thread and adds the
 * subscription to the shared CompositeDisposable. A server-side error or a thrown exception
 * reaches the matching completion callback with the error flag set and an empty list, so the error
 * paths never hand the view a null list.
 */
package v2.rad.inf.mobimap.import_object.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectDetailComponent;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class ProjectObjectPresenterImpl implements ProjectObjectPresenter {
    private ApiInterface apiService;
    private ProjectObjectDetailComponent view;
    private CompositeDisposable disposable;

    /**
     * The REST service comes from the shared ApiClient. The view may be null, in which case no
     * loader sends a request.
     */
    public ProjectObjectPresenterImpl(ProjectObjectDetailComponent view, CompositeDisposable disposable) {
        this.view = view;
        this.disposable = disposable;
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void getProjectObjectKind() {

    }

    @Override
    public void getDetailProjectObject() {

    }

    @Override
    public void getProjectObjectName(ObjectInputGetNearBy model, boolean isNewest) {
        if(view != null) {
            view.onProcessing();
            // isNewest is sent as the string "1" when true and "0" when false, together with the
            // input's branch and district IDs.
            disposable.add(apiService.getListProjectsByUserV2(model.getBranchId(),
                    model.getDistrictId(),
                    isNewest ? "1" : "0").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // On a server-side error the message goes with an empty list; on success
                        // the message is null and the server's list is passed.
                        if(result.getResponseData().hasError()) {
                            view.onGetProjectObjectsCompleted(true, result.getResponseData().getMessage(), new ArrayList<>());
                        } else {
                            view.onGetProjectObjectsCompleted(false, null, result.getResponseData().getResult());
                        }
                    }, e -> view.onGetProjectObjectsCompleted(true, e.getMessage(), new ArrayList<>())));
        }
    }

    @Override
    public void getProjectObjectNearBy() {

    }

    @Override
    public void getPort() {

    }


    @Override
    public void getWards(String districtID) {
        // This log line runs before the null-view check, so it is written even when no request
        // follows.
        Log.i("devtag01", "getWards: "+districtID);
        if(view != null) {
            view.onProcessing();
            // Same flow as the other loaders: the district ID selects the wards, and results are
            // reported through onGetWardsCompleted.
            disposable.add(apiService.getWardsProject(districtID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if(result.getResponseData().hasError()) {
                            view.onGetWardsCompleted(true, result.getResponseData().getMessage(), new ArrayList<>());
                        } else {
                            view.onGetWardsCompleted(false, null, result.getResponseData().getResult());
                        }
                    }, e -> view.onGetWardsCompleted(true, e.getMessage(), new ArrayList<>())));
        }
    }
    @Override
    public void getPortByType(String type) {
        if(view != null) {
            view.onProcessing();
            // The type string goes to getProjectObjectType, and its results reach
            // onGetPortValueCompleted.
            disposable.add(apiService.getProjectObjectType(type).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if(result.getResponseData().hasError()) {
                            view.onGetPortValueCompleted(true, result.getResponseData().getMessage(), new ArrayList<>());
                        } else {
                            view.onGetPortValueCompleted(false, null, result.getResponseData().getResult());
                        }
                    }, e -> view.onGetPortValueCompleted(true, e.getMessage(), new ArrayList<>())));
        }
    }

    @Override
    public void getDistricts(String branchID) {
        if(view != null) {
            view.onProcessing();
            // Districts are requested for the given branch ID and reported through
            // onGetDistrictCompleted.
            disposable.add(apiService.getProjectDistrictByBranch(branchID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if(result.getResponseData().hasError()) {
                            view.onGetDistrictCompleted(true, result.getResponseData().getMessage(), new ArrayList<>());
                        } else {
                            view.onGetDistrictCompleted(false, null, result.getResponseData().getResult());
                        }
                    }, e -> view.onGetDistrictCompleted(true, e.getMessage(), new ArrayList<>())));
        }
    }

    @Override
    public void getBranches() {
        if(view != null) {
            view.onProcessing();
            // Branches need no parameter, and results reach onGetBranchCompleted.
            disposable.add(apiService.getListProjectBranch().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if(result.getResponseData().hasError()) {
                            view.onGetBranchCompleted(true, result.getResponseData().getMessage(), new ArrayList<>());
                        } else {
                            view.onGetBranchCompleted(false, null, result.getResponseData().getResult());
                        }
                    }, e -> view.onGetBranchCompleted(true, e.getMessage(), new ArrayList<>())));
        }
    }
}
