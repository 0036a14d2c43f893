/*
 * Names the two states a menu can be in: open or closed.
 */
package com.report.user_report.domain.emun

enum class MenuState {
    MENU_OPEN, MENU_CLOSE
}
