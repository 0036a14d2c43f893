/*
 * Base marker model for infrastructure objects, filled by Gson with id, name and type, where
 * alternate key spellings such as "ID" or "title" are also accepted. The marker layer asks it for
 * id, location and icon; here location and selected icon are null.
 */
package com.syvoria.ring_truc.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.ring_truc.R
import fpt.inf.rad.core.map.MarkerFactory
import fpt.inf.rad.core.map.model.BaseDataMarkerModel

open class ItemInfrastructureModel(
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id: Int,
    @SerializedName(value = "name", alternate = ["title", "Name"])
    var name: String,
    @SerializedName("type")
    var type: String
) :
    BaseDataMarkerModel() {

    /**
     * Has no serialized name; it is passed as the last flag when drawing, so it must be set before
     * markerBitmap is called.
     */
    var isShowSnippet = true
    override fun markerLocation(): LatLng? {
        return null
    }

    override fun markerSelectedBitmap(): Bitmap? {
        return null
    }

    /**
     * The numeric id as text, so 12 gives "12".
     */
    override fun getId(): String = "$id"

    override fun markerBitmap(): Bitmap {
        // Type is compared as a string, so "4" picks the manchon icon while "2" or "04" fall to
        // the generic marker.
        val res: Int = if (type == "1") {
            //POP type == "1"
            R.drawable.ic_pop_object
        } else if (type == "4")
        {
            //manchon type == "4"
            R.drawable.ic_manchon_object
        }
        else if (type == "5")
        {
            //odf type == "5"
            R.drawable.ic_odf_object
        }else
        {
            // any other type
            R.drawable.ic_marker_object
        }
        // Draws an 80 by 80 icon labelled with name, in white and main-blue colour resources.
        return MarkerFactory.createMarkerIconWithSize(
            80,
            80,
            res,
            name,
            R.color.white,
            R.color.blue_main,
            true,
            isShowSnippet
        )
    }
}
