package com.syvoria.rating_pop.fragment

import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.listener.OnGetRatingPopsListener
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.presenter.RatingPopRenovatePresenter

/**
 * Task list for tab type 4. Inside the renovate screen, getType() sends it as 1.
 */
class RatingPopPageHasRenovateFragment : RatingPopPageBaseFragment, OnGetRatingPopsListener {

    val listener: RatingPopTaskAdapter.OnTaskClickListener
        get() = callback

    constructor(listener: RatingPopTaskAdapter.OnTaskClickListener) : super(4, listener)

    constructor() : super()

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
     * A failure hides the first-load indicator and the list is left unchanged; a failed load-more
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
        // Search sends 1 directly, the same value getType() gives inside the renovate screen.
        present.searchData(typeFilter, 1, mPageNum, query)
    }

}
