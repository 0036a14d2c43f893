/*
 * Checklist tab with tabType 1: it fetches pages and searches through PopStationChecklistPresenter
 * using the host's pop type. Taps on items always open the detail screen directly, without a
 * check-in.
 */
package com.syvoria.pop_station_maintenance.fragment

import com.syvoria.pop_station_maintenance.presenter.PopStationChecklistPresenter

class PopStationPageHasMaintenanceFragment : PopStationBasePageFragment() {

    private val checklistPresenter: PopStationChecklistPresenter by lazy {
        PopStationChecklistPresenter(this)
    }

    override fun getData() {
        this.checklistPresenter.getCheckList(getTypePop(), tabType(), mPageNum)
    }

    override fun tabType(): Int = 1

    override fun onSearching(query: String) {
        super.onSearching(query)
        this.checklistPresenter.searchChecklist(getTypePop(), tabType(), query)
    }
}
