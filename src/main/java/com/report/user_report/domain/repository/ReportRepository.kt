/*
 * Suspending calls that add one report or fetch all of them, returning raw Gson JSON.
 */
package com.report.user_report.domain.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.report.user_report.domain.model.UserReportData

interface ReportRepository {
    suspend fun addReport(data: UserReportData): JsonObject
    suspend fun getAllReport(): JsonArray
}
