/*
 * Builds the shared shell of a detail bottom-sheet page and places a subclass's own layout inside
 * it. The selected object is read from the host activity. Its type decides which buttons of the
 * floating menu appear and what they are labelled, while the subclass's flags show or hide the
 * back button, the close button and the menu. Taps on the menu entries swap the bottom sheet's
 * content fragment, and the header icons open directions, go back, close or collapse the sheet.
 * `onCreateView` inserts the child layout, then `onViewCreated` runs `initView` before
 * `bindEvent`, and every cast assumes the host is `PonInfrastructureActivity`.
 */
package com.syvoria.pon_infrastructure.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.getbase.floatingactionbutton.AddFloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.activity.PonInfrastructureActivity
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected

import fpt.inf.rad.core.custom.floating_action_button.MyFloatActionMenu
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.kt_ext.setOnTouch
import fpt.inf.rad.core.listener.OnClickOutsideBottomSheetListener
import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Subclasses must supply the title resource and the inner layout, and may override the three
 * visibility flags near the end of the class.
 */
abstract class PonInfrastructureBaseDetailObjectFragment : BaseFragment() {

	override fun getResLayout(): Int {
		return R.layout.base_detail_pon_infrastructure_fragment
	}

	/**
	 * Assigned in `initView`, so reading it before `onViewCreated` throws
	 * `UninitializedPropertyAccessException`.
	 */
	lateinit var objectSelected: PonInfrastructureInfoObjectSelected

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The base class inflates `getResLayout()`, and the child layout is added to its frame
		// container. The child is inflated with `attachToRoot` false so it takes the container's
		// layout params without being attached twice. If the frame is not found, the child layout
		// is silently not added.
		val view = super.onCreateView(inflater, container, savedInstanceState)
		view?.findViewById<FrameLayout>(R.id.fragDetailPonInfrastructure_frContainer)
			?.addView(inflater.inflate(getChildResLayout(), container, false))
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		bindEvent()
	}

	private fun initView() {
		// The cast throws `ClassCastException` under any other host activity.
		objectSelected = (activity as PonInfrastructureActivity).objectSelected
		// `initOption` reads `objectSelected`, so it must run after the assignment above.
		initOption()
		setTitle()

		// Only types "3", "6" and "7" get the menu, and these are the same types `initOption`
		// configures. For type "5", for example, the menu is hidden and its buttons keep their
		// layout defaults.
		when (objectSelected.objectType) {
			"3", "6", "7" -> {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure).visible()
			}
			else -> {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure).gone()
			}
		}

		if (isShowBack()) {
			requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivBack)?.visible()
		} else {
			requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivBack)?.gone()
		}

		if (isHideButtonClose()) {
			requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivClose)?.gone()
		} else {
			requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivClose)?.visible()
		}

		if (isHideButtonMenuFloating()) {
			requireView().findViewById<View>(R.id.fragDetailPonInfrastructure_flButton)?.gone()
		} else {
			requireView().findViewById<View>(R.id.fragDetailPonInfrastructure_flButton)?.visible()
		}

		// The Boolean passed to the callback picks the label side. The menu then re-lays out
		// because the private field only affects the next layout pass.
		getAddFloatingActionButton().setOnTouch(
			requireView().findViewById<ConstraintLayout>(R.id.fragDetailPonInfrastructure_rootView),
			{
				setLabelsPosition(it)
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)?.requestLayout()
			}
		)
	}

	private fun bindEvent() {
		// Posting runs the block after the first layout, so the logged heights are measured values
		// rather than zero. The menu also starts out non-clickable.
		requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)?.post {
			requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)?.isClickable =
				false
			Log.d(
				"FloatingPon",
				"menuFloatingPonInfrastructure = ${requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure).height}"
			)
			Log.d(
				"FloatingPon",
				"fragDetailPonInfrastructure_rootView = ${requireView().findViewById<ConstraintLayout>(R.id.fragDetailPonInfrastructure_rootView).height}"
			)
		}
		// Clickability follows the expanded state, so the menu view only catches taps while open.
		// The click listener below then turns such a tap into a collapse.
		requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
			?.setOnFloatingActionsMenuUpdateListener(object :
				FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
				override fun onMenuExpanded() {
					requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)?.isClickable =
						true
				}

				override fun onMenuCollapsed() {
					requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)?.isClickable =
						false
				}
			})
		requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
			?.setOnClickListener {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
					?.collapse()
			}

		// The object entry replaces the content without a back-stack entry, whereas the port and
		// core entries pass `true` so Back returns to this page. `setTitle` here reapplies this
		// fragment's title before the switch.
		requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
			?.setOnClickListener {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
					?.toggle()
				setTitle()
				showFragment(PonInfrastructureObjectInfoFragment())
			}
		requireView().findViewById<FloatingActionButton>(R.id.fabDetailPortPonInfrastructure)
			.setOnClickListener {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
					?.toggle()
				setTitle()
				showFragment(PonInfrastructurePortInfoFragment.newInstance(objectSelected), true)
			}
		requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
			.setOnClickListener {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
					?.toggle()
				setTitle()
				showFragment(PonInfrastructureCoreInfoFragment.newInstance(objectSelected), true)
			}

		// `objectSelected` is re-read from the activity here, shadowing the field. The extras are
		// the keys `MapDirectDistanceActivity` is given for the target coordinates, label and
		// marker icon.
		requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivDirection)
			.setOnClickListener {
				if (activity is PonInfrastructureActivity) {
					val objectSelected =
						(activity as PonInfrastructureActivity).objectSelected
					val intent =
						Intent(parentActivity, MapDirectDistanceActivity::class.java)
					intent.putExtra("objLatLng", objectSelected.objLatLng)
					intent.putExtra("ContainerName", objectSelected.objectName)
					intent.putExtra("IsContainer", true)
					intent.putExtra("isToDirection", true)
					intent.putExtra("icon_res", fpt.inf.rad.core.R.drawable.ic_location_red)
					parentActivity.startActivity(intent)
				}
			}
		// Back handling is delegated entirely to the activity.
		requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivBack)
			?.setOnClickListener {
				(activity as PonInfrastructureActivity).onBackPressed()
			}
		// The sheet is closed first, and then the selection is cleared in the activity.
		requireView().findViewById<AppCompatImageView>(R.id.fragDetailPonInfrastructure_ivClose)
			?.setOnClickListener {
				(activity as PonInfrastructureActivity).closeBottomSheetDetailInfo()
				(activity as PonInfrastructureActivity).clearObjectSelected()
			}
		requireView().findViewById<TextView>(R.id.fragDetailPonInfrastructure_tvTitle)
			?.setOnClickListener {
				(activity as PonInfrastructureActivity).collapseBottomSheet()
			}

		(activity as PonInfrastructureActivity).bottomSheetDetail?.setOnClickOutside(object :
			OnClickOutsideBottomSheetListener {
			// A tap outside the bottom sheet closes an open menu, so it does not stay expanded
			// over the map.
			override fun onClickOutside() {
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)
					?.collapse()
			}
		})
	}

	// The menu's add button is private in the library, so it is read through reflection.
	private fun getAddFloatingActionButton(): AddFloatingActionButton {
		// `getDeclaredField` is called on `FloatingActionsMenu` because the field is declared
		// there, not on `MyFloatActionMenu`. It still reads from the subclass instance, and it
		// throws `NoSuchFieldException` if the library has no field of that name.
		val field = FloatingActionsMenu::class.java.getDeclaredField("mAddButton")
		field.isAccessible = true
		return field.get(requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure)) as AddFloatingActionButton
	}

	// Switches the label side of the menu through its private field.
	private fun setLabelsPosition(isShowLeft: Boolean) {
		// Writes 1 when `isShowLeft` is true and 0 otherwise.
		val field = FloatingActionsMenu::class.java.getDeclaredField("mLabelsPosition")
		field.isAccessible = true
		if (isShowLeft) {
			field.set(
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure),
				1
			)
		} else {
			field.set(
				requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingPonInfrastructure),
				0
			)
		}
	}

	/**
	 * Type "3" shows the object and port entries. Types "6" and "7" show the object and core
	 * entries with identical titles. Any other type leaves the buttons untouched.
	 */
	private fun initOption() {
		when (objectSelected.objectType) {
			"3" -> {
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
					?.gone()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailPortPonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_label_tap_diem)
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailPortPonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_port_info)
			}
			"6" -> {
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailPortPonInfrastructure)
					?.gone()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_label_cap)
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_core_info)
			}
			"7" -> {
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
					?.visible()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailPortPonInfrastructure)
					?.gone()
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectPonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_label_cap)
				requireView().findViewById<FloatingActionButton>(R.id.fabDetailCorePonInfrastructure)
					?.title =
					CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_core_info)
			}
		}
	}

	/**
	 * The resource id comes from the subclass, so each detail page shows its own header.
	 */
	private fun setTitle() {
		requireView().findViewById<TextView>(R.id.fragDetailPonInfrastructure_tvTitle)?.text =
			CoreUtilHelper.getStringRes(getTitleResID())
	}

	/**
	 * Content is attached through the activity's bottom sheet. When `bottomSheetDetail` is null,
	 * the call does nothing.
	 */
	fun showFragment(fragment: BaseFragment, addBackStack: Boolean = false) {
		(activity as PonInfrastructureActivity).bottomSheetDetail?.attachContentView(
			fragment,
			addBackStack
		)
	}

	abstract fun getTitleResID(): Int

	abstract fun getChildResLayout(): Int

	/**
	 * When true, `initView` shows the back icon, and by default it is hidden.
	 */
	open fun isShowBack(): Boolean {
		return false
	}
	/**
	 * When true, the close icon is hidden, and by default it is shown.
	 */
	open fun isHideButtonClose(): Boolean {
		return false
	}
	/**
	 * When true, the whole floating-button area is hidden regardless of the object type.
	 */
	open fun isHideButtonMenuFloating(): Boolean {
		return false
	}
}
