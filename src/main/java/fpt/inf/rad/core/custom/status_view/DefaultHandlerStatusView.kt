/*
 * Maps loading, retry, error and dismiss codes to three built-in status layouts shown through one
 * ConnectStatusView. setStatus picks a layout and installs an onCreatedView hook that fills in the
 * message and wires the retry button. It then assigns the layout and shows the overlay; dismiss or
 * an unknown code hides it instead. Retry taps count up to limitRetry, after which a retry request
 * shows the error layout.
 */
package fpt.inf.rad.core.custom.status_view

import android.widget.Button
import android.widget.TextView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper

class DefaultHandlerStatusView(
    private val connectStatus: ConnectStatusView
) {
    var retryOnClickListener: (() -> Unit)? = null
    var countRetry: Int = 0
    private var limitRetry: Int = 4

    fun setStatus(@Status status: Int) {
        setStatus(status, null)
    }

    fun setStatus(@Status status: Int, message: String?) {
        val baseStatus: BaseConnectStatusView? = when (status) {
            Status.RETRY -> retryLayout
            Status.ERROR -> errorLayout
            Status.LOADING -> loadingLayout
            else -> null
        }
        // With error()'s default retryCount of 3, the fourth retry request (countRetry 3 >= 3)
        // gets errorLayout; countRetry only grows here and is never reset in this class.
        val isLimitRetried: Boolean = countRetry >= limitRetry

        baseStatus?.let { if (isLimitRetried) errorLayout else it }?.apply {
            onCreatedView = { view ->
                view.apply {
                    // A null or empty message keeps the text the layout already defines.
                    findViewById<TextView>(R.id.layoutStatusDefault_txtMessage)?.also { txtMessage ->
                        if (!message.isNullOrEmpty()) {
                            txtMessage.text = message
                        }
                    }
                    findViewById<Button>(R.id.layoutStatusDefault_btnRetry)?.also { btnRetry ->
                        btnRetry.setOnClickListener {
                            // isLimitRetried is captured when this status was set, so taps on a
                            // layout shown past the limit do nothing.
                            if (isLimitRetried) return@setOnClickListener
                            countRetry += 1
                            retryOnClickListener?.invoke()
                        }
                    }
                }
            }
            // Once the retry limit is reached, the error layout is shown instead
            connectStatus.baseStatusLayout =
                if (isLimitRetried) errorLayout else baseStatus
            connectStatus.show()
        } ?: connectStatus.hidden()
    }

    fun loading() {
        this.setStatus(Status.LOADING)
    }

    /**
     * Passing a callback selects the retry layout and replaces limitRetry, which is 4 until first
     * set; without a callback the plain error layout is shown.
     */
    fun error(message: String? = null, retryCallBack: (() -> Unit)? = null, retryCount: Int = 3) {
        retryCallBack?.also { callBack ->
            retryOnClickListener = callBack
            limitRetry = retryCount
            this.setStatus(Status.RETRY, message ?: CoreUtilHelper.getStringRes(R.string.msg_error_system))
        } ?: run {
            this.setStatus(Status.ERROR, message ?: CoreUtilHelper.getStringRes(R.string.msg_error_system))
        }
    }

    fun done() {
        this.setStatus(Status.DISMISS)
    }

    /**
     * Each layout is one instance per handler, so repeating a status of the same kind hits
     * ConnectStatusView's same-object check and is not re-inflated.
     */
    private val retryLayout: BaseConnectStatusView = object : BaseConnectStatusView() {
        override val layoutID: Int
            get() = R.layout.status_default_retry_layout

    }

    private val errorLayout: BaseConnectStatusView = object : BaseConnectStatusView() {
        override val layoutID: Int
            get() = R.layout.status_default_error_layout

    }

    private val loadingLayout: BaseConnectStatusView = object : BaseConnectStatusView() {
        override val layoutID: Int
            get() = R.layout.status_default_loading_layout

    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status {
        companion object {
            const val LOADING = 0
            const val RETRY = 1
            const val ERROR = 2
            const val DISMISS = 3
        }
    }
}
