package com.syvoria.rating_pop.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class RatingPopStepPageModel(
    title: String,
    content: View,
    val typePage: Int = 1
) : StepViewModel(title, content)
