/*
 * Loads maintenance checklist pages and runs live checklist searches through MaintenNocRepository,
 * reporting results to an OnGetChecklistListener on the main thread. Paged loads subscribe once
 * per call. Search queries are pushed into a PublishSubject whose single long-lived pipeline
 * debounces, filters, drops repeats and switches to the newest request. Both paths share one
 * CompositeDisposable, so clearRequests disposes the search subscription as well as any pending
 * page loads. A volatile flag set by getCheckList lets the next search repeat an identical query
 * after the list has been reloaded.
 */
package com.fpt.inf.maintenance_noc_device.presenter

import android.annotation.SuppressLint
import com.fpt.inf.maintenance_noc_device.listener.OnGetChecklistListener
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.repository.MaintenNocRepository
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

@SuppressLint("CheckResult")
class MaintenNocChecklistPresenter(val listener: OnGetChecklistListener) {
    /**
     * Page size for every paged load and every search; searches always ask for page 1.
     */
    private val PER_PAGE = 10
    /**
     * Debounce quiet period: a query is searched only after 300 ms pass with no newer query.
     */
    private val DELAY_IN_MILLIS = 300
    private val checklistRepository = MaintenNocRepository()

    private val subject: PublishSubject<CompSearchModel> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Guards registerSearchObserver so only one pipeline is subscribed; the search error handler
     * resets it before subscribing again.
     */
    var isBeginSearching = false

    /**
     * Set by getCheckList on the caller's thread but read and cleared inside distinctUntilChanged,
     * which runs on the debounce scheduler's thread.
     */
    @Volatile
    private var isListReloaded = false

    init {
        registerSearchObserver()
    }

    fun clearRequests() {
        compositeDisposable.clear()
    }

    fun getCheckList(
        stationType: Int,
        maintenanceType: Int,
        typeTab: Int,
        pageNum: Int
    ) {
        checklistRepository.isAutoLoading = false
        // Marks the list as reloaded, so a later search with the same query as the previous one is
        // not dropped as a duplicate.
        isListReloaded = true
        checklistRepository.getMaintenanceChecklist(
            stationType,
            maintenanceType,
            typeTab,
            pageNum,
            PER_PAGE
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<MaintenNocChecklistModel>>> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    // Page 1 reports through the first-page callbacks; any other page reports as
                    // load-more, with noData true when the repository error says there was no
                    // data.
                    if (pageNum == 1) {
                        listener.onGetFirstCheckListFailed(e.message.toString())
                    } else {
                        val noData =
                            e is RepositoryApiMapException && e.isNoData
                        listener.onGetMoreCheckListFailed(e.message.toString(), noData)
                    }
                }

                override fun onComplete() {
                    listener.onGetCheckListCompleted()
                }

                override fun onNext(t: ResponseParser<List<MaintenNocChecklistModel>>) {
                    if (pageNum == 1) {
                        // A null data payload calls no success callback, though onComplete still
                        // fires afterwards.
                        t.data?.let { listener.onGetFirstCheckListSuccessful(it) }
                    } else {
                        t.data?.let { listener.onGetMoreCheckListSuccessful(it) }
                    }
                }
            })
    }

    fun searchChecklist(stationType: Int, maintenanceType: Int, typeTab: Int, query: String) {
        checklistRepository.isAutoLoading = false
        // An empty query never enters the pipeline; it only signals completion.
        if (query.isNotEmpty()) {
            subject.onNext(
                CompSearchModel(
                    stationType,
                    maintenanceType,
                    typeTab,
                    query
                )
            )
        } else {
            listener.onGetCheckListCompleted()
        }
    }

    private fun registerSearchObserver() {
        if (!isBeginSearching) {
            isBeginSearching = true
            // Steps: wait for 300 ms of silence, keep queries of 3 or more characters, skip a
            // query equal to the previous one unless the list was reloaded in between, then
            // switchMap so a newer query disposes the older request.
            compositeDisposable.add(
                subject
                    .debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                    .filter { search -> search.query.isNotEmpty() && search.isLengthAvailable() }
                    .distinctUntilChanged { previous, current ->
                        val isSame = previous == current && !isListReloaded
                        // Cleared on every comparison, so a reload forces only one repeat: search
                        // "pump", reload, search "pump" goes through, a further "pump" is skipped.
                        isListReloaded = false
                        isSame
                    }
                    .switchMap { search: CompSearchModel ->
                        checklistRepository.searchMaintenanceChecklist(
                            search.stationType,
                            search.maintenanceType,
                            search.typeTab,
                            1,
                            PER_PAGE,
                            search.query
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (!result.data.isNullOrEmpty()) {
                            // A null or empty result is reported as an empty first page.
                            listener.onGetFirstCheckListSuccessful(result.data as List<MaintenNocChecklistModel>)
                        } else {
                            listener.onGetFirstCheckListSuccessful(ArrayList())
                        }
                        listener.onGetCheckListCompleted()
                    }) {
                        // The stream ends on error, so subscribe again to keep later searches working
                        isBeginSearching = false
                        registerSearchObserver()
                        // A no-data error is shown as an empty result, an interrupted I/O error is
                        // only logged, and other errors go to the failure callback; completion
                        // fires in every case.
                        if (it is RepositoryApiMapException && it.isNoData) {
                            listener.onGetFirstCheckListSuccessful(ArrayList())
                        } else if (it is InterruptedIOException) {
                            it.message?.let { message -> LogUtils.printError(message) }
                        } else {
                            listener.onGetFirstCheckListFailed(CoreUtilHelper.getMessageException(it))
                        }
                        listener.onGetCheckListCompleted()
                    }
            )
        }
    }

    data class CompSearchModel(
        var stationType: Int, var maintenanceType: Int, var typeTab: Int,
        var query: String
    ) {
        /**
         * A query needs at least 3 characters: "ab" is filtered out, "abc" is searched.
         */
        fun isLengthAvailable(): Boolean {
            return query.length >= 3
        }
    }
}
