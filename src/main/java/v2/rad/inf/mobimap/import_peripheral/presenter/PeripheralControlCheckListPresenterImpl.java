/*
 * Feeds two views: one gets a paged peripheral maintenance list fetched from the API, the other
 * gets live search results by code. getPeripheralCheckList adds a single request to a
 * CompositeDisposable that the caller owns, and sends page 1 and later pages to different view
 * callbacks. searchingCheckListByCodeName saves the filter and type in fields, rebuilds the search
 * chain on the shared PublishSubject, then pushes the code into it. The chain waits for a 100 ms
 * debounce, drops repeats using lastQuery, and uses switchMap so only the newest request reaches
 * the view. cancel and clearCache reset lastQuery so that the same code can be searched again.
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

public class PeripheralControlCheckListPresenterImpl implements PeripheralCheckListPresenter {
    private PeripheralCheckListView checkInView;
    private PeripheralSearchingView searchingView;
    /**
     * typeFilter and type are read by switchMap only when a code is emitted, so a request uses the
     * values from the newest search call.
     */
    private String typeFilter = "";
    private String type = "";

    private static final int DELAY_IN_MILLIS = 100;
    private static final int LIMIT = 10;
    /**
     * A PublishSubject replays nothing, so a code pushed while no chain is subscribed is lost.
     */
    private final PublishSubject<String> subject = PublishSubject.create();
    private CompositeDisposable compositeSearch = new CompositeDisposable();
    /**
     * Holds the last code that passed the filter; it is set before the request runs, not when the
     * request succeeds.
     */
    private String lastQuery = "";

    public PeripheralControlCheckListPresenterImpl(PeripheralCheckListView checkInView, PeripheralSearchingView searchingView) {
        this.checkInView = checkInView;
        this.searchingView = searchingView;
    }

    @Override
    public void getPeripheralCheckList(CompositeDisposable compositeDisposable, String buildingId, int type, int page) {
        // The call gets its own disposable in the caller's composite, so the caller decides when
        // an unfinished request is dropped.
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class)
                .getPeripheralControlMaintenanceList(buildingId, type, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(result -> {
                    String message;
                    int errCode = result.getResponseData().getErrorCode();
                    // A null server message falls back to a fixed failure text, which only the
                    // error branch below uses.
                    if (result.getResponseData().getMessage() == null) {
                        message = "Lấy danh sách bảo trì ngoại vi thất bại!!!";
                    } else {
                        message = result.getResponseData().getMessage();
                    }
                    if (errCode == 0) {
                        // Page 1 replaces the list and any higher page appends to it; for example,
                        // page 2 calls getMorePeripheralCheckListSuccess.
                        if (page > 1) {
                            checkInView.getMorePeripheralCheckListSuccess(result.getResponseData().getResult());
                        } else {
                            checkInView.getPeripheralCheckListSuccess(result.getResponseData().getResult());
                        }

                        LogUtil.printLog("fetchPeripheralMaintenance success!!!");
                    } else if (errCode == 3) {
                        LogUtil.printLog("fetchPeripheralMaintenance ReLogin!!!");
                    } else {
                        LogUtil.printError("fetchPeripheralMaintenance error: " + message);
                        checkInView.getPeripheralCheckListError(message);
                    }
                }, e -> {
                    // Network or parsing failures ignore the exception text and show the fixed
                    // failure message.
                    LogUtil.printError("fetchContainerMaintenance error: " + e.getMessage());
                    checkInView.getPeripheralCheckListError("Lấy danh sách bảo trì ngoại vi thất bại!!!");
                })
        );
    }

    @Override
    public void searchingCheckListByCodeName(String buildingFloorArea, int codeType, String codeName) {
        typeFilter = buildingFloorArea;
        type = String.valueOf(codeType);
        searchingView.onSearchingStart();
        // The chain must be subscribed before onNext below, or the code would be dropped.
        notifySearchChange();
        if (!TextUtils.isEmpty(codeName)) {
            subject.onNext(codeName);
        } else {
            // An empty code clears lastQuery and disposes the chain, so a code still waiting in
            // the debounce is never sent; the view is then told the result is empty and complete.
            cancel();
            searchingView.onSearchingWithEmpty();
            searchingView.onSearchingComplete();
        }
    }

    private void notifySearchChange() {
        // Only one search chain is kept: the one of an earlier call is replaced, also when an
        // error has ended it.
        compositeSearch.clear();
        compositeSearch.add(subject
                .debounce(DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Typing "AB", then "ABC", then "AB" lets all three through, but sending
                        // "AB" twice in a row drops the second. A failed search for a code cannot
                        // be retried until cancel or clearCache resets lastQuery.
                        if (!TextUtils.isEmpty(s) && !lastQuery.equals(s)) {
                            lastQuery = s;
                            return true;
                        }
                        return false;
                    }
                })
                .switchMap(code -> {
                    // switchMap disposes the request for an older code as soon as a newer code
                    // passes the filter, so a late reply cannot overwrite newer results.
                    return searchCode(typeFilter, type, code);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PeripheralMaintenanceModel>>() {
                    @Override
                    public void accept(List<PeripheralMaintenanceModel> peripheralControlDetails) throws Exception {
                        // Success reports the list and then ends the loading state right away,
                        // because the chain stays open for later codes.
                        if (searchingView != null) {
                            searchingView.onSearchingSuccessful(peripheralControlDetails);
                            searchingView.onSearchingComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (searchingView != null) {
                            MyException e;
                            if (throwable instanceof MyException) {
                                e = (MyException) throwable;
                            } else {
                                e = new MyException(throwable.getMessage());
                            }
                            // Both branches make the same call, so a lost session is shown like
                            // any other failure. The error also ends this chain, and the next
                            // search call builds a new one.
                            if (e.getErrorCode() == Response.ERROR_CODE_LOST_SESSION) {
                                searchingView.onSearchingFailed(e.getMessage());
                            } else {
                                searchingView.onSearchingFailed(e.getMessage());
                            }
                            searchingView.onSearchingComplete();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // This runs only if the subject completes, and no code in this class
                        // completes it.
                        if (searchingView != null) {
                            searchingView.onSearchingComplete();
                        }
                    }
                })
        );
    }

    private ObservableSource<List<PeripheralMaintenanceModel>> searchCode(String buildingFloorArea, String type, String code) {
        // The request is made only while code is still the accepted query; otherwise an empty
        // source completes without touching the view.
        if(lastQuery.equals(code)){
            return ApiClient.getClient().create(ApiInterface.class)
                    .searchPeripheraControlCode(buildingFloorArea, type, code)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<ResponseResult<ResponseDataList<PeripheralMaintenanceModel>>, ObservableSource<? extends List<PeripheralMaintenanceModel>>>() {
                        @Override
                        public ObservableSource<? extends List<PeripheralMaintenanceModel>> apply(ResponseResult<ResponseDataList<PeripheralMaintenanceModel>> responseResult) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<List<PeripheralMaintenanceModel>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<PeripheralMaintenanceModel>> emitter) throws Exception {
                                    try {
                                        // A reply with hasError becomes a MyException carrying the
                                        // server's error code, so the subscriber can check
                                        // getErrorCode.
                                        if (!responseResult.getResponseData().hasError()) {
                                            emitter.onNext(responseResult.getResponseData().getResult());
                                        } else {
                                            String errorMess = responseResult.getResponseData().getMessage();
                                            int errorCode = responseResult.getResponseData().getErrorCode();
                                            if (errorMess == null) {
                                                errorMess = "Không tìm thấy với mã này";
                                            }
                                            MyException e = new MyException(errorMess);
                                            e.setErrorCode(errorCode);
                                            emitter.onError(e);
                                        }
                                    } catch (Exception e) {
                                        emitter.onError(e);
                                    }
                                    // After onError the emitter ignores onComplete, so each reply
                                    // ends the inner source exactly once.
                                    emitter.onComplete();
                                }
                            });
                        }
                    });
        }
        return Observable.empty();
    }

    @Override
    public void cancel() {
        // Resetting lastQuery lets the next identical code pass the filter, and clearing the
        // composite stops the debounce and any request in flight.
        lastQuery = "";
        if (compositeSearch != null) {
            compositeSearch.clear();
        }
    }

    @Override
    public void clearCache() {
        // Unlike cancel, this keeps the chain alive and only allows the last code to be searched
        // again.
        lastQuery = "";
    }
}
