package fpt.inf.rad.core.util

/**
 * The kind of a file sent to the image store, sent as its fileType.
 */
enum class IStorageFileType(val type: String, val format: String) {
    IMAGE("image", "image/jpeg"),
    VIDEO("video", "video/mp4")
}
