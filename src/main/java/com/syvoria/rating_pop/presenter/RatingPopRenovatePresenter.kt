/*
 * Runs the same paging and debounced search flow as RatingPopPresenter, but requests go to
 * getStarPopRenovateList. The class stands alone: it builds its own repository eagerly and exposes
 * PER_PAGE and repository publicly. getData asks for one page of 10 and sends page 1 to
 * onGetFirstDataSuccessful and other pages to onGetMoreDataSuccessful. searchData pushes a
 * non-empty code into a BehaviorSubject and starts a fresh debounced chain whose results always
 * use the first-data callback.
 */
package com.syvoria.rating_pop.presenter

import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.reponsitory.RatingPopRepository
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

class RatingPopRenovatePresenter(val listener: OnGetRatingPopsListener) {
    val PER_PAGE = 10
    private val DELAY_IN_MILLIS = 300

    /**
     * Created when the presenter is constructed, one instance per presenter, and used by both
     * getData and searchData.
     */
    val repository = RatingPopRepository()
    private val subject = BehaviorSubject.create<String>()
    private val compositeDisposable = CompositeDisposable()

    fun getData(popType: String, type: Int, pageNum: Int) {
        // Cleared before every request here and in searchData.
        repository.isAutoLoading = false
        repository.getStarPopRenovateList(popType, type, pageNum, PER_PAGE, null)
            .subscribeOn(Schedulers.io())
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
                    // No-data errors are turned into an empty list for the callback matching
                    // pageNum, so page 1 with no rows gives onGetFirstDataSuccessful with an empty
                    // list.
                    if (ex is RepositoryApiMapException && ex.isNoData) {
                        if (pageNum == 1)
                            listener.onGetFirstDataSuccessful(mutableListOf())
                        else
                            listener.onGetMoreDataSuccessful(mutableListOf())
                    } else {
                        // Any other error becomes a readable message through CoreUtilHelper before
                        // reaching the listener.
                        listener.onGetDataFailed(CoreUtilHelper.getMessageException(ex))
                    }
                    // Rx does not follow onError with onComplete, so it is invoked by hand to
                    // deliver onGetDataCompleted.
                    onComplete()
                }

                override fun onComplete() {
                    listener.onGetDataCompleted()
                }
            })
    }

    fun searchData(popType: String, type: Int, pageNum: Int, code: String) {
        repository.isAutoLoading = false
        // With an empty code no request is made and the listener only gets onGetDataCompleted.
        if (code.isNotEmpty()) {
            // This value is emitted before the chain below subscribes; the BehaviorSubject keeps
            // the latest code for it. Every call replaces the previous subscription in
            // compositeDisposable.
            subject.onNext(code)
            // The previous chain gets the new code but is dropped here before its 300 ms debounce
            // fires, so the request comes from the new chain alone.
            compositeDisposable.clear()
            // A newer code arriving while a request is pending makes switchMap drop the older
            // request's result.
            compositeDisposable.add(subject
                .debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .filter { text -> text.isNotEmpty() }
                .distinctUntilChanged()
                .switchMap { nextQuery ->
                    repository.getStarPopRenovateList(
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
                        // pageNum is passed to the repository, yet results always land in the
                        // first-data callback, with null or empty data sent as an empty list.
                        listener.onGetFirstDataSuccessful(mutableListOf())
                    } else {
                        // toMutableList puts the results into a mutable list before handing them
                        // to the listener.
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
                    // Reached after every error branch, so the listener always hears that the
                    // search ended.
                    listener.onGetDataCompleted()
                }, {
                })
            )
        } else {
            listener.onGetDataCompleted()
        }
    }
}
