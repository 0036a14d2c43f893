/*
 * Last step of the reset flow. It reads a token from the arguments, checks the new and confirm
 * password fields, and sends a ResetPasswordRequest through ForgotPasswordPresenter, with this
 * fragment as the OnResetPasswordListener. The checks run in order: new password empty,
 * confirmation empty, then the two differ. Each failing check shows its own error and clears the
 * other field's error. On success a message is shown, and its dialog block starts a login activity
 * found by class name. On failure only the error is shown.
 */
package com.syvoria.authentication.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvoria.authentication.R
import com.syvoria.authentication.listener.OnResetPasswordListener
import com.syvoria.authentication.model.data_post.ResetPasswordRequest
import com.syvoria.authentication.presenter.ForgotPasswordPresenter
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

class ResetPasswordFragment : Fragment(), OnResetPasswordListener {

    /**
     * Stays empty until onViewCreated reads the "token" argument, and is sent as the first field
     * of ResetPasswordRequest.
     */
    var token = ""
    private val presenter : ForgotPasswordPresenter by lazy { ForgotPasswordPresenter()}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            CoreUtilHelper.hideSoftKeyboard(this)
        }
        arguments?.let {
            // getString returns null for a missing key, and toString on that null gives the text
            // "null", not an empty string.
            token = it.getString("token").toString()
        }
        onClick()
    }

    private fun onClick(){
        requireView().findViewById<TextView>(R.id.tvResetPassword).setOnClickListener {
            resetPassword()
        }
    }

    private fun resetPassword(){
        // The !! throws if the field's text is null. Both values are trimmed, so leading and
        // trailing spaces never become part of the password.
        val new_password = requireView().findViewById<TextInputEditText>(R.id.tieNewPasswordInput).text!!.toString().trim()
        val confirm_password = requireView().findViewById<TextInputEditText>(R.id.tieConfirmPasswordInput).text!!.toString().trim()
        if (new_password.isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.tilNewPassword).error = CoreUtilHelper.getStringRes(R.string.msg_please_enter_new_password)
            requireView().findViewById<TextInputLayout>(R.id.tilConfirmPassword).error = ""
        }
        else
            if (confirm_password.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.tilConfirmPassword).error = CoreUtilHelper.getStringRes(R.string.msg_please_enter_confirm_password)
                requireView().findViewById<TextInputLayout>(R.id.tilNewPassword).error = ""
            }
            else
                if (new_password != confirm_password) {
                    requireView().findViewById<TextInputLayout>(R.id.tilConfirmPassword).error = CoreUtilHelper.getStringRes(R.string.msg_not_match_password)
                    requireView().findViewById<TextInputLayout>(R.id.tilNewPassword).error = ""
                }
                else {
                    requireView().findViewById<TextInputLayout>(R.id.tilNewPassword).error = ""
                    requireView().findViewById<TextInputLayout>(R.id.tilConfirmPassword).error = ""
                    // The third ResetPasswordRequest argument is always false here.
                    val request = ResetPasswordRequest(token, new_password, false)
                    presenter.resetPassword(request, this)
            }
    }

    override fun onResetPasswordSuccessful() {
        // The login screen is looked up by class name at runtime
        @Suppress("UNCHECKED_CAST")
        val Login = Class.forName("v2.rad.inf.mobimap.LoginActivity") as Class<Activity>
        activity?.apply {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.lbl_change_password_success)) {
                val intent1 = Intent(this, Login)
                // Starts login with a plain Intent and does not finish this activity, so the reset
                // screens stay beneath it in the task.
                this.startActivity(intent1)
            }
        }
    }

    override fun onResetPasswordFailed(error: String) {
        activity?.apply {
            DialogUtil.showMessage(this, error)
        }
    }

}
