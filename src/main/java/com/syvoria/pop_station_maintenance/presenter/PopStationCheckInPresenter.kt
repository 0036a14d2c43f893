/*
 * Sends a check-in request through the repository and tells the caller's listener how it went. Any
 * emitted response counts as success. An error is reported as a failure with its message, unless
 * the distance-check flag in Constant is set.
 */
package com.syvoria.pop_station_maintenance.presenter

import com.syvoria.pop_station_maintenance.Constant
import com.syvoria.pop_station_maintenance.listener.OnCheckInListener
import com.syvoria.pop_station_maintenance.model.PopStationRequestCheckInInfo
import com.syvoria.pop_station_maintenance.repository.PopStationRepository

import fpt.inf.rad.core.api.model.ResponseNoResultParser

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PopStationCheckInPresenter {
    private val checklistRepository = PopStationRepository()

    fun requestCheckIn(requestData: PopStationRequestCheckInInfo, listener: OnCheckInListener) {
        // The response content is never inspected, so any emission leads to onCheckInSuccessful.
        checklistRepository.requestCheckIn(requestData).subscribe(object : Observer<ResponseNoResultParser> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseNoResultParser) {
                listener.onCheckInSuccessful()
            }

            override fun onError(e: Throwable) {
                if (Constant.IS_NOT_CHECK_DISTANCE) {
                    // A failed check-in still counts as successful when distance checking is disabled
                    listener.onCheckInSuccessful()
                } else {
                    // When the throwable has no message, e.message.toString() gives the text
                    // "null".
                    listener.onCheckInFailed(e.message.toString())
                }
            }
        })
    }

}
