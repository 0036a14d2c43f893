/*
 * Each feature kind carries a drawable resource ID and how many times it may be selected.
 */
package com.report.user_report.domain.emun

import com.report.user_report.R

enum class FeatureType(val resID: Int, val maxSelect: Int) {
    LOCATION(R.drawable.ic_report_location, 1),
    MEDIA(R.drawable.ic_gallery_add, 3),
    LOG(R.drawable.ic_log, 1)
}
