package com.syvoria.rating_pop.model

class RatingPopNotificationItemModel : RatingPopTaskItemModel() {
    var role: String? = null
    var typePop: String? = null
    var typeJob: String? = null
    private var tabType: Int? = null
    fun setTabType(value: Int?) {
        tabType = value
    }

    fun getTabType(): Int? {
        // A null tab type is read as 0, so this getter never returns null.
        return tabType ?: 0
    }

    fun invalid(): Boolean {
        return role.isNullOrEmpty() || typePop.isNullOrEmpty() || typeJob.isNullOrEmpty() || getTabType() == null
    }

}
