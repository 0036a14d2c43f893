/*
 * Loads peripheral maintenance checklists page by page and runs live search by code.
 * getPeripheralCheckList is a one-shot request whose result goes to the PeripheralCheckListView:
 * page 1 replaces the list and later pages add to it. Searching goes through a PublishSubject.
 * searchingCheckListByCodeName stores the filters in fields, subscribes a debounce, filter and
 * switchMap pipeline to the subject, and then pushes the query. searchCode turns each query that
 * gets through into an API call. typeFilter, type and lastQuery are shared between the caller and
 * the pipeline, and cancel or clearCache reset lastQuery so the same text can be searched again.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckListView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralSearchingView;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralCheckListPresenterImpl implements PeripheralCheckListPresenter {
    /**
     * Quiet period the debounce waits after the latest query. Keystrokes less than 100 ms apart
     * collapse into the last one.
     */
    private static final int DELAY_IN_MILLIS = 100;
    /**
     * Page size sent with every list request.
     */
    private static final int LIMIT = 10;
    /**
     * Type filter of the current search. switchMap reads it when a debounced query gets through,
     * so it holds the value at that moment, not the value when the query was typed.
     */
    private String typeFilter = "";
    /**
     * useState of the current search as a string, so 2 becomes "2".
     */
    private String type = "";
    /**
     * Carries typed queries into the search pipeline. It replays nothing, so only queries pushed
     * after a subscription exists reach it.
     */
    private final PublishSubject<String> subject = PublishSubject.create();
    /**
     * Holds the search pipeline subscriptions. cancel clears it, which stops searches still in
     * flight.
     */
    private CompositeDisposable compositeSearch;
    /**
     * Holds the last query accepted for search, stored as typed. A later query equal to it is
     * skipped.
     */
    private String lastQuery="";


    /**
     * Receives list results and list errors. searchingView below receives the search lifecycle
     * callbacks.
     */
    private PeripheralCheckListView checkInView;
    private PeripheralSearchingView searchingView;

    public PeripheralCheckListPresenterImpl(PeripheralCheckListView checkInView, PeripheralSearchingView searchingView) {
        compositeSearch = new CompositeDisposable();
        this.checkInView = checkInView;
        this.searchingView = searchingView;
    }

    /**
     * Requests one page of LIMIT items for type and useState, running on io and handling the reply
     * on the main thread. The subscription goes into the caller's compositeDisposable, not
     * compositeSearch, so cancel does not stop it.
     */
    @Override
    public void getPeripheralCheckList(CompositeDisposable compositeDisposable, String type, int useState, int page) {
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        compositeDisposable.add(mApiInterface
                .getPeripheralMaintenanceList(type, useState, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>>() {
                    @Override
                    public void accept(ResponseResult<ResponseDataList<PeripheralMaintenanceModel>> response) throws Exception {
                        int errorCode = response.getResponseData().getErrorCode();
                        String errorMessage = response.getResponseData().getMessage();
                        if (errorCode == 0) {
                            // A page number above 1 adds to the list, so page 2 goes to
                            // getMorePeripheralCheckListSuccess. Page 1, or any lower number,
                            // replaces the list.
                            if (page > 1)
                                checkInView.getMorePeripheralCheckListSuccess(response.getResponseData().getResult());
                            else
                                checkInView.getPeripheralCheckListSuccess(response.getResponseData().getResult());
                            LogUtil.printLog("fetchPeripheralMaintenance success!!!");
                        } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                            LogUtil.printLog("fetchPeripheralMaintenance ReLogin!!!");
                        } else {
                            String errorLocation = (errorMessage != null) ? errorMessage : "Lấy danh sách bảo trì ngoại vi thất bại!!!";
                            LogUtil.printError("fetchPeripheralMaintenance error: " + errorLocation);
                            checkInView.getPeripheralCheckListError(errorLocation);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.printError("fetchContainerMaintenance error: " + throwable.getMessage());
                        // Network or parsing failures show the fixed failure text instead of the
                        // throwable's message.
                        checkInView.getPeripheralCheckListError("Lấy danh sách bảo trì ngoại vi thất bại!!!");
                    }
                }));
    }

    /**
     * Stores the filters before pushing anything, so switchMap reads the current ones. Each call
     * runs notifySearchChange, which adds one more pipeline subscription to compositeSearch.
     */
    @Override
    public void searchingCheckListByCodeName(String type, int useState, String query) {
        typeFilter=type;
        this.type=String.valueOf(useState);
        searchingView.onSearchingStart();
        notifySearchChange();
        // A null or empty query makes no API call. cancel resets lastQuery and clears
        // compositeSearch, including the subscription just added, and the view then gets the empty
        // and complete calls.
        if (TextUtils.isEmpty(query)) {
            cancel();
            searchingView.onSearchingWithEmpty();
            searchingView.onSearchingComplete();
        } else {
            // PublishSubject keeps no values, so the subscription is added above before this
            // query is sent.
            subject.onNext(query);
        }
    }

    /**
     * Builds the search pipeline on the subject. It debounces for 100 ms and drops empty or
     * repeated queries. Each query that gets through starts an API search, and switchMap drops the
     * result of an older search still in flight. Results and errors are delivered on the main
     * thread.
     */
    private void notifySearchChange() {
        compositeSearch.add(
                subject.debounce(DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String query) throws Exception {
                                // Locks on the presenter, the same monitor cancel and clearCache
                                // use. debounce emits on RxJava's computation scheduler, while the
                                // resets run on the caller's thread.
                                synchronized (PeripheralCheckListPresenterImpl.this) {
                                    // For example, typing "AB", pausing and typing "AB" again
                                    // sends only one search. After cancel sets lastQuery to "",
                                    // "AB" is searched again.
                                    if (TextUtils.isEmpty(query) || lastQuery.equals(query)) {
                                        return false;
                                    } else {
                                        lastQuery = query;
                                        return true;
                                    }
                                }
                            }
                        })
                        .switchMap(new Function<String, ObservableSource<List<PeripheralMaintenanceModel>>>() {
                            @Override
                            public ObservableSource<List<PeripheralMaintenanceModel>> apply(String query) throws Exception {
                                // The query is non-empty here because the filter drops empty ones,
                                // so searchCode returns an observable.
                                return searchCode(typeFilter,type, query);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PeripheralMaintenanceModel>>() {
                            @Override
                            public void accept(List<PeripheralMaintenanceModel> cabModels) throws Exception {
                                if (searchingView!= null) {
                                    searchingView.onSearchingSuccessful(cabModels);
                                    searchingView.onSearchingComplete();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (searchingView != null) {
                                    // Other throwables are wrapped using their message, so they
                                    // carry whatever error code MyException starts with.
                                    MyException myException;
                                    if (throwable instanceof MyException) {
                                        myException = (MyException) throwable;
                                    } else {
                                        myException = new MyException(throwable.getMessage());
                                    }
                                    // A lost session goes to App.lostSessionListener instead of
                                    // showing a message. Code -1 shows nothing, and every other
                                    // code shows the exception message. Complete is sent either
                                    // way, and the error ends this subscription until the next
                                    // search call adds a new one.
                                    if (myException.getErrorCode() == Response.ERROR_CODE_LOST_SESSION) {
                                        App.lostSessionListener.onLostSession();
                                    } else if (myException.getErrorCode() != -1) {
                                        searchingView.onSearchingFailed(myException.getMessage());
                                    }
                                    searchingView.onSearchingComplete();
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs only if the subject completes.
                                if (searchingView != null) {
                                    searchingView.onSearchingComplete();
                                }
                            }
                        })
        );
    }

    /**
     * Replaces every '/' with '@' and trims, so " A/1 " becomes "A@1", then calls
     * searchPeripheralCode on io. Each reply becomes an observable that emits the result list when
     * hasError() is false, or fails with a MyException holding the server's error code.
     */
    private ObservableSource<List<PeripheralMaintenanceModel>> searchCode(String type, String useState, String query) {
        if (!TextUtils.isEmpty(query)) {
            String key = query.replace("/","@").trim();
            return ApiClient.getClient().create(ApiInterface.class)
                    .searchPeripheralCode(type, useState, key)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>, ObservableSource<? extends List<PeripheralMaintenanceModel>>>() {
                        @Override
                        public ObservableSource<? extends List<PeripheralMaintenanceModel>> apply(final ResponseResult<ResponseDataList<PeripheralMaintenanceModel>> response) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<List<PeripheralMaintenanceModel>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<PeripheralMaintenanceModel>> e) throws Exception {
                                    try {
                                        if (!response.getResponseData().hasError()) {
                                            e.onNext(response.getResponseData().getResult());
                                        } else {
                                            String errorMessage = response.getResponseData().getMessage();
                                            int errorCode = response.getResponseData().getErrorCode();
                                            MyException e1;
                                            // With no server message, a fixed not-found text is
                                            // used. The server code is still set, so the
                                            // subscriber can detect a lost session.
                                            if (errorMessage == null) {
                                                e1 = new MyException("Không tìm thấy với mã này");
                                                e1.setErrorCode(errorCode);
                                                e.onError(e1);
                                            } else {
                                                e1 = new MyException(errorMessage);
                                                e1.setErrorCode(errorCode);
                                                e.onError(e1);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        e.onError(ex);
                                    }
                                    e.onComplete();
                                }
                            });
                        }
                    });
        }
        // Reached only for a null or empty query, which the pipeline's filter drops before
        // switchMap.
        return null;
    }

    /**
     * Resets lastQuery under the lock so the next query is searched even if it is identical. It
     * then disposes every search subscription. clear leaves compositeSearch usable for new
     * subscriptions.
     */
    @Override
    public void cancel() {
        synchronized (this) {
            lastQuery = "";
        }
        if (compositeSearch != null)
            compositeSearch.clear();
    }

    /**
     * Resets only lastQuery and leaves running searches in place, so the same text can be searched
     * again.
     */
    @Override
    public void clearCache() {
        synchronized (this) {
            lastQuery="";
        }
    }
}
