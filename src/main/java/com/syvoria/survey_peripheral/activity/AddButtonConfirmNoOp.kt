/*
 * A no-argument callback whose invocation does nothing.
 */
package com.syvoria.survey_peripheral.activity

internal object AddButtonConfirmNoOp : () -> Unit {
    override fun invoke() = Unit
}
