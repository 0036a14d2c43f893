package com.report.user_report.core.storeage

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object RealPathUtil {
    /**
     * The file behind the uri: a file uri's own path, else MediaStore's data column; content
     * without one (a document provider) is copied into the cache folder.
     */
    fun getRealPath(context: Context, uri: Uri): String {
        if (uri.scheme == "file") return uri.path!!
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        val file = File(context.cacheDir, uri.lastPathSegment ?: "media")
        file.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }
}
