/*
 * Wraps org.json lookups so they return null instead of throwing. Each method returns the
 * JSONObject, or null when org.json throws because the index holds no object or the text is not a
 * JSON object; the exception's stack trace is printed.
 */
package v2.rad.inf.mobimap.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParsing {

	public final static String TAG_TABLE    = "Table";
	public final static String TAG_START_OBJ    = "{";
	public final static String TAG_EMPTY_OBJ    = "{}";

	public static JSONObject getJsonObj(JSONArray jsonArray, int index) {

		JSONObject jo;
		try {
			jo = jsonArray.getJSONObject(index);

		} catch (JSONException e) {
			jo = null;
			e.printStackTrace();
		}
		if (jo == null || jo.equals(TAG_EMPTY_OBJ)) {
			return null;
		} else {
			return jo;
		}
	}

	public static JSONObject getJsonObj(String strJson) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(strJson);
			if (jo.equals(TAG_EMPTY_OBJ)) {
				return null;
			} else {
				return jo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return jo;
	}
}
