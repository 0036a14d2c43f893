/*
 * Common activity base that sets up Firebase analytics and crash reporting, checks the user
 * session and logs each screen view. onCreate stores the Firebase singletons in static companion
 * fields, loads the user, and shows a lost-session dialog whose button logs out, unless the
 * subclass counts as a launch activity. Only the main activity tags analytics and Crashlytics with
 * the username or "unknown". onResume relies on onCreate having filled firebaseAnalytics.
 */
package fpt.inf.rad.core

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.model.UserModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import kotlin.jvm.JvmStatic

abstract class BaseCrashlyticsActivity : AppCompatActivity() {
    open var userModel: UserModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        userModel = CoreUtilHelper.getUserInfo()
        if (!isLaunchFirstActivity() && userModel == null) {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.lbl_lost_session), object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    CoreUtilHelper.logout(this@BaseCrashlyticsActivity)
                }
            })
        }

        if (isMainActivity()) {
            if (userModel != null) {
                firebaseAnalytics!!.setUserId(userModel!!.username)
                firebaseCrashlytics!!.setUserId(userModel!!.username)
            } else {
                firebaseAnalytics!!.setUserId("unknown")
                firebaseCrashlytics!!.setUserId("unknown")
            }
        }
    }

    fun isMainActivity(): Boolean {
        // Compares this class's canonical name with CoreApp.clazzMainPackage, ignoring case.
        return javaClass.getCanonicalName().equals(CoreApp.clazzMainPackage, ignoreCase = true)
    }

    /**
     * Launch screens override this to return true, so they do not show the lost-session dialog
     * when no user is stored.
     */
    open fun isLaunchFirstActivity(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        LogUtils.printDisplay(javaClass.getSimpleName())

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.getSimpleName())
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.getSimpleName())
        // Uses !!, so onResume depends on onCreate of some BaseCrashlyticsActivity having set the
        // static field first.
        firebaseAnalytics!!.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    }

    companion object {
        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null
        @JvmField
        var firebaseCrashlytics: FirebaseCrashlytics? = null

        val crashlytics: FirebaseCrashlytics
            @JvmStatic get() = FirebaseCrashlytics.getInstance()

        val analytics: FirebaseAnalytics
            /**
             * Throws a NullPointerException if read before any of these activities has run
             * onCreate.
             */
            @JvmStatic get() = firebaseAnalytics!!

    }
}
