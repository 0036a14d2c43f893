/*
 * Connects the core-info repository to UI listeners. Each method subscribes to a repository stream
 * on the IO scheduler and moves callbacks to the Android main thread. It then passes the parsed
 * data or the error message to the listener the caller supplied. The Disposable from onSubscribe
 * is not kept, so nothing here cancels a request once it has started.
 */
package com.syvoria.ring_truc.presenter

import com.syvoria.ring_truc.listener.OnGetDetailCoreCableListener
import com.syvoria.ring_truc.listener.OnGetDiagramListener
import com.syvoria.ring_truc.model.DetailCoreCableModel
import com.syvoria.ring_truc.model.DiagramModel
import com.syvoria.ring_truc.repository.CoreInfoRepository

import fpt.inf.rad.core.api.model.ResponseParser

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoreInfoPresenter {
    /**
     * A single repository instance serves both requests made through this presenter.
     */
    private val coreInfoRepository = CoreInfoRepository()

    fun getDetailCoreCableForGroup(
        cableId: String,
        cableName: String,
        typeCable: String,
        status: Int,
        listener: OnGetDetailCoreCableListener
    ) {

        // Schedulers.io() runs the repository call off the main thread. observeOn then delivers
        // every callback on the main thread, so listeners can update views directly.
        coreInfoRepository.getDetailCoreCableForGroup(cableId, cableName, typeCable, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<DetailCoreCableModel>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<DetailCoreCableModel>) {
                    // Only the data field of the response is forwarded; no other field of
                    // ResponseParser is checked here.
                    listener.onGetDetailCoreCableSuccess(t.data)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // The message of a Throwable can be null, so the listener may receive a null
                    // error text.
                    listener.onGetDetailCoreCableError(e.message)
                }

            })
    }

    fun getDiagramAPI(
        port: String,
        name: String,
        listener: OnGetDiagramListener
    ) {
        coreInfoRepository.getDiagramAPI(port, name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseParser<DiagramModel>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<DiagramModel>) {
                    listener.onGetDiagramSuccess(t.data)
                }

                override fun onError(e: Throwable) {
                    // Unlike the detail-core request, the stack trace is not printed here before
                    // the error reaches the listener.
                    listener.onGetDiagramError(e.message)
                }

            })
    }
}
