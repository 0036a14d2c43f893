/*
 * Shows the detail of a chosen underground object: a list of its child surfaces plus one image,
 * fetched through UndInfrastructurePresenter. initView builds the list adapter over dataList, then
 * requests the data by name for types "1" and "4" or by face ID for any other type. The fragment
 * itself receives the result as the listener. On success it refills dataList and loads either the
 * response image or a not-found placeholder; on error it loads imageModel carrying the error text.
 * The object type also picks the title and whether isShowBack is true.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureChildSurfacesAdapter
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectChildDetailListener
import com.syvoria.underground_infrastructure.model.SurfacesChildDetailDataModel
import com.syvoria.underground_infrastructure.model.SurfacesDetailDataModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesChildDetailModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailImageModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureTubeDetailRequest
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter

import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Only its faceID is read, for the face ID request; with the default null the request carries an
 * empty face ID.
 */
class UndInfrastructureChildDetailFragment(private val dataModel: SurfacesDetailDataModel? = null) :
        UndInfrastructureBaseDetailObjectFragment(), OnGetUndInfrastructureObjectChildDetailListener {


    private val dataList by lazy {
        arrayListOf<SurfacesChildDetailDataModel>()
    }
    private val mPresenter by lazy {
        UndInfrastructurePresenter()
    }

    /**
     * Assigned in initView before the request is sent, so the callbacks that notify it find it
     * initialized.
     */
    private lateinit var childSurfaceAdapter: UndInfrastructureChildSurfacesAdapter

    override fun getChildResLayout(): Int {
        return R.layout.fragment_underground_infrastructure_child_detail
    }

    override fun getTitleResID(): Int {
        // Type "4" has no branch of its own and, like any unknown type, gets the tube detail
        // title.
        return when (objectSelected.type) {
            "1" -> R.string.lbl_underground_infrastructure_amount_of_ong_ngoi
            "2" -> R.string.lbl_underground_infrastructure_label_surface_detail
            "3" -> R.string.lbl_underground_infrastructure_label_ganivo_detail
            else -> R.string.lbl_underground_infrastructure_label_tube_detail
        }
    }

    override fun isShowBack(): Boolean {
        return objectSelected.type.let {
            !(it == "1" || it == "4")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Clicking a surface passes that item to UndInfrastructureInfoInsideTubeFragment and opens
        // it through showFragment with true.
        childSurfaceAdapter = UndInfrastructureChildSurfacesAdapter(dataList) {

            showFragment(UndInfrastructureInfoInsideTubeFragment(it), true)
        }
        requireView().findViewById<RecyclerView>(R.id.layoutUndInfrastructureChildDetail_rvSurfaces)
                ?.adapter = childSurfaceAdapter


        objectSelected.type.let {
            if (it == "1" || it == "4") {
                mPresenter.getTubeDetailByName(
                        objectSelected.name,
                        objectSelected.type, this
                )
            } else {
                // The name and the face ID each fall back to an empty string when null.
                mPresenter.getTubeDetailByFaceID(
                        UndInfrastructureTubeDetailRequest(
                                name = objectSelected.name ?: "",
                                type = objectSelected.type,
                                faceID = dataModel?.faceID ?: ""
                        ), this
                )
            }
        }
        // Sets the image view to read-only.
        requireView().findViewById<PhotoLayout>(R.id.layoutUndInfrastructureChildDetail_ivImageDetail).canEdit =
                false
    }

    override fun onGetObjectChildDetailSuccess(data: UndInfrastructureSurfacesChildDetailModel) {
        dataList.run {
            clear()
            // Null entries in the response are skipped, and a null data list leaves dataList
            // empty.
            data.data?.forEach {
                it?.let { it1 ->
                    add(it1)
                }
            }
        }
        childSurfaceAdapter.notifyDataSetChanged()
        // The list is refilled even after the view is gone, but image loading stops here, since
        // requireView would throw without a view.
        if (view == null) return
        // The response image wins. Without one, a new not-found placeholder model is shown.
        loadImage(
                imageData = data.image ?: UndInfrastructureSurfacesDetailImageModel(-1,
                        CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_not_found), ""),
                image = requireView()
                        .findViewById(R.id.layoutUndInfrastructureChildDetail_ivImageDetail),
                messageView = requireView().findViewById<View>(
                        R.id.layoutUndInfrastructureChildDetail_layoutNotImage
                )
                        .findViewById(R.id.layoutImageNotFound_tvMessage)
        )
    }

    override fun onGetObjectChildDetailError(error: String?) {
        // The message is written into the error model; a later success without an image uses a
        // new not-found placeholder.
        imageModel.message = error
        // As in the success path, nothing is drawn once the view is gone, but the message is still
        // kept on imageModel.
        if (view == null) return
        loadImage(
                imageModel,
                requireView().findViewById(R.id.layoutUndInfrastructureChildDetail_ivImageDetail),
                requireView().findViewById<View>(
                        R.id.layoutUndInfrastructureChildDetail_layoutNotImage
                )
                        .findViewById(R.id.layoutImageNotFound_tvMessage)
        )
    }

    /**
     * Holds -1, the not-found text and an empty string, the same values the success path uses for
     * its own placeholder; it is built once per fragment instance, and only the error callback
     * changes it.
     */
    private var imageModel = UndInfrastructureSurfacesDetailImageModel(
            -1,
            CoreUtilHelper.getStringRes(
                    R.string.lbl_underground_infrastructure_image_not_found
            ),
            ""
    )
}
