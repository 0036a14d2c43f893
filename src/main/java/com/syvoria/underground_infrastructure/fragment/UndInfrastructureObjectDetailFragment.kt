/*
 * Shows one underground object as a list of its surfaces plus an image, loaded by looking up the
 * object's face ID by device name. initView hides the photo and its not-found layout, attaches the
 * surfaces adapter and then sends the presenter request with objectSelected. The success callback
 * refills the shared list and passes the returned image, or a fresh placeholder, to loadImage. The
 * error callback writes the message into the imageModel field and loads that instead. loadImage
 * receives both the photo view and the message TextView.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureSurfacesAdapter
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectDetailListener
import com.syvoria.underground_infrastructure.model.SurfacesDetailDataModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailImageModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.kt_ext.alignCenter
import fpt.inf.rad.core.util.CoreUtilHelper

class UndInfrastructureObjectDetailFragment : UndInfrastructureBaseDetailObjectFragment(),
    OnGetUndInfrastructureObjectDetailListener {

    private val dataList by lazy {
        arrayListOf<SurfacesDetailDataModel>()
    }

    private val mPresenter by lazy {
        UndInfrastructurePresenter()
    }

    /**
     * Assigned in initView before the request is sent, so it exists when the success callback
     * notifies it.
     */
    private lateinit var surfacesAdapter: UndInfrastructureSurfacesAdapter

    /**
     * This is the model shown when the lookup fails. onGetObjectDetailError overwrites its
     * message, while a success without an image uses a new not-found placeholder.
     */
    private var imageModel = UndInfrastructureSurfacesDetailImageModel(
        -1,CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_not_found), "")

    override fun getChildResLayout(): Int = R.layout.fragment_underground_infrastructure_object_detail

    override fun getTitleResID(): Int {
        // Type "2" and any unmatched type share the surfaces-detail title.
        return when(objectSelected.type) {
            "1" -> R.string.lbl_underground_infrastructure_amount_of_ong_ngoi
            "2" -> R.string.lbl_underground_infrastructure_label_surfaces_detail
            "3" -> R.string.lbl_underground_infrastructure_label_ganivos_detail
            "4" -> R.string.lbl_underground_infrastructure_label_tube_detail
            else -> R.string.lbl_underground_infrastructure_label_surfaces_detail
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Set before hiding so the photo can't be edited when loadImage later shows it.
        requireView().findViewById<PhotoLayout>(R.id.frgUndInfrastructureObjDetail_ivImageDetail).canEdit = false
        // The photo and the not-found layout both stay hidden until a presenter response reaches
        // loadImage.
        requireView().findViewById<PhotoLayout>(R.id.frgUndInfrastructureObjDetail_ivImageDetail)?.gone()
        requireView().findViewById<View>(R.id.frgUndInfrastructureObjDetail_layoutNotImage)?.gone()
        // The row click receives the tapped surface and opens UndInfrastructureChildDetailFragment
        // for it, passing true to showFragment.
        surfacesAdapter = UndInfrastructureSurfacesAdapter(dataList) {
            showFragment(UndInfrastructureChildDetailFragment(it),true)
        }
        requireView().findViewById<RecyclerView>(R.id.frgUndInfrastructureObjDetail_rvSurfaces)?.alignCenter()
        requireView().findViewById<RecyclerView>(R.id.frgUndInfrastructureObjDetail_rvSurfaces)?.adapter = surfacesAdapter
        // The request goes out last, after the adapter is attached, so the callback can always
        // notify surfacesAdapter.
        mPresenter.getFaceIDByNameDevice(objectSelected, this)
    }

    override fun onGetObjectDetailSuccess(data: UndInfrastructureSurfacesDetailModel) {
        // The list is refilled and the adapter notified before the view check, so the data is kept
        // even if the view is already gone.
        dataList.clear()
        data.data?.forEach {
            it?.let { itData ->
                dataList.add(itData)
            }
        }
        surfacesAdapter.notifyDataSetChanged()
        // Only the image step needs the view, so the guard sits here to keep requireView from
        // throwing.
        if (view == null) return
        // A missing image falls back to a new not-found placeholder model.
        val image = data.image ?: UndInfrastructureSurfacesDetailImageModel(
            -1,CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_not_found), "")
        loadImage(image,
            requireView().findViewById(R.id.frgUndInfrastructureObjDetail_ivImageDetail), requireView().findViewById<View>(R.id.frgUndInfrastructureObjDetail_layoutNotImage).findViewById<TextView>(R.id.layoutImageNotFound_tvMessage))
    }

    override fun onGetObjectDetailError(error: String?) {
        // This changes the shared field, so a later error overwrites the earlier message on the
        // same model.
        imageModel.errorCode = -1
        imageModel.message = error
        if (view == null) return
        loadImage(imageModel, requireView().findViewById(R.id.frgUndInfrastructureObjDetail_ivImageDetail),
            requireView().findViewById<View>(R.id.frgUndInfrastructureObjDetail_layoutNotImage).findViewById<TextView>(R.id.layoutImageNotFound_tvMessage))
    }
}
