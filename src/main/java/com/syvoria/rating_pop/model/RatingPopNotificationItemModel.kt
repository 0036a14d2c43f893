package com.syvoria.rating_pop.model

class RatingPopNotificationItemModel : RatingPopTaskItemModel() {
    var role: String? = null
    var typePop: String? = null
    var typeJob: String? = null
    var tabType: Int? = null
        // A null tab type is read as null, so invalid() can detect it.
        get() = field

    fun invalid(): Boolean {
        return role.isNullOrEmpty() || typePop.isNullOrEmpty() || typeJob.isNullOrEmpty() || tabType == null
    }

}
