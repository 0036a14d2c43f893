/*
 * Callback taking an error flag that ignores it and does nothing.
 */
package com.syvoria.survey_peripheral.activity

internal object ConfirmChecklistNoOp : (Boolean) -> Unit {
    override fun invoke(isError: Boolean) = Unit
}
