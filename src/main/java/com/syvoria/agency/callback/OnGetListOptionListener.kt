/*
 * Receives spinner options, which may be null, or a failure message or a no-data signal.
 */
package com.syvoria.agency.callback

import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel

interface OnGetListOptionListener {
    fun onGetListOptionSuccess(data: List<GeneralSpinnerItemModel>?)

    fun onGetListOptionFailed(messageException: String)

    fun onGetListOptionNoData()
}
