/*
 * Gson model of one error entry recorded on a checklist. Each entry has an id, the owning
 * checklist_id, an angle index, a title, a description and a creation time.
 */
package com.syvoria.maintenance_peripheral.model

import com.google.gson.annotations.SerializedName

data class DetailAngleErrorModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("checklist_id")
    val checklistId: String,
    @SerializedName("index_angle")
    val indexAngle: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("contract_name")
    val contractName: String?
)
