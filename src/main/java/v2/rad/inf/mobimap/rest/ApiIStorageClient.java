package v2.rad.inf.mobimap.rest;

import retrofit2.Retrofit;

/**
 * Retrofit for the image store (iStorage) link lookup: "<mobimap.server>/istorage/" when the setting is given.
 */
public class ApiIStorageClient {
    private static final String BASE_URL = "https://istorage.example/api/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized Retrofit getClient() {
        String url = ApiClient.serviceUrl("istorage", BASE_URL);
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = ApiClient.create(url, false);
            retrofitUrl = url;
        }
        return retrofit;
    }
}
