/*
 * Shared keys and codes for the underground infrastructure screens.
 */
package com.syvoria.underground_infrastructure.utils

object Constants {

    /**
     * The four KEY_OPTION_* values are the preference keys that UndInfrastructureSaveOptionHandler
     * reads and writes.
     */
    const val KEY_OPTION_REGIONS = "option_regions"
    const val KEY_OPTION_OBJECT_TYPE = "object_type"
    const val KEY_OPTION_DIAMETER_TUBE = "diameter_tube"
    const val KEY_OPTION_OWNERS = "owners"
    const val KEY_LATLNG_CABLE = "key_latlng_cable"
    /**
     * This is a plain val, not const, so it cannot be used where a compile-time constant is
     * needed.
     */
    val REGION_OPTION_TYPE = "region_type"

    /**
     * A compile-time switch, set to false here.
     */
    const val ALLOW_CLICK_TUBE_RISE = false

    const val TONG_QUAN_1 = "tong_quan_1"
    const val TONG_QUAN_2 = "tong_quan_2"

    const val FACE_A = "face_a"
    const val FACE_B = "face_b"
    const val FACE_C = "face_c"
    const val FACE_D = "face_d"
    const val TONG_QUAN = "tong_quan"
    const val FPT = "fpt"
    const val CAST_IRON = "gang"
    const val IRON = "thep"
    const val CONCRETE = "be_tong"

    const val TOOL_NAME = "UndergroundInfrastructure"

    // Image type
    const val IMAGE_TYPE_ACCEPTANCE = 1
    /**
     * Image types are Int codes: acceptance is 1, operate is 2.
     */
    const val IMAGE_TYPE_OPERATE = 2

    /**
     * These type codes are Strings, so compare them with "1" to "4", not with Int values.
     */
    const val TYPE_ONG_NGOI = "1"
    const val TYPE_HAM_BE = "2"
    const val TYPE_GANIVO = "3"
    const val TYPE_ONG_NGAM = "4"
}
