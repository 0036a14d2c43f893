/*
 * Declares one suspending call that takes a report and returns a Gson JsonObject.
 */
package com.report.user_report.domain.repository

import com.google.gson.JsonObject
import com.report.user_report.domain.model.UserReportData

interface SomeWhereRepository {
    suspend fun onRequestNoticeToGroup(requestData: UserReportData): JsonObject
}
