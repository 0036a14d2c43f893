/*
 * Checklist tab with tabType 0: status 0 items check in before their detail screen opens, and
 * status 4 items show an expiry message. Pages and searches go through
 * PopStationChecklistPresenter.
 */
package com.syvoria.pop_station_maintenance.fragment

import com.syvoria.pop_station_maintenance.presenter.PopStationChecklistPresenter

class PopStationPageWaitMaintenanceFragment : PopStationBasePageFragment() {

    private val checklistPresenter: PopStationChecklistPresenter by lazy {
        PopStationChecklistPresenter(this)
    }
    override fun getData() {
        this.checklistPresenter.getCheckList(getTypePop(), tabType(), mPageNum)
    }

    override fun tabType(): Int = 0

    override fun onSearching(query: String) {
        super.onSearching(query)
        this.checklistPresenter.searchChecklist(getTypePop(), tabType(), query)
    }
}
