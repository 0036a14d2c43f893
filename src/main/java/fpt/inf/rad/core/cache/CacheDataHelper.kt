/*
 * Reads, writes and deletes text files in the app cache directory, and resolves every file name
 * against CoreApp.context.cacheDir. Each method catches its own exceptions and reports failure
 * through its return value: false for delete and write, an empty string for read. Writing replaces
 * the whole file, and reading rebuilds the text line by line with newline characters.
 */
package fpt.inf.rad.core.cache

import fpt.inf.rad.core.CoreApp
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Helper to write/read data to a file in cacheDir
 */
object CacheDataHelper {
    /**
     * Delete a cache file name
     */
    @JvmStatic
    fun deleteCacheFileName(filename: String): Boolean {
        // Stays false when the file does not exist, when delete fails, or when an exception is
        // thrown.
        var result = false
        try {
            val file = File(CoreApp.context.cacheDir, filename)
            if (file.exists()) {
                result = file.delete()
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    /**
     * Read cache text from file name
     */
    @JvmStatic
    fun readTextCached(fileName: String): String {
        try {
            val file = File(CoreApp.context.cacheDir, fileName)
            // A missing file throws here, and the outer catch turns that into an empty string.
            val inputStream = FileInputStream(file)
            // No charset is given, so bytes are decoded with the platform default charset.
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            try {
                var receiveString: String? = ""
                // readLine strips line terminators, so a newline is appended after every line;
                // lines a and b read back as a, newline, b, newline, whether or not the file ended
                // with a terminator.
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append(receiveString)
                    stringBuilder.append("\n")
                }
            } catch (e: IOException) {
                // A read error discards any partial text; the finally block still closes the
                // reader, which also closes the streams it wraps.
                return ""
            } finally {
                try {
                    bufferedReader.close()
                } catch (ignore: Exception) {
                }
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Write (override) cache text to filename, if filename not exist, it will create it
     * @param filename file name to write
     * @param text text to write
     */
    @JvmStatic
    fun writeCacheText(filename: String, text: String): Boolean {
        try {
            val file = File(CoreApp.context.cacheDir, filename)
            val outputStream = FileOutputStream(file)
            // No charset is given, so text is encoded with the platform default charset.
            val outputStreamWriter = OutputStreamWriter(outputStream)
            val out = BufferedWriter(outputStreamWriter)
            try {
                out.write(text)
                // The finally block closes the writer before true reaches the caller, and closing
                // flushes the buffered text to the file.
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    out.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when opening the file or writing to it throws.
        return false
    }
}
