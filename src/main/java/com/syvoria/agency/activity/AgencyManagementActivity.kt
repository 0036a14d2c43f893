/*
 * Runs a map screen for searching agency contract codes within the selected province, showing
 * their markers and opening a detail menu in a bottom sheet. Once the role check grants view
 * permission, it loads the province's markers and starts a search; typed queries then go through a
 * shared search request to the presenter, which answers through the result callbacks below.
 * Picking a result or tapping a marker moves the UI between search list, map and bottom sheet. A
 * separate pin-on-map flow lets a user with update permission move an agency's location and
 * confirm it back to the menu fragment.
 */
package com.syvoria.agency.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syvoria.agency.R
import com.syvoria.agency.adapter.AgencyContractCodeAdapter
import com.syvoria.agency.callback.OnGetAgencyContractCodeByProvince
import com.syvoria.agency.callback.OnSearchAgencyContractCodeResult
import com.syvoria.agency.callback.OnUserChangeLocationListener
import com.syvoria.agency.fragment.AgencyMenuFragment
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import com.syvoria.agency.model.AgencySearchRequest

import fpt.inf.rad.core.custom.SnackbarView
import fpt.inf.rad.core.custom.view.RecyclerViewMaxHeight
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.map.BaseGeneralMapFragment
import fpt.inf.rad.core.map.MarkerFactory
import fpt.inf.rad.core.map.model.BaseDataMarkerModel
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper

class AgencyManagementActivity : BaseAgencyActivity(), OnSearchAgencyContractCodeResult,
    AgencyContractCodeAdapter.OnItemSelectedListener,
    OnGetAgencyContractCodeByProvince,
    BaseGeneralMapFragment.OnGeneralMapMarkerClickListener<AgencyContractCodeItemModel>,
    SearchView.OnQueryTextListener {

    /**
     * Starts empty and is filled only by onSearchResult; the close button and each new query clear
     * it.
     */
    private lateinit var searchAdapter: AgencyContractCodeAdapter
    /**
     * One request object is shared by requestSearch and getAgencyHistory; each call overwrites
     * search, provinceId and type before handing it to the presenter.
     */
    private val searchRequest: AgencySearchRequest by lazy { AgencySearchRequest() }
    /**
     * Created anew by each requestChangeLocation call and shown in the confirm-location container.
     */
    private var mMapChangeLocationConfirm: BaseGeneralMapFragment<BaseDataMarkerModel>? = null
    /**
     * Set just before onItemContractCodeSelected writes the chosen code into the SearchView, so
     * the text-change callback that write causes skips one search and resets the flag.
     */
    private var isSelectedItem = false
    /**
     * Tracks whether the bottom sheet last reached EXPANDED, so dragging calls onOpen only while
     * the menu is closed.
     */
    private var isOpenMenu = false
    private var mListAgencyHistory: List<AgencyContractCodeItemModel>? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * Remembers the last tapped marker so onGetInfoAgencySuccess can highlight it once the agency
     * info arrives.
     */
    private var markerSelectedModel: AgencyContractCodeItemModel?=null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Updated on every text change, even suppressed ones, and replayed by resetUiAndValue(true) to
     * rerun the last search.
     */
    private var currentQuery :String=""
    override fun getResLayout(): Int {
        return R.layout.activity_agency_management
    }

    override fun isAutoGetToken(): Boolean {
        return false
    }

    override fun enableToolBar(): Boolean {
        return false
    }

    /**
     * The activity loads without an automatic token and without the base toolbar, as the overrides
     * above return false; the back button and title are wired by hand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.activityAgencySearch_imgBtnBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.activityAgencySearch_txtToolbarTitle).text = getTitle()

        showLayoutConfirmLocation(false)

        // Shows the filter only when it is hidden, so repeated taps do not reopen it.
        findViewById<FloatingActionButton>(R.id.activityAgencySearch_showFilterOption).setOnClickListener {
            if (!optionFilter.isShowing()) {
                optionFilter.show()
            }
        }
        findViewById<FloatingActionButton>(R.id.btnShowCurrentLocation).setOnClickListener {
            if (mMap != null) {
                mMap.currentLocation()
            }
        }
        // initData runs after setupMapAndOptionFilter and registers its marker-click and map-ready
        // listeners on mMap.
        setupMapAndOptionFilter()
        initData()
    }

    override fun getBottomOptionFilter(): SnackbarView {
        return findViewById(R.id.activityAgencySearch_snackBarOption)
    }

    override fun getButtonCurrentLocation(): FloatingActionButton =
        findViewById(R.id.btnShowCurrentLocation)

    /**
     * Clears search list, confirm layout, bottom sheet and map markers, and hides the search
     * input; super always receives false, whatever refresh is.
     */
    override fun resetUiAndValue(refresh: Boolean) {
        super.resetUiAndValue(false)
        showListSearchResult(false)
        showLayoutConfirmLocation(false)
        disableBottomInfo()
        turnOnSearchInput(false)
        mMap.clean()
        findViewById<RelativeLayout>(R.id.activityAgencySearch_rlRightButtonAction).visibility =
            View.VISIBLE
        findViewById<FloatingActionButton>(R.id.activityAgencySearch_showFilterOption).visibility =
            View.VISIBLE
        // With refresh, history is reloaded and the last query resubmitted; without it, the query
        // is cleared without submitting and the filter is shown again.
        if (refresh) {
            // provinceSelected!! throws if no province is selected when refreshing.
            getAgencyHistory(provinceSelected!!.id.toInt())
            findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).setQuery(
                currentQuery,
                true
            )
        } else {
            findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).setQuery(
                "",
                false
            )
            optionFilter.show()
        }
    }

    private fun turnOnSearchInput(isTurnOn: Boolean) {
        findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).visibility =
            if (isTurnOn) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Must run before openDetail or disableBottomInfo, which both use the lateinit
     * bottomSheetBehavior set here.
     */
    private fun initData() {
        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.activityAgencySearch_flBottomContent))
        findViewById<RecyclerViewMaxHeight>(R.id.activityAgencySearch_rvContractCode).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerViewMaxHeight>(R.id.activityAgencySearch_rvContractCode).setHasFixedSize(
            true
        )
        findViewById<RecyclerViewMaxHeight>(R.id.activityAgencySearch_rvContractCode).itemAnimator =
            DefaultItemAnimator()
        searchAdapter = AgencyContractCodeAdapter(mutableListOf())
        searchAdapter.setOnItemSelectedListener(this)
        showListSearchResult(false)
        findViewById<RecyclerViewMaxHeight>(R.id.activityAgencySearch_rvContractCode).adapter =
            searchAdapter
        // Keeps the search field expanded instead of collapsing it to an icon.
        findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).setIconifiedByDefault(
            false
        )
        // Overrides the SearchView's own close button: it empties the adapter and the text.
        // Clearing the text still reaches onQueryTextChange with "", which sends an empty search
        // when a province is selected.
        findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode)
            .findViewById<ImageView>(R.id.search_close_btn).setOnClickListener {
                searchAdapter.clear()
                findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).setQuery(
                    "",
                    false
                )
            }
        findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode).setOnQueryTextListener(
            this
        )
        mMap.setOnGeneralMapMarkerClick(this)
        // The map style button is enabled only after the map reports a successful init.
        mMap.setOnGeneralMapMapReady(object : BaseGeneralMapFragment.OnGeneralMapMapReady{
            override fun onMapInitSuccess() {
                mMap.enableButtonChangeStyleMap(true)
            }
        })
    }


    /**
     * Builds or reuses the menu fragment for the tapped item and shows it in the bottom sheet. A
     * new fragment is made only when none exists or isResetFragmentDetail asks for one.
     */
    private fun openDetail(data: AgencyContractCodeItemModel) {
        CoreUtilHelper.hideSoftKeyboard(this)
        findViewById<FloatingActionButton>(R.id.activityAgencySearch_showFilterOption).visibility =
            View.GONE
        if (mainMenuFragment == null || isResetFragmentDetail) {
            mainMenuFragment =
                AgencyMenuFragment.newInstance(currentType)
        }
        // Each call replaces the previously registered callback. onOpen fires on the first drag while the
        // menu is closed. Reaching EXPANDED marks it open, so later drags do not call onOpen again
        // until COLLAPSED resets the flag and calls onClose.
        bottomSheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
        bottomSheetCallback = object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isOpenMenu = true
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        if (!isOpenMenu) {
                            mainMenuFragment?.onOpen()
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isOpenMenu = false
                        mainMenuFragment?.onClose()
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(p0: View, p1: Float) {

            }
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback!!)
        // Without a selected province the fragment is not shown and only a short toast appears.
        if (optionFilter.getSelectedProvince() != null) {
            mainMenuFragment?.setBehavior(bottomSheetBehavior)
            mainMenuFragment?.setProvince(optionFilter.getSelectedProvince()!!)
            mainMenuFragment?.notifyHistoryContractChange(data)
            replaceFragment(
                mainMenuFragment as Fragment,
                R.id.activityAgencySearch_flBottomContent
            )
            enableBottomInfo()
        } else {
            Toast.makeText(this, "Dữ liệu chưa khả dụng", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showListSearchResult(isShow: Boolean) {
        findViewById<RecyclerViewMaxHeight>(R.id.activityAgencySearch_rvContractCode).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        Log.i("dev", "showListSearchResult isShow " + isShow)
    }

    private fun showLoadingSearch(isShow: Boolean) {
        findViewById<ProgressBar>(R.id.activityAgencySearch_loading).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Resets alpha to 0 before the 200 ms fade so the sheet fades in from transparent every time.
     * Only when the fade ends is the confirm layout hidden and the menu's bottom sheet opened.
     */
    private fun enableBottomInfo() {
        findViewById<View>(R.id.activityAgencySearch_vFooter).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.activityAgencySearch_flBottomContent).visibility =
            View.VISIBLE
        findViewById<FrameLayout>(R.id.activityAgencySearch_flBottomContent).alpha = 0f
        findViewById<FrameLayout>(R.id.activityAgencySearch_flBottomContent).animate()
            .setDuration(200)
            .alpha(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showLayoutConfirmLocation(false)
                    mainMenuFragment?.openBottomSheet()
                }
            })
    }

    /**
     * Setting COLLAPSED lets a registered callback clear isOpenMenu and call onClose once the
     * sheet reports that state; the containers are then hidden.
     */
    private fun disableBottomInfo() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        findViewById<FrameLayout>(R.id.activityAgencySearch_flBottomContent).visibility = View.GONE
        findViewById<View>(R.id.activityAgencySearch_vFooter).visibility = View.GONE
    }

    /**
     * The confirm button and the container holding the location map are always shown or hidden
     * together.
     */
    private fun showLayoutConfirmLocation(isShow: Boolean) {

        findViewById<TextView>(R.id.activityAgencySearch_txtButtonConfirmLocation).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }

        findViewById<FrameLayout>(R.id.containerMapUseChoiceUpdateLocation).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A null query becomes "", and provinceSelected!! throws if no province is chosen. The
     * query-text callbacks call this only after checking provinceSelected.
     */
    private fun requestSearch(query: String?) {
        searchRequest.search = query ?: ""
        searchRequest.provinceId =
            provinceSelected!!.id
                .toInt()

        searchRequest.type = 1
        presenter.searchAgencyContractCode(searchRequest, false, this)
    }

    /**
     * Sends two presenter calls: one loads the province's markers and one runs an empty search.
     * Because the search text is empty, onSearching shows no spinner and onSearchResult leaves the
     * adapter unchanged.
     */
    private fun getAgencyHistory(provinceId: Int) {
        searchRequest.provinceId = provinceId
        searchRequest.type = 1
        searchRequest.search = ""
        presenter.getAgencyContractCodeByProvince(searchRequest, this)
        requestSearch("")
    }

    /**
     * Only an explicit false from hasPermissionUpdate blocks the flow; a null userRole lets it
     * continue.
     */
    fun requestChangeLocation(
        detailSelected: AgencyDetailModel,
        listener: OnUserChangeLocationListener
    ) {
        if (userRole?.hasPermissionUpdate() == false) {
            DialogUtil.showMessage(
                this, CoreUtilHelper.getStringRes(
                    R.string.mgs_agency_edit_permission_deny, detailSelected.agencyName
                )
            )
            return
        }
        // Each call makes a fresh map fragment at zoom 16 and later replaces the confirm button's
        // click listener, so only the latest listener and agency apply.
        mMapChangeLocationConfirm = BaseGeneralMapFragment.newInstance(16f)
        val iconMarker = MarkerFactory.createMarkerIcon(
            R.drawable.agency_ic_marker,
            detailSelected.codeContract,
            R.color.md_blue_400,
            R.color.md_black_1000,
            true
        )
        // getPinLocation()!! throws if the agency has no pin location.
        val markerLng = detailSelected.getPinLocation()!!
        mMapChangeLocationConfirm!!.isShowPin = true
        // The old marker and pin are placed inside onMapInitSuccess because the new fragment's map
        // is not ready when it is created.
        mMapChangeLocationConfirm!!.setOnGeneralMapMapReady(object :
            BaseGeneralMapFragment.OnGeneralMapMapReady {
            override fun onMapInitSuccess() {
                mMapChangeLocationConfirm!!.setOldMarkerLocation(
                    markerLng,
                    iconMarker
                )
                mMapChangeLocationConfirm!!.pinAtLocation(markerLng, false)
            }
        })
        showLayoutConfirmLocation(true)
        replaceFragment(
            mMapChangeLocationConfirm as Fragment,
            R.id.containerMapUseChoiceUpdateLocation
        )
        findViewById<TextView>(R.id.activityAgencySearch_txtButtonConfirmLocation).setOnClickListener {
            // Taps while the camera is still moving are ignored without a message.
            if (mMapChangeLocationConfirm!!.isCameraStopped()) {
                val newLocationPin = mMapChangeLocationConfirm!!.getPinPointLocation(false)
                // The new pin is accepted only if isAvailableDistance passes for the old and new
                // points with 300.0 as the limit; otherwise a distance message is shown and
                // nothing changes.
                if (CoreMapUtils.isAvailableDistance(markerLng, newLocationPin, 300.0)) {
                    // The listener gets the pin point, while the menu fragment also receives the
                    // map's GPS location alongside it.
                    listener.onUserChangeLocationConfirm(newLocationPin)
                    mainMenuFragment!!.updateLocationConfirm(
                        mMapChangeLocationConfirm!!.getGpsLocationMap(),
                        newLocationPin
                    )
                    enableBottomInfo()
                    showLayoutConfirmLocation(false)
                } else {
                    DialogUtil.showMessage(
                        this, CoreUtilHelper.getStringRes(
                            R.string.mgs_agency_distance_unavailable
                        )
                    )
                }
            }
        }
        // While choosing a location, the search input and right-hand buttons are hidden and the
        // menu's bottom sheet is closed.
        turnOnSearchInput(false)
        findViewById<RelativeLayout>(R.id.activityAgencySearch_rlRightButtonAction).visibility =
            View.GONE
        mainMenuFragment?.closeBottomSheet()
    }


    /**
     * Data loading starts only here, after the role arrives; without view permission the search
     * input stays hidden and a message names the province.
     */
    override fun onGetUserRoleSuccess(data: AgencyRoleUser) {
        super.onGetUserRoleSuccess(data)
        if (data.hasPermissionView()) {
            getAgencyHistory(provinceSelected!!.id.toInt())
            turnOnSearchInput(true)
        } else {
            DialogUtil.showMessage(
                this, CoreUtilHelper.getStringRes(
                    R.string.mgs_agency_view_permission_deny,
                    provinceSelected!!.title
                )
            )
        }
    }

    /**
     * Loading is shown only for non-empty searches, so the empty search from getAgencyHistory runs
     * without a spinner.
     */
    override fun onSearching() {
        showLoadingSearch(searchRequest.search.isNotEmpty())
    }

    /**
     * The adapter is refilled only for a non-empty search with results, yet the list is made
     * visible in every case, even if it holds nothing.
     */
    override fun onSearchResult(data: MutableList<AgencyContractCodeItemModel>?, hasResult: Boolean) {
        if (hasResult && searchRequest.search.isNotEmpty()) {
            searchAdapter.notifyDataChanged(data)
        }
        showListSearchResult(true)
    }

    override fun onSearchError(message: String) {
        DialogUtil.showMessage(this, message)
    }

    override fun onSearchQueryEmpty() {
        searchAdapter.clear()
    }

    override fun onSearchComplete() {
        showLoadingSearch(false)
    }

    /**
     * The flag is set before setQuery because writing the code into the SearchView fires
     * onQueryTextChange. For example, choosing code ABC calls onQueryTextChange("ABC"), which
     * resets the flag instead of searching again.
     */
    override fun onItemContractCodeSelected(
        item: AgencyContractCodeItemModel,
        position: Int
    ) {
        showListSearchResult(false)
        mMap.drawMarkerOnMap(item, true, true)
        isSelectedItem = true
        disableBottomInfo()
        findViewById<SearchView>(R.id.activityAgencySearch_svSearchContractCode)
            .setQuery(item.codeContract, false)

        CoreUtilHelper.hideSoftKeyboard(this)
    }

    /**
     * Stores the province list and draws all its markers on the map.
     */
    override fun onGetAgencyContractCodeSuccess(data: List<AgencyContractCodeItemModel>) {
        mListAgencyHistory = data
        mMap.drawMarkerOnMap(data, true)
    }

    /**
     * Retry reloads the history only if a province is still selected; cancel just closes the
     * dialog.
     */
    override fun onGetAgencyContractCodeFailed(message: String) {
        DialogUtil.showMessage(
            this,
            message,
            CoreUtilHelper.getStringRes(R.string.lbl_retry),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    provinceSelected?.run {
                        getAgencyHistory(id.toInt())
                    }
                }
            },
            CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), object : AlertDialog.OnDialogCallback {
                override fun onClick() {

                }
            })
    }

    override fun onGetAgencyContractCodeNoData() {
        DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_not_found))
    }

    override fun onGetAgencyContractCodeComplete() {
        showLoadingSearch(false)
    }

    /**
     * Nhấn vào marker
     * keyObject mô tả chi tiết marker đang hiển thị trên maps
     * location vị trí của marker
     */
    override fun onMarkerClick(keyObject: AgencyContractCodeItemModel, location: LatLng) {
        // Stored before openDetail so the highlight in onGetInfoAgencySuccess targets this marker.
        markerSelectedModel=keyObject
        openDetail(keyObject)
    }

    /**
     * Highlights the last tapped marker, if any, after the base class handles the info.
     */
    override fun onGetInfoAgencySuccess(data: AgencyDetailModel) {
        super.onGetInfoAgencySuccess(data)
        markerSelectedModel?.let { mMap.setMarkerSelected(it) }
    }

    /**
     * Submitting runs the same search as typing. A submit arriving while isSelectedItem is true
     * only clears the flag. Returning false keeps SearchView's default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (provinceSelected != null && !isSelectedItem) {
            searchAdapter.clear()
            requestSearch(query)
        } else {
            isSelectedItem = false
        }
        return false
    }

    /**
     * Each change clears the old results and searches again, including an empty search when the
     * text is cleared. The one change caused by selecting an item only resets isSelectedItem.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        currentQuery= newText ?: ""
        if (provinceSelected != null && !isSelectedItem) {
            searchAdapter.clear()
            requestSearch(newText)
        } else {
            isSelectedItem = false
        }
        return false
    }

}
