/*
 * Wraps a PonInfrastructureRepository and turns each of its reactive requests into callbacks. On
 * success the response's data and message are passed on; on failure null is passed along with the
 * throwable's message, or its toString when that message is null. The start callbacks fire at
 * different points: getObjectTypeData calls its own before the request is built, while getRegions
 * and getPonInfrastructureObjectInfo call theirs from onSubscribe. Failed infrastructure, object
 * info, uplink, port and core requests are also reported through LogUtils.objectNullDataReport
 * under the "HTPon" tag.
 */
package com.syvoria.pon_infrastructure.presenter

import com.syvoria.pon_infrastructure.listener.OnGetPonInfrastructureObjectInfoListener
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataPortInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataSearchModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemCoreInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureUpLinkModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureInfoInfrastructureModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureRegionModel
import com.syvoria.pon_infrastructure.repository.PonInfrastructureRepository

import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PonInfrastructurePresenter {

    /**
     * One repository serves every method of the presenter, so isAutoLoading keeps the value it was
     * last given across later calls; no method here sets it back to true.
     */
    private val mRepository = PonInfrastructureRepository()

    fun getObjectTypeData(onObjectTypeStart:() -> Unit, onGetObjectTypeResult: (List<PonInfrastructureObjectsTypeModel>?, String) -> Unit) {
        onObjectTypeStart.invoke()
        // Set before getObjectData is called, so the flag already holds false when the request is
        // created.
        mRepository.isAutoLoading = false
        mRepository.getObjectData()
            .subscribe({
                onGetObjectTypeResult.invoke(it.data, it.message)
            }, {
                // A throwable with a null message is reported through its description instead.
                onGetObjectTypeResult.invoke(null, it.message ?: it.toString())
            })
    }

    fun getRegions(onGetRegionsStart: () -> Unit, onGetRegionsResult: (List<PonInfrastructureRegionModel>?, String) -> Unit) {
        mRepository.isAutoLoading = false
        // An explicit Observer is used so the start callback can run in onSubscribe, before any
        // response arrives; the Disposable is not used.
        mRepository.getRegions().subscribe(object :Observer<ResponseParser<List<PonInfrastructureRegionModel>>> {
            override fun onSubscribe(d: Disposable) {
                onGetRegionsStart.invoke()
            }
            override fun onNext(t: ResponseParser<List<PonInfrastructureRegionModel>>) {
                onGetRegionsResult.invoke(t.data, t.message)
            }

            override fun onError(e: Throwable) {
                onGetRegionsResult.invoke(null, e.message ?: e.toString())
            }
            // Nothing happens on completion because the result has already been delivered in
            // onNext.
            override fun onComplete() {}
        })
    }

    fun loadInfrastructure(dataFilterModel: PonInfrastructureDataSearchModel, onLoadInfrastructureResult: (PonInfrastructureInfoInfrastructureModel?, String) -> Unit) {
        mRepository.getInfrastructure(dataFilterModel)
            .subscribe({
                onLoadInfrastructureResult.invoke(it.data, it.message)
            }, {
                onLoadInfrastructureResult.invoke(null, it.message ?: it.toString())
                // Runs after the caller has been notified, and logs the filter serialized to JSON
                // from its request params along with the error message.
                LogUtils.objectNullDataReport("HTPon", CoreUtilHelper.getGson().toJson(dataFilterModel.toRequestParams()), it.message)
            })
    }

    fun getPonInfrastructureObjectInfo(
        postObjectInfoModel: PonInfrastructureInfoObjectSelected,
        onGetDetailStart: () -> Unit,
        onGetRouteCableInfoListener: OnGetPonInfrastructureObjectInfoListener
    ) {
        mRepository.getObjectInfo(postObjectInfoModel).subscribe(object : Observer<ResponseParser<List<PonInfrastructureSimpleItemModel>>>{
            override fun onSubscribe(d: Disposable) {
                onGetDetailStart.invoke()
            }

            override fun onNext(data: ResponseParser<List<PonInfrastructureSimpleItemModel>>) {
                // The list is forwarded as received and may be null if the response carries no
                // data.
                onGetRouteCableInfoListener.onGetObjectInfoSuccess(data.data)
            }

            override fun onError(e: Throwable) {
                // Unlike the lambda-based methods, this passes e.message with no toString
                // fallback, so the listener can receive null.
                onGetRouteCableInfoListener.onGetObjectInfoError(e.message)
                LogUtils.objectNullDataReport("HTPon", postObjectInfoModel.objectName, e.message)
            }

            override fun onComplete() {  }
        })
    }

    fun getUpLinkDetail(objectSelected: PonInfrastructureInfoObjectSelected, onGetUpLinkDetailResult: (List<PonInfrastructureUpLinkModel>?, String?) -> Unit) {
        mRepository.getUpLinkDetail(objectSelected).subscribe({
            // Each returned item's header type is set to 1 in place before the callback, so the
            // caller receives the list already marked; a null list skips the loop and null is
            // passed on.
            it.data?.apply {
                for (x in this){
                    x.header.type = 1
                }
            }
            onGetUpLinkDetailResult.invoke(it.data, it.message)
        }, {
            onGetUpLinkDetailResult.invoke(null, it.message ?: it.toString())
            LogUtils.objectNullDataReport("HTPon", objectSelected.objectName, it.message)
        })
    }

    /**
     * The message parameter is typed String?, but the error path still passes a non-null string.
     */
    fun getInfoPort(
        tempSelected: PonInfrastructureInfoObjectSelected,
        onGetInfoPortResult: (List<PonInfrastructureDataPortInfoModel>?, String?) -> Unit
    ) {
        mRepository.getInfoPort(tempSelected).subscribe({
            onGetInfoPortResult.invoke(it.data, it.message)
        }, {
            onGetInfoPortResult.invoke(null, it.message ?: it.toString())
            LogUtils.objectNullDataReport("HTPon", tempSelected.objectName, it.message)
        })
    }

    /**
     * Core info follows the same success, failure and logging pattern as getInfoPort, keyed by the
     * selected object's name.
     */
    fun getInfoCore(tempSelected: PonInfrastructureInfoObjectSelected, onGetInfoCoreResult: (List<PonInfrastructureItemCoreInfoModel>?, String?) -> Unit) {
        mRepository.getInfoCore(tempSelected).subscribe({
            onGetInfoCoreResult.invoke(it.data, it.message)
        }, {
            onGetInfoCoreResult.invoke(null, it.message ?: it.toString())
            LogUtils.objectNullDataReport("HTPon", tempSelected.objectName, it.message)
        })
    }
}
