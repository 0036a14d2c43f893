/*
 * Fetches ring backbone route cable and object info through an ApiInterface client aimed at the
 * DEV mobile map v2 domain. The client is built once, on first use, with an Authorization header;
 * each fetch method turns a synchronous exception into an Observable that emits that error, so
 * callers see every failure in the Rx stream.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.repository

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.ENV
import io.reactivex.Observable
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneRouteCableInfoModel
import v2.rad.inf.mobimap.model.ResponseDataList
import v2.rad.inf.mobimap.model.ResponseResult
import v2.rad.inf.mobimap.rest.ApiInterface

class RingBackBoneObjectInfoRepository : RemoteRepository() {

    /**
     * Lazy, so the token is read once, at first use; a later token change won't reach this
     * instance.
     */
    private val clientServiceMapDev: ApiInterface by lazy {

        val extraParams = hashMapOf<String, String>()
        extraParams["Authorization"] =
            CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC ?: "")

        RestApiClient.createClientByUrl(
            ENV.DEV.mobileMapBaseServiceV2.getDomain(), extraParams
        ).create(ApiInterface::class.java)
    }

    /**
     * Only exceptions thrown while building the client or the call land here; errors emitted later
     * by the returned Observable pass straight through.
     */
    fun getRingBackBoneRouteCableInfo(objectName: String?) = try {
        clientServiceMapDev.getRingBackBoneRouteCableInfo(objectName)
    } catch (error: Exception) {
        Observable.create<ResponseResult<ResponseDataList<RingBackBoneRouteCableInfoModel>>> { emitter ->
            emitter.onError(error)
        }
    }

    fun getRingBackBoneObjectInfo(objectName: String?, type: String?) = try {
        clientServiceMapDev.getRingBackBoneObjectInfo(objectName, type)
    } catch (error: Exception) {
        Observable.create<ResponseResult<ResponseDataList<RingBackBoneObjectInfoModel>>> { emitter ->
            emitter.onError(error)
        }
    }
}
