/*
 * Runs each RingBackBoneRepository request as an RxJava stream that does the call on the IO
 * scheduler and hands the result back on the Android main thread, where it goes to the listener
 * the caller passed in. Every public method starts its own subscription and keeps no Disposable,
 * so requests run until they finish and cannot be cancelled from here. Apart from the repository,
 * the presenter holds no state, so calls may be made in any order. Most handlers pass on the
 * unwrapped data; stream errors become a message string for the listener's failure callback.
 */
package com.syvoria.ring_truc.presenter

import com.syvoria.ring_truc.listener.OnGetObjectInfoListener
import com.syvoria.ring_truc.listener.OnGetObjectType
import com.syvoria.ring_truc.listener.OnGetObjectsInfrastructureListener
import com.syvoria.ring_truc.listener.OnGetRegionsBranchsListener
import com.syvoria.ring_truc.listener.OnGetRouteCableInfoListener
import com.syvoria.ring_truc.model.DataFilterModel
import com.syvoria.ring_truc.model.InfoRingBackBoneOptionModel
import com.syvoria.ring_truc.model.ItemsTypeModel
import com.syvoria.ring_truc.model.ObjectInfoModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel
import com.syvoria.ring_truc.model.RouteCableInfoModel
import com.syvoria.ring_truc.repository.RingBackBoneRepository

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class RingBackBonePresenter {
    /**
     * One repository instance is created with the presenter and shared by every request method
     * below.
     */
    private val ringBackBoneRepository = RingBackBoneRepository()

    /**
     * Makes one request and reports its single list to the listener four times, once per tag. This
     * lets one response fill four separate option groups, with callbacks arriving in the order the
     * tags are listed.
     */
    fun getLayout(onGetObjectType : OnGetObjectType){
        ringBackBoneRepository.getLayout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<ArrayList<ItemsTypeModel>>> {
                override fun onComplete() {
                }

                // The Disposable is ignored, so nothing can stop the stream before it completes or
                // errors.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<ArrayList<ItemsTypeModel>>) {
                    onGetObjectType.onGetDataSuccess(t.data!!,"ringBackBoneLayerType")
                    onGetObjectType.onGetDataSuccess(t.data!!,"ringBackBoneObjectType")
                    onGetObjectType.onGetDataSuccess(t.data!!,"ringBackBoneManagement")
                    onGetObjectType.onGetDataSuccess(t.data!!,"ringBackBoneOptionShow")
                }

                override fun onError(e: Throwable) {
                    // Calling toString on a nullable message yields the text "null" when the
                    // throwable has none, so the listener always receives a non-null String.
                    onGetObjectType.onGetDataFail(e.message.toString())
                }

            })
    }

    /**
     * The caller's type string is handed back unchanged with the result, so a single listener can
     * tell which request a list answers. The server's message is forwarded alongside the data.
     */
    fun getRegions(userID : String, onGetRegionsBranchsListener: OnGetRegionsBranchsListener<InfoRingBackBoneOptionModel>,type : String){
        ringBackBoneRepository.getRegions(userID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>) {
                    // Data is unwrapped with !!, so the listener gets a non-null list together
                    // with the possibly null server message.
                    onGetRegionsBranchsListener.onGetDataSuccess(t.data!!,t.message,type)
                }

                override fun onError(e: Throwable) {
                    onGetRegionsBranchsListener.onGetDataFail(e.message.toString())
                }

            })
    }

    /**
     * Has the same shape as getRegions, but the list is keyed by regionID instead of userID.
     */
    fun getBranch(regionID : String, onGetRegionsBranchsListener: OnGetRegionsBranchsListener<InfoRingBackBoneOptionModel>,type : String){
        ringBackBoneRepository.getBranch(regionID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>) {
                    onGetRegionsBranchsListener.onGetDataSuccess(t.data!!,t.message,type)
                }

                override fun onError(e: Throwable) {
                    onGetRegionsBranchsListener.onGetDataFail(e.message.toString())
                }

            })
    }

    /**
     * Passes popName and pageNum through to the repository. Each page arrives as its own
     * onGetDataSuccess call carrying the same type, so the caller decides how pages combine.
     */
    fun getPop(branchID : String,popName : String, onGetRegionsBranchsListener: OnGetRegionsBranchsListener<InfoRingBackBoneOptionModel>,pageNum : Int, type : String){
        ringBackBoneRepository.getPop(branchID,popName,pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>) {
                    onGetRegionsBranchsListener.onGetDataSuccess(t.data!!,t.message,type)
                }

                override fun onError(e: Throwable) {
                    onGetRegionsBranchsListener.onGetDataFail(e.message.toString())
                }

            })
    }

    /**
     * Sends the filter model to the repository and forwards the single ObjectInfrastructureModel
     * it returns. This overload reads the ResponseParser envelope, unlike the no-argument overload
     * further down.
     */
    fun getObjects(dataFilterModel: DataFilterModel,onGetObjectsInfrastructureListener: OnGetObjectsInfrastructureListener){
        ringBackBoneRepository.getObjects(dataFilterModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<ObjectInfrastructureModel>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<ObjectInfrastructureModel>) {
                    onGetObjectsInfrastructureListener.onGetDataObjectInfrastructureSuccess(t.data!!)
                }

                override fun onError(e: Throwable) {
                    onGetObjectsInfrastructureListener.onGetDataObjectInfrastructureFail(e.message.toString())
                }

            })
    }

    /**
     * Both the ID and the type may be null and are passed to the repository as they are.
     */
    fun getObjectInfo(objectID : String?,type : String?,onGetObjectInfoListener: OnGetObjectInfoListener){
        ringBackBoneRepository.getObjectInfo(objectID,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<ObjectInfoModel>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<List<ObjectInfoModel>>) {
                    // Unlike the list methods above, data is forwarded without unwrapping, so the
                    // listener may receive null.
                    onGetObjectInfoListener.onGetObjectInfoSuccess(t.data)

                }

                override fun onError(e: Throwable) {
                    onGetObjectInfoListener.onGetObjectInfoError(e.message.toString())
                }

            })
    }

    /**
     * This overload reads a ResponseResult wrapping ResponseData, so success is decided by the
     * payload's error flag as well as by the stream itself.
     */
    fun getObjects(onGetObjectsInfrastructureListener: OnGetObjectsInfrastructureListener){
        ringBackBoneRepository.getObjects()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseResult<ResponseData<ObjectInfrastructureModel>>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseResult<ResponseData<ObjectInfrastructureModel>>) {
                    // There are two failure routes: a server-flagged error sends
                    // ResponseData.message to the fail callback, while transport or parsing
                    // failures reach onError below.
                    if (!t.mResponseData!!.hasError()){
                        // mResult is forwarded only when hasError() is false.
                        onGetObjectsInfrastructureListener.onGetDataObjectInfrastructureSuccess(t.mResponseData!!.mResult!!)
                    }else{
                        onGetObjectsInfrastructureListener.onGetDataObjectInfrastructureFail(t.mResponseData!!.message)
                    }

                }

                override fun onError(e: Throwable) {
                    onGetObjectsInfrastructureListener.onGetDataObjectInfrastructureFail(e.message.toString())
                }

            })
    }

    /**
     * Looks up route cable details by a nullable object name and forwards the list without
     * unwrapping it.
     */
    fun getRouteCableInfo(objectName : String?,onGetRouteCableInfoListener: OnGetRouteCableInfoListener){
        ringBackBoneRepository.getRouteCableInfo(objectName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<List<RouteCableInfoModel>>>{
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: ResponseParser<List<RouteCableInfoModel>>) {
                    onGetRouteCableInfoListener.onGetRouteCableInfoSuccess(data.data)
                }

                override fun onError(e: Throwable) {
                    // The raw nullable message is passed here without toString, so this listener
                    // can receive null, whereas the other methods send the text "null".
                    onGetRouteCableInfoListener.onGetRouteCableInfoError(e.message)
                }

            })
    }

}
