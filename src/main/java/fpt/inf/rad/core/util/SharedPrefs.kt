/*
 * Keeps one private SharedPreferences file behind a lazily created singleton. String, Boolean,
 * Float, Int and Long values are stored natively, and any other value is stored as Gson JSON text.
 * getInstance must be called first, because constructing the object is what opens the file into
 * the handle held by the companion object. Values are read back with a get overload given the same
 * class they were written as.
 */
package fpt.inf.rad.core.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import fpt.inf.rad.core.CoreApp

class SharedPrefs private constructor() {
    init {
        // Needs CoreApp.application to be set before the first getInstance call.
        mSharedPreferences = CoreApp.application.getSharedPreferences("mobile_map_share_preferences", Context.MODE_PRIVATE)
    }

    /**
     * put("k", 1.5) matches no branch, so a Double is stored as the JSON string "1.5" and is read
     * back through the JSON branch of get.
     */
    fun <T> put(key: String?, data: T) {
        val editor = mSharedPreferences.edit()
        when (data) {
            is String -> {
                editor.putString(key, data)
            }
            is Boolean -> {
                editor.putBoolean(key, data as Boolean)
            }
            is Float -> {
                editor.putFloat(key, data as Float)
            }
            is Int -> {
                editor.putInt(key, data as Int)
            }
            is Long -> {
                editor.putLong(key, data as Long)
            }
            else -> {
                editor.putString(key, getGSon().toJson(data))
            }
        }
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // already sees the value.
        editor.apply()
    }


    /**
     * Float, Int, Long and Boolean match both their primitive and boxed classes here.
     */
    operator fun <T> get(key: String?, anonymousClass: Class<T>): T {
        // A missing key yields "", false, 0f, 0 or 0L, and a key put as a different type makes
        // SharedPreferences throw ClassCastException.
        val result: Any?
        if (anonymousClass == String::class.java) {
            result = mSharedPreferences.getString(key, "")
        } else if (anonymousClass == Boolean::class.javaObjectType || anonymousClass == Boolean::class.javaPrimitiveType) {
            result = mSharedPreferences.getBoolean(key, false)
        } else if (anonymousClass == Float::class.javaPrimitiveType || anonymousClass == Float::class.javaObjectType) {
            result = mSharedPreferences.getFloat(key, 0f)
        } else if (anonymousClass == Int::class.javaPrimitiveType || anonymousClass == Int::class.javaObjectType) {
            result = mSharedPreferences.getInt(key, 0)
        } else if (anonymousClass == Long::class.javaPrimitiveType || anonymousClass == Long::class.javaObjectType) {
            result = mSharedPreferences.getLong(key, 0)
        } else {
            result = getGSon().fromJson(mSharedPreferences.getString(key, ""), anonymousClass)
        }
        return result as T
    }

    /**
     * The primitive and String branches return defaultValue when the key is absent.
     */
    operator fun <T> get(key: String?, anonymousClass: Class<T>, defaultValue: T): T {
        val result: Any?
        if (anonymousClass == String::class.java) {
            result = mSharedPreferences.getString(key, defaultValue as String)
        } else if (anonymousClass == Boolean::class.javaPrimitiveType || anonymousClass == Boolean::class.javaObjectType) {
            result = mSharedPreferences.getBoolean(key, defaultValue as Boolean)
        } else if (anonymousClass == Float::class.javaPrimitiveType || anonymousClass == Float::class.javaObjectType) {
            result = mSharedPreferences.getFloat(key, defaultValue as Float)
        } else if (anonymousClass == Int::class.javaPrimitiveType || anonymousClass == Int::class.javaObjectType) {
            result = mSharedPreferences.getInt(key, defaultValue as Int)
        } else if (anonymousClass == Long::class.javaPrimitiveType || anonymousClass == Long::class.javaObjectType) {
            result = mSharedPreferences.getLong(key, defaultValue as Long)
        } else {
            result = getGSon().fromJson(mSharedPreferences.getString(key, ""), anonymousClass)
        }
        return result as T
    }

    fun remove(key: String?) {
        mSharedPreferences.edit().remove(key).apply()
    }

    /**
     * Removes every key in the file, including ones not written through put.
     */
    fun clear() {
        mSharedPreferences.edit().clear().apply()
    }

    private fun getGSon(): Gson {
        return CoreUtilHelper.getGson()
    }

    companion object {
        private var mInstance: SharedPrefs? = null
        private lateinit var mSharedPreferences: SharedPreferences

        @JvmStatic
        fun getInstance(): SharedPrefs {
            if (mInstance == null) {
                mInstance = SharedPrefs()
            }
            return mInstance!!
        }

        /**
         * Drops only the cached instance, so the next getInstance builds a new one and reopens the
         * same file.
         */
        fun destroy() {
            if (mInstance != null) {
                mInstance = null
            }
        }
    }
}
