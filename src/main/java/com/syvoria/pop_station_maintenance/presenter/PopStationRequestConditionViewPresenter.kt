/*
 * Requests condition data for one POP and device type over the given time values and hands the
 * resulting list to the listener. Results are delivered on the Android main thread, and failures
 * are passed on as their message text.
 */
package com.syvoria.pop_station_maintenance.presenter

import com.syvoria.pop_station_maintenance.listener.OnRequestConditionListener
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel
import com.syvoria.pop_station_maintenance.repository.PopStationRepository

import fpt.inf.rad.core.api.model.ResponseParser

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PopStationRequestConditionViewPresenter {
    private val checklistRepository = PopStationRepository()

    fun getInfoRequestCondition(
        popName: String,
        typeDevice: String,
        timeCompare: String,
        timeQuery: String,
        listener: OnRequestConditionListener,
    ) {
        checklistRepository.getInfoRequestCondition(popName, typeDevice, timeCompare, timeQuery)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<PopStationDataConditionModel>>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ResponseParser<List<PopStationDataConditionModel>>) {
                    // The data field is forwarded unchanged, including when it is null.
                    listener.onRequestConditionSuccessful(data.data)
                }

                override fun onError(e: Throwable) {
                    // A throwable without a message becomes an empty string for the listener.
                    listener.onRequestConditionFailed(e.message ?: "")
                }
            })
    }
}
