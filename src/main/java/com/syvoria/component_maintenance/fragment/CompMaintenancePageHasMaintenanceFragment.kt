/*
 * Maintained tab: returns type 1, so taps skip the check-in rules, and it loads pages and runs
 * searches through a checklist presenter that reports to the base fragment's callbacks.
 */
package com.syvoria.component_maintenance.fragment

import com.syvoria.component_maintenance.presenter.CompMaintenanceChecklistPresenter

/*
* tab danh sách đã bảo trì
* */
class CompMaintenancePageHasMaintenanceFragment : CompMaintenanceBasePageFragment() {

    override fun tabType(): Int {
        return 1
    }

    private val checklistPresenter by lazy {
        CompMaintenanceChecklistPresenter(this)
    }

    override fun getData() {
        // Sends the base fragment's current page, so paging and retries follow mPageNum.
        checklistPresenter.getCheckList(getTypeDevice(), tabType(), mPageNum)
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        // Runs after the base sets search mode, which stops scroll paging while results are shown.
        checklistPresenter.searchChecklist(getTypeDevice(), tabType(), query)
    }
}
