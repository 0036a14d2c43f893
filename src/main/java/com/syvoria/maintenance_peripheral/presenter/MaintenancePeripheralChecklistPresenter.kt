/*
 * Loads maintenance checklists page by page and runs debounced text searches, and reports each
 * result to the OnGetChecklistListener on the main thread. getCheckList sends a direct paged
 * request and sends page 1 to the first-page callbacks and later pages to the load-more ones.
 * searchChecklist instead pushes a query into a PublishSubject, and the constructor wires that
 * subject once to a pipeline that always asks the repository for page 1. Both paths put their
 * subscriptions into one CompositeDisposable, which clearRequests empties.
 */
package com.syvoria.maintenance_peripheral.presenter

import com.syvoria.maintenance_peripheral.listener.OnGetChecklistListener
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.repository.MaintenancePeripheralRepository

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

class MaintenancePeripheralChecklistPresenter(val listener: OnGetChecklistListener) {
    private val PER_PAGE = 10
    /**
     * Used as milliseconds for the search debounce, so a query is sent only after 300 ms with no
     * newer one.
     */
    private val DELAY_IN_MILLIS = 300

    /**
     * Guards registerSearchObserver so only one live search subscription is attached to the
     * subject at a time.
     */
    var isBeginSearching = false
    private val checklistRepository: MaintenancePeripheralRepository = MaintenancePeripheralRepository()
    private val subject = PublishSubject.create<SearchInfoModel>()
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        registerSearchObserver()
    }

    fun clearRequests() {
        // This also disposes the search pipeline registered in init, not only the paged loads.
        compositeDisposable.clear()
    }

    fun getCheckList(typeObject: String, typeTab: Int, pageNum: Int) {
        checklistRepository.isAutoLoading = false
        checklistRepository.getMaintenanceChecklist(typeObject, typeTab, pageNum, PER_PAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<MaintenancePeripheralChecklistModel>?>> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(res: ResponseParser<List<MaintenancePeripheralChecklistModel>?>) {
                    // A response with null data calls no success callback, though onComplete still
                    // follows.
                    if (pageNum == 1) res.data?.let { listener.onGetFirstCheckListSuccessful(it) }
                    else res.data?.let { listener.onGetMoreCheckListSuccessful(it) }

                }

                override fun onError(e: Throwable) {
                    if (pageNum == 1) listener.onGetFirstCheckListFailed(e.message.toString())
                    else listener.onGetMoreCheckListFailed(
                        e.message.toString(),
                        e is RepositoryApiMapException && e.isNoData
                    )
                }

                override fun onComplete() {
                    listener.onGetCheckListCompleted()
                }
            })
    }

    fun searchChecklist(typeObject: String, typeTab: Int, query: String) {
        checklistRepository.isAutoLoading = false
        if (query.isNotEmpty()) {
            subject.onNext(SearchInfoModel(typeObject, typeTab, query))
        } else {
            // An empty query never reaches the subject, so the listener is told at once that
            // loading has ended.
            listener.onGetCheckListCompleted()
        }
    }

    private fun registerSearchObserver() {
        if (isBeginSearching) {
            return
        }
        isBeginSearching = true
        compositeDisposable.add(
            subject.debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .filter { it.query.isNotEmpty() && it.isLengthAvailable() }
                .distinctUntilChanged()
                .switchMap {
                    // switchMap disposes the previous repository call when a newer query arrives,
                    // so only the latest query's results reach the listener.
                    checklistRepository
                        .searchMaintenanceChecklist(
                            it.typeObject, it.typeTab, 1, PER_PAGE, it.query
                        )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (!result.data.isNullOrEmpty()) {
                        listener.onGetFirstCheckListSuccessful(result.data!!)

                    } else {
                        // Null or empty data is reported as an empty first page, so the list is
                        // cleared instead of keeping stale rows.
                        listener.onGetFirstCheckListSuccessful(arrayListOf())
                    }
                    listener.onGetCheckListCompleted()
                }, { t ->
                    // An error terminates the stream, so subscribe again for later searches
                    isBeginSearching = false
                    registerSearchObserver()
                    // A no-data error counts as an empty result rather than a failure; an
                    // InterruptedIOException is only logged, with no failure callback.
                    if (t is RepositoryApiMapException && t.isNoData) {
                        listener.onGetFirstCheckListSuccessful(arrayListOf())
                    } else if (t is InterruptedIOException) {
                        t.message?.let {
                            LogUtils.printError(it)
                        }
                    } else {
                        listener.onGetFirstCheckListFailed(CoreUtilHelper.getMessageException(t))
                    }
                    listener.onGetCheckListCompleted()
                }
                ))
    }

    /**
     * A plain class, so equality is by reference and not by its fields.
     */
    class SearchInfoModel(var typeObject: String, var typeTab: Int, var query: String) {
        fun isLengthAvailable(): Boolean {
            return query.length >= 3
        }
    }
}
