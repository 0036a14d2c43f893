/*
 * Waiting tab: returns type 0, which turns on the check-in and expired-status rules for taps, and
 * it loads pages and runs searches through a checklist presenter that reports to the base
 * fragment's callbacks.
 */
package com.syvoria.component_maintenance.fragment

import com.syvoria.component_maintenance.presenter.CompMaintenanceChecklistPresenter

/*
* tab danh sách đợi bảo trì
* */
class CompMaintenancePageWaitMaintenanceFragment : CompMaintenanceBasePageFragment() {

    override fun tabType(): Int {
        return 0
    }

    private val checklistPresenter by lazy {
        CompMaintenanceChecklistPresenter(this)
    }

    override fun getData() {
        // Requests the page held in mPageNum, which the base moves for load-more and rolls back on
        // failure.
        checklistPresenter.getCheckList(getTypeDevice(), tabType(), mPageNum)
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        // Runs after the base sets search mode, so scroll paging and refresh stay off during the
        // search.
        checklistPresenter.searchChecklist(getTypeDevice(), tabType(), query)
    }
}
