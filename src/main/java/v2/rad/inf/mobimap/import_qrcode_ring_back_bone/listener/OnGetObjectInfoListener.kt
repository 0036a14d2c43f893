/*
 * Callback pair through which the presenter delivers the object-info response data, or an error
 * text, on the main thread.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener

import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel
import v2.rad.inf.mobimap.model.ResponseDataList

interface OnGetObjectInfoListener {
    fun onGetObjectInfoSuccess(listObjectInfoModel: ResponseDataList<RingBackBoneObjectInfoModel>?)

    fun onGetObjectInfoError(error: String?)
}
