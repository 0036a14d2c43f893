/*
 * Loads the "has maintenance" tab, tab type 1. The base page fragment calls getData and
 * onSearching, and both pass the current type object and this tab type to a checklist presenter.
 */
package com.syvoria.maintenance_peripheral.fragment

import com.syvoria.maintenance_peripheral.presenter.MaintenancePeripheralChecklistPresenter

class MaintenancePeripheralPageHasMaintenanceFragment : MaintenancePeripheralBasePageFragment() {
    override fun tabType(): Int {
        return 1
    }

    /**
     * Created lazily on first access, so onDestroy creates one even if neither getData nor
     * onSearching ran.
     */
    private val checklistPresenter: MaintenancePeripheralChecklistPresenter by lazy { MaintenancePeripheralChecklistPresenter(this) }

    override fun getData() {
        checklistPresenter.getCheckList(getTypeObject(), tabType(), mPageNum)
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        checklistPresenter.searchChecklist(getTypeObject(), tabType(), query)
    }

    override fun onDestroy() {
        // Pending presenter requests are cleared before the base teardown runs.
        checklistPresenter.clearRequests()
        super.onDestroy()
    }
}
