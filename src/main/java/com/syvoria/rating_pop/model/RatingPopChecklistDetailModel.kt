/*
 * Holds a checklist record mapped by Gson, where data is a list of steps, each step holds subData
 * groups, and each group holds detail components. It also keeps transient state that Gson never
 * writes. Validation walks every detail in order and stops at the first failing one. Only when
 * nothing fails does checkIsValidAndPrepareData run prepareUploadData, which sums points into
 * stepPoint, sets the change and success flags and writes isChecklistFailed. Reading reviewerStep
 * replaces it with a one-step default unless its first detail is an "edit" component, so
 * getReviewerEditTextComponent can index its first entries directly.
 */
package com.syvoria.rating_pop.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.rating_pop.R
import fpt.inf.rad.core.util.CoreUtilHelper

@Keep
class RatingPopChecklistDetailModel<T : RatingPopBaseComponentDataModel> {

    /**
     * When reading, Gson accepts any of the three keys; when writing, it always uses
     * "checklistId".
     */
    @SerializedName(
        value = "checklistId",
        alternate = ["checklist_id", "check_list_id"]
    )
    var checklistId: String = ""

    @SerializedName("type_pop")
    var typePop: String = ""

    @SerializedName("type_job")
    var typeJob: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("is_checklist_failed")
    var isChecklistFailed: String = ""

    @SerializedName("step_point")
    var stepPoint: Int = 0

    @SerializedName("create_by")
    var createBy: String = ""

    @SerializedName("update_by")
    var updateBy: String = ""

    /**
     * getRatingComponent searches this object's detail list for the "rating" component.
     */
    @SerializedName("extension_data")
    var extensionData: RatingPopChecklistStepModel.StepSubDataModel<T>? = null

    @Expose(deserialize = true, serialize = false)
    @SerializedName("version")
    var version: String = ""

    @Expose(deserialize = true, serialize = false)
    @SerializedName("create_date")
    var createDate: String = ""

    @Expose(deserialize = true, serialize = false)
    @SerializedName("update_date")
    var updateDate: String = ""

    @Expose(deserialize = true, serialize = false)
    @SerializedName("step_num")
    var stepNum: String = "1"

    @SerializedName("data")
    var data: MutableList<RatingPopChecklistStepModel> = mutableListOf()

    // Falls back to a default reviewer step unless the first detail is an edit text component
    @SerializedName("reviewer_step")
    var reviewerStep: MutableList<RatingPopChecklistStepModel> = mutableListOf()
        get() {
            // The checks short-circuit, so each index is read only after its list is known to be
            // non-empty. For example, an empty list, or a first detail whose typeView is "rating",
            // falls through to the default.
            if (!field.isNullOrEmpty() && !field[0].subData.isNullOrEmpty() && !field[0].subData[0].detail.isNullOrEmpty() && field[0].subData[0].detail[0].typeView == "edit") {
                return field
            } else {
                // Assigning to the backing field means later reads return the same default list
                // without rebuilding it. Content that was read from JSON but failed the test above
                // is replaced.
                field = buildReviewerDataDefault()
                return field
            }
        }

    @SerializedName(value = "status")
    var status: String = "1"


    /**
     * Builds one step with one subData group holding one empty edit component, the exact shape
     * that the reviewerStep getter and getReviewerEditTextComponent expect.
     */
    private fun buildReviewerDataDefault(): MutableList<RatingPopChecklistStepModel> {
        val data = mutableListOf<RatingPopChecklistStepModel>()
        RatingPopChecklistStepModel().apply {
            title = "Đánh giá của giám sát viên"
            val subData = RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel>()
            val detail = RatingPopEditTextComponentDataModel().apply {
                criterionName = "Nhận xét"
                this.data = ""
                typeView = "edit"
            }
            subData.detail.add(detail)
            this.subData.add(subData)
        }.also {
            data.add(it)
        }
        return data
    }

    /*---------------------ADDITIONAL-FIELD--------------------*/
    @Expose(deserialize = false, serialize = false)
    @Transient
    private var checklistSuccess: Boolean? = true
    fun setChecklistSuccess(isChecklistSuccess: Boolean?) {
        checklistSuccess = isChecklistSuccess
    }
    /**
     * A null value reads as true.
     */
    fun isChecklistSuccess(): Boolean? = checklistSuccess ?: true

    @Expose(deserialize = false, serialize = false)
    @Transient
    private var hadDataChange: Boolean? = false
    fun setHadDataChange(isHadDataChange : Boolean?) {
        hadDataChange = isHadDataChange
    }
    /**
     * A null value reads as true, even though the field itself starts as false.
     */
    fun getHadDataChange(): Boolean? = hadDataChange ?: true

    @Expose(deserialize = false, serialize = false)
    @Transient
    var tabType: Int = 1


    /**
     * A result of true means invalid, paired with the message for the first failure. For each
     * detail the note check runs before the image check, so a detail that fails both reports the
     * note message.
     */
    private fun checkIsValidData(tabType: Int, statusType: String): Pair<Boolean, String> {
        data.forEach { step ->
            step.subData.forEach { subStep ->
                subStep.detail.forEach { detail ->
                    if (!detail.availableNoteData(this.tabType)) {
                        return true to CoreUtilHelper.getStringRes(R.string.msg_rating_pop_note_invalid)
                    }

                    if (detail.isWrongData(tabType, statusType)) {
                        return true to CoreUtilHelper.getStringRes(R.string.msg_rating_pop_image_invalid)
                    }
                }
            }
        }
        return false to ""
    }

    fun checkIsValidAndPrepareData(tabType: Int, statusType: String): Pair<Boolean, String> {
        // Preparation runs only when no detail failed, so an invalid checklist keeps its earlier
        // stepPoint and flags.
        checkIsValidData(tabType, statusType).let {
            if (it.first) {
                return it
            } else {
                prepareUploadData(tabType, statusType)
            }
        }
        // The pair false and "" means the data was valid and has been prepared.
        return false to ""
    }

    /**
     * Sums currentPoint over every detail without storing the total. For example, details scoring
     * 2, 0 and 3 give 5.
     */
    fun getCurrentStepPoint(): Int {
        var stepPoint = 0
        data.forEach { step ->
            step.subData.forEach { subStep ->
                subStep.detail.forEach { detail ->
                    stepPoint += detail.currentPoint()
                }
            }
        }
        return stepPoint
    }

    fun cleanDataCacheSaved() {
        data.forEach { step ->
            step.subData.forEach { subStep ->
                subStep.detail.forEach { detail ->
                    detail.clearDataCacheSaved()
                }
            }
        }
    }

    private fun prepareUploadData(tabType: Int, statusType: String) {
        getRatingComponent()
        var point = 0
        data.forEach { step ->
            step.subData.forEach { subStep ->
                subStep.detail.forEach { detail ->
                    point += detail.currentPoint()
                    // This only ever sets hadDataChange to true, so a single changed detail marks
                    // the whole checklist as changed.
                    detail.prepareUpdateData(tabType, statusType).let {
                        if (it) {
                            hadDataChange = it
                        }
                    }
                    // Once a detail reports failure, this condition stays false, so later details
                    // cannot restore success. For example, results true, false, true leave the
                    // flag false.
                    if (isChecklistSuccess()!!) {
                        checklistSuccess = detail.isCriteriaSuccess()
                    }
                }
            }
        }
        // Overwrites the stored stepPoint with the same sum that getCurrentStepPoint computes.
        stepPoint = point
        // "0" means every criterion succeeded; "1" means at least one failed.
        isChecklistFailed = if (isChecklistSuccess()!!) "0" else "1"
    }

    /**
     * Returns the first detail whose typeView is "rating", ignoring case. If extensionData is
     * null, its detail list is empty, or nothing matches, it returns a new empty instance that is
     * not attached to this model.
     */
    fun getRatingComponent(): RatingPopRatingComponentDataModel {
        return extensionData?.let {
            if (!it.detail.isNullOrEmpty()) {
                it.detail.forEach { baseData ->
                    if(baseData.typeView.equals("rating", true)) {
                        return baseData as RatingPopRatingComponentDataModel
                    }
                }
            }
            RatingPopRatingComponentDataModel()
        } ?: RatingPopRatingComponentDataModel()
    }

    /**
     * Reads through the reviewerStep getter, so the default is already in place when no edit
     * component was loaded.
     */
    fun getReviewerEditTextComponent() = reviewerStep[0].subData[0].detail.find { it.typeView == "edit" } as RatingPopEditTextComponentDataModel

}
