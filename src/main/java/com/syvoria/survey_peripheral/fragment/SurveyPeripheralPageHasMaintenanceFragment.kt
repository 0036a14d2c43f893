/*
 * Loads the checklist page for tab type 1. It asks a presenter built on first use for a page of
 * items at mPageNum, or for search results, using the current type object. It clears the
 * presenter's requests when the fragment is destroyed.
 */
package com.syvoria.survey_peripheral.fragment

import com.syvoria.survey_peripheral.presenter.SurveyPeripheralChecklistPresenter

class SurveyPeripheralPageHasMaintenanceFragment : SurveyPeripheralBasePageFragment() {

    /**
     * No presenter exists until this property is first read, and onDestroy reads it too.
     */
    private val checklistPresenter: SurveyPeripheralChecklistPresenter by lazy {
        SurveyPeripheralChecklistPresenter(this)
    }

    override fun getData() {
        checklistPresenter.getCheckList(getTypeObject(), tabType(), mPageNum)
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        checklistPresenter.searchChecklist(getTypeObject(), tabType(), query)
    }

    override fun onDestroy() {
        checklistPresenter.clearRequests()
        super.onDestroy()
    }

    override fun tabType(): Int {
        return 1
    }
}
