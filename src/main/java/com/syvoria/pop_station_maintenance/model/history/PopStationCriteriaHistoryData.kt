/*
 * Holds one history record for a maintenance-checklist criterion, in the shape Gson reads and
 * writes through the serialized names, plus transient fields that exist only on screen. Subclasses
 * add data for condition, accu and select-option criteria. The base methods clone() and
 * clearData() check the runtime type of both objects to handle those subclass fields. Flags are
 * kept as "0"/"1" strings, and helper methods turn them into Booleans or defaults.
 */
package com.syvoria.pop_station_maintenance.model.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationTypeAccuModel
import fpt.inf.rad.core.model.ImageBase

open class PopStationCriteriaHistoryData {

    @SerializedName("id")
    var id: String = ""

    /**
     * While isHistoryOfCompleteStep is true, a read returns null and a write stores null. Setting
     * that flag after assigning a step therefore hides the stored step.
     */
    @SerializedName("step")
    var step: Int? = null
        get() { return  if (isHistoryOfCompleteStep) null else field }
        set(value) { field = if (isHistoryOfCompleteStep) null else value }

    @SerializedName("number_maintenance")
    var numberMaintenance : Int = 0

    @Transient
    @Expose(serialize = false, deserialize = false)
    var title: String = ""

    @SerializedName("value")
    var value: String = ""

    /**
     * Private so that callers go through getImage(), which fills in placeholders when the list is
     * empty.
     */
    @SerializedName("images")
    private var images: ArrayList<ImageBase> = arrayListOf()

    @SerializedName("note")
    var note: String = ""

    @SerializedName("evaluation")
    var evaluation: String = ""

    @SerializedName("evaluation_before")
    var evaluationBefore: String = ""

    @SerializedName("maintenance_type")
    var maintenanceType: String = ""

    @SerializedName("display_history_web")
    var displayHistoryWeb: String = ""

    @SerializedName("is_maintenance")
    private var isMaintenance: String? = null
    fun setMaintenance(value: String?) {
        isMaintenance = value
    }
    /**
     * A missing value reads as "0".
     */
    fun isMaintenance(): String {
        return isMaintenance ?: "0"
    }
    /**
     * True only when the stored flag is exactly "1". Both null and "0" give false.
     */
    fun isMaintenance_2(): Boolean {
        return if (!isMaintenance().isNullOrEmpty())
           isMaintenance() == "1"
        else false
    }

    @Transient
    @Expose(serialize = false, deserialize = false)
    var status: Boolean = false

    @SerializedName("parent_id")
    var parentId : String = ""

    @SerializedName("parent_selected")
    var parentSelected : String? = null
    fun setValueParentSwitch(isCheck: Boolean){
        parentSelected = if (isCheck) "1" else "0"
    }
    /**
     * Null or empty gives null, "0" stays "0", and any other stored text, such as "yes", comes
     * back as "1".
     */
    fun getValueParentSwitch()  : String? {
        if (parentSelected.isNullOrEmpty()) return null
        return  if (parentSelected == "0")  "0"
                else "1"
    }

    @Transient
    @Expose(serialize = false, deserialize = false)
    var isDataHistory: Boolean = false // có dữ liệu lịch sử

    @Transient
    @Expose(serialize = false, deserialize = false)
    var isHistoryOfCompleteStep: Boolean = false

    @SerializedName("type_view")
    var typeView: String? = null

    /**
     * Returns the live backing list, not a copy. When the list is empty it first adds numSizeImage
     * new ImageBase entries titled img_1 to img_N. For example, the default of 1 adds one entry
     * titled img_1.
     */
    fun getImage(numSizeImage : Int = 1): ArrayList<ImageBase> {
        if (images.isEmpty()){
            for (i in 1..numSizeImage) {
                val image = ImageBase()
                image.setTitle("img_${i}")
                images.add(image)
            }
        }
        return images
    }

    /**
     * Removes entries from the stored list itself, not from a copy. If the list was empty,
     * getImage() adds one img_1 placeholder before the filter runs.
     */
    fun getImageClearEmpty (): ArrayList<ImageBase> {
        val listImage  = this.getImage()
        listImage.removeAll { image -> image.isEmpty() }
        return listImage
    }

    /**
     * Images are copied one by one with item.clone(), and subclass fields are copied only when
     * both objects are the same subclass. step, title, parentId, typeView and status are not
     * copied.
     */
    fun clone(data: PopStationCriteriaHistoryData) {
        id = data.id
        displayHistoryWeb = data.displayHistoryWeb
        evaluation = data.evaluation
        evaluationBefore = data.evaluationBefore
        maintenanceType = data.maintenanceType
        images.clear()
        for (item in data.images) {
            images.add(item.clone())
        }
        isMaintenance = data.isMaintenance()
        note = data.note
        value = data.value
        parentSelected = data.parentSelected
        displayHistoryWeb = data.displayHistoryWeb
        numberMaintenance = data.numberMaintenance
        // condition
        if (data is PopStationCriteriaHistoryDataRequestCondition && this is PopStationCriteriaHistoryDataRequestCondition) {
            listData.addAll(data.listData)
            timeCondition = data.timeCondition
            typeDevice = data.typeDevice
        }

        // accu
        if (data is PopStationCriterialHistoryDataAccu && this is PopStationCriterialHistoryDataAccu) {
            groupAccu.addAll(data.groupAccu)
            numGroupAccu = data.numGroupAccu
            typeAccu = data.typeAccu
            hasAccu = data.hasAccu

        }
        // multi select
        if (data is PopStationCriteriaHistoryDataSelectOption && this is PopStationCriteriaHistoryDataSelectOption) {
            this.data.clear()
            this.data.addAll(data.data)
        }
        // Marks the record as filled from history after any clone, even when the source had no
        // data.
        isDataHistory = true
    }

    /**
     * Leaves evaluation, id and the maintenance fields alone. For accu records it sets hasAccu
     * back to "1".
     */
    fun clearData() {
        images.clear()
        note = ""
        value = ""

        if (this is PopStationCriteriaHistoryDataRequestCondition) {
            listData.clear()
            timeCondition =""
            typeDevice =""
        }
        if (this is PopStationCriterialHistoryDataAccu) {
            groupAccu.clear()
            numGroupAccu = ""
            typeAccu  = PopStationTypeAccuModel()
            hasAccu = "1"
        }
        if (this is PopStationCriteriaHistoryDataSelectOption) {
            data.clear()
        }

    }

    /**
     * Unlike clearData(), keeps hasAccu and does not touch condition or select-option data.
     */
    fun clearDataAccu() {
        images.clear()
        note = ""
        value = ""
        if (this is PopStationCriterialHistoryDataAccu) {
            groupAccu.clear()
            numGroupAccu = ""
            typeAccu = PopStationTypeAccuModel()
        }
    }

    fun clearDataMaintenance() {
        evaluation = ""
    }

    /**
     * Reads the last character of maintenanceType as a digit, so "type2" gives 2. An empty string
     * throws NoSuchElementException and "abc" throws NumberFormatException, and both give 1.
     */
    fun getMaintenanceNum(): Int {
        return try {
            maintenanceType.last().toString().toInt()
        } catch (e: Exception){
            1
        }
    }

}
