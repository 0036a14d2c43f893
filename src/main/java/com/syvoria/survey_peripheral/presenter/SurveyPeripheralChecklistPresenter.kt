/*
 * Loads a paged maintenance checklist and runs debounced searches over it, reporting each outcome
 * on the main thread to the listener given at construction. Paging goes straight from getCheckList
 * to the repository: page 1 goes to the first-page callbacks and later pages go to the more-page
 * callbacks. Searches go through a subject, where searchChecklist pushes a query and the pipeline
 * registered from init debounces it, filters it and switches to the newest repository search. All
 * subscriptions share one CompositeDisposable, so clearRequests stops both paging and search.
 */
package com.syvoria.survey_peripheral.presenter

import com.syvoria.survey_peripheral.listener.OnGetChecklistListener
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.repository.SurveyPeripheralRepository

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

@Suppress("LocalVariableName")
class SurveyPeripheralChecklistPresenter(val listener: OnGetChecklistListener) {
    /**
     * Page size sent with every paged and search request.
     */
    private val PER_PAGE = 10
    private val DELAY_IN_MILLIS = 300
    private val checklistRepository = SurveyPeripheralRepository()

    private val subject: PublishSubject<SearchInfoModel> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Guards registerSearchObserver so only one search pipeline is live; the error handler resets
     * it before registering again.
     */
    var isBeginSearching: Boolean = false

    init {
        registerSearchObserver()
    }

    /**
     * This also disposes the search pipeline from init, and isBeginSearching stays true, so later
     * searchChecklist calls no longer reach the listener.
     */
    fun clearRequests() {
        compositeDisposable.clear()
    }

    fun getCheckList(typeObject: String, typeTab: Int, pageNum: Int) {
        checklistRepository.isAutoLoading = false
        checklistRepository.getMaintenanceChecklist(typeObject, typeTab, pageNum, PER_PAGE).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object :
                    Observer<ResponseParser<List<SurveyPeripheralChecklistModel>>> {
                    override fun onComplete() {
                        listener.onGetCheckListCompleted()
                    }

                    // onComplete is not called after an error, so a failed request never triggers
                    // onGetCheckListCompleted.
                    override fun onError(e: Throwable) {
                        if (pageNum == 1) {
                            listener.onGetFirstCheckListFailed(e.message.toString())
                        } else {
                            // The flag is true only for a RepositoryApiMapException marked
                            // isNoData.
                            listener.onGetMoreCheckListFailed(
                                e.message.toString(),
                                e is RepositoryApiMapException && e.isNoData
                            )
                        }
                    }

                    override fun onNext(t: ResponseParser<List<SurveyPeripheralChecklistModel>>) {
                        if (pageNum == 1) {
                            // A response with null data produces no success callback.
                            t.data?.let { listener.onGetFirstCheckListSuccessful(it) }
                        } else {
                            t.data?.let { listener.onGetMoreCheckListSuccessful(it) }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                })
    }

    fun searchChecklist(typeObject: String, typeTab: Int, query: String) {
        checklistRepository.isAutoLoading = false
        // An empty query skips the search and only signals completion; a one- or two-character
        // query is queued but later dropped by the filter, with no callback at all.
        if (query.isNotEmpty()) {
            subject.onNext(SearchInfoModel(typeObject, typeTab, query))
        } else {
            listener.onGetCheckListCompleted()
        }
    }

    private fun registerSearchObserver() {
        if (isBeginSearching) return
        isBeginSearching = true
        // Typing a, then ab, then abc with under 300 ms between keys sends only abc, and switchMap
        // then drops the result of any older search still in flight.
        compositeDisposable.add(subject.debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
            .filter { t -> t.query.isNotEmpty() && t.isLengthAvailable() }.distinctUntilChanged()
            .switchMap {
                checklistRepository.searchMaintenanceChecklist(
                    it.typeObject, it.typeTab, 1, PER_PAGE, it.query
                )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (!it.data.isNullOrEmpty()) {
                    listener.onGetFirstCheckListSuccessful(it.data!!)
                } else {
                    listener.onGetFirstCheckListSuccessful(ArrayList())
                }
                listener.onGetCheckListCompleted()
            }, { throwable: Throwable ->
                // The stream ends on error, so subscribe again to keep searching
                isBeginSearching = false
                registerSearchObserver()

                // No data is shown as an empty first page rather than a failure, and an
                // InterruptedIOException is only logged.
                if (throwable is RepositoryApiMapException && throwable.isNoData) {
                    listener.onGetFirstCheckListSuccessful(ArrayList())
                } else if (throwable is InterruptedIOException) {
                    throwable.message?.let { LogUtils.printError(it) }
                } else {
                    listener.onGetFirstCheckListFailed(CoreUtilHelper.getMessageException(throwable))
                }
                listener.onGetCheckListCompleted()
            })

        )
    }

    class SearchInfoModel(var typeObject: String, var typeTab: Int, var query: String) {
        /**
         * Queries shorter than 3 characters never reach the repository.
         */
        fun isLengthAvailable(): Boolean = query.length >= 3
    }

}
