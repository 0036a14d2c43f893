/*
 * Entry screen that decides which task-list screen to open. A non-zero "ID" extra picks the role
 * locally from the menu id. Otherwise the presenter fetches the role and calls back
 * onGetUserRoleSuccess or onGetUserRoleFailed. redirectByRole passes the role and a title to the
 * renovate or reviewer screen, or shows a message and finishes for any other role. A failed fetch
 * offers retry, which asks the presenter again, or cancel, which finishes.
 */
package com.syvoria.rating_pop.activity

import android.os.Bundle
import com.syvoria.rating_pop.Constants
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.listener.RatingPopGetUserRoleListener
import com.syvoria.rating_pop.model.RatingPopUserRole
import com.syvoria.rating_pop.presenter.RatingPopGeneralPresenter
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

class RatingPopPageGeneralActivity : BaseActionBarActivity(), RatingPopGetUserRoleListener {

    private val presenter: RatingPopGeneralPresenter by lazy { RatingPopGeneralPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key "ID" equals Constants.KEY_ID, and 0 is both the default and the signal to ask
        // the presenter.
        val menuId = intent.getIntExtra("ID",0)
        if(menuId != 0){
            val ratingUserRole = RatingPopUserRole()
            if(menuId == Constants.MENU_RATING_POP){
                ratingUserRole.userRole = "FTQ"
                ratingUserRole.role ="2"
            }else{
                ratingUserRole.userRole = "INF"
                ratingUserRole.role ="1"
            }
            redirectByRole(ratingUserRole)
        }else{
            presenter.getUserRole(this)
        }
    }

    override fun getResLayout(): Int = R.layout.activity_rating_pop_page_general

    override fun getToolName(): String = Constants.TOOL_NAME

    override fun onGetUserRoleSuccess(userRole: RatingPopUserRole) {
        redirectByRole(userRole)
    }

    private fun redirectByRole(userRole: RatingPopUserRole) {
        val args = Bundle().apply {
            putParcelable(Constants.KEY_USER_ROLE, userRole)
            // The reviewer title is chosen only when getRole_2() returns 2; every other value,
            // even one the when below rejects, gets the renovate title.
            val title = if (userRole.getRole_2() == 2){
                CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_title_reviewer)
            }else {
                CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_title_renovate)
            }
            putString("title", title)
        }
        // 1 (RENOVATE_ROLE) opens the renovate list and 2 (REVIEWER_ROLE) the reviewer list. Any
        // other value shows the invalid-role message and finishes when it is dismissed.
        when (userRole.getRole_2()) {
            Constants.RENOVATE_ROLE -> {
                CoreUtilHelper.switchActivity(this, RatingPopPageRenovateActivity::class.java, args, false)
            }
            Constants.REVIEWER_ROLE -> {
                CoreUtilHelper.switchActivity(this, RatingPopPageReviewerActivity::class.java, args, false)
            }
            else -> {
                DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_rating_pop_user_role_invalid)) {
                    finish()
                }
            }
        }
    }

    override fun onGetUserRoleFailed(message: String?) {
        // A null message becomes an empty string in the formatted text. Retry passes this activity
        // again as the listener, so its result returns to the same two callbacks.
        DialogUtil.showMessage(
            this,
            CoreUtilHelper.getStringRes(R.string.msg_rating_pop_get_usr_role_failed, message ?: ""),
            CoreUtilHelper.getStringRes(R.string.lbl_retry),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    presenter.getUserRole(this@RatingPopPageGeneralActivity)
                }
            },
            CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    finish()
                }
            }
        )
    }
}
