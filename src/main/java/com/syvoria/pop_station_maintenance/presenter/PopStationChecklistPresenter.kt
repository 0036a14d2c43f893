/*
 * Loads a paged maintenance checklist and runs a debounced search over it, sending results to the
 * one listener given at construction. Page loads go straight to the repository on the io
 * scheduler. Search queries are pushed into a PublishSubject whose long-lived pipeline waits 300
 * ms, drops empty queries and cancels stale requests with switchMap. The pipeline is built in init
 * and rebuilt after any error, guarded by isBeginSearching. Search results always use the
 * first-page callbacks, and the search path ends each result or error with
 * onGetCheckListCompleted.
 */
package com.syvoria.pop_station_maintenance.presenter

import com.syvoria.pop_station_maintenance.listener.OnGetChecklistListener
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.repository.PopStationRepository

import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

class PopStationChecklistPresenter(val listener: OnGetChecklistListener) {
    /**
     * Page size used by both page loads and search, which always asks for page 1.
     */
    private val PER_PAGE = 10
    /**
     * Debounce window in milliseconds, so only a query followed by 300 ms with no newer query is
     * searched.
     */
    private val DELAY_IN_MILLIS = 300
    private val checklistRepository = PopStationRepository()

    /**
     * True while a search pipeline is subscribed, and cleared in its error handler so that
     * registerSearchObserver can build a new one.
     */
    var isBeginSearching = false

    private val subject = PublishSubject.create<CompSearchModel>()
    /**
     * Each search subscription, including every one rebuilt after an error, is added here.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        registerSearchObserver()
    }

    fun getCheckList(typePop: String, typeTab: Int, pageNum: Int) {
        checklistRepository.setAutoLoading(false)
        checklistRepository.getMaintenanceChecklist(typePop, typeTab, pageNum, PER_PAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<PopStationChecklistModel>>> {
                override fun onComplete() {
                    listener.onGetCheckListCompleted()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<List<PopStationChecklistModel>>) {
                    // Page 1 replaces the list and later pages add to it. A null data field
                    // produces no callback, though onComplete still fires.
                    if (pageNum == 1) {
                        t.data?.let { listener.onGetFirstCheckListSuccessful(it) }
                    } else {
                        t.data?.let { listener.onGetMoreCheckListSuccessful(it) }
                    }
                }

                override fun onError(e: Throwable) {
                    if (pageNum == 1) {
                        listener.onGetFirstCheckListFailed(e.message.toString())
                    } else {
                        // The flag is true only for a RepositoryApiMapException whose isNoData is
                        // true, such as paging past the last page. Any other error passes false.
                        listener.onGetMoreCheckListFailed(e.message.toString(),
                            true == (e as? RepositoryApiMapException)?.isNoData)
                    }
                }
            })
    }

    fun searchChecklist(typePop: String, typeTab: Int, query: String) {
        checklistRepository.setAutoLoading(false)

        if (query.isNotEmpty()) {
            // Empty queries never reach the subject, and the caller just gets the completed
            // callback.
            subject.onNext(CompSearchModel(typePop, typeTab, query))
        } else {
            listener.onGetCheckListCompleted()
        }
    }

    private fun registerSearchObserver() {
        if (isBeginSearching) {
            return
        }
        isBeginSearching = true

        compositeDisposable.add(subject.debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
            .filter { it.query.isNotEmpty() }
            .distinctUntilChanged()
            .switchMap {
                checklistRepository.searchMaintenanceChecklist(
                    it.typePop,
                    it.typeTab,
                    1,
                    PER_PAGE,
                    it.query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty result is delivered as an empty list, so the list is cleared
                // rather than left showing old rows.
                if (it.data.isNullOrEmpty()) {
                    listener.onGetFirstCheckListSuccessful(ArrayList())
                } else {
                    listener.onGetFirstCheckListSuccessful(it.data!!)
                }

                listener.onGetCheckListCompleted()
            }, {
                // The stream ends on error, so subscribe again to keep search working
                isBeginSearching = false
                registerSearchObserver()

                // A no-data error shows an empty list, and an InterruptedIOException is only
                // logged. Any other error goes to the failure callback, and every branch then
                // signals completion.
                if ((it as? RepositoryApiMapException)?.isNoData == true) {
                    listener.onGetFirstCheckListSuccessful(ArrayList())
                } else if (it is InterruptedIOException) {
                    it.message?.let { message -> LogUtils.printError(message) }
                } else {
                    listener.onGetFirstCheckListFailed(CoreUtilHelper.getMessageException(it))
                }

                listener.onGetCheckListCompleted()
            })
        )
    }

    class CompSearchModel(var typePop: String, var typeTab: Int, var query: String)
}
