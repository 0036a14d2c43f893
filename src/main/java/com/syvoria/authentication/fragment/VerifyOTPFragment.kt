/*
 * Shows an OTP entry screen for one user, counts down how long the code stays valid, and lets the
 * user submit the code or ask for a new one. The arguments supply userId and an expiry in minutes;
 * onViewCreated starts a CountDownTimer whose ticks write the remaining time to cdExpiredOTP and
 * whose finish re-enables the resend button. The presenter answers through the listener methods. A
 * new OTP restarts the timer with the returned expiry, and a verified OTP swaps in
 * ResetPasswordFragment with the token. expiredTime is shared by the arguments, the timer and the
 * resend path, and it holds minutes or milliseconds depending on which of them last wrote it.
 */
package com.syvoria.authentication.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.syvoria.authentication.R
import com.syvoria.authentication.listener.OnGetOTPListener
import com.syvoria.authentication.listener.OnVerifyOTPListener
import com.syvoria.authentication.model.data_post.VerifyOTPRequest
import com.syvoria.authentication.presenter.ForgotPasswordPresenter
import com.otpview.OTPListener
import com.otpview.OTPTextView

import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

import java.util.Locale

class VerifyOTPFragment : Fragment(), OnVerifyOTPListener, OnGetOTPListener {

    private lateinit var mCountDownTimer: CountDownTimer
    private var mTimeRunning: Boolean = false
    private val presenter: ForgotPasswordPresenter by lazy { ForgotPasswordPresenter() }

    var userId = ""

    // Minutes when read from arguments, remaining milliseconds while the timer ticks
    private var expiredTime: Long = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_verify_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<OTPTextView>(R.id.edtOTP).requestFocus()
        activity?.run {
            CoreUtilHelper.hideSoftKeyboard(this)
        }
        arguments?.run {
            userId = getString("userId").toString()
            // Bundle.getInt gives 0 when the key is absent, which makes a zero-length timer that
            // finishes at once and enables resend.
            expiredTime = getInt("expiredTime").toLong()
        }
        startTimer()
        addEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled only while it is still running, so no tick or finish callback
        // calls requireView on a destroyed view.
        if (mTimeRunning)
            stopTimer()
    }

    /**
     * The value is multiplied by 60000, so expiredTime must hold minutes when this is called. For
     * example, 3 becomes 180000 ms, ticking every second.
     */
    private fun startTimer() {
        // Timer
        mCountDownTimer = object : CountDownTimer(expiredTime * 60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // This replaces the minutes with milliseconds, so every restart must first reset
                // expiredTime to minutes, as onGetOTPSuccessful does.
                expiredTime = millisUntilFinished
                updateCountDownText()
            }

            override fun onFinish() {
                mTimeRunning = false
                requireView().findViewById<TextView>(R.id.cdExpiredOTP).text = CoreUtilHelper.getStringRes(R.string.lbl_otp_has_expired)
                enableSendOTPAgain()
            }
        }
        mCountDownTimer.start()
        mTimeRunning = true
    }

    private fun stopTimer() {
        mCountDownTimer.cancel()
    }

    internal fun updateCountDownText() {
        // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown zero-padded as
        // 02 and 05.
        val minutes = (expiredTime / 1000).toInt() / 60
        val seconds = (expiredTime / 1000).toInt() % 60
        val timeLeft = String.format(Locale.getDefault(), "%02d phút %02d giây", minutes, seconds)
        requireView().findViewById<TextView>(R.id.cdExpiredOTP).text = timeLeft
    }

    private fun addEvent() {
        requireView().findViewById<TextView>(R.id.btnSendOTPAgain).setOnClickListener {
            // The button stays disabled until the timer finishes, even if the new OTP request
            // fails.
            disableSendOTPAgain()
            presenter.getOTP(userId, this)
        }

        requireView().findViewById<TextView>(R.id.tvVerifyOTP).setOnClickListener {
            verifyOTP()
        }

        requireView().findViewById<OTPTextView>(R.id.edtOTP).setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
            }

            // A completed field submits through the same check as the verify button.
            override fun onOTPComplete(otp: String) {
                verifyOTP()
            }
        })
    }

    internal fun enableSendOTPAgain() {
        if (requireView().findViewById<TextView>(R.id.btnSendOTPAgain) != null) {
            requireView().findViewById<TextView>(R.id.btnSendOTPAgain).isEnabled = true
            requireView().findViewById<TextView>(R.id.btnSendOTPAgain).setTextColor(CoreUtilHelper.getColorRes(R.color.blue_background_button))
        }
    }

    private fun disableSendOTPAgain() {
        requireView().findViewById<TextView>(R.id.btnSendOTPAgain).isEnabled = false
        requireView().findViewById<TextView>(R.id.btnSendOTPAgain).setTextColor(CoreUtilHelper.getColorRes(R.color.md_divider))
    }

    private fun verifyOTP() {
        requireView().findViewById<OTPTextView>(R.id.edtOTP).clearFocus()
        val otp = requireView().findViewById<OTPTextView>(R.id.edtOTP).otp
        // Codes shorter than 5 characters never reach the presenter. The field shows its error
        // state and a toast appears instead.
        if (otp.isNullOrEmpty() || otp.length < 5) {
            requireView().findViewById<OTPTextView>(R.id.edtOTP).showError()
            Toast.makeText(context, CoreUtilHelper.getStringRes(R.string.error_verify_otp), Toast.LENGTH_SHORT).show()
            return
        }

        val verifyOTPRequest = VerifyOTPRequest(userId, otp)
        presenter.verifyOTP(verifyOTPRequest, this)
    }

    override fun onVerifyOTPSuccessful(token: String) {
        val resetPasswordFragment = ResetPasswordFragment()
        val bundle = Bundle()
        // ResetPasswordFragment reads the verified token from the "token" argument.
        bundle.putString("token", token)
        resetPasswordFragment.arguments = bundle

        // Nothing is shown if the fragment is no longer attached.
        val transaction = activity?.supportFragmentManager?.beginTransaction() ?: return
        transaction.replace(R.id.frmForgotPassword, resetPasswordFragment)
        transaction.commit()
    }

    override fun onVerifyOTPFailed(error: String) {
        activity?.run {
            DialogUtil.showMessage(this, error)
        }
    }

    override fun onGetOTPSuccessful(message: String, expiredTime: Int) {
        activity?.run {
            DialogUtil.showMessage(this, message)
            // The qualifier is needed because the parameter shadows the field and run's receiver
            // is the activity.
            this@VerifyOTPFragment.expiredTime = expiredTime.toLong()

            // The old timer is cancelled first so that only one timer writes to the countdown
            // text.
            if (mTimeRunning)
                stopTimer()
            startTimer()
        }
    }

    override fun onGetOTPFailed(error: String) {
        activity?.run {
            DialogUtil.showMessage(this, error)
        }
    }
}
