package com.report.user_report.data.model

import com.report.user_report.domain.model.UserReportData

/**
 * The message pushed to the report chat group: the report as readable text.
 */
class TelegramPushData(data: UserReportData) {
    val text: String = listOf(
        "User: ${data.user}",
        "Title: ${data.title}",
        "Description: ${data.description}",
        "Device: ${data.androidModel} (SDK ${data.androidVersion})"
    ).plus(data.includeData.map { "${it.type}: ${it.value}" }).joinToString("\n")
}
