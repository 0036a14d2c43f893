/*
 * Callbacks that a detail screen implements to show the results of loading one step, saving a step
 * and saving the last step. Each operation reports either a success or a failure with a message,
 * and loading also signals when it starts.
 */
package com.syvoria.rating_pop.callback_view

import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopChecklistDetailModel

interface RatingPopDetailActivityView {

    fun getRatingPopStepDetailStart()
    fun getRatingPopStepDetailSuccess(detailData: RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>)
    fun getRatingPopStepDetailFailed(errorMess: String)

    fun onUpdateStepDetailSuccess(successMess: String)
    fun onUpdateStepDetailFailed(errorMess: String)

    fun onUpdateLastStepDetailSuccess(successMess: String)
    fun onUpdateLastStepDetailFailed(errorMess: String)
}
