package com.syvoria.authentication.model.data_post

import com.google.gson.annotations.SerializedName

/**
 * Verify OTP Request
 */
class VerifyOTPRequest(@SerializedName("userId")
                       val userId: String = "",
                       @SerializedName("otp")
                       val otp: String = "")
