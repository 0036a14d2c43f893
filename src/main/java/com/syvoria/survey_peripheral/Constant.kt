/*
 * Shared constants for the survey peripheral module, reached through the companion object: tab
 * indexes, status, angle and agreement codes, message keys and maintenance progress codes.
 */
package com.syvoria.survey_peripheral

import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel

import fpt.inf.rad.core.CoreApp

import java.util.ArrayList

class Constant {
    companion object {
        const val TOOL_NAME = "SurveyPeripheral"
        const val TYPE_JOB = "BT"
        const val BASE_TYPE = ""
        const val IS_HARD_CODE = false

        /** Get list of wait maintenance  */
        const val TAB_TYPE_WAIT_MAINTENANCE = 0

        /** Get list of has maintenance  */
        const val TAB_TYPE_HAS_MAINTENANCE = 1

        const val RECAP_ANGLE_MSG_KEY = "recap"
        const val WRONG_ANGLE_ANGLE_MSG_KEY = "wrong_angle"

        val STATUS_NOT_OK = 0

        val ERROR_NO_DATA =  400
        /**
         * Evaluated once, when the companion object is first loaded, so it stays true for the
         * whole process if the core app then reports a dev or staging environment.
         */
        val IS_NOT_CHECK_DISTANCE: Boolean = CoreApp.isDev() || CoreApp.isStaging()

        /**
         * Mutable and shared by every caller, so filling or reassigning it changes what all
         * readers see.
         */
        var typeObjectList: ArrayList<SurveyPeripheralTypeObjectModel> = ArrayList()

        // Configure for CADS token.
        val CADS_TOKEN_AUTH = "YOUR_CADS_TOKEN_AUTH"
        val STATUS_IS_OK = 1
        val STATUS_NOT_FOUND = 2

        val AGREE = 1
        val DISAGREE = 0

        // Angle Status
        const val ANGLE_STATUS_SUCCESS = 1
        const val ANGLE_STATUS_ERROR = 0

        const val IMAGE_LABEL = "img"
        const val TYPE_OBJECT_TD = "1"
        const val KEY_TAB_TYPE = "tab_type"
        const val TYPE_JOB_NUM = "0"
        /**
         * Maintenance progress codes run from 0 to 5 in this order.
         */
        const val PROGRESS_NOT_MAINTENANCE = 0
        const val PROGRESSING_MAINTENANCE = 1
        const val PROGRESS_NOT_MAINTENANCE_WAIT_REVIEW = 2
        const val PROGRESS_SUCCESSFUL_MAINTENANCE = 3
        const val PROGRESS_CLOSE_MAINTENANCE = 4
        const val PROGRESS_EXPIRED_TIME_MAINTENANCE = 5
    }
}
