/*
 * Runs the login screen's network work: checking the app version, checking and registering the
 * device IMEI, password login and IAM token login. Each call builds a request, subscribes it on
 * the io scheduler and delivers results on the Android main thread. Results go either to a
 * callback passed in or to the OnLoginCallback given at construction. A successful login writes
 * the session cookie into the shared static Constants.ArrSession. Failures are mapped to a message
 * string, often a fixed one, before they reach the callback.
 */
package v2.rad.inf.mobimap.import_login;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import fpt.inf.rad.core.api.RestApiClient;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.oauth.IAMAuthorization;
import fpt.inf.rad.core.util.Constants;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Headers;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_login.view.OnCheckIMEICallback;
import v2.rad.inf.mobimap.import_login.view.OnCheckLastestVersion;
import v2.rad.inf.mobimap.import_login.view.OnIamLoginCallback;
import v2.rad.inf.mobimap.import_login.view.OnLoginCallback;
import v2.rad.inf.mobimap.import_login.view.OnRegisterIMEICallback;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.SimIMEI;
import v2.rad.inf.mobimap.model.Version;
import v2.rad.inf.mobimap.model.login.LoginRequest;
import v2.rad.inf.mobimap.model.login.LoginResponse;
import v2.rad.inf.mobimap.model.login.SessionIdResponse;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.DeviceInfo;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class LoginPresenter {

    /**
     * Receives password-login results. When it is null, login() builds and sends nothing.
     */
    private OnLoginCallback onLoginCallback;
    /**
     * apiService is built from the default ApiClient, and clientV2 is bound to the
     * mobileMapBaseServiceV2 domain. Version checks and IAM token validation use clientV2; IMEI
     * calls, password login and the session lookup use apiService.
     */
    private ApiInterface apiService, clientV2;

    public LoginPresenter(OnLoginCallback onLoginCallback) {
        this.onLoginCallback = onLoginCallback;
        apiService = ApiClient.getClient().create(ApiInterface.class);
        clientV2 = RestApiClient.createClientByUrl(Constants.getEnv().mobileMapBaseServiceV2.getDomain(), null).create(ApiInterface.class);
    }

    /**
     * Asks the V2 service about a newer build of appName. Error code 101 is tested before the
     * generic error flag, so it yields onNoNewVersion whatever hasError reports for it. Otherwise
     * a clean response yields onUpdateVersion with the Version, and an error response yields
     * onCheckVersionFailed with the server message.
     */
    public void checkAppVersion(String appName, String version, final OnCheckLastestVersion onCheckLastestVersion) {
        clientV2.checkVersionV2(appName,
                version,
                "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<Version>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<Version>> dataResponse) {
                        // 101: the installed version is already the latest
                        if(dataResponse.getResponseData().getErrorCode() == 101){
                            onCheckLastestVersion.onNoNewVersion();
                            return;
                        }

                        if (!dataResponse.getResponseData().hasError()) {
                            onCheckLastestVersion.onUpdateVersion(dataResponse.getResponseData().getResult());
                        } else {
                            onCheckLastestVersion.onCheckVersionFailed(dataResponse.getResponseData().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is called by hand because RxJava never follows onError with
                        // onComplete. Here the complete hook fires before the failure hook, which
                        // is the reverse of the order in checkIMEI and login.
                        onComplete();
                        onCheckLastestVersion.onCheckVersionFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        onCheckLastestVersion.onCheckVersionComplete();
                    }
                });
    }

    /**
     * Checks the device IMEI and model number for this user. A server error yields
     * onCheckIMEIFailed with the server text, and a missing result yields it with the no-data
     * string resource. An isActive of 1 yields onIMEIHasBeenActivited. Any other value, such as 0,
     * yields onIMEIHasNotActivited with the SimIMEI record.
     */
    public void checkIMEI(String username, final OnCheckIMEICallback onCheckIMEICallback) {
        apiService.checkSimIMEIV2(username,
                DeviceInfo.DEVICEIMEI,
                "1",
                DeviceInfo.MODEL_NUMBER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<SimIMEI>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<SimIMEI>> dataResponseResult) {
                        if (dataResponseResult.getResponseData().hasError()) {
                            onCheckIMEICallback.onCheckIMEIFailed(dataResponseResult.getResponseData().getMessage());
                        } else {
                            if (dataResponseResult.getResponseData().getResult() == null) {
                                onCheckIMEICallback.onCheckIMEIFailed(UtilHelper.getStringRes(R.string.msg_no_data));
                            } else {
                                if (dataResponseResult.getResponseData().getResult().getIsActive() == 1) {
                                    onCheckIMEICallback.onIMEIHasBeenActivited();
                                } else {
                                    onCheckIMEICallback.onIMEIHasNotActivited(dataResponseResult.getResponseData().getResult());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCheckIMEICallback.onCheckIMEIFailed(e.getMessage());
                        // The manual call makes onCheckIMEIComplete fire after a failure as well.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        onCheckIMEICallback.onCheckIMEIComplete();
                    }
                });
    }

    /**
     * Sends the credentials with the device IMEI and the platform "Android". The stream emits a
     * retrofit Result, so a transport failure normally arrives in onNext with a null response()
     * instead of in onError.
     */
    public void login(final String username, String password) {
        if (onLoginCallback != null) {
            LoginRequest request = new LoginRequest();
            request.setUsername(username);
            request.setPassword(password);
            request.setDeviceIMEI(DeviceInfo.DEVICEIMEI);
            request.setPlatform("Android");

            apiService.login(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<ResponseResult<ResponseData<LoginResponse>>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            onLoginCallback.onLoginStart();
                        }

                        @Override
                        public void onNext(Result<ResponseResult<ResponseData<LoginResponse>>> result) {
                            try {
                                final Response<ResponseResult<ResponseData<LoginResponse>>> response = result.response();
                                if (response != null) {
                                    Headers headers = response.headers();
                                    ResponseResult<ResponseData<LoginResponse>> body = response.body();

                                    if (body != null) {
                                        // The error code and message are read before the success
                                        // check, so body.getResponseData() is used on both paths.
                                        final int errorCode = body.getResponseData().getErrorCode();
                                        // 242 / 304: device not allowed to log in; 303: account not activated
                                        final boolean isFatalError = errorCode == 242 || errorCode == 304;
                                        final boolean isNotActivated = errorCode == 303;
                                        String message = body.getResponseData().getMessage();

                                        if (!UtilHelper.hasErrorResponse(body)) {
                                            // On success the whole Set-Cookie header value
                                            // replaces the shared session string. An absent or
                                            // empty header leaves the previous value in place.
                                            String sessionID = headers.get("Set-Cookie");
                                            if (!TextUtils.isEmpty(sessionID)) {
                                                Constants.ArrSession = sessionID;
                                            }

                                            // Only the username, active flag, inside-account flag
                                            // and TokenIQC are copied. Full name and session ID
                                            // stay unset here, unlike the IAM path.
                                            UserModel user = new UserModel();
                                            LoginResponse loginResponse = body.getResponseData().getResult();
                                            user.setUsername(loginResponse.getUsername());
                                            user.setIsActive(loginResponse.getIsActive());
                                            user.setIsInsideAccount(loginResponse.getIsInsideAccount());
                                            user.TokenIQC = loginResponse.TokenIQC;
                                            onLoginCallback.onLoginSuccessful(user);
                                        } else {
                                            // Fatal codes pass on the server message. 303 uses a
                                            // fixed text. Any other error code is reported as a
                                            // failure with both flags false.
                                            if (isFatalError) {
                                                onLoginCallback.onLoginFailed(message,
                                                        true,
                                                        false);
                                            } else {
                                                if (isNotActivated) {
                                                    onLoginCallback.onLoginFailed(
                                                            "Tài khoản chưa được kích hoạt vui lòng xem hướng dẫn",
                                                            true,
                                                            true);
                                                } else {
                                                    // The failure is reported here; onLoginComplete
                                                    // follows when the stream completes.
                                                    onLoginCallback.onLoginFailed(body.getResponseData().getMessage(), false, false);
                                                }
                                            }
                                        }
                                    } else {
                                        // Retrofit leaves body() null for a non-2xx status, and
                                        // that case gets a fixed message.
                                        onLoginCallback.onLoginFailed("Đang có lỗi trong quá trình đăng nhập", false, false);
                                    }
                                } else {
                                    // A null response means the Result holds a transport error
                                    // instead, which gets the same fixed message.
                                    onLoginCallback.onLoginFailed("Đang có lỗi trong quá trình đăng nhập", false, false);
                                }
                            } catch (Exception e) {
                                // Any exception while unpacking, for example a missing result
                                // object, is reported with its own message; the stream still
                                // completes, so onLoginComplete follows.
                                onLoginCallback.onLoginFailed(e.getMessage(), false, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure is reported first, and the manual onComplete then fires
                            // onLoginComplete. Each subscription therefore ends with exactly one
                            // complete call on both paths.
                            onLoginCallback.onLoginFailed(e.getMessage(), false, false);
                            onComplete();
                        }

                        @Override
                        public void onComplete() {
                            onLoginCallback.onLoginComplete();
                        }
                    });
        }
    }

    /**
     * Registers deviceIMEI for username with the platform "android". Success or failure follows
     * the server's error flag. A missing body, a missing response and a stream error all give the
     * same fixed retry message, and the Throwable's own text is dropped. No completion hook is
     * called.
     */
    public void registerIMEI(String username, String deviceIMEI, final OnRegisterIMEICallback callback) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("Username", username);
        jsonBody.addProperty("DeviceIMEI", deviceIMEI);
        jsonBody.addProperty("Platform", "android");
        // Serialises the JsonObject with the app's shared Gson and sends it with the JSON media
        // type.
        RequestBody requestBody = RequestBody.create(v2.rad.inf.mobimap.utils.Constants.JSON, UtilHelper.getGson().toJson(jsonBody));
        apiService.registerIMEI(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onRegisterIMEIStart();
                    }

                    @Override
                    public void onNext(Result<ResponseResult<ResponseDataNotResult>> result) {
                        Response<ResponseResult<ResponseDataNotResult>> response = result.response();
                        if (response != null) {
                            ResponseResult<ResponseDataNotResult> data = response.body();
                            if (data != null) {
                                String message = data.getResponseData().getMessage();
                                if (!data.getResponseData().hasError()) {
                                    callback.onRegisterIMEISuccessful();
                                } else {
                                    callback.onRegisterIMEIFailed(message);
                                }
                            } else {
                                callback.onRegisterIMEIFailed("Đăng ký IMEI thất bại. Vui lòng thử lại");
                            }
                        } else {
                            callback.onRegisterIMEIFailed("Đăng ký IMEI thất bại. Vui lòng thử lại");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRegisterIMEIFailed("Đăng ký IMEI thất bại. Vui lòng thử lại");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs in with an IAM token in up to two steps. Step one exchanges the token for a
     * LoginResponse. If that response already holds a SessionId the user is emitted at once;
     * otherwise step two fetches a session token, using TokenIQC as a Bearer credential. Every
     * failure becomes an Exception in the stream, and onError reduces it to one fixed message.
     */
    public void loginIamToken(String iamToken, final OnIamLoginCallback callback) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("Token", iamToken);
        RequestBody requestBody = RequestBody.create(v2.rad.inf.mobimap.utils.Constants.JSON, UtilHelper.getGson().toJson(jsonBody));
        
        // bước 1: xác thực iamToken
        clientV2.loginIamWithToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // This lambda runs on the main thread because it comes after observeOn; only
                    // the nested step-two request moves back to io.
                    final Response<ResponseResult<ResponseData<LoginResponse>>> response = result.response();
                    if (response != null) {
                        final ResponseResult<ResponseData<LoginResponse>> responseResult = response.body();
                        // An error response becomes a stream error that carries the server
                        // message, or a fixed text when there is no body.
                        if (UtilHelper.hasErrorResponse(responseResult)) {
                            if(responseResult != null){
                                return Observable.error(new Exception(responseResult.getResponseData().getMessage()));
                            }else {
                                return Observable.error(new Exception("Đã xảy ra lỗi trong quá trình xác thực token IAM"));
                            }
                        }

                        final LoginResponse loginResponse = responseResult.getResponseData().getResult();
                        final String sessionID = loginResponse.SessionId;
                        final String tokenIQC = loginResponse.TokenIQC;
                        final UserModel user = new UserModel();
                        user.setUsername(loginResponse.getUsername());
                        user.setIsActive(loginResponse.getIsActive());
                        // A null full name is stored as an empty string.
                        user.setFullName(loginResponse.getFullName() != null ? loginResponse.getFullName() : "");
                        user.setIsInsideAccount(loginResponse.getIsInsideAccount());
                        user.TokenIQC = tokenIQC;
                        user.setSessionID(sessionID);

                        // Example: a SessionId of "abc" skips step two and finally sets the cookie
                        // string to ASP.NET_SessionId=abc. A null or empty SessionId calls
                        // getSessionId instead.
                        if(sessionID != null && !sessionID.isEmpty()) {
                            return Observable.just(user);
                        } else {
                            JsonObject jsonBody1 = new JsonObject();
                            // The step-two body carries the username from step one and a fixed
                            // role name.
                            jsonBody1.addProperty("userName", user.getUsername());
                            jsonBody1.addProperty("roleName", "fvn");
                            RequestBody requestBody1 = RequestBody.create(v2.rad.inf.mobimap.utils.Constants.JSON, UtilHelper.getGson().toJson(jsonBody1));
                            // bước 2: lấy session id của theo iqc token
                            return apiService.getSessionId(requestBody1, "Bearer " + tokenIQC)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(result1 -> {
                                        final Response<ResponseData<SessionIdResponse>> response1 = result1.response();
                                        // Step two needs a response with a 2xx status and a body
                                        // without an error. Any other outcome raises a stream
                                        // error with a fixed text or with the server message.
                                        if(response1 != null && response1.isSuccessful()){
                                            final ResponseData<SessionIdResponse> responseDataResult = response1.body();
                                            if(responseDataResult != null){
                                                if(responseDataResult.hasError()) {
                                                    return Observable.error(new Exception(responseDataResult.getMessage()));
                                                } else {
                                                    // The returned token becomes the user's session ID,
                                                    // which was null or empty after step one.
                                                    user.setSessionID(responseDataResult.getResult().token);
                                                    return Observable.just(user);
                                                }
                                            } else {
                                                return Observable.error(new Exception("Không thể lấy thông tin xác thực session"));
                                            }
                                        } else {
                                            return Observable.error(new Exception("Hệ thống đã xảy ra lỗi xác thực session"));
                                        }
                                    });
                        }

                    } else {
                        // A null response means step one failed at the transport level.
                        return Observable.error(new Exception("Hệ thống đã xảy ra lỗi xác thực token"));
                    }
                })
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onIamLoginStart();
                    }

                    @Override
                    public void onNext(UserModel user) {
                        // The cookie is written before onIamLoginSuccessful, so
                        // Constants.ArrSession already holds the new value while the callback
                        // runs.
                        setCookieForClient(user.getSessionID());
                        callback.onIamLoginSuccessful(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message of the Exception built upstream is not passed on, so the
                        // view always gets the same text. It is followed by the manual onComplete
                        // call.
                        callback.onIamLoginFailed("Đăng nhập IAM thất bại");
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        callback.onIamLoginComplete();
                    }
                });
    }

    /**
     * Overwrites the shared session string with a cookie name=value pair; for example, the id
     * "abc" gives "ASP.NET_SessionId=abc".
     */
    private void setCookieForClient(String sessionId) {
        final String sessionIDKey = "ASP.NET_SessionId";
        Constants.ArrSession = String.format("%s=%s", sessionIDKey, sessionId);
    }

    /**
     * Reads the stored IAM login mode flag from shared preferences under
     * IAMAuthorization.IAM_LOGIN_MODE_KEY.
     */
    public boolean isIAMMode() {
        return UtilHelper.getSharePref(IAMAuthorization.IAM_LOGIN_MODE_KEY, Boolean.class);
    }

}
