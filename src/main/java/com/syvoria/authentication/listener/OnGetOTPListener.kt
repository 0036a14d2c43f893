/*
 * Callbacks for an OTP request's outcome; both do nothing by default.
 */
package com.syvoria.authentication.listener

/**
 * Listener On Get OTP
 */
interface OnGetOTPListener {
    fun onGetOTPSuccessful(message: String, expiredTime: Int) {
    }

    fun onGetOTPFailed(error: String) {
    }

}
