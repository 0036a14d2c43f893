package fpt.inf.rad.core.custom.ImageControl

import android.util.Base64
import java.io.File

class ImageModel {

    var lable = ""

    val keyfile = ""

    var idfile = ""

    //Url của ảnh ở dạng inside server
    var url = ""

    //Url của ảnh ở dạng offline get từ server
    var urlOrigin = ""

    //Hiển thị ảnh
    var localFile: File? = null

    var base64Data = ""

    val file: File?
        get() = localFile

    val lableName: String
        get() = lable

    val iDFile: String
        get() = idfile

    /**
     * Decoded again on each access; an empty base64Data yields an empty array.
     */
    val imageAsByte: ByteArray
        get() = Base64.decode(base64Data, Base64.DEFAULT)

    /**
     * url, urlOrigin and lable are kept, so hasDataImage can still return true after this.
     */
    fun remove() {
        localFile = null
        idfile = ""
        base64Data = ""
    }

    /**
     * urlOrigin and base64Data are not counted as image data here.
     */
    fun hasDataImage(): Boolean {
        return if (idfile.isNotEmpty() || keyfile.isNotEmpty()) {
            true
        } else localFile?.isFile == true || url.isNotEmpty()
    }

    fun hasFileLocal(): Boolean {
        return localFile?.isFile == true
    }
}
