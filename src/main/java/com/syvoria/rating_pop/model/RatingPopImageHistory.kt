/*
 * Pairs a status type with the list of images recorded for it.
 */
package com.syvoria.rating_pop.model

import fpt.inf.rad.core.model.ImageBase

class RatingPopImageHistory(val statusType: String, val image: ArrayList<ImageBase>)
