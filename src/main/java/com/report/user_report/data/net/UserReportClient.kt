/*
 * Builds one lazily created Retrofit service for reports, converting bodies with Gson.
 */
package com.report.user_report.data.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The report service. Its address is the setting -Dmobimap.server plus "/report/" when set.
 */
class UserReportClient private constructor() {
    val userReportService: UserReportInterface = Retrofit.Builder()
        .baseUrl(baseUrl("report", "https://report.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(UserReportInterface::class.java)

    companion object {
        val instance: UserReportClient by lazy { UserReportClient() }

        // Appends the service name to the system property when it is set, e.g. value V and
        // "report" give "V/report/"; otherwise the default is used.
        fun baseUrl(service: String, default: String): String =
            System.getProperty("mobimap.server")?.let { "$it/$service/" } ?: default
    }
}
