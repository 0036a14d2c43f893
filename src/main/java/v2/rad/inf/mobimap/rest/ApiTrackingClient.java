package v2.rad.inf.mobimap.rest;

import retrofit2.Retrofit;

/**
 * Retrofit for the tracking service (notification list, badge, status, push token): "<mobimap.server>/tracking/" when the setting is given.
 */
public class ApiTrackingClient {
    private static final String BASE_URL = "https://tracking.example/api/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized Retrofit getClient() {
        String url = ApiClient.serviceUrl("tracking", BASE_URL);
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = ApiClient.create(url, false);
            retrofitUrl = url;
        }
        return retrofit;
    }
}
