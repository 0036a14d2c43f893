/*
 * Overlays a transparent, full-size group on this RelativeLayout and inflates into it whichever
 * BaseConnectStatusView is assigned to baseStatusLayout. Each assignment tears down the previous
 * child, calls the old layout's onDestroy, inflates the new layout on the UI thread and passes the
 * view to its onCreatedView hook. Visibility is handled separately: inflating leaves the group
 * hidden until show() is called.
 */
package fpt.inf.rad.core.custom.status_view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import fpt.inf.rad.core.util.LogUtils

class ConnectStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "ConnectStatusView"
    private val layoutInflate: LayoutInflater = LayoutInflater.from(context)
    private lateinit var groupStatus: RelativeLayout
    private var activity: Activity? = null
    private var shownStatusLayout: BaseConnectStatusView? = null

    /**
     * Null and the instance already set are ignored, so assigning the same object again neither
     * re-inflates its view nor runs its hook again.
     */
    var baseStatusLayout: BaseConnectStatusView? = null
        set(value) {
            if (value == null) return
            if (field == value) {
                LogUtils.i(TAG, "same object")
                return
            }
            field = value
            initStatus()
        }

    init {
        val mContext = context
        // activity is kept only for an Activity context; initStatus runs through it, so with any
        // other context no layout is ever inflated.
        if (mContext is Activity) {
            activity = mContext
        }
        if (attrs == null) {
            initViews()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // groupStatus is created here when inflated from XML (or in init when built in code), so
        // baseStatusLayout should be assigned after inflation finishes.
        initViews()
    }

    private fun initViews() {
        groupStatus = RelativeLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
        // The group is added after any XML children, so it draws above them and, while clickable,
        // takes taps meant for them.
        addView(groupStatus)
        hidden()
        initStatus()
    }

    private fun initStatus() {
        activity?.runOnUiThread {
            removeAllView()
            // attachToRoot is false so the view can take groupStatus's own match-parent width and
            // height before being added; an InflateException is logged and leaves the group empty.
            val mView: View? = try {
                baseStatusLayout?.let {
                    layoutInflate.inflate(it.layoutID, groupStatus, false)
                }
            } catch (e: InflateException) {
                e.message?.let { LogUtils.e(TAG, it) }
                null
            }
            if (mView != null) {
                mView.layoutParams = ViewGroup.LayoutParams(
                    groupStatus.layoutParams.width,
                    groupStatus.layoutParams.height
                )
                groupStatus.addView(mView)
                // Recorded so that the next removeAllView calls onDestroy on the layout that
                // produced the current child.
                shownStatusLayout = baseStatusLayout
                baseStatusLayout?.onCreatedView?.invoke(mView)
            }
        }
    }

    fun removeAllView() {
        if (groupStatus.childCount > 0) {
            shownStatusLayout?.onDestroy()
            shownStatusLayout = null
            groupStatus.removeAllViews()
        }
        hidden()
    }

    fun hidden() {
        groupStatus.isFocusable = false
        groupStatus.isClickable = false
        groupStatus.visibility = GONE
    }

    fun show() {
        groupStatus.isFocusable = true
        groupStatus.isClickable = true
        groupStatus.visibility = VISIBLE
    }

    fun createHandler(): DefaultHandlerStatusView = DefaultHandlerStatusView(this)
}
