/*
 * Generic checklist envelope whose step_data payload is typed by T, a component model; Gson needs
 * a TypeToken that carries T to build the payload as that type instead of as a map.
 */
package com.syvoria.survey_peripheral.model.detail_checklist

import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel

class  SurveyPeripheralDetailChecklistModel<T : SurveyPeripheralBaseComponentModel> {

    /**
     * Accepts any of the three key spellings on read and writes checklist_id.
     */
    @SerializedName(value = "checklist_id", alternate = ["checklistId", "check_list_id"])
    var checklistId: String = ""

    @SerializedName("code")
    var code : String = ""

    @SerializedName("type")
    var type : String = ""

    @SerializedName("status")
    var status = ""

    @SerializedName("platform")
    var platform = "Android"


   /**
    * Step and job numbers are kept as strings, each defaulting to "1".
    */
   @SerializedName("step_num")
    var stepNum = "1"


    @SerializedName("type_job")
    var typeJob = "1"

    @SerializedName("create_by")
    var createBy =""

    @SerializedName("update_by")
    var updateBy = ""

    @SerializedName("create_date")
    var createDate = ""

    @SerializedName("update_date")
    var updateDate = ""


    @SerializedName("status_num")
    var statusNum = ""


    @SerializedName("step_data")
    var stepData : T? = null

}
