/*
 * Shows details of one ring backbone object in a full-screen dialog that loads its own data as
 * soon as it is built. The numeric type picks the title and panel in initView, and it also picks
 * the request made in requestData. Type 2 fetches a route cable record whose name and core counts
 * fill text fields. Every other type fetches a list that is filtered, sorted and shown through the
 * adapter. A loading overlay covers the dialog from the request until either callback runs, and
 * errors are logged and shown in a message over the caller.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.LogUtils

import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.adapter.RingBackBoneObjectInfoAdapter
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener.OnGetObjectInfoListener
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener.OnGetRouteCableInfoListener
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneRouteCableInfoModel
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.presenter.RingBackBoneObjectInfoPresenter
import v2.rad.inf.mobimap.model.ResponseDataList

class RingBackBoneObjectInfoDialog(
    context: Context,
    objectName: String,
    type: Int
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar) {
    /**
     * The adapter is given this exact list in initView, so it must only be changed in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private var listObjectInfo: ArrayList<RingBackBoneObjectInfoModel> = ArrayList()
    // The screen that opened the dialog: an alert shows only over an Activity, not the dialog's theme wrapper
    private val caller = context
    /**
     * Built on first use, which is the single request made from init.
     */
    private val ringBackBoneObjectInfoPresenter by lazy {
        RingBackBoneObjectInfoPresenter()
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvObjectName: TextView
    private lateinit var tvCoreUsed: TextView
    private lateinit var tvCoreFree: TextView
    private lateinit var tvCoreBad: TextView
    private lateinit var rvObjectInfo: RecyclerView
    private lateinit var clRouteCableInfo: ConstraintLayout
    private lateinit var btnExit: Button
    private lateinit var llLoadingPage: LinearLayout

    private lateinit var ringBackBoneObjectInfoAdapter: RingBackBoneObjectInfoAdapter

    /**
     * Views are bound before the request so the lateinit fields exist when the callbacks write to
     * them.
     */
    init {
        val v = View.inflate(context, R.layout.dialog_ring_back_bone_object_info, null)
        setContentView(v)
        initView(v, type)
        requestData(objectName, type)
    }

    private fun requestData(objectName: String, type: Int) {
        llLoadingPage.visible()
        // Type 2 is a route cable line; all other types load a list of object info
        if (type == 2) {
            ringBackBoneObjectInfoPresenter.getRingBackBoneRouteCableInfo(
                objectName,
                object : OnGetRouteCableInfoListener {
                    override fun onGetRouteCableInfoSuccess(routeCableInfoModel: RingBackBoneRouteCableInfoModel?) {
                        setDataRouteCable(routeCableInfoModel)
                        llLoadingPage.gone()
                    }

                    override fun onGetRouteCableInfoError(error: String?) {
                        LogUtils.e(error.toString())
                        llLoadingPage.gone()
                        DialogUtil.showMessage(caller, error.toString())
                    }

                })
        } else {
            // The name field belongs to the route cable panel; for list types the name is only
            // sent with the request.
            tvObjectName.gone()
            ringBackBoneObjectInfoPresenter.getRingBackBoneObjectInfo(
                objectName, type.toString(),
                object : OnGetObjectInfoListener {
                    override fun onGetObjectInfoSuccess(listObjectInfoModel: ResponseDataList<RingBackBoneObjectInfoModel>?) {
                        setDataObjectInfo(listObjectInfoModel?.result)
                        llLoadingPage.gone()
                    }

                    override fun onGetObjectInfoError(error: String?) {
                        LogUtils.e(error.toString())
                        llLoadingPage.gone()
                        DialogUtil.showMessage(caller, error.toString())
                    }

                })
        }
    }

    /**
     * A null model leaves the fields as they were, and the success callback still hides the
     * loading overlay.
     */
    private fun setDataRouteCable(routeCableInfoModel: RingBackBoneRouteCableInfoModel?) {
        routeCableInfoModel?.let {
            tvObjectName.text = it.name
            tvCoreUsed.text = it.coreUsed
            tvCoreFree.text = it.coreFree
            tvCoreBad.text = it.coreBad
        }
    }

    /**
     * Inside the let block the name refers to the parameter, not the field. A null or empty
     * response clears the field, and the refresh then empties the list on screen. Example: entries
     * with isShow 1, 0, 1 and index 3, 2, 1 yield two rows, ordered index 1 then index 3.
     */
    private fun setDataObjectInfo(listObjectInfo: List<RingBackBoneObjectInfoModel>?) {
        this.listObjectInfo.clear()
        listObjectInfo?.let {
            for (objectInfoModel in listObjectInfo) {
                if (objectInfoModel.isShow == 1) {
                    this.listObjectInfo.add(objectInfoModel)
                }
            }
        }

        // Sorting only matters with at least two rows; sortBy is stable, so entries with equal
        // index keep the order they arrived in.
        if (this.listObjectInfo.size > 1) {
            this.listObjectInfo.sortBy { it.index }
        }
        ringBackBoneObjectInfoAdapter.notifyDataSetChanged()
    }

    private fun initView(v: View, type: Int) {
        tvTitle = v.findViewById(R.id.dialogObjectInfo_tvTitle)
        tvObjectName = v.findViewById(R.id.dialogObjectInfo_tvObjectName)
        tvCoreUsed = v.findViewById(R.id.dialogObjectInfo_tvCoreUsedValue)
        tvCoreFree = v.findViewById(R.id.dialogObjectInfo_tvCoreFreeValue)
        tvCoreBad = v.findViewById(R.id.dialogObjectInfo_tvCoreBadValue)
        rvObjectInfo = v.findViewById(R.id.dialogObjectInfo_rvObjectInfo)
        clRouteCableInfo = v.findViewById(R.id.dialogObjectInfo_clRouteCableInfo)
        btnExit = v.findViewById(R.id.dialogObjectInfo_btnExit)
        llLoadingPage = v.findViewById(R.id.dialogObjectInfo_llLoadingPage)
        ringBackBoneObjectInfoAdapter = RingBackBoneObjectInfoAdapter(listObjectInfo)
        rvObjectInfo.adapter = ringBackBoneObjectInfoAdapter

        btnExit.setOnClickListener {
            dismiss()
        }

        // Types without a branch here, such as 3, leave the title and both panels as the layout
        // defines them, while the request still takes the list branch.
        when (type) {
            0 -> {
                showCableLayout(context)
            }
            1 -> {
                showPOPLayout(context)
            }
            2 -> {
                showRouteCableLayout(context)
            }
            4 -> {
                showMXLayout(context)
            }
            5 -> {
                showODFLayout(context)

            }
        }
    }

    /**
     * The route cable panel replaces the list; the other show methods do the reverse and differ
     * only in the title string.
     */
    private fun showRouteCableLayout(context: Context) {
        rvObjectInfo.gone()
        clRouteCableInfo.visible()
        tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_cable_line)
    }

    private fun showMXLayout(context: Context) {
        rvObjectInfo.visible()
        clRouteCableInfo.gone()
        tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_mx)
    }

    private fun showODFLayout(context: Context) {
        rvObjectInfo.visible()
        clRouteCableInfo.gone()
        tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_ODF)
    }

    private fun showPOPLayout(context: Context) {
        rvObjectInfo.visible()
        clRouteCableInfo.gone()
        tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_POP)
    }

    private fun showCableLayout(context: Context) {
        rvObjectInfo.visible()
        clRouteCableInfo.gone()
        tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_cable_segment)
    }
}
