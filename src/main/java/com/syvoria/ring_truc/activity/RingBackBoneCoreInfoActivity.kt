/*
 * Shows the core details of one cable. onCreate reads the cable id, name and status from the
 * intent bundle and shows a progress dialog. It then asks CoreInfoPresenter for the cable detail;
 * the success callback fills the header text views and refills the table. Tapping a table row asks
 * the same presenter for that core's diagram and opens it in a DiagramDialog. The adapter keeps a
 * reference to dataCoreList, so the list is only ever changed in place.
 */
package com.syvoria.ring_truc.activity

import android.os.Bundle
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.TableCoreInfoAdapter
import com.syvoria.ring_truc.dialog.DiagramDialog
import com.syvoria.ring_truc.listener.OnGetDetailCoreCableListener
import com.syvoria.ring_truc.listener.OnGetDiagramListener
import com.syvoria.ring_truc.model.DetailCoreCableModel
import com.syvoria.ring_truc.model.DiagramModel
import com.syvoria.ring_truc.model.ItemDataCoreInfoModel
import com.syvoria.ring_truc.presenter.CoreInfoPresenter
import com.syvoria.ring_truc.utils.RingBackBoneHelper
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.util.CoreUtilHelper

class RingBackBoneCoreInfoActivity : BaseActionBarActivity() {

    private lateinit var cableId: String
    private lateinit var cableName: String
    private var status: Int = -1
    private var progressDialog: ProgressDialog? = null
    private lateinit var tableCoreInfoAdapter: TableCoreInfoAdapter
    /**
     * The adapter gets this instance once in initView, so bindDataToView must mutate it rather
     * than replace it.
     */
    private val dataCoreList: ArrayList<ItemDataCoreInfoModel> by lazy { ArrayList() }
    private val coreInfoPresenter: CoreInfoPresenter by lazy {
        CoreInfoPresenter()
    }

    override fun getToolName(): String {
        return "RingBackBone"
    }

    override fun getResLayout(): Int {
        return R.layout.activity_ring_back_bone_core_info
    }

    /**
     * The extras are read before super.onCreate. If the bundle is missing, id and name become ""
     * and status stays -1. If the bundle exists but lacks the status key, Bundle.getInt returns 0,
     * not -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = intent.getBundleExtra("BUNDLE_KEY_CORE_INFO")
        title = bundle?.getString("title") ?: ""

        cableId = bundle?.getString("BUNDLE_KEY_CABLE_ID") ?: ""
        cableName = bundle?.getString("BUNDLE_KEY_CABLE_NAME") ?: ""
        status = bundle?.getInt("BUNDLE_KEY_CABLE_STATUS") ?: -1

        super.onCreate(savedInstanceState)
        // initView must run before the request starts, because bindDataToView uses the lateinit
        // adapter. If the callback arrived first, that access would throw.
        initView()

        // The dialog is kept in a field so that both presenter callbacks can dismiss it.
        progressDialog = DialogUtil.showProgressDialog(
            this@RingBackBoneCoreInfoActivity,
            CoreUtilHelper.getStringRes(R.string.lbl_notice),
            CoreUtilHelper.getStringRes(R.string.lbl_wait_loading)
        )
        getDetailCoreCableForGroup(
            cableId = cableId,
            cableName = cableName,
            typeCable = RingBackBoneHelper.getInstance().layerTypeId,
            status = status
        )
    }

    private fun initView() {
        // The row click sends the item's id together with this activity's cableName. No progress
        // dialog is shown while the diagram loads.
        tableCoreInfoAdapter = TableCoreInfoAdapter(dataList = dataCoreList) { itemDataCoreInfoModel ->
            coreInfoPresenter.getDiagramAPI(itemDataCoreInfoModel.id, cableName, object : OnGetDiagramListener{
                override fun onGetDiagramSuccess(diagramModel: DiagramModel?) {
                    // The dialog opens even when diagramModel is null; it just gets no data.
                    DiagramDialog(this@RingBackBoneCoreInfoActivity, getString(R.string.lbl_ring_back_bone_diagram)).also {
                        diagramModel?.let { data -> it.setData(data) }
                    }.show()
                }

                override fun onGetDiagramError(error: String?) {
                    // If error is null, toString() yields the literal text "null", which is what
                    // the user sees.
                    DialogUtil.showMessage(this@RingBackBoneCoreInfoActivity, error.toString())
                }

            })
        }
        findViewById<RecyclerView>(R.id.actRingBackBoneDiagram_rvDataTable).apply {
            adapter = tableCoreInfoAdapter
        }

        // Đồng bộ việc cuộn ngang của View header và content
        findViewById<HorizontalScrollView>(R.id.actRingBackBoneDiagram_hsvContent)
            .viewTreeObserver
            .addOnScrollChangedListener {
            // Only the content's horizontal offset is copied to the header, so scrolling the
            // header alone does not move the content. The listener is on the view tree, so it also
            // fires on other scroll changes in that tree. It then re-copies the same scrollX.
            findViewById<HorizontalScrollView>(R.id.actRingBackBoneDiagram_hsvHeader)
                .scrollX =
                findViewById<HorizontalScrollView>(R.id.actRingBackBoneDiagram_hsvContent).scrollX
        }

        // Kích hoạt việc cuộn ngang cho content
        findViewById<HorizontalScrollView>(R.id.actRingBackBoneDiagram_hsvContent).isHorizontalScrollBarEnabled =
            true

        // Kích hoạt việc cuộn dọc cho recyclerView nằm trong ScrollView
        findViewById<RecyclerView>(R.id.actRingBackBoneDiagram_rvDataTable).isNestedScrollingEnabled =
            true
        // Auto-measure is set only if a layout manager is already attached, for example from the
        // layout XML; otherwise this step does nothing.
        if (findViewById<RecyclerView>(R.id.actRingBackBoneDiagram_rvDataTable).layoutManager != null) {
            findViewById<RecyclerView>(R.id.actRingBackBoneDiagram_rvDataTable).layoutManager!!.isAutoMeasureEnabled =
                true
        }

    }

    /**
     * typeCable comes from the RingBackBoneHelper singleton's layerTypeId at the time onCreate
     * runs.
     */
    private fun getDetailCoreCableForGroup(
        cableId: String,
        cableName: String,
        typeCable: String,
        status: Int
    ) {
        coreInfoPresenter.getDetailCoreCableForGroup(
            cableId,
            cableName,
            typeCable,
            status,
            object : OnGetDetailCoreCableListener {
                override fun onGetDetailCoreCableSuccess(detailCoreCableModel: DetailCoreCableModel?) {
                    // The dialog is dismissed before binding. A null model then leaves the header
                    // and table as they were.
                    progressDialog?.dismiss()
                    detailCoreCableModel?.let {
                        bindDataToView(it)
                    }
                }

                override fun onGetDetailCoreCableError(error: String?) {
                    progressDialog?.dismiss()
                    DialogUtil.showMessage(this@RingBackBoneCoreInfoActivity, error.toString())
                }
            })
    }

    private fun bindDataToView(detailCoreCableModel: DetailCoreCableModel) {
        findViewById<ExpandableTextView>(R.id.actRingBackBoneDiagram_tvConnectionPoint1).text =
            detailCoreCableModel.title?.pointConnect1 ?: ""
        findViewById<ExpandableTextView>(R.id.actRingBackBoneDiagram_tvCore).text =
            detailCoreCableModel.title?.coreValue ?: ""
        findViewById<ExpandableTextView>(R.id.actRingBackBoneDiagram_tvConnectionPoint2).text =
            detailCoreCableModel.title?.pointConnect2 ?: ""
        findViewById<ExpandableTextView>(R.id.actRingBackBoneDiagram_tvDevice1).text =
            detailCoreCableModel.title?.deviceName1 ?: ""
        findViewById<ExpandableTextView>(R.id.actRingBackBoneDiagram_tvDevice2).text =
            detailCoreCableModel.title?.deviceName2 ?: ""

        // Clearing first replaces the rows instead of appending them. If data is null, the table
        // ends up empty. notifyDataSetChanged redraws everything, because the list was changed in
        // place.
        dataCoreList.clear()
        detailCoreCableModel.data?.let { dataCoreList.addAll(it) }
        tableCoreInfoAdapter.notifyDataSetChanged()
    }

}
