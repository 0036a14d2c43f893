/*
 * A no-argument callback that returns Unit and has no effect.
 */
package com.syvoria.survey_peripheral.activity

internal object UpdateInfoStepFailedNoOp : () -> Unit {
    override fun invoke() = Unit
}
