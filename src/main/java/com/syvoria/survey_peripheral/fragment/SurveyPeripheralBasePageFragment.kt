/*
 * Shows a paged checklist list; subclasses supply the data by implementing getData and tabType,
 * then report results through the checklist listener callbacks. A first load resets the page
 * number to 1 and clears the list. Scrolling to the last fully visible row requests the next page,
 * and a page of fewer than 10 items marks the end. The isLoading, isSearching and end flags gate
 * the scroll trigger, and isLoading stays set until onGetCheckListCompleted clears it. Tapping a
 * row opens the detail screen, and the stored position is reused when a check-in succeeds.
 */
package com.syvoria.survey_peripheral.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity
import com.syvoria.survey_peripheral.activity.SurveyPeripheralMainActivity
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralItemChecklistAdapter
import com.syvoria.survey_peripheral.listener.OnCheckInListener
import com.syvoria.survey_peripheral.listener.OnGetChecklistListener
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import java.io.Serializable

abstract class SurveyPeripheralBasePageFragment : BaseFragment(), OnGetChecklistListener, OnCheckInListener, SurveyPeripheralItemChecklistAdapter.OnTaskClickListener {
    /**
     * Blocks scroll-triggered paging while a request is pending; resetPage, the scroll listener
     * and showLoading set it, and onRequestDataComplete clears it.
     */
    protected var isLoading = false
    /**
     * While true, scrolling never pages and a pull-to-refresh only stops the spinner.
     */
    protected var isSearching = false

    // Set once the last page has been loaded, so no further pages are requested
    private var ENG_PAGE = false
    /**
     * Set to true by loadMore; this class never resets it.
     */
    protected var isLoadMore = false
    /**
     * Page index starting at 1: first loads and searches reset it, each loadMore increments it,
     * and a failed next page with data still expected steps it back.
     */
    protected var mPageNum = 1
    /**
     * Backing list of all loaded rows; its size drives the scroll check, and the same instance is
     * handed to the adapter on each update.
     */
    private val mList: MutableList<SurveyPeripheralChecklistModel> = ArrayList()
    private val mAdapter: SurveyPeripheralItemChecklistAdapter by lazy { SurveyPeripheralItemChecklistAdapter(ArrayList(), this) }
    private var mLastScrollTime: Long = 0
    /**
     * Row index of the last tapped item, read back on check-in success to choose the item to open.
     */
    private var selectedPosition = 0

    lateinit var layoutManager: LinearLayoutManager

    override fun getResLayout(): Int {
        return R.layout.fragment_base_survey_peripheral
    }


    /**
     * Builds the list and refresh views before the first load so that results have an adapter to
     * land in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onLoadFistData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes.
        resetPage()
    }

    private fun setupView() {
        setupRecycleView()
        setupRefresh()
    }

    private fun setErrorPage(error: String) {
        this.requireView().findViewById<TextView>(R.id.frgBaseSurveyPeripheral_LLTVError).text = error
    }

    private fun showErrorPage(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBaseSurveyPeripheral_LLErrorPage).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.frgBaseSurveyPeripheral_LLErrorPage).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData).visibility = View.VISIBLE
        }
    }

    private fun showFirstLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.frgBaseSurveyPeripheral_LLLoadingPage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.frgBaseSurveyPeripheral_LLLoadingPage).visibility = View.GONE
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

    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData)?.adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData)?.context, layoutManager.orientation
        )
        requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData)?.addItemDecoration(decoration)
        requireView().findViewById<RecyclerView>(R.id.frgBaseSurveyPeripheral_rvListData)?.addOnScrollListener(mOnScrollListener)
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.setOnRefreshListener { onRefresh() }
    }

    /**
     * While searching, a pull gesture only hides the spinner, so search results are not replaced
     * by a full reload.
     */
    open fun onRefresh() {
        if (isSearching) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.isRefreshing = false
        } else {
            resetPage()
        }
    }

    /**
     * Clears the end flag and raises isLoading before reloading, so the scroll listener cannot
     * request another page while page 1 is being fetched.
     */
    protected open fun resetPage() {
        ENG_PAGE = false
        isLoading = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.isRefreshing = false
        onLoadFistData()
    }

    abstract fun getData()
    abstract fun tabType(): Int


    /**
     * Reached through onGetCheckListCompleted; apart from showLoading(false), this is the only
     * place in this class that lowers isLoading.
     */
    protected open fun onRequestDataComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.isRefreshing = false
        isLoading = false
    }

    protected open fun isEngPage(): Boolean {
        return ENG_PAGE
    }

    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Pages only when no search is active, no request is pending and the end has not been
            // reached.
            if (!(isSearching) && !isLoading && !isEngPage()) {
                // Fires when the last row is fully visible: with 10 rows loaded, a fully visible
                // position 9 requests page 2.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == mList.size - 1) {
                    isLoading = true
                    loadMore()
                }
            }
        }
    }

    /**
     * Shows the adapter's bottom spinner, advances the page and asks the subclass for data; the
     * reply comes back through onGetMoreCheckListSuccessful or onGetMoreCheckListFailed.
     */
    protected open fun loadMore() {
        isLoadMore = true
        mAdapter.addBottomLoading()
        mPageNum++
        getData()
    }

    /**
     * Starts again at page 1 with an empty list shown, then requests data; the reply arrives
     * through onGetFirstCheckListSuccessful or onGetFirstCheckListFailed.
     */
    protected open fun onLoadFistData() {
        showFirstLoading(true)
        ENG_PAGE = false
        mPageNum = 1
        mList.clear()
        mAdapter.setData(mList)
        getData()
    }

    protected fun setFirstData(data: List<SurveyPeripheralChecklistModel>) {
        showFirstLoading(false)
        showErrorPage(false)
        // A page of fewer than 10 items counts as the last one: 7 items sets the end flag, while
        // exactly 10 leaves paging open.
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        // Replaces rather than appends, so a first-page reply discards any rows held before.
        mList.clear()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    private fun setLoadMoreData(data: List<SurveyPeripheralChecklistModel>) {
        if (data.isEmpty() || data.size < 10) {
            ENG_PAGE = true
        }
        // Removes the spinner row added by loadMore, then appends this page to the rows already
        // held.
        mAdapter.removeBottomLoading()
        mList.addAll(data)
        mAdapter.setData(mList)
    }

    /**
     * Hides the whole refresh layout while show is true and copies show into isLoading, so true
     * also pauses paging.
     */
    protected open fun showLoading(show: Boolean) {
        if (!show) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.visibility = View.GONE
        }
        isLoading = show
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.isRefreshing == true) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.frgBaseSurveyPeripheral_refreshKLayout)?.isRefreshing = false
        }
    }


    /**
     * Only resets the page number and pauses paging here; it requests no data itself.
     */
    open fun onSearching(query: String) {
        mPageNum = 1
        isSearching = true
    }


    /**
     * Re-enables paging and refresh but does not reload the list.
     */
    fun onCancelSearching() {
        isSearching = false
    }

    /**
     * Returns the host main activity's current object type, or an empty string for any other host.
     */
    protected fun getTypeObject(): String {
        return if (context is SurveyPeripheralMainActivity) (context as SurveyPeripheralMainActivity).getCurrenttypeObject() else ""
    }

    override fun onGetFirstCheckListSuccessful(data: List<SurveyPeripheralChecklistModel>) {
        setFirstData(data)
    }

    override fun onGetMoreCheckListSuccessful(data: List<SurveyPeripheralChecklistModel>) {
        setLoadMoreData(data)
    }

    override fun onGetFirstCheckListFailed(error: String) {
        showFirstLoading(false)
        setErrorPage(error)
        showErrorPage(true)
    }

    /**
     * If isNotData is true, the end is marked and the page number kept. Otherwise the number is
     * stepped back so the next scroll retries the same page; for example, a failed page 3 leaves
     * mPageNum at 2.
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
     * Stores the position before navigating so that onCheckInSuccessful can later fetch the same
     * item from the adapter.
     */
    override fun onChecklistItemClick(position: Int, item: SurveyPeripheralChecklistModel) {
        this@SurveyPeripheralBasePageFragment.selectedPosition = position
        if (activity != null) {
            CoreUtilHelper.switchActivity(requireActivity(), SurveyPeripheralDetailChecklistActivity::class.java, Bundle().apply {
                putSerializable("data", item as Serializable)
                putInt("tab_type", tabType())
            })
        }
    }

    /**
     * Copies the item as JSON to the clipboard and shows a short confirmation toast, only while a
     * context exists.
     */
    override fun onChecklistItemLongClick(position: Int, item: SurveyPeripheralChecklistModel) {
        context?.run {
            Toast.makeText(this,"Đã copy thông tin checklist", Toast.LENGTH_SHORT).show()
            val data = CoreUtilHelper.getGson().toJson(item)
            CoreUtilHelper.copiedText(this, data)
        }
    }

    override fun onCheckInSuccessful() {
        // Takes the item from the adapter at the last clicked position and passes it with the tab
        // type, in the same way as onChecklistItemClick.
        CoreUtilHelper.switchActivity(requireActivity(), SurveyPeripheralDetailChecklistActivity::class.java, Bundle().apply {
            putSerializable("data", mAdapter.getItemAt(this@SurveyPeripheralBasePageFragment.selectedPosition) as Serializable)
            putInt("tab_type", tabType())
        })
    }

    /**
     * Shows the error in a message dialog only while the fragment still has a context.
     */
    override fun onCheckInFailed(error: String) {
        context?.run {
            DialogUtil.showMessage(this, error)
        }
    }


}
