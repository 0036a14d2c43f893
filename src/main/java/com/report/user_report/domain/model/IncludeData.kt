/*
 * One attachment of a report: its kind, an id and an optional value.
 */
package com.report.user_report.domain.model

import com.report.user_report.domain.emun.IncludeDataType

data class IncludeData(val type: IncludeDataType,
                       val id: String,
                       val value: String?)
