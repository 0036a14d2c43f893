/*
 * Collects static helpers used across the app: SharedPrefs reads and writes, resource lookups
 * through CoreApp's application, mapping of thrown errors to user messages, activity navigation,
 * keyboard and clipboard handling, permission checks, DES text encryption, and screen size and
 * unit conversion. User data flows through storeUserInfo, which writes the username, an encrypted
 * password and a Gson JSON of the UserModel under fixed keys; getUserInfo and getUserName read
 * that JSON back. Logout runs through LogoutPresenter and ends in hardLogout, which clears the
 * stored user and starts the login class named in CoreApp. One lazily built Gson instance is
 * shared by these methods.
 */
package fpt.inf.rad.core.util

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager

import androidx.annotation.Dimension
import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.R
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.logout.LogoutPresenter
import fpt.inf.rad.core.model.ExpiredDataModel
import fpt.inf.rad.core.model.UserModel
import fpt.inf.rad.core.oauth.IAMAuthorization
import fpt.inf.rad.core.qr_code.activity.QRCodePrinterActivity
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel

import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.regex.Pattern

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.math.roundToInt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

object CoreUtilHelper {


    /**
     * Built by getGson on first use and then reused by every caller, including getUserInfo and
     * storeUserInfo.
     */
    private var gson: Gson? = null
    private var application: Application? = null

    @JvmStatic
    fun <T> getSharePref(key: String?, clazz: Class<T>): T {
        // The !! turns any null from SharedPrefs.get into a NullPointerException, so callers get a
        // non-null T or an exception.
        return SharedPrefs.getInstance().get(key, clazz)!!
    }

    @JvmStatic
    fun getSharePrefInt(key: String?): Int {
        return SharedPrefs.getInstance()[key, Int::class.java]
    }


    @JvmStatic
    fun getSharePrefString(key: String): String? {
        return SharedPrefs.getInstance()[key, String::class.java]
    }

    @JvmStatic
    fun <T> saveSharePref(key: String?, data: T) {
        SharedPrefs.getInstance().put(key, data)
    }

    @JvmStatic
    fun removeSharePref(key: String?) {
        SharedPrefs.getInstance().remove(key)
    }

    @JvmStatic
    fun saveSharePrefExpiredData(key: String?, data: ExpiredDataModel) {
        SharedPrefs.getInstance().put(key, data)
    }

    @JvmStatic
    fun getSharePrefExpiredData(key: String?): ExpiredDataModel {
        // Falls back to a fresh ExpiredDataModel when the lookup gives null, so callers never
        // receive null.
        var data: ExpiredDataModel? = SharedPrefs.getInstance().get(key, ExpiredDataModel::class.java)
        if (data == null)
            data = ExpiredDataModel()
        return data
    }

    @JvmStatic
    fun getGson(): Gson {
        if (gson == null) gson = Gson()
        return gson as Gson
    }

    @JvmStatic
    fun getStringRes(resString: Int): String {
        // Starts empty so that any failure in the lookup, such as an unknown id throwing
        // Resources.NotFoundException, yields "" instead of propagating.
        var msg = ""
        try {
            msg = CoreApp.getApplication().applicationContext.resources.getString(resString)
        } catch (e: Exception) {

        }
        return msg
    }


    @JvmStatic
    fun getStringRes(resString: Int, vararg formatArr: Any): String {
        var msg = ""
        try {
            // formatArr is spread into the format arguments; an unknown id or a bad format is
            // swallowed and "" is returned.
            msg = CoreApp.getApplication().applicationContext.resources.getString(resString, *formatArr)
        } catch (e: Exception) {
        }

        return msg
    }

    @JvmStatic
    fun getColorHex(colorCode: Int): String {
        // Reads a string resource, not a color resource, so colorCode must be the id of a string
        // whose text is the hex color.
        return CoreApp.getContext().getString(colorCode)
    }

    @JvmStatic
    fun getResources(): Resources {
        return CoreApp.getApplication().applicationContext.resources
    }

    @JvmStatic
    fun getDrawableRes(resDrawable: Int): Drawable? {
        return ContextCompat.getDrawable(CoreApp.getApplication().applicationContext, resDrawable)
    }

    @JvmStatic
    fun getColorRes(resColor: Int): Int {
        return ContextCompat.getColor(CoreApp.getApplication().applicationContext, resColor)
    }


    /**
     * Checks run in order: null gives the system error text, then known network, SSL, file,
     * no-data and JSON types map to fixed texts, then HTTP codes; any other type falls through to
     * its own message, or to the no-data text when that message is empty.
     */
    @JvmStatic
    fun getMessageException(e: Throwable?): String {
        if (e == null) {
            return getStringRes(R.string.msg_error_system)
        }
        val errorMessage = e.message
        if (e is ConnectException) {
            return getStringRes(R.string.msg_internet_unavailable)
        } else if (e is UnknownHostException) {
            return getStringRes(R.string.msg_internet_unavailable)
        } else if (e is SocketTimeoutException) {
            return getStringRes(R.string.msg_network_timeout)
        } else if (e is SSLHandshakeException) {
            return getStringRes(R.string.msg_internet_unavailable)
        } else if (e is SSLPeerUnverifiedException) {
            return getStringRes(R.string.msg_http_404)
        } else if (e is FileNotFoundException) {
            return getStringRes(R.string.msg_file_not_found)
        } else if (e is RepositoryApiMapException && e.isNoData) {
            return getStringRes(R.string.msg_no_data)
        } else if (e is JsonSyntaxException) {
            // The parser's raw message is inserted into the conversion error template, or "" when
            // it has none.
            return getStringRes(R.string.msg_convert_data_error, errorMessage ?: "")
        } else if (e is HttpException) {
            val httpException = e
            val errorCode = httpException.code()
            // Example: code 403 with message "Forbidden" gives "Forbidden- code: 403"; with a null
            // message it gives the system error text followed by "- code: 403".
            return when (errorCode) {
                401 -> getStringRes(R.string.msg_http_401)
                404 -> getStringRes(R.string.msg_http_404)
                500 -> getStringRes(R.string.msg_http_500)
                else -> (if (errorMessage == null) getStringRes(R.string.msg_error_system) else errorMessage) +
                        "- code: " + errorCode
            }
        }
        // Reached for every type not matched above; a null or empty message yields the no-data
        // text rather than a blank string.
        if (TextUtils.isEmpty(errorMessage)) {
            return getStringRes(R.string.msg_no_data)
        }
        return errorMessage!!
    }

    @JvmStatic
    fun isLaunchFirstActivity(activity: Activity): Boolean {
        // True when the activity was started with ACTION_MAIN, the action the launcher uses.
        return Intent.ACTION_MAIN == activity.intent.action
    }

    @JvmStatic
    fun <T : Activity?> switchActivity(context: T?, clazz: Class<*>?) {
        // A null context makes the call a no-op.
        if (context != null) {
            val intent = Intent(context, clazz)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun <T : Activity?> switchActivity(context: T?, clazz: Class<*>?, data: Bundle?) {
        if (context != null) {
            val intent = Intent(context, clazz)
            // data must not be null here: the !! throws on null, while the notBack overload skips
            // a null Bundle.
            intent.putExtras(data!!)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun <T : Activity?> switchActivity(context: T?, clazz: Class<*>?, title: String?) {
        if (context != null) {
            val intent = Intent(context, clazz)
            val bundle = Bundle()
            // The text goes under the "title" extra, the same key gotoQRCodePrinter uses.
            bundle.putString("title", title)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun <T : Activity?> switchActivity(context: T?, clazz: Class<*>?, data: Bundle?, notBack: Boolean) {
        if (context != null) {
            val intent = Intent(context, clazz)
            if (data != null) intent.putExtras(data)
            if (notBack) {
                // With notBack, CLEAR_TOP clears activities above an existing instance of the
                // target and NEW_TASK lets it start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The current activity is finished whether or not notBack is set, so it leaves the
            // back stack in both cases.
            context.finish()
        }
    }

    @JvmStatic
    fun <T : Activity?> switchActivity(context: T?, clazz: Class<*>?, notBack: Boolean) {
        // Same as the overload above with no extras.
        switchActivity(context, clazz, null, notBack)
    }

    @JvmStatic
    fun switchActivity(context: Context, packageClazz: String, data: Bundle?) {
        try {
            // Resolves the class by fully qualified name at run time; an unknown name is logged
            // and nothing is started.
            val clazz = Class.forName(packageClazz)
            val intent = Intent(context, clazz)
            if (data != null) intent.putExtras(data)
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.message?.let { LogUtils.e("package hoặc class name chưa đúng: $it") }
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (activity.currentFocus != null) try {
            val inputMethodManager: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @JvmStatic
    fun hideKeyboardFromFragment(activity: Activity, view: View) {
        // Uses the given view's token, so it works when the activity has no focused view, as from
        // a fragment.
        try {
            val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    @JvmStatic
    fun <T : Activity?> restartApp(currentActivity: Activity, loginActivityClass: Class<T>?) {
        val i = Intent(currentActivity, loginActivityClass)
        // This assignment sets CLEAR_TASK alone; the next line ORs in CLEAR_TOP and NEW_TASK, and
        // CLEAR_TASK takes effect only together with NEW_TASK, so the login activity starts on an
        // emptied task.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.flags = i.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        currentActivity.startActivity(i)
        // Closes the current activity and those below it in the task that share its affinity.
        currentActivity.finishAffinity()
    }

    @JvmStatic
    fun getUserInfo(): UserModel? {
        var data: UserModel?
        try {
            // A missing "USERMODEL" value throws at the !! and a Gson parse failure throws too;
            // both are caught and give null, and an empty stored string, as written for a null
            // user, parses to null.
            val strJson = getSharePrefString("USERMODEL")!!
            data = getGson().fromJson(strJson, UserModel::class.java)
        } catch (e: Exception) {
            e.message?.let { LogUtils.printError(it) }
            data = null
        }
        return data
    }

    @JvmStatic
    fun storeUserInfo(user: UserModel?, password: String) {
        // Stays "" when user is null; "_USERNAME" is written only for a non-null user, so a null
        // user leaves the earlier username stored.
        var userStr = ""
        user?.run {
            saveSharePref("_USERNAME", username)
            userStr = getGson().toJson(user)
        }
        // encryptIt returns "" for an empty password, so storeUserInfo(null, "") clears the stored
        // password.
        saveSharePref("_PASS", encryptIt("DES_KEY_PLACEHOLDER", password))
        saveSharePref("USERMODEL", userStr)
    }

    @JvmStatic
    fun getUserName(): String {
        // Calls getUserInfo twice, parsing the stored JSON each time; gives "" when no user can be
        // read.
        return if (getUserInfo() != null) getUserInfo()!!.username else ""
    }

    @JvmStatic
    fun logout(context: Context) {
        // The dialog is dismissed in every callback before the next step runs.
        val progressDialog: ProgressDialog = DialogUtil.showProgressDialog(context,
                getStringRes(R.string.lbl_logout),
                getStringRes(R.string.msg_await_logout)
        )

        // onSuccess and onError both end in hardLogout, so local logout happens even when the
        // server call errors; onFail offers a retry that restarts the whole flow with a new
        // progress dialog.
        LogoutPresenter.logout(
            onSuccess = {
                progressDialog.dismiss()
                hardLogout(context)
            },
            onFail = {
                progressDialog.dismiss()
                DialogUtil.showRetry(context, it
                ) {
                    logout(context)
                }
            },
            onError = {
                progressDialog.dismiss()
                hardLogout(context)
            }
        )
    }

    @JvmStatic
    fun hardLogout(context: Context) {
        // Stays null when CoreApp has no login class name, and then no activity is started; a name
        // that does not resolve throws ClassNotFoundException out of this method.
        var clazzLogin : Class<*>? = null
        CoreApp.clazzLoginPackage?.let {
            clazzLogin = Class.forName(it)
        }

        // Clears the stored user JSON and password before the session is ended.
        storeUserInfo(null, "")

        //end session oauth
        if (context is Activity) {
            // Ending the OAuth session needs an Activity, so it is skipped for other contexts.
            IAMAuthorization.endSession(context)
        }



        clazzLogin?.let {
            // CLEAR_TOP brings an existing login activity in the task to the top, finishing those
            // above it.
            context.startActivity(Intent(context, it).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

    }

    /**
     * Returns the stored device id; otherwise ANDROID_ID on API 28+, else "-1".
     * The new id is stored for later calls.
     *
     * @param context Activity
     * @return device id as string
     */
    @JvmStatic
    fun getIMEI(context: Context): String {
        try {
            val tempDeviceId = getSharePrefString("devices_id")
            // A stored non-empty id wins, so the first id saved is kept across launches.
            if (!TextUtils.isEmpty(tempDeviceId)) {
                LogUtils.i("local device id: $tempDeviceId")
                return tempDeviceId!!
            }
            if (Build.VERSION.SDK_INT >= 28) {
                val deviceId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                // An empty ANDROID_ID is replaced by "-1" before being stored.
                val newDeviceId = if (TextUtils.isEmpty(deviceId)) {
                    "-1"
                } else {
                    deviceId
                }
                saveSharePref("devices_id", newDeviceId)
                LogUtils.i("new device id: $newDeviceId")
                return newDeviceId
            }
            if (hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // the hardware id is read but not kept; "-1" is stored below
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (!TextUtils.isEmpty(telephonyManager.getImei(0))) {
                            telephonyManager.getImei(0)
                        }
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        if (!TextUtils.isEmpty(telephonyManager.getDeviceId(0))) {
                            telephonyManager.getDeviceId(0)
                        }
                    }
                }
            }
            // Below API 28 the stored id becomes "-1", whatever the permission check found.
            saveSharePref("devices_id", "-1")
            LogUtils.i("new device id: -1")
        } catch (ignored: Exception) {
        }

        // Any exception also lands here and returns "-1" without storing it.
        return "-1"
    }


    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            // Stops at the first permission not granted; an empty set of permissions returns true.
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: ArrayList<String>): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun hasPermissionStorage(context: Context): Boolean {
        // Above Android 10 (Q) it asks whether all-files access is granted; on Q and below both
        // read and write storage permissions are needed.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Environment.isExternalStorageManager()
        } else {
            hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }


    @JvmStatic
    fun checkIsBearerToken(mToken: String): String {
        // Example: "abc" becomes "Bearer abc", while "Bearer abc" and "" are returned as they are;
        // the prefix check has no trailing space.
        return if (!TextUtils.isEmpty(mToken) && !mToken.startsWith("Bearer")) {
            "Bearer $mToken"
        } else {
            mToken
        }
    }


    // DES-encrypts value with the given key; returns Base64, or value itself on failure
    @JvmStatic
    fun encryptIt(_key: String, value: String): String {
        var encrypter = value
        try {
            // An empty value returns "" rather than ciphertext.
            if (value.isEmpty()) return ""
            val key = _key
            // DESKeySpec reads the first 8 bytes of the key; a key shorter than 8 bytes throws
            // InvalidKeyException, which is caught, and value is then returned unchanged.
            val desKeySpec = DESKeySpec(key.toByteArray(Charset.forName("UTF8")))
            val factory = SecretKeyFactory.getInstance("DES")
            val secretKey = factory.generateSecret(desKeySpec)
            val cleartext = value.toByteArray(Charset.forName("UTF8"))
            // encryptIt and decryptIt use the same "DES" transformation string, which keeps output
            // from one readable by the other.
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // Base64.DEFAULT wraps long output and adds a trailing newline; decryptIt decodes with
            // the same flag.
            encrypter = Base64.encodeToString(cipher.doFinal(cleartext), Base64.DEFAULT)
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }

        return encrypter
    }


    /**
     * Reverses encryptIt: Base64-decodes, DES-decrypts with the same key and returns the UTF-8
     * text; empty input or any of the caught crypto failures returns the input unchanged.
     */
    @JvmStatic
    fun decryptIt(_key: String, value: String): String {
        if (!TextUtils.isEmpty(value)) {
            try {
                val desKeySpec = DESKeySpec(_key.toByteArray(Charset.forName("UTF8")))
                val factory = SecretKeyFactory.getInstance("DES")
                val secretKey = factory.generateSecret(desKeySpec)
                val dataDecrypt = Base64.decode(value, Base64.DEFAULT)
                val cipher = Cipher.getInstance("DES")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                return String(cipher.doFinal(dataDecrypt), Charsets.UTF_8) // Result decrypt
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: InvalidKeySpecException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            }
        }
        return value
    }


    @JvmStatic
    fun forceCallTelephone(context: Context, phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        context.startActivity(intent)
    }


    /**
     * check text nhan vao la chuoi isNumber
     */
    @JvmStatic
    fun isNumeric(str: String): Boolean {
        // Example: "12.5" and "1e3" give true; "" and "abc" throw NumberFormatException and give
        // false.
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    @JvmStatic
    fun isJSONValid(test: String?): Boolean {
        // Valid when the text parses as a JSON object or, failing that, as a JSON array.
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            // e.g. in case JSONArray is valid as well...
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    /**
     * Example: "(10.5, 106.7)" gives latitude 10.5 and longitude 106.7; a null or empty string
     * returns a Location at 0,0, and input without a comma or with a non-numeric part throws.
     */
    fun convertStrToLocation(strLatLng: String?): Location {
        val location = Location("l")

        if (!TextUtils.isEmpty(strLatLng)) {
            val strLocation: Array<String> = strLatLng!!.replace("(", "").replace(")", "").split(",").toTypedArray()
            location.latitude = strLocation[0].trim { it <= ' ' }.toDouble()
            location.longitude = strLocation[1].trim { it <= ' ' }.toDouble()
        }

        return location
    }

    /**
     * Registers a global layout listener on the content view and returns the visibility measured
     * at registration; later changes update the captured flag and call the callback only when the
     * state flips.
     */
    fun onKeyboardVisibilityChanged(activity: Activity, onKeyboardVisibilityChanged: (visible : Boolean) -> Unit) : Boolean {
        val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
        // The keyboard counts as shown when the gap below the visible frame exceeds 15% of the
        // root height. Example: root 2000 px with visible bottom 1200 px gives a gap of 800 > 300,
        // so shown.
        var isKeyboardShowing = rootView.rootView.height - Rect().also { rootView.getWindowVisibleDisplayFrame(it) }.bottom > rootView.rootView.height * 0.15
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)

            val heightDiff: Int = rootView.rootView.height - r.bottom
            if (heightDiff > rootView.rootView.height * 0.15) { // if more than 15% of the screen
                // Keyboard is visible
                if (!isKeyboardShowing) { // Check if it was not shown previously
                    isKeyboardShowing = true
                    onKeyboardVisibilityChanged(true)
                }
            } else {
                // Keyboard is not visible
                if (isKeyboardShowing) { // Check if it was not hidden previously
                    isKeyboardShowing = false
                    onKeyboardVisibilityChanged(false)
                }
            }
        }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

        return isKeyboardShowing
    }


    @JvmStatic
    fun copiedText(text: String, label: String? ="label") {
        // Uses CoreApp's context; label defaults to "label".
        val clipboard = CoreApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun copiedText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Same as the overload above but uses the given context and its own fixed label.
        clipboard.setPrimaryClip(ClipData.newPlainText("lable", text))
    }

    @JvmStatic
    fun isContainsSpecialChar(text: String, isIgnoreSpace: Boolean = false, ignoreChar: String = ""): Boolean {
        // Builds a negated class of ASCII letters and digits, plus whitespace when isIgnoreSpace
        // and the ignoreChar text as is; find returns true on the first character outside it.
        // Example: "ab c" gives true with isIgnoreSpace false and false with it true.
        // Regex-special characters in ignoreChar such as ] or \ keep their regex meaning.
        val pattern = Pattern.compile("[^A-Za-z0-9${
            if (isIgnoreSpace) "\\s" else ""
        }" +
                "$ignoreChar]")
        //khởi tạo 1 pattern cho các ký tự đặc biệt
        val m = pattern.matcher(text)
        return m.find()
        //nếu tồn tại ký tự đặc biệt sẽ trả về true

    }

    @JvmStatic
    fun isVnContainsSpecialChar(text: String, isIgnoreSpace: Boolean = true, ignoreChar: String = ""): Boolean {
        // Strips accents first so accented letters count as plain letters; here spaces are ignored
        // by default, unlike isContainsSpecialChar.
        return isContainsSpecialChar(StringUtil.removeAccent(text)
                , isIgnoreSpace, ignoreChar)
    }

    @JvmStatic
    fun formatImageName(vararg formatArr: String): String {
        // Example: ("a", "b") builds "Android_a_b_" before it is passed to
        // StringUtil.trimStringByString with "_"; any exception yields "".
        try {
            val strCheck = formatArr.let {
                val builder: StringBuilder = StringBuilder()
                builder.append("Android_")
                for (o in it) builder.append(o).append("_")
                builder.toString()
            }
            return StringUtil.trimStringByString(strCheck, "_")
        } catch (ignored: Exception) {

        }

        return ""
    }

    @JvmStatic
    fun getIStorageVersionByContext(context: Context) : IStorageVersion {
        // A BaseGetTokenIStorageActivity picks its own version, falling back to the factory
        // default when it returns null; other contexts get the version for the build environment.
        return  if (context is BaseGetTokenIStorageActivity){
            context.initIStorageVersion() ?: fpt.inf.rad.core.istorage_v2.IStorageFactory.getDefaultVersion()
        }else {
            getIStorageVersionEnv()
        }
    }

    @JvmStatic
    fun getIStorageVersionEnv(): IStorageVersion {
        // Production gives V2; staging or dev gives V2_STAG.
        return if (!(CoreApp.isStaging() || CoreApp.isDev()))
            IStorageVersion.V2
        else IStorageVersion.V2_STAG
    }

    @JvmStatic
    fun getCheckIStorageTime(time: Int): String {
        // Outside staging and dev the given time is returned as text; in staging or dev it is
        // fixed at "30".
        return if (!(CoreApp.isStaging() || CoreApp.isDev()))
            time.toString()
        else "30"
    }

    @JvmStatic
    fun gotoSetting(context: Context) {
        val intent = Intent()
        // Opens this app's details page in system settings, then finishes the context as an
        // Activity, so a non-Activity context throws ClassCastException after the screen starts.
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
        (context as Activity).finish()

    }

    @JvmStatic
    fun gotoGpsSetting(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // NEW_TASK lets this start from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    @JvmStatic
    fun gotoWifiSetting(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    @JvmStatic
    fun gotoQRCodePrinter(context: Activity, requestPrinter: List<RequestPrinterModel>) {
        val bundle = Bundle()
        // Copied into an ArrayList because putParcelableArrayList takes one; it goes under
        // "printer_data" with the title under "title".
        val list = ArrayList<RequestPrinterModel>()
        list.addAll(requestPrinter)
        bundle.putString("title", "In QR code")
        bundle.putParcelableArrayList("printer_data", list)
        switchActivity(context, QRCodePrinterActivity::class.java, bundle)
    }

    fun getScreenSize(activity: Activity): Pair<Int, Int> {
        val pair: Pair<Int, Int>
        // The pair is (width, height) in pixels; on API 30 and up system bar insets are subtracted
        // from the window bounds, while older versions use the default display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val dw = metrics.bounds.width() - insets.left - insets.right
            val dh = metrics.bounds.height() - insets.bottom - insets.top
            pair = Pair(dw, dh)
        } else {
            val display = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(display)
            pair = Pair(display.widthPixels, display.heightPixels)
        }

        return pair

    }

    /**
     * Rounds to the nearest pixel. Example: 10 dp at density 2.625 gives 26.25, rounded to 26.
     */
    fun dpToPx(@NonNull context: Context, @Dimension(unit = Dimension.DP) dp: Int): Int = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp.toFloat(),context.resources.displayMetrics).roundToInt()

    /**
     * Same conversion using CoreApp's context.
     */
    fun dpToPx(@Dimension(unit = Dimension.DP) dp: Int): Int = dpToPx(CoreApp.getContext(),dp)
}
