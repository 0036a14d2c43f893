// Stand-in for the OTP input library's listener (com.otpview; no registry serves the library).
// Called members only.
package com.otpview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
