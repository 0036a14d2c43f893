package com.report.user_report.presenter.user_report.component

import android.graphics.Point
import android.graphics.Rect
import android.util.Size

import com.report.user_report.domain.emun.PositionType

class ComponentBound(val type: PositionType, private val boxSize: Size, private val rect: Rect) {

    /**
     * return default position by position type
     */
    val defaultPosition: Point
        get() = getPositionByType(type)

    /**
     * return position by type
     */
    private fun getPositionByType(type: PositionType): Point {
        // Left types use x = 0 and right types put the box flush with rect.right, e.g. right 1080
        // with box width 100 gives x 980.
        return when (type) {
            // Top types use half the box height as y, not the region top.
            PositionType.TOP_LEFT -> Point(0, boxSize.height / 2)
            PositionType.TOP_RIGHT -> Point(rect.right - boxSize.width, boxSize.height / 2)
            PositionType.CENTER_LEFT -> Point(0, rect.top + (rect.bottom - rect.top) / 2 - boxSize.height / 2)
            PositionType.CENTER_RIGHT -> Point(rect.right - boxSize.width, rect.top + (rect.bottom - rect.top) / 2 - boxSize.height / 2)
            // Bottom types lift the box by its height plus 150 px above the region bottom.
            PositionType.BOTTOM_LEFT -> Point(0, rect.bottom - boxSize.height - 150)
            PositionType.BOTTOM_RIGHT -> Point(rect.right - boxSize.width, rect.bottom - boxSize.height - 150)
        }
    }

    /**
     * return true if point in rect
     *
     * @param x position x
     * @param y position y
     * @return true if point in rect
     */
    fun isContainPoint(x: Int, y: Int): Boolean {
        // Rect.contains is half-open: right and bottom edges are excluded, and an empty rect
        // contains nothing.
        if (rect.contains(x, y)) {
            return true
        }
        return false
    }
}
