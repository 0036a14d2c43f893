/*
 * Loads paged maintenance checklists and runs debounced searches, reporting both through one
 * OnGetChecklistListener. getCheckList fetches page pageNum of PER_PAGE items and sends the result
 * to the first-page or the load-more callbacks. searchChecklist pushes queries into a
 * PublishSubject, and the pipeline built once in registerSearchObserver debounces them and
 * switches to the newest search. A successful search reports through the first-page callback, and
 * every search outcome ends with onGetCheckListCompleted. On error the pipeline subscribes again,
 * so later queries still run.
 */
package com.syvoria.component_maintenance.presenter

import com.syvoria.component_maintenance.listener.OnGetChecklistListener
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.repository.CompMaintenanceRepository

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

class CompMaintenanceChecklistPresenter(val listener: OnGetChecklistListener) {

    private val PER_PAGE = 10
    /**
     * A search fires only after 300 ms pass with no newer query.
     */
    private val DELAY_IN_MILLIS = 300
    private val checklistRepository = CompMaintenanceRepository()
    private val subject: PublishSubject<CompSearchModel> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Stops registerSearchObserver from building a second pipeline, and the error handler resets
     * it so the pipeline can be rebuilt.
     */
    var isBeginSearching = false

    init {
        registerSearchObserver()
    }

    fun getCheckList(typeDevice: String, typeTab: Int, pageNum: Int) {
        checklistRepository.setAutoLoading(false)
        checklistRepository.getMaintenanceChecklist(typeDevice, typeTab, pageNum, PER_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseParser<List<CompMaintenanceChecklistModel>>> {
                    // Runs after a successful onNext but never after onError, unlike the search
                    // path, which signals completion on errors too.
                    override fun onComplete() {
                        listener.onGetCheckListCompleted()
                    }

                    override fun onError(e: Throwable) {
                        // Page 1 counts as the first load, and any other page counts as load-more,
                        // so a failure on page 3 calls onGetMoreCheckListFailed.
                        if (pageNum == 1) {
                            listener.onGetFirstCheckListFailed(e.message.toString())
                        } else {
                            listener.onGetMoreCheckListFailed(e.message.toString())
                        }

                    }

                    override fun onNext(t: ResponseParser<List<CompMaintenanceChecklistModel>>) {

                        if (pageNum == 1) {
                            // When data is null no success callback fires, though onComplete still
                            // follows.
                            t.data?.let { listener.onGetFirstCheckListSuccessful(it) }
                        } else {
                            t.data?.let { listener.onGetMoreCheckListSuccessful(it) }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                })

    }

    fun searchChecklist(typeDevice: String, typeTab: Int, query: String) {
        checklistRepository.setAutoLoading(false)
        // An empty query never reaches the subject and only signals completion.
        if (query.isNotEmpty()) {
            subject.onNext(CompSearchModel(typeDevice, typeTab, query))
        } else {
            listener.onGetCheckListCompleted()
        }
    }

    /**
     * Every search asks for page 1, and switchMap drops the response of an older search once a
     * newer query arrives.
     */
    private fun registerSearchObserver() {
        if (isBeginSearching) {
            return
        }
        isBeginSearching = true
        // Debounce search input before querying
        compositeDisposable.add(subject
                .debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .filter { compSearchModel -> !compSearchModel.query.isEmpty() }
                .distinctUntilChanged()
                .switchMap { compSearchModel ->
                    checklistRepository.searchMaintenanceChecklist(compSearchModel.typeDevice, compSearchModel.typeTab, 1, PER_PAGE, compSearchModel.query)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->

                    val baseEntityList = result.data
                    // Null and empty data both reach the listener as an empty list.
                    if (!baseEntityList.isNullOrEmpty()) {
                        listener.onGetFirstCheckListSuccessful(baseEntityList)
                    } else {
                        listener.onGetFirstCheckListSuccessful(ArrayList())
                    }
                    listener.onGetCheckListCompleted()

                }, { throwable ->

                    // Restart the search stream after an error
                    isBeginSearching = false
                    // A stream that has ended on an error ignores later subject emissions, so a
                    // new pipeline is subscribed, while the old Disposable stays in
                    // compositeDisposable.
                    registerSearchObserver()
                    // A repository "no data" error is reported as an empty result rather than as a
                    // failure.
                    if (throwable is RepositoryApiMapException && throwable.isNoData) {
                        listener.onGetFirstCheckListSuccessful(ArrayList())
                    } else if (throwable is InterruptedIOException) {
                        // Interrupted I/O is only logged and the listener gets no failure, though
                        // completion still fires below.
                        throwable.message?.let { msg -> LogUtils.printError(msg) }
                    } else {
                        listener.onGetFirstCheckListFailed(CoreUtilHelper.getMessageException(throwable))
                    }
                    listener.onGetCheckListCompleted()
                })
        )
    }

    /**
     * This is a plain class without equals, so distinctUntilChanged treats every new instance as
     * different, even for a repeated query.
     */
    class CompSearchModel(var typeDevice: String, var typeTab: Int, var query: String)
}
