/*
 * Sends the logout request with the stored user token and maps the outcome to one of three
 * callbacks. logout builds the Retrofit service and retries failed calls with growing delays,
 * except for HTTP 401. The call runs on the io scheduler, and results arrive on the Android main
 * thread. A response whose data reports no error calls onSuccess, and a 401 calls onError. Every
 * other failure calls onFail with a message, including a response flagged with an error and an
 * error left after the retries run out.
 */
package fpt.inf.rad.core.logout

import android.util.Log

import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import retrofit2.HttpException

object LogoutPresenter {

    /**
     * All three callbacks run on the main thread because of observeOn. onError takes no argument,
     * so the caller learns only that the server answered 401.
     */
    fun logout(
        onSuccess: () -> Unit,
        onFail: (String) -> Unit,
        onError: () -> Unit
    ) {
        // A new client and service are built on every call, aimed at the mobileMapBaseServiceV2
        // domain of the current Constants.env.
        val retrofit = RestApiClient.createClientByUrl(Constants.env.mobileMapBaseServiceV2.domain, null)
            .create(ApiLogoutServices::class.java)

        // If there is no user info or no TokenIQC, an empty string is passed to checkIsBearerToken
        // instead.
        val service = retrofit.logout(
            CoreUtilHelper.checkIsBearerToken(
                CoreUtilHelper.getUserInfo()?.TokenIQC ?: ""
            )
        )

        // retryWhen resubscribes each time the inner stream emits, and stops when it emits an
        // error. Zipping with range(1, 4) numbers the failures. Failures 1, 2 and 3 wait 1 s, 2 s
        // and 3 s before the next attempt, and failure 4 is passed on, so the request is tried at
        // most four times.
        service
            .retryWhen { errors ->
                errors.zipWith(Observable.range(1, 4)) { error, retryCount -> Pair(error, retryCount) }
                    .flatMap { pair ->
                        val error = pair.first
                        val retryCount = pair.second
                        // A 401 is never retried, so onError can route it to onError.
                        if (error is HttpException && error.code() == 401) {
                            // Handle 401 Unauthorized error: do not retry
                            Log.d("TAG", "Received 401 Unauthorized, not retrying.")
                            // Typed as Long only to match the timer branch; this error ends
                            // retryWhen and reaches the observer's onError unchanged.
                            Observable.error<Long>(error)
                        } else if (retryCount < 4) {
                            Log.d("TAG", "Retry #$retryCount after ${retryCount}s due to error: $error")
                            // The timer's single emission triggers the resubscription, after a
                            // delay in seconds equal to the failure number.
                            Observable.timer(retryCount.toLong(), TimeUnit.SECONDS)
                        } else {
                            Log.d("TAG", "Exceeded max retries, emitting error: $error")
                            // Reached on the fourth failure, which ends the retries with that
                            // failure's error.
                            Observable.error<Long>(error)
                        }
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseResult<NoResult>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: ResponseResult<NoResult>) {
                    // Comparing with false makes a null mResponseData count as a failure, just as
                    // hasError() returning true does.
                    if (result.mResponseData?.hasError() == false) {
                        onSuccess()
                    } else {
                        // Sent through onError so this message reaches onFail. It is not
                        // an HttpException, so it never reaches onError.
                        onError(Exception("Đăng xuất thất bại vui lòng thử lại"))
                    }
                }

                override fun onError(e: Throwable) {
                    // Only an HTTP 401 lands here, and the retry logic passes it on without
                    // waiting.
                    if (e is HttpException && e.code() == 401) {
                        onError() // Call the onError callback
                    } else {
                        // The fixed message is used only when the throwable carries none.
                        onFail(e.message ?: "Đã có lỗi xảy ra")
                    }
                }

                override fun onComplete() {}
            })
    }
}
