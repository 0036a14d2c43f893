/*
 * Reports a user-role lookup: the role on success, a nullable message on failure.
 */
package com.syvoria.rating_pop.listener

import com.syvoria.rating_pop.model.RatingPopUserRole

interface RatingPopGetUserRoleListener {
    fun onGetUserRoleSuccess(userRole: RatingPopUserRole)

    fun onGetUserRoleFailed(message: String?)

}
