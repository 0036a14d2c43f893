package com.syvoria.rating_pop.fragment

import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.presenter.RatingPopRenovatePresenter

class RatingPopPageWaitRenovateFragment : RatingPopPageBaseFragment,
    OnGetRatingPopsListener {

    val listener: RatingPopTaskAdapter.OnTaskClickListener
        get() = callback


    /**
     * The page type is fixed at 3 rather than passed in like the other pages.
     */
    constructor(listener: RatingPopTaskAdapter.OnTaskClickListener) : super(3, listener)

    constructor() : super()

    /**
     * Uses the renovate presenter instead of RatingPopPresenter, and is created lazily on first
     * use.
     */
    private val present: RatingPopRenovatePresenter by lazy {
        RatingPopRenovatePresenter(this)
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
     * The error text is ignored; the first-page loading indicator is hidden, and a failed load-more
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
        // Passes 0, like the wait-review page.
        present.searchData(typeFilter, 0, mPageNum, query)
    }
}
