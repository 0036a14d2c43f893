/*
 * Shows a diagram image for the selected object. On view creation it asks the presenter for the
 * diagram and passes itself as the listener. The success or error callback then updates one shared
 * image model and hands it to loadImage, along with the photo view and the not-found message text
 * view. The model starts with errorCode -1 and a not-found message, so until a callback arrives it
 * describes a missing image.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureDiagramListener
import com.syvoria.underground_infrastructure.model.UndInfrastructureDiagramModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailImageModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter

import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Fragment hiển thị sơ đồ của 1 đối tượng
 */
class UndInfrastructureObjectDiagramFragment : UndInfrastructureBaseDetailObjectFragment(), OnGetUndInfrastructureDiagramListener {
    private val mPresenter : UndInfrastructurePresenter  by lazy { UndInfrastructurePresenter() }

    /**
     * One model is reused by both callbacks. Success sets data to the diagram's keyFile and
     * errorCode to 0 but leaves message as it was. Error sets errorCode to -1 and replaces
     * message.
     */
    private val imageModel = UndInfrastructureSurfacesDetailImageModel(-1, CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_not_found), "")

    override fun getChildResLayout(): Int {
        return R.layout.fragment_underground_infrastructure_object_diagram
    }

    /**
     * Only type "2" gets the cable diagram title. Every other type, including an unknown one, gets
     * the ganivo diagram title.
     */
    override fun getTitleResID(): Int {
        // "2" is the cable object type
        return if(objectSelected.type == "2"){
            R.string.lbl_underground_infrastructure_label_cable_diagram
        } else {
            R.string.lbl_underground_infrastructure_label_ganivo_diagram
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result comes back through onGetDiagramSuccess or onGetDiagramError, because this
        // fragment is passed as the listener.
        mPresenter.gianDoCapQuaBe(objectSelected.name, objectSelected.type, this)
    }

    override fun onGetDiagramSuccess(data: UndInfrastructureDiagramModel) {
        imageModel.data = data.keyFile
        imageModel.errorCode = 0
        // If the callback arrives after the view is gone, the model is still updated but nothing
        // is drawn.
        val root = view ?: return
        loadImage(
            imageModel,
            root.findViewById<PhotoLayout>(R.id.fragUndInfrastructureObjectDiagram_ivDiagram),
            root.findViewById<View>(R.id.fragUndInfrastructureObjectDiagram_layoutNotImage)
                .findViewById<TextView>(R.id.layoutImageNotFound_tvMessage)
        )
    }

    override fun onGetDiagramError(error: String?) {
        // Any data stored by an earlier success stays in the model. Only the code and the message
        // change, and the message may become null.
        imageModel.errorCode = -1
        imageModel.message = error
        val root = view ?: return
        loadImage(
            imageModel,
            root.findViewById<PhotoLayout>(R.id.fragUndInfrastructureObjectDiagram_ivDiagram),
            root.findViewById<View>(R.id.fragUndInfrastructureObjectDiagram_layoutNotImage)
                .findViewById<TextView>(R.id.layoutImageNotFound_tvMessage)
        )
    }
}
