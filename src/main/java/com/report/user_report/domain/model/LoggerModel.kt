/*
 * Holds a url and a body, stamped with the wall-clock time of construction.
 */
package com.report.user_report.domain.model

data class LoggerModel(val url: String, val body: String) {
    val timeCached: Long = System.currentTimeMillis()
}
