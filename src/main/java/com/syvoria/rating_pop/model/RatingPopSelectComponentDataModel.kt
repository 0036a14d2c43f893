/*
 * Holds a single-choice criterion: the choices come from "data", and a history of submitted
 * answers comes from "before_data", each tagged with a statusType. currentSelecting is seeded
 * once, from the history or from the first choice. prepareUpdateData then copies it, with the note
 * and images, into the history, keeping one entry per statusType. The other overrides read the
 * selection or the history to answer the base class's validation, scoring and history queries.
 */
package com.syvoria.rating_pop.model

import com.google.gson.annotations.SerializedName

class RatingPopSelectComponentDataModel : RatingPopBaseComponentDataModel() {

    @SerializedName("before_data")
    var historyData: ArrayList<SelectBeforeDataModel> = ArrayList()
        get() {
            // Each read sorts the backing list in place by statusInt, so historyData[0] and last()
            // follow that order.
            if (field.size > 1) field.sortBy { it.statusInt() }
            return field
        }

    @SerializedName("data")
    var valueComponent: ArrayList<SelectItemDataModel> = ArrayList()

    var currentSelecting: SelectItemDataModel? = null
        get() {
            // The value is cached in the field after the first non-null result, so later history
            // changes do not reseed it. Cloning keeps edits from touching history entries or
            // choices.
            if (field == null) {
                if (historyData.isNotEmpty()) {
                    // Co lich su
                    val confirmData = getConfirmData()
                    field = if (confirmData != null) confirmData.data?.clone() else historyData[0].data?.clone()
                } else if (valueComponent.isNotEmpty()) {
                    // Khong co lich su -> tao moi
                    field = valueComponent[0].clone()
                }
            }
            return field
        }

    override fun prepareUpdateData(tabType: Int, currentStatusType: String?): Boolean {
        // This returns false only when there is no selection. Otherwise the history may or may not
        // change, but the call reports success.
        if (currentSelecting == null) return false // select null -> lỗi

        val reviewData = getReviewData()
        var updateOrInsert = true
        if (reviewData != null) {
            // On tab 0, an existing review entry is dropped so the new snapshot takes its place.
            // On other tabs, the insert is skipped once the criterion is completed.
            if (tabType == 0) {
                // Xóa lịch sử reviewData trước khi update
                historyData.remove(reviewData)
            } else {
                updateOrInsert = !isCompleted()
            }
        }

        if (updateOrInsert) {
            val statusType = getStatusType(historyData, tabType, currentStatusType ?: "danh_gia")

            val dataModel = SelectBeforeDataModel()
            // This marks the chosen item before it is cloned into the snapshot, so
            // currentSelecting also keeps "1".
            currentSelecting!!.value = "1"
            dataModel.data = currentSelecting!!.clone()
            dataModel.note = criterionNote ?: ""
            // Images are copied only when the photo layout is shown.
            if (isShowTakePhotoLayout) {
                for (item in image) {
                    dataModel.image.add(item.clone())
                }
            }
            dataModel.statusType = statusType

            // Xóa lịch sử trước khi update
            val existedData = historyData.firstOrNull { it.statusType == statusType }
            if (existedData != null) historyData.remove(existedData)

            historyData.add(dataModel)
        }

        return true
    }

    private fun getConfirmData(): SelectBeforeDataModel? {
        // Among the confirm entries, this picks the one with the highest statusInt, or null if
        // there are none.
        return historyData.filter { it.isConfirmStatus() }.maxByOrNull { it.statusInt() }
    }

    fun getReviewData(): SelectBeforeDataModel? {
        return historyData.firstOrNull { it.isReviewStatus() }
    }

    /**
     * There is a change when there was no previous selection or the id differs. With the same id,
     * any image with a non-empty path still counts as a change.
     */
    fun onDataHadChange(newData: SelectItemDataModel, oldData: SelectItemDataModel?): Boolean {
        return if (oldData == null) true
        else if (newData.id != oldData.id) {
            true
        }
        else {
            image.forEach {
                if (!it.path.isNullOrEmpty()) return@onDataHadChange true
            }
            return@onDataHadChange false
        }
    }

    override fun isWrongData(tabType: Int, statusType: String?): Boolean {
        if (tabType != 0) return false
        // On tab 0, a completed criterion whose status is set to something other than "danh_gia"
        // skips the image check.
        if (isCompleted() && !statusType.isNullOrEmpty() && statusType != "danh_gia") return false

        return isShowTakePhotoLayout && !isHasEnoughImage()
    }

    override fun availableNoteData(tabType: Int): Boolean {
        // A note is required only when the selected item is not a true item and the tab is 0 or 2.
        return if (currentSelecting != null && !currentSelecting!!.isTrueItem() && (tabType == 0 ||
            tabType == 2)) !criterionNote.isNullOrEmpty()
        else true
    }

    override fun isCriteriaSuccess(): Boolean {
        // Having no selection counts as success.
        return currentSelecting?.isTrueItem() ?: true
    }

    override fun currentPoint(): Int {
        // A missing or non-numeric point gives 0.
        return currentSelecting?.point?.toIntOrNull() ?: 0
    }

    override fun isLatestBeforeDataTrue(): Boolean {
        return if (historyData.isNotEmpty()) {
            // After the sort, the last entry has the highest statusInt. An entry without data
            // falls back to the base class.
            val lastItem = historyData.last()
            lastItem.data?.isTrueItem() ?: super.isLatestBeforeDataTrue()
        } else super.isLatestBeforeDataTrue()
    }

    override fun getCurrentRenovateKey(): Int {
        return if (historyData.isEmpty()) super.getCurrentRenovateKey()
        else {
            // This counts the non-confirm entries whose statusType contains "cai_tao".
            historyData.filter { it.isNotConfirmStatus() }.filter { it.statusType.contains("cai_tao") }.let {
                return it.size
            }
        }
    }

    override fun isReviewDataTrue(): Boolean {
        val reviewData = getReviewData()
        return if (reviewData != null) reviewData.data!!.isTrueItem() else super.isReviewDataTrue()
    }

    override fun getListBeforeData(): List<RatingPopBaseBeforeDataModel<SelectItemDataModel>> {
        return historyData
    }

    class SelectItemDataModel {

        @SerializedName("id")
        var id: String = ""

        @SerializedName("title")
        var title: String = ""

        @SerializedName("value")
        var value: String = "0"

        @SerializedName("point")
        var point: String = ""

        @SerializedName("is_true")
        var is_true: String = "0"

        fun isTrueItem(): Boolean {
            // Only the string "1" counts as true.
            return is_true == "1"
        }

        fun clone(): SelectItemDataModel {
            val newData = SelectItemDataModel()
            newData.value = this.value
            newData.id = this.id
            newData.is_true = this.is_true
            newData.title = this.title
            newData.point = this.point

            return newData
        }
    }

    class SelectBeforeDataModel : RatingPopBaseBeforeDataModel<SelectItemDataModel>() {}
}
