/*
 * No-op action for a history fetch error; invoking it does nothing.
 */
package com.syvoria.component_maintenance.activity

val GetHistoryErrorAction: () -> Unit = {}
