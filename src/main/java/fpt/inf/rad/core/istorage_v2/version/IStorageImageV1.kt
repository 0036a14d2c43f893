/*
 * Uploads image files to an iStorage server, and gets access tokens and stored-file info from it.
 * Token and file-info requests go through the client built from ApiIStorageServices with RxJava:
 * work runs on the io scheduler and listener callbacks arrive on the main thread. The upload
 * itself is a blocking loop that splits a file into 1 MB chunks and posts each one over
 * HttpURLConnection with range and chunk headers. It returns an IStorageResponse typed success,
 * error or timeout. The Rx wrappers call that blocking upload, parse the final body for a file key
 * and store the key on the ImageBase.
 */
package fpt.inf.rad.core.istorage_v2.version

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import fpt.inf.rad.core.R
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.exception.MyException
import fpt.inf.rad.core.istorage.IStorageTokenAccessResponse
import fpt.inf.rad.core.istorage.IStorageUploadResponse
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile
import fpt.inf.rad.core.istorage.net.ApiIStorageServices
import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback
import fpt.inf.rad.core.istorage_v2.model.IStorageResponse
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.util.StringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale

class IStorageImageV1(typeIStorage: IStorageVersion) : IStorageImage(typeIStorage) {
    init {
        LogUtils.i(typeIStorage.toString())
    }

    /**
     * Built on first access from typeIStorage.domainApi, so the version passed to the constructor
     * fixes the base URL for every token and file-info call.
     */
    val client: ApiIStorageServices by lazy {
        RestApiClient
                .createClientByUrl(typeIStorage.domainApi, null)
                .create(ApiIStorageServices::class.java)
    }

    /**
     * Set true when an upload starts and cleared by the delayed runnable after two minutes; the
     * chunk loop reads it before each chunk. It is an instance field, so every upload on this
     * object shares it.
     */
    private var mIsUploadImage = false
    /**
     * Values of IStorageResponse.responseType; sendFileToIStorageServerRx treats only SUCCESS_TYPE
     * as a finished upload.
     */
    private val ERROR_TYPE = "error"
    private val TIMEOUT_TYPE = "timeout"
    private val SUCCESS_TYPE = "success"

    /**
     * Posts a JSON body with the API key, the current username and a client tag to get an access
     * token. The listener sees prepare on subscribe, then success or error, then complete.
     */
    override fun generateTokenIStorage(listener: OnGetIStorageTokenListener?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("api_key", "YOUR_API_KEY")

        val userInfo = CoreUtilHelper.getUserInfo()
        jsonObject.addProperty("account", userInfo?.username)
        jsonObject.addProperty("ip_client", "android-client")

        val stringData = CoreUtilHelper.getGson().toJson(jsonObject)

        val requestBodyToken = stringData.toRequestBody(Constants.JSON)

        client.getIStorageAccessToken(requestBodyToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ResponseResult<ResponseData<IStorageTokenAccessResponse>>> {
                    override fun onSubscribe(d: Disposable) {
                        listener?.onGetIStorageTokenPrepare()
                    }

                    override fun onNext(validateDataResult: ResponseResult<ResponseData<IStorageTokenAccessResponse>>) {
                        val objResult = validateDataResult.mResponseData
                        if (objResult != null && !objResult.hasError()) {
                            // Only the token string from the result is passed to the listener.
                            val dataResult = objResult.mResult!!.token!!
                            listener?.onGetIStorageTokenSuccess(dataResult)
                        } else {
                            listener?.onGetIStorageTokenError(CoreUtilHelper.getStringRes(R.string.msg_get_token_failed))
                        }
                    }

                    override fun onError(e: Throwable) {
                        val value = CoreUtilHelper.getMessageException(e)
                        listener?.onGetIStorageTokenError(value)
                        // RxJava never calls onComplete after onError, so it is called here to
                        // give the listener its complete callback on both paths.
                        onComplete()
                    }

                    override fun onComplete() {
                        listener?.onGetIStorageTokenComplete()
                    }
                })
    }

    /**
     * toolName is ignored; the request is exactly the one generateTokenIStorage makes.
     */
    override fun generateTokenIStorageV2(listener: OnGetIStorageTokenListener?, toolName: String) {
        generateTokenIStorage(listener)
    }

    /**
     * Looks up stored file info by key, sending the token in bearer form.
     */
    override fun getPathFileFormKey(token: String, keyFile: String, listener: OnGetLinkImageIStorageListener) {
        client.getIStorageInfoImage(CoreUtilHelper.checkIsBearerToken(token), keyFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ResponseResult<ResponseData<IStorageInfoImageFile>>> {
                    override fun onSubscribe(d: Disposable) {
                        listener.onGetLinkPrepare()
                    }

                    override fun onNext(validateDataResult: ResponseResult<ResponseData<IStorageInfoImageFile>>) {
                        val imgInfoResult = validateDataResult.mResponseData
                        if (imgInfoResult != null) {
                            val resultCode = imgInfoResult.errorCode
                            // A missing or nonzero errorCode is a failure. Only 403 is reported as
                            // an expired token, with the second argument true; every other code is
                            // reported as no data. A null mResponseData gives no success or error
                            // call, only complete.
                            if (resultCode == null || resultCode != 0) {
                                if (resultCode != null && resultCode == 403) {
                                    listener.onGetLinkError(CoreUtilHelper.getStringRes(R.string.msg_token_expired), true)
                                } else {
                                    listener.onGetLinkError(CoreUtilHelper.getStringRes(R.string.msg_no_data), false)
                                }
                            } else {
                                val infoImgFile = imgInfoResult.mResult
                                // Turns the download link into the file's path before the info is
                                // handed to the listener.
                                infoImgFile?.convertLinkDownToPath(infoImgFile.link_download)
                                listener.onGetLinkSuccess(infoImgFile!!)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        val value = CoreUtilHelper.getMessageException(e)
                        listener.onGetLinkError(value, false)
                        // Complete follows error here too, as in the token request.
                        onComplete()
                    }

                    override fun onComplete() {
                        listener.onGetLinkComplete()
                    }
                })
    }


    //rx
    override fun sendFileToIStorageServerRx(token: String, image: ImageBase, setLinkFormKeyFile: Boolean, toolName: String?): Observable<ImageBase> {

        // An image with no local path is passed through untouched, with no upload.
        val pathLocal = image.path
        if (TextUtils.isEmpty(pathLocal)) return Observable.just(image)
        try {
            // Runs the whole chunked upload synchronously on the calling thread, so callers must
            // subscribe on a background scheduler.
            val response = sendFileToIStorageServer(token, pathLocal, toolName)
            if (response.responseType == SUCCESS_TYPE) {
                // A success response whose body is not valid JSON skips this block and ends in the
                // generic upload-failure error below.
                if (CoreUtilHelper.isJSONValid(response.responseBody)) {
                    val typeResult = object : TypeToken<ResponseResult<ResponseData<IStorageUploadResponse>>>() {}.type
                    val resultIStorage = CoreUtilHelper.getGson().fromJson<ResponseResult<ResponseData<IStorageUploadResponse>>>(response.responseBody, typeResult)
                    // A 500 errorCode in the body becomes a token-expired MyException carrying
                    // errorCode 500, so callers can tell it apart from other failures.
                    if (resultIStorage.mResponseData?.errorCode == 500) {
                        val tokenExpired = MyException(CoreUtilHelper.getStringRes(R.string.msg_token_expired)).apply {
                            errorCode = 500
                        }
                        return Observable.error(tokenExpired)
                    }

                    //result
                    val keyFile = (resultIStorage.mResponseData?.mResult?.fileKey
                            ?: return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_connectServer_upload_fail)))).toString()
                    // The server's file key is stored on the image; when setLinkFormKeyFile is
                    // true it also becomes the link.
                    image.keyFile = keyFile
                    if (setLinkFormKeyFile)
                        image.link = keyFile
                    return Observable.just(image)
                }
            } else {
                // Error and timeout responses carry their message in responseBody, which becomes
                // the exception text.
                return Observable.error(Exception(response.responseBody))
            }
        } catch (ex: Exception) {
            // Parse or upload exceptions are only logged, and then end in the generic
            // upload-failure error.
            LogUtils.e(ex)
        }
        return Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_connectServer_upload_fail)))
    }


    /**
     * Blocking chunked upload. For a 2,500,000-byte file, chunkCount = (2,500,000 + 1,048,575) /
     * 1,048,576 = 3. Chunk 3 starts at 2,097,152, ends at 2,499,999 and has length 402,848. It is
     * sent with Content-Range "bytes 2097152-2499999/2500000", X-Chunk-Index 3 and X-Chunks-Number
     * 3.
     */
    override fun sendFileToIStorageServer(token: String, pathFile: String, toolName: String?): IStorageResponse {
        // 16,384 divides 1,048,576 exactly, so when every read fills the buffer the copy loop
        // stops right on a chunk boundary.
        val sizeBuffer = 1 shl 14 //16kb
        val sizeChunk = 1 shl 20 //1mb
        mIsUploadImage = true
        // stops the chunk loop after two minutes
        val stopUploadHandler = Handler(Looper.getMainLooper())
        val stopUpload = Runnable { mIsUploadImage = false }
        // 120,000 ms. The runnable is posted to the main looper, so it runs only when the main
        // thread is free to run it.
        stopUploadHandler.postDelayed(stopUpload, 2 * (60 * 1000).toLong())
        val header: MutableMap<String, String> = HashMap()
        var file: File? = null
        var fileInputStream: InputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        var connection: HttpURLConnection? = null
        // httpCode stays 0 until a reply is read; the error paths use 0 to mean no reply arrived.
        var httpCode = 0
        var message = "unknowns"
        try {
            val bufferSize = sizeBuffer
            val buffer = ByteArray(bufferSize)
            file = File(pathFile)
            fileInputStream = FileInputStream(pathFile)
            val totalSize = file.length()
            LogUtils.printHttpLog(String.format(Locale.ENGLISH, "Length of file: %d B", totalSize))
            // Ceiling division gives the number of 1 MB chunks. An empty file gives 0, so no chunk
            // is sent and the method returns success with body still "error".
            val chunkCount = ((totalSize + (sizeChunk - 1)) / sizeChunk).toInt()
            var uploadCount = 0
            var bytesRead = 0
            var chunkId = 0
            var totalBytesRead = 0L
            // Derived only from the path, so every chunk of this upload, and any later upload of
            // the same path, sends the same Session-ID. The regex strips symbols such as +, = and
            // punctuation.
            val sessionId = Base64.encodeToString(pathFile.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP).replace("[\"';\\-+.^:,?=!@#$%&*()\\[\\]]".toRegex(), "")
            var originFilename = file.name
            // Accented characters are removed only from the name sent in the filename headers; the
            // file on disk keeps its name.
            if (StringUtil.isCharAccent(originFilename)) {
                originFilename = StringUtil.removeAccent(originFilename)
                LogUtils.printHttpLog("rename file upload from: " + file.name + "\tto: " + originFilename)
            }
            // Stays "error" unless a response body is read on one of the final chunks.
            var body: String? = "error"
            // The flag is checked only before each chunk. A chunk already being sent is finished.
            // When the flag turns false early, the loop exits and the method returns a timeout
            // response.
            while (mIsUploadImage && uploadCount < chunkCount) {
                try {
                    val start = uploadCount * sizeChunk.toLong()
                    // The last chunk is clipped to the file size. end is inclusive, hence the
                    // final - 1.
                    val end = (if (start + sizeChunk > totalSize) totalSize else (uploadCount + 1) * sizeChunk.toLong()) - 1
                    val chunkLength = end - start + 1
                    chunkId = uploadCount + 1
                    // Each chunk gets its own connection, and the previous one is closed first.
                    connection?.disconnect()
                    connection = URL(typeIStorage.urlUpload).openConnection() as HttpURLConnection
                    val rangeHeader = String.format(Locale.ENGLISH, "bytes %d-%d/%d", start, end, totalSize)
                    LogUtils.printHttpLog("open connect: " + typeIStorage.urlUpload)
                    LogUtils.printHttpLog("chunk uploading: ...........$chunkId......")
                    LogUtils.printHttpLog("............file name..................: $originFilename")
                    connection.doInput = true
                    connection.doOutput = true
                    connection.useCaches = false
                    // Replaced by the two-minute timeout set further down, before the connection
                    // opens.
                    connection.connectTimeout = 15 * 1000
                    connection.requestMethod = "POST"

                    //set headers
                    header["Authorization"] = CoreUtilHelper.checkIsBearerToken(token)
                    header["Connection"] = "Keep-Alive"
                    header["Content-Type"] = "application/json"
                    header["file-type"] = "image"

                    header["Content-Disposition"] = "attachment; filename=\"$originFilename\""
                    header["Session-ID"] = sessionId
                    header["Content-Range"] = rangeHeader

                    // Chunk indices sent to the server start at 1.
                    header["X-Chunk-Index"] = "" + chunkId
                    header["X-Chunks-Number"] = "" + chunkCount
                    // A null toolName or username is sent as the text "null", because toString()
                    // is called on it.
                    header["tool-name"] = toolName.toString()
                    val userInfo = CoreUtilHelper.getUserInfo()
                    header["user-upload"] = userInfo?.username.toString()
                    header["code-folder"] = "android_mobilemap"
                    header["Content-Length"] = "" + chunkLength
                    connection.connectTimeout = 2 * 60 * 1000
                    header["file-name"] = originFilename
                    LogUtils.printHttpLog("========= Header Request ===============")
                    // The header map is reused across chunks, so each key is overwritten with the
                    // current chunk's values before being copied to the connection.
                    for (o in header.keys) {
                        connection.setRequestProperty(o, header[o])
                        // the bearer token is not written to the log
                        LogUtils.printHttpLog(o + ":" + (if (o == "Authorization") "***" else header[o]))
                    }
                    LogUtils.printHttpLog("========= END Header Request ===============")
                    // Getting outputStream opens the connection, so all properties and headers
                    // must be set before this line.
                    bufferedOutputStream = BufferedOutputStream(connection.outputStream)
                    // Primes bytesRead so the copy loop runs at least once.
                    bytesRead = 1
                    // copy the file until the end of the current chunk
                    while (bytesRead > 0 && totalBytesRead < chunkId * sizeChunk.toLong()) {
                        // Reads continue from where the previous chunk stopped, because one stream
                        // is used for all chunks.
                        bytesRead = fileInputStream.read(buffer)
                        if (bytesRead > 0) {
                            totalBytesRead += bytesRead
                            bufferedOutputStream.write(buffer, 0, bytesRead)
                            bufferedOutputStream.flush()
                        }
                    }
                    // Reading the response code sends the request and waits for the server's
                    // reply.
                    httpCode = connection.responseCode
                    message = connection.responseMessage
                    LogUtils.printHttpLog("========= HEADER RESPONSE ===============")
                    LogUtils.printHttpLog("=== HTTP CODE ====\n $httpCode")
                    LogUtils.printHttpLog("=== HTTP MESSAGE ====\n $message")
                    val keySets = connection.headerFields.keys
                    if (LogUtils.ENABLE_LOG) {
                        for (s in keySets) {
                            LogUtils.printHttpLog(s + ":" + header[s])
                        }
                    }
                    LogUtils.printHttpLog("=========END HEADER RESPONSE ===============")
                    // Any non-200 reply ends the whole upload at once with "code:message", and the
                    // remaining chunks are not sent.
                    if (httpCode != HttpURLConnection.HTTP_OK) {
                        LogUtils.iStorageReport(httpCode, message, "", token)
                        return IStorageResponse(ERROR_TYPE, Integer.toString(httpCode) + ":" + message)
                    }
                    // Collects X-Checksum response header values, used only for the log.
                    val sb = StringBuilder()
                    val allValues = connection.headerFields.entries
                    for ((key, value) in allValues) {
                        val keyString = "" + key
                        if (keyString == "X-Checksum") {
                            for (e in value) {
                                sb.append(e)
                            }
                        }
                    }
                    LogUtils.printHttpLog(".............X-Checksum.....: $sb")
                    // The body is read after each of the last two chunks, or after chunk 1 when
                    // there is only one. The last chunk's body replaces the earlier one and is
                    // what the method returns.
                    if (chunkId >= chunkCount - 1) {
                        body = StringUtil.getStringFromInputStream(connection.inputStream).toString()
                        LogUtils.printHttpLog("=========== RESPONSE BODY =============")
                        LogUtils.printHttpLog(" $body")
                        LogUtils.printHttpLog("=========== END RESPONSE BODY =============")
                    }
                    // Moves to the next chunk only after a 200 reply.
                    uploadCount = chunkId
                } catch (ex: SocketTimeoutException) {
                    LogUtils.iStorageReport(httpCode, message, "SocketTimeoutException: " + ex.message, token)
                    LogUtils.printHttpLog("Send file SocketTimeoutException: " + ex.message)
                    // A socket timeout on any chunk returns the timeout type with the network-down
                    // message.
                    return IStorageResponse(TIMEOUT_TYPE, CoreUtilHelper.getStringRes(R.string.mgs_network_down))
                } catch (ex: Exception) {
                    LogUtils.iStorageReport(httpCode, message, "Exception: " + ex.message, token)
                    LogUtils.printHttpLog("Send file Exception: " + ex.message)
                    val errorResponse = IStorageResponse(ERROR_TYPE, Integer.toString(httpCode) + ":" + message)
                    // A zero code means no reply was read at all in this upload, so the message
                    // becomes network-down. After an earlier chunk has succeeded, the code is 200
                    // instead.
                    if (httpCode == 0) {
                        errorResponse.responseBody = CoreUtilHelper.getStringRes(R.string.mgs_network_down)
                    }
                    return errorResponse
                }
            }
            // The loop stopped early because the two-minute flag was cleared, so the upload is
            // reported as a timeout.
            if (uploadCount < chunkCount) {
                return IStorageResponse(TIMEOUT_TYPE, CoreUtilHelper.getStringRes(R.string.mgs_network_down))
            }
            return IStorageResponse(SUCCESS_TYPE, body)
        } catch (ex: Exception) {
            LogUtils.iStorageReport(httpCode, message, "Exception: " + ex.message, token)
            LogUtils.printHttpLog("Send file Exception: " + ex.message)
            ex.printStackTrace()
            return IStorageResponse(ERROR_TYPE, Integer.toString(httpCode) + ":" + message)
        } finally {
            // Cancels the pending stop runnable so it cannot clear the flag during a later upload
            // on this object.
            stopUploadHandler.removeCallbacks(stopUpload)
            try {
                fileInputStream?.close()
                bufferedOutputStream?.close()
                connection?.disconnect()
                LogUtils.printHttpLog("=========  disconnect http ==========")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun sendListFileToIStorageServer(token: String, fileList: List<ImageBase>, settingUploadFile: SettingUploadFile, toolName: String, onUploadMultipleFilesListener: IStorageCallback.OnUploadMultipleFilesListener) {
        throw NotImplementedError()
    }

    /**
     * Uploads every image that has a path and sets its link to the returned key; images without a
     * path pass through. Each upload finishes inside the mapping call before the next item is
     * taken, so the list keeps input order. The first failure ends the stream and no list is
     * emitted.
     */
    override fun sendListFileToIStorageServer(listData: List<ImageBase>, token: String, toolName: String): Observable<List<ImageBase>> {
        return Observable.fromIterable(listData)
                .flatMap {
                    if (!TextUtils.isEmpty(it.path)) {
                        return@flatMap sendFileToIStorageServerRx(token, it, true, toolName)
                    }
                    return@flatMap Observable.just(it)
                }
                .toList()
                .flatMapObservable { it -> Observable.just(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
