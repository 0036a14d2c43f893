/*
 * Mutable pair of a title and an image string, with data-class equality.
 */
package com.syvoria.underground_infrastructure.model

data class UndInfrastructureImageItem(var title :String, var image: String)
