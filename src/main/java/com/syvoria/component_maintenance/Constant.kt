/*
 * Collects the maintenance component's shared values: environment switches, tab and device type
 * codes, maintenance status and progress codes, QR scan modes, and the type names of form fields.
 */
package com.syvoria.component_maintenance

import fpt.inf.rad.core.CoreApp

class Constant {
    companion object {
        const val IS_HARD_CODE = false
        /**
         * Evaluated once, when the companion object is first initialized, and true only in dev or
         * staging builds; the same holds for IS_NOT_CHECK_DISTANCE.
         */
        val IS_BYPASS_CHECKIN = CoreApp.isDev() || CoreApp.isStaging()
        val IS_NOT_CHECK_DISTANCE = CoreApp.isDev() || CoreApp.isStaging()

        const val EMAIL_MAPPING_KEY = "email"
        const val USER_IMPLEMENT_MAPPING_KEY = "userImplement"

        const val TAB_TYPE_WAIT_MAINTENANCE = 0
        const val TAB_TYPE_HAS_MAINTENANCE = 1

        const val DEVICE_TYPE_CODE_FREEZER = 1
        const val DEVICE_TYPE_CODE_GENERATOR = 2

        const val DEVICE_TYPE_FREEZER = "MayLanh"
        const val DEVICE_TYPE_GENERATOR = "MayPhatDien"

        const val MAINTENANCE_TYPE = "BTComponent"
        const val MAINTENANCE_TYPE_HISTORY_LABEL = "bao_tri_"

        /**
         * Status codes skip 2, and the progress codes below use the same values 0, 1, 3 and 4.
         */
        const val WAIT_MAINTENANCE_STATUS_CODE = 0
        const val HAS_MAINTENANCE_STATUS_CODE = 1
        const val COMPLETE_MAINTENANCE_STATUS_CODE = 3
        const val CLOSE_MAINTENANCE_STATUS_CODE = 4

        const val KEY_TAB_TYPE = "tab_type"
        const val PROGRESS_NOT_MAINTENANCE = 0
        const val PROGRESS_HAD_MAINTENANCE = 1
        const val PROGRESS_SUCCESSFUL_MAINTENANCE = 3
        const val PROGRESS_EXPIRED_TIME_MAINTENANCE = 4

        const val KEY_QR_SCAN_TYPE = "qr_scan_type"
        const val QR_SCAN_CHECK_IN_TYPE = "qr_scan_check_in"
        const val QR_SCAN_INFO_TYPE = "qr_scan_info"
        /**
         * Holds the same string as MAINTENANCE_TYPE.
         */
        const val TOOL_NAME = "BTComponent"

        /**
         * Type names for form fields, kept together as plain string constants.
         */
        const val LABEL_TYPE = "label"
        const val IMAGE_LABEL = "img"
        const val SWITCH_TYPE = "switch"
        const val TEXT_NUMBER_RATING_TYPE = "text_number_rating"
        const val TEXT_INVENTORY_TYPE = "text_inventory"
        const val TEXT_NUMBER_TYPE = "text_number"
        const val TEXT_TYPE = "text"
        const val LABEL_IMAGE_TYPE = "label_image"
    }
}
