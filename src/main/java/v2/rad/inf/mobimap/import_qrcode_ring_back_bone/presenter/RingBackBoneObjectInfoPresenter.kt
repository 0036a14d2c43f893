/*
 * Runs repository requests on an IO thread and delivers their results to listener callbacks on the
 * Android main thread. Each call subscribes a new anonymous observer. The route cable call reduces
 * the returned list to its first entry. The object-info call passes the response data through
 * unchanged. Stream failures reach the error callback as the throwable's message, which may be
 * null.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.presenter

import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener.OnGetObjectInfoListener
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.listener.OnGetRouteCableInfoListener
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneRouteCableInfoModel
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.repository.RingBackBoneObjectInfoRepository
import v2.rad.inf.mobimap.model.ResponseDataList
import v2.rad.inf.mobimap.model.ResponseResult

class RingBackBoneObjectInfoPresenter {

    /**
     * One repository instance is created per presenter and shared by both requests.
     */
    private val ringBackBoneObjectInfoRepository = RingBackBoneObjectInfoRepository()

    fun getRingBackBoneRouteCableInfo(objectName: String?, onGetRouteCableInfoListener: OnGetRouteCableInfoListener) {
        // subscribeOn moves the request off the main thread, and observeOn brings the callbacks
        // back to it so listeners can update views directly.
        ringBackBoneObjectInfoRepository.getRingBackBoneRouteCableInfo(objectName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseResult<ResponseDataList<RingBackBoneRouteCableInfoModel>>> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: ResponseResult<ResponseDataList<RingBackBoneRouteCableInfoModel>>) {
                        // Only the first route cable of the result list is forwarded and the rest
                        // are dropped; a missing or empty list is reported as an error.
                        val routeCables = result.responseData.result
                        if (routeCables.isNullOrEmpty()) {
                            onGetRouteCableInfoListener.onGetRouteCableInfoError(CoreUtilHelper.getStringRes(R.string.msg_cable_data_unavailable))
                            return
                        }
                        // Index 0 exists here because the check above returned on a null or empty
                        // list.
                        onGetRouteCableInfoListener.onGetRouteCableInfoSuccess(routeCables[0])
                    }

                    // e.message can be null, which matches the listener's nullable String
                    // parameter.
                    override fun onError(e: Throwable) {
                        onGetRouteCableInfoListener.onGetRouteCableInfoError(e.message)
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * objectName and type are forwarded to the repository as given, including null.
     */
    fun getRingBackBoneObjectInfo(objectName: String?, type: String?, onGetObjectInfoListener: OnGetObjectInfoListener) {
        ringBackBoneObjectInfoRepository.getRingBackBoneObjectInfo(objectName, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseResult<ResponseDataList<RingBackBoneObjectInfoModel>>> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: ResponseResult<ResponseDataList<RingBackBoneObjectInfoModel>>) {
                        // Passes responseData as it is, with no check for null or an empty list,
                        // so the listener must handle both cases.
                        onGetObjectInfoListener.onGetObjectInfoSuccess(result.responseData)
                    }

                    override fun onError(e: Throwable) {
                        // Any stream error goes to the listener, and no success callback follows
                        // for this request.
                        onGetObjectInfoListener.onGetObjectInfoError(e.message)
                    }

                    override fun onComplete() {
                    }

                })
    }
}
