/*
 * Fetches the list of peripheral object types once and hands it to the listener passed to
 * getTypeObject, on the main thread. The request runs on the IO scheduler, and its subscription is
 * added to a CompositeDisposable so that clearRequests can cancel it.
 */
package com.syvoria.maintenance_peripheral.presenter

import com.syvoria.maintenance_peripheral.listener.OnGettypeObjectListener
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel
import com.syvoria.maintenance_peripheral.repository.MaintenancePeripheralRepository

import fpt.inf.rad.core.api.model.ResponseParser

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaintenancePeripheralMaintenanceMainActivityPresenter {
    private val checklistRepository: MaintenancePeripheralRepository = MaintenancePeripheralRepository()
    private val disposables = CompositeDisposable()

    fun clearRequests() {
        disposables.clear()
    }

    fun getTypeObject(listener: OnGettypeObjectListener) {
        checklistRepository.isAutoLoading = false
        checklistRepository.getTypeObject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<MaintenancePeripheralTypeObjectModel>>> {
                // Completion is ignored; the listener hears only success or failure.
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(data: ResponseParser<List<MaintenancePeripheralTypeObjectModel>>) {
                    // A response with null data is passed on as null, not as an empty list.
                    listener.onCheckInSuccessful(data.data?.toMutableList())
                }

                override fun onError(e: Throwable) {
                    // A throwable with no message is reported as an empty string.
                    listener.onCheckInFailed(e.message ?: "")
                }
            })
    }
}
