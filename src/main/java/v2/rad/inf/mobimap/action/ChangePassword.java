/*
 * Sends an old and a new password to the server as a JSON body and reports the outcome through a
 * listener. changePassword builds the body, gets an ApiInterface from ApiClient and subscribes to
 * its changePassword call. The request runs on the RxJava io scheduler and its results arrive on
 * the Android main thread. The listener first gets onStartChangePassword at subscription time,
 * then a success or failure message taken from the response or from the stream error.
 */
package v2.rad.inf.mobimap.action;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ChangePassword {
    /**
     * All callbacks are invoked on the main thread because of observeOn, so implementations may
     * update views directly.
     */
    public interface OnChangePasswordListener {
        void onStartChangePassword();

        void onChangePasswordFailed(String message);

        void onChangePasswordSuccess(String message);
    }

    /**
     * listener must be non-null, since onSubscribe calls it as soon as the subscription starts.
     */
    public void changePassword(String oldPass, String newPass, OnChangePasswordListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, so the request still goes out with whichever
            // fields were put.
            jsonObject.put("oldPassword", oldPass);
            jsonObject.put("newPassword", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Observable<ResponseResult<ResponseData<ResponseDataNotResult>>> resultObservable = apiService.changePassword(body);
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Fires before any response arrives, which makes it the place to show
                        // progress.
                        listener.onStartChangePassword();
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<ResponseDataNotResult>> responseResult) {
                        ResponseData<ResponseDataNotResult> responseData = responseResult.getResponseData();
                        if (responseData != null) {
                            // A data part with an error flag is a failure that carries the server
                            // message; without the flag the same message is passed as success.
                            if (responseData.hasError()) {
                                listener.onChangePasswordFailed(responseData.getMessage());
                            } else {
                                listener.onChangePasswordSuccess(responseData.getMessage());
                            }
                        } else {
                            // A response with no data part counts as a failure and uses the
                            // msg_no_data string resource as the message.
                            listener.onChangePasswordFailed(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors land here; Throwable.getMessage can return
                        // null, so the failure message may be null.
                        listener.onChangePasswordFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
