/*
 * Runs a debounced server search for objects that match a typed QR code query. Each onNextSearch
 * rebuilds the Rx chain on a PublishSubject and then pushes the request into it. The chain waits
 * 300 ms, drops empty queries, switches to the latest API call and reports to the view on the main
 * thread. The view gets the result list together with mRequestSearch, the request stored last. A
 * server error code becomes a MyException.
 */
package v2.rad.inf.mobimap.import_encode_qr.presenter;

import android.text.TextUtils;

import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_encode_qr.SearchCodeCableActivityView;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class SearchCodeCablePresenter {
    private static final int DELAY_IN_MILLIS = 300;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PublishSubject<RequestSearch> subject = PublishSubject.create();
    private RequestSearch mRequestSearch;
    private SearchCodeCableActivityView mView;

    public SearchCodeCablePresenter(SearchCodeCableActivityView mView) {
        this.mView = mView;
    }

    public void onNextSearch(RequestSearch requestSearch) {
        this.mRequestSearch = requestSearch;
        // The new chain is subscribed first, as PublishSubject keeps no values.
        notifySearchChange();
        // A null or empty query tells the view it is empty; the chain was still rebuilt, so any
        // search still pending is dropped.
        if (requestSearch != null && !TextUtils.isEmpty(requestSearch.query)) {
            subject.onNext(requestSearch);
        } else {
            mView.onSearchQueryEmpty();
        }
    }

    private void notifySearchChange() {
        // Called for every search, even one whose query turns out to be empty.
        mView.onSearchStart();
        // Each search replaces the previous chain, so a request still waiting out the 300 ms
        // debounce or a call still in flight is dropped when a newer search starts, and a chain
        // ended by an error is replaced too. The chain subscribes on the calling thread, so it is
        // in place before the request is emitted.
        compositeDisposable.clear();
        compositeDisposable.add(subject
                .debounce(DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
                .filter(text -> text != null && !text.query.isEmpty())
                .distinctUntilChanged()
                .switchMap(textToSearch -> searchQRCodeObjectName(textToSearch))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listModels -> {
                    if (mView != null) {
                        mView.onSearchSuccess(listModels, mRequestSearch);
                        mView.onSearchComplete();
                    }
                }, throwable -> {
                    if (mView != null) {
                        // Other throwables are wrapped in a MyException that keeps only their
                        // message.
                        MyException myException = throwable instanceof MyException ? (MyException) throwable : new MyException(throwable.getMessage());
                        mView.onSearchError(myException);
                        mView.onSearchComplete();
                    }
                }, () -> {
                }));

    }

    /**
     * A new API client is built for each search. Error code 0 emits the result list; any other
     * code emits a MyException that carries the server's message, or a fixed fallback text when
     * the message is null, together with the error code.
     */
    private ObservableSource<List<SearchResultModel>> searchQRCodeObjectName(RequestSearch request) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return apiInterface.QRCodeSearchObjectName(request.query, request.type, request.cabType)
                .flatMap(result -> Observable.create(new ObservableOnSubscribe<List<SearchResultModel>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SearchResultModel>> e) throws Exception {
                        try {
                            if (result.getResponseData().getErrorCode() == 0) {
                                e.onNext(result.getResponseData().getResult());
                            } else {
                                String message = result.getResponseData().getMessage();
                                int errorCode = result.getResponseData().getErrorCode();
                                MyException exception = new MyException(message == null ? "Không tìm thấy với mã này" : message);
                                exception.setErrorCode(errorCode);
                                e.onError(exception);

                            }

                        } catch (Exception e1) {
                            e.onError(e1);
                        }

                        // Runs after onError as well; the emitter ignores signals that arrive
                        // after it has ended.
                        e.onComplete();
                    }
                }));
    }

    /**
     * Only the first call disposes the chain and tells the view onSearchCancel. Any search started
     * after that is disposed at once and never reports.
     */
    public void cancel() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            if (mView != null) {
                mView.onSearchCancel();
            }

            compositeDisposable.clear();
        }
    }

    public static class RequestSearch {
        public String type;
        public String query;
        public int cabType;

        @Override
        public String toString() {
            return "RequestSearch{" +
                    "type='" + type + '\'' +
                    ", query='" + query + '\'' +
                    ", cabType=" + cabType +
                    '}';
        }
    }
}
