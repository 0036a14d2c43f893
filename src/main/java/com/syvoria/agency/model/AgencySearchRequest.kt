/*
 * Search request body, where Gson sends search under the key dataFilter. type holds one of the
 * companion constants and defaults to TYPE_ALL, which is 0.
 */
package com.syvoria.agency.model

import com.google.gson.annotations.SerializedName

class AgencySearchRequest {

    @SerializedName("dataFilter")
    var search: String = ""

    @SerializedName("provinceId")
    var provinceId: Int? = null

    @SerializedName("type")
    var type = TYPE_ALL

    @SerializedName("typeFilter")
    var typeFilter: Int = 0

    companion object {
        const val TYPE_ALL = 0;
        const val TYPE_HAS_LOCATION = 1;
        const val TYPE_NOT_YET_LOCATION = 2;
    }

}
