package v2.rad.inf.mobimap.import_epole.presenter;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepositoryV3;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleSearchCodeColumnTypeFragmentView;
import v2.rad.inf.mobimap.model.Response;

public class EpoleSearchCodeColumnTypePresenter {

    /**
     * Quiet period before a query is sent. Typing "a", "ab" and "abc" within 300 ms yields one
     * search, for "abc".
     */
    private static final int DELAY_IN_MILLIS = 300;

    private final PublishSubject<String> subject = PublishSubject.create();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private EpoleSearchCodeColumnTypeFragmentView mView;
    private String currentSearchType;
    private ElectricPoleRepositoryV3 repository;
    private String locationId = null;

    public EpoleSearchCodeColumnTypePresenter(EpoleSearchCodeColumnTypeFragmentView view) {
        mView = view;
        repository = new ElectricPoleRepositoryV3(null, null);
    }

    /**
     * searchType and locationId are kept in fields and read only when the debounced search fires.
     */
    public void onNextSearch(String query, String searchType, String locationId) {
        currentSearchType = searchType;
        this.locationId = locationId;
        mView.onSearchStart();
        // The new chain is subscribed first, as PublishSubject keeps no values.
        notifySearchChange();

        // An empty query is never pushed into the subject. The view is told directly and the
        // search is marked complete.
        if (!TextUtils.isEmpty(query)) {
            subject.onNext(query);
        } else {
            mView.onSearchQueryEmpty();
            mView.onSearchComplete();
        }
    }

    private void notifySearchChange() {
        // Each search replaces the previous chain, dropping a query still waiting out the debounce
        // or a search still in flight; a chain ended by an error is replaced too. The chain
        // subscribes on the calling thread, so it is in place before the query is emitted.
        compositeDisposable.clear();
        compositeDisposable.add(subject.debounce(DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
                .filter(query -> !TextUtils.isEmpty(query))
                .distinctUntilChanged()
                .switchMap(query -> repository.searchCodeColumnTypeV3(query, currentSearchType, locationId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entitiesList -> {
                    if (mView != null) {
                        mView.onSearchSuccess(entitiesList, currentSearchType);
                        mView.onSearchComplete();
                    }
                }, throwable -> {
                    if (mView != null) {
                        MyException e;
                        if (throwable instanceof MyException) {
                            e = ((MyException) throwable);
                        } else {
                            // Other throwables are wrapped using only their message before the
                            // error code is checked.
                            e = new MyException(throwable.getMessage());
                        }
                        // error code 3: session lost
                        if (e.getErrorCode() == Response.ERROR_CODE_LOST_SESSION) {
                            mView.onLostSession(e);
                        } else {
                            mView.onSearchError(e);
                        }
                        mView.onSearchComplete();
                    }
                }, () -> {
                    if (mView != null) {
                        mView.onSearchComplete();
                    }
                }));
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so searches
     * started after cancel deliver nothing.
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

}
