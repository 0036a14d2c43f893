/*
 * Shared base for the task-list screens. It reads the user role from the launching intent, shows a
 * filter icon in the toolbar and builds a right-side popup with four POP types. The popup's
 * current choice is kept in currentConditionType. Subclasses react through onSelectedFilterItem
 * and refreshPage, where refreshPage runs on every resume except the first. Tapping a task opens
 * RatingPopDetailActivity carrying the item, role, selected POP type id and tab, and back presses
 * close the keyboard before asking to exit.
 */
package com.syvoria.rating_pop.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syvoria.rating_pop.Constants
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.RatingPopTaskAdapter
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.model.RatingPopUserRole
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.popup.SimpleFilterRightPopup
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

abstract class RatingPopPageBaseActivity : BaseActionBarActivity(), RatingPopTaskAdapter.OnTaskClickListener {

    protected var isKeyboardShowing = false
    /**
     * Stays false until the first onResume, which lets onResume skip the refresh when the screen
     * first appears.
     */
    private var isFirstTime = false

    protected lateinit var filterWindow: SimpleFilterRightPopup<PopUpFilterModel>
    protected var currentConditionType: PopUpFilterModel? = null
    lateinit var userRole: RatingPopUserRole

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers must put a parcelable under KEY_USER_ROLE; when it is missing, the !! throws
        // during onCreate.
        userRole = intent.getParcelableExtra(Constants.KEY_USER_ROLE)!!

        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE
        initPopupWindow()
        // Keeps isKeyboardShowing current so onBackPressed can hide the keyboard instead of
        // leaving.
        CoreUtilHelper.onKeyboardVisibilityChanged(this) {
            isKeyboardShowing = it
        }
    }

    private fun initPopupWindow() {

        // The popup is anchored and toggled on getViewIconFilter(), so a subclass overriding that
        // method moves both.
        filterWindow = SimpleFilterRightPopup(this, getViewIconFilter())
        filterWindow.addItemFilter(PopUpFilterModel(Constants.POP_OUTDOOR_TYPE, "POP Outdoor", true))
        filterWindow.addItemFilter(PopUpFilterModel(Constants.POP_INDOOR_TYPE, "POP Indoor", true))
        filterWindow.addItemFilter(PopUpFilterModel(Constants.POP_PLUS_TYPE, "POP+", true))
        filterWindow.addItemFilter(PopUpFilterModel(Constants.M_POP_TYPE, "MPOP", true))
        filterWindow.setEventToggleWindow(getViewIconFilter())

        filterWindow.setOnSelectedFilterItemListener { position, item ->
            if (currentConditionType != item) {
                currentConditionType = item
                onSelectedFilterItem(position, item)
            }
            filterWindow.dismiss()
        }
        // Seeds the selection from the popup before any click. onTaskRatingPopClick dereferences
        // it with !!, so it must not be null by then.
        currentConditionType = filterWindow.getCurrentSelected()
    }

    protected open fun getViewIconFilter(): View = getBtnToolBarRight()


    protected open fun onSelectedFilterItem(position: Int, item: PopUpFilterModel) {}

    fun getCurrentConditionData(): PopUpFilterModel? {
        return currentConditionType
    }

    override fun onBackPressed() {
        // An open keyboard takes the first back press; only the next one shows the exit
        // confirmation.
        if (isKeyboardShowing) {
            CoreUtilHelper.hideSoftKeyboard(this)
        } else {
            onBackClick(CoreUtilHelper.getStringRes(R.string.msg_rating_pop_confirm_exit))
        }
    }

    open fun refreshPage() {}


    override fun onResume() {
        super.onResume()
        if (!isFirstTime) {
            isFirstTime = true
        } else {
            refreshPage()
        }
    }

    /**
     * Both branches put the same four extras, and the hard-code branch also writes a log line.
     * Tapping throws if no POP type is selected.
     */
    override fun onTaskRatingPopClick(typeTab: Int, position: Int, item: RatingPopTaskItemModel) {
        if (Constants.isHardCode) {
            val intent = Intent(this, RatingPopDetailActivity::class.java).apply {
                putExtra("data", item)
                putExtra(Constants.KEY_USER_ROLE, userRole)
                putExtra(Constants.KEY_POP_TYPE, currentConditionType!!.id())
                putExtra(Constants.KEY_TAB_TYPE, typeTab)
            }
            LogUtils.i("hand code info")
            startActivity(intent)
        } else {
            val intent = Intent(this, RatingPopDetailActivity::class.java).apply {
                putExtra("data", item)
                putExtra(Constants.KEY_USER_ROLE, userRole)
                putExtra(Constants.KEY_POP_TYPE, currentConditionType!!.id())
                putExtra(Constants.KEY_TAB_TYPE, typeTab)
            }
            startActivity(intent)
        }
    }

    override fun getToolName(): String = Constants.TOOL_NAME

}
