/*
 * First step of the reset flow. It shows a username field filled from the "userId" argument, and a
 * tap on tvGetOTP sends the trimmed name to ForgotPasswordPresenter, with this fragment as the
 * OnGetOTPListener callback. On success it shows the server message, and the dialog's block
 * replaces this fragment in frmForgotPassword with VerifyOTPFragment, passing the username and
 * expiredTime. On failure it only shows the error.
 */
package com.syvoria.authentication.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvoria.authentication.R
import com.syvoria.authentication.listener.OnGetOTPListener
import com.syvoria.authentication.presenter.ForgotPasswordPresenter
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

class GetOTPFragment : Fragment(), OnGetOTPListener {

    /**
     * Created on first access; every getOTP call from this fragment then uses the same presenter
     * instance.
     */
    private val presenter : ForgotPasswordPresenter by lazy { ForgotPasswordPresenter()}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return layoutInflater.inflate(R.layout.fragment_get_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val username = it.getString("userId")
            requireView().findViewById<TextInputEditText>(R.id.tiUsernameInput).setText(username)
            // Places the cursor after the filled-in text, so for "abc" the selection is at
            // position 3.
            requireView().findViewById<TextInputEditText>(R.id.tiUsernameInput).setSelection(requireView().findViewById<TextInputEditText>(R.id.tiUsernameInput).length())

        }
        addEvent()
        activity?.run {
            // Asks the window to keep the soft keyboard hidden when this screen gains focus.
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    private fun addEvent() {
        requireView().findViewById<TextView>(R.id.tvGetOTP).setOnClickListener {
            getOTP()
        }
    }

    private fun getOTP(){
        val userName = requireView().findViewById<TextInputEditText>(R.id.tiUsernameInput).text.toString().trim()
        // The value is trimmed first, so input of only spaces counts as empty and shows the error
        // without calling the server.
        if (userName.isEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.tilUsernameInput).error = CoreUtilHelper.getStringRes(R.string.msg_please_enter_user_name)
        }
        else {
            // Setting an empty string clears any earlier error before the request is sent.
            requireView().findViewById<TextInputLayout>(R.id.tilUsernameInput).error = ""
            presenter.getOTP(userName, this)
        }
    }

    override fun onGetOTPSuccessful(message: String, expiredTime:Int) {
        activity?.apply {
            // Navigation sits inside the block given to the dialog, so the switch to
            // VerifyOTPFragment comes from that block and not straight after the response.
            DialogUtil.showMessage(this, message) {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                val bundle= Bundle()
                // The username is read from the field again and trimmed in the same way getOTP
                // trimmed it.
                bundle.putString("userId",requireView().findViewById<TextInputEditText>(R.id.tiUsernameInput).text.toString().trim())
                bundle.putInt("expiredTime",expiredTime)
                val frmVerifyOTP = VerifyOTPFragment()
                frmVerifyOTP.arguments=bundle
                transaction.replace(R.id.frmForgotPassword, frmVerifyOTP)
                // The replace is kept off the back stack, so Back does not bring this fragment
                // back.
                transaction.disallowAddToBackStack()
                transaction.commit()

            }
        }
    }

    override fun onGetOTPFailed(error: String) {
        activity?.apply {
            DialogUtil.showMessage(this, error)
        }
    }

}
