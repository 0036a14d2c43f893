package fpt.inf.rad.core.custom.action_sheet_behavior

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior

import fpt.inf.rad.core.R
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.listener.OnClickOutsideBottomSheetListener
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Description: Action Sheet component
 */
class BottomSheetView : FrameLayout {
    private var onClickOutsideListener: OnClickOutsideBottomSheetListener? = null
    private lateinit var mContext: Context
    private var isShowPeek = false
    var isClickOutsideCollapse: Boolean = true
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var onBottomSheetStateChangeListener: ((state: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        this.mContext = context
        inflate(context, R.layout.layout_bottom_sheet_custom, this)
        initComponent()
    }

    /**
     * Khởi tạo dữ liệu
     */
    private fun initComponent() {
        bottomSheetBehavior =
            BottomSheetBehavior.from<FrameLayout>(findViewById(R.id.frmBottomContainer))
        // The sheet starts collapsed with no peek, so nothing shows until open() is called.
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // Taps on the backdrop go to the peek strip when peek is enabled, and otherwise close the
        // sheet. The outside-click listener is notified even when isClickOutsideCollapse is false.
        findViewById<RelativeLayout>(R.id.layoutMain).setOnClickListener {
            if (isClickOutsideCollapse) {
                if (isShowPeek) {
                    collapseToBottom()
                } else {
                    close()
                }
            }

            //Event click bên ngoài BottomSheet view
            onClickOutsideListener?.onClickOutside()
        }
    }

    /**
     * Kiểm tra BottomSheet có được hiển thị không
     */
    val isOpen: Boolean
        get() = bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Hiện bottom sheet
     * @param percent Giá trị phần trăm màn hình của view bottom (ví dụ giá trị là 0.5 tức là 1/2 màn hình, 0.25 là 1/4 màn hình)
     * @param isAccessTouchOutside không chặn sự kiện click bên ngoài view bottom sheet nếu isAccessTouchOutside= true
     * @param isPercentByScreenDevice - trả về giá trị percent so với toàn bộ screen của thiết bị, ko phải màn hình app. Set thuoc tính này làm true của giá trị percent là 0.5 sẽ hiển thị 1/2
     */
    fun open(percent: Float = 0.35f, isAccessTouchOutside: Boolean = false, isPercentByScreenDevice: Boolean = false) {
        (findViewById<Guideline>(R.id.guideline)?.layoutParams as ConstraintLayout.LayoutParams).guidePercent =
            if (isPercentByScreenDevice) percent - actionBarHeightPercent else percent
        // Reassigning the same params object makes the view lay out again, so the new guidePercent
        // takes effect.
        findViewById<Guideline>(R.id.guideline)?.layoutParams = findViewById<Guideline>(R.id.guideline)?.layoutParams

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        //Nếu percent bằng 0 sẽ coi là modal full screen
        val isModal = findViewById<Guideline>(R.id.guideline)?.layoutParams is ConstraintLayout.LayoutParams &&
                (findViewById<Guideline>(R.id.guideline)?.layoutParams as ConstraintLayout.LayoutParams).guidePercent == 0f
        // A guidePercent of exactly 0 is reported as full screen, so open(0f) reports
        // STATE_OPENED_FULL.
        onBottomSheetStateChangeListener?.invoke(if (isModal) STATE_OPENED_FULL else STATE_OPENED)

        // While visible, the backdrop catches taps and blocks touches to the views behind it. When
        // it is gone, those touches pass through.
        findViewById<RelativeLayout>(R.id.layoutMain)?.visibility =
            if (isAccessTouchOutside) View.GONE else View.VISIBLE
    }

    /**
     * Thu gọn bottom sheet hiển thị full màn hình
     */
    private fun collapse() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        onBottomSheetStateChangeListener?.invoke(STATE_COLLAPSED)
        // Hiding the backdrop lets the screen behind the peek strip take touches again.
        findViewById<RelativeLayout>(R.id.layoutMain)?.visibility = View.GONE
    }

    fun setIsShowPeek(isShowPeek: Boolean) {
        this.isShowPeek = isShowPeek
    }

    /**
     * Đóng bottom sheet
     */
    fun close() {
        // A peek height of zero means the collapsed state hides the sheet completely.
        bottomSheetBehavior?.peekHeight = CoreUtilHelper.dpToPx(mContext, 0)
        collapse()
        // Listeners get STATE_COLLAPSED from collapse() first, then STATE_CLOSED.
        onBottomSheetStateChangeListener?.invoke(STATE_CLOSED)
    }

    /**
     * Thu gọn bottom sheet hiện màn hình peek ở dưới cùng
     * @param collapseHeight chiều cao toàn bộ chế độ peek
     */
    fun collapseToBottom(collapseHeight: Int = 56) {
        // collapseHeight is in dp, so the default of 56 is converted to pixels for the current
        // density.
        bottomSheetBehavior?.peekHeight = CoreUtilHelper.dpToPx(mContext, collapseHeight)
        collapse()
    }

    fun setSwipe(swipe: Boolean) {
        bottomSheetBehavior?.isDraggable = swipe
    }

    /**
     * Đính view vào container view có sẵn
     */
    fun attachContentView(viewGroup: ViewGroup?) {
        viewGroup?.apply {
            // Index 0 puts the added view beneath any children already in the container.
            this@BottomSheetView.findViewById<FrameLayout>(R.id.frmBottomContainer)?.addView(
                this,
                0,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Đính view vào container view có sẵn
     * @param onClickOutsideListener dùng setListener nếu muốn lấy được sự kiện click bên ngoài view bottom sheet
     */
    fun attachContentView(viewGroup: ViewGroup?, onClickOutsideListener: OnClickOutsideBottomSheetListener?) {
        viewGroup?.apply {
            this@BottomSheetView.onClickOutsideListener = onClickOutsideListener
            this@BottomSheetView.findViewById<FrameLayout>(R.id.frmBottomContainer)?.addView(
                this,
                0,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Đính view vào container view có sẵn
     */
    fun attachContentView(fragment: BaseFragment?, addBackStack: Boolean = false) {
        fragment?.apply {
            val fragTrans =
                (this@BottomSheetView.context as FragmentActivity).supportFragmentManager.beginTransaction()
            // Replace removes any fragment already in the container. The tag is the fragment's
            // simple class name.
            fragTrans.replace(R.id.frmBottomContainer, this, this::class.java.simpleName)
            if (addBackStack) {
                fragTrans.addToBackStack(null)
            }
            // The commit goes ahead even after the activity has saved its state. In that case the
            // change can be lost when the activity is restored.
            fragTrans.commitAllowingStateLoss()
        }
    }

    fun setOnClickOutside(onClickOutsideListener: OnClickOutsideBottomSheetListener) {
        this.onClickOutsideListener = onClickOutsideListener
    }

    /**
     * Trả về id của frame container
     */
    fun getIdContentView(): Int {
        return R.id.frmBottomContainer
    }

    /**
     * Bắt được sự kiện đóng mở của bottom sheet
     * @param onBottomSheetStateListener - [STATE_CLOSED, STATE_OPENED, STATE_COLLAPSED, STATE_OPENED_FULL]
     * xử lý code với state
     */
    fun setOnBottomSheetStateChange(onBottomSheetStateListener: ((Int) -> Unit)?) {
        this.onBottomSheetStateChangeListener = onBottomSheetStateListener
    }

    /**
     * Tính toán chiều cao Action bar/toolbar dựa trên chiều cao toàn bộ màn hình
     *
     * @return
     */
    private val actionBarHeightPercent: Float
        get() {
            val tv = TypedValue()
            var actionBarHeight = 0f
            // If the theme does not resolve actionBarSize, the action bar counts as zero height.
            if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics).toFloat()
            }
            // The context must be an Activity. Any other context makes this cast throw.
            val heightPixels = CoreUtilHelper.getScreenSize(mContext as Activity).second.toFloat()
            var statusBarHeight = 0
            val rect = Rect()
            var titleBarHeight = 0
            var contentViewTop = 0
            val window = (mContext as Activity).window
            window.decorView.getWindowVisibleDisplayFrame(rect)
            statusBarHeight = rect.top
            contentViewTop = window.findViewById<View>(android.R.id.content).top
            // This value is only used for logging.
            titleBarHeight = contentViewTop - statusBarHeight
            val navigationBarHeightIdentifier = mContext.resources
                .getIdentifier("navigation_bar_height", "dimen", "android")
            Log.i(
                "Devuser01", "StatusBar Height= " + statusBarHeight
                        + " , TitleBar Height = " + titleBarHeight
                        + ", contentViewTop= " + contentViewTop
                        + " heightScreen= " + heightPixels
            )
            // Both heights become fractions of the screen height. For example, a 168 px action bar
            // and a 72 px status bar on a 2400 px screen give 0.07 + 0.03 = 0.1, so open(0.5f,
            // isPercentByScreenDevice = true) sets the guideline to 0.4.
            val actionBarHeightPercent = actionBarHeight / heightPixels
            val statusBarHeightPercent = statusBarHeight / heightPixels
            Log.i(
                "Devuser01", "actionBarHeightPercent= "
                        + actionBarHeightPercent + " , statusBarHeightPercent = "
                        + statusBarHeightPercent
            )
            return (actionBarHeightPercent + statusBarHeightPercent)
        }

    companion object {
        /**
         * These codes belong to this view's listener and are not BottomSheetBehavior state values.
         */
        const val STATE_CLOSED = 1
        const val STATE_OPENED = 2
        const val STATE_COLLAPSED = 3
        const val STATE_OPENED_FULL = 4
    }
}
