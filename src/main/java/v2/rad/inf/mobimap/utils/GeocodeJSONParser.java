package v2.rad.inf.mobimap.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a geocoding answer ({"results": [{"formatted_address", "geometry": {"location": {"lat",
 * "lng"}}}]}) into one map per place with the keys formatted_address, lat and lng.
 */
public class GeocodeJSONParser {

    public List<HashMap<String, String>> parse(JSONObject json) throws JSONException {
        List<HashMap<String, String>> places = new ArrayList<>();
        JSONArray results = json.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            HashMap<String, String> place = new HashMap<>();
            place.put("formatted_address", result.optString("formatted_address"));
            place.put("lat", location.getString("lat"));
            place.put("lng", location.getString("lng"));
            places.add(place);
        }
        return places;
    }
}
