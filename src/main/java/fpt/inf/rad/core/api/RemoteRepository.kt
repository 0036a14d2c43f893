/*
 * Turns RxJava streams of API responses into streams of ResponseParser or ResponseNoResultParser
 * objects. Server-reported errors, missing response data and, optionally, empty list results
 * become errors on the returned stream. The map, mapResponseString, mapWithNoResult and
 * mapWithNoData wrappers each subscribe to the source on the io scheduler and receive callbacks on
 * the Android main thread. They bracket the request with showLoading(true) at subscription and
 * showLoading(false) at completion or error. The isAutoLoading flag is shared by all of them: a
 * caller that clears it suppresses the progress dialog until the next dismissal, which turns it
 * back on.
 */
package fpt.inf.rad.core.api

import android.text.TextUtils
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.R
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.Response
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

open class RemoteRepository {
    /**
     * The JVM setter is renamed because the generated setAutoLoading(Boolean) would clash with the
     * explicit setAutoLoading method below; Kotlin callers still assign the property directly.
     */
    @set:JvmName("changeAutoLoading")
    var isAutoLoading: Boolean = true

    /**
     * Same effect as assigning isAutoLoading; false only suppresses the dialog until the next
     * showLoading(false), which restores true.
     */
    fun setAutoLoading(autoLoading: Boolean) {
        isAutoLoading = autoLoading
    }

    /**
     * Installs a process-wide RxJava error handler each time an instance is built, so errors
     * RxJava cannot deliver to a subscriber are logged instead of going to the default handler,
     * which forwards them to the thread's uncaught exception handler.
     */
    init {
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            val message = e.message
            LogUtils.printError("message at init RemoteRepository: $message")
        }
    }

    /**
     * Checks that the result is non-empty; equivalent to map(observable, false, true) through the
     * default argument.
     */
    open fun <T : ResponseResult<out ResponseData<out E>?>, E> map(observable: Observable<T>): Observable<ResponseParser<E>> {
        return map(observable, false)
    }

    /**
     * Maps an API response into a [ResponseParser], emitting a [RepositoryApiMapException]
     * when the response reports an error or, if requested, when the result is empty.
     *
     * @param observable source of API responses
     * @param ignoreResult emit the parser without its result data
     * @param isCheckResultEmpty treat a null or empty list result as an error
     */
    open fun <T : ResponseResult<out ResponseData<out E>?>, E> map(
        observable: Observable<T>,
        ignoreResult: Boolean,
        isCheckResultEmpty: Boolean = true
    ): Observable<ResponseParser<E>> {
        // Wraps the source in a new Observable so the loading dialog and error mapping are tied to
        // each subscription, and disposing the returned stream disposes the upstream through
        // setDisposable. subscribeOn(io) runs the upstream work on a background thread, while
        // observeOn(mainThread) delivers onNext, onError and onComplete below on the main thread.
        return Observable.create { emitter: ObservableEmitter<ResponseParser<E>> ->
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<T> {
                    override fun onSubscribe(d: Disposable) {
                        emitter.setDisposable(d)
                        // Showing the dialog here pairs with showLoading(false) in onComplete,
                        // which both the success and error paths reach.
                        showLoading(true)
                    }

                    override fun onNext(response: T) {
                        val parser: ResponseParser<E> = ResponseParser<E>()
                        // A null response or null mResponseData is reported as a generic no-data
                        // error, so the !! uses below rely on this check.
                        if (isResponseAvailable(response)) {
                            // A blank server message falls back to the no-data string resource, so
                            // the parser or error still gets a readable message.
                            val message: String =
                                if (TextUtils.isEmpty(response.mResponseData!!.message)) {
                                    CoreUtilHelper.getStringRes(R.string.msg_no_data)
                                } else {
                                    response.mResponseData!!.message!!
                                }
                            // A server-reported error is routed through this observer's own
                            // onError, which keeps the RepositoryApiMapException as is and
                            // dismisses the loading dialog.
                            if (response.mResponseData!!.hasError()) {
                                onError(
                                    RepositoryApiMapException(
                                        message,
                                        response.mResponseData!!.errorCode
                                    )
                                )
                            } else {
                                val errorCode = response.mResponseData!!.errorCode
                                // A missing error code on a successful response becomes 0.
                                val code = errorCode ?: 0
                                parser.message = message
                                parser.errorCode = code
                                // With ignoreResult the parser carries only message and code, and
                                // the empty-result check is skipped.
                                if (ignoreResult) {
                                    parser.data = null
                                    emitter.onNext(parser)
                                } else {
                                    val data = response.mResponseData!!.mResult
                                    // Example: with isCheckResultEmpty true, a null result or an
                                    // empty list becomes a RepositoryApiMapException carrying the
                                    // message, the code and the extra value 2, while a list of one
                                    // item is emitted as data.
                                    if (isCheckResultEmpty && isEmptyResult(data)) {
                                        onError(
                                            RepositoryApiMapException(
                                                message,
                                                code,
                                                2
                                            )
                                        )
                                    } else {
                                        parser.data = data
                                        emitter.onNext(parser)
                                    }
                                }
                            }
                        } else {
                            val msg = CoreUtilHelper.getStringRes(R.string.msg_no_data)
                            onError(Exception(msg))
                        }
                    }

                    // Handles both upstream failures and errors raised from onNext. Mapping
                    // exceptions pass through unchanged so callers can read their code, while any
                    // other throwable is replaced by a plain Exception holding the message from
                    // getMessageException, dropping the original type.
                    override fun onError(e: Throwable) {
                        LogUtils.e("Exception: " + e.message)
                        if (e is RepositoryApiMapException) {
                            emitter.onError(e)
                        } else {
                            emitter.onError(Exception(CoreUtilHelper.getMessageException(e)))
                        }
                        // Calling onComplete here dismisses the loading dialog on the error path
                        // as well.
                        onComplete()
                    }

                    override fun onComplete() {
                        showLoading(false)
                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * Same as map but keeps null or empty-list results, emitting them as the parser data; for
     * example, an empty list arrives as data instead of as an error.
     */
    open fun <T : ResponseResult<out ResponseData<out E>?>, E> mapNotCheckEmptyData(observable: Observable<T>):
            Observable<ResponseParser<E>> {
        return map(observable, false, false)
    }

    /**
     * Reads each ResponseBody into a String with the same threading and loading handling as map;
     * the body text is emitted without inspecting its content.
     */
    fun mapResponseString(observable: Observable<ResponseBody>): Observable<String> {
        return Observable.create { emitter: ObservableEmitter<String> ->
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        emitter.setDisposable(d)
                        showLoading(true)
                    }

                    override fun onNext(response: ResponseBody) {
                        // string() consumes the body, so each body can be read only once.
                        emitter.onNext(response.string())
                    }

                    // Unlike map, every failure is rewrapped, since no RepositoryApiMapException
                    // is raised in this flow.
                    override fun onError(e: Throwable) {
                        emitter.onError(Exception(CoreUtilHelper.getMessageException(e)))
                        onComplete()
                    }

                    override fun onComplete() {
                        showLoading(false)
                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * @return true when the result is null or an empty list
     */
    protected fun <E> isEmptyResult(listData: E?): Boolean {
        // Example: null gives true, emptyList() gives true, listOf(1) gives false, and any
        // non-list object, even an empty map or string, gives false.
        return if (listData != null) {
            if (listData is List<*>) listData.isEmpty() else false
        } else true
    }

    /**
     * Only checks presence; whether the data reports an error is left to hasError at the call
     * site.
     */
    fun <T : Response?> isResponseAvailable(response: ResponseResult<T>?): Boolean {
        return response != null && response.mResponseData != null
    }

    /**
     * Sets the content type to JSON with UTF-8; the string is sent as given, without validation.
     */
    fun buildRequestBody(json: String): RequestBody {
        return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * Serialises the JSONObject with toString, then builds the same JSON body as the String
     * overload.
     */
    fun buildRequestBody(json: JSONObject): RequestBody {
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * Shows or dismisses the progress dialog. When auto loading is off, the request is
     * ignored and auto loading is turned back on at dismissal.
     *
     * @param show true to show, false to dismiss
     */
    fun showLoading(show: Boolean) {
        // Example: a presenter sets isAutoLoading false before a request. The show call returns
        // early, and the matching dismiss flips the flag to true without dismissing, so the next
        // request shows the dialog again.
        if (show) {
            if (!isAutoLoading) {
                LogUtils.i("showLoading: ignore loading by presenter")
                return
            }
            // CoreApp receives this repository as the caller.
            CoreApp.onShowProgressDialog(this)
        } else {
            if (!isAutoLoading) {
                isAutoLoading = true
                LogUtils.i("showLoading: auto turn on loading")
            } else {
                CoreApp.onDismissProgressDialog(this)
            }
        }
    }

    /**
     * Maps each list response without changing threads and without showing the loading dialog;
     * null results are kept, so the emitted list may be null or empty.
     */
    fun <T : ResponseResult<out ResponseData<out List<E>?>?>, E> mapSearchResult(observable: Observable<T>)
            : Observable<ResponseParser<List<E>?>> {
        return observable
            .flatMap { mapper ->
                Observable.create { emitter: ObservableEmitter<ResponseParser<List<E>?>> ->
                    try {
                        if (isResponseAvailable(mapper)) {
                            if (!mapper.mResponseData!!.hasError()) {
                                val parser = ResponseParser<List<E>?>()
                                parser.data = mapper.mResponseData!!.mResult
                                emitter.onNext(parser)
                            } else {
                                // A missing message becomes an empty string and a missing error
                                // code becomes 1, set on the exception after construction, unlike
                                // map, which passes the server code unchanged.
                                val message = mapper.mResponseData!!.message ?: ""
                                val errorCode =
                                    if (mapper.mResponseData!!.errorCode != null) mapper.mResponseData!!.errorCode!! else 1
                                val exception = RepositoryApiMapException(message)
                                    .also { it.code = errorCode }
                                emitter.onError(exception)
                            }
                        } else {
                            emitter.onError(Exception(CoreUtilHelper.getStringRes(R.string.msg_no_data)))
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                    emitter.onComplete()
                }
            }
    }

    /**
     * Same flow as map with ignoreResult set, for responses whose data type is NoResult. The
     * parser holds only message and code, and no empty-result check is made.
     */
    fun mapWithNoResult(observable: Observable<ResponseResult<ResponseData<NoResult>>>):
            Observable<ResponseNoResultParser> {
        return Observable.create { emitter: ObservableEmitter<ResponseNoResultParser> ->
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseResult<ResponseData<NoResult>>> {
                    override fun onSubscribe(d: Disposable) {
                        emitter.setDisposable(d)
                        showLoading(true)
                    }

                    override fun onNext(response: ResponseResult<ResponseData<NoResult>>) {
                        val parser: ResponseNoResultParser = ResponseNoResultParser()
                        if (isResponseAvailable(response)) {
                            val message: String =
                                if (TextUtils.isEmpty(response.mResponseData!!.message)) {
                                    CoreUtilHelper.getStringRes(R.string.msg_no_data)
                                } else {
                                    response.mResponseData!!.message!!
                                }
                            // Same error routing as map: server errors keep their
                            // RepositoryApiMapException type and code.
                            if (response.mResponseData!!.hasError()) {
                                onError(
                                    RepositoryApiMapException(
                                        message,
                                        response.mResponseData!!.errorCode
                                    )
                                )
                            } else {
                                val errorCode = response.mResponseData!!.errorCode
                                val code = errorCode ?: 0
                                parser.message = message
                                parser.errorCode = code
                                emitter.onNext(parser)
                            }
                        } else {
                            val msg = CoreUtilHelper.getStringRes(R.string.msg_no_data)
                            onError(Exception(msg))
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("Exception: " + e.message)
                        if (e is RepositoryApiMapException) {
                            emitter.onError(e)
                        } else {
                            emitter.onError(Exception(CoreUtilHelper.getMessageException(e)))
                        }
                        onComplete()
                    }

                    override fun onComplete() {
                        showLoading(false)
                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * Same as mapWithNoResult, except the source's ResponseResult is parameterised by NoResult
     * directly, so its mResponseData supplies message, error code and hasError.
     */
    fun mapWithNoData(observable: Observable<ResponseResult<NoResult>>):
            Observable<ResponseNoResultParser> {
        return Observable.create { emitter: ObservableEmitter<ResponseNoResultParser> ->
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseResult<NoResult>> {
                    override fun onSubscribe(d: Disposable) {
                        emitter.setDisposable(d)
                        showLoading(true)
                    }

                    override fun onNext(response: ResponseResult<NoResult>) {
                        val parser: ResponseNoResultParser = ResponseNoResultParser()
                        if (isResponseAvailable(response)) {
                            val message: String =
                                if (TextUtils.isEmpty(response.mResponseData!!.message)) {
                                    CoreUtilHelper.getStringRes(R.string.msg_no_data)
                                } else {
                                    response.mResponseData!!.message!!
                                }
                            // Server-reported errors go through this observer's onError, which
                            // also dismisses the loading dialog via onComplete.
                            if (response.mResponseData!!.hasError()) {
                                onError(
                                    RepositoryApiMapException(
                                        message,
                                        response.mResponseData!!.errorCode
                                    )
                                )
                            } else {
                                val errorCode = response.mResponseData!!.errorCode
                                val code = errorCode ?: 0
                                parser.message = message
                                parser.errorCode = code
                                emitter.onNext(parser)
                            }
                        } else {
                            val msg = CoreUtilHelper.getStringRes(R.string.msg_no_data)
                            onError(Exception(msg))
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("Exception: " + e.message)
                        if (e is RepositoryApiMapException) {
                            emitter.onError(e)
                        } else {
                            emitter.onError(Exception(CoreUtilHelper.getMessageException(e)))
                        }
                        onComplete()
                    }

                    override fun onComplete() {
                        showLoading(false)
                        emitter.onComplete()
                    }
                })
        }
    }
}
