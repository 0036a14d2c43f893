/*
 * Each request runs on one single-thread executor shared by every instance, so token, upload,
 * download and link requests run one at a time in the order submitted, and each outcome is posted
 * back through main. All four go through call, which turns an HTTP failure or a nonzero ErrorCode
 * into an exception. The public methods catch that exception and hand its message to the
 * listener's failure callback instead of throwing. uploadMulti sends one multipart request per
 * item and reports each item, then the totals.
 */
package fpt.inf.rad.core.image.net

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.image.callback.OnGenerateTokenInsideListener
import fpt.inf.rad.core.image.callback.OnGetImageSuccess
import fpt.inf.rad.core.image.callback.OnUploadLinkIdImageListener
import fpt.inf.rad.core.image.callback.UploadMultiImageListener
import fpt.inf.rad.core.image.model.ImageRequestDownLoad
import fpt.inf.rad.core.image.model.ImageUpdateLinkIdRequest
import fpt.inf.rad.core.image.model.ImageUploadRequest
import fpt.inf.rad.core.image.model.ProgressRequestBody
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.Executors

/**
 * Pictures kept by the map service for a contract ("inside" images): an upload token, the upload
 * of several pictures, a picture by id (as base64) and the link of uploaded pictures to their
 * contract. Replies use the service's ResponseResult envelope; listeners are called on the main
 * thread.
 */
class MobileUploadImage {
    private val main = Handler(Looper.getMainLooper())

    fun generateToken(listener: OnGenerateTokenInsideListener) {
        worker.execute {
            try {
                val token = call("Image_GenerateToken", "{}".toRequestBody(Constants.JSON))
                main.post { listener.onGenerateTokenInsideSuccess(token) }
            } catch (e: Exception) {
                main.post { listener.onGenerateUploadTokenFailed(CoreUtilHelper.getMessageException(e)) }
            }
        }
    }

    /**
     * onStartMultiUpload runs on the caller's thread before anything is queued. Items are sent in
     * list order, and one failing item does not stop the rest.
     */
    fun uploadMulti(data: List<ImageModel>, request: ImageUploadRequest, listener: UploadMultiImageListener) {
        listener.onStartMultiUpload()
        worker.execute {
            var success = 0
            var failed = 0
            for (item in data) {
                val file = item.localFile
                try {
                    // A null or missing local file fails only this item and is reported as an
                    // error, like a failed request.
                    if (file == null || !file.exists()) throw Exception("file not found")
                    // Every field except the file comes from the one request, so all items go with
                    // the same token, linkId and other values.
                    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", request.token)
                        .addFormDataPart("linkId", request.linkId.toString())
                        .addFormDataPart("source", request.source.toString())
                        .addFormDataPart("type", request.type.toString())
                        .addFormDataPart("objId", request.objId)
                        .addFormDataPart("saleName", request.saleName)
                        .addFormDataPart("file", file.name, ProgressRequestBody(file, object : ProgressRequestBody.UploadCallbacks {
                            // Progress goes straight to the listener, not through main, so it runs
                            // on whichever thread the body reports from.
                            override fun onProgressUpdate(percentage: Int) = listener.onEachUploadProcess(percentage, item)
                            override fun onError(message: String) {}
                            override fun onFinish() {}
                        }))
                        .build()
                    // The stored id is the envelope's Result as text, or an empty string when
                    // Result is null.
                    item.idfile = call("Image_Upload", body)
                    success++
                    main.post { listener.onEachUploadResult(false, item, "") }
                } catch (e: Exception) {
                    failed++
                    val message = CoreUtilHelper.getMessageException(e)
                    main.post { listener.onEachUploadResult(true, item, message) }
                }
            }
            // For example, three items with one missing file end in onUploadComplete(2, 1, data),
            // with idfile set on the two items that were sent.
            val total = success
            val errors = failed
            main.post { listener.onUploadComplete(total, errors, data) }
        }
    }

    fun getImageById(id: String, contractId: Int, token: String, listener: OnGetImageSuccess) {
        worker.execute {
            try {
                val json = CoreUtilHelper.getGson().toJson(ImageRequestDownLoad(id, 1, contractId, 16))
                // The token is sent unchanged as the Authorization header, and the Result text is
                // handed over unchanged.
                val base64 = call("Image_GetById", json.toRequestBody(Constants.JSON), token)
                main.post { listener.onGetImageSuccess(base64) }
            } catch (e: Exception) {
                main.post { listener.onGetImageFailed(CoreUtilHelper.getMessageException(e), id) }
            }
            // This is posted after the success or failure post on the same handler, so
            // onGetImageComplete always comes last.
            main.post { listener.onGetImageComplete() }
        }
    }

    fun uploadLinkId(request: ImageUpdateLinkIdRequest, listener: OnUploadLinkIdImageListener) {
        worker.execute {
            try {
                val json = CoreUtilHelper.getGson().toJson(request)
                // Only success or failure matters here; the Result text is discarded.
                call("Image_UpdateLinkId", json.toRequestBody(Constants.JSON))
                main.post { listener.onUploadLinkIdImageResult(false, request, "") }
            } catch (e: Exception) {
                main.post { listener.onUploadLinkIdImageResult(true, request, CoreUtilHelper.getMessageException(e)) }
            }
        }
    }

    /** Posts to the map service and gives the envelope's Result as text, or throws its message. */
    private fun call(path: String, body: RequestBody, token: String? = null): String {
        // The environment is read on every call, so a changed environment setting applies to the
        // next request.
        val builder = Request.Builder().url(Constants.env.mobileMapBaseService + path).post(body)
            .header("Cookie", Constants.ArrSession)
        if (token != null) builder.header("Authorization", token)
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
            val envelope = JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonObject("ResponseResult")
            // For example, {ErrorCode:0, Result:"abc"} returns abc, an object Result returns its
            // JSON text, and {ErrorCode:5, Message:"x"} throws with the message x.
            if (envelope.get("ErrorCode").asInt != 0) throw Exception(envelope.get("Message").asString)
            val result = envelope.get("Result")
            return if (result == null || result.isJsonNull) "" else if (result.isJsonPrimitive) result.asString else result.toString()
        }
    }

    companion object {
        private val client = OkHttpClient()
        private val worker = Executors.newSingleThreadExecutor()
    }
}
