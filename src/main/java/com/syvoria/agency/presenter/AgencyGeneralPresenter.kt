/*
 * Presenter that runs agency search, upload, lookup and delete requests through AgencyRepository
 * with RxJava and reports each outcome to a listener callback. Search pushes requests into a
 * BehaviorSubject and rebuilds one debounced, switch-mapped subscription per call, so only results
 * for the newest query reach the listener. Upload is a chain: send images, join their file ids
 * into requestUpload.images, send the agency info, then link the images to the contract. The other
 * methods subscribe once to a repository call and map no-data and error cases to separate listener
 * methods. Only the search subscription is kept in compositeDisposable.
 */
package com.syvoria.agency.presenter

import com.syvoria.agency.R
import com.syvoria.agency.callback.OnDeleteAgencyListener
import com.syvoria.agency.callback.OnGetAgencyContractCodeByProvince
import com.syvoria.agency.callback.OnGetInfoAgencyListener
import com.syvoria.agency.callback.OnGetListOptionListener
import com.syvoria.agency.callback.OnGetUserRoleByProvinceListener
import com.syvoria.agency.callback.OnSearchAgencyContractCodeResult
import com.syvoria.agency.callback.OnUploadInfoAgencyListener
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencySearchRequest
import com.syvoria.agency.model.AgencyUploadInfoModel
import com.syvoria.agency.model.DeleteAgencyRequest
import com.syvoria.agency.repository.AgencyImageRepository
import com.syvoria.agency.repository.AgencyRepository
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.image.callback.OnUploadLinkIdImageListener
import fpt.inf.rad.core.image.model.ImageUpdateLinkIdRequest
import fpt.inf.rad.core.image.net.MobileUploadImage
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

class AgencyGeneralPresenter {

    /**
     * Created on first use and shared by every method, so the isAutoLoading flag that uploadInfo
     * sets here stays set for all later calls.
     */
    private val repository: AgencyRepository by lazy {
        AgencyRepository()
    }

    // search: keeps the latest request for the subscription each search makes after it (on the io scheduler)
    private val subject: BehaviorSubject<AgencySearchRequest> = BehaviorSubject.create()

    /**
     * Holds only the current search chain and is cleared before each new one.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Search calls made less than 300 ms apart collapse into the last one before any repository
     * call runs.
     */
    private val DELAY_IN_MILLIS: Int = 300

    fun searchAgencyContractCode(
        requestSearch: AgencySearchRequest,
        acceptQueryEmpty: Boolean,
        listener: OnSearchAgencyContractCodeResult
    ) {
        // An empty query is only sent when acceptQueryEmpty is true. Otherwise the listener gets
        // empty-then-complete and no network call is made. This return comes before the clear
        // below, so an earlier search chain keeps running.
        if (requestSearch.search.isEmpty() && !acceptQueryEmpty) {
            listener.onSearchQueryEmpty()
            listener.onSearchComplete()
            return
        }

        // Because the subject replays its latest value, the fresh subscription built below still
        // receives this request as its first item. That first item always passes
        // distinctUntilChanged, even when it equals the previous query.
        subject.onNext(requestSearch)

        listener.onSearching()
        // clear() disposes the previous chain so a slower, older query cannot deliver results
        // after a newer one. Unlike dispose(), it leaves the container usable for the add that
        // follows.
        compositeDisposable.clear()
        compositeDisposable.add(
            subject.debounce(DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { request -> repository.search(request) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (!result.data.isNullOrEmpty()) {
                        // Non-empty data is handed over as a mutable copy with the flag true. Null
                        // or empty data gives (null, false).
                        listener.onSearchResult(result.data!!.toMutableList(), true)
                    } else {
                        listener.onSearchResult(null, false)
                    }
                    listener.onSearchComplete()
                }, { throwable ->
                    if (throwable is RepositoryApiMapException && throwable.isNoData) {
                        listener.onSearchResult(null, false)
                    } else if (throwable is InterruptedIOException) {
                        // Interrupted or timed-out I/O is only logged: the listener gets no result
                        // or error, just onSearchComplete.
                        throwable.message?.let { LogUtils.printError(it) }
                    } else {
                        listener.onSearchError(CoreUtilHelper.getMessageException(throwable))
                    }
                    listener.onSearchComplete()
                }, {

                })
        )
    }

    fun uploadInfo(requestUpload: AgencyUploadInfoModel, listener: OnUploadInfoAgencyListener) {
        listener.onUploadInfoAgencyStart()
        // Only the exact value "update" marks an edit. Any other value, including null, is handled
        // as a new record.
        val isUpdate: Boolean = requestUpload.actionType == "update"
        var listImageNeedUpload: MutableList<ImageModel> = mutableListOf()
        // A new record sends only images that have a local file. An update passes the whole list
        // and lets the image repository decide, using isUpdate.
        if (!isUpdate) {
            requestUpload.listImageModel?.forEach {
                if (it.hasFileLocal()) {
                    listImageNeedUpload.add(it)
                }
            }
        } else {
            listImageNeedUpload = requestUpload.listImageModel?.toMutableList() ?: mutableListOf()
        }
        val uploadObservable = requestUpload.contractId?.let {
            AgencyImageRepository.uploadImageToInside(
                listImageNeedUpload,
                it,
                isUpdate
            )
        }
        // Without a contractId there is nothing to upload against, so failure and completion are
        // reported at once and no request is made.
        if (uploadObservable == null) {
            listener.onUploadInfoAgencyFailed(
                CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed),
                "",
                false
            )
            listener.onUploadInfoAgencyComplete()
            return
        }
        uploadObservable
            .flatMap {

                // join the uploaded file ids with ';'
                val sb = StringBuilder()
                it.forEach { imageModel ->

                    if (sb.isEmpty()) {
                        sb.append(imageModel.idfile.trim())
                    } else {
                        val hasIdFile = imageModel.idfile.isNotEmpty()
                        if (hasIdFile) {
                            sb.append(";${imageModel.idfile.trim()}")
                        }
                    }
                }

                if (sb.isNotEmpty()) {
                    requestUpload.images = sb.toString()
                    return@flatMap Observable.just(requestUpload)
                } else {
                    // No usable ids fails a new record with msg_upload_image_failed. An update
                    // goes on with requestUpload.images left as it was.
                    if (!isUpdate) {
                        return@flatMap Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed)))
                    } else {
                        return@flatMap Observable.just(requestUpload)
                    }
                }
            }
            .flatMap {
                repository.isAutoLoading = false
                repository.uploadInfoAgency(requestUpload)
            }
            .subscribe(object : Observer<ResponseParser<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                // Runs only after the info request succeeds. It links the joined image ids to the
                // contract. contractId is non-null here because the upload chain exists only when
                // it was set.
                override fun onNext(dataRes: ResponseParser<Any>) {
                    MobileUploadImage().uploadLinkId(
                        ImageUpdateLinkIdRequest(
                            requestUpload.contractId!!,
                            requestUpload.images.orEmpty(),
                            16
                        ), object : OnUploadLinkIdImageListener {
                            override fun onUploadLinkIdImageResult(
                                isError: Boolean,
                                data: ImageUpdateLinkIdRequest,
                                message: String
                            ) {
                                LogUtils.http("uploadLinkId api: $message")
                                // A link failure reports the info response message together with
                                // the link message. Success reports only the info response
                                // message.
                                if (isError) {
                                    listener.onUploadInfoAgencyFailed(
                                        dataRes.message,
                                        message,
                                        isError
                                    )
                                } else {
                                    listener.onUploadInfoAgencySuccess(dataRes.message)
                                }
                            }
                        })
                }

                override fun onError(e: Throwable) {
                    listener.onUploadInfoAgencyFailed(
                        CoreUtilHelper.getMessageException(e),
                        "",
                        false
                    )
                    // RxJava does not call onComplete after onError, so it is called here to make
                    // sure the listener always gets onUploadInfoAgencyComplete.
                    onComplete()
                }

                override fun onComplete() {
                    listener.onUploadInfoAgencyComplete()
                }

            })
    }

    /**
     * Region options are forwarded as received, including null data. There is no completion
     * callback on any path.
     */
    fun getProvince(regionId: String, listener: OnGetListOptionListener) {
        repository.getProvince(regionId)
            .subscribe(object : Observer<ResponseParser<List<GeneralSpinnerItemModel>>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<List<GeneralSpinnerItemModel>>) {
                    listener.onGetListOptionSuccess(t.data)
                }

                override fun onError(e: Throwable) {
                    // The repository's no-data exception gets its own callback instead of the
                    // generic failure message.
                    if (e is RepositoryApiMapException && e.isNoData) {
                        listener.onGetListOptionNoData()
                    } else {
                        listener.onGetListOptionFailed(CoreUtilHelper.getMessageException(e))
                    }
                }

            })
    }

    /**
     * Unlike the province lookup, the listener gets a completion callback after both success and
     * error.
     */
    fun getAgencyContractCodeByProvince(
        request: AgencySearchRequest,
        listener: OnGetAgencyContractCodeByProvince
    ) {
        repository.searchContractCode(request)
            .subscribe(object :
                Observer<ResponseParser<List<AgencyContractCodeItemModel>>> {
                override fun onComplete() {
                    listener.onGetAgencyContractCodeComplete()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<List<AgencyContractCodeItemModel>>) {
                    listener.onGetAgencyContractCodeSuccess(t.data!!)
                }

                override fun onError(e: Throwable) {
                    if (e is RepositoryApiMapException && e.isNoData) {
                        listener.onGetAgencyContractCodeNoData()
                    } else {
                        listener.onGetAgencyContractCodeFailed(
                            CoreUtilHelper.getMessageException(
                                e
                            )
                        )
                    }
                    // Called by hand because onError ends the stream without onComplete.
                    onComplete()
                }

            })
    }

    /**
     * Success here requires a non-null payload; a response with null data is reported as a failure
     * using msg_no_data.
     */
    fun getDetailByContractCode(contractId: Int, listener: OnGetInfoAgencyListener) {
        repository.getDetailByContractCode(contractId)
            .subscribe(object : Observer<ResponseParser<AgencyDetailModel>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<AgencyDetailModel>) {
                    if (t.data != null) {
                        listener.onGetInfoAgencySuccess(t.data!!)
                    } else {
                        listener.onGetInfoAgencyFailed(CoreUtilHelper.getStringRes(R.string.msg_no_data))
                    }
                }

                override fun onError(e: Throwable) {
                    listener.onGetInfoAgencyFailed(CoreUtilHelper.getMessageException(e))
                }

            })
    }

    /**
     * The role payload is forwarded on success, and any error becomes a failure message from
     * CoreUtilHelper.
     */
    fun getUserRoleByProvince(provinceId: Int, listener: OnGetUserRoleByProvinceListener) {
        repository.getUserRole(provinceId)
            .subscribe(object : Observer<ResponseParser<AgencyRoleUser>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseParser<AgencyRoleUser>) {
                    listener.onGetUserRoleSuccess(t.data!!)
                }

                override fun onError(e: Throwable) {
                    listener.onGetUserRoleFailed(CoreUtilHelper.getMessageException(e))
                }

            })
    }

    /**
     * Success passes the server's response message through. Any error, including no-data, becomes
     * a failure message.
     */
    fun deleteAgency(request: DeleteAgencyRequest, listener: OnDeleteAgencyListener) {
        repository.deleteAgency(request).subscribe(object : Observer<ResponseParser<Any>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: ResponseParser<Any>) {
                listener.onDeleteAgencySuccess(t.message)
            }

            override fun onError(e: Throwable) {
                listener.onDeleteAgencyFailed(CoreUtilHelper.getMessageException(e))
            }

        })
    }

}
