/*
 * OkHttp interceptor that builds a cURL-style text of each request, with credential headers
 * masked, then sends the request and reads the whole response body to decide whether to report it
 * through LogUtils.sendReport. A failed HTTP status, a missing or empty body, or a body that won't
 * parse as JSON is reported with error code -1. For a successful JSON body, ErrorCode and Message
 * are read either from the top level (storage host) or from a nested ResponseResult object, and
 * are reported only when onReportError accepts that code. Because the body is consumed, the
 * response is rebuilt from the read text.
 */
package fpt.inf.rad.core.api

import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.util.toCamelCase
import fpt.inf.rad.core.util.toPascalCase
import fpt.inf.rad.core.util.toSnakeCase
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale

class CurlReportInterceptor(val onReportError: (errorCode: Int) -> Boolean)  :
    Interceptor {
    /**
     * Shared by every call, so it is reset and filled only inside the synchronized block.
     * addHeader appends to it and must run only there.
     */
    private var curlCommandBuilder: StringBuilder? = null
    private val UTF8 = Charset.forName("UTF-8")
    /**
     * Passed to sendReport only on the parsed-JSON path. The -1 failure reports don't include it.
     */
    private val errorCodeExclude = mutableListOf(
        101, 302, 301
    )
    private val redactedHeaders = listOf(
        "Authorization", "Proxy-Authorization", "Cookie"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The lock keeps concurrent requests from interleaving their text in the one shared
        // builder.
        val curlCommand = synchronized(this) {
        curlCommandBuilder = StringBuilder("")
        curlCommandBuilder?.append("cURL ")
        curlCommandBuilder?.append("-X ")
        curlCommandBuilder?.append(request.method.uppercase(Locale.getDefault()) + " ")

        val requestHeaders = request.headers
        for (headerName in requestHeaders.names()) {
            requestHeaders[headerName]?.let {
                addHeader(headerName, it)
            }
        }

        request.body?.let { requestBody ->
            val buffer = Buffer()
            // Copies the body into a buffer so it can be read as text. The charset falls back to
            // UTF-8 when the content type names none.
            requestBody.writeTo(buffer)
            // Without a content type, neither the header nor the -d body is added.
            requestBody.contentType()?.let { contentType ->
                addHeader("Content-Type", requestBody.contentType().toString())
                curlCommandBuilder?.append(
                    " -d '"
                            + buffer.readString(contentType.charset(UTF8)!!)
                            + "'"
                )
            }
        }

        curlCommandBuilder?.append(" \"" + request.url + "\"")
        curlCommandBuilder?.append(" -L")
        curlCommandBuilder.toString()
        }
        val response = chain.proceed(chain.request())
        var reponseBody: String? = null
        response.body?.also {
            // string() consumes the body, which can be read only once, so a new body is built from
            // this text on return.
            reponseBody = it.string()
        }
        if (response.isSuccessful) {
            try {
                if (reponseBody != null && reponseBody!!.isNotEmpty()) {
                    val responseJson =
                        JSONObject(reponseBody!!)
                    var errorCode = 0
                    var message = ""
                    // Null when no spelling of ResponseResult is an object. parseJsonInt then
                    // gives -1 and parseJsonString gives "".
                    val responseResultJson = parseJson(responseJson, "ResponseResult")
                    // Storage host responses carry the error fields at the top level
                    if (isUrlFromHostname(request.url.toString(), "storage.example")) {
                        errorCode = parseJsonInt(responseJson, "ErrorCode")
                        message = parseJsonString(responseJson, "Message")
                    } else {
                        errorCode = parseJsonInt(responseResultJson, "ErrorCode")
                        message = parseJsonString(responseResultJson, "Message")
                    }
                    // The callback picks which codes get reported. If it returns false for code 0,
                    // a normal success sends nothing.
                    if (onReportError(errorCode)) {
                        LogUtils.sendReport(
                            curlCommand,
                            response.code,
                            errorCode,
                            message,
                            errorCodeExclude
                        )
                    }
                } else throw Exception("no body")
            } catch (e: Exception) {
                LogUtils.sendReport(curlCommand, response.code, -1, response.message)
            }
        } else {
            LogUtils.sendReport(curlCommand, response.code, -1, response.message)
        }
        // The content type is reused from the consumed body. A response without a body gets a null
        // body.
        return response.newBuilder().body(reponseBody?.toResponseBody(response.body?.contentType()))
            .build()
    }

    private fun addHeader(headerName: String, headerValue: String) {
        // Case-insensitive, so "cookie" is masked too.
        val value = if (redactedHeaders.any { it.equals(headerName, ignoreCase = true) }) {
            "██"
        } else {
            headerValue
        }
        curlCommandBuilder!!.append("-H \"$headerName: $value\" ")
    }

    /**
     * Tries PascalCase, then camelCase, then snake_case, and returns the first key that holds an
     * object.
     */
    private fun parseJson(jsonObject: JSONObject, name: String): JSONObject? {
        var result = jsonObject.optJSONObject(name.toPascalCase())
        if (result == null) {
            result = jsonObject.optJSONObject(name.toCamelCase())
            if (result == null) {
                result = jsonObject.optJSONObject(name.toSnakeCase())
            }
        }
        return result
    }

    private fun parseJsonInt(jsonObject: JSONObject?, name: String): Int {
        // -1 marks "not found". A real ErrorCode of -1 under one spelling still moves on to the
        // next spelling.
        if (jsonObject == null) return -1
        var result = jsonObject.optInt(name.toPascalCase(), -1)
        if (result == -1) {
            result = jsonObject.optInt(name.toCamelCase(), -1)
        }
        if (result == -1) {
            result = jsonObject.optInt(name.toSnakeCase(), -1)
        }
        return result
    }

    private fun parseJsonString(jsonObject: JSONObject?, name: String): String {
        if (jsonObject == null) return ""
        // An empty string counts as missing, so an empty PascalCase value moves on to camelCase.
        var result = jsonObject.optString(name.toPascalCase(), "")
        if (result.isEmpty()) {
            result = jsonObject.optString(name.toCamelCase(), "")
        }
        if (result.isEmpty()) {
            result = jsonObject.optString(name.toSnakeCase(), "")
        }
        return result
    }

    /**
     * Needs an exact host match, so "a.storage.example" gives false. A malformed URL also gives
     * false.
     */
    fun isUrlFromHostname(urlString: String, targetHost: String): Boolean {
        return try {
            val url = URL(urlString)
            val host = url.host
            host == targetHost
        } catch (e: Exception) {
            false
        }
    }
}
