/*
 * A user report with title, description and attachments, stamped at creation with the device's SDK
 * level, model and current time.
 */
package com.report.user_report.domain.model

import android.os.Build

data class UserReportData(
    val title: String,
    val description: String,
    val includeData: ArrayList<IncludeData>
) {
    val androidVersion = Build.VERSION.SDK_INT
    val androidModel: String = Build.MODEL
    var userID: String = ""
    /**
     * Falls back to "Unknown" while userID is still empty.
     */
    val user: String
        get() {
            return if (userID.isEmpty()) {
                "Unknown"
            } else {
                userID
            }
        }
    val timeInsert: Long = System.currentTimeMillis()

    /**
     * Keeps the same list instance and refills it in place.
     */
    fun updateIncludeData(data: ArrayList<IncludeData>) {
        includeData.clear()
        includeData.addAll(data)
    }
}
