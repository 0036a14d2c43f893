/*
 * Wraps a raw API Observable into one that emits a ResponseParser only when the server envelope is
 * present, reports no error, and carries a non-null, non-empty result; every other case ends the
 * stream with an error. The wrapping observer forwards disposal, shows the app progress dialog on
 * subscribe and hides it once on finish. isAutoLoading is shared by all streams from the same
 * repository and lets a caller skip the dialog for one request cycle.
 */
package rad.inf.mobimap.kpi.repository;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rad.inf.mobimap.kpi.KpiApp;
import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.api.model.Response;
import rad.inf.mobimap.kpi.api.model.ResponseData;
import rad.inf.mobimap.kpi.api.model.ResponseResult;
import rad.inf.mobimap.kpi.api.parse.ResponseParser;
import rad.inf.mobimap.kpi.exception.MapApiException;
import rad.inf.mobimap.kpi.utils.Constants;
import rad.inf.mobimap.kpi.utils.LogUtil;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class RemoteRepository {
    /**
     * When set to false before a request, the dialog is not shown on subscribe, and the finish
     * step sets it back to true instead of dismissing, so the suppression covers only one request.
     */
    public boolean isAutoLoading = true;


    /**
     * Subscribes to the upstream lazily, once per subscriber of the returned Observable. Errors
     * are a MapApiException when the server reported one or the result was empty, and otherwise a
     * plain Exception with a user-facing message.
     */
    protected <T extends ResponseResult<ResponseData<E>>, E> Observable<ResponseParser<E>> map(Observable<T> responseData) {
        return Observable.create(new ObservableOnSubscribe<ResponseParser<E>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseParser<E>> emitter) throws Exception {
                // subscribeOn moves the upstream call to an io thread, while observeOn delivers
                // its events, and so the emitter calls and dialog changes, on the main thread.
                responseData
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Links disposal so that disposing the returned stream disposes the
                            // upstream call too.
                            emitter.setDisposable(d);
                            showLoading(true);
                        }

                        @Override
                        public void onNext(T response) {
                            ResponseParser<E> data = new ResponseParser<>();

                            // Handle custom error codes and the message field
                            if (isResponseAvailable(response)){
                                String message;
                                // An empty or null message falls back to the no-data string, which
                                // is then used both for errors and for data.message.
                                if (TextUtils.isEmpty(response.mResponseData.getMessage())){
                                    message = UtilHelper.getStringRes(R.string.msg_kpi_no_data);
                                }else {
                                    message = response.mResponseData.getMessage();
                                }
                                if (response.mResponseData.hasError()){
                                    onError(new MapApiException(message, response.mResponseData.getErrorCode()));
                                }else {
                                    data.message = message;
                                    data.errorCode = response.mResponseData.getErrorCode();
                                    E result = response.mResponseData.mResult;

                                    // For example, a successful envelope whose mResult is an empty
                                    // list reaches here and becomes a MapApiException carrying
                                    // CODE_NO_DATA, so the subscriber sees onError instead of an
                                    // empty list.
                                    if (isEmptyResult(result)){
                                        onError(new MapApiException(
                                            message,
                                            response.mResponseData.getErrorCode(),
                                            Constants.CODE_NO_DATA
                                        ));
                                    }else {
                                        data.data = result;
                                        emitter.onNext(data);
                                    }
                                }
                            }else {
                                // A null response or a null envelope becomes a plain Exception
                                // with the no-data message.
                                onError(new Exception(UtilHelper.getStringRes(R.string.msg_kpi_no_data)));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("Exception: " + e.getMessage());
                            // Non-API errors are rewrapped so their message is the user-facing
                            // text from getMessageException; for example, a SocketTimeoutException
                            // becomes the network-timeout string.
                            if (e instanceof MapApiException){
                                emitter.onError(e);
                            }else {
                                emitter.onError(new Exception(UtilHelper.getMessageException(e)));
                            }
                            // Called here so the dialog is dismissed after an error as well;
                            // RxJava's create emitter ignores the onComplete that follows onError.
                            onComplete();
                        }

                        // onComplete can be reached twice, from onError and from the upstream, so
                        // this flag makes the dialog dismissal and emitter completion run once.
                        private boolean isCompleted;

                        @Override
                        public void onComplete() {
                            if (isCompleted) return;
                            isCompleted = true;
                            showLoading(false);
                            emitter.onComplete();
                        }
                    });
            }
        });
    }

    /**
     * Null counts as empty, a List counts as empty when it has no elements, and any other non-null
     * object counts as present.
     */
    private <E> boolean isEmptyResult(E result){
        if (result != null){
            if (result instanceof List){
                return ((List) result).isEmpty();
            }else {
                return false;
            }
        }else {
            return true;
        }
    }

    private <T extends Response> boolean isResponseAvailable(ResponseResult<T> response){
        if (response == null){
            return false;
        }else {
            return response.mResponseData != null;
        }
    }

    /**
     * true means the request is starting and false that it is finishing; the dialog is shown with
     * this repository as its argument.
     */
    private void showLoading(boolean isForeground){
        if (isForeground){
            if (!isAutoLoading){
                LogUtil.i("showLoading: ignore loading by presenter");
            }else {
                KpiApp.onShowProgressDialog(this);
            }
        }else {
            if (!isAutoLoading){
                LogUtil.i("showLoading: auto turn on loading");
                isAutoLoading = true;
            }else {
                KpiApp.onDismissProgressDialog();
            }
        }
    }
}
