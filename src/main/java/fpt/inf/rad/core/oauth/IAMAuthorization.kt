/*
 * Drives OpenID Connect login, logout and token refresh against the IAM realm through AppAuth,
 * keeping all state in a companion object. initAppAuth must run first: it builds the endpoint
 * configuration and the login request from Constants.env, and creates the shared
 * AuthorizationService that startLogin uses to launch the login flow. endSession and refreshToken
 * create their own short-lived services. They read tokens saved in shared preferences under the
 * IAM_* keys and depend on serviceConfig already being set. Login and logout results come back
 * through the calling activity's onActivityResult, while a refresh reports its result through a
 * callback.
 */
package fpt.inf.rad.core.oauth

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.ENV
import fpt.inf.rad.core.util.LogUtils
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest

class IAMAuthorization {

    companion object {
        /**
         * Computed once, when the companion is first touched, so CoreApp.application must already
         * be available then; under ENV.DEV it becomes "com.example.app.dev-signin-callback:/".
         */
        @JvmField
        val REDIRECT_URI: String = "${getSchemaAuthRedirect()}:" + "/"
        const val CLIENT_ID: String = "YOUR_CLIENT_ID"
        @JvmField
        var authService: AuthorizationService? = null

        @JvmField
        var serviceConfig: AuthorizationServiceConfiguration? = null
        var authRequest: AuthorizationRequest? = null
        /**
         * Request codes that the caller's onActivityResult compares against to tell a login result
         * from a logout result.
         */
        const val RC_AUTH: Int = 300
        const val RC_END_SESSION: Int = 301

        const val IAM_ID_TOKEN = "iam_id_token"
        const val IAM_ACCESS_TOKEN = "iam_access_token"
        const val IAM_REFRESH_TOKEN: String = "ref_iam_id_token"
        const val IAM_LOGIN_MODE_KEY = "iam_login_mode_key"

        @JvmStatic
        fun initAppAuth(context: Activity) {
            // The paths are appended to the IAM domain directly, so the domain is expected to end
            // with a slash.
            val authorizationEndpoint =
                Uri.parse(Constants.env.iamService.domain + "auth/realms/fpt/protocol/openid-connect/auth")
            val tokenEndpoint =
                Uri.parse(Constants.env.iamService.domain + "auth/realms/fpt/protocol/openid-connect/token")
            val endSessionEndpoint =
                Uri.parse(Constants.env.iamService.domain + "auth/realms/fpt/protocol/openid-connect/logout")
            // The null argument leaves out a registration endpoint; the fourth argument is what
            // makes end-session requests possible later.
            serviceConfig = AuthorizationServiceConfiguration(
                authorizationEndpoint,
                tokenEndpoint,
                null,
                endSessionEndpoint
            )
            // Uses the authorization-code flow with only the openid scope; prompt=login asks the
            // server to show its login form even when a session already exists.
            authRequest = AuthorizationRequest.Builder(
                serviceConfig!!,
                CLIENT_ID,
                ResponseTypeValues.CODE,
                Uri.parse(REDIRECT_URI)
            )
                .setPromptValues("login")
                .setScopes("openid")
                .build()
            // Disposing the old service before replacing it releases its browser connection when
            // initAppAuth is called again.
            authService?.dispose()
            authService = AuthorizationService(context)
        }

        @JvmStatic
        fun startLogin(context: Activity) {
            // The intent is null when initAppAuth has not run yet.
            val authIntent: Intent? =
                if (authRequest != null) authService?.getAuthorizationRequestIntent(
                    authRequest!!
                ) else null
            context.startActivityForResult(authIntent, RC_AUTH)
        }


        @JvmStatic
        fun endSession(context: Activity) {
            val endSessionService = AuthorizationService(context)
            // The stored ID token is sent as id_token_hint so the server can identify which
            // session to end.
            var mIdToken = CoreUtilHelper.getSharePref(IAM_ID_TOKEN, String::class.java)

            // With no ID token, no request is sent and the other stored tokens are left untouched.
            if (mIdToken.isNullOrEmpty()) {
                endSessionService.dispose()
                return
            }


            val postLogoutRedirectUri = Uri.parse(REDIRECT_URI)

            // Stays null if initAppAuth never ran; the tokens are then still cleared locally, but
            // no logout page opens.
            val endSessionRequest = serviceConfig?.let {
                EndSessionRequest.Builder(it)
                    .setIdTokenHint(mIdToken)
                    .setPostLogoutRedirectUri(postLogoutRedirectUri)
                    .build()
            }
            val endSessionIntent =
                if (endSessionRequest != null) endSessionService.getEndSessionRequestIntent(
                    endSessionRequest
                ) else null
            LogUtils.printError("Authorization END_SESSION")
            // The tokens are cleared before the logout page opens, so the local session ends even
            // if the user leaves that page.
            CoreUtilHelper.saveSharePref(IAM_REFRESH_TOKEN, "")
            CoreUtilHelper.saveSharePref(IAM_ID_TOKEN, "")
            CoreUtilHelper.saveSharePref(IAM_ACCESS_TOKEN, "")
            if (endSessionIntent != null) context.startActivityForResult(endSessionIntent, RC_END_SESSION)
            endSessionService.dispose()

        }

        @JvmStatic
        fun refreshToken(context: Activity, onResult: (String) -> Unit) {
            // Refresh access_token
            val service = AuthorizationService(context)
            val refreshToken = CoreUtilHelper.getSharePref(IAM_REFRESH_TOKEN, String::class.java)

            // An empty string passed to onResult signals every failure: a missing refresh token, a
            // missing configuration, or a server error.
            if (refreshToken.isEmpty()) {
                service.dispose()
                onResult.invoke("")
                return
            }

            val tokenRequest = serviceConfig?.let {
                TokenRequest.Builder(
                    it,
                    CLIENT_ID
                )
                    .setGrantType(GrantTypeValues.REFRESH_TOKEN)
                    .setRefreshToken(refreshToken)
                    .build()
            }

            if(tokenRequest == null){
                service.dispose()
                onResult.invoke("")
                return
            }

            // Sends a refresh-token grant to the token endpoint, using keyAuth as the client
            // secret in an HTTP Basic header; the service is disposed inside the callback because
            // the request completes asynchronously.
            service.performTokenRequest(tokenRequest,
                ClientSecretBasic(Constants.env.iamService.keyAuth),
                AuthorizationService.TokenResponseCallback { resp, ex ->
                    service.dispose()
                    if (ex != null) {
                        LogUtils.printError(ex.message ?: "")
                        onResult.invoke("")
                        return@TokenResponseCallback
                    } else {
                        resp?.accessToken?.let { CoreUtilHelper.saveSharePref(IAM_ACCESS_TOKEN, it) }
                        // A new refresh token is saved only when the server returns one; otherwise
                        // the old one stays for the next refresh.
                        resp?.refreshToken?.let {
                            CoreUtilHelper.saveSharePref(
                                IAM_REFRESH_TOKEN,
                                it
                            )
                        }
                        // The caller receives the new access token, or an empty string if the
                        // response carried none.
                        onResult.invoke(resp?.accessToken ?: "")
                        return@TokenResponseCallback
                    }
                })
        }

        @JvmStatic
        fun getSchemaAuthRedirect(): String {
            val appInfo: ApplicationInfo
            // This default is used when the package lookup fails, or when the environment is
            // neither DEV nor STAGING.
            var schema = "com.example.app-signin-callback"
            try {
                // The environment-specific schema is picked only after this lookup succeeds; a
                // NameNotFoundException keeps the default.
                appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    CoreApp.application.packageManager.getApplicationInfo(
                        CoreApp.application.packageName,
                        PackageManager.ApplicationInfoFlags.of(0L)
                    )
                else
                    CoreApp.application.packageManager.getApplicationInfo(
                        CoreApp.application.packageName,
                        PackageManager.GET_META_DATA
                    )

                schema = when (Constants.env) {
                    ENV.DEV -> "com.example.app.dev-signin-callback"
                    ENV.STAGING ->  "com.example.app.stag-signin-callback"
                    else ->  "com.example.app-signin-callback"
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return schema
        }
    }
}
