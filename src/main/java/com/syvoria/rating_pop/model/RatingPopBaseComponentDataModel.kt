/*
 * Holds one rating criterion parsed from JSON through Gson annotations, plus transient UI state,
 * and answers questions about its status history. Many open hooks return neutral defaults (true,
 * false, 0, null) for subclasses to override. Every history helper starts from
 * getListBeforeData(), which is null here, so in the base class they fall back to "danh_gia", 0,
 * null or an empty list. Status strings are ordered by converting them with
 * Constants.statusTypeToNum, and history entries by their statusInt().
 */
package com.syvoria.rating_pop.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.rating_pop.Constants
import fpt.inf.rad.core.model.ImageBase

open class RatingPopBaseComponentDataModel {
    /**
     * The same field also accepts the "criterionName" or "title" JSON keys.
     */
    @SerializedName(value = "criterion_name", alternate = ["criterionName", "title"])
    var criterionName = ""

    @SerializedName("type_view")
    var typeView = ""

    @SerializedName("id")
    var id: String = ""

    /**
     * isOK treats any value other than "0" as OK, including an empty string.
     */
    @SerializedName("ok")
    var ok = "0"

    @SerializedName("description")
    var description: String? = null

    @SerializedName("has_image")
    var hasImage: String? = null

    @SerializedName("image")
    var image: ArrayList<ImageBase> = ArrayList()

    /**
     * Transient fields are skipped by Gson by default, so the note and the photo-layout flag never
     * travel in JSON.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var criterionNote: String? = null

    @Expose
    @Transient
    var isShowTakePhotoLayout = false

    open fun availableNoteData(
        tabType: Int
    ): Boolean {
        return true
    }

    open fun currentPoint(): Int {
        return 0
    }

    open fun title() = criterionName

    fun isOK() = ok != "0"

    open fun hasImage(): Boolean {
        // Only the exact string "1" yields true.
        return !hasImage.isNullOrEmpty() && hasImage == "1"
    }

    open fun isCriteriaSuccess(): Boolean {
        return true
    }

    // 1 = label, 2 = switch, 3 = select, 4 = edit text, 5 = rating
    open fun getViewType(): Int {
        // An empty or unknown typeView falls back to 1, the same as "label".
        return when (typeView) {
            "select" -> 3
            "edit" -> 4
            "switch" -> 2
            "rating" -> 5
            "label" -> 1
            else -> 1
        }
    }

    open fun getListBeforeData(): List<RatingPopBaseBeforeDataModel<*>>? {
        return null
    }

    open fun isReviewDataTrue(): Boolean {
        return true
    }

    open fun isLatestBeforeDataTrue(): Boolean {
        return false
    }

    open fun isImageNonEmpty(image: ArrayList<ImageBase>): Boolean {
        // An empty list passes, because no image is found that reports an empty path.
        return image.find { it.isPathFileEmpty() } == null
    }

    open fun isHasEnoughImage(): Boolean {
        // An image counts as present when either its path or its link is set, and an empty list
        // passes.
        return image.find {
            TextUtils.isEmpty(it.path) && TextUtils.isEmpty(it.link)
        } == null
    }

    open fun isWrongData(tabType: Int, statusType: String?): Boolean {
        return true
    }

    // Builds the next step status type when the latest matching history status differs from the current one
    open fun <E, T : RatingPopBaseBeforeDataModel<E>> getStatusType(
        historyData: List<T>,
        tabType: Int,
        currentStatusType: String
    ): String {
        // With no history the result is "danh_gia", whatever the current type is.
        var statusType = currentStatusType

        when {
            historyData.isEmpty() -> statusType = "danh_gia"
            else -> {
                val step = 1
                val isConfirmTab = tabType == 2
                // Tab 2 looks only at confirm entries and every other tab only at renovate
                // entries, taking the one with the highest statusInt.
                val lastStatus = historyData
                    .filter { if (isConfirmTab) it.isConfirmStatus() else it.isRenovateStatus() }
                    .maxByOrNull { it.statusInt() }
                val currentStatus = Constants.statusTypeToNum(statusType)
                val lastStatusType = lastStatus?.statusType ?: "danh_gia"
                val lastStatusNum = Constants.statusTypeToNum(lastStatusType)
                // An equal status number keeps currentStatusType unchanged.
                val isNew = currentStatus != lastStatusNum
                if (isNew) {
                    // If getIndexOfStatusType gives 2 for the last entry, newStep is 3, giving
                    // "cai_tao_3". With no matching entry the result is "cai_tao_1" or
                    // "xac_nhan_cai_tao_1".
                    val newStep = if (lastStatus != null) {
                        step + Constants.getIndexOfStatusType(lastStatus.statusType)
                    } else {
                        step
                    }
                    statusType = if (isConfirmTab) {
                        "xac_nhan_cai_tao_$newStep"
                    } else {
                        "cai_tao_$newStep"
                    }
                }
            }
        }

        return statusType
    }

    open fun isCompleted(): Boolean {
        // Only review and confirm entries count, and the one with the highest statusInt decides. A
        // null list or any other payload type gives false.
        val maxDataModel = getListBeforeData()
            ?.filter { it.isReviewStatus() || it.isConfirmStatus() }
            ?.maxByOrNull { it.statusInt() }

        return when (val data = maxDataModel?.data) {
            is RatingPopSwitchComponentDataModel.SwitchDataModel -> data.statusCheck
            is RatingPopSelectComponentDataModel.SelectItemDataModel -> data.isTrueItem()
            else -> false
        }
    }

    fun getHistoryStep(currentStatusType: String?): Int {
        // Counts non-confirm entries whose type differs from the current one. For example, history
        // [A, B] with current B gives 1. A null or empty list gives 0.
        return (getListBeforeData() ?: arrayListOf())
            .takeIf {
                it.isEmpty().not()
            }?.filter {
                it.statusType != currentStatusType
            }?.filter {
                it.isNotConfirmStatus()
            }?.count() ?: 0
    }

    open fun clearDataCacheSaved() {
        // The smart cast lets each subclass's currentSelecting be reset before the note and images
        // are cleared.
        when (this) {
            is RatingPopSelectComponentDataModel -> currentSelecting = null
            is RatingPopSwitchComponentDataModel -> currentSelecting = null
        }
        this.criterionNote = null
        image.forEach { it.clearImage() }
    }

    open fun getCurrentRenovateKey(): Int {
        return 0
    }

    open fun prepareUpdateData(tabType: Int, currentStatusType: String?): Boolean {
        return false
    }

    open fun getLastImage(): List<ImageBase> {
        // Uses the last entry in list order, not the highest status. Its images are returned only
        // when none has an empty file path; otherwise the list is empty.
        val image = getListBeforeData()
            .takeIf { it.isNullOrEmpty().not() }
            ?.lastOrNull()
            ?.image
            ?.takeIf { isImageNonEmpty(it) }
            ?: arrayListOf()

        return image
    }

    open fun donNotShowAnyImage(): Boolean {
        return false
    }

    fun getCriterionNoteByStatus(statusType: String): String {
        // Takes the first entry with a matching type and returns "" when there is none.
        return getListBeforeData()
            .takeIf { it.isNullOrEmpty().not() }
            ?.firstOrNull { it.statusType == statusType }
            ?.note ?: ""
    }

    fun checkAndGetLastStatusType(currentStatus: String?): String {
        // The returns inside let exit the function. "danh_gia" is returned only when the history
        // is null or empty, or currentStatus is null or empty.
        getListBeforeData()
            ?.takeIf { it.isNotEmpty() && currentStatus.isNullOrEmpty().not() }
            ?.let {
                val lastStatus = it.maxByOrNull { item -> item.statusInt() }
                // A history entry that is strictly ahead of currentStatus replaces it; otherwise
                // currentStatus is kept.
                val isNewStep = (lastStatus?.statusInt() ?: 0) > Constants.statusTypeToNum(currentStatus)
                if (isNewStep && lastStatus != null) {
                    return lastStatus.statusType ?: currentStatus.orEmpty()
                }
                return currentStatus.orEmpty()
            }
        return "danh_gia"
    }

    fun getLastStatusTypeIntoHistory(): String {
        // A null statusType on the top entry also yields "danh_gia".
        return getListBeforeData()
            ?.takeIf { it.isEmpty().not() }
            ?.maxByOrNull { it.statusInt() }
            ?.statusType ?: "danh_gia"
    }

    fun getImageByBeforeStatus(
        currentStatus: String,
        model: RatingPopBaseComponentDataModel
    ): List<RatingPopImageHistory> {
        // Reads the history of the given model, not this one, and keeps entries strictly earlier
        // than currentStatus in list order.
        return model.getListBeforeData()
            ?.takeIf { it.isEmpty().not() }
            ?.filter {
                isLessStatus(it.statusType, currentStatus)
            }?.map {
                RatingPopImageHistory(it.statusType, it.image)
            } ?: arrayListOf()
    }

    private fun isLessStatus(status1: String?, status2: String?): Boolean {
        return Constants.statusTypeToNum(status1) < Constants.statusTypeToNum(status2)
    }

    fun getHistoryImageByStatus(statusType: String): List<ImageBase>? {
        // Returns null when there is no history or no match, unlike getLastImage, which returns an
        // empty list.
        return getListBeforeData()?.takeIf { it.isEmpty().not() }?.firstOrNull {
            it.statusType == statusType
        }?.image
    }
}
