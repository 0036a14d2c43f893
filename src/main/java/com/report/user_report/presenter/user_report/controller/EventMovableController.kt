/*
 * Turns a floating action button into a control the user can drag around its parent view and that
 * snaps to a preset spot when released, while a short tap toggles a menu open or closed. On finger
 * down the offset between finger and button is stored. Each move places the button at finger plus
 * offset, kept inside the parent's margins. On release, a small movement counts as a click;
 * otherwise ViewComponent maps the release point to a PositionType and its default point. Every
 * layout pass records the parent and button sizes, reports the size and puts the button back at
 * the default point of its current type. All changes are reported through the OnPositionTypeChange
 * callback, and while the menu is open, dragging is refused.
 */
package com.report.user_report.presenter.user_report.controller

import android.content.Context
import android.graphics.Point
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup.MarginLayoutParams

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.report.user_report.R
import com.report.user_report.domain.emun.MenuState
import com.report.user_report.domain.emun.PositionType
import com.report.user_report.presenter.user_report.callback.OnPositionTypeChange
import com.report.user_report.presenter.user_report.component.ViewComponent

import kotlin.math.abs

internal class EventMovableController(
    context: Context,
    private var currentPositionType: PositionType
) : FloatingActionButton(context), OnTouchListener {
    /**
     * Offset from the finger's raw screen position to the view's x and y at finger down, so the
     * button keeps the same grip while dragged: view.x 100 with rawX 130 gives dX -30, and a later
     * rawX 200 places it at 170.
     */
    private var dX = 0f
    private var dY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * A release counts as a tap only when it moved strictly less than this many pixels on both
     * axes.
     */
    private val CLICK_DRAG_TOLERANCE = 10f

    /**
     * Parent and button sizes stay 0 until the first layout pass, which fills them in.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    private var widthSize = 0
    private var heightSize = 0
    private var viewComponent: ViewComponent? = null
    /**
     * Changed only by changeMenuState; while it is MENU_OPEN, drags do not move the button.
     */
    private var menuState = MenuState.MENU_CLOSE
    /**
     * Built on first access from the sizes captured at that moment; each layout pass clears it so
     * it is rebuilt with the current sizes.
     */
    private val viewComponentInstance: ViewComponent
        get() {
            if (viewComponent == null) {
                viewComponent = ViewComponent.Builder()
                    .setWidth(parentWidth)
                    .setHeight(parentHeight)
                    .setSize(Size(widthSize, heightSize))
                    .build()
            }
            return viewComponent!!
        }
    private var onTypePositionChanged: OnPositionTypeChange? = null

    init {
        setOnTouchListener(this)
        setImageResource(R.drawable.ic_plus_small)
    }

    fun setPositionTypeCallback(callback: OnPositionTypeChange) {
        onTypePositionChanged = callback
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        parentWidth = (this.getParent() as View).width
        parentHeight = (this.getParent() as View).height
        // right and bottom are edge coordinates in the parent, so the button's size is the
        // difference from left and top.
        widthSize = right - left
        heightSize = bottom - top
        viewComponent = null

        // The size is reported first, and forcePosition then rebuilds ViewComponent from the fresh
        // sizes, so the button keeps its type's default point after any resize.
        onTypePositionChanged?.onSizeBoxChange(boxSize)
        forcePosition(currentPositionType)
    }

    /**
     * The button's own width and height from the last layout, not the parent's.
     */
    val boxSize: android.util.Size
        get() = android.util.Size(widthSize, heightSize)

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val layoutParams: MarginLayoutParams = view.layoutParams as MarginLayoutParams

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
            }
            MotionEvent.ACTION_UP -> {
                val upRawX: Float = motionEvent.rawX
                val upRawY: Float = motionEvent.rawY
                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY

                // Example: down at (300, 400) and up at (305, 409) gives deltas 5 and 9, so it is
                // a click; up at (310, 400) gives 10, which is not below 10, so it is a drag.
                if (abs(upDX) < CLICK_DRAG_TOLERANCE && abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    return performClick()
                } else { //this is drag
                    // With the menu open the button has not moved during ACTION_MOVE either, so no
                    // snapping is needed and the event is left unconsumed.
                    if (menuState == MenuState.MENU_OPEN) return false
                    updateLocation(view, upRawX.toInt(), upRawY.toInt())
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (menuState == MenuState.MENU_OPEN) return false
                val viewWidth = view.width
                val viewHeight = view.height
                // Example: parentWidth 1080, button width 150 and both side margins 16 keep newX
                // within 16 to 914; the same clamp is applied to newY below.
                var newX =
                    motionEvent.rawX + dX

                // Don't allow the FAB past the left hand side of the parent
                newX = java.lang.Math.max(layoutParams.leftMargin.toFloat(), newX)
                // Don't allow the FAB past the right hand side of the parent
                newX = java.lang.Math.min(
                    (parentWidth - viewWidth - layoutParams.rightMargin).toFloat(), newX
                )
                var newY =
                    motionEvent.rawY + dY

                // Don't allow the FAB past the top of the parent
                newY = java.lang.Math.max(layoutParams.topMargin.toFloat(), newY)
                // Don't allow the FAB past the bottom of the parent
                newY =
                    java.lang.Math.min(
                        (parentHeight - viewHeight - layoutParams.bottomMargin).toFloat(),
                        newY
                    )

                // A zero-duration animation moves the view at once through its x and y, without
                // changing its layout params.
                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }
            else -> return super.onTouchEvent(motionEvent)
        }
        return true
    }

    /**
     * Every click path, not only the touch handler, toggles the menu before the normal click
     * listeners run.
     */
    override fun performClick(): Boolean {
        changeMenuState()
        return super.performClick()
    }

    /**
     * The new type is stored so that later layout passes and menu callbacks use it, and the
     * callback learns the point before the button moves there.
     */
    private fun updateLocation(view: View, upRawX: Int, upRawY: Int) {
        val infor = viewComponentInstance.getPositionInto(upRawX, upRawY)
        currentPositionType = infor.type

        val newPoint: Point = infor.defaultPosition
        onTypePositionChanged?.onTypeChanged(infor.type, newPoint)
        view.animate().x(newPoint.x.toFloat())
            .y(newPoint.y.toFloat())
            .setDuration(0)
            .start()
    }

    /**
     * Unlike updateLocation, this leaves currentPositionType as it is, so the next layout pass
     * returns to the stored type.
     */
    fun forcePosition(type: PositionType) {
        val newPoint: Point = viewComponentInstance.getDefaultPositionByType(type)
        onTypePositionChanged?.onTypeChanged(type, newPoint)
        animate().x(newPoint.x.toFloat())
            .y(newPoint.y.toFloat())
            .setDuration(0)
            .start()
    }

    /**
     * Opening rotates the icon to 45 degrees and closing rotates it back to 0, each over 400 ms;
     * the callback then receives the new state with the current position type.
     */
    fun changeMenuState() {
        menuState = when (menuState) {
            MenuState.MENU_OPEN -> {
                animate().rotation(0f).setDuration(400).start()
                MenuState.MENU_CLOSE
            }
            MenuState.MENU_CLOSE -> {
                animate().rotation(45f).setDuration(400).start()
                MenuState.MENU_OPEN
            }
        }
        onTypePositionChanged?.onMenuButtonClick(currentPositionType, menuState)
    }
}
