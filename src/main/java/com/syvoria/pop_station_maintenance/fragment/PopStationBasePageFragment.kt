/*
 * Shows a paged, pull-to-refresh list of checklist items and turns taps on them into a check-in
 * request or a jump to the detail screen. Subclasses supply getData and tabType. Results come back
 * through the listener callbacks, which fill mList and hand it to the adapter. Paging state lives
 * in mPageNum, isLoading and ENG_PAGE. The scroll listener calls loadMore when the last item is
 * fully visible. A page-1 load starts in onViewCreated and again on every onResume.
 */
package com.syvoria.pop_station_maintenance.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.activity.PopStationDetailChecklistActivity
import com.syvoria.pop_station_maintenance.activity.PopStationMaintenanceMainActivity
import com.syvoria.pop_station_maintenance.adapter.PopStationItemChecklistAdapter
import com.syvoria.pop_station_maintenance.listener.OnCheckInListener
import com.syvoria.pop_station_maintenance.listener.OnGetChecklistListener
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.PopStationRequestCheckInInfo
import com.syvoria.pop_station_maintenance.presenter.PopStationCheckInPresenter
import fpt.inf.rad.core.BaseActivity
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

abstract class PopStationBasePageFragment : BaseFragment(),
    OnGetChecklistListener,
    OnCheckInListener,
    PopStationItemChecklistAdapter.OnTaskClickListener {
    /**
     * Becomes true once a page shorter than 10 items, or a failed load flagged as no data, shows
     * that nothing follows. isEngPage reads it to stop scroll-triggered loads, and every first
     * load resets it.
     */
    private var ENG_PAGE: Boolean = false
    protected var isLoadMore: Boolean = false
    /**
     * Keeps the scroll listener from starting a second request. It is cleared only by
     * onRequestDataComplete or showLoading(false).
     */
    protected var isLoading: Boolean = false
    protected var isSearching: Boolean = false
    /**
     * Page number starting at 1, which subclasses pass to the presenter. loadMore raises it, and a
     * failed more-load lowers it again unless the failure means there is no data.
     */
    protected var mPageNum: Int = 1
    private var mLastScrollTime: Long = 0
    /**
     * Holds the rows shown on screen; after every change the whole list is passed to the adapter
     * through setData.
     */
    private var mList: MutableList<PopStationChecklistModel> = mutableListOf()
    /**
     * Kept because check-in answers asynchronously; onCheckInSuccessful opens the item tapped,
     * whatever the list holds by then.
     */
    private var selectedItem: PopStationChecklistModel? = null

    /**
     * Built lazily with an empty list and this fragment as its click listener.
     */
    private val mAdapter: PopStationItemChecklistAdapter by lazy {
        PopStationItemChecklistAdapter(mutableListOf(), this)
    }

    /**
     * Used only for check-in requests; list data comes through the subclasses.
     */
    private val presenter: PopStationCheckInPresenter by lazy {
        PopStationCheckInPresenter()
    }

    private var mOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Searches go through searchChecklist, which takes no page number, so paging is
                // suspended while isSearching is set.
                if (!isSearching) {
                    if (!isLoading && !isEngPage()) {
                        // If no item is fully visible, this returns -1. With an empty list,
                        // mList.size - 1 is also -1, so the check below passes in that case too.
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // if it's the last item
                        if (lastPosition == mList.size - 1) {
                            // Set before loadMore so that scroll events arriving during the
                            // request skip this branch.
                            isLoading = true
                            loadMore()
                        }
                    }
                }
            }
        }

    /**
     * Assigned in setupRecycleView before the scroll listener is attached, so the listener never
     * reads it uninitialised.
     */
    lateinit var layoutManager: LinearLayoutManager

    override fun getResLayout(): Int = R.layout.fragment_base_pop_station

    /**
     * Views are wired before the first load because the loading helpers look the views up through
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onLoadFistData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onViewCreated, so the list is
        // fetched again from page 1.
        resetPage()
    }

    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }

    /**
     * The safe call skips the update if the layout lacks this view.
     */
    private fun setErrorPage(error: String) {
        requireView().findViewById<TextView>(R.id.frgBasePopStation_LLTVError)?.let {
            it.text = error
        }
    }

    /**
     * Shows either the error panel or the list, never both at once.
     */
    private fun showErrorPage(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBasePopStation_LLErrorPage)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
                it.visibility = View.GONE
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.frgBasePopStation_LLErrorPage)?.let {
                it.visibility = View.GONE
            }
            requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun showFirstLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBasePopStation_LLLoadingPage)?.let {
                it.visibility = View.VISIBLE
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.frgBasePopStation_LLLoadingPage)?.let {
                it.visibility = View.GONE
            }
        }
    }

    private fun enableLoadingPage(){
        showFirstLoading(true)
        showErrorPage(false)
    }

    private fun enableErrorPage(){
        showErrorPage(true)
        showFirstLoading(false)
    }

    /**
     * Attaches the adapter, a vertical LinearLayoutManager, a divider and the paging scroll
     * listener to one RecyclerView. The divider takes its orientation from the manager, so the
     * manager is created first.
     */
    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
            it.adapter = mAdapter
        }
        layoutManager = LinearLayoutManager(context)
        val rvMessages = requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)
        val dividerItemDecoration = DividerItemDecoration(
            rvMessages?.context,
            layoutManager.orientation
        )
        requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
            it.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
            it.addItemDecoration(dividerItemDecoration)
        }
        requireView().findViewById<RecyclerView>(R.id.frgBasePopStation_rvListData)?.let {
            it.addOnScrollListener(mOnScrollListener)
        }
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * While searching, a swipe only stops the spinner, so the search results stay; otherwise the
     * list reloads from page 1.
     */
    open fun onRefresh() {
        if (isSearching) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
                it.isRefreshing = false
            }
        } else {
            resetPage()
        }
    }

    /**
     * Clears the end flag and sets isLoading so the scroll listener stays quiet until
     * onRequestDataComplete. It then stops the refresh spinner and reloads page 1.
     */
    protected open fun resetPage() {
        ENG_PAGE = false
        isLoading = true
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
                it.isRefreshing = false
            }
        }
        onLoadFistData()
    }

    /**
     * Reached through onGetCheckListCompleted after a request succeeds or fails; it ends the
     * refresh gesture and allows paging again.
     */
    protected open fun onRequestDataComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
            it.isRefreshing = false
        }
        isLoading = false
    }

    /**
     * Implementations fetch page mPageNum and report back through the OnGetChecklistListener
     * callbacks.
     */
    abstract fun getData()

    protected open fun isEngPage(): Boolean = ENG_PAGE

    /**
     * Shows the adapter's bottom loading row, moves to the next page and fetches it. For example,
     * if page 2 fails with data still available, onGetMoreCheckListFailed puts mPageNum back to 1,
     * and the next scroll to the end asks for page 2 again.
     */
    protected open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum++
        getData()
    }

    /**
     * Empties the list and pushes the empty list to the adapter before the request, so stale rows
     * disappear while page 1 loads.
     */
    protected open fun onLoadFistData() {
        showFirstLoading(true)
        ENG_PAGE = false
        mPageNum = 1
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    /**
     * Replaces the rows instead of appending. For example, 7 items set ENG_PAGE and no further
     * pages are requested, while 10 items leave paging open.
     */
    protected fun setFirstData(data: List<PopStationChecklistModel>) {
        showFirstLoading(false)
        showErrorPage(false)
        // fewer items than a full page means there is nothing more to load
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Removes the bottom loading row before appending, so that row never ends up among the data
     * rows.
     */
    private fun setLoadMoreData(data: List<PopStationChecklistModel>) {
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Hides the refresh layout while show is true and keeps isLoading in step with it. Either way,
     * it stops a running refresh spinner.
     */
    protected open fun showLoading(show: Boolean) {
        if (!show) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
                it.visibility = View.VISIBLE
            }
            isLoading = false
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
                it.visibility = View.GONE
            }
            isLoading = true
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
            if (it.isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.frgBasePopStation_refreshKLayout)?.let {
                    it.isRefreshing = false
                }
            }
        }
    }

    /**
     * The subclasses return 0 and 1. Only 0 enables the check-in and expiry branches in
     * onChecklistItemClick.
     */
    abstract fun tabType(): Int

    /**
     * Resets the page and blocks paging. It does not clear the list; subclasses start the search
     * request.
     */
    open fun onSearching(query: String) {
        mPageNum = 1
        isSearching = true
    }

    /**
     * Only clears the flag; the list is not reloaded here.
     */
    fun onCancelSearching() {
        isSearching = false
    }

    /**
     * Asks the host activity for its current pop type. It returns an empty string if the host is
     * another activity or the fragment is detached.
     */
    protected fun getTypePop():String{
        if(context is PopStationMaintenanceMainActivity){
            return (context as PopStationMaintenanceMainActivity).getCurrentTypePop()
        }
        return ""
    }

    override fun onGetFirstCheckListSuccessful(data: List<PopStationChecklistModel>) {
        setFirstData(data)
    }

    override fun onGetMoreCheckListSuccessful(data: List<PopStationChecklistModel>) {
        setLoadMoreData(data)
    }

    /**
     * Replaces the list with the error panel showing the given message.
     */
    override fun onGetFirstCheckListFailed(error: String) {
        showFirstLoading(false)
        setErrorPage(error)
        showErrorPage(true)
    }

    /**
     * isNotData true marks the end of the list and keeps the page number. Otherwise the page is
     * rolled back so the same page is requested again.
     */
    override fun onGetMoreCheckListFailed(error: String, isNotData: Boolean) {
        ENG_PAGE = isNotData
        if (!isNotData) mPageNum--
        mAdapter.removeBottomLoading()
        LogUtils.e(error)
    }

    override fun onGetCheckListCompleted() {
        onRequestDataComplete()
    }

    /**
     * On tab 0, status 0 sends a check-in with the current location, and the detail screen opens
     * later from onCheckInSuccessful. On tab 0, status 4 shows the expired-time dialog. Every
     * other case opens the detail screen at once, with the item under "data" and the tab under
     * "tab_type".
     */
    override fun onChecklistItemClick(position: Int, item: PopStationChecklistModel) {
        selectedItem = item
        if (tabType() == 0) {
            if (item.statusCode == 0) {
                val currentLatlng = (activity as BaseActivity).getCurrentLatlng()
                val requestInfo = PopStationRequestCheckInInfo(
                    item.checklistId,
                    item.popName,
                    currentLatlng.latitude,
                    currentLatlng.longitude
                )
                presenter.requestCheckIn(requestInfo, this)
                return
            } else if (item.statusCode == 4) {
                context?.let {
                    DialogUtil.showMessage(
                        it,
                        CoreUtilHelper.getStringRes(R.string.mgs_component_expired_time)
                    )
                }
                return
            }
        }
        activity?.let {
            val bundle = Bundle().apply {
                putSerializable("data", item)
                putInt("tab_type", tabType())
            }
            CoreUtilHelper.switchActivity(it, PopStationDetailChecklistActivity::class.java, bundle)
        }
    }

    /**
     * Copies the item, serialised to JSON with Gson, to the clipboard and shows a short toast.
     */
    override fun onChecklistItemLongClick(position: Int, item: PopStationChecklistModel) {
        context?.let { Toast.makeText(it,"Đã copy thông tin checklist", Toast.LENGTH_SHORT).show()
            CoreUtilHelper.copiedText(it, CoreUtilHelper.getGson().toJson(item)) }
    }

    /**
     * Uses the same bundle keys as direct navigation, so the detail screen receives the same
     * extras by either path.
     */
    override fun onCheckInSuccessful() {
        val bundle = Bundle().apply {
            putSerializable("data", selectedItem)
            putInt("tab_type", tabType())
        }

        CoreUtilHelper.switchActivity(
            activity,
            PopStationDetailChecklistActivity::class.java,
            bundle
        )
    }

    /**
     * Shows the error in a dialog without opening the detail screen.
     */
    override fun onCheckInFailed(error: String) {
        context?.let {
            DialogUtil.showMessage(it, error)
        }
    }
}
