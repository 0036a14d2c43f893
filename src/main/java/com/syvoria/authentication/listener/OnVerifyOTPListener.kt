package com.syvoria.authentication.listener

/**
 * Listener On Verify OTP
 */
interface OnVerifyOTPListener {
    /**
     * Empty defaults let implementers override only the callbacks they need.
     */
    fun onVerifyOTPSuccessful(token: String) {
    }

    fun onVerifyOTPFailed(error: String) {
    }

}
