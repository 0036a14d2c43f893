/*
 * Gson-mapped holder for a keyFile string, empty unless the JSON supplies it.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

class UndInfrastructureDiagramModel(
    @SerializedName("keyFile")
    val keyFile: String = ""
)
