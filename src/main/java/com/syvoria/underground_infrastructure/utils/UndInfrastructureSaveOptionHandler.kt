/*
 * Saves the user's chosen filter options as shared preferences through CoreUtilHelper and reads
 * them back. The region is stored as one plain string. Each list is stored as one string joined by
 * "|" and split on "|" when read. Owners are stored by name, while object types and diameters are
 * stored by id.
 */
package com.syvoria.underground_infrastructure.utils

import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureSimpleModel

import fpt.inf.rad.core.util.CoreUtilHelper

object UndInfrastructureSaveOptionHandler {

    /**
     * Returns the stored region id unchanged, with no splitting.
     */
    fun getOptionRegions(): String {
        return CoreUtilHelper.getSharePref(
            Constants.KEY_OPTION_REGIONS, String::class.java
        )
    }

    fun saveOptionRegions(regionId: String) {
        CoreUtilHelper.saveSharePref(Constants.KEY_OPTION_REGIONS, regionId)
    }

    fun getOptionObjectType(): MutableList<String> {
        val result = CoreUtilHelper.getSharePref(
            Constants.KEY_OPTION_OBJECT_TYPE, String::class.java
        )
        // Without this check, splitting an empty string would return a list with one "" element.
        if (result.isEmpty()) return ArrayList()
        // For example, a stored "3|5|3" is read back as ["3", "5"].
        return result.split("|").distinct().toMutableList()
    }

    fun saveOptionObjectType(objectTypes: List<UndInfrastructureObjectsTypeModel>) {
        // distinct() compares whole models, so two different models with the same id are both
        // written. The distinct() on read removes the repeated id.
        CoreUtilHelper.saveSharePref(
            Constants.KEY_OPTION_OBJECT_TYPE,
            objectTypes.distinct().joinToString(separator = "|") { it.id })
    }

    fun getOptionDiameterTube(): MutableList<String> {
        val result = CoreUtilHelper.getSharePref(
            Constants.KEY_OPTION_DIAMETER_TUBE, String::class.java
        )
        if (result.isEmpty()) return ArrayList()
        return result.split("|").distinct().toMutableList()
    }

    fun saveOptionDiameterTube(diameterTube: List<UndInfrastructureSimpleModel>) {
        CoreUtilHelper.saveSharePref(
            Constants.KEY_OPTION_DIAMETER_TUBE,
            diameterTube.distinct().joinToString(separator = "|") { it.id })
    }

    fun getOptionOwners(): MutableList<String> {
        val result = CoreUtilHelper.getSharePref(
            Constants.KEY_OPTION_OWNERS, String::class.java
        )
        if (result.isEmpty()) return ArrayList()
        return result.split("|").distinct().toMutableList()
    }

    fun saveOptionOwners(partners: List<UndInfrastructureOwnersModel>) {
        CoreUtilHelper.saveSharePref(
            Constants.KEY_OPTION_OWNERS,
            partners.distinct().joinToString(separator = "|") { it.name })
    }
}
