/*
 * Holds the rating-pop tool's shared constants and a small status-type state machine. The map
 * chains the review key through three renovate/confirm pairs to "close". nextStatusType walks that
 * chain, and statusTypeToNum gives each key its position 1 to 7. getStatusTypeTitle builds a
 * localized label whose number comes from getIndexOfStatusType reading the key's trailing digit.
 * isHardCode and currentStatusType are mutable global state shared by every caller, unlike the
 * const values.
 */
package com.syvoria.rating_pop

import fpt.inf.rad.core.util.CoreUtilHelper
import java.util.Locale

object Constants {

    /**
     * Mutable global flag read by RatingPopPageBaseActivity.onTaskRatingPopClick to pick a branch;
     * being a var, it can be flipped at runtime.
     */
    var isHardCode = false

    const val isUseCacheData = false

    const val TOOL_NAME = "RatingPop"

    const val NORMAL_TYPE_PAGE = 1
    const val REVIEWER_TYPE_PAGE = 0
    const val RATING_POP_WAIT_REVIEW = 0
    const val RATING_POP_HAS_REVIEW = 1
    const val RATING_POP_CONFIRM_RENOVATE = 2
    const val RATING_POP_WAIT_RENOVATE = 3
    const val RATING_POP_HAS_RENOVATE = 4

    const val TYPE_JOB = "DanhSao"

    const val KEY_ID = "ID"
    const val ITEM_TASK_DATA = "ITEM_TASK_DATA"
    const val M_POP_TYPE = "mpop"
    const val POP_INDOOR_TYPE = "indoor"
    const val POP_OUTDOOR_TYPE = "outdoor"
    const val POP_PLUS_TYPE = "popplus"

    const val KEY_POP_TYPE = "pop_type"
    const val KEY_USER_ROLE = "user_role"
    const val KEY_TAB_TYPE = "tab_type"
    const val KEY_PAGE_TYPE = "page_type"

    const val RENOVATE_ROLE = 1
    const val REVIEWER_ROLE = 2

    const val REVIEWER_KEY = "danh_gia"
    const val RENOVATE_KEY = "cai_tao"
    const val CONFIRM_RENOVATE_KEY = "xac_nhan_cai_tao"

    const val MAX_RENOVATED_TIMES = 3

    /**
     * Several codes share a value: both close codes are "4", three codes are "2"/"3" pairs, and
     * both WAIT_REVIEW_CODE and DO_NOT_RENOVATE_CODE are "0". A status string therefore only means
     * something together with the flow (review or renovate) it came from.
     */
    const val CLOSE_RENOVATE_CODE = "4"
    const val CLOSE_REVIEW_CODE = "4"
    const val DO_NOT_RENOVATE_CODE = "0"
    const val HAS_RENOVATE_WAIT_CONFIRM_CODE = "2"
    const val HAS_REVIEW_WAIT_CONFIRM_CODE_AGAIN = "2"
    const val HAS_RENOVATE_CODE = "3"
    const val HAS_REVIEW_CODE = "3"
    const val WAIT_REVIEW_CODE = "0"
    const val WAIT_RENOVATE_CODE = "1"
    const val HAS_REVIEW_WAIT_CONFIRM_CODE = "1"

    const val SIMPLE_LABEL_VIEW_TYPE = 1
    const val SWITCH_VIEW_TYPE = 2
    const val SELECT_VIEW_TYPE = 3
    const val EDIT_TEXT_VIEW_TYPE = 4
    const val RATING_STAT_VIEW_TYPE = 5
    const val LABEL_COMPONENT_TYPE = "label"
    const val EDIT_COMPONENT_TYPE = "edit"
    const val SELECT_COMPONENT_TYPE = "select"
    const val SWITCH_COMPONENT_TYPE = "switch"
    const val RATING_COMPONENT_TYPE = "rating"
    const val KEY_CONDITION_TAKE_IMAGE_WITH_FAILED = true

    const val MENU_RATING_POP = 402
    const val MENU_RATING_POP_KTV = 412

    /**
     * Each key maps to the next step, e.g. "cai_tao_2" to "xac_nhan_cai_tao_2", and
     * "xac_nhan_cai_tao_3" to "close". "close" has no entry of its own, so the chain ends there.
     */
    private val mapStatusType = mutableMapOf(
        REVIEWER_KEY to "${RENOVATE_KEY}_1",
        "${RENOVATE_KEY}_1" to "${CONFIRM_RENOVATE_KEY}_1",
        "${CONFIRM_RENOVATE_KEY}_1" to "${RENOVATE_KEY}_2",
        "${RENOVATE_KEY}_2" to "${CONFIRM_RENOVATE_KEY}_2",
        "${CONFIRM_RENOVATE_KEY}_2" to "${RENOVATE_KEY}_3",
        "${RENOVATE_KEY}_3" to "${CONFIRM_RENOVATE_KEY}_3",
        "${CONFIRM_RENOVATE_KEY}_3" to "close"
    )
    /**
     * Process-wide current step, starting at the REVIEWER_KEY value; every reader sees the last
     * write.
     */
    var currentStatusType = "danh_gia"//default là đánh giá

    fun getStatusTypeTitle(key: String): String {
        return when (key) {
            REVIEWER_KEY -> CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_reviewer_key)
            else -> {
                // Must be tested before RENOVATE_KEY because "xac_nhan_cai_tao" contains
                // "cai_tao"; reversed, every confirm key would be labeled as a renovate step.
                if (key.contains(CONFIRM_RENOVATE_KEY)) {
                    val i = getIndexOfStatusType(key)
                    "${CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_confirm_renovate)} $i"
                } else if (key.contains(RENOVATE_KEY)) {
                    val i = getIndexOfStatusType(key)
                    "${CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_renovate_key)} $i"
                } else {
                    "unknown"
                }
            }
        }
    }

    fun statusTypeToNum(statusType: String?): Int {
        // Null and blank both count as the review step, and input is lowercased and trimmed, so
        // "CAI_TAO_2 " gives 4. Anything unmatched, including "close", gives 8.
        return when ((statusType ?: "").toLowerCase(Locale.ROOT).trim()) {
            "", "danh_gia" -> 1
            "xac_nhan_cai_tao_1" -> 3
            "xac_nhan_cai_tao_2" -> 5
            "xac_nhan_cai_tao_3" -> 7
            "cai_tao_1" -> 2
            "cai_tao_2" -> 4
            "cai_tao_3" -> 6
            else -> 8
        }
    }

    /**
     * Empty input and unknown keys both fall back to "cai_tao_1"; "close" also falls back, since
     * it is not a map key. The emptiness check runs before trimming, so " " reaches the map lookup
     * and falls back the same way.
     */
    fun nextStatusType(statusType: String): String = when {
        statusType.isEmpty() -> "${RENOVATE_KEY}_1" // statusType is empty, return default is `cai_tao_1`
        else -> mapStatusType[statusType.trim().toLowerCase(Locale.ROOT)] ?: "${RENOVATE_KEY}_1"
    }

    fun getIndexOfStatusType(statusType: String): Int = when {
        statusType.isEmpty() -> 0
        // Reads only the last character, so "cai_tao_12" gives 2, not 12. A key without a trailing
        // digit, such as "danh_gia", gives 0.
        statusType.last().isDigit() -> statusType.last().digitToInt()
        else -> 0
    }

}
