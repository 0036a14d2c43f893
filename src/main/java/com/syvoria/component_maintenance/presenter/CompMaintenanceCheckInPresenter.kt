/*
 * Passes device-info lookups and check-in requests from the maintenance repository to listener
 * callbacks. Each method subscribes to a repository observable and turns onNext into a success
 * callback and onError into a failure callback carrying the exception message. The Disposable from
 * each subscription is not kept, so nothing here cancels a request in flight.
 */
package com.syvoria.component_maintenance.presenter

import com.syvoria.component_maintenance.listener.OnCheckInListener
import com.syvoria.component_maintenance.listener.OnGetDeviceInfoListener
import com.syvoria.component_maintenance.model.CompDeviceData
import com.syvoria.component_maintenance.model.CompRequestCheckInInfo
import com.syvoria.component_maintenance.model.CompRequestDeviceInfo
import com.syvoria.component_maintenance.repository.CompMaintenanceRepository

import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CompMaintenanceCheckInPresenter {

    private val checklistRepository = CompMaintenanceRepository()

    fun getDeviceInfo(model: CompRequestDeviceInfo, listener: OnGetDeviceInfoListener) {
        // Turns off the repository's auto-loading for this fetch only, because requestCheckIn does
        // not call it.
        checklistRepository.setAutoLoading(false)
        // The request runs on the io scheduler, and all callbacks are delivered on the Android
        // main thread.
        checklistRepository.getDeviceInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseParser<List<CompDeviceData>>> {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        // A null message becomes the text "null" through toString().
                        listener.onGetDeviceInfoFailed(e.message.toString())
                    }

                    override fun onNext(t: ResponseParser<List<CompDeviceData>>) {
                        // data is asserted non-null, so a response without data throws
                        // NullPointerException here instead of reaching the listener.
                        listener.onGetDeviceInfoSuccessful(t.data!!)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    fun requestCheckIn(requestData: CompRequestCheckInInfo, listener: OnCheckInListener) {
        // There is no subscribeOn or observeOn here, so the request and the callbacks run on
        // whatever threads the repository observable uses.
        checklistRepository.requestCheckIn(requestData)
                .subscribe(object : Observer<ResponseNoResultParser> {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        listener.onCheckInFailed(e.message.toString())
                    }

                    override fun onNext(t: ResponseNoResultParser) {
                        listener.onCheckInSuccessful()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }
}
