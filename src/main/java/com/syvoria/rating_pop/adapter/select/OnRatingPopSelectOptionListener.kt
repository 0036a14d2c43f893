/*
 * Callback contract for a changed select option, passing its position and the option's data model.
 */
package com.syvoria.rating_pop.adapter.select

import com.syvoria.rating_pop.model.RatingPopSelectComponentDataModel

interface OnRatingPopSelectOptionListener {
    fun onSelectOptionChange(position: Int, item: RatingPopSelectComponentDataModel.SelectItemDataModel)
}
