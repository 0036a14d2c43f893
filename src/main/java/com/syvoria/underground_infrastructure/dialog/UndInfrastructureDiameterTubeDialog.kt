/*
 * Shows a dialog that lists tube diameter options in a RecyclerView and reports the adapter's
 * selected items to an optional listener. setData refills the shared list and calls
 * onDiameterTubeOpen if anything is already selected. Each click on an item is recorded in
 * newSelectedItems. OK reports the selection as it stands. Cancel first flips isSelected on every
 * recorded item, then reports. show empties the click record, so each opening starts with no
 * recorded clicks.
 */
package com.syvoria.underground_infrastructure.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureOptionItemAdapter
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureSimpleModel

import fpt.inf.rad.core.kt_ext.alignStart
import fpt.inf.rad.core.custom.setClickDoubleClickChecker

class UndInfrastructureDiameterTubeDialog : DialogFragment() {

    /**
     * Stays null until setOnDiameterTubeSelected is called, and every callback goes through ?. so
     * nothing is reported without a listener.
     */
    private var onSelectedOption: OnDiameterTubeSelectedListener? = null
    /**
     * setData refills this list in place; the adapter keeps the list it was given when first built.
     */
    private var mData = mutableListOf<UndInfrastructureSimpleModel>()
    /**
     * Built on first use, which can be in setData before the view exists; it is given mData, so
     * later refills of that list appear after notifyDataSetChanged.
     */
    private val adapter by lazy {
        UndInfrastructureOptionItemAdapter(mData)
    }
    private val newSelectedItems = mutableListOf<UndInfrastructureSimpleModel>() //items clicked since opening, toggled back on cancel

    companion object {
        fun newInstance() = UndInfrastructureDiameterTubeDialog()

    }

    fun setOnDiameterTubeSelected(listener: OnDiameterTubeSelectedListener) {
        this.onSelectedOption = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root =
                inflater.inflate(
                        R.layout.dialog_select_option_underground_infrastructure,
                        container
                )
        // Clears the window background so only the inflated layout is drawn; the !! calls throw if
        // the dialog or its window is null.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.dgFgSelectChildOption_rcListOption)
                .alignStart()
        requireView().findViewById<RecyclerView>(R.id.dgFgSelectChildOption_rcListOption).adapter =
                adapter
        adapter.selectedItemLimit = -1
        adapter.setOnItemOptionActionChange(object :
                UndInfrastructureOptionItemAdapter
                .OnItemOptionActionChange<UndInfrastructureSimpleModel> {
            override fun onItemSelected(item: UndInfrastructureSimpleModel, position: Int) {
            }

            override fun onItemClick(item: UndInfrastructureSimpleModel, position: Int) {
                super.onItemClick(item, position)
                // Adds one entry per click and keeps duplicates, so an item clicked twice is
                // listed twice and Cancel flips it twice, leaving its state unchanged.
                newSelectedItems.add(item)
            }
        })
        requireView().findViewById<TextView>(R.id.dgSelectChildOption_btnOk)
                .setClickDoubleClickChecker {
                    onSelectedOption?.onDiameterTubeDismiss(adapter.getSelectedItem())
                    dismiss()
                }
        requireView().findViewById<TextView>(R.id.dgSelectChildOption_btnCancel)
                .setClickDoubleClickChecker {
                    // map is used only for its side effect: each recorded entry is flipped once,
                    // reversing the clicks of this opening.
                    newSelectedItems.map {
                        it.isSelected = !it.isSelected
                    }
                    adapter.notifyDataSetChanged()
                    // Cancel still ends in onDiameterTubeDismiss, carrying the selection as it
                    // stands after the flips.
                    onSelectedOption?.onDiameterTubeDismiss(adapter.getSelectedItem())
                    dismiss()
                }
    }

    fun setData(options: List<UndInfrastructureSimpleModel>) {
        // Copies the input first, so that passing mData itself does not leave the list empty after
        // clear and before addAll.
        val newOptions = options.toList()
        mData.clear()
        mData.addAll(newOptions)
        adapter.notifyDataSetChanged()
        // onDiameterTubeOpen fires only when the refilled list already has selected items; with an
        // empty selection no callback is made.
        adapter.getSelectedItem().let {
            if (it.isEmpty()) return@let
            onSelectedOption?.onDiameterTubeOpen(it)
        }
    }

    interface OnDiameterTubeSelectedListener {

        fun onDiameterTubeDismiss(selectedItems: List<UndInfrastructureSimpleModel>)

        fun onDiameterTubeOpen(selectedItems: List<UndInfrastructureSimpleModel>)
    }

    fun show(manager: FragmentManager) {
        // Emptying the record before showing keeps clicks from an earlier opening out of Cancel's
        // reversal.
        newSelectedItems.clear()
        super.show(manager, UndInfrastructureDiameterTubeDialog::class.java.simpleName)
    }
}
