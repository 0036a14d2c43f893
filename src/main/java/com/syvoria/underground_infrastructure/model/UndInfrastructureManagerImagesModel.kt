/*
 * Turns a typed set of image items into ImageBase entries, first filling an absent or empty list
 * with placeholder slots chosen by type. checkImages writes that list back into images, so the
 * placeholders stay on the model after the first toListImageBase call.
 */
package com.syvoria.underground_infrastructure.model

import fpt.inf.rad.core.model.ImageBase
import java.util.Locale

data class UndInfrastructureManagerImagesModel(
    var images: MutableList<UndInfrastructureImageItem>?,
    var name: String,
    var type: String
) {
    fun toListImageBase(): List<ImageBase> {
        return checkImages().map { imageItem ->
            ImageBase().apply {
                title = imageItem.title
                link = imageItem.image
            }
        }
    }

    // Fills an empty image list with placeholder slots for the given type
    private fun checkImages(): List<UndInfrastructureImageItem> {
        if (images == null) {
            images = arrayListOf()
        }

        // Only an empty list is filled; a non-empty one is returned as is, even if it lacks some
        // slot keys.
        if (images!!.isEmpty()) {
            // Type "4" gets two slots; every other type gets five.
            val listIds = if (type == "4") {
                arrayListOf(
                    "tong_quan_1", "tong_quan_2"
                )
            } else {
                arrayListOf(
                    "face_a", "face_b", "face_c", "face_d", "tong_quan"
                )
            }

            for (key in listIds) {
                images!!.add(UndInfrastructureImageItem(key, ""))
            }
        }

        return images!!
    }

    companion object {
        fun getTitleString(key: String): String {
            // Root-locale lowercasing lets "FACE_A" match; unknown keys give an empty title.
            return when (key.lowercase(Locale.ROOT)) {
                "face_a" -> "Mặt A"
                "face_b" -> "Mặt B"
                "face_c" -> "Mặt C"
                "face_d" -> "Mặt D"
                "tong_quan" -> "Tổng quan"
                "tong_quan_1" -> "Tổng quan 1"
                "tong_quan_2" -> "Tổng quan 2"
                else -> ""
            }
        }
    }
}
