/*
 * Stores the user's filter choices in shared preferences and reads them back. Object types and
 * child options are written as pipe-separated "id,isSelected" entries, and the getters only split
 * that text back into entries, leaving each pair for the caller to parse. The location choice is
 * kept as a single plain string.
 */
package com.syvoria.pon_infrastructure.utils

import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.utils.Constants.KEY_PON_INFRASTRUCTURE_OPTION_CHILD_CABLE
import com.syvoria.pon_infrastructure.utils.Constants.KEY_PON_INFRASTRUCTURE_OPTION_CHILD_TAP_DIEM
import com.syvoria.pon_infrastructure.utils.Constants.KEY_PON_INFRASTRUCTURE_OPTION_LOCATION
import com.syvoria.pon_infrastructure.utils.Constants.KEY_PON_INFRASTRUCTURE_OPTION_OBJECT
import com.syvoria.pon_infrastructure.utils.Constants.TYPE_CABLE_6
import com.syvoria.pon_infrastructure.utils.Constants.TYPE_TAP_DIEM

import fpt.inf.rad.core.util.CoreUtilHelper

object PonInfrastructureSaveOptionHandler {
    fun getOptionLocation(): String? =
        CoreUtilHelper.getSharePref(KEY_PON_INFRASTRUCTURE_OPTION_LOCATION, String::class.java)

    fun saveOptionLocation(location: String) =
        CoreUtilHelper.saveSharePref(KEY_PON_INFRASTRUCTURE_OPTION_LOCATION, location)

    /**
     * For a stored "1,true|3,false|1,true" this returns ["1,true", "3,false"]; an empty stored
     * string returns an empty list instead of the [""] that split would give.
     */
    fun getOptionObjectType(): List<String> {
        val data: String =
            CoreUtilHelper.getSharePref(KEY_PON_INFRASTRUCTURE_OPTION_OBJECT, String::class.java)
        if (data.isEmpty()) return mutableListOf()
        return data.split("|").distinct().toMutableList()
    }

    fun saveOptionObjectType(objectTypes: List<PonInfrastructureObjectsTypeModel>) {
        // Duplicates are dropped by the model's equality before joining, each entry becomes text
        // such as "5,true", and the whole string replaces any earlier saved value.
        CoreUtilHelper.saveSharePref(
            KEY_PON_INFRASTRUCTURE_OPTION_OBJECT,
            objectTypes.distinct()
                .joinToString("|") { pon -> "${pon.id},${pon?.isSelected.toString()}" })
    }

    fun getChildOptionTapDiem(): List<String> {
        val data: String = CoreUtilHelper.getSharePref(
            KEY_PON_INFRASTRUCTURE_OPTION_CHILD_TAP_DIEM, String::class.java
        )
        if (data.isEmpty()) return mutableListOf()
        return data.split("|").distinct().toMutableList()
    }

    fun getChildOptionCable(): List<String> {
        val data: String =
            CoreUtilHelper.getSharePref(KEY_PON_INFRASTRUCTURE_OPTION_CHILD_CABLE, String::class.java)
        if (data.isEmpty()) return mutableListOf()
        return data.split("|").distinct().toMutableList()
    }

    /**
     * Because forEach is inline, the return ends the whole function: only the first TYPE_TAP_DIEM
     * entry with non-empty data has its children saved, and if none qualifies nothing is written
     * and the old value stays.
     */
    fun saveChildOptionTapDiem(childOption: List<PonInfrastructureObjectsTypeModel>) {
        childOption.forEach { pon ->
            if (pon.id == TYPE_TAP_DIEM && !pon.data.isNullOrEmpty()) {
                CoreUtilHelper.saveSharePref(
                    KEY_PON_INFRASTRUCTURE_OPTION_CHILD_TAP_DIEM,
                    pon.data.distinct()
                        .joinToString("|") { pon -> "${pon.id},${pon?.isSelected.toString()}" })
                return
            }
        }
    }

    /**
     * Same pattern keyed on TYPE_CABLE_6; children of any other cable type are not stored by this
     * method.
     */
    fun saveChildOptionCable(childOption: List<PonInfrastructureObjectsTypeModel>) {
        childOption.forEach { pon ->
            if (pon.id == TYPE_CABLE_6 && !pon.data.isNullOrEmpty()) {
                CoreUtilHelper.saveSharePref(
                    KEY_PON_INFRASTRUCTURE_OPTION_CHILD_CABLE,
                    pon.data.distinct()
                        .joinToString("|") { pon -> "${pon.id},${pon?.isSelected.toString()}" })
                return
            }
        }
    }
}
