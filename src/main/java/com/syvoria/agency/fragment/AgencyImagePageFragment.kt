/*
 * Shows and takes an agency's photos in a vertical list inside the agency menu. When a detail
 * arrives, its semicolon-separated image names are fetched through AgencyImageRepository behind a
 * progress dialog and loaded into the adapter. With currentType 0 the page shows its own confirm
 * and cancel buttons; otherwise they hide and the parent's toolbar actions show. getListImage lets
 * the parent collect the current photos.
 */
package com.syvoria.agency.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.agency.R
import com.syvoria.agency.activity.BaseAgencyActivity
import com.syvoria.agency.adapter.TakePhotoAdapter
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.repository.AgencyImageRepository
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

class AgencyImagePageFragment : BaseAgencyPageFragment() {
    /**
     * Holds the page's images; onGetImageInsideComplete fills it and getListImage reads it back.
     */
    val imageAdapter = TakePhotoAdapter(2, "agency")
    /**
     * Kept so the completion and final-failure callbacks can dismiss the dialog the start callback
     * opened.
     */
    var loadingGetImage: ProgressDialog? = null

    override fun getResLayout(): Int {
        return R.layout.fragment_agency_image_page
    }

    private fun setupImageViewComponent() {
        // Expects the parent to be an AgencyMenuFragment with gpsLocation already set; the
        // converted location goes to the adapter as overlay data with a fixed label.
        val location = (parentFragment as AgencyMenuFragment).gpsLocation!!
        val locationCopyRight = CoreMapUtils.convertLngToLocation(location)
        imageAdapter.setDataOverImage(ImageInfoOver("ToolCanhTO1", locationCopyRight))
        // Ties the adapter to this fragment; results reach it through onActivityResult below.
        imageAdapter.enableForceImageToFragment(this@AgencyImagePageFragment)
        requireView().findViewById<RecyclerView>(R.id.frgAcgencyRVImage).adapter = imageAdapter
        requireView().findViewById<RecyclerView>(R.id.frgAcgencyRVImage).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentType 0 shows the confirm and cancel buttons and hides the parent's toolbar
        // actions; any other type does the reverse.
        val viewUpdate = currentType == 0
        requireView().findViewById<Button>(R.id.fgAgencyImage_btnConfirm).isVisible = viewUpdate
        requireView().findViewById<Button>(R.id.fgAgencyImage_btnCancel).isVisible = viewUpdate
        if (parentFragment is AgencyMenuFragment) {
            (parentFragment as AgencyMenuFragment).showToolBarButtonAction(!viewUpdate)
        }
        requireView().findViewById<Button>(R.id.fgAgencyImage_btnConfirm).setOnClickListener {
            // Upload runs only in type 0 and only when hosted in an AgencyMenuFragment.
            if (parentFragment is AgencyMenuFragment && viewUpdate) {
                (parentFragment as AgencyMenuFragment).onActionUploadInfo()
            }
        }
        requireView().findViewById<Button>(R.id.fgAgencyImage_btnCancel).setOnClickListener {
            val parent = parentActivity
            if (parent is BaseAgencyActivity) {
                // Passes true to the activity's forced back handling, leaving the page without an
                // upload.
                parent.onDetailForceBackPressed(true)
            }
        }

        setupImageViewComponent()
    }

    override fun dataDetailChange(data: AgencyDetailModel) {
        super.dataDetailChange(data)
        // Get Image
        if (data.mapImages.isNotEmpty()) {
            // Trims and splits on semicolons, so "a.jpg;b.jpg" gives two names; a trailing
            // semicolon adds an empty last name, and an empty string never reaches here.
            getImage(data.mapImages.trim().split(";"), data.contractId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the adapter can take in the images it requested.
        imageAdapter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads the named images for the contract; only a failure marked completed closes the dialog
     * and offers a retry that calls getImage again with the same arguments, while other failures
     * are only logged.
     */
    private fun getImage(listImage: List<String>, contractId: Int) {
        AgencyImageRepository.getImageFromInside(
            listImage,
            contractId,
            object: AgencyImageRepository.OnGetImageFromInsideListener {
                override fun onGetImageInsideStart() {
                    loadingGetImage = DialogUtil.showProgressDialog(
                        parentActivity,
                        CoreUtilHelper.getStringRes(R.string.lbl_notice),
                        CoreUtilHelper.getStringRes(R.string.mgs_agency_get_image)
                    )
                }

                override fun onGetImageInsideFailed(message: String, isCompleted: Boolean) {
                    if (isCompleted) {
                        loadingGetImage?.dismiss()
                        DialogUtil.showMessage(
                            parentActivity,
                            message,
                            CoreUtilHelper.getStringRes(R.string.lbl_retry),
                            object : AlertDialog.OnDialogCallback {
                                override fun onClick() {
                                    getImage(listImage, contractId)
                                }
                            })
                    } else {
                        LogUtils.printError(message)
                    }
                }

                override fun onGetImageInsideSuccess(item: ImageModel, totalSuccess: Int, totalSize: Int) {

                }

                // Replaces the adapter's whole list with the loaded images, then closes the
                // dialog.
                override fun onGetImageInsideComplete(data: List<ImageModel>, totalSuccess: Int, totalSize: Int) {
                    imageAdapter.setImagesData(data.toMutableList())
                    loadingGetImage?.dismiss()
                }
            })
    }

    /**
     * Returns a new list, so the caller can add or remove without changing the adapter's list; the
     * ImageModel items themselves are shared.
     */
    fun getListImage(): MutableList<ImageModel> {
        return imageAdapter.getData().toMutableList()
    }
}
