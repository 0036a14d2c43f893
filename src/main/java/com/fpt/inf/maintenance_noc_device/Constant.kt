package com.fpt.inf.maintenance_noc_device

class Constant {
    companion object{
        // --- WARNING: DO NOT EDIT --- Check before using it ---//

        const val TOOL_NAME:String                        = "MaintenanceNoc"
        const val ISTORAGE_TOOL_NAME:String               = TOOL_NAME
        const val IMAGE_LABEL:String                      = "img"
        const val LABEL_TYPE:String                       = "label"
        const val KEY_TAB_TYPE:String                     = "tab_type"
        const val TYPE_JOB                                = "BTNoc"
        const val MAINTENANCE_TYPE_HISTORY_LABEL = "bao_tri_"

        const val SWITCH_TYPE                             = "switch"
        const val SWITCH_DEPEND_TYPE                      = "dependent"

        const val COMPLETE_STEP                           = 0 // The completed step - no step in this case
        const val limitSize                               = 5 // Number of lines of a page
        const val IS_NOT_CHECK_DISTANCE                   = false // Check distance before doing job
        const val IS_HARD_CODE:Boolean                    = false // Is use hard code file or not
        const val LIST_DATA_SERIALIZED_NAME:String        = "list_data" // Name of data bundle
        const val TAB_TYPE_WAIT_MAINTENANCE               = 0
        const val TAB_TYPE_HAS_MAINTENANCE                = 1

        const val TYPE_VIEW_OK                            = "1"
        const val TYPE_VIEW_NOT_OK                        = "0"
        const val TYPE_VIEW_OK_OR_NOT_OK                  = "2"

        const val PROGRESS_NOT_MAINTENANCE                = 0
        const val PROGRESSING_MAINTENANCE                 = 1
        const val PROGRESS_NOT_MAINTENANCE_WAIT_REVIEW    = 2
        const val PROGRESS_SUCCESSFUL_MAINTENANCE         = 3
        const val PROGRESS_COMPLETE_MAINTENANCE           = 4
        const val PROGRESS_EXPIRED_TIME_MAINTENANCE       = 5

        const val WAIT_MAINTENANCE_STATUS_CODE            = 0
        const val HAS_MAINTENANCE_STATUS_CODE             = 1
        const val COMPLETE_MAINTENANCE_STATUS_CODE        = 3
        const val CLOSE_MAINTENANCE_STATUS_CODE           = 4


    }
}
