/*
 * Turns a coordinate into a street address. getAddressByLatlng reports start synchronously, builds
 * a fresh Retrofit service on each call and runs the request on an I/O thread. The raw body is
 * parsed there by parseAddress, and the listener gets success or failure on the main thread. A
 * failure, including bad JSON or an empty result list, arrives as STATUS_FAILED with a
 * GetAddressException carrying the message.
 */
package v2.rad.inf.mobimap.action;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import v2.rad.inf.mobimap.exception.GetAddressException;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.rest.GoogleMapService;

/**
 * Reverse geocoding of a point through the map web service (GoogleMapService). The listener gets
 * status 1 when the lookup starts, then 2 with an error or 3 with the address.
 */
public class GetMapAddress {
    public static final int STATUS_START = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SUCCESS = 3;
    private static final String GEOCODING_API_KEY = "YOUR_GEOCODING_API_KEY";

    public interface OnGetGoogleMapAddressListener {
        void onGetGoogleMapAddress(MapAddressInfo addressInfo, int status, GetAddressException error);
    }

    public static void getAddressByLatlng(LatLng latLng, OnGetGoogleMapAddressListener listener) {
        listener.onGetGoogleMapAddress(null, STATUS_START, null);
        // The setting mobimap.server points the map web services at <setting>/google/.
        String server = System.getProperty("mobimap.server");
        // The base ends in '/' as Retrofit requires, and service paths resolve under maps/api/.
        String baseUrl = (server != null ? server + "/google/" : "https://maps.googleapis.com/") + "maps/api/";
        // No converter is added, so the body is read below as raw text through body.string().
        GoogleMapService service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GoogleMapService.class);
        // The point is sent as "lat,lng"; for example, latitude 10.5 and longitude 106.7 become
        // "10.5,106.7".
        service.getAddress(latLng.latitude + "," + latLng.longitude, GEOCODING_API_KEY, false)
                .subscribeOn(Schedulers.io())
                .map(body -> parseAddress(body.string()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> listener.onGetGoogleMapAddress(info, STATUS_SUCCESS, null),
                        throwable -> listener.onGetGoogleMapAddress(null, STATUS_FAILED,
                                new GetAddressException(throwable.getMessage())));
    }

    /**
     * Reads the first result's formatted address and, over all results, the first province,
     * district, village and street found in the address components.
     */
    static MapAddressInfo parseAddress(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONArray results = root.getJSONArray("results");
        // With no results, the reply's status text becomes the error message, or ZERO_RESULTS if
        // the reply has none.
        if (results.length() == 0) {
            throw new Exception(root.optString("status", "ZERO_RESULTS"));
        }
        MapAddressInfo info = new MapAddressInfo();
        // The full address comes only from the first result, even when later results supply the
        // parts.
        info.setFullAddress(results.getJSONObject(0).optString("formatted_address"));
        for (int i = 0; i < results.length(); i++) {
            JSONArray components = results.getJSONObject(i).optJSONArray("address_components");
            if (components == null) continue;
            for (int j = 0; j < components.length(); j++) {
                JSONObject component = components.getJSONObject(j);
                String name = component.optString("long_name");
                // The types array is matched as its JSON text; the surrounding quotes make each
                // check an exact element match, so "sublocality_level_1" does not count as
                // "sublocality".
                String types = component.optJSONArray("types") != null ? component.getJSONArray("types").toString() : "";
                // The else-if chain gives each component to at most one field.
                if (types.contains("\"administrative_area_level_1\"") && !info.isHasProvince()) {
                    info.setProvince(name);
                } else if (types.contains("\"administrative_area_level_2\"") && !info.isHasDistrict()) {
                    info.setDistrict(name);
                } else if ((types.contains("\"administrative_area_level_3\"") || types.contains("\"sublocality\""))
                        && !info.isHasVillage()) {
                    info.setVillage(name);
                } else if (types.contains("\"route\"") && !info.isHasStreet()) {
                    info.setStreet(name);
                }
            }
        }
        return info;
    }
}
