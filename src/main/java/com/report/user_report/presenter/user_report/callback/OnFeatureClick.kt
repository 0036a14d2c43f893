/*
 * Callback contract a feature menu uses to report feature clicks, hiding, forced screenshot
 * reports and forced closes.
 */
package com.report.user_report.presenter.user_report.callback

import com.report.user_report.domain.model.IncludeData

interface  OnFeatureClick {
   fun onFeatureClick(idRes : Int)
   fun onMenuFeatureGone()
   fun onForceReportByTakeScreen(includeModel: IncludeData)
   fun onForceCloseMenu()
}
