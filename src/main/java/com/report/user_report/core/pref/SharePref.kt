/*
 * Stores each value as a string in the private "user_report" preferences file: strings as they
 * are, anything else as JSON through Gson.
 */
package com.report.user_report.core.pref

import android.content.Context
import com.google.gson.Gson
import com.report.user_report.EventApplication

/**
 * The report module's own preferences; values are kept as text (other types as JSON).
 */
class SharePref private constructor(context: Context) {
    private val pref = context.getSharedPreferences("user_report", Context.MODE_PRIVATE)

    fun <T> get(key: String, clazz: Class<T>): T? {
        // A missing key gives null; for String the raw text is returned unparsed.
        val raw = pref.getString(key, null) ?: return null
        @Suppress("UNCHECKED_CAST")
        return if (clazz == String::class.java) raw as T else Gson().fromJson(raw, clazz)
    }

    fun put(key: String, value: Any) {
        pref.edit().putString(key, value as? String ?: Gson().toJson(value)).apply()
    }

    companion object {
        /**
         * Each call builds a new instance over the same preferences file.
         */
        @JvmStatic
        fun getInstance() = SharePref(EventApplication.appContext)
    }
}
