/*
 * Abstract fragment that shows a paged checklist in a RecyclerView, with pull-to-refresh, a
 * full-page loading view and an error view. Subclasses supply getData, which requests page
 * mPageNum, and tabType. Results come back through the OnGetChecklistListener callbacks: a
 * first-page success replaces the list, a later-page success appends to it, and completion clears
 * the spinner and isLoading. Scrolling to the last row calls loadMore unless a search is active, a
 * load is pending or the end has been reached. Nothing loads until onLoadedFilterType is called;
 * after that, onResume either reruns the search or reloads page one.
 */
package com.fpt.inf.maintenance_noc_device.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.activity.MaintenNocDetailChecklistActivity
import com.fpt.inf.maintenance_noc_device.activity.MaintenNocMainActivity
import com.fpt.inf.maintenance_noc_device.adapter.MaintenNocItemChecklistAdapter
import com.fpt.inf.maintenance_noc_device.listener.OnGetChecklistListener
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

abstract class MaintenNocBasePageFragment : BaseFragment(), OnGetChecklistListener, MaintenNocItemChecklistAdapter.OnTaskClickListener {
    override fun getResLayout(): Int {
        return R.layout.fragment_base_mainten_noc
    }

    /**
     * Set true when a page returns fewer than 10 rows, or from isNotData after a failed load-more;
     * while true, scrolling never calls loadMore.
     */
    private var ENG_PAGE = false //trạng thái đã load hết data
    /**
     * Page numbers start at 1. loadMore increments this before getData, and a failed load-more
     * decrements it back, for example 2 -> 3 -> 2.
     */
    protected var mPageNum = 1 //trang hiện tại
    /**
     * Set by the scroll trigger and resetPage, and cleared in onRequestDataComplete; it keeps a
     * pending request from firing loadMore again.
     */
    protected var isLoading = false //trạng thái đang loading
    /**
     * Assigned in setupRecycleView, so the scroll listener can only use it after onViewCreated.
     */
    lateinit var layoutManager: LinearLayoutManager //layout manager của recyclerview
    protected var isLoadMore = false //trạng thái load more
    protected var isSearching = false

    private var mLastScrollTime: Long = 0

    /**
     * Holds every loaded row; it is handed to the adapter after each change.
     */
    private var mList: MutableList<MaintenNocChecklistModel> = mutableListOf()
    private val mAdapter: MaintenNocItemChecklistAdapter by lazy {
        MaintenNocItemChecklistAdapter(mutableListOf(), this)
    }
    /**
     * Stays false until onLoadedFilterType runs; before that, onResume triggers no reload.
     */
    protected var isLoadedDataFilter = false
    private var selectedPosition = 0
    private var mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // No paging during a search, while a request is pending, or after the last page.
            if (isSearching || isLoading || isEngPage()) return
            //Check status sang trang cuoi`
            if (layoutManager.findLastCompletelyVisibleItemPosition() == mList.size - 1) {
                // Marked before loadMore so that further scroll events return early until the
                // request completes.
                isLoading = true
                loadMore()
            }
        }
    }


    /**
     * Only writes the message; the caller must still show the error page for it to appear.
     */
    private fun setErrorPage(error: String) {
        requireView().let {
            it.findViewById<TextView>(R.id.frgBaseMaintenNoc_LLTVError).text = error
        }
    }

    /**
     * The error layout and the list are shown one at a time, never both together.
     */
    private fun showErrorPage(isShow: Boolean) {
        if (isShow) {
            requireView().let {
                it.findViewById<LinearLayout>(R.id.frgBaseMaintenNoc_LLErrorPage).visibility = View.VISIBLE
                it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).visibility = View.GONE
            }
        } else {
            requireView().let {
                it.findViewById<LinearLayout>(R.id.frgBaseMaintenNoc_LLErrorPage).visibility = View.GONE
                it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).visibility = View.VISIBLE
            }
        }
    }

    private fun showFirstLoading(isShow: Boolean) {
        if (isShow) {
            requireView().let {
                it.findViewById<LinearLayout>(R.id.frgBaseMaintenNoc_LLLoadingPage).visibility = View.VISIBLE
            }
        } else {
            requireView().let {
                it.findViewById<LinearLayout>(R.id.frgBaseMaintenNoc_LLLoadingPage).visibility = View.GONE
            }
        }
    }

    private fun enableLoadingPage() {
        showFirstLoading(true)
        showErrorPage(false)
    }

    private fun enableErrorPage() {
        showErrorPage(true)
        showFirstLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Once the filters are loaded, coming back to this fragment (for example from the detail
     * activity) reruns a non-empty search with the saved query, or otherwise reloads from page
     * one.
     */
    override fun onResume() {
        super.onResume()
        if (isLoadedDataFilter) {
            if (isSearching && query.isNotEmpty()) {
                onSearching(query)
            } else {
                resetPage()
            }
        }


    }

    /**
     * --------------------- SetupView ----------------
     */
    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }

    private fun setupRecycleView() {
        requireView().let {
            it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).adapter = mAdapter
            // The layout manager is created here, before the scroll listener is added, so the
            // lateinit is set by the time onScrolled reads it.
            layoutManager = LinearLayoutManager(context)
            val decoration = DividerItemDecoration(it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).context,
                    layoutManager.orientation)
            it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).layoutManager = layoutManager
            it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).addItemDecoration(decoration)
            it.findViewById<RecyclerView>(R.id.frgBaseMaintenNoc_rvListData).addOnScrollListener(mOnScrollListener)
        }
    }

    private fun setupRefresh() {
        requireView().let {
            it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).setOnRefreshListener { onRefresh() }
        }
    }

    /**
     * While searching, pull-to-refresh only stops the spinner, so search results are not replaced
     * with paged data.
     */
    open fun onRefresh() {
        if (isSearching) {
            requireView().let {
                it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).isRefreshing = false
            }
            return
        }
        resetPage()
    }

    /**
     * Clears the end flag, marks loading, stops the spinner and restarts from page 1 through
     * onLoadFistData.
     */
    protected open fun resetPage() {
        ENG_PAGE = false
        isLoading = true
        requireView().let {
            if (it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout) != null)
                it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).isRefreshing = false
        }

        onLoadFistData()
    }

    /**
     * Reached through onGetCheckListCompleted; clearing isLoading here re-enables scroll paging.
     */
    protected open fun onRequestDataComplete() {
        requireView().let {
            it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).isRefreshing = false
        }
        isLoading = false
    }

    /**
     * Kiểm tra đã kéo đến trang cuối chưa
     * @return Trả về nếu trang cuối rồi
     */
    protected open fun isEngPage(): Boolean {
        return ENG_PAGE
    }

    /**
     * Adds the adapter's bottom loading row and advances the page before getData, which reads
     * mPageNum.
     */
    protected open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum++
        getData()
    }

    /**
     * Empties the list and adapter and resets to page 1 before requesting, so old rows are not
     * shown under the full-page loader.
     */
    protected open fun onLoadFistData() {
        showFirstLoading(true)
        ENG_PAGE = false
        mPageNum = 1
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    protected fun setFirstData(data: List<MaintenNocChecklistModel>) {
        showFirstLoading(false)
        showErrorPage(false)
        // Uses 10 as the page-size threshold: 7 rows marks the end, while exactly 10 leaves paging
        // open.
        if (data.isEmpty()||data.size<10) {
            ENG_PAGE = true
        }
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Append path: removes the loading row added by loadMore, then adds the new rows after the
     * existing ones.
     */
    private fun setLoadMoreData(data: List<MaintenNocChecklistModel>) {
        if (data.isEmpty()||data.size<10) {
            ENG_PAGE = true
        }
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Hides the whole refresh layout while loading and shows it again afterwards, keeping
     * isLoading in step and stopping any active refresh spinner.
     */
    protected open fun showLoading(show: Boolean) {
        if (show) requireView().let {
            it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).visibility = View.GONE
            isLoading = true
        } else requireView().let {
            it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).visibility = View.VISIBLE
            isLoading = false
        }
        requireView().let {
            if (it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).isRefreshing) it.findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenNoc_refreshKLayout).isRefreshing = false
        }

    }

    /**
     * --------------------- API ----------------
     */
    abstract fun getData()
    abstract fun tabType(): Int

    /**
     * --------------------- ACTION ----------------
     */


    override fun onGetFirstCheckListSuccessful(data: List<MaintenNocChecklistModel>) {
        setFirstData(data)
    }

    override fun onGetMoreCheckListSuccessful(data: List<MaintenNocChecklistModel>) {
        setLoadMoreData(data)
    }

    /**
     * A failed first page hides the loader and shows the error text in place of the list.
     */
    override fun onGetFirstCheckListFailed(error: String) {
        showFirstLoading(false)
        setErrorPage(error)
        showErrorPage(true)
    }

    /**
     * Undoes loadMore's page increment and removes its loading row; the end flag comes from
     * isNotData, and the error is only logged.
     */
    override fun onGetMoreCheckListFailed(error: String, isNotData: Boolean) {
        ENG_PAGE = isNotData
        mPageNum--
        mAdapter.removeBottomLoading()
        LogUtils.e(error)
    }

    /**
     * Saved by onSearching so that onResume can repeat the same search.
     */
    private var query = ""
    /**
     * The base version only records the search state; the subclasses send the actual search
     * request.
     */
    open fun onSearching(query: String) {
        mPageNum = 1
        isSearching = true
        this.query = query
    }


    override fun onGetCheckListCompleted() {
        onRequestDataComplete()
    }

    /**
     * Opens the detail activity, passing the item serialized under "data" and this page's tab type
     * under "tab_type".
     */
    override fun onChecklistItemClick(position: Int, item: MaintenNocChecklistModel) {
        selectedPosition = position
        activity?.let {
            val bundle = Bundle()
            bundle.putSerializable("data", item)
            bundle.putInt("tab_type", tabType())
            CoreUtilHelper.switchActivity(
                    it,
                    MaintenNocDetailChecklistActivity::class.java, bundle
            )

        }
    }

    /**
     * Copies the item to the clipboard as Gson JSON.
     */
    override fun onChecklistItemLongClick(position: Int, item: MaintenNocChecklistModel) {
        context?.let {
            Toast.makeText(it, "Đã copy thông tin checklist", Toast.LENGTH_SHORT).show()
            val json = CoreUtilHelper.getGson().toJson(item)
            CoreUtilHelper.copiedText( it,json)
        }
    }

    /**
     * Only clears the flag; the list is not reloaded until a refresh or onResume.
     */
    fun onCancelSearching() {
        isSearching = false
    }

    /**
     * Entry point that starts the first load and enables the reloads in onResume.
     */
    fun onLoadedFilterType() {
        isLoadedDataFilter = true
        onLoadFistData()
    }

    /**
     * Reads the filter from a host MaintenNocMainActivity and otherwise returns "1"; subclasses
     * convert the result with toInt.
     */
    protected fun getMaintenanceType(): String {
        if ((context as Activity) is MaintenNocMainActivity) {
            return (context as MaintenNocMainActivity).filterMaintenanceType!!
        }
        return "1"
    }

    protected fun getStationType(): String {
        if ((context as Activity) is MaintenNocMainActivity) {
            return (context as MaintenNocMainActivity).filterStationType!!
        }
        return "1"
    }

}
