package com.syvoria.authentication.model.data_post

import com.google.gson.annotations.SerializedName

/**
 * Reset Password Request
 */
class ResetPasswordRequest(@SerializedName("token")
                           var token: String = "",
                           @SerializedName("newPassword")
                           var newPassword: String = "",
                           @SerializedName("isHash")
                           var isHash: Boolean = false)
