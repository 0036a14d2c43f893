/*
 * Device marker for the PON map: Gson fills coordinates and port counts as strings, and the marker
 * methods turn them into bitmaps. Port strings are parsed to ints, the free share becomes an
 * integer percent, and getIcon picks a drawable from type, splitter flag and those numbers.
 * getTitleBorder maps the chosen drawable to a label border colour, so both must change together
 * when an icon is added. markerBitmap and markerSelectedBitmap both read isShowSnippet and name
 * from the base class.
 */
package com.syvoria.pon_infrastructure.model.map

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureCoordinate
import fpt.inf.rad.core.map.MarkerFactory
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.StringUtil
import java.util.Locale

class PonInfrastructureDeviceInfoModel(
    ID: String,
    name: String,
    type: String,
    @SerializedName(value = "LatLng", alternate = ["latLng"])
    val latLng: PonInfrastructureCoordinate? = null,
    @SerializedName("latLngStr")
    val latLngStr: String? = "",
    @SerializedName("totalPort")
    val portTotal: String? = null,
    @SerializedName("portFree")
    val portFree: String? = null,
    @SerializedName("portUsed")
    val portUsed: String? = null,
    @SerializedName("spliter")
    val splitter: String? = null,
    @SerializedName("XCoordinate")
    val xCoordinate: String? = null,
    @SerializedName("YCoordinate")
    val yCoordinate: String? = null,
    @SerializedName("LatLngTube")
    val latLngTube: List<PonInfrastructureCoordinate>? = null
) : PonInfrastructureBaseInfoModel(ID, name, type) {

    /**
     * With no latLng the marker lands at (0.0, 0.0) rather than failing.
     */
    override fun markerLocation(): LatLng = LatLng(getLatLngX(), getLatLngY())
    fun getLatLng() = "(${getLatLngX()},${getLatLngY()})"

    override fun getId(): String {
        return ID ?: ""
    }

    fun getLatLngX(): Double {
        return latLng?.x ?: 0.0
    }

    fun getLatLngY(): Double {
        return latLng?.y ?: 0.0
    }

    private fun getPortTotal(): Int {
        // Empty or null counts as 0; non-numeric text throws NumberFormatException.
        return if (!portTotal.isNullOrEmpty()) portTotal.toInt() else 0
    }

    fun getPortFree(): Int {
        return if (!portFree.isNullOrEmpty()) portFree.toInt() else 0
    }

    private fun getPercent(): Int {
        // Integer division truncates: 3 free of 16 gives 300 / 16 = 18. Zero free or zero total
        // yields 0, which also avoids dividing by zero.
        return if (getPortFree() == 0 || getPortTotal() == 0) 0 else getPortFree() * 100 / getPortTotal()
    }

    override fun markerBitmap(): Bitmap {
        val colorTitle = R.color.white
        val iconMarker = getIcon()
        val colorBorder = getTitleBorder(iconMarker)
        // With the snippet shown the marker carries the name in white with a colour-matched
        // border; otherwise only the 18dp icon is drawn.
        return if (isShowSnippet) {
            MarkerFactory.createMarkerIconWithSize(
                CoreUtilHelper.dpToPx(18),
                CoreUtilHelper.dpToPx(18),
                iconMarker,
                name,
                colorTitle,
                colorBorder,
                solidBackground = false,
                isShowSnippet = isShowSnippet
            )
        } else
            MarkerFactory.createMakerWithSize(
                CoreUtilHelper.dpToPx(18),
                CoreUtilHelper.dpToPx(18),
                iconMarker
            )

    }

    private fun getTitleBorder(iconMarker: Int): Int {
        // Icons without a case here, such as ftth_new and ftth_new_isspliter, fall through to the
        // blue border.
        val color = if (iconMarker == R.drawable.ftth_new_1 || iconMarker == R.drawable.ftth_new_isspliter_1) {
            R.color.color_red_border_title
        } else if (iconMarker == R.drawable.ftth_new_0
            || iconMarker == R.drawable.ftth_new_isspliter_0
        ) {
            R.color.color_yellow_border_title
        } else if (iconMarker == R.drawable.ftth_new_isspliter_00
        ) {
            R.color.color_green_border_title
        } else if (iconMarker == R.drawable.ftth_new_25
            || iconMarker == R.drawable.ftth_new_isspliter_25
        ) {
            R.color.color_orange_border_title
        } else if (iconMarker == R.drawable.ftth_new_75
            || iconMarker == R.drawable.ftth_new_isspliter_75
        ) {
            R.color.color_blue_border_title
        } else if (iconMarker == com.syvoria.pon_infrastructure.R.drawable.ic_object_red) {
            R.color.color_pop_border_title

        } else {
            R.color.color_blue_border_title
        }
        return color
    }

    private fun getIcon(): Int {
        val percentFree = getPercent()
        val freePort = getPortFree()
        val totalPort = getPortTotal()
        val icon: Int
        // Type "5" takes this icon before any port counts are looked at.
        if ("5" == type) {
            icon = com.syvoria.pon_infrastructure.R.drawable.ic_object_red
        } else if (splitter == "1") {

            // A full device needs more than one port: 0 free of 1 skips both checks and, with
            // percent 0, ends at the 25 icon below.
            icon = if (freePort == 0 && totalPort > 1) {
                R.drawable.ftth_new_1
            } else if (freePort == 1 && totalPort > 1) {
                R.drawable.ftth_new_isspliter_25
            } else {
                // Example: 4 free of 16 gives 25, which is above 0, so the _0 icon is chosen; 8 of
                // 16 gives 50 and takes the outer else.
                if (percentFree <= 25 && totalPort != 0) {
                    if (percentFree > 0) {
                        R.drawable.ftth_new_isspliter_0
                    } else if (percentFree == 0) {
                        R.drawable.ftth_new_isspliter_25
                    } else {
                        R.drawable.ftth_new
                    }
                } else {
                    // Reached when more than 25 percent is free or the total is 0.
                    R.drawable.ftth_new_isspliter
                }
            }
        } else {
            icon = if (freePort == 0 && totalPort > 1) {
                R.drawable.ftth_new_1
            } else if (freePort == 1 && totalPort > 1) {
                R.drawable.ftth_new_25
            } else {
                if (percentFree <= 25 && totalPort != 0) {
                    if (percentFree > 0) {
                        R.drawable.ftth_new_0
                    } else if (percentFree == 0) {
                        R.drawable.ftth_new_25
                    } else {
                        R.drawable.ftth_new
                    }
                } else {
                    R.drawable.ftth_new
                }
            }
        }
        return icon
    }

    override fun markerSelectedBitmap(): Bitmap {
        val stroke = R.color.pon_infrastructure_highlight
        // The selected look wraps the same icon in a border of width 15 in the highlight colour,
        // then adds the name label using that colour as its border.
        val borderBitmap =
            MarkerFactory.createMakerWithBorder(
                getIcon(),
                15,
                stroke
            )
        return MarkerFactory.createMarkerIconWithSize(
            borderBitmap,
            null,
            null,
            R.color.white,
            stroke,
            name,
            true,
            isShowSnippet
        )
    }

    private fun formatMaterialName(materialName: String?): String {
        if (materialName.isNullOrEmpty()) return ""
        return materialName
            .toLowerCase(Locale.ROOT)
            .let { StringUtil.removeAccent(it).trim() }
            .replace("\\s+".toRegex(), "_")
    }

    /**
     * Yields "ID-name-type", for example "12-Box A-3".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(ID).append("-").append(name).append("-").append(type)
        return sb.toString()
    }
}
