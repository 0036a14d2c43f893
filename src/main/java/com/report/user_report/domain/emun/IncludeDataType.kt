/*
 * The kinds of attachment that an IncludeData entry can hold.
 */
package com.report.user_report.domain.emun

enum class IncludeDataType {
    Location, Image, Video, Log
}
