/*
 * Fetches the POP type list for the main screen and refreshes a stored access token. getTypePop
 * hands the list, copied into a mutable list, to the listener's check-in callbacks.
 * getAccessTokenDetail reads the saved token record from shared preferences and requests a new
 * token only when the saved time is old enough. It then writes the new token and the current time
 * back under the same key.
 */
package com.syvoria.pop_station_maintenance.presenter

import com.syvoria.pop_station_maintenance.listener.OnGetTypePopListener
import com.syvoria.pop_station_maintenance.model.TokenDetail
import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel
import com.syvoria.pop_station_maintenance.repository.PopStationRepository

import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PopStationMaintenanceMainActivityPresenter {
    private val checklistRepository = PopStationRepository()

    fun getTypePop(listener: OnGetTypePopListener) {
        checklistRepository.setAutoLoading(false)
        checklistRepository.typePop
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<PopStationTypePopModel>>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ResponseParser<List<PopStationTypePopModel>>) {
                    // A null data field passes null to the listener rather than an empty list.
                    listener.onCheckInSuccessful(data.data?.toMutableList())
                }

                override fun onError(e: Throwable) {
                    // A throwable without a message is reported as an empty string.
                    listener.onCheckInFailed(e.message ?: "")
                }
            })
    }

    /**
     * Refreshes the access token when the stored one is older than 8 hours.
     **/
    fun getAccessTokenDetail() {
        val expiredDataModel = CoreUtilHelper.getSharePrefExpiredData("key_expired_data")
        // expiredTime holds the save time in epoch milliseconds as a string and must be set, since
        // !! throws on null. For example, a token saved 9 hours ago gives 32,400,000 ms, which is
        // above 28,800,000, so a refresh starts.
        if (System.currentTimeMillis() - expiredDataModel.expiredTime?.toLong()!! > 28800000) {
            checklistRepository.setAutoLoading(false)
            checklistRepository.getAccessToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseParser<TokenDetail>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(data: ResponseParser<TokenDetail>) {
                        data.data?.let {
                            expiredDataModel.data = it.token
                            // The stored time is the moment the new token arrived, so the next
                            // refresh is due 8 hours after this one.
                            expiredDataModel.expiredTime = System.currentTimeMillis().toString()
                            CoreUtilHelper.saveSharePrefExpiredData("key_expired_data", expiredDataModel)
                            LogUtils.printDisplay("token = " + it.token + " - expiredTime = " + expiredDataModel.expiredTime)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors are only printed. The old token and time stay stored, so the next
                        // call tries again.
                        e.printStackTrace()
                    }
                })
        }
    }
}
