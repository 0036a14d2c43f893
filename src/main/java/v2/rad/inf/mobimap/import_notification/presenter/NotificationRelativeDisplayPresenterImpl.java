/*
 * Fetches a user's notification badge and registers a messaging token with the notification API.
 * Calls run on an IO thread and deliver success to a NotificationRelativeDisplayView on the main
 * thread. Responses that are not available are only logged. Transport errors go to reportError,
 * which logs HTTP failures with their status details and logs other failures by message.
 * Subscriptions join the caller's CompositeDisposable.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import fpt.inf.rad.core.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import v2.rad.inf.mobimap.import_notification.view.NotificationRelativeDisplayView;
import v2.rad.inf.mobimap.rest.ApiClientNotification;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class NotificationRelativeDisplayPresenterImpl implements NotificationRelativeDisplayPresenter {
    private NotificationRelativeDisplayView mView;
    private ApiInterface apiService;
    private CompositeDisposable disposable;

    public NotificationRelativeDisplayPresenterImpl(CompositeDisposable disposable, NotificationRelativeDisplayView view) {
        this.disposable = disposable;
        this.mView = view;
        apiService = ApiClientNotification.getClient().create(ApiInterface.class);
    }

    @Override
    public void getNotificationBadge(UserModel userModel) {
        // No badge request is made when no view is attached.
        if(mView != null){
           disposable.add(apiService.getNotificationBadge(userModel.getUsername())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(report ->{
                        // isAvailable decides the outcome; on failure the view gets no callback,
                        // only a log entry.
                        if(report.isAvailable()){
                            mView.onGetBadgeNotificationSuccess(report.getResponseData().getResult());
                        } else {
                            LogUtil.printError("getNotificationBadge failed");
                        }
                    } , error -> NotificationRelativeDisplayPresenterImpl.this.reportError(error)));
        }
    }

    @Override
    public void registrationToken(String tokenFCM, UserModel user) {
        // The body carries the account name and the token.
        JSONObject reqData = new JSONObject();
        try{
            reqData.put("mobi_account", user.getUsername());
            reqData.put("token",tokenFCM);
        } catch (JSONException e ){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, reqData.toString());
        disposable.add(apiService.updateTokenV2(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(report ->{
                    if(report.isAvailable()){
                        // The view receives the server's message text, not a result object.
                        mView.onUpdateTokenSuccess(report.getResponseData().getMessage());
                    } else {
                        LogUtil.printError("update fcm token failed");
                    }
                } , error -> NotificationRelativeDisplayPresenterImpl.this.reportError(error)));
    }

    private void reportError(Throwable e){
        // Retrofit raises HttpException for non-success HTTP status codes; its code and message
        // are reported separately from the throwable's own message.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException)e;
            LogUtil.notificationReport(exception.code(), exception.message(), e.getMessage());
        } else {
            // Other failures, such as connection errors, are only logged with their message.
            LogUtil.printError("Notification error: " +e.getMessage());
        }
    }
}
