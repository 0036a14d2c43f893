/*
 * Retrofit calls to the report service: insertReport posts a report to a path built from date,
 * user and time, and getAllReportAsync fetches the reports as a JSON array.
 */
package com.report.user_report.data.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.report.user_report.domain.model.UserReportData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserReportInterface {
    @POST("reports/{date}/{user}/{time}")
    suspend fun insertReport(
        @Path("date") date: String,
        @Path("user") user: String,
        @Path("time") time: String,
        @Body report: UserReportData
    ): JsonObject

    @GET("reports")
    suspend fun getAllReportAsync(): JsonArray
}
