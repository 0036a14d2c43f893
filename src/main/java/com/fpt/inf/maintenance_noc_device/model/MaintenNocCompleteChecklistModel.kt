/*
 * Immutable checklist completion result, with coordinates kept as strings.
 */
package com.fpt.inf.maintenance_noc_device.model

data class MaintenNocCompleteChecklistModel(
    val checklistId: String,
    val lat: String,
    val lng: String,
    val result: String,
    )
