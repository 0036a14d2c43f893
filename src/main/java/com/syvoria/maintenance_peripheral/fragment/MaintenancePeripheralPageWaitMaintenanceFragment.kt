/*
 * Loads the "wait maintenance" tab, tab type 0. Paging and searching go through the same checklist
 * presenter calls as the other tab.
 */
package com.syvoria.maintenance_peripheral.fragment

import com.syvoria.maintenance_peripheral.presenter.MaintenancePeripheralChecklistPresenter

class MaintenancePeripheralPageWaitMaintenanceFragment : MaintenancePeripheralBasePageFragment() {
    override fun tabType(): Int {
        return 0
    }

    private val checklistPresenter: MaintenancePeripheralChecklistPresenter by lazy { MaintenancePeripheralChecklistPresenter(this) }

    override fun getData() {
        // mPageNum comes from the base fragment, and the presenter uses it to choose which page to
        // fetch.
        checklistPresenter.getCheckList(getTypeObject(), tabType(), mPageNum)
    }

    override fun onSearching(query: String) {
        // The base handling runs first, then the presenter search is issued with the query
        // unchanged.
        super.onSearching(query)
        checklistPresenter.searchChecklist(getTypeObject(), tabType(), query)
    }

    override fun onDestroy() {
        checklistPresenter.clearRequests()
        super.onDestroy()
    }
}
