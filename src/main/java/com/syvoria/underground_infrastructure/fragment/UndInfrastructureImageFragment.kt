/*
 * Shows and uploads two separate image lists for the selected underground object, each backed by
 * its own UndInfrastructureImageItemAdapter and RecyclerView. When the view is created and the
 * host activity has already obtained its storage token, both adapters are built and the presenter
 * is asked for images of kind 2 and of kind 1. The shared callback onGetImageResult routes each
 * result by that kind: kind 2 goes to the operate list and any other kind to the acceptance list.
 * The upload icon opens a two-choice dialog whose buttons call uploadImageOperate or
 * uploadImageAcceptance, which check their adapter's data and send it to the presenter with the
 * matching kind.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureImageItemAdapter
import com.syvoria.underground_infrastructure.presenter.UndInfrastructureImageFgPresenter

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.kt_ext.alignCenter
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper

class UndInfrastructureImageFragment : UndInfrastructureBaseDetailObjectFragment() {

    /**
     * Built on first access, which happens in onViewCreated. That access throws if parentActivity
     * is null, is not a BaseGetTokenIStorageActivity, or returns null from initIStorageVersion.
     */
    private val presenter: UndInfrastructureImageFgPresenter
            by lazy { UndInfrastructureImageFgPresenter(parentActivity!!, (parentActivity as BaseGetTokenIStorageActivity).initIStorageVersion()!!) }

    /**
     * Holds the kind-1 (acceptance) images. It stays null until onViewCreated passes the token
     * check, so every use goes through a safe call.
     */
    private var adapterImageAcceptance: UndInfrastructureImageItemAdapter? = null
    /**
     * Holds the kind-2 (operate) images, with the same null rule as the acceptance adapter.
     */
    private var adapterImage: UndInfrastructureImageItemAdapter? = null
    override fun getChildResLayout(): Int = R.layout.fragment_underground_infrastructure_image

    override fun getTitleResID(): Int {
        return R.string.lbl_underground_infrastructure_image_manage
    }

    override fun isShowUpload(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a successful token the fragment creates no adapters, requests nothing and
        // attaches no upload listener, so the image screen stays empty.
        if (parentActivity is BaseGetTokenIStorageActivity
            && (parentActivity as BaseGetTokenIStorageActivity).isGetTokenSuccess
        ) {
            // One location reading is taken here and shared by both adapters' ImageInfoOver, so
            // both lists carry the position from when the view was created.
            val location = (parentActivity as BaseGetTokenIStorageActivity).getGpsHelper().location
            // imageName is evaluated at this point, so the date inside the name is the date the
            // view was created, not the date of a later upload.
            adapterImage = UndInfrastructureImageItemAdapter(
                mutableListOf(),
                (parentActivity as BaseGetTokenIStorageActivity).getToken() ?: "",
                imageName,
                (parentActivity as BaseGetTokenIStorageActivity).initIStorageVersion()!!,
                ImageInfoOver(objectSelected.name, location)
            )

            adapterImageAcceptance = UndInfrastructureImageItemAdapter(
                mutableListOf(),
                (parentActivity as BaseGetTokenIStorageActivity).getToken() ?: "",
                imageName,
                (parentActivity as BaseGetTokenIStorageActivity).initIStorageVersion()!!,
                ImageInfoOver(objectSelected.name, location)
            )
            requireView().findViewById<TextView>(R.id.frgSubTureImage_txtName).text =
                formatName(objectSelected.name)
            requireView().findViewById<RecyclerView>(R.id.frgSubTureImage_rcListImage).alignCenter()
            requireView().findViewById<RecyclerView>(R.id.frgSubTureImage_rcListImage).adapter =
                adapterImage

            requireView().findViewById<RecyclerView>(R.id.frgSubTureImage_rcListImageAcceptance)
                .alignCenter()
            requireView().findViewById<RecyclerView>(R.id.frgSubTureImage_rcListImageAcceptance).adapter =
                adapterImageAcceptance
            // The safe call attaches the listener only when the layout actually contains the
            // upload icon.
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivUpload)
                ?.setOnClickListener {
                    // The first button uses the operate label and runs uploadImageOperate; the
                    // second uses the acceptance label and runs uploadImageAcceptance.
                    DialogUtil.showMessage(parentActivity!!,
                    CoreUtilHelper.getStringRes(R.string.msg_underground_infrastructure_confirm_upload_image),
                    CoreUtilHelper.getStringRes(R.string.lbl_operate), {
                        uploadImageOperate()
                    }, CoreUtilHelper.getStringRes(R.string.lbl_acceptance_title), {
                        uploadImageAcceptance()
                    })
                }
            // Both requests share one callback, and the kind passed back as type decides which
            // adapter receives the result, so the order in which they complete does not matter.
            presenter.getImageUndInfrastructure(
                2,
                objectSelected.name,
                objectSelected.type.toString()
            ) { images, message, type -> onGetImageResult(images, message, type) }

            presenter.getImageUndInfrastructure(
                1,
                objectSelected.name,
                objectSelected.type.toString()
            ) { images, message, type -> onGetImageResult(images, message, type) }
        }
    }

    fun uploadImageOperate() {
        adapterImage?.let {
            val data = it.getData()
            // Upload is refused when the list is empty or no item reports isNotEmpty. For example,
            // with three items that all report isNotEmpty false, only the unavailable message is
            // shown and the presenter is not called.
            val haveValidateImage = data.any { image -> image.isNotEmpty() }
            if (data.isEmpty() || !haveValidateImage) {
                DialogUtil.showMessage(
                    parentActivity!!,
                    CoreUtilHelper.getStringRes(R.string.msg_underground_infrastructure_image_unavailable)
                )
                return
            }

            // Kind 2 matches the kind used when fetching into adapterImage, so operate images are
            // written back under the same kind.
            presenter.updateImageUndInfrastructure(
                data,
                objectSelected.name,
                objectSelected.type,
                2
            ) { hasError, message, typeImage ->
                onResultUploadImages(
                    hasError,
                    message,
                    typeImage
                )
            }
        }
    }

    fun uploadImageAcceptance() {
        adapterImageAcceptance?.let {
            val data = it.getData()
            // Applies the same check as uploadImageOperate, but to the acceptance adapter.
            val haveValidateImage = data.any { image -> image.isNotEmpty() }
            if (data.isEmpty() || !haveValidateImage) {
                DialogUtil.showMessage(
                    parentActivity!!,
                    CoreUtilHelper.getStringRes(R.string.msg_underground_infrastructure_image_unavailable)
                )
                return
            }

            // Kind 1 matches the kind used when fetching into adapterImageAcceptance.
            presenter.updateImageUndInfrastructure(
                data,
                objectSelected.name,
                objectSelected.type,
                1
            ) { hasError, message, typeImage ->
                onResultUploadImages(
                    hasError,
                    message,
                    typeImage
                )
            }
        }
    }

    private fun onResultUploadImages(isError: Boolean, message: String?, typeImage: Int) {
        // The presenter's message is shown in both the success and the failure case; a null
        // message is shown as empty text.
        DialogUtil.showMessage(parentActivity!!, message.orEmpty())
    }

    /**
     * A null list means the fetch failed, so the message is shown instead. A non-null list, even
     * an empty one, is handed to setDataImage. A type of 2 selects the operate adapter and any
     * other value selects the acceptance adapter.
     */
    fun onGetImageResult(listImageBase: List<ImageBase>?, message: String?, type: Int) {
        if (listImageBase != null) {
            if (type == 2)
                adapterImage?.setDataImage(listImageBase)
            else adapterImageAcceptance?.setDataImage(listImageBase)
        } else {
            DialogUtil.showMessage(parentActivity!!, message.orEmpty())
        }
    }

    /**
     * Recomputed on every read from the object's name and the current date formatted as yyyyMMdd.
     */
    private val imageName: String
        private get() = CoreUtilHelper.formatImageName(
            "UndergroundInfrastructure",
            objectSelected.name, CoreTimeUtils.getStringCurrentTime("yyyyMMdd")
        )

    /**
     * A type of "3" selects the first label prefix and any other type selects the second. A null
     * name is printed as "null" by the string template.
     */
    private fun formatName(name: String?): String {
        return if (objectSelected.type == "3")
            "Tên Ganivo: $name" else "Tên bể: $name"
    }


}
