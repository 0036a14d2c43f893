/*
 * The three states a Resource reports: success, error, or still loading.
 */
package com.report.user_report.core.network.enum_

enum class Status {
    SUCCESS, ERROR, LOADING
}
