package fpt.inf.rad.core.util

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object Constants {
    /**
     * Set by CoreApp.setEnv with the build's environment name.
     */
    @JvmField
    var ENV_NAME: String = ENV.PRODUCTION.name

    /**
     * The session cookie of the map service, set after login.
     */
    @JvmField
    var ArrSession: String = ""

    @JvmField
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * The environment picked on the login or about screen (pref key_environment), else the
     * build's environment.
     */
    @JvmStatic
    fun getEnv(): ENV {
        val picked = CoreUtilHelper.getSharePref("key_environment", String::class.java)
        val name = if (picked.isNotEmpty()) picked else ENV_NAME
        return ENV.values().firstOrNull { it.name.equals(name, true) } ?: ENV.PRODUCTION
    }

    val env: ENV
        @JvmName("env") get() = getEnv()
}
