/*
 * Checks and restores the user's server session through Retrofit calls made by ApiClient, running
 * the work on the io scheduler and the callbacks on the Android main thread.
 * checkAvailabilitySession uses the user's drawer menu request as a session probe. It reads the
 * response's lost-session and error flags to tell the listener whether the session is alive, lost
 * or failed. autoLoginBackground logs in again with the credentials saved in shared preferences
 * while a non-cancelable progress dialog is shown. On success it stores the user info and hands
 * the login result and the Set-Cookie header to its listener.
 */
package v2.rad.inf.mobimap.rest;

import android.app.Activity;

import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Headers;

import retrofit2.adapter.rxjava2.Result;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.login.LoginRequest;
import v2.rad.inf.mobimap.model.login.LoginResponse;
import v2.rad.inf.mobimap.model.menu.ItemDrawerMenu;
import v2.rad.inf.mobimap.utils.DeviceInfo;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class CheckClientSession {

    /**
     * Each response leads to at most one of onSessionAvailable, onLostSession or
     * onErrorCheckSession, followed by onCompleteCheckSession. No outcome is reported when the
     * response, its data or the listener is null.
     */
    public static void checkAvailabilitySession(final OnCheckAvailabilitySessionListener listener) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getMenuByUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataList<ItemDrawerMenu>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataList<ItemDrawerMenu>> userModelResponseResult) {
                        CheckClientSessionResult checkClientSessionResult = new CheckClientSessionResult();
                        // With a null response, null data or no listener, nothing is reported
                        // here; completion still arrives through onComplete when the stream ends.
                        if (userModelResponseResult != null && userModelResponseResult.getResponseData() != null && listener != null) {
                            // The lost-session flag is tested before the generic error flag, so a
                            // response that has both goes to onLostSession with its message and
                            // code.
                            if (userModelResponseResult.getResponseData().isLostSession()) {
                                checkClientSessionResult.message = userModelResponseResult.getResponseData().getMessage();
                                checkClientSessionResult.code = userModelResponseResult.getResponseData().getErrorCode();
                                listener.onLostSession(checkClientSessionResult);
                            } else {
                                if (userModelResponseResult.getResponseData().hasError()){
                                    // The server message is wrapped in MyException so the listener
                                    // gets the server error code along with the text.
                                    Throwable throwable = new MyException(userModelResponseResult.getResponseData().getMessage());
                                    ((MyException) throwable).setErrorCode(userModelResponseResult.getResponseData().getErrorCode());
                                    listener.onErrorCheckSession(throwable);
                                }else{
                                    listener.onSessionAvailable();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onErrorCheckSession(e);
                        }
                        // RxJava does not call onComplete after onError, so it is called here to
                        // make sure the listener's completion callback runs on failures too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onCompleteCheckSession();
                        }
                    }
                });
    }

    /**
     * The Activity is needed only to build the progress dialog; the dialog is shown on subscribe
     * and closed in onComplete.
     */
    public static void autoLoginBackground(Activity activity, final OnAutoLoginBackgroundListener listener) {
        ProgressDialogSafe progressDialog = new ProgressDialogSafe(activity);
        ApiInterface apiInterface = ApiClient.getClient(false, true).create(ApiInterface.class);

        // The username and password are read back from the shared-preference keys under which they
        // were saved earlier.
        String username = UtilHelper.getSharePrefString("_USERNAME");
        String password = UtilHelper.getSharePrefString("_PASS");
        // The stored password is kept encrypted
        String dPassword = CoreUtilHelper.decryptIt("DES_KEY_PLACEHOLDER", password);

        LoginRequest request = new LoginRequest();
        request.setUsername(username);
        request.setPassword(dPassword);
        request.setDeviceIMEI(DeviceInfo.DEVICEIMEI);
        apiInterface.login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ResponseResult<ResponseData<LoginResponse>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is made non-cancelable so the user cannot dismiss it while
                        // the login is in flight.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_auto_login));
                        progressDialog.show();
                    }

                    @Override
                    public void onNext(Result<ResponseResult<ResponseData<LoginResponse>>> responseResult) {
                        try {
                            // When the call fails at transport level, Result.response() is null.
                            // The error held by the result is passed to onError instead.
                            if (responseResult.isError()) {
                                onError(responseResult.error());
                                // onError has already run onComplete, so returning skips the
                                // second dismissal at the end of this method.
                                return;
                            }
                            Headers headers = responseResult.response().headers();
                            ResponseResult result = responseResult.response().body();

                            // Any error response gets the generic login-failed message; the
                            // server's own message is not passed on.
                            if (!UtilHelper.hasErrorResponse(result)) {
                                // OkHttp's Headers.get returns the last Set-Cookie value, or null
                                // when the header is absent; null is then passed to the listener
                                // as is.
                                String cookie = headers.get("Set-Cookie");

                                // The user info is stored only when a listener is present.
                                if (listener != null) {
                                    UserModel userModel = new UserModel();
                                    LoginResponse response = ((ResponseData<LoginResponse>) result.getResponseData()).getResult();
                                    userModel.setUsername(response.getUsername());
                                    userModel.setIsActive(response.getIsActive());
                                    userModel.setIsInsideAccount(response.getIsInsideAccount());
                                    CoreUtilHelper.storeUserInfo(userModel, dPassword);
                                    listener.onAutoLoginSuccess(((ResponseData<LoginResponse>) result.getResponseData()).getResult(), cookie);
                                }
                            } else {
                                onError(new Exception(UtilHelper.getStringRes(R.string.mgs_login_failed)));
                            }
                        } catch (Exception e) {
                            LogUtil.printError(e);
                            onError(e);
                        }
                        // The success path closes the dialog here; the error branches above have
                        // already gone through onComplete by way of onError.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Only the message text reaches the listener, and it is null for
                            // exceptions that carry no message.
                            listener.onAutoLoginError(e.getMessage());
                        }
                        // Called by hand because RxJava skips onComplete after onError; without it
                        // the dialog would stay open after a failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Holds the server message and error code passed to onLostSession; the defaults of an empty
     * message and -1 are overwritten before it is delivered.
     */
    public static class CheckClientSessionResult {
        public String message = "";
        public int code = -1;
    }

    /**
     * Success gives the login result and the cookie, which may be null; failure gives only a
     * message string.
     */
    public interface OnAutoLoginBackgroundListener {
        void onAutoLoginSuccess(LoginResponse response, String cookie);
        void onAutoLoginError(String message);
    }

    /**
     * For each check, one of the first three callbacks may fire, and onCompleteCheckSession
     * follows on both normal completion and errors.
     */
    public interface OnCheckAvailabilitySessionListener {
        void onSessionAvailable();

        void onLostSession(CheckClientSessionResult checkClientSessionResult);

        void onErrorCheckSession(Throwable e);

        void onCompleteCheckSession();
    }

}
