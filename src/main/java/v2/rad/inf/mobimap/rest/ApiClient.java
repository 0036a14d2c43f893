package v2.rad.inf.mobimap.rest;

import android.text.TextUtils;

import com.report.user_report.presenter.logger.LoggerInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Retrofit for the map service (Constants.getApiHost()). Requests carry the login session
 * (fpt.inf.rad.core.util.Constants.ArrSession) as their Cookie header, read when each request is
 * sent.
 */
public class ApiClient {
    private static final Map<String, Retrofit> CLIENTS = new HashMap<>();

    public static Retrofit getClient() {
        return getClient(true, false);
    }

    /**
     * @param withSession   send the session cookie (a new login sends none)
     * @param isResetClient build a new client instead of the cached one
     */
    public static synchronized Retrofit getClient(boolean withSession, boolean isResetClient) {
        String baseUrl = Constants.getApiHost();
        String key = baseUrl + "|" + withSession;
        Retrofit retrofit = isResetClient ? null : CLIENTS.get(key);
        if (retrofit == null) {
            retrofit = create(baseUrl, withSession);
            CLIENTS.put(key, retrofit);
        }
        return retrofit;
    }

    /** A Retrofit with JSON, RxJava 2 and the logging every client of the app uses. */
    static Retrofit create(String baseUrl, boolean withSession) {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        http.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder().header("Accept", "application/json");
            String session = fpt.inf.rad.core.util.Constants.ArrSession;
            if (withSession && !TextUtils.isEmpty(session)) request.header("Cookie", session);
            return chain.proceed(request.build());
        });
        http.addInterceptor(new HttpLoggingInterceptor(LogUtil::printLog).setLevel(HttpLoggingInterceptor.Level.BODY));
        http.addInterceptor(new LoggerInterceptor());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(http.build())
                .build();
    }

    /** A client for another service: see serviceUrl. */
    public static synchronized Retrofit getServiceClient(String prefix, String ownUrl) {
        String baseUrl = serviceUrl(prefix, ownUrl);
        Retrofit retrofit = CLIENTS.get(baseUrl);
        if (retrofit == null) {
            retrofit = create(baseUrl, false);
            CLIENTS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * A service's base URL: "<mobimap.server>/<prefix>/" when the setting is given, else the
     * service's own address.
     */
    static String serviceUrl(String prefix, String ownUrl) {
        String server = System.getProperty(Constants.SERVER_SETTING);
        if (TextUtils.isEmpty(server)) return ownUrl;
        return server.replaceAll("/+$", "") + "/" + prefix + "/";
    }
}
