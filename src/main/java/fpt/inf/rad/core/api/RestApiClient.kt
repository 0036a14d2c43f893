/*
 * Builds Retrofit clients that send JSON over OkHttp and return RxJava2 types, and keeps one
 * shared instance in the companion object for the main service base URL. The client getter and
 * getClient read or fill that cached instance. createServices rebuilds it with the session cookie
 * before creating a service interface, and resetClient drops it so the next call builds a fresh
 * one. The flags isResetClient and hasSessionCookie are shared by these calls and decide when the
 * cache is thrown away. createClientByUrl builds an uncached instance for any other base URL, with
 * extra headers.
 */
package fpt.inf.rad.core.api

import com.report.user_report.presenter.logger.LoggerInterceptor
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.LogUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RestApiClient {
    companion object {
        /**
         * Single shared instance for the main base URL; null means the next getClient call builds
         * it.
         */
        private var mRetrofit: Retrofit? = null
        /**
         * Set by resetClient and cleared by the client getter right after the getter has passed it
         * into getClient.
         */
        private var isResetClient = false
        /**
         * True only after createServices has built mRetrofit with the session cookie; while it is
         * false, createServices rebuilds the instance.
         */
        private var hasSessionCookie = false

        /**
         * Applies a pending reset, then clears the flag, and returns the cached instance, building
         * a cookie-less one if none exists.
         */
        @JvmStatic
        val client: Retrofit?
            get() {
                // No cookie is passed, so an instance built here has no Cookie header and
                // hasSessionCookie stays false, which makes a later createServices call replace
                // it.
                val mRetrofit: Retrofit? = getClient(null, isResetClient)
                isResetClient = false
                return mRetrofit
            }

        @JvmStatic
        fun resetClient() {
            isResetClient = true
            mRetrofit = null
            hasSessionCookie = false
        }

        /**
         * The cookie is read only when the instance is built. While mRetrofit is cached, the
         * cookie argument is ignored and the existing instance is returned with whatever cookie it
         * was built with.
         */
        @JvmStatic
        fun getClient(cookie: String?, resetClient: Boolean): Retrofit? {
            if (resetClient)
                resetClient()
            if (mRetrofit == null) {
                val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)

                // OkHttp runs application interceptors in the order they are added, so these
                // headers are set before the logging interceptors see the request; header()
                // replaces any value already on the request.
                httpClient.addInterceptor { chain ->
                    val original: Request = chain.request()
                    val requestBuilder: Request.Builder = original.newBuilder()
                        .header("Accept", "application/json")
                        .header("Content-type", "application/json")
                    if (cookie != null) {
                        requestBuilder.header("Cookie", cookie)
                    }
                    val request: Request = requestBuilder.build()
                    return@addInterceptor chain.proceed(request)
                }

                //logging info when requesting
                val logging: HttpLoggingInterceptor = HttpLoggingInterceptor(LogUtils.logOkHttp!!)
                    .setLevel(HttpLoggingInterceptor.Level.BODY)
                // LogUtils.logOkHttp must be set before the first build, or the !! above throws.
                httpClient.addInterceptor(logging)
                //logging curl
                httpClient.addInterceptor(CurlReportInterceptor {
                    it != 0
                })
                httpClient.addInterceptor(LoggerInterceptor())
                val client: OkHttpClient = httpClient.build()

                // The base URL is read from Constants.env only at build time, so a change to it
                // takes effect only after resetClient.
                mRetrofit = Retrofit.Builder()
                    .baseUrl(Constants.env.mobileMapBaseService)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
            }
            return mRetrofit
        }

        /**
         * Builds a new instance on every call with the same timeouts and interceptors as getClient
         * but a base URL from the caller; it never reads or changes mRetrofit or the flags.
         */
        @JvmStatic
        fun createClientByUrl(url: String, headers: Map<String, String>?): Retrofit {
            val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

            httpClient.addInterceptor { chain ->
                val original: Request = chain.request()
                val requestBuilder: Request.Builder = original.newBuilder()
                    .header("Accept", "application/json")
                    .header("Content-type", "application/json")
                // Extra headers go through addHeader, so a map key such as Accept adds a second
                // value beside the fixed one instead of replacing it; a null map adds nothing.
                headers?.keys?.forEach { key: String ->
                    headers[key]?.let { value -> requestBuilder.addHeader(key, value) }
                }
                val request: Request = requestBuilder.build()
                chain.proceed(request)
            }

            //logging info when requesting
            val logging: HttpLoggingInterceptor =
                HttpLoggingInterceptor(LogUtils.logOkHttp!!)
                    .setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClient.addInterceptor(logging)
            //logging curl
            httpClient.addInterceptor(CurlReportInterceptor {
                it != 0
            })
            httpClient.addInterceptor(LoggerInterceptor())

            val client: OkHttpClient = httpClient.build()

            val mRetrofit: Retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
            return mRetrofit
        }

        /**
         * Example: the client getter first builds a cookie-less instance; the next createServices
         * call sees hasSessionCookie false, rebuilds with Constants.ArrSession and sets the flag,
         * so later getter calls return the cookie-bearing instance until resetClient clears it.
         */
        @JvmStatic
        fun <T> createServices(clazz: Class<T>): T {
            // Build the shared client with the session cookie on first use
            if (mRetrofit == null || !hasSessionCookie) {
                // A cookie-less client already built by the client getter is replaced here by one
                // with the session cookie.
                mRetrofit = null
                mRetrofit = getClient(Constants.ArrSession, false)!!
                // Set only after a build succeeds; if getClient returned null, the !! above throws
                // first and the flag stays false.
                hasSessionCookie = true
            }
            return mRetrofit!!.create(clazz)
        }

        /**
         * Creates the service on a fresh, uncached instance with a fixed base URL and no extra
         * headers.
         */
        @JvmStatic
        fun <T> createFakeServices2(clazz: Class<T>): T =
            createClientByUrl("https://mockapi.example/api/", null).create(clazz)
    }
}
