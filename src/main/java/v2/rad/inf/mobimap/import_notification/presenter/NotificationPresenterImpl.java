/*
 * Sends notification requests to the notification API on an IO thread and reports the results to a
 * NotificationHandleView on the Android main thread. Each call adds its subscription to the
 * CompositeDisposable it was given, so the owner can cancel pending calls by disposing it.
 * Server-reported errors and transport errors both go to the view's failure callbacks. Each method
 * returns without sending anything when the view is null.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import fpt.inf.rad.core.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.view.NotificationHandleView;
import v2.rad.inf.mobimap.rest.ApiClientNotification;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;

public class NotificationPresenterImpl implements NotificationPresenter {
    private ApiInterface apiNotificationService;
    private CompositeDisposable disposable;
    private NotificationHandleView handleView;

    public NotificationPresenterImpl(CompositeDisposable disposable, NotificationHandleView handleView) {
        // One API service instance serves all requests from this presenter.
        apiNotificationService = ApiClientNotification.getClient().create(ApiInterface.class);
        this.disposable = disposable;
        this.handleView = handleView;
    }

    @Override
    public void getNotifications(UserModel userModel, boolean skipSeen, boolean isSeen, String otherTypeQuery, int page, int perPage) {
        if (handleView != null) {
            JSONObject reqData = new JSONObject();
            try {
                // When skipSeen is true the seen key is left out entirely and isSeen has no
                // effect.
                if(!skipSeen){
                    reqData.put("seen", isSeen);
                }
                // userModel must be non-null, since its username is read here.
                reqData.put("mobi_account", userModel.getUsername());
                reqData.put("type", otherTypeQuery);
                reqData.put("page_num", page);
                reqData.put("per_page", perPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is the JSON text with the Constants.JSON media type.
            RequestBody body = RequestBody.create(Constants.JSON, reqData.toString());
            disposable.add(apiNotificationService.getNotifications(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        // A response can arrive yet carry an error flag, in which case the server
                        // message goes to the failure callback.
                        if (response.getResponseData().hasError()) {
                            handleView.onGetNotificationFailed(response.getResponseData().getMessage());
                        } else {
                            // Pages after the first are appended to the list
                            if (page > 1) {
                                handleView.onGetMoreNotificationSuccess(response.getResponseData().getResult());
                            } else {

                                // Any page of 1 or lower replaces the list; for example, page 1
                                // calls onGetNotificationSuccess while page 3 calls
                                // onGetMoreNotificationSuccess.
                                handleView.onGetNotificationSuccess(response.getResponseData().getResult());
                            }
                        }
                    }, error -> {
                        // Network or parsing failures report only the throwable's message.
                        handleView.onGetNotificationFailed(error.getMessage());
                    }));
        }
    }

    @Override
    public void updateNotifyIsSeem(NotificationTask currentTask, int position) {
        if (handleView != null) {
            // onInProcess is signalled before the request, and each outcome ends in
            // onUpdateStateCompleted.
            handleView.onInProcess();
            JSONObject reqData = new JSONObject();
            try {
                // Only the task id is sent.
                reqData.put("_id", currentTask.get_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(Constants.JSON, reqData.toString());
            disposable.add(apiNotificationService.updateNotifyState(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        // The view gets the server's error flag, the returned result and the
                        // original row position.
                        handleView.onUpdateStateCompleted(response.getResponseData().hasError(), response.getResponseData().getResult(), position);
                    }, error -> {
                        // On a transport error the view gets the unchanged task flagged as an
                        // error, so it can keep the row as it was.
                        handleView.onUpdateStateCompleted(true, currentTask, position);
                    }));
        }
    }

    @Override
    public void getToolType() {
        if (handleView != null) {
            // This request needs no body.
            disposable.add(apiNotificationService.getNotificationTools()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (response.getResponseData().hasError()) {
                            handleView.onGetToolTypesFailed(response.getResponseData().getMessage());
                        } else {

                            handleView.onGetToolTypesSuccess(response.getResponseData().getResult());
                        }
                    }, error -> {
                        handleView.onGetToolTypesFailed(error.getMessage());
                    }));
        }
    }
}
