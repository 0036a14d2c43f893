/*
 * Formats and parses dates with SimpleDateFormat: it turns ISO timestamps into relative phrases,
 * the current time into text, and date strings from one pattern to another. A new formatter is
 * built on every call, so no formatter is shared between calls. Most methods answer a parse or
 * format failure with an empty string, while convertStringToDate falls back to the current time.
 */
package fpt.inf.rad.core.util

import android.annotation.SuppressLint
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CoreTimeUtils {
    const val DATE_TIME_TYPE_dd_MM_yyyy: String = "dd/MM/yyyy"
    const val DATE_TIME_TYPE_MM_yyyy: String = "MM/yyyy"
    const val DATE_TIME_TYPE_yyyy_MM_dd_HH_mm_ss_SSS: String = "yyyy-MM-dd HH:mm:ss.SSS"

    @JvmStatic
    fun getTimeHuman(dateTime: String): String {
        // Parses the literal Z form as UTC, e.g. "...T10:00:00.000Z". DateUtils then phrases the
        // gap to now in minutes or coarser units, such as "5 minutes ago", and an unparseable
        // string gives "".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {

            val time = sdf.parse(dateTime).time
            val now = System.currentTimeMillis()

            return DateUtils.getRelativeTimeSpanString(
                    time,
                    now,
                    DateUtils.MINUTE_IN_MILLIS
            ).toString()
        } catch (e: ParseException) {
            return ""
        }

    }
    @JvmStatic
    fun getStringCurrentTime(): String {
        return try {
            SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().time)
        } catch (e: Exception) {
            ""
        }

    }
    @JvmStatic
    fun getStringCurrentTime(patternDate: String): String {
        return try {
            // An invalid pattern throws IllegalArgumentException, which the catch turns into "".
            SimpleDateFormat(patternDate, Locale.getDefault()).format(Calendar.getInstance().time)
        } catch (e: Exception) {
            ""
        }

    }
    @JvmStatic
    fun getCurrentMillisTime(): String {
        return try {
            System.currentTimeMillis().toString()
        }catch (e: Exception) {
            ""
        }
    }
    @JvmStatic
    fun getCurrentDateAndMilliTime(): String {
        return try {
            val milliTime = System.currentTimeMillis()
            // Gives yyyyMMdd, an underscore, then the epoch millis; both parts come from the same
            // milliTime, so they always agree.
            val dateTime = SimpleDateFormat("yyyyMMdd").format(milliTime)
            String.format("%s_%s",dateTime, milliTime)
        } catch (e: Exception) {
            ""
        }
    }
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun convertStringToCorrectDate(stringTime: String?): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {
            // A null input returns "" before parsing; the output uses hh, a 12-hour clock with no
            // AM/PM marker.
            val date = sdf.parse(stringTime ?: return "")
            val newFormat = SimpleDateFormat("dd/MM/yyyy - hh:mm:ss")
            return newFormat.format(date)
        } catch (e: ParseException) {
            return ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun changeDateFormat(currentFormat: String, requiredFormat: String, dateString: String): String {
        if (dateString.isEmpty()) {
            return ""
        }
        // Both patterns use the default locale; a parse failure leaves date null and the result
        // "".
        val sdf = SimpleDateFormat(currentFormat, Locale.getDefault())
        val result = SimpleDateFormat(requiredFormat, Locale.getDefault())
        var date: Date? = null
        try {
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var output = ""
        if (date != null) {
            output = result.format(date)
        }
        return output
    }


    fun formatDateString(date: Date, format: String, locale: Locale = Locale.getDefault()): String {
        val sdf = SimpleDateFormat(format, locale)
        return sdf.format(date)
    }

    fun convertStringToDate(strDate: String, format: String): Date {
        // Starts from now, so an unparseable string returns the current time instead of failing.
        var date = Date()
        val formatter: DateFormat = SimpleDateFormat(format)
        try {
            date = formatter.parse(strDate) ?: Date()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }
}
