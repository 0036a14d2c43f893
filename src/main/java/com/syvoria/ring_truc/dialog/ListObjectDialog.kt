/*
 * Dialog that lists the cable and device items of one infrastructure object, with a search box
 * that filters the list and a cancel button. setDataAdapter fills the shared adapter and forwards
 * item taps to the listener given in setClickListener. onCreate runs on first show and attaches
 * that same adapter to the RecyclerView, then hooks up search and cancel.
 */
package com.syvoria.ring_truc.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.InfrastructureRingBackBoneAdapter
import com.syvoria.ring_truc.model.ItemInfrastructureModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel

class ListObjectDialog(context: Context) : Dialog(context, android.R.style.Theme_NoTitleBar) {

    /**
     * Receives the item taps forwarded by setDataAdapter. It must be set before any item is
     * tapped, because the forwarding code dereferences it with !!.
     */
    private var onClickAdapter: InfrastructureRingBackBoneAdapter.OnClickAdapter? = null
    /**
     * Created lazily, so setDataAdapter can fill it before onCreate has run; initView later
     * attaches this same instance to the list.
     */
    private val infrastructureRingBackBoneAdapter: InfrastructureRingBackBoneAdapter by lazy {
        InfrastructureRingBackBoneAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background is transparent, so only the inflated layout's own drawing shows.
        this.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(R.layout.layout_infrastructure_ring_back_bone)
        initView()
    }

    fun setClickListener(onClickAdapter: InfrastructureRingBackBoneAdapter.OnClickAdapter) {
        this.onClickAdapter = onClickAdapter
    }

    fun setDataAdapter(objectInfrastructureModel: ObjectInfrastructureModel) {
        // Cables are added before devices, so they appear first in the list.
        val list: ArrayList<ItemInfrastructureModel> = arrayListOf()
        list.addAll(objectInfrastructureModel.itemCableModel.toList())
        list.addAll(objectInfrastructureModel.itemDeviceModel.toList())

        infrastructureRingBackBoneAdapter.setData(list)
        // The wrapper reads onClickAdapter when a tap happens, so a listener set after this call
        // still receives taps.
        infrastructureRingBackBoneAdapter.setOnCLick(object : InfrastructureRingBackBoneAdapter.OnClickAdapter {
            override fun onClick(itemInfrastructureModel: ItemInfrastructureModel) {
                onClickAdapter!!.onClick(itemInfrastructureModel)
            }
        })
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.frmInfrastructure_rvList).adapter = infrastructureRingBackBoneAdapter
        findViewById<EditText>(R.id.frmInfrastructure_edtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text leaves the current filter unchanged.
                if (s != null) {
                    // Filter only from three characters on; shorter input shows the full list
                    if (s.length >= 3) {
                        infrastructureRingBackBoneAdapter.filter.filter(s)
                    } else {
                        infrastructureRingBackBoneAdapter.filter.filter("")
                    }
                }
            }
        })
        findViewById<Button>(R.id.frmInfrastructure_tvCancel).setOnClickListener {
            this.dismiss()
        }
    }
}
