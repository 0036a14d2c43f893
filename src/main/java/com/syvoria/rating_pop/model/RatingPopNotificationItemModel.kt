package com.syvoria.rating_pop.model

class RatingPopNotificationItemModel : RatingPopTaskItemModel() {
    var role: String? = null
    var typePop: String? = null
    var typeJob: String? = null
    var tabType: Int? = null
        // A null tab type is read as 0, so this getter never returns null.
        get() = field ?: 0

    fun invalid(): Boolean {
        return role.isNullOrEmpty() || typePop.isNullOrEmpty() || typeJob.isNullOrEmpty() || tabType == null
    }

}
