/*
 * Hosts two child tabs, an infrastructure-layer fragment and an information fragment, and switches
 * between them by hiding and showing fragments found by tag. A bottom bar with Search and Cancel
 * is shown only on the information tab. Search merges both children's data into a DataFilterModel
 * for RingBackBonePresenter. The presenter's result comes back through
 * OnGetObjectsInfrastructureListener and is passed on to the listener set with setGetDataObject.
 * The information child enables Search through CheckButton and sets the flag that decides whether
 * Cancel clears before closing.
 */
package com.syvoria.ring_truc.custom

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.fragment.BaseRingBackBoneFragment
import com.syvoria.ring_truc.fragment.InformationRingBackBoneFragment
import com.syvoria.ring_truc.fragment.InfrastructureLayerRingBackBoneFragment
import com.syvoria.ring_truc.listener.OnActionButtonCancelListener
import com.syvoria.ring_truc.listener.OnCheckActionButtonCancelListener
import com.syvoria.ring_truc.listener.OnGetObjectsInfrastructureListener
import com.syvoria.ring_truc.model.DataFilterModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel
import com.syvoria.ring_truc.presenter.RingBackBonePresenter
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.DoubleClickChecker

class BaseManageRingBackBoneFragment(private val activity: Activity? = null) : BaseRingBackBoneFragment(),
    View.OnClickListener,
    OnGetObjectsInfrastructureListener,
    BaseRingBackBoneFragment.CheckButton,
    OnCheckActionButtonCancelListener {
    /**
     * Set by the information child through onCheckAction. When true, Cancel runs the shared clear
     * callback before closing, then resets this flag to false.
     */
    private var checkAction: Boolean = false
    private var informationRingBackBoneFragment: InformationRingBackBoneFragment? = null
    private var infrastructureLayerRingBackBoneFragment: InfrastructureLayerRingBackBoneFragment? = null
    /**
     * Tab codes passed to onSelectedTab. currentSelected starts at 0, so the infrastructure tab
     * counts as selected before the first call.
     */
    private val INFOMATION_TAB = 1
    private val INFRASTRUCTURE_TAB = 0
    private var currentSelected = 0
    /**
     * Dereferenced with !! on Cancel, so it must be set first; a missing data listener just drops
     * results.
     */
    private var onActionButtonCancelListener: OnActionButtonCancelListener? = null
    private var onGetDataObjectInfrastructureSuccess: OnGetDataObjectInfrastructureSuccess? = null
    /**
     * Built on the first Search press, not when the fragment is created.
     */
    private val ringBackBonePresenter by lazy { RingBackBonePresenter() }

    /**
     * Held in the companion, so one callback is shared by every instance and the last one
     * registered replaces any earlier one. It must be set before Cancel is pressed while
     * checkAction is true.
     */
    companion object {
        private var onActionButtonCancel: BaseRingBackBoneFragment.OnActionButtonCancel? = null
        fun setActionButtonClear(onActionButtonCancel: BaseRingBackBoneFragment.OnActionButtonCancel) {
            this.onActionButtonCancel = onActionButtonCancel
        }
    }

    override fun getResLayout() = R.layout.layout_custom_handle_fragment

    fun setGetDataObject(onGetDataObjectInfrastructureSuccess: OnGetDataObjectInfrastructureSuccess) {
        this.onGetDataObjectInfrastructureSuccess = onGetDataObjectInfrastructureSuccess
    }

    fun setActionButtonCancel(onActionButtonCancelListener: OnActionButtonCancelListener) {
        this.onActionButtonCancelListener = onActionButtonCancelListener
    }

    override fun onClick(v: View) {
        val idClick = v.id
        when (idClick) {
            R.id.txtTabInfrastructureLayer -> {
                onSelectedTab(INFRASTRUCTURE_TAB, false)
            }
            R.id.txtInfomation -> {
                onSelectedTab(INFOMATION_TAB, false)
            }
            // Reached only from the information tab, where the bottom bar is visible. By then both
            // children exist, because the infrastructure one opens on creation and the information
            // one opens on the first switch. A tap inside DoubleClickChecker's window is ignored.
            R.id.frgInformation_btnSearch -> {
                if (!DoubleClickChecker.isDoubleClick()) {
                    ringBackBonePresenter.getObjects(
                        DataFilterModel(
                            informationRingBackBoneFragment!!.getDataDetailInformation(),
                            infrastructureLayerRingBackBoneFragment!!.getDataDetailInfrastructure()
                        ), this
                    )
                }
            }
            // Both branches close. The clear callback runs first only when the information child
            // has reported an action. Search is disabled either way, until the child enables it
            // again.
            R.id.frgInformation_btnCancel -> {
                if (checkAction) {
                    onActionButtonCancel!!.onClickButtonCancelClear()
                    checkAction = false
                    onActionButtonCancelListener!!.onClickButtonCancelClose()
                } else {
                    onActionButtonCancelListener!!.onClickButtonCancelClose()
                }
                checkEnableButtonSearch(false)
            }
        }
    }


    /**
     * Uses onInit true because currentSelected already equals INFRASTRUCTURE_TAB, so the change
     * check alone would skip opening the fragment.
     */
    override fun onCreateViewSuccess(view: View) {
        onSelectedTab(INFRASTRUCTURE_TAB, true)

        requireView().findViewById<TextView>(R.id.txtInfomation).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.txtTabInfrastructureLayer).setOnClickListener(
            this
        )

        requireView().findViewById<TextView>(R.id.frgInformation_btnCancel).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.frgInformation_btnSearch).setOnClickListener(this)
    }

    /**
     * Re-reads both children by tag on every call, hides the other tab's fragment, then creates
     * and opens the chosen one if it is absent or shows it if it is present. Opening or showing
     * happens only when the tab changes, or on init for the infrastructure tab. Example: the first
     * call (0, true) opens the infrastructure fragment. A tap on Information gives (1, false), and
     * since 1 != 0 the information fragment is created. Tapping Information again only recolors
     * the tabs.
     */
    private fun onSelectedTab(i: Int, onInit: Boolean) {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        informationRingBackBoneFragment =
            fragmentManager.findFragmentByTag("fragmentInformation") as InformationRingBackBoneFragment?
        // One restored after the activity is recreated comes back without its listeners.
        informationRingBackBoneFragment?.checkButton = this
        informationRingBackBoneFragment?.onCheckActionButtonCancelListener = this
        infrastructureLayerRingBackBoneFragment =
            fragmentManager.findFragmentByTag("fragmentInfrastructureLayer") as InfrastructureLayerRingBackBoneFragment?
        if (i == INFRASTRUCTURE_TAB) {
            showButton(false)
            requireView().findViewById<TextView>(R.id.txtTabInfrastructureLayer)
                .setTextColor(CoreUtilHelper.getColorRes(R.color.color_item_custom_recyclerview))
            requireView().findViewById<TextView>(R.id.txtInfomation)
                .setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            requireView().findViewById<View>(R.id.lineTabInfrastructureLayer)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.color_item_custom_recyclerview))
            requireView().findViewById<View>(R.id.lineTabInfomation)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            if (informationRingBackBoneFragment != null) {
                val transaction: FragmentTransaction =
                    fragmentManager.beginTransaction()
                transaction.hide(informationRingBackBoneFragment!!).commit()
            }
            if (onInit || i != currentSelected) {
                if (infrastructureLayerRingBackBoneFragment == null) {
                    infrastructureLayerRingBackBoneFragment = InfrastructureLayerRingBackBoneFragment()
                    onOpenFragment(
                        infrastructureLayerRingBackBoneFragment!!,
                        "fragmentInfrastructureLayer",
                        true,
                        false
                    )
                } else {
                    val transaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    transaction.show(infrastructureLayerRingBackBoneFragment!!).commit()
                }
            }
        } else if (i == INFOMATION_TAB) {
            showButton(true)
            requireView().findViewById<TextView>(R.id.txtInfomation)
                .setTextColor(CoreUtilHelper.getColorRes(R.color.color_item_custom_recyclerview))
            requireView().findViewById<TextView>(R.id.txtTabInfrastructureLayer)
                .setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            requireView().findViewById<View>(R.id.lineTabInfomation)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.color_item_custom_recyclerview))
            requireView().findViewById<View>(R.id.lineTabInfrastructureLayer)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            if (infrastructureLayerRingBackBoneFragment != null) {
                val transaction: FragmentTransaction =
                    fragmentManager.beginTransaction()
                transaction.hide(infrastructureLayerRingBackBoneFragment!!).commit()
            }
            if (i != currentSelected) {
                // Created with this as both CheckButton and cancel-action listener. The tag given
                // to onOpenFragment is the one findFragmentByTag looks up on later calls.
                if (informationRingBackBoneFragment == null) {
                    informationRingBackBoneFragment =
                        InformationRingBackBoneFragment(this, this)
                    onOpenFragment(
                        informationRingBackBoneFragment!!,
                        "fragmentInformation",
                        true,
                        false
                    )
                } else {
                    val transaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    transaction.show(informationRingBackBoneFragment!!).commit()
                }
            }
        }
        // Recorded last so the next call compares against the tab just handled.
        currentSelected = i
    }

    /**
     * Each state also swaps the background drawable, so the button's look follows isEnabled.
     */
    private fun checkEnableButtonSearch(check: Boolean) {
        if (check) {
            requireView().findViewById<TextView>(R.id.frgInformation_btnSearch).isEnabled = true
            requireView().findViewById<TextView>(R.id.frgInformation_btnSearch).background =
                CoreUtilHelper.getDrawableRes(R.drawable.background_item_recyclerview_custom_blue_all_)
        } else {
            requireView().findViewById<TextView>(R.id.frgInformation_btnSearch).isEnabled = false
            requireView().findViewById<TextView>(R.id.frgInformation_btnSearch).background =
                CoreUtilHelper.getDrawableRes(R.drawable.background_button_search_disable)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space on the infrastructure
     * tab.
     */
    private fun showButton(show: Boolean) {
        if (show) {
            requireView().findViewById<RelativeLayout>(R.id.rlButtonBottom)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlButtonBottom).visibility = View.GONE
        }
    }

    /**
     * Outward callback for search results, registered through setGetDataObject.
     */
    interface OnGetDataObjectInfrastructureSuccess {
        fun onGetDataSuccess(objectInfrastructureModel: ObjectInfrastructureModel)
        fun onGetDataFailed(error: String)
    }

    /**
     * Presenter callbacks are forwarded unchanged; with no listener registered, the result or
     * error is dropped.
     */
    override fun onGetDataObjectInfrastructureSuccess(objectInfrastructureModel: ObjectInfrastructureModel) {
        onGetDataObjectInfrastructureSuccess?.onGetDataSuccess(objectInfrastructureModel)
    }

    override fun onGetDataObjectInfrastructureFail(message: String) {
        onGetDataObjectInfrastructureSuccess?.onGetDataFailed(message)
    }

    /**
     * Called by the information child through CheckButton to turn Search on or off.
     */
    override fun checKed(check: Boolean) {
        checkEnableButtonSearch(check)
    }

    /**
     * Stores the child's flag for the next Cancel press.
     */
    override fun onCheckAction(checkAction: Boolean) {
        this.checkAction = checkAction
    }

}
