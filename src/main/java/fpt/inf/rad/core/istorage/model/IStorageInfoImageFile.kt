/*
 * Gson model for one stored image in the older reply format. After parsing, convertLinkDownToPath
 * splits the pipe-separated download link into original, 200 and 480 links held in pathFile.
 * toString serializes the object back to JSON with the shared Gson instance.
 */
package fpt.inf.rad.core.istorage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Model class; get information's image from IStorage.
 */
class IStorageInfoImageFile {

    @JvmField
    @SerializedName("_id")
    var keyFile: String? = null

    @SerializedName("original_file_name")
    var original_file_name: String? = null

    @SerializedName("file_type")
    var file_type: String? = null

    @JvmField
    @SerializedName("link_download")
    var link_download: String? = null

    @SerializedName("create_date")
    var create_date: String? = null

    /**
     * No serialized name is given here; this is filled by convertLinkDownToPath or by
     * IStorageInfoImageFileV2.convertIStorageInfoImageV1 after parsing.
     */
    @JvmField
    @Expose(deserialize = false, serialize = false)
    var pathFile: PathImageIStorage? = null

    /**
     * Method convert link_down from API to path.
     */
    fun convertLinkDownToPath(link_download: String?) {
        pathFile = PathImageIStorage(link_download ?: "")
    }

    override fun toString(): String {
        return CoreUtilHelper.getGson().toJson(this)
    }

    /**
     * Class handle 3 links (Original, 200, 480) form link_download.
     */
    class PathImageIStorage(download_link: String) {
        /**
         * Link to image origin.
         */
        @JvmField
        var mLinkOriginal: String? = null

        /**
         * Link image size 200.
         */
        @JvmField
        var mLink200: String? = null

        /**
         * Link image size 480.
         */
        @JvmField
        var mLink480: String? = null

        init {
            try {
                val images = download_link.split("\\|".toRegex())
                mLinkOriginal = formatLink(images[0])
                mLink200 = formatLink(images[1])
                mLink480 = formatLink(images[2])
            } catch (ignored: Exception) {

            }
        }

        /**
         * Method check and add header cho link.
         */
        private fun formatLink(link: String): String {
            return if (!link.startsWith("http://") && !link.startsWith("https://")) "http://$link"
            else link
        }
    }
}
