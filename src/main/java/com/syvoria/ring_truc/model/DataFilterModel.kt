/*
 * Pairs the information and infrastructure selections into one mutable holder.
 */
package com.syvoria.ring_truc.model

class DataFilterModel(
    var detailInformationModel: DetailInformationModel,
    var detailInfrastructureModel: DetailInfrastructureModel
)
