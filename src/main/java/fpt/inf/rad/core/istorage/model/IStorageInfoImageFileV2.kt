/*
 * Gson model for one stored image in the v2 reply format, where the original link and the resized
 * links arrive as separate fields. convertIStorageInfoImageV1 copies the shared fields into the
 * older IStorageInfoImageFile and fills its pathFile. The older model's consumers can then use v2
 * data unchanged.
 */
package fpt.inf.rad.core.istorage.model

import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Model class; get information's image from IStorage.
 */
class IStorageInfoImageFileV2 {

    @JvmField
    @SerializedName("_id")
    var keyFile: String? = null

    @SerializedName("original_file_name")
    var originalFileName: String? = null

    @JvmField
    @SerializedName("link")
    var linkDownload: String = ""

    /**
     * Defaults to empty, so the converter can check isNotEmpty before indexing.
     */
    @JvmField
    @SerializedName("compression_standard")
    val compressionStandard: List<CompressionStandard> = emptyList()

    @SerializedName("file_type")
    var file_type: String? = null

    @SerializedName("create_date")
    var create_date: String? = null

    override fun toString(): String {
        return CoreUtilHelper.getGson().toJson(this)
    }

    fun convertIStorageInfoImageV1(): IStorageInfoImageFile {
        val resultConvert = IStorageInfoImageFile()
        resultConvert.create_date = create_date
        resultConvert.keyFile = keyFile
        resultConvert.file_type = file_type
        resultConvert.original_file_name = originalFileName
        resultConvert.link_download = linkDownload
        val linkOri = formatLink(linkDownload)
        val link200: String
        val link480: String
        if (compressionStandard.isNotEmpty()) {
            link200 = formatLink(compressionStandard[0].link200)
            link480 = formatLink((compressionStandard.getOrNull(1) ?: compressionStandard[0]).link480)
        } else {
            // Without compression entries, both resized links are blank strings rather than null.
            link200 = ""
            link480 = ""
        }
        if (resultConvert.pathFile == null) {
            resultConvert.pathFile = IStorageInfoImageFile.PathImageIStorage(linkOri)
        }
        resultConvert.pathFile!!.mLink200 = link200
        resultConvert.pathFile!!.mLink480 = link480
        resultConvert.pathFile!!.mLinkOriginal = linkOri

        return resultConvert
    }

    private fun formatLink(link: String): String {
        return if (!link.startsWith("http")) "https://$link"
        else link
    }

    inner class CompressionStandard(@SerializedName("link_200") val link200: String,
                                    @SerializedName("link_480") val link480: String)

    class PathImageIStorage(download_link: String, compressionStandard: List<CompressionStandard>) {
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
    }
}
