/*
 * Sends a user report to a group chat service by wrapping it in TelegramPushData and posting it
 * through TelegramInterface, then returns the service's JSON reply.
 */
package com.report.user_report.data.repository

import com.google.gson.JsonObject
import com.report.user_report.data.model.TelegramPushData
import com.report.user_report.data.net.telegram.TelegramInterface
import com.report.user_report.data.net.telegram.TelegramReportClient
import com.report.user_report.domain.model.UserReportData
import com.report.user_report.domain.repository.SomeWhereRepository

class TelegramRepositoryImpl: SomeWhereRepository {
    /**
     * Built on first use, so no client is fetched until a report is sent.
     */
    private val client: TelegramInterface by lazy {
        TelegramReportClient.instance.service
    }
    override suspend fun onRequestNoticeToGroup(requestData: UserReportData): JsonObject {
        return client.insertReport(
            TelegramPushData(requestData)
        )
    }
}
