/*
 * Loads the rating pop list one page at a time for an OnGetRatingPopsListener, either directly
 * through getData or as a debounced search through searchData. Both turn off
 * repository.isAutoLoading first, run the request on the io scheduler and call the listener on the
 * Android main thread. A no-data API error is reported as an empty list, not a failure, and
 * onGetDataCompleted follows errors as well as normal completion.
 */
package com.syvoria.rating_pop.presenter

import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Inherits the lazily built repository and getUserRole and getSwitchSettingValue from
 * RatingPopGeneralPresenter.
 */
class RatingPopPresenter(val listener: OnGetRatingPopsListener) : RatingPopGeneralPresenter() {
    private val PER_PAGE = 10
    /**
     * Debounce window in milliseconds: a search code reaches the repository only after 300 ms with
     * no newer code pushed.
     */
    private val DELAY_IN_MILLIS = 300

    /**
     * Kept across searchData calls, so a code pushed by one call also reaches the chain left by
     * the previous call until that chain is cleared.
     */
    private val subject = BehaviorSubject.create<String>()
    private val compositeDisposable = CompositeDisposable()

    fun getData(popType: String, type: Int, pageNum: Int) {
        repository.isAutoLoading = false
        repository.getStarPopList(popType, type, pageNum, PER_PAGE, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<RatingPopTaskItemModel>?>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<List<RatingPopTaskItemModel>?>) {
                    if (pageNum == 1)
                        listener.onGetFirstDataSuccessful(data.data!!)
                    else
                        listener.onGetMoreDataSuccessful(data.data!!)
                }

                override fun onError(ex: Throwable) {
                    // A no-data error becomes an empty list, so page 3 with no rows reaches
                    // onGetMoreDataSuccessful with an empty list rather than onGetDataFailed.
                    if (ex is RepositoryApiMapException && ex.isNoData) {
                        if (pageNum == 1)
                            listener.onGetFirstDataSuccessful(mutableListOf())
                        else
                            listener.onGetMoreDataSuccessful(mutableListOf())
                    } else {
                        listener.onGetDataFailed(CoreUtilHelper.getMessageException(ex))
                    }
                    // Rx never calls onComplete after onError, so it is called here to still
                    // signal completion.
                    onComplete()
                }

                override fun onComplete() {
                    listener.onGetDataCompleted()
                }
            })
    }

    fun searchData(popType: String, type: Int, pageNum: Int, code: String) {
        repository.isAutoLoading = false
        // An empty code skips the search and only signals completion.
        if (code.isNotEmpty()) {
            // The code is pushed before this call's chain subscribes; the BehaviorSubject keeps
            // the latest code for it. Each call replaces the previous subscription in compositeDisposable.
            subject.onNext(code)
            // The old chain has already received the new code, but it is disposed here before its
            // 300 ms debounce fires, so only the new chain sends the request.
            compositeDisposable.clear()
            // switchMap drops any older request still in flight once a newer code comes through.
            compositeDisposable.add(subject
                .debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .filter { text -> text.isNotEmpty() }
                .distinctUntilChanged()
                .switchMap { nextQuery ->
                    repository.getStarPopList(
                        popType,
                        type,
                        pageNum,
                        PER_PAGE,
                        nextQuery
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
                    if (data.data.isNullOrEmpty()) {
                        // Search results ignore pageNum and always go to the first-data callback,
                        // with null or empty data turned into an empty list.
                        listener.onGetFirstDataSuccessful(mutableListOf())
                    } else {
                        listener.onGetFirstDataSuccessful(data.data!!.toMutableList())
                    }
                    listener.onGetDataCompleted()
                }, { ex ->
                    if (ex is RepositoryApiMapException && ex.isNoData) {
                        listener.onGetFirstDataSuccessful(mutableListOf())
                    } else if (ex is InterruptedIOException) {
                        ex.message?.apply {
                            LogUtils.printError(this)
                        }
                    } else {
                        listener.onGetDataFailed(CoreUtilHelper.getMessageException(ex))
                    }
                    listener.onGetDataCompleted()
                }, {
                })
            )
        } else {
            listener.onGetDataCompleted()
        }
    }
}
