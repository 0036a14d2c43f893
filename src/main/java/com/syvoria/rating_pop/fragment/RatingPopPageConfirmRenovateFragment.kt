/*
 * Shows the confirm-renovate task page as tab type 2 of the paged list. It loads through
 * RatingPopPresenter with the current filter, getType() and page, and passes results to the base
 * list's first-page or load-more handlers.
 */
package com.syvoria.rating_pop.fragment

import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.presenter.RatingPopPresenter

class RatingPopPageConfirmRenovateFragment : RatingPopPageBaseFragment, OnGetRatingPopsListener {

    val listener: RatingPopTaskAdapter.OnTaskClickListener
        get() = callback
    val tabType: Int
        get() = requireArguments().getInt("tabType")

    /**
     * super(2, listener) creates the arguments bundle, so requireArguments succeeds and tabType
     * lands in the same bundle.
     */
    constructor(listener: RatingPopTaskAdapter.OnTaskClickListener, tabType: Int) : super(2, listener) {
        requireArguments().putInt("tabType", tabType)
    }

    constructor() : super()

    /**
     * Created on the first request, with this page as the result listener.
     */
    private val present: RatingPopPresenter by lazy {
        RatingPopPresenter(this)
    }



    override fun getData() {
        super.getData()
        present.getData(typeFilter, getType(), mPageNum)
    }

    override fun onGetFirstDataSuccessful(data: List<RatingPopTaskItemModel>) {
        setFirstData(data)
    }

    override fun onGetMoreDataSuccessful(data: List<RatingPopTaskItemModel>) {
        setLoadMoreData(data)
    }

    /**
     * A failure hides the first-load indicator and the list stays as it was; a failed load-more
     * (a page above 1) steps the page back, so the next scroll asks for it again.
     */
    override fun onGetDataFailed(mess: String) {
        hideFirstLoading()
        if (mPageNum > 1) mPageNum -= 1
    }

    override fun onGetDataCompleted() {
        onRequestDataComplete()
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        // Search always sends type 2 rather than getType().
        present.searchData(typeFilter, 2, mPageNum, query)
    }

}
