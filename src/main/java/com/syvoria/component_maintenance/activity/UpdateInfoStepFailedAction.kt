/*
 * No-op action for a failed step info update; invoking it does nothing.
 */
package com.syvoria.component_maintenance.activity

val UpdateInfoStepFailedAction: () -> Unit = {}
