/*
 * Receives the results of a paged list request: first page, later pages, failure text, and
 * completion.
 */
package com.syvoria.rating_pop.listener

import com.syvoria.rating_pop.model.RatingPopTaskItemModel

interface OnGetRatingPopsListener {
    fun onGetFirstDataSuccessful(data: List<RatingPopTaskItemModel>)

    fun onGetMoreDataSuccessful(data: List<RatingPopTaskItemModel>)

    fun onGetDataFailed(error: String)

    fun onGetDataCompleted()

}
