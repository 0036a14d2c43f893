package fpt.inf.rad.core.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import fpt.inf.rad.core.image.helper.ImageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * A single shared instance is reached through the companion's instance; public images go to
 * Pictures/Mobimap_Images unless a caller passes another folder to saveFile.
 */
class ImageManager {
    private val quantityImage = 70 // 0 - 100%
    private val TYPE_IAMGE_LONG = "jpeg"
    private val TYPE_IAMGE = "jpg"
    private val DEFAULT_FOLDER = "Mobimap_Images"

    /**
     * * Save bitmap
     * @param context
     * @param fileName : Name of file
     * @param bitmap : File to save
     */
    fun saveBitmap(context: Context, fileName: String, bitmap: Bitmap): String? {
        return saveFile(context, DEFAULT_FOLDER, fileName, bitmap)
    }

    /**
     * Create file
     *
     * @param context
     * @param name
     * @return the image file, or a file with an empty path on error
     */
    fun createFileImage(context: Context, name: String): File {
        val fileName = checkFormatFileName(name)
        var path = ""
        try {
            val values: ContentValues
            val contentResolver: ContentResolver
            // From Q on, the image is registered through MediaStore with RELATIVE_PATH. Below Q, a
            // plain path under the public Pictures directory is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver = context.contentResolver
                values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/$TYPE_IAMGE_LONG")
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + DEFAULT_FOLDER
                )
                // The returned Uri is not kept. The row only has to exist so that getImagePath can
                // find it by display name.
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                path = getImagePath(context = context, fileName = fileName).toString()
            } else {
                // Below Q, only the folder is created. The returned File points at a path that
                // does not exist yet.
                val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator

                val myDir = File(root, DEFAULT_FOLDER)
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }
                val file = File(myDir, "$fileName.$TYPE_IAMGE")
                path = file.path
            }
        } catch (e: java.lang.Exception) {
            print(e.message)
            // Any failure yields File(""), so callers must check for an empty path.
            path = ""
        }

        return File(path)
    }

    fun checkFormatFileName(fileName: String): String {
        // Each listed character and each space becomes an underscore, e.g. "site A/01" gives
        // "site_A_01".
        return fileName.replace("[`~/\\\\*&<>;: ]".toRegex(), "_")
    }

    /**
     * Save bitmap as file
     *
     * @param context
     * @param folderName
     * @param rawName
     * @param bitmap
     */
    fun saveFile(context: Context, folderName: String, rawName: String?, bitmap: Bitmap): String? {
        var fileNameTmp = rawName
        // A null or empty name falls back to the digits of System.currentTimeMillis().
        if (TextUtils.isEmpty(rawName)) {
            fileNameTmp = System.currentTimeMillis().toString()
        }

        var outputStream: OutputStream? = null
        try {
            val values: ContentValues
            val contentResolver: ContentResolver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver = context.contentResolver
                values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNameTmp)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/$TYPE_IAMGE_LONG")
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + folderName
                )
                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                // When insert returns null, no stream is opened.
                outputStream = if (uri != null) {
                    contentResolver.openOutputStream(uri)
                } else {
                    null
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quantityImage, outputStream)
            } else {
                val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator

                val myDir = File(root, folderName)
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }
                val file = File(myDir, "$fileNameTmp.$TYPE_IAMGE")
                outputStream = FileOutputStream(file)
                outputStream.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quantityImage, it)
                }
            }
        } catch (e: java.lang.Exception) {
            print(e.message)
            return ""
        } finally {
            // This closes the MediaStore stream. On the older branch, use has already closed the
            // FileOutputStream, and a second close does nothing.
            outputStream?.close()
        }
        // fileNameTmp is never null here, because the isEmpty check also covers null. The result
        // is a fresh lookup by name in folderName. A write error is printed and gives an empty
        // string.
        return fileNameTmp?.let { getImagePath(context, it, folderName) }
    }

    /**
     * Using for extract full path of file
     *
     * @param context
     * @param contentUri
     * @return full path of uri
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri?): String? {
        var cursor: Cursor? = null
        try {
            val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            // A null Uri, or a null cursor from the query, throws NullPointerException. The cursor
            // is still closed in finally.
            cursor = context.contentResolver.query(contentUri!!, proj, null, null, null)
            val column_index: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Get image
     *
     * @param context
     * @param fileName : Name of file
     * @return full path of the image, or an empty string if it is not found
     */
    private fun getImagePath(context: Context, fileName: String, folderName: String = DEFAULT_FOLDER): String? {
        // Lookups use folderName (DEFAULT_FOLDER unless given) and the jpg suffix. The result is ""
        // when nothing matches, and can be null if the DATA column is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentUri = getUriImageByName(context, fileName, folderName, TYPE_IAMGE)
            return if (contentUri != null) getRealPathFromURI(context, contentUri) else ""
        } else {
            val pathRoot =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                        File.separator +
                        folderName + File.separator + fileName + "." + TYPE_IAMGE
            // Below Q, a path is returned only if the file already exists on disk.
            if (!TextUtils.isEmpty(pathRoot) && this.isPathCorrect(pathRoot)) {
                return pathRoot
            }
        }
        return ""
    }

    /**
     * Checking path is correct
     *
     * @param path
     * @return true if path is correct
     */
    private fun isPathCorrect(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    /**
     * Get image by Name
     * @param context
     * @param rawName
     * @param folderName
     * @param format
     * @return null if have not image
     */
    fun getUriImageByName(context: Context, rawName: String, folderName: String, format: String): Uri? {
        val selection =
            MediaStore.Images.Media.DISPLAY_NAME + " = ? AND " + MediaStore.Images.Media.RELATIVE_PATH + " = ?"
        // The stored RELATIVE_PATH ends with a separator, so the argument does too, e.g.
        // "Pictures/Mobimap_Images/". The display name includes the extension, e.g. "photo.jpg".
        val selectionArgs =
            arrayOf("$rawName.$format", Environment.DIRECTORY_PICTURES + File.separator + folderName + File.separator)
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = context.contentResolver.query(
            collection,
            null,
            selection,
            selectionArgs,
            null
        )!!
        // Only the first matching row is used.
        if (cursor.moveToNext()) {
            val id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            cursor.close()
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        }
        cursor.close()
        return null
    }

    /**
     * Delete image
     * @param context
     * @param rawName : Name of file
     */
    fun deleteImageByName(context: Context, rawName: String) {
        val path = getImagePath(context, rawName)
        // An empty path means the image was not found, so nothing is deleted. The result of delete
        // is not checked.
        if (!TextUtils.isEmpty(path)) {
            val file = File(path!!)
            file.delete()
        }
    }

    /**
     * load icon from string
     * @param context
     * @param drawableName
     * @return id on Resource
     */
    fun getIconFromString(context: Context, drawableName: String): Int {
        // Resources.getIdentifier returns 0 when no drawable has this name.
        return context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    }

    /**
     * format file name
     * - @param formatArr arr
     * @return string on date time now
     */
    fun formatFileName(vararg formatArr: String): String {
        var formatImageName: String =
            CoreUtilHelper.formatImageName(*formatArr)

        // The result is "<formatted name>_<current date and millis>".
        return String.format("%s_%s", formatImageName, CoreTimeUtils.getCurrentDateAndMilliTime())
    }

    fun renameFile(path: String, fileName: String): String {
        val fileExample = File(path)
        // The parent folder and extension are kept, e.g. "/x/a.jpg" with "b" gives "/x/b.jpg". A
        // file without an extension becomes "b.".
        val newFile = File(fileExample.parent, "$fileName.${fileExample.extension}")
        return if (fileExample.renameTo(newFile))
            newFile.path
        else
            ""
    }

    fun copyToMobiMapFolder(context: Context, path: String, fileName: String): String {
        val fileExample = File(path)
        val targetPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/$DEFAULT_FOLDER" + "/$fileName.$TYPE_IAMGE"
        val targetFile = File(targetPath)
        // A file already in the target folder is returned as is, without copying or applying
        // fileName.
        if (fileExample.parent == targetFile.parent) return fileExample.path ?: ""
        // This replaces any existing target. copyTo throws NoSuchFileException when the source is
        // missing.
        val newFile = fileExample.copyTo(targetFile, overwrite = true)
        return if (newFile.exists()) {
            // The copy is scaled in place before it is added to the gallery.
            ImageUtils.scaledImageFileByWidthHeight(newFile.path)
            ImageUtils.galleryAddPic(context, newFile.path)
            newFile.path
        } else
            ""
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still create one instance.
         */
        private val IMAGE_MANAGER: ImageManager by lazy {
            ImageManager()
        }

        val instance: ImageManager
            get() {
                return IMAGE_MANAGER
            }
    }
}
