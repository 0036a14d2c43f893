package v2.rad.inf.mobimap.rest;

import retrofit2.Retrofit;

/**
 * Retrofit for the POP star-rating service: "<mobimap.server>/starpop/" when the setting is given.
 */
public class ApiClientStarPop {
    private static final String BASE_URL = "https://starpop.example/api/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized Retrofit getClient() {
        String url = ApiClient.serviceUrl("starpop", BASE_URL);
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = ApiClient.create(url, true);
            retrofitUrl = url;
        }
        return retrofit;
    }
}
