/*
 * Builds the password-recovery service client against the V2 base domain from the environment
 * constants. It wraps each call with the base class's map helpers, so callers get parsed response
 * wrappers.
 */
package com.syvoria.authentication.repository

import com.google.gson.JsonElement
import com.syvoria.authentication.api.ForgotPasswordService
import com.syvoria.authentication.model.data_post.ResetPasswordRequest
import com.syvoria.authentication.model.data_post.VerifyOTPRequest
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import io.reactivex.Observable

class ForgotPasswordRepository : RemoteRepository() {
    /**
     * Created on the first request, so the environment domain is read then and not when the
     * repository is built.
     */
    private val clientV2: ForgotPasswordService by lazy {
        RestApiClient.createClientByUrl(
            Constants.env.mobileMapBaseServiceV2.domain,
            null
        ).create(ForgotPasswordService::class.java)
    }

    fun getOTP(userID: String): Observable<ResponseParser<JsonElement>> {
        return this.map(clientV2.getOTP(userID))
    }

    fun verifyOTP(verifyOTPRequest: VerifyOTPRequest): Observable<ResponseParser<JsonElement>> {
        return this.map(clientV2.verifyOTP(verifyOTPRequest))
    }

    /**
     * Uses mapWithNoResult, which gives a ResponseNoResultParser; the presenter reads only its
     * error flag and message.
     */
    fun resetPassword(resetPasswordRequest: ResetPasswordRequest): Observable<ResponseNoResultParser> {
        return this.mapWithNoResult(clientV2.resetPassword(resetPasswordRequest))
    }
}
