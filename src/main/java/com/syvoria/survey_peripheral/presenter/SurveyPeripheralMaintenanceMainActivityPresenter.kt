/*
 * Fetches the list of type objects on each getTypeObject call and hands it, on the main thread, to
 * the listener passed into that call. The request runs on the io scheduler, and its disposable
 * joins a shared set that clearRequests disposes.
 */
package com.syvoria.survey_peripheral.presenter

import com.syvoria.survey_peripheral.listener.OnGettypeObjectListener
import com.syvoria.survey_peripheral.repository.SurveyPeripheralRepository

import fpt.inf.rad.core.api.model.ResponseParser

import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SurveyPeripheralMaintenanceMainActivityPresenter {
    private val checklistRepository = SurveyPeripheralRepository()
    private val disposables = CompositeDisposable()

    fun clearRequests() {
        disposables.clear()
    }

    fun getTypeObject(listener: OnGettypeObjectListener) {
        checklistRepository.isAutoLoading = false
        checklistRepository.getTypeObject().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : Observer<ResponseParser<List<SurveyPeripheralTypeObjectModel>>> {
                    // Completion is ignored, so the listener hears only success or failure.
                    override fun onComplete() {
                    }

                    override fun onNext(data: ResponseParser<List<SurveyPeripheralTypeObjectModel>>) {
                        // Null data is passed on as null; otherwise the listener gets a mutable
                        // copy of the list.
                        listener.onCheckInSuccessful(data.data?.toMutableList())
                    }

                    override fun onError(e: Throwable) {
                        // An error without a message is reported as an empty string.
                        listener.onCheckInFailed(e.message ?: "")
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                }
            )
    }



}
