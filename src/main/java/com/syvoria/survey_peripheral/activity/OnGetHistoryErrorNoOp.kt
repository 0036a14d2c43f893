/*
 * A no-argument callback whose invocation has no effect.
 */
package com.syvoria.survey_peripheral.activity

internal object OnGetHistoryErrorNoOp : () -> Unit {
    override fun invoke() = Unit
}
