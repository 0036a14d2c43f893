package fpt.inf.rad.core.util

/**
 * The kind of a file sent to the image store, sent as its fileType.
 */
enum class IStorageFileType(val type: String) {
    IMAGE("image"),
    VIDEO("video")
}
