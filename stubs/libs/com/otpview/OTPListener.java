/*
 * Stand-in for the OTP entry library's listener (com.otpview, not served by a registry).
 * Only the members the app calls.
 */
package com.otpview;

public interface OTPListener {
    /** Called on each change of the entered code. */
    void onInteractionListener();

    /** Called once the code has its full length. */
    void onOTPComplete(String otp);
}
