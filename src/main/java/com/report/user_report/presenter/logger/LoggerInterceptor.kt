/*
 * An OkHttp interceptor that, before sending each request, records its URL and body text through
 * LoggerManager, then passes the unchanged request down the chain.
 */
package com.report.user_report.presenter.logger

import com.google.gson.JsonIOException
import com.report.user_report.domain.model.LoggerModel
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class LoggerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        // ghi log API
        val logApiByRequest = getLogApiByRequest(request)
        LoggerManager().addLog(logApiByRequest)

        return chain.proceed(request)
    }

    private fun getLogApiByRequest(request: Request): LoggerModel {
        return try {
            LoggerModel(request.url.toString(), bodyToString(request.body))
        } catch (e: JsonIOException) {
            e.printStackTrace()
            LoggerModel("", "")
        }
    }

    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            // The body is copied into an in-memory buffer to read it as UTF-8; a null body gives
            // an empty string, and a write failure gives a fixed placeholder.
            if (request != null) request.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }
}
