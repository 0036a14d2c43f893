/*
 * Builds Retrofit services for the KPI API with RxJava 2 call adapters and Gson conversion. Both
 * factory methods share one private builder that sets timeouts, JSON headers, the session cookie
 * and body-level logging; they differ only in base URL. Each call creates a new OkHttp client and
 * service, so Constants.baseUrl is read at that moment and must already be set.
 */
package rad.inf.mobimap.kpi.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import rad.inf.mobimap.kpi.utils.Constants;
import rad.inf.mobimap.kpi.utils.LogUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the KPI services on Constants.baseUrl (set by KpiApp.wrap), sending the session cookie
 * Constants.session with every request.
 */
public class KpiRestClient {
    private static final String FAKE_BASE_URL = "https://kpi-mock.example/api/";

    public static KpiApiServices createKpiServies() {
        return create(Constants.baseUrl);
    }

    public static KpiApiServices createKpiServiesFake() {
        return create(FAKE_BASE_URL);
    }

    private static KpiApiServices create(String baseUrl) {
        // Timeouts of 30 seconds apply separately to connecting, reading and writing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // This interceptor runs before the logging interceptor, so the logged request
                    // already carries these headers and the cookie.
                    Request.Builder request = chain.request().newBuilder()
                            .header("Accept", "application/json")
                            .header("Content-type", "application/json");
                    // The session is read per request, so a login after the client was built counts.
                    if (Constants.session != null && !Constants.session.isEmpty()) {
                        request.header("Cookie", Constants.session);
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(new HttpLoggingInterceptor(LogUtil.getLogOkHttp()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        // Retrofit rejects a base URL that does not end in '/', and relative service paths resolve
        // under it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(KpiApiServices.class);
    }
}
