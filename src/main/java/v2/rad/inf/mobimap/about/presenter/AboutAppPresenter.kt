/*
 * Fetches the about-app info from AboutAppRepository on the IO scheduler and passes it to a
 * callback on the Android main thread. On success the callback gets the model and a null message;
 * on failure it gets null and the error's message.
 */
package v2.rad.inf.mobimap.about.presenter

import fpt.inf.rad.core.api.model.ResponseParser
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import v2.rad.inf.mobimap.about.model.AboutAppModel
import v2.rad.inf.mobimap.about.repository.AboutAppRepository

class AboutAppPresenter {

    private val aboutAppRepository = AboutAppRepository()

    fun getAboutAppInfo(listener: (AboutAppModel?, String?) -> Unit) {
        aboutAppRepository.getAboutAppInfo()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<ResponseParser<AboutAppModel>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(data: ResponseParser<AboutAppModel>) {
                    // If the response's data is null, the listener is not called, so the caller
                    // gets no callback for that response.
                    data.data?.apply { listener(this, null) }
                }

                override fun onError(e: Throwable) {
                    listener(null, e.message)
                }

                override fun onComplete() {}
            })
    }

}
