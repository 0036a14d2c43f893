package com.report.user_report.data.net.telegram

import com.report.user_report.data.net.UserReportClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The report chat push. Its address is the setting -Dmobimap.server plus "/chat/" when set.
 */
class TelegramReportClient private constructor() {
    val service: TelegramInterface = Retrofit.Builder()
        .baseUrl(UserReportClient.baseUrl("chat", "https://chat.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TelegramInterface::class.java)

    companion object {
        val instance: TelegramReportClient by lazy { TelegramReportClient() }
    }
}
