/*
 * Route cable details that carry used, free and bad core counts as text, with id and name passed
 * to ItemInfrastructureModel along with "2".
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model

import com.google.gson.annotations.SerializedName
import com.syvoria.ring_truc.model.ItemInfrastructureModel

class RingBackBoneRouteCableInfoModel(coreUsed: String = "", coreFree: String = "", coreBad: String = "", id: Int = -1, name: String = "") : ItemInfrastructureModel(id, name, "2") {

    /**
     * The JSON key is coreUse while the property is coreUsed, so a rename must keep the
     * annotation.
     */
    @SerializedName("coreUse")
    var coreUsed: String = coreUsed
    @SerializedName("coreFree")
    var coreFree: String = coreFree
    @SerializedName("coreBad")
    var coreBad: String = coreBad
}
