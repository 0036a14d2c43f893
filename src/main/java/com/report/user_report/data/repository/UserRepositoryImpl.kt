/*
 * Stores and reads user reports through UserReportInterface: addReport sends each report with the
 * user and the current date and time, and getAllReport returns the JSON array the client answers
 * with.
 */
package com.report.user_report.data.repository

import android.text.format.DateFormat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.report.user_report.data.net.UserReportClient
import com.report.user_report.data.net.UserReportInterface
import com.report.user_report.domain.model.UserReportData
import com.report.user_report.domain.repository.ReportRepository
import java.util.Date

class UserRepositoryImpl: ReportRepository {
    private val client: UserReportInterface by lazy {
        UserReportClient.instance.userReportService
    }

    override suspend fun addReport(data: UserReportData): JsonObject {
        // One Date feeds both format calls, so the date and time strings always describe the same
        // instant; a report sent at 23:59:59 cannot get one day's date with the next day's time.
        val now = Date()
        return client.insertReport(
            date = DateFormat.format("dd-MM-yyyy", now).toString(),
            user = data.user,
            time = DateFormat.format("HH:mm:ss", now).toString(),
            report = data
        )
    }

    override suspend fun getAllReport(): JsonArray {
        return client.getAllReportAsync()
    }
}
