/*
 * Counts how often a feature is selected against its type's maxSelect, turning an enable flag off
 * when the count reaches the limit and back on after a removal.
 */
package com.report.user_report.domain.model

import com.report.user_report.domain.emun.FeatureType

data class FeatureModel(
    val title: String,
    val type: FeatureType
) {
    private var currentClick: Int = 0
    private var enable: Boolean = true

    fun isMaximum(): Boolean {
        return enable
    }

    /**
     * Passes on the flag from before this click and then counts the click, so for MEDIA (max 3)
     * the third call still passes true and only then disables.
     */
    fun updateCurrentClick(hasMaximum: (Boolean) -> Unit) {
        hasMaximum(enable)
        updateMax()
    }

    fun updateMax() {
        if (enable && currentClick < type.maxSelect) {
            currentClick++
            if (currentClick >= type.maxSelect) {
                enable = false
            }
        }
    }

    /**
     * Returns early at zero so the count never goes negative.
     */
    fun removeItem() {
        if (currentClick == 0) {
            return
        }
        currentClick--
        if (currentClick < type.maxSelect) {
            enable = true
        }
    }

    fun clear() {
        currentClick = 0
        enable = true
    }
}
