/*
 * Holds fixed strings for the PON infrastructure module: technology labels, object-type codes, a
 * search radius and the shared-preference keys under which filter choices are stored.
 */
package com.syvoria.pon_infrastructure.utils

object Constants {
    val REGION_OPTION_TYPE = "region_type"
    const val TOOL_NAME = "HTPon"
    const val G_PON = "gPON"
    const val E_PON = "ePON"
    const val BO_CHIA = "boChia"
    /**
     * Type codes are strings so they can be compared directly with model id values; the save
     * handler picks entries by matching TYPE_TAP_DIEM and TYPE_CABLE_6 this way.
     */
    const val TYPE_ODF = "1"
    const val TYPE_TU_CAP = "2"
    const val TYPE_TAP_DIEM = "3"
    const val TYPE_MAN_CHON = "4"
    const val TYPE_POP = "5"
    const val TYPE_CABLE_6 = "6"
    const val TYPE_CABLE_7 = "7"
    const val IS_GET_PORT_STATUS = "1"
    const val RADIUS = "500"
    const val CAB_TYPE = "2"

    const val KEY_PON_INFRASTRUCTURE_OPTION_OBJECT = "pon_infrastructure_object"
    const val KEY_PON_INFRASTRUCTURE_OPTION_LOCATION = "pon_infrastructure_option_location"
    const val KEY_PON_INFRASTRUCTURE_OPTION_CHILD_TAP_DIEM =
        "pon_infrastructure_child_option_tap_diem"
    const val KEY_PON_INFRASTRUCTURE_OPTION_CHILD_CABLE = "pon_infrastructure_child_option_cable"
}
