/*
 * Device marker model whose coordinate strings, owner, material and lid count decide how it is
 * placed and drawn on the map. markerLocation parses xCoordinate as latitude and yCoordinate as
 * longitude, and markerBitmap picks a drawable and width from type, owner, normalized material and
 * getCapacityLid_2. markerSelectedBitmap rebuilds that bitmap and borders it, and getListLngTube
 * turns the coordinate lists into LatLng points, preferring latLngTube over latLng.
 */
package com.syvoria.underground_infrastructure.model.map

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureCoordinate
import fpt.inf.rad.core.map.MarkerFactory
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.util.StringUtil
import java.util.Locale

// Đây là file mô tả Model chứa thông tin thiết bị (ngăn kéo, hầm bể, cột không gian)
@Keep
class UndInfrastructureDeviceInfoModel(
    ID: String,
    name: String,
    type: String,
    @SerializedName("materialname")
    val materialName: String? = null,
    @SerializedName("capacityLid")
    val capacityLid: String? = null,
    @SerializedName("ownername")
    val ownerName: String? = null,
    @SerializedName("length")
    val length: String? = null,
    @SerializedName("angle")
    val angle: String? = null,
    @SerializedName("XCoordinate")
    val xCoordinate: String? = null,
    @SerializedName("YCoordinate")
    val yCoordinate: String? = null,
    @SerializedName("LatLngTube")
    val latLngTube: List<UndInfrastructureCoordinate>? = null,
    @SerializedName("LatLng")
    val latLng: List<UndInfrastructureCoordinate>? = null

): UndInfrastructureBaseInfoModel(ID, name, type) {

    override fun markerLocation(): LatLng {
        // Missing coordinates become 0.0 rather than null, so a device with no position is placed
        // at 0,0.
        return LatLng(getLatLngX(), getLatLngY())
    }

    // Hiển thị icon thiết bị
    /*
    * Type = 1: Cột không gian
    * Type = 2: Hầm bể
    * Type = 3: Ngăn kéo (Ống ngồi)
    */
    override fun markerBitmap(): Bitmap {
        val owner = (ownerName)?.lowercase(Locale.ROOT)
        // A missing capacityLid counts as 1; a non-numeric value throws here, before any icon is
        // chosen.
        val cap = getCapacityLid_2()

        val material = materialName.formatMaterialName()

        val icon: Int
        val size: Int
        // Type 2 icons depend on owner, material and lid count; types 1 and 3 use fixed icons, and
        // any other type string reuses the drawable of an owner-matched type 3.
        when(type) {
            "1" -> {
                icon = R.drawable.ic_ong_ngoi
                size = 18
            }
            "2" -> {
                icon = if(owner == "fpt") {
                    when {
                        material == "be_tong" -> {
                            if (cap == 1) R.drawable.ic_hambe_fpt_betong_1
                            else R.drawable.ic_hambe_fpt_betong_2
                        }
                        material == "thep" -> {
                            if (cap == 1) R.drawable.ic_hambe_fpt_sat_1
                            else R.drawable.ic_hambe_fpt_sat_2
                        }
                        else -> {
                            // A null, empty or unrecognized material takes this single icon
                            // whatever the lid count.
                            R.drawable.ic_hambe_fpt_gang
                        }
                    }
                }
                else {
                    when {
                        material == "be_tong" -> {
                            if (cap == 1) R.drawable.ic_hambe_doitac_betong_1
                            else R.drawable.ic_hambe_doitac_betong_2
                        }
                        material == "thep" -> {
                            if (cap == 1) R.drawable.ic_hambe_doitac_sat_1
                            else R.drawable.ic_hambe_doitac_sat_2
                        }
                        else -> {
                            R.drawable.ic_hambe_doitac_gang
                        }
                    }
                }
                size = 25
            }
            "3" -> {
                icon = if(owner == "fpt") {
                    R.drawable.ic_ganivo_fpt
                } else {
                    R.drawable.ic_ganivo_doitac
                }
                size = 18
            }
            else -> {
                icon = R.drawable.ic_ganivo_fpt
                size = 18
            }
        }
        LogUtils.i("markerBitmap type: $type, ownerName: $owner, capacityLid: $cap, materialName $material")
        // Only type 2 gets 25 dp for the first size; the second is always 18 dp, and both are
        // converted to pixels first.
        return MarkerFactory.createMakerWithSize(CoreUtilHelper.dpToPx(size), CoreUtilHelper.dpToPx(18), icon)
    }

    override fun markerSelectedBitmap(): Bitmap {
        // Calls markerBitmap again rather than reusing a stored bitmap, then adds a border of 4 in
        // the highlight color.
        return MarkerFactory.createMakerWithBorder(
            markerBitmap(), 4,
            R.color.underground_infrastructure_highlight
        )
    }

    // Chuẩn hoá tên vật liệu: chữ thường, bỏ dấu, thay khoảng trắng bằng "_"
    private fun String?.formatMaterialName(): String {
        // Null and empty both become an empty string, which matches neither material literal.
        if (this.isNullOrEmpty()) return ""
        // Trimming runs after lowercasing and accent removal, and each whitespace run collapses to
        // one underscore, so "be   tong" becomes "be_tong" while surrounding spaces leave no
        // underscore.
        return Regex("\\s+").replace(StringUtil.removeAccent(this.lowercase(Locale.ROOT)).trim(), "_")
    }

    override fun getId(): String {
        return ID ?: ""
    }

    // Tạo list List<LatLng> từ latLng
    private fun getListLatLng(): ArrayList<LatLng>? {
        // Returns null only when latLng is null; entries missing either coordinate string are
        // skipped, so a list with no valid entries gives an empty list.
        return latLng?.let { list ->
            val result = arrayListOf<LatLng>()
            for(item in list) {
                if(item.xCoordinate.isNullOrEmpty() || item.yCoordinate.isNullOrEmpty()) continue
                result.add(LatLng(item.x ?: 0.0, item.y ?: 0.0))
            }
            result
        }
    }

    // Tạo list List<LatLng> từ latLngTube, hoặc từ latLng khi latLngTube trống
    fun getListLngTube(): ArrayList<LatLng>? {
        val list = arrayListOf<LatLng>()
        // A null or empty latLngTube falls back to latLng, so null is returned only when
        // latLngTube is null or empty and latLng is also null.
        if(latLngTube.isNullOrEmpty()) {
            getListLatLng()?.let {
                list.addAll(it)
            } ?: return null
        }
        else {
            latLngTube.forEach {
                // return@forEach skips just this entry, like continue.
                if(it.xCoordinate.isNullOrEmpty() || it.yCoordinate.isNullOrEmpty()) return@forEach
                list.add(LatLng(it.x ?: 0.0, it.y ?: 0.0))

            }
        }
        return list
    }

    // Các hàm liên quan đến tọa độ
    fun getLatLngX(): Double {
        return if (xCoordinate.isNullOrEmpty()) 0.0 else xCoordinate.toDouble()
    }

    fun getLatLngY(): Double {
        return if (yCoordinate.isNullOrEmpty()) 0.0 else yCoordinate.toDouble()
    }

    /**Chỉ cho Hills(2) được dùng
     * capacityLid 1: 1 nắp, còn lại 2 nắp */
    fun getCapacityLid_2(): Int {
        // An empty or missing value counts as 1 lid; markerBitmap treats every other value,
        // including 0, as the two-lid icon.
        return if (capacityLid.isNullOrEmpty()) 1 else capacityLid.toInt()
    }

    // Tiện sử dụng trong phần log
    override fun toString(): String {
        return "$ID-$name-$type"
    }
}
