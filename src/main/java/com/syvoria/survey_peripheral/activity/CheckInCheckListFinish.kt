/*
 * A no-argument callback that closes the checklist activity by calling finish.
 */
package com.syvoria.survey_peripheral.activity

internal class CheckInCheckListFinish(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
