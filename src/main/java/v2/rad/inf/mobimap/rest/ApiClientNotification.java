package v2.rad.inf.mobimap.rest;

import retrofit2.Retrofit;

/**
 * Retrofit for the notification service (badge, push token): "<mobimap.server>/notify/" when the setting is given.
 */
public class ApiClientNotification {
    private static final String BASE_URL = "https://notify.example/api/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized Retrofit getClient() {
        String url = ApiClient.serviceUrl("notify", BASE_URL);
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = ApiClient.create(url, true);
            retrofitUrl = url;
        }
        return retrofit;
    }
}
