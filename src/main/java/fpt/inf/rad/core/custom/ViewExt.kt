/*
 * Extension helpers for Android views: visibility toggles, a click listener that drops repeat
 * taps, margins given in dp, Balloon tooltips placed by a gravity code, recursive enabling of
 * whole view trees, and a one-shot layout callback for RecyclerView. For the enabling helpers,
 * enableAllChildView visits the direct children and passes each child ViewGroup to
 * enableViewGroup, which recurses down the tree. The receiver ViewGroup's own enabled state is
 * never changed.
 */
package fpt.inf.rad.core.custom

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignBottom
import com.skydoves.balloon.showAlignLeft
import com.skydoves.balloon.showAlignRight
import com.skydoves.balloon.showAlignTop
import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.DoubleClickChecker

/**
 * These gravity codes are read by showToolTips; any value other than 2, 3 or 4, including 1, shows
 * the tooltip above the anchor.
 */
internal const val TOOLTIPS_GRAVITY_TOP = 1

internal const val TOOLTIPS_GRAVITY_BOTTOM = 2

internal const val TOOLTIPS_GRAVITY_LEFT = 3

internal const val TOOLTIPS_GRAVITY_RIGHT = 4

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setClickDoubleClickChecker(onClick: (View) -> Unit) {
    setOnClickListener {
        // Whether a tap counts as a double click depends on state kept inside DoubleClickChecker;
        // taps it flags are dropped without calling onClick.
        if (!DoubleClickChecker.isDoubleClick()) {
            onClick(it)
        }
    }
}

fun View.setMargins(
    leftMarginDp: Int? = null,
    topMarginDp: Int? = null,
    rightMarginDp: Int? = null,
    bottomMarginDp: Int? = null
) {
    // Only MarginLayoutParams can hold margins, so other or missing layout params leave the view
    // unchanged.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // A null argument keeps the current margin; for example, setMargins(topMarginDp = 8)
        // changes only the top margin, to dpToPx(8).
        leftMarginDp?.let {
            params.leftMargin = CoreUtilHelper.dpToPx(context, it)
        }
        topMarginDp?.let {
            params.topMargin = CoreUtilHelper.dpToPx(context, it)
        }
        rightMarginDp?.let {
            params.rightMargin = CoreUtilHelper.dpToPx(context, it)
        }
        bottomMarginDp?.let {
            params.bottomMargin = CoreUtilHelper.dpToPx(context, it)
        }
        // The params object is changed in place, so a new layout must be requested for the margins
        // to take effect.
        requestLayout()
    }
}

fun View.findViewTreeLifecycleOwner(): LifecycleOwner? = ViewTreeLifecycleOwner.get(this)

fun View.showToolTips(
    gravity: Int,
    textTooltip: String,
    textColor: Int? = null,
    backgroundColor: Int? = null,
    textSize: Float? = null,
    padding: Int? = null,
    radius: Float? = null
) {
    // Null style arguments fall back to defaults: black text, size 15f, padding 12, corner radius
    // 8f and a grey_white background.
    val balloon: Balloon = Balloon.Builder(context)
        .setWidthRatio(1f)
        .setHeight(Int.MIN_VALUE)
        .setText(textTooltip)
        .setTextColor(textColor ?: CoreUtilHelper.getColorRes(R.color.md_black_1000))
        .setTextSize(textSize ?: 15f)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setArrowSize(10)
        .setArrowPosition(0.5f)
        .setPadding(padding ?: 12)
        .setCornerRadius(radius ?: 8f)
        .setBackgroundColor(backgroundColor ?: CoreUtilHelper.getColorRes(R.color.grey_white))
        .setBalloonAnimation(BalloonAnimation.ELASTIC)
        .setLifecycleOwner(findViewTreeLifecycleOwner())
        .build()
    when (gravity) {
        TOOLTIPS_GRAVITY_BOTTOM -> showAlignBottom(balloon)
        TOOLTIPS_GRAVITY_LEFT -> showAlignLeft(balloon)
        TOOLTIPS_GRAVITY_RIGHT -> showAlignRight(balloon)
        else -> showAlignTop(balloon)
    }
}

fun ViewGroup.enableAllChildView(enableCondition: (View) -> Boolean) {
    for (i in 0 until this.childCount) {
        val currentView = getChildAt(i)
        val isViewGroup = currentView is ViewGroup
        // The condition is checked for every view on its own, so a child can be enabled even when
        // its parent is disabled.
        val shouldEnable = enableCondition(currentView)

        if (isViewGroup) {
            currentView.isEnabled = shouldEnable
            this.enableViewGroup(enableCondition, currentView)
        } else {
            currentView.isEnabled = shouldEnable
        }
    }
}

fun ViewGroup.enableAllChildView(enable: Boolean) {
    for (i in 0 until this.childCount) {
        val currentView = getChildAt(i)
        if (currentView is ViewGroup) {
            currentView.isEnabled = enable
            // The fixed flag is wrapped as a predicate so the same recursion used by the predicate
            // overload can be reused.
            this.enableViewGroup({ enable }, currentView)
        } else {
            currentView.isEnabled = enable
        }
    }
}

/**
 * The receiver is only passed along to the recursive calls. A subView that is not a ViewGroup is
 * ignored, and the recursion goes as deep as the view tree.
 */
fun View.enableViewGroup(enableCondition: (View) -> Boolean, subView: View) {
    if (subView is ViewGroup) {
        for (i in 0 until subView.childCount) {
            val currentView = subView.getChildAt(i)
            val shouldEnable = enableCondition(currentView)

            if (currentView is ViewGroup) {
                currentView.isEnabled = shouldEnable
                this.enableViewGroup(enableCondition, currentView)
            } else {
                currentView.isEnabled = shouldEnable
            }
        }
    }
}

fun RecyclerView.onRecyclerViewReadyListener(onLayoutReady: () -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            onLayoutReady()
            // The listener is removed through the current viewTreeObserver rather than the
            // captured vto, because a captured observer can stop being alive. Removing it after
            // the first call means onLayoutReady runs once.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}
