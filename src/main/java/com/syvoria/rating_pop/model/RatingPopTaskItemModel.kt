/*
 * Holds one task item's fields as plain strings and is Serializable; statusType falls back to
 * "danh_gia" when empty, and toString renders the item as JSON.
 */
package com.syvoria.rating_pop.model

import fpt.inf.rad.core.util.CoreUtilHelper
import java.io.Serializable

open class RatingPopTaskItemModel : Serializable {
    var cabType: String = ""
    var checkListID: String = ""
    var code: String = ""
    var isActive: String = ""
    var nextPageNum: String = ""
    var objId: String = ""
    var objLatLng: String = ""
    var objType: String = ""
    var popName: String = ""
    var managePOPMobile: String = ""
    var managePOPUser: String = ""
    var renovatePOPMobile: String = ""
    var renovatePOPUser: String = ""
    var startDate: String = ""
    var status: String = ""
    var statusText: String = ""
    var title: String = ""
    var score: String = ""
    var numbStar: String = ""
    /**
     * The getter returns "danh_gia" whenever the stored value is empty, so a blank value that is
     * assigned later still reads as "danh_gia".
     */
    var statusType: String = "danh_gia"
        get() = if (field.isEmpty()) "danh_gia" else field

    /**
     * Gson serializes backing fields, not getters, so an empty statusType appears empty in this
     * JSON despite the getter's default.
     */
    override fun toString(): String {
        return CoreUtilHelper.getGson().toJson(this)
    }
}
