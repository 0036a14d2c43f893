/*
 * Provides static string helpers for Java callers and String extensions for stripping diacritics,
 * reading a stream, trimming repeated affixes, joining and splitting delimited lists, and
 * converting between snake_case, camelCase and PascalCase.
 */
package fpt.inf.rad.core.util

import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

class StringUtil {

    companion object {
        /**
         * Remove accent string
         *
         * @param inputString String
         * @return String
         */
        @JvmStatic
        fun removeAccent(inputString: String?): String {
            // NFD splits each accented letter into a base letter plus combining marks, which the
            // pattern deletes, so "Hà Nội" becomes "Ha Noi"; Đ and đ do not decompose and are
            // replaced by hand.
            val string = Normalizer.normalize(inputString ?: "", Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            return pattern.matcher(string).replaceAll("")
                    .replace("Đ".toRegex(), "D")
                    .replace("đ".toRegex(), "d")
        }

        /**
         * Check both accent and "Đ" character letter
         *
         * @param inputString String
         * @return Boolean
         */
        @JvmStatic
        fun isCharAccent(inputString: String): Boolean {
            return if (inputString.contains("Đ") || inputString.contains("đ")) {
                true
            } else {
                // After NFD any accented letter leaves a combining mark, so "café" finds one and
                // "cafe" does not.
                val string = Normalizer.normalize(inputString, Normalizer.Form.NFD)
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                when (pattern.matcher(string).find()) {
                    true -> true
                    else -> false
                }
            }
        }

        @JvmStatic
        fun getStringFromInputStream(inputStream: InputStream?): String {
            val sb = StringBuilder()
            var br: BufferedReader? = null
            try {
                br = BufferedReader(InputStreamReader(inputStream))
                var line: String? = null
                while (true) {
                    // readLine strips line terminators and none are re-added, so "a\nb" returns
                    // "ab"; on IOException the text read so far is returned.
                    line = br.readLine()
                    if (line == null)
                        break
                    sb.append(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    br?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return sb.toString()
        }

        /**
         * @param st String
         * @return String
         *
         * Remove all space char in string text
         */
        @JvmStatic
        fun removeSpace(st: String): String {
            // Also removes tabs and line breaks, so "a b\tc" becomes "abc".
            return st.replace("\\s+".toRegex(), "")
        }

        @JvmStatic
        fun trimStringByString(text: String, trimBy: String): String {
            // An empty trimBy would never advance the loops below
            if (trimBy.isEmpty()) {
                return text
            }
            var start = 0
            var end = text.length

            // Strips repeated copies: "--a--" with "-" moves start 0→1→2 and end 5→4→3, giving
            // "a", and text made only of trimBy gives "".
            while (text.substring(start, end).startsWith(trimBy))
                start += trimBy.length
            while (text.substring(start, end).endsWith(trimBy))
                end -= trimBy.length

            return text.substring(start, end)
        }

        @JvmStatic
        fun formatString(vararg formatArr: String): String {
            return try {
                val builder = StringBuilder()
                formatArr.forEach {
                    // Every piece, the last included, gets a trailing underscore, so ("a", "b")
                    // yields "a_b_".
                    builder.append(it).append("_")
                }
                builder.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun convertArrayToString(charSunder: String, vararg formatArr: String): String {
            return convertArrayToString(charSunder, formatArr.toList())
        }

        @JvmStatic
        fun convertArrayToString(charSunder: String, formatArr: List<String>): String {
            return try {
                val builder = StringBuilder()
                formatArr.forEachIndexed { index, s ->
                    builder.append(s)
                    // The separator goes only between items, so "," with ["a","b","c"] gives
                    // "a,b,c".
                    if (index < formatArr.size - 1) {
                        builder.append(charSunder)
                    }
                }
                builder.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun convertStringToArray(charSunder: String, arrayString: String): List<String> {
            return try {
                if (TextUtils.isEmpty(arrayString)) {
                    return listOf()
                } else {
                    // The delimiter is literal, not a regex, and empty items stay, so "a,,b" split
                    // by "," gives ["a", "", "b"].
                    return arrayString.split(charSunder)
                }

            } catch (e: Exception) {
                listOf()
            }
        }

        @JvmStatic
        fun isNumber(value: String): Boolean {
            // True for text like "-2.5" or "1e3", false for "" or "1,5".
            return value.toDoubleOrNull() != null
        }
    }
}

/**
 * Removes the [remove] String from the start of the given string, if it starts with it.
 */
fun String.removeFirst(remove: String): String {
    if (this.length == 0 && this.length < remove.length) return this
    var result = this
    // Only one copy is stripped, so "aab".removeFirst("a") is "ab".
    if (this.startsWith(remove)) result = this.substring(remove.length)
    return result
}

fun String.removeEnd(c: String): String {
    if (this.isEmpty() && this.length < c.length) return this
    // Only one copy is dropped, so "a.txt.txt".removeEnd(".txt") is "a.txt".
    return if (this.endsWith(c)) this.dropLast(c.length) else this
}

/**
 * Transform string from snake_case to camelCase
 */
fun String.toCamelCase(): String {
    // "user_name_id" becomes "UserNameId", then its first character is lowered to give
    // "userNameId"; capitalize touches only first letters, so "USER_ID" gives "uSERID".
    return split("_").joinToString("", transform = String::capitalize).decapitalize()
}

/**
 * Transform string from snake_case to PascalCase
 */
fun String.toPascalCase(): String {
    return split("_").joinToString("", transform = String::capitalize)
}

/**
 * Transform string from PascalCase to snake_case
 */
fun String.toSnakeCase(): String {
    // The lookahead splits before each uppercase letter except the first character, so
    // "UserNameId" gives "user_name_id" and "HTTPCode" gives "h_t_t_p_code"; Locale.ROOT keeps the
    // lowercasing the same under every device locale.
    return split("(?<!^)(?=[A-Z])".toRegex()).joinToString("_", transform = { it.lowercase(Locale.ROOT) })
}
