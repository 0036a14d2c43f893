/*
 * A step page that pairs a title and content view with a page type, defaulting to
 * NORMAL_TYPE_PAGE.
 */
package com.syvoria.rating_pop.model

import android.view.View

import com.syvoria.rating_pop.Constants

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class RatingPopStepPageModel(
    title: String,
    content: View,
    val typePage: Int = Constants.NORMAL_TYPE_PAGE
) : StepViewModel(title, content)
