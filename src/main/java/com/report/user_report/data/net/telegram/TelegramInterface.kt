/*
 * One Retrofit call posting the chat message body to sendMessage.
 */
package com.report.user_report.data.net.telegram

import com.google.gson.JsonObject
import com.report.user_report.data.model.TelegramPushData
import retrofit2.http.Body
import retrofit2.http.POST

interface TelegramInterface {
    @POST("sendMessage")
    suspend fun insertReport(@Body data: TelegramPushData): JsonObject
}
