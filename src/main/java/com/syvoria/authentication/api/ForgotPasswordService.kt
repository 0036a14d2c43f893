/*
 * Retrofit endpoints for the password reset, each returning an RxJava Observable of the server's
 * ResponseResult wrapper. The calls follow the flow's order: request an OTP for a user id, verify
 * that OTP, then submit the new password.
 */
package com.syvoria.authentication.api

import com.google.gson.JsonElement
import com.syvoria.authentication.model.data_post.ResetPasswordRequest
import com.syvoria.authentication.model.data_post.VerifyOTPRequest
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ForgotPasswordService {

    /**
     * The user id is sent as a URL query parameter, so this POST has no request body.
     */
    @POST("/authorization/api/account/requestResetPassword")
    fun getOTP(@Query("userId") userId:String): Observable<ResponseResult<ResponseData<JsonElement>>>

    @POST("/authorization/api/account/authenticationResetPasswordOTP")
    fun verifyOTP(@Body verifyOTPRequest: VerifyOTPRequest): Observable<ResponseResult<ResponseData<JsonElement>>>

    @POST("/authorization/api/account/resetPassword")
    fun resetPassword(@Body resetPasswordRequest:ResetPasswordRequest): Observable<ResponseResult<ResponseData<NoResult>>>

}
