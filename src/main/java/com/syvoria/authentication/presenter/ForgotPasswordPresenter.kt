/*
 * Runs the three steps of password recovery: requesting an OTP for a user ID, verifying the OTP to
 * get a token, and resetting the password. Each method subscribes to a repository observable on
 * the IO scheduler, observes on the Android main thread, and turns the result into exactly one
 * success or failure call on the listener passed in. Server-reported errors and transport errors
 * both end in the failure callback. No Disposable is kept, so callers cannot cancel a request
 * through this class.
 */
package com.syvoria.authentication.presenter

import android.annotation.SuppressLint
import com.google.gson.JsonElement
import com.syvoria.authentication.R
import com.syvoria.authentication.listener.OnGetOTPListener
import com.syvoria.authentication.listener.OnResetPasswordListener
import com.syvoria.authentication.listener.OnVerifyOTPListener
import com.syvoria.authentication.model.data_post.ResetPasswordRequest
import com.syvoria.authentication.model.data_post.VerifyOTPRequest
import com.syvoria.authentication.repository.ForgotPasswordRepository
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ForgotPasswordPresenter {
    /**
     * Built on first use by any of the three methods and then shared by all of them.
     */
    private val repository: ForgotPasswordRepository by lazy {
        ForgotPasswordRepository()
    }

    fun getOTP(
        userID: String,
        listener: OnGetOTPListener
    ) {
        repository.getOTP(userID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<JsonElement>> {
                // The expiry is read before the error flag is checked. If the data is present but
                // not a JSON object, asJsonObject throws, and the catch below reports that
                // exception text instead of the server message.
                override fun onNext(t: ResponseParser<JsonElement>) {
                    try {
                        // A missing field gives null here, which the success branch replaces with
                        // 5.
                        val otpExpiredTime = t.data?.asJsonObject?.get("otpExpiredTime")?.asInt

                        // A server error is shown by putting the server message into the
                        // forgot_password_error template.
                        if (t.hasError())
                            listener.onGetOTPFailed(
                                CoreUtilHelper.getStringRes(
                                    R.string.forgot_password_error,
                                    t.message
                                )
                            )
                        else
                            listener.onGetOTPSuccessful(t.message, otpExpiredTime ?: 5)
                    } catch (ex: Exception) {
                        // An exception with no message fills the same template with an empty
                        // string.
                        listener.onGetOTPFailed(
                            CoreUtilHelper.getStringRes(
                                R.string.forgot_password_error,
                                ex.message ?: ""
                            )
                        )
                    }
                }

                // A throwable with a null message is reported with the generic error text.
                override fun onError(e: Throwable) {
                    listener.onGetOTPFailed(
                        e.message ?: CoreUtilHelper.getStringRes(
                            R.string.forgot_password_error,
                            ""
                        )
                    )
                }

                override fun onComplete() {
                }

                // The Disposable is ignored, so the request runs to completion even if the caller
                // goes away.
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Succeeds only when the response has no error and its data holds a non-empty token string.
     */
    fun verifyOTP(verifyOTPRequest: VerifyOTPRequest, listener: OnVerifyOTPListener) {
        repository.verifyOTP(verifyOTPRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<JsonElement>> {
                override fun onNext(parser: ResponseParser<JsonElement>) {
                    if (parser.hasError())
                        listener.onVerifyOTPFailed(parser.message)
                    else {
                        // A missing token or null data becomes an empty string, so the check below
                        // treats it as a failure even when the server reported success.
                        val token = parser.data?.asJsonObject?.get("token")?.asString ?: ""
                        if (token.isEmpty()) {
                            // The fixed failure prefix is followed by the server message, which
                            // may itself be empty.
                            listener.onVerifyOTPFailed("Xác thực OTP không thành công ${parser.message}")
                        } else {
                            listener.onVerifyOTPSuccessful(token)
                        }
                    }
                }

                @SuppressLint("CheckResult")
                override fun onError(e: Throwable) {
                    // Unlike getOTP, a null message falls back to the plain system error text, not
                    // the forgot-password template.
                    listener.onVerifyOTPFailed(e.message ?: CoreUtilHelper.getStringRes(R.string.msg_error_system))

                    onComplete()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    /**
     * The response has no payload, so success is reported with no arguments and failure with the
     * server message.
     */
    fun resetPassword(resetPasswordRequest: ResetPasswordRequest, listener: OnResetPasswordListener) {
        repository.resetPassword(resetPasswordRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseNoResultParser> {
                override fun onNext(parser: ResponseNoResultParser) {
                    if (parser.hasError())
                        listener.onResetPasswordFailed(parser.message)
                    else
                        listener.onResetPasswordSuccessful()
                }

                @SuppressLint("CheckResult")
                override fun onError(e: Throwable) {
                    // An error with a null message is reported with the system error text.
                    listener.onResetPasswordFailed(e.message ?: CoreUtilHelper.getStringRes(R.string.msg_error_system))

                    onComplete()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }
}
