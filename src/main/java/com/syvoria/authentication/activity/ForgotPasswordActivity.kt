/*
 * Hosts the forgot-password flow by taking the "userId" extra from the launching intent, passing
 * it as an argument, and adding a GetOTPFragment to the frmForgotPassword container.
 */
package com.syvoria.authentication.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvoria.authentication.R
import com.syvoria.authentication.fragment.GetOTPFragment

class ForgotPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val username= intent.getStringExtra("userId")
        val bundle= Bundle()
        bundle.putString("userId",username)
        val transaction = supportFragmentManager.beginTransaction()
        val frmGetOTP = GetOTPFragment()
        frmGetOTP.arguments=bundle
        transaction.add(R.id.frmForgotPassword, frmGetOTP)
        // Commits only on first creation, because after recreation the fragment manager restores
        // the earlier fragment and a second commit would add a duplicate.
        if (savedInstanceState == null) transaction.commit()

    }

}
