/*
 * Runs a debounced search for peripheral maintenance checklists and reports it to a
 * PeripheralSearchingView. searchingCheckListByCodeName stores the caller's CompositeDisposable
 * and list, and builds a fresh subscription on a shared PublishSubject through notifySearchChange.
 * It then pushes the query into that subject. The chain waits 300 ms, drops empty and repeated
 * text, switches to the newest searchCode result and delivers the outcome on the main thread. The
 * subscription is held in the caller's composite, so disposing that composite stops a pending
 * search.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckListView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralSearchingView;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public class PeripheralUploadLaterPresenterImpl implements PeripheralUploadLaterPresenter{
    private PeripheralCheckListView checkInView;
    private PeripheralSearchingView searchingView;
    /**
     * Shared by every chain; a PublishSubject replays nothing, so a query pushed while no chain is
     * subscribed is lost.
     */
    private final PublishSubject<String> subject = PublishSubject.create();
    private CompositeDisposable compositeSearch;
    /**
     * The current chain's subscription, kept so the next call can dispose it and remove it from
     * compositeSearch.
     */
    private Disposable searchChain;

    private List<PeripheralMaintenanceModel> localData;

    private static final int DELAY_IN_MILLIS = 300;
    private static final int LIMIT = 10;

    public PeripheralUploadLaterPresenterImpl(Context context, PeripheralCheckListView check, PeripheralSearchingView searchingView) {
        this.checkInView = check;
        this.searchingView = searchingView;
    }

    public void notifySearchChange(final String query) {
        // Each call replaces the previous chain, dropping a query still waiting out the 300 ms
        // debounce or a search still in flight; a chain ended by an error is replaced too. The
        // chain subscribes on the calling thread, so it is in place before the query is pushed.
        if (searchChain != null) {
            searchChain.dispose();
            compositeSearch.delete(searchChain);
        }
        // filter and distinctUntilChanged keep their state per chain, and each chain gets at most
        // one query from searchingCheckListByCodeName, so repeats are only dropped within one
        // chain.
        compositeSearch.add(searchChain = subject.debounce(DELAY_IN_MILLIS, TimeUnit.MILLISECONDS).filter(new Predicate<String>() {
            @Override
            public boolean test(String text) throws Exception {
                return !TextUtils.isEmpty(text);
            }
        }).distinctUntilChanged()
                .switchMap(new Function<String, ObservableSource<List<PeripheralMaintenanceModel>>>() {
                    @Override
                    public ObservableSource<List<PeripheralMaintenanceModel>> apply(String textSearch) throws Exception {
                        return searchCode(textSearch);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> {
                    if (searchingView != null) {
                        searchingView.onSearchingSuccessful(responseModel);
                        searchingView.onSearchingComplete();
                    }
                }, throwable -> {
                    if (searchingView != null) {
                        MyException exp;
                        if (throwable instanceof MyException)
                            exp = (MyException) throwable;
                        else
                            exp = new MyException(throwable.getMessage());
                        // A lost-session error shows no failure message, but the view is still
                        // told the search is complete.
                        if (exp.getErrorCode() != Response.ERROR_CODE_LOST_SESSION) {
                            searchingView.onSearchingFailed(exp.getMessage());
                        }
                        searchingView.onSearchingComplete();
                    }
                }, () -> {
                    if (searchingView != null) {
                        searchingView.onSearchingComplete();
                    }
                }));
    }

    private ObservableSource<List<PeripheralMaintenanceModel>> searchCode(String codeName) {
        return null;
    }


    @Override
    public void searchingCheckListByCodeName(CompositeDisposable composite, List<PeripheralMaintenanceModel> localData, String codeName) {
        // Assigned before notifySearchChange, which adds the new chain to this composite.
        compositeSearch = composite;
        this.localData = localData;
        searchingView.onSearchingStart();
        // The new chain is subscribed first, as PublishSubject keeps no values.
        notifySearchChange(codeName);
        // Empty or null text is never pushed; the view gets onSearchingWithEmpty and
        // onSearchingComplete at once, and the new chain stays idle until the next call replaces
        // it.
        if (!TextUtils.isEmpty(codeName)) {
            subject.onNext(codeName);
        } else {
            searchingView.onSearchingWithEmpty();
            searchingView.onSearchingComplete();
        }
    }
}
