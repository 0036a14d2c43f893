/*
 * Fetches place autocomplete predictions for a query from the Google Places autocomplete endpoint,
 * or through the /google/ path of the server named by the mobimap.server system property when it
 * is set. The constructor builds the URL and starts an inner AsyncTask that reads the reply. Back
 * on the main thread, handleGetPlaceResult passes the description of each prediction to the
 * listener.
 */
package v2.rad.inf.mobimap.autoComplete;

import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPlaceAutoComplete {
    private OnGetNameCompleted listener ;
    public GetPlaceAutoComplete(String query, OnGetNameCompleted listener){
        this.listener = listener;
        // Sets the calling thread's StrictMode policy to permit everything, and this stays in
        // force after the constructor returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {

            // The query is URL-encoded as UTF-8, so a space becomes "+". When mobimap.server is
            // set, that value plus "/google/" replaces the Google host, and the rest of the path
            // stays the same.
            String str = (System.getProperty("mobimap.server") != null ? System.getProperty("mobimap.server") + "/google/" : "https://maps.googleapis.com/") + "maps/api/place/autocomplete/json?input="+URLEncoder.encode(query,"utf8")+"&key=YOUR_GOOGLE_API_KEY";
            AsyncTaskNewsParseJson news = new AsyncTaskNewsParseJson();
            news.execute(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole response body line by line, ending each line with "\n", and returns null on
     * any I/O error.
     */
    private class AsyncTaskNewsParseJson extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null){
                    sb.append(line);
                    sb.append("\n");
                }
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty body skips parsing, so a network failure produces no callback.
            if (!TextUtils.isEmpty(result)) {
                handleGetPlaceResult(result);
            }
        }
    }

    /**
     * An empty predictions array delivers an empty list, while a reply without predictions, or a
     * prediction without description, throws JSONException and produces no callback.
     */
    private void handleGetPlaceResult(String  result){
        ArrayList<String> places = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("predictions");
            for (int i=0;i<array.length();i++){
                places.add(array.getJSONObject(i).getString("description"));
            }
            listener.onGetNameCompleted(places);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public interface OnGetNameCompleted {
        void onGetNameCompleted(ArrayList<String> result);
    }
}
