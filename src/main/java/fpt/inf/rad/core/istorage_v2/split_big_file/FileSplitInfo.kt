/*
 * Describes one chunk of a split file. toString serialises its metadata to JSON with Gson and
 * leaves out the Transient data bytes.
 */
package fpt.inf.rad.core.istorage_v2.split_big_file

import com.google.gson.Gson

class FileSplitInfo(
    @Transient
    var data: ByteArray = byteArrayOf(),
    var fileName: String = "",
    var chunkIndex: Int = -1,
    var totalChunk: Int = 0
) {
    var lengthFile: Long = 0
    var sizeOfBlock: Int = -1
    var idOfFile: String = ""

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
