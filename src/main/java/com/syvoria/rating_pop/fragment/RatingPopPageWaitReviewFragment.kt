package com.syvoria.rating_pop.fragment

import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.presenter.RatingPopPresenter

class RatingPopPageWaitReviewFragment : RatingPopPageBaseFragment, OnGetRatingPopsListener {

    val listener: RatingPopTaskAdapter.OnTaskClickListener
        get() = callback

    val tabType: Int
        get() = ratingPopTypeTask

    /**
     * tabType is passed to the base class as the page type and read back from there.
     */
    constructor(listener: RatingPopTaskAdapter.OnTaskClickListener, tabType: Int) : super(tabType, listener)

    constructor() : super()

    /**
     * Lazy, so the presenter is built on first use rather than while this fragment is still being
     * constructed.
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

    override fun onGetDataFailed(mess: String) {
        // The error text is ignored; the first-page loading indicator is hidden, and a failed
        // load-more (a page above 1) steps the page back, so the next scroll asks for it again.
        hideFirstLoading()
        if (mPageNum > 1) mPageNum -= 1
    }

    override fun onGetDataCompleted() {
        onRequestDataComplete()
    }

    override fun onSearching(query: String) {
        super.onSearching(query)
        // Passes 0, where the has-reviewed page passes 1.
        present.searchData(typeFilter, 0, mPageNum, query)
    }

}
