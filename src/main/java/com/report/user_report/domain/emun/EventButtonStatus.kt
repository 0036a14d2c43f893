/*
 * Pairs an on or off state with the string key "1" or "0".
 */
package com.report.user_report.domain.emun

enum class EventButtonStatus(val key: String) {
    ON("1"),
    OFF("0")
}
