/*
 * Fetches the type options for the filter popup from MaintenNocRepository on an IO thread and
 * passes them to the caller's listener on the main thread. Each request's subscription is kept in
 * a CompositeDisposable, which onDestroy clears.
 */
package com.fpt.inf.maintenance_noc_device.presenter

import com.fpt.inf.maintenance_noc_device.listener.OnGetTypeFilterListener
import com.fpt.inf.maintenance_noc_device.model.MaintenNocTypePopModel
import com.fpt.inf.maintenance_noc_device.repository.MaintenNocRepository
import fpt.inf.rad.core.api.model.ResponseParser
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaintenNocMainActivityPresenter {
    private val checklistRepository = MaintenNocRepository()
    private val disposables = CompositeDisposable()

    fun getTypeOptionFilterPop(listener: OnGetTypeFilterListener) {
        checklistRepository.isAutoLoading = false
        checklistRepository.getTypeOptionFilterPop()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<MaintenNocTypePopModel>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    // A null error message is passed on as an empty string.
                    listener.onGetDataFilterFailed(e.message ?: "")
                }

                // Nothing to do here; results arrive only through onNext.
                override fun onComplete() {
                }

                override fun onNext(data: ResponseParser<List<MaintenNocTypePopModel>>) {
                    // The list is copied into a mutable list; a null payload passes null to the
                    // listener.
                    listener.onGetDataFilterSuccessful(data.data?.toMutableList())
                }

            })
    }

    /**
     * Cancels pending requests so the listener is no longer called. Call when the screen is destroyed.
     */
    fun onDestroy() {
        disposables.clear()
    }
}
