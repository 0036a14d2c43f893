package com.syvoria.authentication.listener

/**
 * Listener On Reset Password
 */
interface OnResetPasswordListener {
    /**
     * Empty defaults let implementers override only the callbacks they need.
     */
    fun onResetPasswordSuccessful() {}

    fun onResetPasswordFailed(error: String) {}
}
