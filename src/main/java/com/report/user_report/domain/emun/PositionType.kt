/*
 * Six placements: top, bottom or center, each on the left or right.
 */
package com.report.user_report.domain.emun

enum class PositionType {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER_LEFT, CENTER_RIGHT
}
