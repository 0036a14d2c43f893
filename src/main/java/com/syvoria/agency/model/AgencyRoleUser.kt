/*
 * Per-user permission flags held as ints. Each hasPermission check is true only for exactly 1, so
 * 0, 2 or a negative value all deny.
 */
package com.syvoria.agency.model

class AgencyRoleUser {
    var userId: String? = ""
    var isView = 0
    var isAdd = 0
    var isUpdate = 0
    var isDel = 0

    fun hasPermissionView(): Boolean {
        return isView == 1
    }

    fun hasPermissionAdd(): Boolean {
        return isAdd == 1
    }

    fun hasPermissionUpdate(): Boolean {
        return isUpdate == 1
    }

    fun hasPermissionDelete(): Boolean {
        return isDel == 1
    }
}
