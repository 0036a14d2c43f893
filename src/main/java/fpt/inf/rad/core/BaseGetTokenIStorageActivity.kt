/*
 * Defines a base activity that obtains a storage token on creation and hands it to subclasses.
 * generateTokenIStorage builds an implementation through IStorageFactory and passes it this
 * activity, which implements the token and expiry listener interfaces. The prepare, success, error
 * and complete overrides show and dismiss a progress dialog, store the token and call
 * initializationTokenIstorage. The same request path runs again on retry or after onTokenExpired.
 * While auto fetch is on, onResume also checks storage permission, and onStop removes the prompt
 * that onResume raised.
 */
package fpt.inf.rad.core

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialogSafe
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener
import fpt.inf.rad.core.listener.OnRetryGetIStorageTokenListener
import fpt.inf.rad.core.listener.OnTokenExpiredIStorageListener
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

abstract class BaseGetTokenIStorageActivity : BaseActivity(), OnGetIStorageTokenListener, OnTokenExpiredIStorageListener {
    /**
     * Set only by the retry overload that takes a listener. While it is non-null, token errors go
     * to it and the finishing dialog is not shown.
     */
    private var mOnRetryGetIStorageTokenListener: OnRetryGetIStorageTokenListener? = null
    @JvmField
    var mTokenIstorage: String? = null
    private var isRetry = false
    private var progressGetToken: ProgressDialogSafe? = null
    /**
     * Guards getToken. It is set in the success callback and is not reset by retries or expiry in
     * this class.
     */
    @JvmField
    var isGetTokenSuccess = false
    private var dialogAccessDenied: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before the token request. Subclass state read by
        // isAutoGetToken, getToolName or getTimeFileStorage can be set up here.
        beforeOnCreate(savedInstanceState)
        if (isAutoGetToken()) {
            isRetry = false
            generateTokenIStorage()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAutoGetToken()) {
            // This is checked on every resume. Any earlier prompt is dismissed before a new one is
            // shown, so only one permission dialog is tracked at a time.
            if (!CoreUtilHelper.hasPermissionStorage(this)) {
                dialogAccessDenied?.dismiss()
                dialogAccessDenied = DialogUtil.showMessage(
                    this,
                    CoreUtilHelper.getStringRes(R.string.mgs_storage_access_denied),
                    "Cài đặt",
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            // On API 30 (R) and above this opens the all-files-access screen.
                            // Older versions open this app's details page, built from a "package"
                            // URI with packageName.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                                startActivity(intent)
                            } else {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri =
                                    Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                        }
                    },
                    "Hủy",
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {}
                    })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the dialog from outliving the visible activity. onResume raises it
        // again if permission is still missing.
        dialogAccessDenied?.dismiss()
        dialogAccessDenied = null
    }

    /**
     * A null result is replaced by IStorageFactory.getDefaultVersion() in generateTokenIStorage.
     */
    open fun initIStorageVersion(): IStorageVersion? {
        return CoreUtilHelper.getIStorageVersionEnv()
    }

    fun retryGetIStorageToken() {
        isRetry = true
        generateTokenIStorage()
    }

    fun retryGetIStorageToken(mRetryListener: OnRetryGetIStorageTokenListener?) {
        isRetry = true
        mOnRetryGetIStorageTokenListener = mRetryListener
        generateTokenIStorage()
    }

    open fun getFileNameLocalImage(): String? {
        return ""
    }

    open fun beforeOnCreate(savedInstanceState: Bundle?) {}
    /**
     * The value, null by default, is logged and passed to IStorageFactory.create as the time-file
     * argument.
     */
    open fun getTimeFileStorage(): String? {
        return null
    }

    abstract fun getToolName(): String?

    override fun onGetIStorageTokenPrepare() {
        // The dialog is not cancelable, and the reference is kept so that
        // onGetIStorageTokenComplete can dismiss it.
        progressGetToken = ProgressDialogSafe(this)
        progressGetToken?.setCancelable(false)
        progressGetToken?.setTitle("Get token")
        progressGetToken?.setMessage(CoreUtilHelper.getStringRes(R.string.msg_waiting_get_token))
        progressGetToken?.show()
    }

    override fun onGetIStorageTokenSuccess(token: String?) {
        // The !! throws if the token is null. The stored value is whatever checkIsBearerToken
        // returns for it.
        mTokenIstorage = CoreUtilHelper.checkIsBearerToken(token!!)
        // The flag is set before the listener and initializationTokenIstorage run, so getToken
        // already succeeds inside them.
        isGetTokenSuccess = true
        LogUtils.printHttpLog(javaClass.simpleName + " -> GetIStorageToken: received")
        // If checkIsBearerToken returned null, the retry listener receives an empty string.
        mOnRetryGetIStorageTokenListener?.onComplete(true, mTokenIstorage ?: "")
        initializationTokenIstorage(mTokenIstorage)
    }


    override fun onGetIStorageTokenError(mess: String?) {
        LogUtils.printError("get istorage token: $mess")
        if (mOnRetryGetIStorageTokenListener != null) {
            mOnRetryGetIStorageTokenListener?.onComplete(false, "")
        } else {
            // With no retry listener, the only button finishes the activity. A failed automatic
            // fetch therefore closes the screen.
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_get_token_failed), CoreUtilHelper.getStringRes(R.string.lbl_ok_1), object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    this@BaseGetTokenIStorageActivity.finish()
                }
            })
        }
    }

    override fun onGetIStorageTokenComplete() {
        // The reference is nulled after dismissal, so a repeated completion callback does nothing.
        progressGetToken?.let {
            it.dismiss()
            progressGetToken = null
        }
    }

    protected abstract fun initializationTokenIstorage(token: String?)
    /**
     * Cancel only closes the prompt. OK repeats the request, keeping any retry listener that is
     * already set.
     */
    override fun onTokenExpired() {
        DialogUtil.showMessage(
                this, CoreUtilHelper.getStringRes(R.string.msg_token_expired),
                CoreUtilHelper.getStringRes(R.string.lbl_btn_cancel),
                object : AlertDialog.OnDialogCallback {
                    override fun onClick() {}
                },
                CoreUtilHelper.getStringRes(R.string.lbl_ok),
                object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        generateTokenIStorage()
                    }
                })
    }

    open fun isAutoGetToken(): Boolean {
        return true
    }

    /**
     * Throws while auto fetch is disabled, and also before the first successful fetch, for example
     * when called from onCreate before the callback arrives.
     */
    fun getToken(): String? {
        if (!isAutoGetToken()) {
            throw Exception("please override fun isAutoGetToken return true before using fun initializationTokenIstorage")
        }
        if (!isGetTokenSuccess) {
            throw Exception("please get token into override fun initializationTokenIstorage or get when initializationTokenIstorage has been invoke")
        }
        return mTokenIstorage
    }

    private fun generateTokenIStorage() {
        val version = initIStorageVersion()
        LogUtils.printDisplay("istorage-version --> $version")
        LogUtils.printDisplay("istorage-Time-file --> " + getTimeFileStorage())
        LogUtils.printDisplay("istorage-ToolName --> " + getToolName())
        // A null version falls back to the factory default.
        val istorageImpl = IStorageFactory.create(version ?: IStorageFactory.getDefaultVersion(), getTimeFileStorage())
        // A null tool name is sent as an empty string.
        istorageImpl.generateTokenIStorageV2(this, getToolName() ?: "")
    }
}
