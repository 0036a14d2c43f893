/*
 * execute reports the start on the caller's thread. A single-thread executor, shared by every
 * instance, then downloads the reply and parses it, and the outcome is posted to the main thread.
 * Any exception in download or parse, whether an HTTP error status or a missing required key,
 * becomes onDirectionFinderError with no detail. The base address comes from ENV.address with the
 * prefix google.
 */
package fpt.inf.rad.core.map.finder

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import fpt.inf.rad.core.map.finder.model.Route
import fpt.inf.rad.core.util.ENV
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Asks the map web service for the routes from [origin] to [destination] ("lat,lng" each) and
 * hands them to the listener on the main thread.
 */
class DirectionFinder(
    private val listener: OnDirectionFinderListener,
    private val origin: String,
    private val destination: String
) {
    fun execute() {
        listener.onDirectionFinderStart()
        val main = Handler(Looper.getMainLooper())
        worker.execute {
            // A reply with an empty routes array parses to an empty list and is reported as
            // success, not as an error.
            val routes = try {
                parse(download())
            } catch (e: Exception) {
                null
            }
            main.post {
                if (routes != null) listener.onDirectionFinderSuccess(routes) else listener.onDirectionFinderError()
            }
        }
    }

    private fun download(): String {
        // The builder encodes the query values, so origin and destination can be passed as plain
        // "lat,lng" text.
        val url = (ENV.address("google", "https://maps-web.example/") + "maps/api/directions/json").toHttpUrl().newBuilder()
            .addQueryParameter("origin", origin)
            .addQueryParameter("destination", destination)
            .addQueryParameter("key", API_KEY)
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    private fun parse(json: String): List<Route> {
        val reply = JSONObject(json)
        val routes = reply.getJSONArray("routes")
        val result = ArrayList<Route>()
        for (i in 0 until routes.length()) {
            val item = routes.getJSONObject(i)
            // Only the first leg is read, and a route with no legs throws, which fails the whole
            // reply.
            val leg = item.getJSONArray("legs").getJSONObject(0)
            val route = Route()
            // distance, duration and both locations are required and throw when missing, while
            // missing addresses become empty strings.
            leg.getJSONObject("distance").let { route.distance = Route.Distance(it.getString("text"), it.getInt("value")) }
            leg.getJSONObject("duration").let { route.duration = Route.Duration(it.getString("text"), it.getInt("value")) }
            route.startAddress = leg.optString("start_address")
            route.endAddress = leg.optString("end_address")
            route.startLocation = latLng(leg.getJSONObject("start_location"))
            route.endLocation = latLng(leg.getJSONObject("end_location"))
            // The points come from the overview polyline, decoded into the route's path.
            route.points = PolyUtil.decode(item.getJSONObject("overview_polyline").getString("points"))
            result.add(route)
        }
        return result
    }

    private fun latLng(json: JSONObject) = LatLng(json.getDouble("lat"), json.getDouble("lng"))

    companion object {
        private const val API_KEY = "YOUR_MAPS_API_KEY"
        private val client = OkHttpClient()
        private val worker = Executors.newSingleThreadExecutor()
    }
}
