/*
 * Wraps two repository requests and turns each response into callbacks: getUserRole reports to a
 * listener and getSwitchSettingValue to two lambdas. The repository is built lazily on first use
 * and is protected, so subclasses share that one instance. No schedulers are set and each
 * Disposable is ignored, so callbacks come on whatever thread the repository emits on and neither
 * request can be cancelled from here.
 */
package com.syvoria.rating_pop.presenter

import com.google.gson.JsonObject
import com.syvoria.rating_pop.listener.RatingPopGetUserRoleListener
import com.syvoria.rating_pop.model.RatingPopUserRole
import com.syvoria.rating_pop.reponsitory.RatingPopRepository
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class RatingPopGeneralPresenter {
    protected val repository: RatingPopRepository by lazy { RatingPopRepository() }

    fun getUserRole(listener: RatingPopGetUserRoleListener) {
        repository.getUserRole().subscribe(object : Observer<ResponseParser<RatingPopUserRole>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            // A response with null data counts as a failure and passes the server message on
            // instead.
            override fun onNext(it: ResponseParser<RatingPopUserRole>) {
                if (it.data != null)
                    listener.onGetUserRoleSuccess(it.data!!)
                else
                    listener.onGetUserRoleFailed(it.message)
            }

            override fun onError(e: Throwable) {
                listener.onGetUserRoleFailed(CoreUtilHelper.getMessageException(e))
            }

        })
    }

    fun getSwitchSettingValue(url: String, popName: String, onError: ((String) -> Unit), onSuccess: ((Boolean) -> Unit)) {
        repository.getUrlSettingValue(url, popName).subscribe(object : Observer<ResponseParser<JsonObject>> {
            override fun onNext(t: ResponseParser<JsonObject>) {
                // The result is true only when data holds an "ok" value of 1: {"ok":1} gives true,
                // while {"ok":0}, a missing key or null data give false.
                val jsItem = t.data?.get("ok")
                onSuccess.invoke(t.data != null && jsItem != null && jsItem.asInt == 1)
            }

            override fun onError(e: Throwable) {
                onError.invoke(CoreUtilHelper.getMessageException(e))
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

        })
    }
}
