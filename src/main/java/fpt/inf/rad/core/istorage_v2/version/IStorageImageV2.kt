/*
 * Uploads files to an iStorage service, fetches iStorage access tokens and looks up file links by
 * key, building on IStorageImage. Tokens come from generateTokenIStorage through a per-call client
 * on domainApiMap, link lookups use the lazy client, and all uploads go through clientUpload.
 * Every single-file upload passes through the private sendFileToIStorageServer, which sends files
 * of up to 100 MiB as one multipart request and splits larger ones into chunks sent in order with
 * Content-Range headers. Three front-ends sit on top of it: a coroutine loop with retries and
 * listener callbacks, an Rx path, and a single-file wrapper that adapts the multi-file listener.
 * The coroutine paths share scope, which runs on Main, while the blocking network calls are moved
 * to Dispatchers.IO.
 */
package fpt.inf.rad.core.istorage_v2.version

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import fpt.inf.rad.core.R
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.istorage.IStorageTokenAccessResponse
import fpt.inf.rad.core.istorage.IStorageUploadResponse
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFileV2
import fpt.inf.rad.core.istorage.net.ApiIStorageServicesV2
import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback
import fpt.inf.rad.core.istorage_v2.model.IStorageResponse
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile
import fpt.inf.rad.core.istorage_v2.split_big_file.FileSplit
import fpt.inf.rad.core.istorage_v2.split_big_file.FileSplitInfo
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.IStorageFileType
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * typeIStorage supplies the base URLs: domainApi for uploads and link lookups, and domainApiMap
 * for token requests.
 */
class IStorageImageV2(typeIStorage: IStorageVersion, private var fileStorageTime: String?) :
    IStorageImage(typeIStorage) {
    private val TAG = IStorageImageV2::class.java.simpleName
    /**
     * Used by both upload paths. Connect, read and write timeouts are 120 seconds each. The
     * HEADERS logging level writes request and response headers but not bodies, so uploaded bytes
     * are not logged.
     */
    val clientUpload: Retrofit by lazy {
        val loggingInterceptor = HttpLoggingInterceptor(LogUtils.logOkHttp)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        return@lazy Retrofit.Builder().client(httpClient)
            .baseUrl(typeIStorage.domainApi)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; a file whose length is at most this is sent as one
     * multipart request, and a longer one is chunked.
     */
    private val LIMIT_MINI_UPLOAD = 100 * 1024 * 1024
    /**
     * Used only by getPathFileFormKey; it is built with null headers, so the bearer token is
     * passed on each call instead.
     */
    val client: ApiIStorageServicesV2 by lazy {
        RestApiClient.createClientByUrl(
            typeIStorage.domainApi,
            null

        ).create(ApiIStorageServicesV2::class.java)
    }
    /**
     * Coroutines launched here resume on the main thread, so listener callbacks in the coroutine
     * upload loop run there; blocking work is pushed to Dispatchers.IO with scope.async.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())


    /**
     * Posts a JSON body with platform "Adr", toolName and fileType, then reports on the main
     * thread through the listener: Prepare on subscribe, then Success or Error, then Complete. Any
     * listener call is skipped when listener is null.
     */
    fun generateTokenIStorage(
        listener: OnGetIStorageTokenListener?, fileType: String, toolName: String,
    ) {
        val fileTypeJson = JsonObject()
        fileTypeJson.addProperty("platform", "Adr")
        fileTypeJson.addProperty("toolName", toolName)
        fileTypeJson.addProperty("fileType", fileType)
        val body = CoreUtilHelper.getGson().run {
            this.toJson(fileTypeJson).toRequestBody(Constants.JSON)
        }
        val headers = HashMap<String, String>()
        // When there is no user info or TokenIQC is null, an empty string is passed to
        // checkIsBearerToken.
        headers["Authorization"] = CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC ?: "")
        // A new client is built on each call so that it carries the Authorization header; the lazy
        // client field has no headers.
        RestApiClient.createClientByUrl(
            typeIStorage.domainApiMap,
            headers

        )

            .create(ApiIStorageServicesV2::class.java)
            .getIStorageAccessToken(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ResponseResult<ResponseData<IStorageTokenAccessResponse>>> {
                override fun onSubscribe(d: Disposable) {
                    listener?.onGetIStorageTokenPrepare()
                }

                override fun onNext(responseIStorage: ResponseResult<ResponseData<IStorageTokenAccessResponse>>) {
                    val iStorageData = responseIStorage.mResponseData
                    // Success needs three things: response data present, no error flag, and a
                    // non-empty token. An empty token still goes to the error callback, with the
                    // server's message put into the string resource.
                    if (iStorageData != null && !iStorageData.hasError()) {
                        val token = iStorageData.mResult?.token ?: ""
                        if (token.isNotEmpty()) {
                            listener?.onGetIStorageTokenSuccess(token)
                        } else {
                            listener?.onGetIStorageTokenError(
                                CoreUtilHelper.getStringRes(
                                    R.string.msg_get_istogage_token_error,
                                    iStorageData.message ?: ""
                                )
                            )
                        }
                    } else {
                        listener?.onGetIStorageTokenError(
                            CoreUtilHelper.getStringRes(
                                R.string.msg_get_istogage_token_error,
                                iStorageData?.message ?: ""
                            )
                        )
                    }
                }

                // RxJava never calls onComplete after onError, so it is called here by hand to
                // make sure the listener always gets its Complete callback.
                override fun onError(e: Throwable) {
                    val messageError = CoreUtilHelper.getMessageException(e)
                    listener?.onGetIStorageTokenError(messageError)
                    onComplete()
                }

                override fun onComplete() {
                    listener?.onGetIStorageTokenComplete()
                }

            })
    }

    /**
     * Requests a token for the image file type with an empty tool name.
     */
    override fun generateTokenIStorage(listener: OnGetIStorageTokenListener?) {
        generateTokenIStorage(listener, IStorageFileType.IMAGE.type, "")
    }

    override fun generateTokenIStorageV2(listener: OnGetIStorageTokenListener?, toolName: String) {
        generateTokenIStorage(listener, IStorageFileType.IMAGE.type, toolName)
    }

    /**
     * Asks the service for file info by key, passing two empty strings for the other query
     * arguments, and converts the V2 result to the V1 model before handing it to the listener on
     * the main thread.
     */
    override fun getPathFileFormKey(
        token: String, keyFile: String, listener: OnGetLinkImageIStorageListener
    ) {
        client.getIStorageInfoImage(
            CoreUtilHelper.checkIsBearerToken(token),
            "",
            "",
            keyFile
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<IStorageInfoImageFileV2>> {
                override fun onSubscribe(d: Disposable) {
                    listener.onGetLinkPrepare()
                }

                override fun onNext(response: ResponseData<IStorageInfoImageFileV2>) {
                    if (!response.hasError()) {
                        if (response.mResult != null) {
                            listener.onGetLinkSuccess(response.mResult!!.convertIStorageInfoImageV1())
                        } else {
                            listener.onGetLinkError(
                                CoreUtilHelper.getStringRes(R.string.msg_no_data),
                                false
                            )
                        }
                    } else {
                        // Only errorCode 403 sets the second argument to true, marking an expired
                        // token; every other server error, and a missing result, passes false.
                        val code = response.errorCode
                        if (code != null && code == 403) {
                            listener.onGetLinkError(
                                CoreUtilHelper.getStringRes(R.string.msg_token_expired),
                                true
                            )
                        } else {
                            listener.onGetLinkError(
                                CoreUtilHelper.getStringRes(R.string.msg_no_data),
                                false
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    val messageError = CoreUtilHelper.getMessageException(e)
                    listener.onGetLinkError(messageError, false)
                    onComplete()
                }

                override fun onComplete() {
                    listener.onGetLinkComplete()
                }
            })
    }

    /**
     * Uploads the files one after another inside a Main-scope coroutine, trying each file up to
     * settingUploadFile.retryCount times. resultsMap maps a file path to its final error message,
     * and onUploadComplete reports an error exactly when that map is not empty. If retryCount is
     * below 1, the inner loop never runs, so no upload is tried and the file is not recorded as
     * failed.
     */
    fun sendListFileToIStorageServer(
        token: String,
        fileList: List<ImageBase>,
        settingUploadFile: SettingUploadFile,
        onUploadMultipleFilesListener: IStorageCallback.OnUploadMultipleFilesListener,
        fileType: IStorageFileType,
        toolName: String
    ) {
        scope.launch {

            val resultsMap = mutableMapOf<String, String>()
            onUploadMultipleFilesListener.onStartUpload(fileList)
            for (file in fileList) {
                for (retryCount in 1..settingUploadFile.retryCount) {
                    // Suspends while the blocking upload runs on an IO thread; the callbacks that
                    // follow run on Main.
                    val result = uploadFileToServer(token, file, fileType, toolName)
                    // The big-file path rewrites its type to "success" or "error" before
                    // returning, so its "timeout" results also count as errors here.
                    val hasError = result.responseType == "error"
                    val messageError =
                        if (result.messageServer.isEmpty()) result.messageException else result.messageServer
                    // checkRetry means "try again". A transport error is retried only when retry
                    // is enabled. An error reported inside the response body is always retried,
                    // whether or not retry is enabled.
                    val checkRetry = if (hasError) {
                        LogUtils.printHttpLog("Error upload ${result.responseType} --- ${result.responseBody}")
                        onUploadMultipleFilesListener.onEachUploadResult(
                            file,
                            retryCount,
                            hasError,
                            messageError
                        )
                        // With retry disabled, a transport error ends the attempts and is recorded
                        // in resultsMap straight away.
                        if (!settingUploadFile.isRetryEnable) resultsMap[file.path] = messageError
                        settingUploadFile.isRetryEnable
                    } else {
                        val dataResultBody = result.dataResultBody
                        // From its use here, dataResultBody carries the file key first, an error
                        // flag second, and the server's message third.
                        if (dataResultBody.second /*error*/) {
                            onUploadMultipleFilesListener.onEachUploadResult(
                                file,
                                retryCount,
                                dataResultBody.second,
                                dataResultBody.third
                            )
                            true
                        } else {
                            // The key is written onto the caller's own ImageBase object, so the
                            // same objects passed to onUploadComplete carry it.
                            file.keyFile = dataResultBody.first
                            false
                        }
                    }
                    // Worked case: retryCount 3 and every attempt failing. Attempts 1 and 2
                    // continue; attempt 3 records messageError in resultsMap and falls through to
                    // break. A successful attempt skips this block and breaks at once.
                    if (checkRetry) {
                        if (retryCount == settingUploadFile.retryCount) {
                            resultsMap[file.path] = messageError
                        }
                        if (retryCount != settingUploadFile.retryCount) {
                            continue
                        }
                    }
                    break
                }
            }
            // The original list is passed back; files that uploaded have keyFile set, and failed
            // ones appear in resultsMap keyed by path.
            onUploadMultipleFilesListener.onUploadComplete(fileList, !resultsMap.isEmpty(), resultsMap)
        }

    }

    override fun sendListFileToIStorageServer(
        token: String,
        fileList: List<ImageBase>,
        settingUploadFile: SettingUploadFile,
        toolName: String,
        onUploadMultipleFilesListener: IStorageCallback.OnUploadMultipleFilesListener
    ) {
        // Same upload loop, using the image file type.
        sendListFileToIStorageServer(
            token,
            fileList,
            settingUploadFile,
            onUploadMultipleFilesListener,
            IStorageFileType.IMAGE,
            toolName
        )
    }

    /**
     * Returns one list in which each item with a non-empty path has been uploaded in a single
     * attempt, with its link set to the key. Items with an empty path pass through unchanged. The
     * first failed upload ends the stream with that error.
     */
    fun sendListFileToIStorageServer(
        listData: List<ImageBase>, token: String,
        toolName: String, fileType: IStorageFileType
    ): Observable<List<ImageBase>> {
        // subscribeOn(io) makes fromIterable emit on an IO thread, so the blocking uploads inside
        // flatMap run there one after another. Each inner Observable is already complete when it
        // is returned, so the collected list keeps input order. The list is delivered on the main
        // thread.
        return Observable.fromIterable(listData)
            .flatMap {
                // The upload runs during the call itself. A failed upload's error Observable is
                // returned, so the list ends with that error.
                if (!TextUtils.isEmpty(it.path)) {
                    return@flatMap sendFileToIStorageServerRx(token, it, true, toolName, fileType)
                }
                Observable.just(it)
            }
            .toList()
            .flatMapObservable { result ->
                Observable.just(result)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendListFileToIStorageServer(
        listData: List<ImageBase>, token: String,
        toolName: String
    ): Observable<List<ImageBase>> {
        // Same as above, using the image file type.
        return sendListFileToIStorageServer(listData, token, toolName, IStorageFileType.IMAGE)
    }

    /**
     * Routes one file by its length to the mini or big upload. File.length() returns 0 for a
     * missing path, so such a path takes the mini route. Any "error" result is passed to
     * LogUtils.iStorageReportV2 along with the route name.
     */
    private fun sendFileToIStorageServer(
        token: String,
        pathFile: String,
        toolName: String?,
        fileType: IStorageFileType,
    ): IStorageResponse {
        val file = File(pathFile)
        val lengthOfFile = file.length()
        LogUtils.printHttpLog("Length of file: $lengthOfFile B")
        val result: IStorageResponse
        val typeFile: String

        // For example, a 50 MB photo goes "mini", while a 200 MB video goes "big".
        if (lengthOfFile <= LIMIT_MINI_UPLOAD) {
            typeFile = "mini"
            result = sendMiniFileToIStorageServer(token, pathFile, fileType, toolName ?: "")
        } else {
            typeFile = "big"
            result = sendBigFileToIStorageServer(token, file, fileType, toolName ?: "")
        }
        if (result.responseType == "error") {
            LogUtils.iStorageReportV2(
                result.httpCode,
                result.messageServer,
                result.messageException,
                token,
                file,
                typeFile
            )
        }
        return result
    }

    override fun sendFileToIStorageServer(
        token: String,
        pathFile: String,
        toolName: String?
    ): IStorageResponse {
        // Uses the image file type.
        return sendFileToIStorageServer(token, pathFile, toolName, IStorageFileType.IMAGE)
    }

    /**
     * @param retryCount Number of upload attempts; null means a single attempt
     */
    fun sendFileToIStorageServerRx(
        token: String,
        image: ImageBase,
        setLinkFormKeyFile: Boolean = true,
        toolName: String?,
        fileType: IStorageFileType,
        retryCount: Int? = null,
        predicateCancel: ((ImageBase) -> Boolean)? = null,
    ): Observable<ImageBase> {
        // Runs the upload at once, on the calling thread, and returns an Observable that is
        // already finished. It emits the updated image, an error, or nothing. Failures on attempts
        // before the last are ignored, and the loop moves on to the next try.
        val pathFile = image.path
        if (!TextUtils.isEmpty(pathFile)) {
            // With retryCount 3, attempts 1 and 2 may fail silently; a failure on attempt 3
            // returns an error. A null retryCount means a single attempt, which is always the last
            // one.
            for (i in 1..(retryCount ?: 1)) {
                val isLastTry = i == (retryCount ?: 1)
                // The cancel predicate is checked before every attempt, so a cancel during a retry
                // stops before the next upload.
                if (predicateCancel?.invoke(image) == true) {
                    return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_cancel_upload_image)))
                }
                try {

                    val response = sendFileToIStorageServer(token, pathFile, toolName, fileType)
                    if (response.responseType == "success") {
                        // The body is the JSON text stored by the mini upload. A result field that
                        // is a bare value, rather than an object, counts as a failed attempt.
                        val data = JsonParser.parseString(response.responseBody).asJsonObject
                        val result =
                            JsonHelper.get(data, "Result", "result", "results", "Results")
                        if (result != null && result.isJsonPrimitive) {
                            if (isLastTry) {
                                return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_connectServer_upload_fail)))
                            }
                        } else {
                            val resultGson = object : TypeToken<ResponseData<IStorageUploadResponse>>() {}
                            // The cast is unchecked; the object shape decides which fields Gson
                            // fills in.
                            val resultData = CoreUtilHelper.getGson().fromJson(data, resultGson.type) as ResponseData<IStorageUploadResponse>
                            // If mResult or fileKey is null, the attempt counts as failed.
                            val keyFile = resultData.mResult?.fileKey?.toString()
                            if (keyFile != null) {
                                image.keyFile = keyFile
                                // When setLinkFormKeyFile is true, link holds the file key itself,
                                // not a URL.
                                if (setLinkFormKeyFile) image.link = keyFile
                                return Observable.just(image)
                            } else if (isLastTry) {
                                return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_connectServer_upload_fail)))
                            }
                        }
                    } else if (isLastTry) {
                        // The error message is the response body, which can be the raw server JSON
                        // or the text "error".
                        return Observable.error(Exception(response.responseBody))
                    }
                } catch (e: Exception) {
                    // Exceptions such as a body that is not a JSON object, or a network failure,
                    // are treated like any other failed attempt; only the last one is logged and
                    // turned into an error.
                    if (isLastTry) {
                        LogUtils.e(e)
                        return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_connectServer_upload_fail)))
                    }
                }
            }
            // Reached only when retryCount is below 1, because the last iteration always returns.
            return Observable.empty()
        }
        // An image with an empty path is emitted unchanged, and nothing is uploaded.
        return Observable.just(image)
    }

    fun sendFileToIStorageServerRx(
        token: String,
        image: ImageBase,
        setLinkFormKeyFile: Boolean,
        toolName: String?,
        retryCount: Int? = null,
        predicateCancel: ((ImageBase) -> Boolean)? = null,
    ): Observable<ImageBase> {
        // Same upload, using the image file type.
        return sendFileToIStorageServerRx(
            token,
            image,
            setLinkFormKeyFile,
            toolName,
            IStorageFileType.IMAGE,
            retryCount,
            predicateCancel
        )
    }

    override fun sendFileToIStorageServerRx(
        token: String,
        image: ImageBase,
        setLinkFormKeyFile: Boolean,
        toolName: String?
    ): Observable<ImageBase> {
        // Single attempt with the image file type and no cancel check.
        return sendFileToIStorageServerRx(
            token,
            image,
            setLinkFormKeyFile,
            toolName,
            IStorageFileType.IMAGE
        )
    }


    /**
     * Runs the blocking sendFileToIStorageServer on Dispatchers.IO and suspends the caller until
     * it returns. The async job belongs to scope rather than to the calling coroutine.
     */
    private suspend fun uploadFileToServer(
        token: String,
        file: ImageBase,
        fileType: IStorageFileType,
        toolName: String
    ): IStorageResponse {
        val response = scope.async(Dispatchers.IO) {
            val pathFile = file.path
            return@async sendFileToIStorageServer(token, pathFile, toolName, fileType)
        }
        val result = response.await()
        Log.d(TAG, "${result.responseType} --- ${result.responseBody}")
        return result
    }

    /**
     * Sends the whole file as one multipart part named "myFile", with a media type taken from
     * fileType.format and the tool-name and Authorization headers. execute() blocks, so this must
     * run off the main thread; the callers here reach it from IO threads. The result starts as an
     * error and becomes "success" only when a parsed body arrives.
     */
    private fun sendMiniFileToIStorageServer(
        token: String, fileName: String,
        fileType: IStorageFileType,
        toolName: String

    ): IStorageResponse {
        LogUtils.printHttpLog("sendMiniFileToIStorageServer start....")

        var returnValue = IStorageResponse("error", "error")
        try {
            val file = File(fileName)
            val requestFile = file.asRequestBody(fileType.format.toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("myFile", file.name, requestFile)
            val headers = LinkedHashMap<String, String>()
            headers["tool-name"] = toolName
            headers["Authorization"] = CoreUtilHelper.checkIsBearerToken(token)
            val response = clientUpload.create(ApiIStorageServicesV2::class.java)
                .uploadFileIStorage(headers, body).execute()
            val data = response.body()
            val messageServer = response.message() ?: ""
            returnValue.httpCode = response.code()
            returnValue.messageServer = messageServer

            // An unsuccessful HTTP status or an empty body leaves the result as an error, but
            // still records httpCode and the status message.
            if (response.isSuccessful && data != null) {
                // errorCode 403 is marked "success" here along with 0. The serialized body is then
                // parsed by the caller, which decides whether a key is present.
                if ((data.errorCode == 0) || (data.errorCode == 403)) {
                    val dataJson = Gson().toJson(data)
                    LogUtils.printHttpLog("sendMiniFileToIStorageServer, response: $dataJson")
                    returnValue.responseBody = dataJson
                    returnValue.responseType = "success"
                } else {
                    returnValue.responseBody = Gson().toJson(data)
                    returnValue.responseType = "error"
                }
            }
        } catch (e: Exception) {
            if (e is HttpException) {
                val messageServer = e.message() ?: ""
                returnValue.httpCode = e.code()
                returnValue.messageServer = messageServer
            }
            returnValue.responseType = "error"
            returnValue.responseBody = "error"
            returnValue.messageServer = "Exception"
            returnValue.messageException = e.message.toString()

        }
        return returnValue
    }


    /**
     * Uploads the chunks from FileSplit.splitFile in order inside runBlocking, which blocks the
     * calling IO thread until the upload ends. The upload stops at the first chunk that does not
     * succeed. returnValue always holds the response of the last chunk tried, so its body is what
     * the caller parses. If the split gives no chunks, the starting error result is returned.
     */
    private fun sendBigFileToIStorageServer(
        token: String, file: File,
        fileType: IStorageFileType,
        toolName: String
    ): IStorageResponse {
        LogUtils.printHttpLog("sendBigFileToIStorageServer start....")
        var returnValue = IStorageResponse("error", "error")

        runBlocking {
            FileSplit.splitFile(file).forEach {

                val result = uploadChunkOfFile(token, it, fileType, toolName)


                returnValue = result
                if (result.responseType != "success") {
                    LogUtils.printHttpLog("sendBigFileIStorage, Stop at ${it.chunkIndex}")
                    // Leaves both the forEach and the runBlocking block, so no later chunk is
                    // sent.
                    return@runBlocking
                }
            }
        }
        // The final type is "success" only when the last chunk reported success with a non-empty
        // body; anything else becomes "error".
        returnValue.responseType = if (returnValue.responseType != "success" || returnValue.responseBody.isNullOrEmpty()) "error" else "success"
        return returnValue
    }

    /**
     * Sends one chunk on Dispatchers.IO and turns every outcome into an IStorageResponse instead
     * of throwing. Callers here never pass keyFile, so the id header is not sent.
     */
    private suspend fun uploadChunkOfFile(
        token: String,
        info: FileSplitInfo,
        fileType: IStorageFileType,
        toolName: String,
        keyFile: String? = null
    ): IStorageResponse {
        val response = scope.async(Dispatchers.IO) {
            // Returns the inclusive first and last byte offsets of this chunk within the file.
            val (begin, end) = calFormTo(
                info.chunkIndex,
                info.sizeOfBlock,
                info.lengthFile
            )
            // Both ends are inclusive, so a chunk covering bytes 0-999,999 has a length of
            // 1,000,000.
            val lengthRequestBody = (end - begin + 1)
            val contentRange =
                "bytes $begin-$end/${info.lengthFile}"
            // The Base64 form of the file name, with symbols such as '+' and '=' removed, gives
            // every chunk of the same file the same Session-ID.
            val fileNameBase64 = Base64.encodeToString(
                info.fileName.toByteArray(charset = Charset.forName("UTF-8")),
                Base64.NO_WRAP
            ).replace("[\"';\\-+.^:,?=!@#\$%&*()\\[\\]]".toRegex(), "")
            val header = mutableMapOf<String, String>()
            header["Authorization"] = CoreUtilHelper.checkIsBearerToken(token)
            header["Connection"] = "Keep-Alive"
            header["Content-Type"] = "application/x-www-form-urlencoded"
            header["file-type"] = fileType.type
            header["Content-Disposition"] = "attachment; filename=\"" + info.fileName + "\""
            header["Session-ID"] = fileNameBase64
            header["Content-Range"] = contentRange
            // chunkIndex counts from 1, but the header counts from 0: chunk 1 is sent as "0".
            header["X-Chunk-Index"] = (info.chunkIndex - 1).toString()
            header["X-Chunks-Number"] = info.totalChunk.toString()
            header["tool-name"] = toolName
            header["user-upload"] = CoreUtilHelper.getUserName()
            header["code-folder"] = "android_mobilemap"
            header["Content-Length"] = lengthRequestBody.toString()
            header["file-name"] = info.fileName
            keyFile?.let {
                header["id"] = it
            }

            try {
                val requestFile: RequestBody =
                    info.data.toRequestBody(null, 0, info.data.size)
                val response = clientUpload.create(ApiIStorageServicesV2::class.java)
                    .uploadChunkFileV2(header, requestFile)
                    .execute()
                // The raw body string is kept as-is, not parsed; it becomes the response body
                // checked by sendBigFileToIStorageServer.
                val resultInfo = IStorageResponse(
                    "", response.body()?.string()
                )

                resultInfo.httpCode = response.code()
                resultInfo.messageServer = response.message() ?: ""

                // Success depends only on the HTTP status; the body is not checked here.
                resultInfo.responseType = if (response.isSuccessful) {
                    "success"
                } else {
                    "error"
                }
                LogUtils.printHttpLog("======== END Chunk =============")
                LogUtils.printHttpLog("======== ${resultInfo.responseBody} =============")
                return@async resultInfo
            } catch (ex: Throwable) {
                val resultInfo: IStorageResponse
                if (ex is HttpException) {
                    LogUtils.printHttpLog("Send file HttpException: ${ex.message}")
                    resultInfo = IStorageResponse("error", ex.message())
                    val messageServer = ex.message() ?: ""
                    resultInfo.httpCode = ex.code()
                    resultInfo.messageServer = messageServer
                    resultInfo.messageException = "HttpException ${ex.message}"
                } else if (ex is SocketTimeoutException) {
                    LogUtils.printHttpLog("Send file SocketTimeoutException: ${ex.message}")
                    resultInfo = IStorageResponse(
                        "timeout",
                        CoreUtilHelper.getStringRes(R.string.mgs_network_down)
                    )
                    resultInfo.messageException = ex.message.toString()
                    resultInfo.messageServer = "SocketTimeoutException"
                } else if (ex is SocketException) {
                    LogUtils.printHttpLog("Send file SocketException: ${ex.message}")
                    resultInfo = IStorageResponse(
                        "timeout",
                        CoreUtilHelper.getStringRes(R.string.mgs_network_down)
                    )
                    resultInfo.messageException = ex.message.toString()
                    resultInfo.messageServer = "SocketException"
                } else {
                    resultInfo = IStorageResponse("error", ex.message.toString())
                    resultInfo.messageException = ex.message.toString()
                    resultInfo.messageServer = "Exception"
                }
                return@async resultInfo
            }
        }
        return response.await()


    }

    /**
     * Worked case, with sizeOfBlock 1,000,000 and lengthFile 2,500,000. Chunk 1 gives 0..999,999.
     * For chunk 3, from is 2,000,000, and 3,000,000 is more than the length, so the end becomes
     * 2,500,000 and the range is 2,000,000..2,499,999.
     */
    private fun calFormTo(
        chunkIndex: Int,
        sizeOfBlock: Int,
        lengthFile: Long,
    ): Array<Int> {
        val from = (chunkIndex - 1) * sizeOfBlock
        var endTmp = if (from + sizeOfBlock > lengthFile) lengthFile.toInt() else chunkIndex * sizeOfBlock
        var to = endTmp - 1
        return arrayOf(from, to)
    }

    /**
     * Runs a single image through the multi-file loop and turns its events into the single-file
     * listener's calls. Per-attempt results are ignored. Start is called first, then either
     * Success with the same imageFile (keyFile now set) or Error, then Complete.
     */
    fun sendFileToIStorageServer(
        token: String,
        imageFile: ImageBase, settingUploadFile: SettingUploadFile,
        toolName: String,
        onUploadSingleFilesListener: IStorageCallback.OnUploadSingleFilesListener
    ) {
        val fileList = mutableListOf<ImageBase>()
        fileList.add(imageFile)
        sendListFileToIStorageServer(
            token,
            fileList,
            settingUploadFile,
            object : IStorageCallback.OnUploadMultipleFilesListener {
                override fun onEachUploadResult(
                    currentFile: ImageBase,
                    retryCount: Int,
                    hasError: Boolean,
                    errorMessage: String
                ) {
                }

                override fun onStartUpload(fileList: List<ImageBase>) {
                    onUploadSingleFilesListener.onUploadSingleStart(imageFile)
                }

                override fun onUploadComplete(
                    fileList: List<ImageBase>,
                    hasError: Boolean,
                    listErrorResult: Map<String, String>
                ) {
                    if (hasError) {
                        // With one file, the map holds at most one entry, so its first value is
                        // that file's final error.
                        val messageError = if (listErrorResult.isEmpty()) "" else listErrorResult.values.first()
                        onUploadSingleFilesListener.onUploadSingleError(messageError)
                    } else {
                        if (fileList.isNotEmpty()) {
                            onUploadSingleFilesListener.onUploadSingleSuccess(fileList.first())
                        }
                    }
                    onUploadSingleFilesListener.onUploadSingleComplete()
                }

            },
            IStorageFileType.IMAGE,
            toolName

        )
    }

}
