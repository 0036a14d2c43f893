/*
 * Draws a fixed row of five progress steps for a rating task's history. Position 0 is the "Đánh
 * giá" step, positions 1 to 3 are numbered "Cải tạo" steps, and position 4 is the finishing step.
 * The constructor reads currentStep once from data. onBindViewHolder sends positions 0 to 3 to
 * showStep, which compares the position with currentStep, tabType and the flags on data. It sends
 * the last position to showEndStep. Four small setters each paint one visual state on a holder's
 * circle, icon, number and connecting lines: error, waiting, checked or current.
 */
package com.syvoria.rating_pop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.util.CoreUtilHelper

class RatingPopHistoryStepAdapter(val tabType: Int, val taskData: RatingPopTaskItemModel, val data: RatingPopBaseComponentDataModel) :
    RecyclerView.Adapter<StepViewHolder>() {
    /**
     * Fixes the item count at 5, so the last index (4) is always the finishing step and only
     * positions 1 to 3 can be "Cải tạo" steps.
     */
    val MaxStep = 5
    /**
     * Defaults to 0 and is overwritten in init. It is read only here, so later changes to data or
     * taskData are not reflected until a new adapter is built.
     */
    var currentStep = 0

    init {
        currentStep = data.getHistoryStep(taskData.statusType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        return StepViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_rating_pop_history_step,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return MaxStep
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // Positions below MaxStep - 1 (0 to 3) get a title and go to showStep. For example,
        // position 2 gets the title "Cải tạo 2"; position 4 goes to showEndStep.
        if (position < MaxStep - 1) { //ko phải step "Đã hoàn thành"
            if (position == 0) {
                holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStepTitle).text = "Đánh giá"
            } else if (position < MaxStep - 1) {
                holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStepTitle).text = "Cải tạo " + position
            }
            showStep(holder, position, currentStep)
        } else { //"Đã hoàn thành"
            showEndStep(holder)
        }
    }

    private fun showEndStep(holder: StepViewHolder) {
        // The finishing step's number is MaxStep - 1, which displays "4".
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).text = String.format("%s", MaxStep - 1)
        // The defaults give a numbered circle with a green left line and no right line. The
        // branches below may swap the circle for an icon.
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStepTitle).text = CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_successful)
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineRight).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).visibility = View.VISIBLE
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_green_500))
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.GONE
        // When data.isOK() is true, the check icon always wins, whatever taskData.status holds.
        if (data.isOK()) { //hoàn thành
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).setBackgroundResource(R.drawable.ic_rating_pop_check)
        } else { //ko hoàn thành
            // Not OK: status "4" shows the ic_rating_pop_munis icon and "3" shows the check icon.
            // Any other value keeps the number circle and greys it and its left line.
            when (taskData.status) {
                "4" -> {
                    holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).setBackgroundResource(R.drawable.ic_rating_pop_munis)
                }
                "3" -> {
                    holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).setBackgroundResource(R.drawable.ic_rating_pop_check)
                }
                else -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).setBackgroundResource(R.drawable.rating_pop_background_circle_grey)
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).setTextColor(CoreUtilHelper.getColorRes(R.color.white))
                    holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
                }
            }
        }
    }

    /**
     * Step 0 has no left line and is either checked or an error, depending only on
     * data.isReviewDataTrue(). For a later step, anything before currentStep - 1 is an error and
     * anything after currentStep is waiting. Only the two steps currentStep - 1 and currentStep
     * depend on tabType and the data flags. Example with currentStep = 3, tabType 3 and
     * isLatestBeforeDataTrue(): step 1 is an error, step 2 is checked and step 3 is waiting. The
     * currentStep parameter shadows the field, and onBindViewHolder passes the field.
     */
    private fun showStep(holder: StepViewHolder, step: Int, currentStep: Int) {
        if (step == 0) { //step "Đánh giá"
            holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).visibility = View.GONE
            if (data.isReviewDataTrue()) {
                setStepIconChecked(holder)
            } else {
                setStepIsError(holder)
            }
        } else { //các step "Cải tạo"
            // With currentStep 0 or 1, no step from 1 up satisfies this test, so nothing is marked
            // as an error here.
            if (step < currentStep - 1) {
                setStepIsError(holder)
            } else {
                if (step >= currentStep - 1 && step <= currentStep) {
                    // Tab type 3 skips the isCompleted() check and is treated like a completed
                    // task.
                    if (tabType == 3) {
                        if (data.isLatestBeforeDataTrue()) {
                            if (step == currentStep - 1) {
                                setStepIconChecked(holder)
                            } else {
                                setStepWait(holder, step)
                            }
                        } else {
                            if (step == currentStep - 1) {
                                setStepIsError(holder)
                            } else {
                                setCurrentStep(holder, step)
                            }
                        }
                    } else {
                        // For other tabs, an unfinished task marks step currentStep - 1 as current
                        // (orange) and step currentStep as waiting. A finished task follows the
                        // same rules as tab type 3.
                        if (data.isCompleted()) {
                            if (data.isLatestBeforeDataTrue()) {
                                if (step == currentStep - 1) {
                                    setStepIconChecked(holder)
                                } else {
                                    setStepWait(holder, step)
                                }
                            } else {
                                if (step == currentStep - 1) {
                                    setStepIsError(holder)
                                } else {
                                    setCurrentStep(holder, step)
                                }
                            }
                        } else {
                            if (step == currentStep - 1) {
                                setCurrentStep(holder, step)
                            } else {
                                setStepWait(holder, step)
                            }
                        }
                    }
                } else {
                    setStepWait(holder, step)
                }
            }
        }
    }

    /**
     * Error state: the number circle shows "!" inside a white circle with an orange border, and
     * the right line turns orange. The icon is hidden and the left line is left as it was.
     */
    private fun setStepIsError(holder: StepViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.VISIBLE
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineRight).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_orange_500_75))
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineRight).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_orange_500_75))
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).text = "!"
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum)
            .setBackgroundResource(R.drawable.rating_pop_background_circle_white_border_orange)
    }

    /**
     * Waiting state: a grey circle with a white number, and both lines grey. The parameter is the
     * number shown, which showStep passes as the step position.
     */
    private fun setStepWait(holder: StepViewHolder, currentStep: Int) {
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.VISIBLE
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).setBackgroundResource(R.drawable.rating_pop_background_circle_grey)
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).setTextColor(CoreUtilHelper.getColorRes(R.color.white))
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineRight).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).text = String.format("%s", currentStep)
    }

    /**
     * Checked state: the check icon replaces the number circle. The lines and the text are left as
     * they were.
     */
    private fun setStepIconChecked(holder: StepViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.VISIBLE
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).setBackgroundResource(R.drawable.ic_rating_pop_check)
    }

    /**
     * Current state: the given number in a white circle with an orange border, with both lines
     * orange.
     */
    private fun setCurrentStep(holder: StepViewHolder, currentStep: Int) {
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopHistoryStep_tvDisplayStep).text = String.format("%s", currentStep)
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineLeft).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_orange_500_75))
        holder.itemView.findViewById<View>(R.id.itemRatingPopHistoryStep_vLineRight).setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_orange_500_75))
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum).visibility = View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopHistoryStep_ivStep).visibility = View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryStep_ivStepWithNum)
            .setBackgroundResource(R.drawable.rating_pop_background_circle_white_border_orange)
    }
}
