/*
 * Drives the agency map screens: it hosts a map fragment and a province filter, looks up the
 * user's role for the chosen province, and gates add, edit and delete behind confirmation dialogs.
 * The province list is requested when the map and filter are set up, and the filter delivers the
 * chosen province back. Confirming the filter fetches the role, which is stored in userRole and
 * checked by updateInfoAgency and deleteAgency before they build requests for the presenter. The
 * presenter reports back through the listener callbacks at the end, which show dialogs, toggle the
 * upload progress dialog or call resetUiAndValue.
 */
package com.syvoria.agency.activity

import android.os.Bundle
import com.getbase.floatingactionbutton.FloatingActionButton
import com.syvoria.agency.R
import com.syvoria.agency.callback.OnDeleteAgencyListener
import com.syvoria.agency.callback.OnGetInfoAgencyListener
import com.syvoria.agency.callback.OnGetListOptionListener
import com.syvoria.agency.callback.OnGetUserRoleByProvinceListener
import com.syvoria.agency.callback.OnUploadInfoAgencyListener
import com.syvoria.agency.fragment.AgencyMenuFragment
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import com.syvoria.agency.model.AgencyUploadInfoModel
import com.syvoria.agency.model.DeleteAgencyRequest
import com.syvoria.agency.presenter.AgencyGeneralPresenter
import com.syvoria.agency.view.AgencyOptionFilter
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.custom.SnackbarView
import fpt.inf.rad.core.dialog.AlertDialog.OnDialogCallback
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialogSafe
import fpt.inf.rad.core.map.BaseGeneralMapFragment
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Subclasses supply the bottom snackbar and the location button, and must call
 * setupMapAndOptionFilter before any callback that touches mMap or optionFilter, because both are
 * lateinit.
 */
abstract class BaseAgencyActivity : BaseActionBarActivity(), OnGetListOptionListener,
	AgencyOptionFilter.OnAgencyOptionAction, OnGetInfoAgencyListener, OnGetUserRoleByProvinceListener,
	OnUploadInfoAgencyListener, OnDeleteAgencyListener {

	companion object {
		const val TOOL_NAME = "agency"
		/**
		 * CREATE and UPDATE are the two values currentType takes, chosen in onCreate.
		 */
		const val CREATE = 0
		const val UPDATE = 1
	}

	/**
	 * Assigned only in setupMapAndOptionFilter; reading it or map earlier throws
	 * UninitializedPropertyAccessException.
	 */
	protected lateinit var mMap: BaseGeneralMapFragment<AgencyContractCodeItemModel>
	/**
	 * Stays null until the filter reports a choice; several methods below dereference it with !!
	 * and will throw if it is still null.
	 */
	protected var provinceSelected: GeneralSpinnerItemModel? = null
	var currentType = 0
	/**
	 * Null until a role fetch succeeds or the user cancels the retry; updateInfoAgency and
	 * deleteAgency treat null as no permission.
	 */
	protected var userRole: AgencyRoleUser? = null
	protected var isResetFragmentDetail = false
	protected var mainMenuFragment: AgencyMenuFragment? = null
	/**
	 * One-shot flag: when set, the next onBackPressed resets the UI instead of closing the menu or
	 * asking to exit, then clears itself.
	 */
	private var isDetailForceBackPressed = false
	/**
	 * Set only when the user cancels the retry dialog in onGetUserRoleFailed.
	 */
	protected var isGetRoleFailed = false
	protected lateinit var optionFilter: AgencyOptionFilter
	/**
	 * The presenter is created on first use and reused for every request from this activity.
	 */
	protected val presenter: AgencyGeneralPresenter by lazy {
		AgencyGeneralPresenter()
	}
	var isProvinceSelectedByDefault = false
	/**
	 * Created in onCreate, shown in onUploadInfoAgencyStart and dismissed in
	 * onUploadInfoAgencyComplete.
	 */
	private var loadingUpload: ProgressDialogSafe? = null
	/**
	 * Kept so the retry in onGetInfoAgencyFailed re-requests the same contract.
	 */
	private var contractIdRequestGetDetail = 0

	override fun getToolName(): String {
		return "Agency"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// An AgencyActivity instance runs in CREATE mode (0), and any other subclass runs in
		// UPDATE mode (1).
		currentType = if (this !is AgencyActivity) 1 else 0
		loadingUpload = ProgressDialogSafe(this)
	}

	override fun onResume() {
		// GPS checking is enabled before super.onResume runs.
		enableCheckGPS()
		super.onResume()
	}

	val map: BaseGeneralMapFragment<AgencyContractCodeItemModel>
		get() = mMap

	protected fun getRoleUser(provinceId: Int) {
		presenter.getUserRoleByProvince(provinceId, this)
	}

	protected fun setupMapAndOptionFilter() {
		mMap = BaseGeneralMapFragment.newInstance(16.0f)
		addFragment(mMap, R.id.containerMap)

		// The placement pin is shown only in CREATE mode.
		mMap.isShowPin = currentType == CREATE
		mMap.setOnGeneralMapMapReady(object : BaseGeneralMapFragment.OnGeneralMapMapReady {
			override fun onMapInitSuccess() {
				// The location button is wired only after the map has initialised, so taps before
				// then do nothing.
				getButtonCurrentLocation().setOnClickListener { mMap.currentLocation() }
			}
		})

		// Get Option Filter
		optionFilter = AgencyOptionFilter(this, getBottomOptionFilter(), currentType)
		optionFilter.setOnAgencyOptionAction(this)
		// The result arrives in onGetListOptionSuccess, onGetListOptionFailed or
		// onGetListOptionNoData.
		presenter.getProvince("0", this)
	}

	/**
	 * Used with isDetailForceBackPressed set: OK calls onBackPressed, which then resets the UI.
	 * Cancel leaves the flag set, so the next back press resets as well.
	 */
	protected fun onBackPressedConfirm() {
		val msg = CoreUtilHelper.getStringRes(R.string.mgs_agency_exit)
		DialogUtil.showMessage(this, msg,
			CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
			object : OnDialogCallback {
				override fun onClick() {
					onBackPressed()
				}

			}, CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.lbl_cancel_vn),
			object : OnDialogCallback {
				override fun onClick() {}

			})
	}

	abstract fun getBottomOptionFilter(): SnackbarView

	abstract fun getButtonCurrentLocation(): FloatingActionButton

	/**
	 * The base version only raises the flag; it runs after a successful save or delete (true) or a
	 * forced back from the detail view (false).
	 */
	open fun resetUiAndValue(isSaveSuccess: Boolean) {
		isResetFragmentDetail = true
	}

	/**
	 * Back handling has three steps in order: a pending forced reset is handled first, then an
	 * open menu bottom sheet is closed, and otherwise the user confirms exiting the activity.
	 */
	override fun onBackPressed() {
		CoreUtilHelper.hideSoftKeyboard(this)
		if (isDetailForceBackPressed) {
			resetUiAndValue(false)
			isDetailForceBackPressed = false
		} else {
			if (mainMenuFragment != null && mainMenuFragment!!.hasOpen()) {
				mainMenuFragment?.closeBottomSheet()
			} else {
				val msg = CoreUtilHelper.getStringRes(R.string.mgs_agency_exit)
				DialogUtil.showMessage(this, msg,
					CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
					object : OnDialogCallback {
						override fun onClick() {
							finish()
						}

					}, CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.lbl_cancel_vn),
					object : OnDialogCallback {
						override fun onClick() {}

					})
			}
		}
	}

	fun updateInfoAgency(agencyDetail: AgencyDetailModel) {
		// This throws if no province has been selected yet.
		val provinceName = provinceSelected!!.title
		var mgsPermission = ""
		mgsPermission = if (currentType == CREATE) {
			CoreUtilHelper.getStringRes(R.string.mgs_agency_add_permission_deny, provinceName)
		} else {
			CoreUtilHelper.getStringRes(R.string.mgs_agency_edit_permission_deny, provinceName)
		}

		// Hiển thị quyền add/Edit
		if (userRole != null) {
			val msg: String
			msg = if (currentType == CREATE) {
				(CoreUtilHelper.getStringRes(R.string.mgs_agency_add, agencyDetail.agencyName))
			} else {
				CoreUtilHelper.getStringRes(R.string.mgs_agency_edit, agencyDetail.agencyName)
			}
			// CREATE checks the add permission and UPDATE checks the update permission.
			val hasPermission: Boolean = if (currentType == CREATE) {
				userRole!!.hasPermissionAdd()
			} else {
				userRole!!.hasPermissionUpdate()
			}
			if (hasPermission) {
				DialogUtil.showMessage(this, msg,
					CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
					object : OnDialogCallback {
						override fun onClick() {
							// The payload is built when OK is pressed, from the menu fragment's
							// current state. A null detail, pin point or GPS location throws here.
							val listImage = mainMenuFragment?.getListGlobalImage()
							val dataSend = AgencyUploadInfoModel().apply {
								this.listImageModel = listImage
								images = mainMenuFragment?.getDetailAgency()!!.mapImages
								contractId = mainMenuFragment?.getDetailAgency()!!.contractId
								latlng1 = CoreMapUtils.convertLatLngToString(mainMenuFragment?.pinPoint!!, true)
								latlng2 = CoreMapUtils.convertLatLngToString(mainMenuFragment?.gpsLocation!!, true)
								latlng3 = CoreMapUtils.convertLatLngToString(mainMenuFragment?.gpsLocation!!, true)
								provinceId = provinceSelected!!.id.toString()
							}


							// UPDATE also sends the existing identifiers and audit fields,
							// replacing nulls with empty strings; CREATE sends only the action
							// type.
							if (currentType == CREATE) {
								dataSend.actionType = "insert"
							} else {
								dataSend.actionType = "update"
								dataSend.codeContract = agencyDetail.codeContract ?: ""
								dataSend.agencyName = agencyDetail.agencyName ?: ""
								dataSend.createdDate = agencyDetail.createdDate ?: ""
								dataSend.createdBy = agencyDetail.createdBy ?: ""
							}
							// The outcome comes back through the OnUploadInfoAgency callbacks
							// below.
							presenter.uploadInfo(dataSend, this@BaseAgencyActivity)
						}
					}, CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
					object : OnDialogCallback {
						override fun onClick() {}
					})
			} else {
				DialogUtil.showMessage(this, mgsPermission)
			}
		} else {
			DialogUtil.showMessage(this, mgsPermission)
		}
	}

	fun deleteAgency(agencyDetail: AgencyDetailModel) {
		// A null role gets the same denial as a role without delete permission.
		if (userRole != null) {
			// Hiển thị quyền delete
			if (userRole!!.hasPermissionDelete()) {
				DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_delete, agencyDetail.agencyName),
					CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
					object : OnDialogCallback {
						override fun onClick() {
							// If no province is selected, confirming does nothing and sends no
							// request.
							if (provinceSelected != null) {
								val request = DeleteAgencyRequest(
									agencyDetail.agencyName,
									agencyDetail.codeContract,
									agencyDetail.contractId,
									agencyDetail.createdBy,
									agencyDetail.createdDate,
									agencyDetail.latlng1,
									agencyDetail.latlng2,
									agencyDetail.latlng3,
									agencyDetail.mapImages,
									provinceSelected!!.id.toInt()
								)
								presenter.deleteAgency(request, this@BaseAgencyActivity)
							}
						}
					}, CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
					object : OnDialogCallback {
						override fun onClick() {}
					})
			} else {
				DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_delete_permission_deny, agencyDetail.agencyName))
			}
		} else {
			DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_delete_permission_deny, agencyDetail.agencyName))
		}
	}

	/**
	 * The contract id is stored before the request so that a failure can retry it.
	 */
	fun requestGetInfoAgency(contractId: Int) {
		contractIdRequestGetDetail = contractId
		presenter.getDetailByContractCode(contractId, this@BaseAgencyActivity)
	}

	/**
	 * The flag is set first, so whichever back path runs next performs the reset.
	 */
	fun onDetailForceBackPressed(isShowConfirmDialog: Boolean) {
		isDetailForceBackPressed = true
		if (isShowConfirmDialog) {
			onBackPressedConfirm()
		} else {
			onBackPressed()
		}
	}

	/**
	 * ---- Implement ----
	 */
	override fun onItemSelectedOption(option: GeneralSpinnerItemModel, isDefaultSelected: Boolean) {
		// The option argument is ignored; the selection is read back from the filter itself.
		provinceSelected = optionFilter.getSelectedProvince()
	}

	/**
	 * In UPDATE mode, the map is cleared and re-centred before the role for the new province is
	 * fetched.
	 */
	override fun onConfirmFilterOption(province: GeneralSpinnerItemModel) {
		if (currentType == UPDATE) {
			mMap.clean()
			mMap.currentLocation()
		}
		getRoleUser(province.id.toInt())
	}

	/**
	 * The selection is kept only if the filter reports a change.
	 */
	override fun onCancelFilterOption(isChange: Boolean) {
		if (isChange) {
			provinceSelected = optionFilter.getSelectedProvince()
		}
	}

	override fun onGetInfoAgencySuccess(agencyDetail: AgencyDetailModel) {
		// Fresh detail is pushed to the menu fragment if it exists.
		mainMenuFragment?.notifyDataDetailChange(agencyDetail)
	}

	override fun onGetInfoAgencyFailed(message: String) {
		DialogUtil.showMessage(this, message,
			CoreUtilHelper.getStringRes(R.string.lbl_retry),
			object : OnDialogCallback {
				override fun onClick() {
					presenter.getDetailByContractCode(contractIdRequestGetDetail, this@BaseAgencyActivity)
				}
			}, CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
			object : OnDialogCallback {
				override fun onClick() {
					// Cancelling the retry routes through onBackPressed, so a pending forced reset
					// or an open menu is handled first.
					this@BaseAgencyActivity.onBackPressed()
				}

			})
	}

	override fun onGetUserRoleFailed(message: String) {
		DialogUtil.showMessage(this, message,
			CoreUtilHelper.getStringRes(R.string.lbl_retry),
			object : OnDialogCallback {
				override fun onClick() {
					// The retry reads provinceSelected again and throws if it is null.
					getRoleUser(provinceSelected!!.id.toInt())
				}
			}, CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
			object : OnDialogCallback {
				override fun onClick() {
					// Cancelling stores a default AgencyRoleUser, so userRole is no longer null
					// and later actions go on to the permission checks.
					isGetRoleFailed = true
					userRole = AgencyRoleUser()
				}
			})
	}

	override fun onGetUserRoleSuccess(role: AgencyRoleUser) {
		userRole = role
	}

	/**
	 * A null list is ignored. The filter is opened only if it is not already showing, so a
	 * refreshed list does not reopen it.
	 */
	override fun onGetListOptionSuccess(data: List<GeneralSpinnerItemModel>?) {
		if (data != null) {
			optionFilter.setListProvince(data.toMutableList())
			if (!optionFilter.isShowing()) {
				optionFilter.show()
			}
		}
	}

	override fun onGetListOptionFailed(message: String) {
		DialogUtil.showMessage(this, message,
			CoreUtilHelper.getStringRes(R.string.lbl_retry),
			object : OnDialogCallback {
				override fun onClick() {
					presenter.getProvince("0", this@BaseAgencyActivity)
				}
			})
	}

	/**
	 * With no provinces, the user can either retry the request or close the activity.
	 */
	override fun onGetListOptionNoData() {
		DialogUtil.showRetry(this,
			CoreUtilHelper.getStringRes(R.string.agency_mgs_nodata_provider),
			{
				presenter.getProvince("0", this@BaseAgencyActivity)
			}) { this@BaseAgencyActivity.finish() }

	}

	override fun onUploadInfoAgencyStart() { // Hiển thị dialogLoading update
		loadingUpload!!.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notification))
		loadingUpload!!.setMessage(CoreUtilHelper.getStringRes(R.string.msg_waiting_update_info))
		// The dialog cannot be cancelled, so it stays up until onUploadInfoAgencyComplete
		// dismisses it.
		loadingUpload!!.setCancelable(false)
		loadingUpload!!.show()
	}

	override fun onUploadInfoAgencySuccess(result: String) {
		DialogUtil.showMessage(this, result,
			CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
			object : OnDialogCallback {
				override fun onClick() {
					// The reset waits until the user acknowledges the result.
					resetUiAndValue(true)
				}
			})
	}

	override fun onUploadInfoAgencyFailed(message: String, messageUpLinkId: String, isUpLinkError: Boolean) {
		var message = message
		// For an uplink error, messageUpLinkId replaces the general message.
		if (isUpLinkError) {
			message = messageUpLinkId
		}
		DialogUtil.showMessage(this, message)
	}

	override fun onUploadInfoAgencyComplete() { // Tắt dialogloading
		loadingUpload!!.dismiss()
	}

	override fun onDeleteAgencySuccess(message: String) {
		DialogUtil.showMessage(this, message,
			CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
			object : OnDialogCallback {
				override fun onClick() {
					// As after an upload, the reset runs only after OK is pressed.
					resetUiAndValue(true)
				}
			})

	}

	override fun onDeleteAgencyFailed(message: String) {
		DialogUtil.showMessage(this, message)
	}

}
