/*
 * Full-screen RelativeLayout overlay that shows a feature menu beside a box. It starts hidden, and
 * a tap on the overlay itself asks the callback to close the menu. Callers set the box size with
 * updateBoxSize and the box point with updatePoint, then call showMenuFeature. The position type
 * chooses the layout, the menu's orientation and, once the menu is laid out, which side of the box
 * it moves to. Clicks on every non-ViewGroup view inside the menu reach onFeatureClick with that
 * view's id. hideMenuFeature removes the menu and reports onMenuFeatureGone.
 */
package com.report.user_report.presenter.user_report.controller

import android.content.Context
import android.graphics.Point
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.report.user_report.R
import com.report.user_report.domain.emun.PositionType
import com.report.user_report.domain.emun.PositionType.*
import com.report.user_report.domain.model.IncludeData
import com.report.user_report.presenter.user_report.callback.OnFeatureClick

class EvenFeatureContainer(context : Context, private val onClickCallback : OnFeatureClick) : RelativeLayout(context),View.OnClickListener {

    /**
     * Null until updateBoxSize is called; getBoxSize then returns 0x0, so the menu is placed
     * directly on the box point.
     */
    private var box : Size? = null

    private var viewFeatures: View? = null
    /**
     * Measured menu size, set in onGlobalLayout just before getDisplayPoint reads it for the
     * BOTTOM and CENTER_RIGHT offsets.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Holds the Point object itself that was passed to updatePoint, so later changes the caller
     * makes to that Point show up here.
     */
    private var currentPoint = Point(0, 0)

    fun updateBoxSize(currentBox : Size) {
        this.box = currentBox
    }

    fun getBoxSize() = box?: Size(0,0)

    private fun showViewFeatures(positionType: PositionType): View {
        visibility = VISIBLE
        // Drops the previous menu so that only one menu child exists after showMenuFeature adds
        // the new one.
        if (viewFeatures != null) {
            removeView(viewFeatures)
        }
        val view = LayoutInflater.from(context).inflate(getMenuFeaturesLayID(positionType), this, false)
        // Each menu layout must contain a LinearLayout with the id eventMenu. Corner types stack
        // the items vertically; center types lay them out in a row.
        view.findViewById<LinearLayout>(R.id.eventMenu).orientation = when (positionType) {
            TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT -> {
                LinearLayout.VERTICAL
            }
            CENTER_LEFT, CENTER_RIGHT -> {
                LinearLayout.HORIZONTAL
            }
        }
        view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        registerAllChildClick(view)// lấy tất cả View của root
        this.viewFeatures = view
        handleShowMenuFeatures(positionType)
        return viewFeatures!!
    }

    /**
     * Recurses into nested groups and registers only leaf views, so a click on a ViewGroup is not
     * reported as a feature.
     */
    private fun registerAllChildClick(viewGroup: View) {
        (viewGroup as ViewGroup).apply {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    when (this) {
                        is ViewGroup -> {
                            registerAllChildClick(this)
                        }
                        else -> {
                            this.setOnClickListener(this@EvenFeatureContainer)

                        }
                    }
                }

            }
        }
    }

    /**
     * Dynamic feature menu on screen
     */
    private fun handleShowMenuFeatures(positionType: PositionType) {
        // The menu's size is unknown until layout, so positioning waits for the first layout pass
        // after addView.
        viewFeatures!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the menu is moved only once for each show, not on every later
                // layout.
                viewFeatures!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewWidth = viewFeatures!!.width
                viewHeight = viewFeatures!!.height
                // update position for feature menu
                getDisplayPoint(positionType, getBoxSize()).also {  point->
                    viewFeatures!!.animate().x(point.x.toFloat()).y(point.y.toFloat()).setDuration(0).start()
                }
            }
        })
    }

    private fun getMenuFeaturesLayID(positionType: PositionType): Int {
        return when(positionType){
            // TOP_LEFT, TOP_RIGHT and CENTER_LEFT use the left layout; all other types use the
            // right one.
            TOP_LEFT, TOP_RIGHT, CENTER_LEFT->{
                R.layout.layout_menu_feature_left
            }
            BOTTOM_LEFT, BOTTOM_RIGHT, CENTER_RIGHT ->{
                R.layout.layout_menu_feature_right
            }
        }
    }

    init {
        isClickable = true
        visibility = GONE
        setBackgroundResource(R.color.back_50)
        // This only notifies the callback; the menu stays until hideMenuFeature is called.
        setOnClickListener {
            onClickCallback.onForceCloseMenu()
        }
    }

    /**
     * Show box features chính
     * @param positionType : type có nhu vậy sẽ có layout để inflate tương ứng tránh dư khoảng trống
     */
    fun showMenuFeature(positionType: PositionType) {
        addView(showViewFeatures(positionType))
    }

    fun hideMenuFeature() {
        viewFeatures?.let {
            visibility = GONE
            removeView(it)
            viewFeatures = null
        }
        // Called even when no menu was showing.
        onClickCallback.onMenuFeatureGone()
    }

    /**
     * Example: point (100,400), box 80x80, menu 200x300. TOP gives (100,480), BOTTOM gives
     * (100,100), CENTER_LEFT gives (180,400) and CENTER_RIGHT gives (-100,400).
     */
    private fun getDisplayPoint(positionType: PositionType, boxSize: Size): Point {
        val point = Point()
        point.y = currentPoint.y
        point.x = currentPoint.x
        when (positionType) {
            TOP_LEFT, TOP_RIGHT -> {
                point.y = currentPoint.y + boxSize.height
            }
            BOTTOM_LEFT, BOTTOM_RIGHT -> {
                point.y = currentPoint.y - viewHeight
            }
            CENTER_LEFT -> {
                point.x = currentPoint.x + boxSize.width
            }
            CENTER_RIGHT -> {
                point.x = currentPoint.x - viewWidth
            }
        }
        return point
    }

    /***
     * Cập nhật point hiện tại của box
     * @param pointPosition or point (x + y)
     */
    fun updatePoint(pointPosition: Point) {
       // Only read when a newly shown menu is positioned; a menu already on screen does not move.
       currentPoint = pointPosition
    }

    override fun onClick(view: View) {
        onClickCallback.onFeatureClick(view.id)
    }

    /**
     * Passes the model straight to the callback without touching the views.
     */
    fun forceReportFeature(includeModel: IncludeData) {
        onClickCallback.onForceReportByTakeScreen(includeModel)
    }

}
