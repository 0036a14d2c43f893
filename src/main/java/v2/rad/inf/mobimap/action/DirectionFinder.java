/*
 * Resolves routes between two places by calling the directions web service and decoding its JSON
 * into Route objects. execute reports start on the listener, builds the request URL and hands it
 * to an AsyncTask that downloads the body off the main thread. onPostExecute then parses it on the
 * main thread and calls success or error. A failed download surfaces as a null body, which
 * parseJSon turns into an error, and any exception during parsing or in the success callback also
 * ends as onDirectionFinderError.
 */
package v2.rad.inf.mobimap.action;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.listener.DirectionFinderListener;
import v2.rad.inf.mobimap.model.Distance;
import v2.rad.inf.mobimap.model.Duration;
import v2.rad.inf.mobimap.model.Route;

/**
 * Asks the directions web service for the routes from origin to destination ("lat,lng" or an
 * address) and hands them to the listener: start first, then success with the routes, or error.
 */
public class DirectionFinder {
    private static final String DIRECTION_PATH = "maps/api/directions/json?";
    private static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    private final DirectionFinderListener listener;
    private final String origin;
    private final String destination;

    public DirectionFinder(DirectionFinderListener listener, String origin, String destination) {
        this.listener = listener;
        this.origin = origin;
        this.destination = destination;
    }

    /**
     * Each call launches a new task; origin and destination are fixed per instance.
     */
    public void execute() throws UnsupportedEncodingException {
        listener.onDirectionFinderStart();
        new DownloadRawData().execute(createUrl());
    }

    /**
     * Both ends are URL-encoded in UTF-8, so "10.76,106.66" is sent as 10.76%2C106.66 and spaces
     * in an address become '+'.
     */
    private String createUrl() throws UnsupportedEncodingException {
        // The setting mobimap.server points the map web services at <setting>/google/.
        String server = System.getProperty("mobimap.server");
        String base = server != null ? server + "/google/" : "https://maps.googleapis.com/";
        return base + DIRECTION_PATH + "origin=" + URLEncoder.encode(origin, "utf-8")
                + "&destination=" + URLEncoder.encode(destination, "utf-8") + "&key=" + GOOGLE_API_KEY;
    }

    private class DownloadRawData extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread and returns the whole response body as UTF-8 text, or null if
         * opening, reading or decoding throws.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                try {
                    InputStream is = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Copies the stream in 4 KB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = is.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        return out.toString("UTF-8");
                    } finally {
                        // The stream is closed first, then the outer finally disconnects, whether
                        // reading succeeded or threw.
                        is.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread, so listener callbacks land there.
         */
        @Override
        protected void onPostExecute(String res) {
            try {
                parseJSon(res);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onDirectionFinderError();
            }
        }
    }

    private void parseJSon(String data) throws JSONException {
        if (data == null) {
            listener.onDirectionFinderError();
            return;
        }
        List<Route> routes = new ArrayList<>();
        JSONArray jsonRoutes = new JSONObject(data).getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            // Only the first leg of each route is read, so a route with waypoints reports just its
            // first leg's distance, duration and ends.
            JSONObject jsonLeg = jsonRoute.getJSONArray("legs").getJSONObject(0);
            JSONObject jsonDistance = jsonLeg.getJSONObject("distance");
            JSONObject jsonDuration = jsonLeg.getJSONObject("duration");
            JSONObject jsonStart = jsonLeg.getJSONObject("start_location");
            JSONObject jsonEnd = jsonLeg.getJSONObject("end_location");

            Route route = new Route();
            route.distance = new Distance(jsonDistance.getString("text"), jsonDistance.getInt("value"));
            route.duration = new Duration(jsonDuration.getString("text"), jsonDuration.getInt("value"));
            route.startAddress = jsonLeg.getString("start_address");
            route.endAddress = jsonLeg.getString("end_address");
            route.startLocation = new LatLng(jsonStart.getDouble("lat"), jsonStart.getDouble("lng"));
            route.endLocation = new LatLng(jsonEnd.getDouble("lat"), jsonEnd.getDouble("lng"));
            // The overview polyline arrives in the encoded polyline format; PolyUtil.decode
            // expands it into the list of points to draw.
            route.points = PolyUtil.decode(jsonRoute.getJSONObject("overview_polyline").getString("points"));
            routes.add(route);
        }
        // An empty routes array still ends here, with an empty list.
        listener.onDirectionFinderSuccess(routes);
    }
}
