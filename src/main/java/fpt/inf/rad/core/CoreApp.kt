/*
 * Combines activity and application lifecycle callbacks with a companion object of process-wide
 * state: the Application, the resumed activity, one shared progress dialog and app metadata. wrap
 * or onCreate must store the Application before getApplication or getContext is used, or they
 * throw. Each newly resumed activity gets a fresh ProgressDialog bound to it. The dialog is
 * discarded when that activity is destroyed, and onShowProgressDialog and onDismissProgressDialog
 * act on it. Location updates start when a main BaseCrashlyticsActivity starts and stop when the
 * application goes to the background.
 */
package fpt.inf.rad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.service.gps.GpsHelper
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.ENV
import kotlin.jvm.JvmStatic

class CoreApp  : Application.ActivityLifecycleCallbacks, ApplicationStateCallbacks {

    private var networkAlert: AlertDialog? = null

    /**
     * Writes the global Constants.ENV_NAME, which affects every reader of that field.
     */
    fun setEnv(env:String){
        Constants.ENV_NAME = env
    }
    fun onCreate(app: Application) {
        mApplication = app
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Location starts only for a BaseCrashlyticsActivity whose isMainActivity() is true, and
        // again on each of its starts.
        if (activity is BaseCrashlyticsActivity && activity.isMainActivity()) {
            GpsHelper.getInstance().startServiceGoogleLocation(getContext())
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming the same activity keeps the existing dialog. Only a change of resumed activity
        // rebuilds it.
        if (currentActivity != activity) {
            currentActivity = activity
            if (currentActivity != null) {
                changeProgressInstance(currentActivity!!)
            }

        }

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying an activity other than the current one leaves the shared dialog in place.
        if (currentActivity == activity) {
            currentActivity = null
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * The old dialog is dismissed so it does not stay on the previous activity's window. The new
     * one is configured but not shown.
     */
    private fun changeProgressInstance(context: Context) {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
        progressDialog = ProgressDialog(context)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setMsg(CoreUtilHelper.getStringRes(R.string.lbl_wait_loading))
    }

    override fun onApplicationForeground(activity: Activity) {

    }

    override fun onApplicationBackground(activity: Activity) {
        GpsHelper.getInstance().stopServiceGoogleLocation(getContext())
    }


    companion object {

        private var currentActivity: Activity? = null
        var clazzMainPackage: String? = null
        var clazzLoginPackage: String? = null
        /**
         * The lateinit fields version, mAppId and hashCode throw
         * UninitializedPropertyAccessException if their getters run before the matching setter.
         */
        private lateinit var version: String
        private lateinit var mAppId: String
        private lateinit var hashCode: String
        private var instance: CoreApp? = null
        private var mApplication: Application? = null

        val application: Application
            @JvmName("application") get() = getApplication()

        val context: Context
            @JvmName("context") get() = getContext()

        val appId: String
            @JvmName("appIdValue") get() = getAppId()

        private var progressDialog: ProgressDialog? = null



        fun getApplication(): Application {
            if (mApplication == null) {
                throw Exception("Application unavailable please call fun wrap coreApp in onCreate application.")
            }
            return mApplication!!
        }

        fun getContext(): Context {
            if (mApplication == null) {
                throw Exception("Application unavailable please call fun wrap coreApp in onCreate application.")
            }
            return mApplication!!
        }

        @JvmStatic
        fun wrap(app: Application): CoreApp? {
            if (instance == null) {
                instance = CoreApp()
            }
            mApplication = app
            return instance
        }

        @JvmStatic
        fun isStaging(): Boolean {
            // An empty preference gives false. A non-empty value that names no ENV constant makes
            // ENV.valueOf throw IllegalArgumentException. For example, "STAGING" maps to
            // ENV.STAGING and returns true.
            val isSandbox = CoreUtilHelper.getSharePref("key_environment", String::class.java)
            // An empty value has no matching ENV entry
            val env = if (isSandbox.isNotEmpty()) ENV.valueOf(isSandbox) else null
            return isSandbox.isNotEmpty() && env == ENV.STAGING
        }

        @JvmStatic
        fun isDev(): Boolean {
            val isSandbox = CoreUtilHelper.getSharePref("key_environment", String::class.java)
            val env = if (isSandbox.isNotEmpty()) ENV.valueOf(isSandbox) else null
            return isSandbox.isNotEmpty() && env == ENV.DEV
        }

        @JvmStatic
        fun isProduction(): Boolean {
            val isSandbox = CoreUtilHelper.getSharePref("key_environment", String::class.java)
            val env = if (isSandbox.isNotEmpty()) ENV.valueOf(isSandbox) else null
            return isSandbox.isNotEmpty() && env == ENV.PRODUCTION
        }


        /**
         * Does nothing when no dialog exists or it is not showing.
         */
        fun <T : RemoteRepository> onDismissProgressDialog(control: T) {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        /**
         * Does nothing before any activity has resumed. Repeated calls show the dialog at most
         * once.
         */
        fun <T : RemoteRepository> onShowProgressDialog(control: T) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }
        }

        @JvmStatic
        fun setLaunchFirstActivity(clazz: String) {
            clazzLoginPackage = clazz
        }

        @JvmStatic
        fun onLostSession() {
        }

        @JvmStatic
        fun setAppId(appId: String) {
            CoreApp.mAppId = appId
        }

        @JvmStatic
        fun getAppId(): String {
            return mAppId
        }

        @JvmStatic
        fun setVersion(version: String) {
            CoreApp.version = version
        }

        @JvmStatic
        fun getVersion(): String {
            return version
        }

        @JvmStatic
        fun setHashCommit(hashCode: String) {
            CoreApp.hashCode = hashCode
        }

        @JvmStatic
        fun getHashCommit(): String {
            return hashCode
        }
    }
}
