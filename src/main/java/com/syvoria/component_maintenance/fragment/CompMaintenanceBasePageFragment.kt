/*
 * Shows a paged list of maintenance checklists with loading, error and pull-to-refresh states, and
 * decides what a tap on an item does. After the view is created, the list and refresh are set up
 * and page 1 is requested through the subclass's getData. The presenter reports back through the
 * OnGetChecklistListener callbacks: a first page replaces mList, and later pages are appended to
 * it. The scroll listener calls loadMore when the last row is fully visible, the fragment is not
 * loading or searching, and the end has not been reached. A tap stores selectedItem so that
 * onCheckInSuccessful, which the check-in presenter calls later, can pass it on.
 */
package com.syvoria.component_maintenance.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvoria.component_maintenance.Constant
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.activity.CompMaintenanceDetailChecklistActivity
import com.syvoria.component_maintenance.activity.CompMaintenanceMainActivity
import com.syvoria.component_maintenance.activity.CompMaintenanceScanQRActivity
import com.syvoria.component_maintenance.adapter.CompMaintenanceItemChecklistAdapter
import com.syvoria.component_maintenance.listener.OnCheckInListener
import com.syvoria.component_maintenance.listener.OnGetChecklistListener
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.CompRequestCheckInInfo
import com.syvoria.component_maintenance.presenter.CompMaintenanceCheckInPresenter
import fpt.inf.rad.core.BaseActivity
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper

/*
* trang cơ sở cho các tab danh sách checklist bảo trì
* */
abstract class CompMaintenanceBasePageFragment : BaseFragment(),
    OnGetChecklistListener,
    OnCheckInListener,
    CompMaintenanceItemChecklistAdapter.OnTaskClickListener {

    /**
     * End-of-data flag. It is set when a page returns fewer than 10 items, cleared on every
     * first-page load, and read through isEngPage.
     */
    private var ENG_PAGE = false
    private var mLastScrollTime: Long = 0
    /**
     * Saved on each tap, because the check-in result arrives later in a separate callback that
     * gets no item.
     */
    private var selectedPosition = 0
    private var selectedItem: CompMaintenanceChecklistModel? = null
    /**
     * Assigned in setupRecycleView, which must run before any scroll because the scroll listener
     * reads this field.
     */
    lateinit var layoutManager: LinearLayoutManager

    protected var isLoadMore = false
    /**
     * Stops the scroll listener from starting a second request while one is running;
     * onRequestDataComplete or showLoading(false) clears it.
     */
    protected var isLoading = false
    /**
     * While true, pull-to-refresh and scroll paging do nothing.
     */
    protected var isSearching = false
    /**
     * Page number starting at 1, which subclasses send to the presenter; loadMore raises it and a
     * failed load-more lowers it again.
     */
    protected var mPageNum = 1
    private var mList: MutableList<CompMaintenanceChecklistModel> = mutableListOf()
    private val mAdapter by lazy { CompMaintenanceItemChecklistAdapter(listOf<CompMaintenanceChecklistModel>().toMutableList(), this) }
    private val presenter by lazy { CompMaintenanceCheckInPresenter() }

    /**
     * Subclasses return 0 for the waiting tab and 1 for the maintained tab; only 0 turns on the
     * check-in and expired-status rules in onChecklistItemClick.
     */
    abstract fun tabType(): Int
    /**
     * Must request page mPageNum and report the result through the OnGetChecklistListener
     * callbacks.
     */
    abstract fun getData()

    protected open fun isEngPage(): Boolean {
        return ENG_PAGE
    }

    override fun getResLayout(): Int {
        return R.layout.fragment_base_component_maintenance
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Views must be wired before the first load, because onLoadFistData shows the loader and
        // resets the adapter.
        setupView()
        onLoadFistData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the list from page 1.
        resetPage()
    }

    /*
    * khởi tạo các thành phần view cho trang
    * */
    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }

    /*
    * đặt nội dung cho trang lỗi
    * */
    private fun setErrorPage(error: String) {
        view?.findViewById<TextView>(R.id.frgBaseComp_LLTVError)?.text = error
    }

    /*
    * hiển thị/ ẩn trang lỗi & danh sách checklist
    * */
    private fun showErrorPage(isShow: Boolean) {
        // The error page and the list are never visible at the same time.
        if (isShow) {
            view?.findViewById<LinearLayout>(R.id.frgBaseComp_LLErrorPage)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.frgBaseComp_LLErrorPage)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.visibility = View.VISIBLE
        }
    }

    /*
    * hiển thị ẩn ảnh loading trang chính
    * */
    private fun showFirstLoading(isShow: Boolean) {
        if (isShow) {
            view?.findViewById<LinearLayout>(R.id.frgBaseComp_LLLoadingPage)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.frgBaseComp_LLLoadingPage)?.visibility = View.GONE
        }
    }

    /*
    * kích hoạt trang loading và ẩn trang lỗi
    * */
    private fun enableLoadingPage() {
        showFirstLoading(true)
        showErrorPage(false)
    }

    /*
    * kích hoạt trang lỗi và ẩn trang loading
    * */
    private fun enableErrorPage() {
        showErrorPage(true)
        showFirstLoading(false)
    }

    private fun setupRecycleView() {
        view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.adapter = mAdapter

        // Created before the decoration because the divider takes its orientation from it.
        layoutManager = LinearLayoutManager(context)
        val verticalDecoration =
            DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.context, layoutManager.orientation)

        view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.addItemDecoration(verticalDecoration)

        view?.findViewById<RecyclerView>(R.id.frgBaseComp_rvListData)?.addOnScrollListener(mOnScrollListener)
    }

    private fun setupRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)
            ?.setOnRefreshListener {
                onRefresh()
            }
    }

    /**
     * During a search, a pull only stops the spinner, so that reloading page 1 does not replace
     * the search results.
     */
    open fun onRefresh() {
        if (isSearching) {
            view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.isRefreshing = false
            return
        }
        resetPage()
    }

    protected open fun resetPage() {
        ENG_PAGE = false
        // Blocks paging until onGetCheckListCompleted clears the flag.
        isLoading = true
        if (view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout) != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.isRefreshing = false
        }
        onLoadFistData()
    }

    /*
    * ẩn loading lấy dữ liệu
    */
    protected open fun onRequestDataComplete() {
        view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.isRefreshing = false
        isLoading = false
    }

    /**
     * For example, with page 1 shown, this adds a footer loading row, moves mPageNum to 2 and
     * requests that page.
     */
    protected open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum++
        getData()
    }

    protected open fun onLoadFistData() {
        showFirstLoading(true)
        ENG_PAGE = false
        mPageNum = 1
        // The list is emptied before the request so old rows do not stay on screen while page 1
        // loads.
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    /*
    * trang mới
    * */
    protected fun setFirstData(data: List<CompMaintenanceChecklistModel>) {
        showFirstLoading(false)
        showErrorPage(false)
        // A short page ends paging: 7 items sets the flag. A full page of 10 leaves paging on, and
        // the next request ends it if it comes back short or empty.
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /*
    * load thêm
    * */
    private fun setLoadMoreData(data: List<CompMaintenanceChecklistModel>) {
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        // The footer row is removed before the new rows are appended, so it does not stay between
        // data rows.
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /*
    * hiển thị loading trang danh sách
    * */
    protected open fun showLoading(show: Boolean) {
        if (!show) {
            view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.visibility = View.VISIBLE
            isLoading = false
        } else {
            view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.visibility = View.GONE
            isLoading = true
        }
        if (view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.isRefreshing == true) {
            view?.findViewById<SwipeRefreshLayout>(R.id.frgBaseComp_refreshKLayout)?.isRefreshing = false
        }
    }

    protected fun getTypeDevice(): String {
        // Only CompMaintenanceMainActivity supplies a device type; any other host gets an empty
        // string.
        if (context is CompMaintenanceMainActivity) {
            val activity = context as CompMaintenanceMainActivity
            return activity.getCurrentDeviceType()
        }
        return ""
    }

    /**
     * Starts search mode from page 1; subclasses then send the search request.
     */
    open fun onSearching(query: String) {
        mPageNum = 1
        isSearching = true
    }

    /**
     * Only clears the flag and does not reload the list.
     */
    fun onCancelSearching() {
        isSearching = false
    }

    override fun onGetFirstCheckListSuccessful(data: List<CompMaintenanceChecklistModel>) {
        setFirstData(data)
    }

    override fun onGetMoreCheckListSuccessful(data: List<CompMaintenanceChecklistModel>) {
        setLoadMoreData(data)
    }

    /**
     * A first-page failure replaces the list with the error text.
     */
    override fun onGetFirstCheckListFailed(error: String) {
        showFirstLoading(false)
        setErrorPage(error)
        showErrorPage(true)
    }

    override fun onGetMoreCheckListFailed(error: String) {
        mAdapter.removeBottomLoading()
        // For example, if page 3 fails, the number goes back to 2, so the next scroll requests
        // page 3 again.
        mPageNum--
        context?.let { DialogUtil.showMessage(it, error) }
    }

    override fun onGetCheckListCompleted() {
        onRequestDataComplete()
    }

    /**
     * Tap routing: when the distance check is off, the scan screen opens at once. On tab 0, status
     * 0 requests a check-in and status 4 shows the expired message. Every other case opens the
     * detail screen.
     */
    override fun onChecklistItemClick(position: Int, item: CompMaintenanceChecklistModel) {
        selectedPosition = position
        selectedItem = item

        if (Constant.IS_NOT_CHECK_DISTANCE) {
            onCheckInSuccessful()
            return
        }

        if (tabType() == 0) {
            // mở model check-in nếu statusCode = 0
            if (item.statusCode == 0)
            {
                // Assumes the host activity is a BaseActivity, which supplies the current location
                // for the check-in.
                val currentLocation = (activity as BaseActivity).getCurrentLatlng()
                val requestCheckInInfo = CompRequestCheckInInfo(
                    item.checklistId,
                    item.deviceName,
                    currentLocation.latitude,
                    currentLocation.longitude
                )

                presenter.requestCheckIn(requestCheckInInfo, this)
                // The scan screen opens only later, from onCheckInSuccessful.
                return
            }

            // hiển thị tin nhắn khi Xe nằm ngoài lịch bảo dưỡng
            if (item.statusCode == 4) {
                context?.let {
                    DialogUtil.showMessage(
                        it,
                        CoreUtilHelper.getStringRes(R.string.mgs_component_expired_time)
                    )
                }
                return
            }
        }

        // mở detail check list mặc định
        activity?.let {
            val bundle = Bundle()
            bundle.putSerializable("data", item)
            bundle.putInt("tab_type", tabType())
            CoreUtilHelper.switchActivity(
                it,
                CompMaintenanceDetailChecklistActivity::class.java,
                bundle
            )
        }
    }

    /**
     * Copies the item as JSON to the clipboard.
     */
    override fun onChecklistItemLongClick(position: Int, item: CompMaintenanceChecklistModel) {
        context?.let {
            Toast.makeText(it, "Đã copy thông tin checklist", Toast.LENGTH_SHORT).show()
            val gson = CoreUtilHelper.getGson().toJson(item)
            CoreUtilHelper.copiedText(it, gson)
        }
    }

    /*
    * mở màn hình quét QR khi check-in thành công
    * */
    override fun onCheckInSuccessful() {
        val bundle = Bundle()
        // The tapped item is kept at tap time, so list changes before this callback do not matter.
        bundle.putSerializable("data", selectedItem)
        bundle.putInt("tab_type", tabType())
        bundle.putString("qr_scan_type", "qr_scan_check_in")
        CoreUtilHelper.switchActivity(activity, CompMaintenanceScanQRActivity::class.java, bundle)
    }

    override fun onCheckInFailed(error: String) {
        context?.let { DialogUtil.showMessage(it, error) }
    }

    private var mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // isLoading is set before loadMore so that more onScrolled calls in the same gesture
            // do not start another request. For example, with 10 rows, the request fires when row
            // 9 is the last one fully visible.
            if (!isSearching
                && !isLoading
                && !isEngPage()
                && layoutManager.findLastCompletelyVisibleItemPosition() == mList.size - 1) {
                isLoading = true
               loadMore()
            }
        }
    }

}
