/*
 * Wraps one checklist record whose step payload is a subclass of the base component model. Gson
 * must be given the full parameterized type to know which subclass to build for stepData.
 */
package com.syvoria.maintenance_peripheral.model.detail_checklist

import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel

class MaintenancePeripheralDetailChecklistModel<T : MaintenancePeripheralBaseComponentModel> {
    /**
     * Reads any of the three key names but writes only checklist_id.
     */
    @SerializedName(value = "checklist_id", alternate = ["checklistId", "check_list_id"])
    var checklistId = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * These defaults stay when the JSON omits the key. Numeric values are kept as strings.
     */
    @SerializedName("platform")
    var platform: String = "Android"

    @SerializedName("step_num")
    var stepNum: String = "1"

    @SerializedName("type_job")
    var typeJob: String = "1"

    @SerializedName("create_by")
    var createBy: String = ""

    @SerializedName("update_by")
    var updateBy: String = ""

    @SerializedName("create_date")
    var createDate: String = ""

    @SerializedName("update_date")
    var updateDate: String = ""

    @SerializedName("status_num")
    var statusNum: String = ""

    @SerializedName("step_data")
    var stepData: T? = null
}
