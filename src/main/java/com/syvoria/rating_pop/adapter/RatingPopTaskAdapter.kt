/*
 * Shows one tab's task rows in a RecyclerView, along with an optional loading row at the bottom,
 * marked by a null entry. setData replaces mData, and getItemViewType sends each position to
 * either the item layout or the progress layout. onBindViewHolder then fills the text and click
 * handlers, and calls handleShowSpecialComponent and handleIconComponent to set visibility, status
 * icon and status color. typeTab is fixed for the whole adapter, so every row takes the same tab
 * branch. mContext is captured when holders are created and is read later by the dialogs, the
 * dialer and the map screen. addBottomLoading and removeBottomLoading are meant to be called as a
 * pair, because removal simply drops the last entry.
 */
package com.syvoria.rating_pop.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.Constants
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.RatingPopDataSeeder
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.item_rating_pop_list_task.view.*
import kotlinx.android.synthetic.main.item_rating_pop_progress.view.*

class RatingPopTaskAdapter(
    val typeTab: Int,
    val listener: OnTaskClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // getItemViewType returns this for null entries. The setter is private and nothing in this
    // class reassigns it, so it stays 0.
    var VIEW_TYPE_PROGRESS = 0
        private set
    // onCreateViewHolder checks only this value, so any other view type gets the progress layout.
    val VIEW_TYPE_ITEM = 1

    // Entries may be null; a null entry is the bottom loading row, not a task.
    private var mData: MutableList<RatingPopTaskItemModel?> = ArrayList()
    // Click handlers read this when the click happens, not when the row is bound. It holds the
    // context of the last parent that created a holder.
    var mContext : Context? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        mContext = parent.context
        // The view type comes from getItemViewType, so a null entry gets a ProcessViewHolder and a
        // task gets an ItemViewHolder.
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_rating_pop_list_task,
                parent,
                false
            )
            ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_rating_pop_progress,
                parent,
                false
            )
            ProcessViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // The null check makes an item holder bound to a null entry show nothing new instead
            // of throwing.
            val model = mData?.get(position)

            if (model != null) {
                holder.itemView.apply {
                    itemRatingPopTVName.text = model.title
                    itemRatingPopTVTime.text = model.startDate
                    itemRatingPopTVManager.text = model.managePOPUser
                    itemRatingPopTVPopCode.text = model.code
                    itemRatingPopTVStatus.text = model.statusText
                    itemRatingPopTVManagerPhone.text = model.managePOPMobile
                    // Tapping the manager phone opens a dialog showing the number. Only the
                    // positive button places the call.
                    itemRatingPopTVManagerPhone.setOnClickListener { view ->
                        mContext?.let {ct ->
                            DialogUtil.showMessage(
                            	ct,
                                message = model.managePOPMobile.toString(),
                                positiveTitle = CoreUtilHelper.getStringRes(R.string.lbl_calling),
                                onPositiveCallback = object : AlertDialog.OnDialogCallback {
                                    override fun onClick() {
                                        // The context is looked up again when the button is
                                        // pressed. A dialog is only shown when mContext is
                                        // non-null, so it is set here.
                                        mContext?.let { ct -> CoreUtilHelper.forceCallTelephone(ct,model.managePOPMobile) }
                                    }
                                },
                                negativeTitle = CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                                onNegativeCallback = object : AlertDialog.OnDialogCallback {
                                    // Cancel runs no code of its own.
                                    override fun onClick() {
                                    }
                                })
                        }
                    }
                    // This number's text is set only by handleShowSpecialComponent for tabs 2, 3
                    // and 4. On other tabs the handler still exists but shows whatever text the
                    // view has.
                    itemRatingPopTVRenovatePhone.setOnClickListener { view ->
                        mContext?.let {ct ->
                            DialogUtil.showMessage(
                                context = ct,
                                message = model.renovatePOPMobile,
                                positiveTitle = CoreUtilHelper.getStringRes(R.string.lbl_calling),
                                onPositiveCallback = object : AlertDialog.OnDialogCallback {
                                    override fun onClick() {
                                        mContext?.let { ct ->
                                            CoreUtilHelper.forceCallTelephone(
                                                ct,
                                                model.renovatePOPMobile
                                            )
                                        }
                                    }
                                },
                                negativeTitle = CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                                onNegativeCallback = object : AlertDialog.OnDialogCallback {
                                    override fun onClick() {
                                    }
                                })
                        }
                    }
                    // The check-in icon opens MapDirectDistanceActivity. The extras carry the
                    // task's location, cab type, code, object type and id under the keys shown.
                    itemRatingPopIconCheckIn.setOnClickListener {
                        val intent = Intent(mContext, MapDirectDistanceActivity::class.java)
                        intent.putExtra("objLatLng", model.objLatLng)
                        intent.putExtra("cabType", model.cabType)
                        intent.putExtra("PopName", model.code)
                        intent.putExtra("objType", model.objType)
                        intent.putExtra("objId", model.objId)
                        mContext?.apply {
                            startActivity(intent)
                        }
                    }
                    // On tab 2, a task whose status is "1" gets a fixed message instead of
                    // reaching the listener. All other tabs and statuses always forward the click.
                    itemRatingPopContainer.setOnClickListener {view ->
                        if (typeTab == 2) {
    		                if (model.status == "1") {
                                mContext?.let{cnt-> DialogUtil.showMessage(cnt, "Mã chưa được đi cải tạo. Thử lại sau !") }
    		                } else {
    		                    // position is the value given to this bind call, captured by the
    		                    // lambda.
    		                    listener.onTaskRatingPopClick(typeTab, position, model)
    		                }
                        } else {
                            listener.onTaskRatingPopClick(typeTab, position, model)
                        }


                    }
                    // Visibility is set first for the tab, then the icon and color for the status.
                    // The two helpers touch different views apart from the time title.
                    val holderView = holder as ItemViewHolder
                    handleShowSpecialComponent(holderView, typeTab, model)
                    handleIconComponent(holderView, typeTab, model)
                    // A long press copies the model's toString() via CoreUtilHelper.copiedText.
                    // Returning true consumes the event, so the normal click does not fire as
                    // well.
                    setOnLongClickListener {
                        CoreUtilHelper.copiedText(model.toString())
                        true
                    }
                }
            }


        } else {
            holder.itemView.apply {
                // The progress row has no data to bind; it only makes its progress view visible.
                itemRatingPopProgress.visibility = VISIBLE
            }
        }
    }

    // Chooses the status icon and status text color from the tab and the status string. The same
    // status can look different per tab: status "0" gives a grey clock on tabs 0 to 2 but a green
    // check mark on tabs 3 and 4. A status no branch matches leaves the icon and color unchanged,
    // so a recycled view keeps its previous look. A typeTab outside 0 to 4 changes nothing.
    private fun handleIconComponent(
        holder: ItemViewHolder,
        typeTab: Int,
        item: RatingPopTaskItemModel
    ) {
        when (typeTab) {
            // Tabs 0 and 1 handle statuses "0", "1", "3" and "4"; status "2" falls through
            // unchanged.
            0, 1 -> {
                holder.itemView.apply {
                    itemRatingPopTimeTitle.text = CoreUtilHelper.getStringRes(R.string.lbl_wait_review)
                    when (item.status) {
                        "0" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_clock)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.grey_dark
                                )
                            )
                        }
                        "1" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_processing)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_deep_orange_500_75
                                )
                            )
                        }
                        "3" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_check_mark)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_green_500_75
                                )
                            )
                        }
                        "4" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_munis)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_red_500_75
                                )
                            )
                        }
                    }
                }
            }
            // Tab 2 adds status "2" as processing. Statuses "0" and "1" both show the grey clock.
            2 -> {
                holder.itemView.apply {
                    itemRatingPopTimeTitle.text = CoreUtilHelper.getStringRes(R.string.lbl_wait_review)
                    when (item.status) {
                        "0" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_clock)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.grey_dark
                                )
                            )
                        }
                        "1" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_clock)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.grey_dark
                                )
                            )
                        }
                        "2" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_processing)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_deep_orange_500_75
                                )
                            )
                        }
                        "3" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_check_mark)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_green_500_75
                                )
                            )
                        }
                        "4" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_munis)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_red_500_75
                                )
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
            // Tabs 3 and 4 also set the code label. Statuses "0" and "3" both map to the green
            // check mark.
            3, 4 -> {
                holder.itemView.apply {
                    itemRatingPopTimeTitle.text = CoreUtilHelper.getStringRes(R.string.lbl_wait_review)
                    itemRatingPopTVCode.text = CoreUtilHelper.getStringRes(R.string.lbl_code)
                    when (item.status) {
                        "0" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_check_mark)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_green_500_75
                                )
                            )
                        }
                        "1" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_clock)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.grey_dark
                                )
                            )
                        }
                        "2" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_processing)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_deep_orange_500_75
                                )
                            )
                        }
                        "3" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_check_mark)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_green_500_75
                                )
                            )
                        }
                        "4" -> {
                            itemRatingPopIconStatus.background =
                                CoreUtilHelper.getDrawableRes(R.drawable.ic_rating_pop_munis)
                            itemRatingPopTVStatus.setTextColor(
                                CoreUtilHelper.getColorRes(
                                    R.color.md_red_500_75
                                )
                            )
                        }
                    }
                }
            }


        }
    }

    // Tab 0 hides both the renovate info and the rating block, and tab 1 shows only the rating.
    // Tabs 2 to 4 hide the rating and fill in the renovate name and phone, leaving the renovate
    // info's visibility as the layout or recycled view has it.
    private fun handleShowSpecialComponent(
        holder: ItemViewHolder,
        typeTab: Int,
        item: RatingPopTaskItemModel
    ) {
        if (typeTab == 0) {
            holder.itemView.apply {
                itemRatingPopRenovateInfo.visibility = GONE
                itemRatingPopRatingContainer.visibility = GONE
            }

        } else if (typeTab == 1) {
            holder.itemView.apply {
                itemRatingPopRenovateInfo.visibility = GONE
                itemRatingPopRatingContainer.visibility = VISIBLE
                // A null or empty numbStar shows zero stars. Otherwise the string is parsed, for
                // example "4.5" gives 4.5f, and text that is not a number throws
                // NumberFormatException.
                itemRatingPopRatingBar.rating = if (item.numbStar.isNullOrEmpty()) 0f else item.numbStar.toFloat()
                // The score appears in parentheses, for example a score of 85 shows as "(85)".
                itemRatingPopRatingPoint.text = "(${item.score})"
            }
        }
        if (typeTab == 2 || typeTab == 3 || typeTab == 4) {
            holder.itemView.apply {
                itemRatingPopRatingContainer.visibility = GONE
                itemRatingPopTVRenovate.text = item.renovatePOPUser
                itemRatingPopTVRenovatePhone.text = item.renovatePOPMobile
            }
        }
    }

    // A null entry marks the bottom loading row
    override fun getItemViewType(position: Int): Int {
        // A position past the end of mData throws here, so the adapter must be notified whenever
        // mData changes.
        return if (mData[position] == null) {
            VIEW_TYPE_PROGRESS
        } else {
            VIEW_TYPE_ITEM
        }
    }

    // When Constants.isHardCode is set, a seeded item is inserted at index 0 of the caller's own
    // list before copying. A list of 3 tasks then gives 4 rows, and the caller's list also grows
    // by one.
    fun setData(mList: MutableList<RatingPopTaskItemModel?>) {
        if (Constants.isHardCode) {
            mList.add(0, RatingPopDataSeeder.fakeChecklistData())
        }
        // mData is cleared and refilled rather than replaced, so it stays a separate list from
        // mList. Later changes to mList do not reach the adapter.
        mData.clear()
        mData.addAll(mList)
        notifyDataSetChanged()
    }

    // Appends the null loading row and notifies only that insertion. With 10 tasks, the null goes
    // to index 10.
    fun addBottomLoading() {
        mData.add(null)
        notifyItemInserted(mData.size - 1)
    }

    fun removeBottomLoading() {
        // Removes the last entry whatever it is, so it should follow addBottomLoading. On an empty
        // list, removeAt throws IndexOutOfBoundsException.
        mData.removeAt(mData.size - 1)
    }

    // Receives row clicks with the adapter's tab, the position at bind time and the non-null
    // model.
    interface OnTaskClickListener {
        fun onTaskRatingPopClick(typeTab: Int, position: Int, item: RatingPopTaskItemModel)
    }

    // Holds no view references; binding reaches child views through the synthetic properties on
    // itemView.
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Holder for the loading row; its progress view is found on itemView the same way.
    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
