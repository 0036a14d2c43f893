/*
 * Mutable location, branch and pop name strings, all defaulting to empty.
 */
package com.syvoria.ring_truc.model

class DetailInformationModel(
    var locationIDs: String = "",
    var branchIds: String = "",
    var popName : String = ""
)
