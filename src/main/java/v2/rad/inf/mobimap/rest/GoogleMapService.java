/*
 * Retrofit description of a reverse-geocoding GET request that sends the coordinates as one latlng
 * string, plus an API key and a sensor flag, and returns the raw response body for the caller to
 * parse.
 */
package v2.rad.inf.mobimap.rest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleMapService {

    @GET("geocode/json")
    Observable<ResponseBody> getAddress(@Query("latlng") String latlng,
                                        @Query("key") String key,
                                        @Query("sensor") boolean sensor);
}
