/*
 * Looks up a typed address with a Geocoding JSON request and hands a red draggable marker for the
 * first match to a PlaceComplete listener. The constructor cleans and encodes the text and builds
 * the request URL in searchPlace. DownloadTask then fetches the response off the main thread, and
 * its onPostExecute starts ParserTask. ParserTask parses the response and calls the listener with
 * the marker. Empty input stops at a toast, and the listener is not called.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.utils.GeocodeJSONParser;

/**
 * Search place by address and build a marker for it
 */

public class SearchPlace implements AsyncTaskCompleteListener<MarkerOptions> {

    /**
     * Must be set before searchPlace runs, because the empty-input toast uses it synchronously
     * inside the constructor.
     */
    private Context mContext;
    /**
     * Called later on the main thread from ParserTask, after both background steps finish.
     */
    private PlaceComplete listener;

    public SearchPlace(Context context, String placeName, PlaceComplete listener) {
        this.mContext = context;
        this.listener = listener;
        searchPlace(placeName);
    }

    @Override
    public void onTaskComplete(MarkerOptions result) {

    }

    public interface PlaceComplete {
        public void onPlaceComplete(MarkerOptions markerOptions);
    }

    /**
     * For example, "12 Main St #5" is trimmed, loses the '#', and is encoded to "12+Main+St+5".
     */
    private void searchPlace(String searchAddress) {
        searchAddress = searchAddress.trim();
        String address = searchAddress.replace("#", "");
        address = address.replace("$", "");
        address = address.replace("*", "");
        // "=>" is removed before "=", so an arrow loses its '>' too; a lone '>' is kept.
        address = address.replace("=>", "");
        address = address.replace("=", "");

        // The check runs on the stripped text, so input made only of removed characters such as
        // "#$*" counts as empty.
        if (address == null || address.equals("")) {
            Toast.makeText(mContext, "No Place is entered", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // If encoding fails, the stripped but unencoded text is sent.
                address = URLEncoder.encode(address, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // When the mobimap.server system property is set, requests go to that server's
            // /google/ path instead of the public Google endpoint.
            String urlReval = (System.getProperty("mobimap.server") != null ? System.getProperty("mobimap.server") + "/google/" : "https://maps.googleapis.com/") + "maps/api/geocode/json?";
            String key = "YOUR_GEOCODING_API_KEY";
            String data = "address=" + address;
            urlReval = urlReval + data + "&sensor=false&key=" + key;

            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(urlReval);
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Stays null only if downloadUrl throws, which can happen only when closing the stream
         * fails; other download errors return an empty string.
         */
        String data = null;

        // Invoked by execute() method of this object
        @Override
        protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }


        /**
         * Lines are joined without separators, which is harmless for JSON; any error during the
         * request is logged and leaves the result empty.
         */
        private String downloadUrl(String strUrl) throws IOException {
            String data = "";
            InputStream iStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(strUrl);

                // Creating an http connection to communicate with url
                urlConnection = (HttpURLConnection) url.openConnection();

                // Connecting to url
                urlConnection.connect();

                // Reading data from url
                iStream = urlConnection.getInputStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                data = sb.toString();
                br.close();

            } catch (Exception e) {
                Log.d("Mobimap", "Exception while downloading url: " + e.toString());
            } finally {
                if (iStream != null)
                    iStream.close();
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return data;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(String result) {
            // Started from onPostExecute, which runs on the main thread, so parsing gets its own
            // background task.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }

        /**
         * A class to parse the Geocoding Service JSONObject
         */
        class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {

            JSONObject jObject;

            // Invoked by execute() method of this object
            @Override
            protected List<HashMap<String, String>> doInBackground(String... jsonData) {

                // Stays null when the body is empty or not valid JSON, because the JSONObject
                // constructor throws and the catch below swallows it.
                List<HashMap<String, String>> places = null;
                GeocodeJSONParser parser = new GeocodeJSONParser();

                try {
                    jObject = new JSONObject(jsonData[0]);
                    /** Getting the parsed data as a List construct */
                    places = parser.parse(jObject);

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                return places;
            }

            // Executed after the complete execution of doInBackground() method
            @Override
            protected void onPostExecute(List<HashMap<String, String>> list) {

                // Only the first geocoding match is used; further matches are ignored.
                if (list != null && !list.isEmpty()) {
                    HashMap<String, String> placeInfo = list.get(0);

                    double lat = Double.parseDouble(placeInfo.get("lat"));
                    double lng = Double.parseDouble(placeInfo.get("lng"));

                    String address = placeInfo.get("formatted_address");

                    addObjectIconOnMap(address, lat, lng);
                } else {
                    // On a failed or empty lookup the listener still gets a marker, placed at 0,0
                    // with an empty title.
                    addObjectIconOnMap("", 0, 0);
                }
            }

            //draw point of place
            private void addObjectIconOnMap(String address, double latitude, double longitude) {
                try {
                    LatLng latLngMyLocation = new LatLng(latitude, longitude);

                    MarkerOptions mMarkerOptions = new MarkerOptions();

                    // The "Place@" snippet tags this marker as a searched place, and draggable
                    // lets the user move it.
                    mMarkerOptions.snippet("Place@")
                            .position(latLngMyLocation)
                            .draggable(true)
                            .title(address)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red));

                    // Any exception from building the marker or from the listener is logged here
                    // and not rethrown.
                    listener.onPlaceComplete(mMarkerOptions);
                } catch (Exception ex) {
                    Log.e("LOG_ADD_MYLOCATE_ON_MAP", ex.toString());
                }
            }
        }
    }
}
