/*
 * Callback contract that reports a box's new position type with its point, menu-button clicks with
 * the current menu state, and box size changes.
 */
package com.report.user_report.presenter.user_report.callback

import android.graphics.Point
import android.util.Size

import com.report.user_report.domain.emun.MenuState
import com.report.user_report.domain.emun.PositionType

interface OnPositionTypeChange {
    fun onTypeChanged(type: PositionType, pointPosition: Point)
    fun onMenuButtonClick(positionType: PositionType, currentMenuState: MenuState)
    fun onSizeBoxChange(size: Size)
}
