/*
 * Concrete checklist page for tab type 1. It forwards paging and search requests, with the station
 * and maintenance filters converted to Int, to a lazily created MaintenNocChecklistPresenter that
 * reports back through the base fragment's callbacks.
 */
package com.fpt.inf.maintenance_noc_device.fragment

import com.fpt.inf.maintenance_noc_device.presenter.MaintenNocChecklistPresenter

class MaintenNocPageHasMaintenanceFragment : MaintenNocBasePageFragment() {

    private val checklistPresenter by lazy { MaintenNocChecklistPresenter(this) }

    override fun getData() {
        checklistPresenter.getCheckList(getStationType().toInt(),getMaintenanceType().toInt(), tabType(), mPageNum)
    }

    override fun tabType(): Int {
        return 1
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        checklistPresenter.searchChecklist(getStationType().toInt(),getMaintenanceType().toInt(), tabType(), query)
    }

    override fun onDestroy() {
        // Pending presenter requests are cleared before the fragment is destroyed.
        checklistPresenter.clearRequests()
        super.onDestroy()
    }
}
