/*
 * Keeps a paged task list for one tab type, with a first load, pull-to-refresh, scroll-triggered
 * load-more and a search mode. After the view is created, onLoadFistData resets to page 1 and
 * calls getData, which subclasses extend to send the request with typeFilter and mPageNum. Their
 * result callbacks feed setFirstData or setLoadMoreData and then onRequestDataComplete. Scrolling
 * to the last row calls loadMore, which raises the page and requests again unless a search, a
 * running request or the end page blocks it. An empty result marks the end page until the next
 * reload.
 */
package com.syvoria.rating_pop.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.activity.RatingPopPageBaseActivity
import com.syvoria.rating_pop.activity.RatingPopPageRenovateActivity
import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.fragment.BaseFragment

abstract class RatingPopPageBaseFragment() : BaseFragment() {
    /**
     * Set only by the argument constructor; after the system recreates the page it stays null, so
     * the host activity must implement the listener.
     */
    private var mCallback: RatingPopTaskAdapter.OnTaskClickListener? = null

    /**
     * The type goes into the arguments rather than a field, so it is restored along with the
     * fragment.
     */
    constructor(ratingPopTypeTask: Int, callback: RatingPopTaskAdapter.OnTaskClickListener) : this() {
        arguments = Bundle().apply { putInt("ratingPopTypeTask", ratingPopTypeTask) }
        mCallback = callback
    }

    // A page the system recreates keeps its type in the arguments and takes its host activity as
    // the listener.
    val ratingPopTypeTask: Int
        get() = requireArguments().getInt("ratingPopTypeTask")
    val callback: RatingPopTaskAdapter.OnTaskClickListener
        get() = mCallback ?: activity as RatingPopTaskAdapter.OnTaskClickListener
    /**
     * Rows shown so far; the same list object is handed to the adapter on every setData.
     */
    private val mList = mutableListOf<RatingPopTaskItemModel?>()
    private lateinit var mAdapter: RatingPopTaskAdapter
    /**
     * True once a request returns no rows; isEngPage then blocks loadMore until onLoadFistData
     * clears it.
     */
    private var ENG_PAGE = false
    private var mLastScrollTime = 0L
    protected var isLoadMore = false
    /**
     * Set while a request is running, so the scroll listener does not start a second load-more.
     */
    protected var isLoading = false
    protected var isSearching = false
    /**
     * One-based page number sent with each request.
     */
    protected var mPageNum = 1
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Replaced in getData by the id of the host activity's current condition, when there is one.
     */
    protected var typeFilter = "outdoor"

    override fun getResLayout(): Int {
        return R.layout.fragment_rating_pop_page_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before the view exists, reading the type from the arguments.
        mAdapter = RatingPopTaskAdapter(ratingPopTypeTask, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onLoadFistData()
    }

    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }

    private fun showFirstLoading() {
        requireView().findViewById<LinearLayout>(R.id.frgRatingPopPage_LLLoadingPage).visibility =
            View.VISIBLE
    }

    protected fun hideFirstLoading() {
        requireView().findViewById<LinearLayout>(R.id.frgRatingPopPage_LLLoadingPage).visibility =
            View.GONE
    }

    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.frgRatingPopPage_rvListData).adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.frgRatingPopPage_rvListData).context,
            layoutManager.orientation
        )
        requireView().findViewById<RecyclerView>(R.id.frgRatingPopPage_rvListData).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.frgRatingPopPage_rvListData)
            .addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.frgRatingPopPage_rvListData)
            .addOnScrollListener(mOnScrollListener)
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout)
            .setOnRefreshListener {
                onRefresh()
            }
    }

    open fun onRefresh() {
        // While searching, pull-to-refresh is ignored and the spinner is stopped at once, so the
        // search results are not replaced. A refresh the screen asks for (search cancelled, page
        // or condition changed) ends the search and reloads.
        if (isSearching && requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).isRefreshing =
                false
            return
        }
        isSearching = false
        resetPage()
    }

    /**
     * isLoading is set to true before reloading, so scroll events during the reload cannot start a
     * load-more; onRequestDataComplete clears it.
     */
    open fun resetPage() {
        ENG_PAGE = false
        isLoading = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout)
            ?.let {
                it.isRefreshing = false
            }
        onLoadFistData()
    }

    open fun onRequestDataComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).isRefreshing =
            false
        isLoading = false
    }

    protected var mOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 20 rows loadMore starts when row 19 is fully visible and no
                // search, request or end page is active.
                if (isSearching == false && isLoading == false && isEngPage() == false) {
                    val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastVisible == mList.size - 1) {
                        isLoading = true
                        loadMore()
                    }
                }
            }
        }

    protected open fun isEngPage(): Boolean {
        return ENG_PAGE
    }

    /**
     * The page is raised before the request; the subclasses' failure handlers step it back.
     */
    protected open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum += 1
        getData()
    }

    /**
     * The cleared list is pushed to the adapter before the request, so old rows are not shown
     * during the first load.
     */
    protected open fun onLoadFistData() {
        showFirstLoading()
        ENG_PAGE = false
        mPageNum = 1
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    protected fun setFirstData(data: List<RatingPopTaskItemModel>) {
        hideFirstLoading()
        if (data.isEmpty()) {
            ENG_PAGE = true
        }
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Appends the new rows after removing the bottom loading row that loadMore added.
     */
    protected fun setLoadMoreData(data: List<RatingPopTaskItemModel>) {
        if (data.isEmpty()) {
            ENG_PAGE = true
        }
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Hides the swipe-refresh layout while loading and shows it again afterwards, mirroring the
     * state into isLoading, and stops any running refresh spinner either way.
     */
    protected open fun showLoading(show: Boolean) {
        if (!show) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).visibility =
                View.VISIBLE
            isLoading = false
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).visibility =
                View.GONE
            isLoading = true
        }
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgRatingPopPage_refreshKLayout).isRefreshing =
                false
        }
    }
    /**
     * Subclasses call this first and then send their request; the host must be a
     * RatingPopPageBaseActivity, and a null condition keeps the previous typeFilter.
     */
    protected open fun getData() {
        val activity=activity as RatingPopPageBaseActivity
        val data = activity.getCurrentConditionData()
        if(data!=null) {
            typeFilter = data.id
        }
    }

    /**
     * An empty query leaves search mode; subclasses send the search request for page 1 after this.
     */
    open fun onSearching(query: String) {
        isSearching = query.isNotEmpty()
        mPageNum = 1
    }

    /**
     * Returns the raw tab type, without the remapping done in getType.
     */
    fun getTypeTab(): Int {
        return ratingPopTypeTask
    }

    // Inside the renovate screen, tab types 3 and 4 are requested as 0 and 1
    fun getType(): Int {
        if (parentActivity is RatingPopPageRenovateActivity) {
            if (ratingPopTypeTask == 3) {
                return 0
            }else if (ratingPopTypeTask == 4) {
                return 1
            }
        }
        return ratingPopTypeTask
    }
}
