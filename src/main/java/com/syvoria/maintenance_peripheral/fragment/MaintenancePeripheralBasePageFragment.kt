/*
 * Shows one tab of maintenance checklists as a paged list with pull-to-refresh, a first-load
 * spinner and an error page, while subclasses supply the request through getData and tabType. Page
 * 1 is loaded from onViewCreated and again from every onResume through resetPage. Later pages are
 * requested by the scroll listener through loadMore, which bumps mPageNum before calling getData.
 * The OnGetChecklistListener callbacks fill mList and push it into the adapter, and
 * onGetCheckListCompleted clears isLoading. Whether another page may be requested depends on the
 * isLoading, isSearching and ENG_PAGE flags together.
 */
package com.syvoria.maintenance_peripheral.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralMainActivity
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralItemChecklistAdapter
import com.syvoria.maintenance_peripheral.listener.OnCheckInListener
import com.syvoria.maintenance_peripheral.listener.OnGetChecklistListener
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel

import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

abstract class MaintenancePeripheralBasePageFragment : BaseFragment(),
    OnGetChecklistListener,  OnCheckInListener,
    MaintenancePeripheralItemChecklistAdapter.OnTaskClickListener {

    abstract fun getData()
    abstract fun tabType(): Int

    /**
     * Set when a page returns fewer than 10 rows or a failed load-more reports no data; while true
     * the scroll listener asks for nothing more. resetPage and onLoadFistData set it back to
     * false.
     */
    private var ENG_PAGE = false
    protected var isLoadMore = false
    /**
     * True from the start of a request until onRequestDataComplete or showLoading(false) runs; it
     * stops the scroll listener from starting a second loadMore for the same page.
     */
    protected var isLoading = false
    /**
     * True between onSearching and onCancelSearching; it blocks both scroll paging and
     * pull-to-refresh.
     */
    protected var isSearching = false

    private var mLastScrollTime: Long = 0

    /**
     * Position of the last tapped row, read again by onCheckInSuccessful to reopen the same item.
     */
    private var selectedPosition: Int = 0

    /**
     * Page counter starting at 1; loadMore raises it before requesting, and a retryable load-more
     * failure lowers it again.
     */
    protected var mPageNum = 1


    /**
     * Rows loaded so far, owned by the fragment; each update changes this list and hands it to the
     * adapter with setData.
     */
    private var mList: MutableList<MaintenancePeripheralChecklistModel> = mutableListOf()

    /**
     * Built on first use with an empty list and this fragment as listener, so taps arrive at
     * onChecklistItemClick and onChecklistItemLongClick.
     */
    private val mAdapter: MaintenancePeripheralItemChecklistAdapter by lazy { MaintenancePeripheralItemChecklistAdapter(mutableListOf(),this) }


    override
    fun getResLayout() = R.layout.fragment_base_maintenance_peripheral

    /**
     * Assigned in setupRecycleView, which registers the scroll listener that reads it only after
     * the assignment.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * The RecyclerView and refresh wiring must exist before onLoadFistData pushes data into the
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onLoadFistData()

    }
    /**
     * Every resume reloads from page 1, so the list is fetched again after returning from the
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        this.resetPage()
    }

    // Loads the next page once the last item is fully visible
    private var mOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 10 rows loaded, index 9 becoming fully visible equals mList.size -
                // 1 and starts page 2; isLoading is set first so later scroll events are ignored
                // until the load completes.
                if (!isSearching && !isLoading && !isEngPage() && layoutManager.findLastCompletelyVisibleItemPosition() == mList.size - 1) {
                    isLoading = true
                    loadMore()
                }
            }
        }

    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }



    private fun setErrorPage(error : String){
        requireView().findViewById<TextView>(R.id.frgBaseMaintenancePeripheral_LLTVError).text = error
    }
    /**
     * Shows either the error layout or the list, never both.
     */
    private fun showErrorPage(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBaseMaintenancePeripheral_LLErrorPage).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.frgBaseMaintenancePeripheral_LLErrorPage).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).visibility = View.VISIBLE
        }
    }

    private fun showFirstLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBaseMaintenancePeripheral_LLLoadingPage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.frgBaseMaintenancePeripheral_LLLoadingPage).visibility = View.GONE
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

    /**
     * Attaches the adapter, a vertical LinearLayoutManager, a divider matching that orientation
     * and the paging scroll listener to the same RecyclerView.
     */
    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).context, layoutManager.orientation)
        requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.frgBaseMaintenancePeripheral_rvListData).addOnScrollListener(mOnScrollListener)
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * While searching, a pull only stops the spinner and keeps the current rows; otherwise it
     * reloads from page 1.
     */
    open fun onRefresh() {
        if(isSearching) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).isRefreshing = false
            return
        }
        resetPage()
    }

    protected
    open fun resetPage() {
        // Set before reloading so scrolling cannot start a loadMore while page 1 is pending;
        // onRequestDataComplete clears it.
        isLoading = true
        ENG_PAGE = false
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).isRefreshing = false
        }
        onLoadFistData()
    }

    protected
    /**
     * Run from onGetCheckListCompleted; stops the refresh spinner and clears isLoading, which
     * allows scroll paging again.
     */
    open fun onRequestDataComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout)?.apply {
            isRefreshing = false
        }
        isLoading = false
    }

    protected
    open fun isEngPage() : Boolean{
        return ENG_PAGE
    }
    protected
    /**
     * Adds the adapter's bottom loading row before requesting; setLoadMoreData or
     * onGetMoreCheckListFailed removes it.
     */
    open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum += 1
        getData()
    }


    protected
    /**
     * Shows the loading layout and empties the list before asking for page 1, so rows from the
     * earlier load are not shown meanwhile.
     */
    open fun onLoadFistData() {
        showFirstLoading(true)
        ENG_PAGE = false
        mPageNum = 1
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    protected
    fun setFirstData(data: List<MaintenancePeripheralChecklistModel>) {
        showFirstLoading(false)
        showErrorPage(false)
        // A page shorter than 10 rows counts as the last one: 7 rows ends paging, while exactly 10
        // leaves it on until a later short or empty page.
        if(data.isEmpty()||data.size<10){
            ENG_PAGE = true
        }
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Removes the loading row added by loadMore, then appends to the rows already loaded instead
     * of replacing them.
     */
    private fun setLoadMoreData(data: List<MaintenancePeripheralChecklistModel>) {
        if(data.isEmpty()||data.size<10){
            ENG_PAGE = true
        }
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }


    /**
     * While shown, hides the whole SwipeRefreshLayout, list included, and marks loading; either
     * way a running refresh spinner is stopped.
     */
    protected open fun showLoading(show: Boolean) {

        if (show) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).visibility = View.GONE
            isLoading = true
        }else{
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).visibility = View.VISIBLE
            isLoading =false
        }
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).isRefreshing)
        {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseMaintenancePeripheral_refreshKLayout).isRefreshing = false
        }
    }

    /**
     * Restarts at page 1 and sets isSearching, which blocks scroll paging and pull-to-refresh;
     * open for subclasses.
     */
    open fun onSearching(query: String) {
        mPageNum = 1
        isSearching  = true
    }


    fun onCancelSearching() {
        isSearching = false
    }

    /**
     * Reads currenttypeObject from the host when it is MaintenancePeripheralMainActivity; any
     * other or absent host gives an empty string.
     */
    protected fun getTypeObject() : String {
        if (context is MaintenancePeripheralMainActivity) {
            return (context as MaintenancePeripheralMainActivity).currenttypeObject
        }
        return ""
    }

    override fun onGetFirstCheckListSuccessful(data: List<MaintenancePeripheralChecklistModel>) {
        this.setFirstData(data)
    }

    override fun onGetMoreCheckListSuccessful(data: List<MaintenancePeripheralChecklistModel>) {
        setLoadMoreData(data)
    }

    /**
     * Hides the spinner and replaces the list with the error page carrying the message.
     */
    override fun onGetFirstCheckListFailed(error: String) {
        this.showFirstLoading(false)
        this.setErrorPage(error)
        this.showErrorPage(true)
    }

    /**
     * If isNotData is true, paging stops; otherwise the page is rolled back so the next scroll
     * retries it, e.g. a failed page 3 leaves mPageNum at 2 and loadMore asks for 3 again.
     */
    override fun onGetMoreCheckListFailed(error: String, isNotData: Boolean) {
        ENG_PAGE = isNotData
        if (!isNotData) mPageNum -= 1
        mAdapter.removeBottomLoading()
        LogUtils.e(error)
    }

    override fun onGetCheckListCompleted() {
        this.onRequestDataComplete()
    }

    /**
     * Saves the position for onCheckInSuccessful and opens the detail screen with the item under
     * "data" and the tab type under "tab_type".
     */
    override fun onChecklistItemClick(position: Int, item: MaintenancePeripheralChecklistModel) {
        selectedPosition = position
        if (activity != null) {
            val bundle = Bundle()
            bundle.putSerializable("data", item)
            bundle.putInt("tab_type", tabType())
            CoreUtilHelper.switchActivity(activity!!, MaintenancePeripheralDetailChecklistActivity::class.java, bundle)
        }
    }

    /**
     * Shows a short toast, then turns the tapped item into JSON with Gson and passes it to
     * CoreUtilHelper.copiedText.
     */
    override fun onChecklistItemLongClick(position: Int, item: MaintenancePeripheralChecklistModel) {
        if (context != null) {
            Toast.makeText(context, "Đã copy thông tin checklist", Toast.LENGTH_SHORT).show()
            val jsonData = CoreUtilHelper.getGson().toJson(item)
            CoreUtilHelper.copiedText(requireContext(), jsonData)
        }
    }

    //region CheckIn
    override fun onCheckInSuccessful() {
        // Builds the same extras as onChecklistItemClick, taking the item from the adapter at the
        // position saved by the last tap.
        val bundle = Bundle()
        bundle.putSerializable("data", mAdapter.getItemAt(selectedPosition))
        bundle.putInt("tab_type", tabType())
        CoreUtilHelper.switchActivity(activity, MaintenancePeripheralDetailChecklistActivity::class.java, bundle)
    }

    override fun onCheckInFailed(error: String) {
        // The message dialog is shown only while the fragment has a context.
        context?.let { DialogUtil.showMessage(it, error) }
    }


}
