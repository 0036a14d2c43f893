/*
 * Fetches underground infrastructure data through one repository and hands each result to the
 * screen, either as lambda callbacks taking (data, message) or as calls on the listener
 * interfaces. Each method subscribes to a repository stream of ResponseParser values, sends onNext
 * to a success path and onError to a failure path, and returns nothing to the caller: no
 * completion signal and no Disposable. The three option loaders (object types, owners, regions)
 * clear the repository's isAutoLoading flag and fire a start callback. Every other method instead
 * sends a LogUtils report on failure after notifying its caller. The only state shared across
 * calls is the single repository this presenter holds.
 */
package com.syvoria.underground_infrastructure.presenter

import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureDiagramListener
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectChildDetailListener
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectDetailListener
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectInfoListener
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectStatisticalListener
import com.syvoria.underground_infrastructure.model.UndInfrastructureCabInfoModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDataSearchModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDiagramModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureItemInfoInsideTubeModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureStatisticalModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesChildDetailModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoTubeRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInsideTubeDetailRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureTubeDetailRequest
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureInfoInfrastructureModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureRegionModel
import com.syvoria.underground_infrastructure.repository.UndInfrastructureRepository
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Keeps no request state of its own beyond the repository, and the methods do not wait on each
 * other, so two calls in flight report back independently through their own callbacks.
 */
class UndInfrastructurePresenter {
    /**
     * One repository per presenter. The option loaders set its isAutoLoading flag to false and
     * nothing in this class sets it back, so later calls on the same instance see whatever value
     * was last assigned.
     */
    private val mRepository = UndInfrastructureRepository()

    /**
     * Loads the object-type options. Start is invoked before the flag is cleared and before
     * subscribing, so the caller can show progress before any result arrives. A successful
     * response passes its data and message straight through.
     */
    fun getObjectTypeData(
        onObjectTypeStart: () -> Unit,
        onGetObjectTypeResult: (data: List<UndInfrastructureObjectsTypeModel>?, message: String?) -> Unit
    ) {
        onObjectTypeStart()
        mRepository.isAutoLoading = false
        // A null data field is forwarded as-is, so the caller gets a null list and the server's
        // message.
        mRepository.getObjectData().subscribe({ parser ->
            onGetObjectTypeResult(parser.data, parser.message)
        },
            {
                // A throwable without a message is reported through its description instead.
                onGetObjectTypeResult(null, it.message ?: it.toString())
            })
    }

    /**
     * Loads owners for one region. The flag is cleared before onOwnerStart here, the reverse of
     * getObjectTypeData, though both happen before subscribing. regionId is passed back unchanged
     * on success as well as on error.
     */
    fun getOwnersData(
        regionId: String,
        onOwnerStart: () -> Unit,
        onGetPartnerDataResult: (data: List<UndInfrastructureOwnersModel>?, message: String?, regionId: String) -> Unit
    ) {
        mRepository.isAutoLoading = false
        onOwnerStart()
        mRepository.getOwners(regionId).subscribe({ parser ->
            onGetPartnerDataResult(parser.data, parser.message, regionId)
        },
            {
                // Like the other option loaders, this always reports the error, but a throwable
                // with no message is passed on as the text "null", and regionId is echoed back so
                // the caller can match the result to its request.
                onGetPartnerDataResult(null, it.message.toString(), regionId)

            })
    }

    /**
     * Loads regions with a full Observer instead of lambdas, so the start callback runs from
     * onSubscribe. RxJava calls it when subscribe is invoked, before any onNext or onError, which
     * keeps the start-then-result order.
     */
    fun getRegions(
        onGetRegionsStart: () -> Unit,
        onGetRegionsResult: (data: List<UndInfrastructureRegionModel>?, message: String?) -> Unit
    ) {
        mRepository.isAutoLoading = false
        mRepository.getRegions().subscribe(object :
            Observer<ResponseParser<List<UndInfrastructureRegionModel>>> {
            override fun onNext(t: ResponseParser<List<UndInfrastructureRegionModel>>) {
                onGetRegionsResult(t.data, t.message)
            }

            override fun onSubscribe(d: Disposable) {
                onGetRegionsStart()
            }

            // For example, an IllegalStateException built without a message arrives as the text
            // "java.lang.IllegalStateException", so the result callback gets a non-null message on
            // failure.
            override fun onError(e: Throwable) {
                // As in getObjectTypeData, an error without a message gives its description.
                onGetRegionsResult(null, e.message ?: e.toString())
            }

            // If the stream completes without emitting, nothing is reported here, so
            // onGetRegionsStart would have run with no matching result call.
            override fun onComplete() {

            }
        })
    }

    /**
     * Loads the map data for a filter. There is no start callback and no flag change, so the
     * caller must show its own progress state, and the repository flag keeps whatever value it
     * last had.
     */
    fun loadInfrastructure(
        dataFilterModel: UndInfrastructureDataSearchModel,
        onLoadInfrastructureResult: (data: UndInfrastructureInfoInfrastructureModel?, message: String?) -> Unit
    ) {
        mRepository.getInfrastructure(dataFilterModel).subscribe({ parser ->
            onLoadInfrastructureResult(parser.data, parser.message)
        },
            {
                // The caller is always told, and the failure is reported with the filter
                // serialized as JSON, so the failing query can be reproduced.
                onLoadInfrastructureResult(null, it.message ?: it.toString())
                // The report is sent only after the callback returns, so an exception thrown by
                // the callback would skip it. Its message argument is the raw it.message, which
                // may be null even though the callback got a fallback text.
                LogUtils.objectNullDataReport(
                    "UndergroundInfrastructure",
                    dataFilterModel.toJsonObject().toString(),
                    it.message
                )
            })
    }

    /**
     * Fetches the attribute list for a selected object. Unlike the detail methods below, onNext
     * forwards data.data even when it is null, and the server message is dropped.
     */
    fun getUndInfrastructureObjectInfo(
        postObjectInfoModel: UndInfrastructureInfoObjectSelected,
        onGetRouteCableInfoListener: OnGetUndInfrastructureObjectInfoListener
    ) {
        mRepository.getObjectInfo(postObjectInfoModel)
            .subscribe(object : Observer<ResponseParser<List<UndInfrastructureSimpleItemModel>>> {
                // The Disposable is not kept, so this request cannot be cancelled from here.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ResponseParser<List<UndInfrastructureSimpleItemModel>>) {
                    onGetRouteCableInfoListener.onGetObjectInfoSuccess(data.data)
                }

                override fun onError(e: Throwable) {
                    // The error listener gets e.message as is, with no fallback, so it can be
                    // null. The report is then filed under the object's name.
                    onGetRouteCableInfoListener.onGetObjectInfoError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        postObjectInfoModel.name,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches the face detail of a device. It has the same observer shape as
     * getUndInfrastructureObjectInfo, but success is guarded by a null check.
     */
    fun getFaceIDByNameDevice(
        postObjectInfoModel: UndInfrastructureInfoObjectSelected,
        listener: OnGetUndInfrastructureObjectDetailListener
    ) {
        mRepository.getFaceIDByNameDevice(postObjectInfoModel)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureSurfacesDetailModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureSurfacesDetailModel>) {
                    // A response whose data is null calls neither success nor error, so the
                    // listener gets no call at all for it.
                    data.data?.let {
                        listener.onGetObjectDetailSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetObjectDetailError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        postObjectInfoModel.name,
                        e.message
                    )
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Loads the tube detail for a face request and reports through the child-detail listener. A
     * null data field is dropped, as in getFaceIDByNameDevice.
     */
    fun getTubeDetailByFaceID(
        postObjectDetailModel: UndInfrastructureTubeDetailRequest,
        listener: OnGetUndInfrastructureObjectChildDetailListener
    ){
        mRepository.getTubeDetailByFaceID(postObjectDetailModel)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureSurfacesChildDetailModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureSurfacesChildDetailModel>) {
                    data.data?.let {
                        listener.onGetObjectChildDetailSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetObjectChildDetailError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        postObjectDetailModel.name,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads what sits inside a tube for the given request and reports through the statistical
     * listener. getInfoTubeDetail uses the same listener type, so one listener can serve both.
     */
    fun getInfoInsideTubeDetail(
        postObjectChildModel: UndInfrastructureInsideTubeDetailRequest,
        listener: OnGetUndInfrastructureObjectStatisticalListener
    ){
        mRepository.getInfoInsideTubeDetail(postObjectChildModel)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureItemInfoInsideTubeModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureItemInfoInsideTubeModel>) {
                    data.data?.let {
                        listener.onGetObjectStatisticalSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetObjectStatisticalError(e.message)
                    // This report is keyed by tubeName, not name, so failures here are filed under
                    // the tube.
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        postObjectChildModel.tubeName,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads the diagram model for an object identified by name and type. Both are passed to the
     * repository unchanged, and only name is used in the failure report.
     */
    fun gianDoCapQuaBe(
        name: String,
        type: String,
        listener: OnGetUndInfrastructureDiagramListener
    ){
        mRepository.gianDoCapQuaBe(name, type)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureDiagramModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureDiagramModel>) {
                    // Success is signalled only when data is non-null. Otherwise the listener gets
                    // no call.
                    data.data?.let {
                        listener.onGetDiagramSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetDiagramError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        name,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads one cable's info by its ID. Unlike the listener-based methods, onNext forwards data
     * and message even when data is null, so the caller must handle a null model on success too.
     */
    fun getCableInfo(
        cableID: String,
        onResultListener: (data: UndInfrastructureCabInfoModel?, message: String?) -> Unit
    ){
        mRepository.getCableInfo(cableID)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureCabInfoModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureCabInfoModel>) {
                    // For example, a response with null data and a server message arrives as
                    // (null, message), the same shape as the error path. The caller therefore
                    // cannot tell an empty server result from a failure by the data alone.
                    onResultListener(data.data, data.message)
                }

                override fun onError(e: Throwable) {
                    // Same rule as the option loaders: the caller always hears about an error,
                    // and the report below is always sent.
                    onResultListener(null, e.message ?: e.toString())
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        cableID,
                        e.message
                    )
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Lists the cables for the named object as a statistical model. It has the same callback shape
     * and failure reporting as getCableInfo, keyed by name.
     */
    fun getListCableInTBellowsAndTGanivo(
        name: String,
        onResultListener: (data: UndInfrastructureStatisticalModel?, message: String?) -> Unit
    ){
        mRepository.getListCableInTBellowsAndTGanivo(name)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureStatisticalModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureStatisticalModel>) {
                    onResultListener(data.data, data.message)
                }

                override fun onError(e: Throwable) {
                    onResultListener(null, e.message ?: e.toString())
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        name,
                        e.message
                    )
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Loads tube detail by name and type instead of by face request. It reports through the same
     * child-detail listener as getTubeDetailByFaceID, so that listener cannot tell which request
     * produced a result.
     */
    fun getTubeDetailByName(
        name: String,
        type: String,
        listener: OnGetUndInfrastructureObjectChildDetailListener
    ){
        mRepository.getTubeDetailByName(name, type)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureSurfacesChildDetailModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureSurfacesChildDetailModel>) {
                    data.data?.let {
                        listener.onGetObjectChildDetailSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetObjectChildDetailError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        name,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads tube info from a tube request and reports like getInfoInsideTubeDetail, except that
     * the failure report uses the request's name field.
     */
    fun getInfoTubeDetail(
        postInfoTubeModel: UndInfrastructureInfoTubeRequest,
        listener: OnGetUndInfrastructureObjectStatisticalListener
    ){
        mRepository.getInfoTubeDetail(postInfoTubeModel)
            .subscribe(object : Observer<ResponseParser<UndInfrastructureItemInfoInsideTubeModel>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: ResponseParser<UndInfrastructureItemInfoInsideTubeModel>) {
                    data.data?.let {
                        listener.onGetObjectStatisticalSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetObjectStatisticalError(e.message)
                    LogUtils.objectNullDataReport(
                        "UndergroundInfrastructure",
                        postInfoTubeModel.name,
                        e.message
                    )
                }

                override fun onComplete() {
                }
            })
    }
}
