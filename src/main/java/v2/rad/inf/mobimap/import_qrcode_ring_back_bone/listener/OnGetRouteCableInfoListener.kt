/*
 * Callback pair for the route cable lookup: the first cable found, or an error text.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener

import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneRouteCableInfoModel

interface OnGetRouteCableInfoListener {
    fun onGetRouteCableInfoSuccess(routeCableInfoModel: RingBackBoneRouteCableInfoModel?)

    fun onGetRouteCableInfoError(error: String?)
}
