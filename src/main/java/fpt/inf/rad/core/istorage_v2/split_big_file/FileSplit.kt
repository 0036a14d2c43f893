/*
 * Reads a file in fixed-size blocks and returns one FileSplitInfo per read, numbered from 1. Each
 * one is tagged with the file name, the total length, the block size and the expected chunk count.
 * Every chunk is copied into memory, so the returned list holds the whole file at once.
 */
package fpt.inf.rad.core.istorage_v2.split_big_file

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

object FileSplit {
    @JvmStatic
    fun splitFile(file: File, sizeOfBlock: Int = 1024 * 1024): List<FileSplitInfo> {
        val lengthFile = file.length()
        val name = file.name
        val buffer = ByteArray(sizeOfBlock)

        var i = 1
        // Ceiling division: a 2,500,000-byte file with 1,048,576-byte blocks gives 3 chunks, and
        // an empty file gives 0 while the loop adds nothing.
        val totalChunks = ((sizeOfBlock - 1 + lengthFile) / sizeOfBlock).toInt()
        var bytesAmount = 0
        var returnList = mutableListOf<FileSplitInfo>()

        FileInputStream(file).use { fileInputStream ->
            BufferedInputStream(fileInputStream).use { inputStream ->
                while (inputStream.read(buffer).also { bytesAmount = it } > 0) {
                    // Copies only the bytesAmount bytes just read, so a short final read yields a
                    // smaller array and the next read can reuse buffer.
                    val data = ByteArrayOutputStream().use { out ->
                        out.write(buffer, 0, bytesAmount)
                        out.toByteArray()
                    }

                    val fileSplitInfo = FileSplitInfo(data, name, i, totalChunks)
                    fileSplitInfo.lengthFile = lengthFile
                    fileSplitInfo.sizeOfBlock = sizeOfBlock
                    returnList.add(fileSplitInfo)
                    i++
                }
            }
        }

        return returnList
    }
}
