/*
 * Generic result callback delivering spinner option items with a message and type string, or a
 * failure message.
 */
package com.syvoria.ring_truc.listener

import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

interface OnGetRegionsBranchsListener<T:SpinnerSnackOptionItem> {
    fun onGetDataSuccess(listData: ArrayList<T>, message: String, type: String)
    fun onGetDataFail(message: String)
}
