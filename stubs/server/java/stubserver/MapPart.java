/*
 * Answers the map screen's requests from the store: register adds each /map/ route, which filters
 * a collection and wraps the hits in the ResponseResult envelope of ok or error. It also adds each
 * /google/ route, which builds a map web service answer from points parsed by latLng and metres
 * given by distance.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in endpoints of the main map: the map service's legacy calls under /map/
 * (menu by user right, object search by name and radius, name autocomplete, TD ports and their
 * status, splice closure info, port capacities, backbone ring rating) and the map web services
 * under /google/ (directions, reverse geocoding, place autocomplete), all answered from the store's
 * collections map_menu, map_objects, map_ports, map_manchon, map_ring_rating, map_capacity.
 */
public final class MapPart implements StubServer.Part {

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.route("GET", "/map/GetMenuByUserRight", r -> ok(array(store.all("map_menu"))));
        server.route("GET", "/map/GetObjectByName/{name}/{cabType}/{type}", r -> {
            List<JsonObject> found = store.find("map_objects", o -> V2Part.matches(o, "Name", r.pathParam("name")));
            return found.isEmpty() ? error(1, "Không tìm thấy đối tượng") : ok(found.get(0));
        });
        // The search text is the radius in metres.
        server.route("GET", "/map/GetObjectSurveyByRadius/{name}/{latlng}/{cabType}", r -> {
            double[] center = latLng(r.pathParam("latlng"));
            int radius = V2Part.parse(r.pathParam("name"), 500);
            return ok(array(store.find("map_objects", o -> o.get("CabType").getAsString().equals(r.pathParam("cabType"))
                    && distance(center, latLng(o.get("LatLng").getAsString())) <= radius)));
        });
        server.route("GET", "/map/AutoNameList/{text}/{inf}/{kind}", r -> {
            JsonArray names = new JsonArray();
            String collection = "cable".equals(r.pathParam("kind")) ? "map_cables" : "map_objects";
            for (JsonObject o : store.find(collection, o -> V2Part.sent(o.get("Name").getAsString())
                    .contains(V2Part.sent(r.pathParam("text"))))) {
                JsonObject item = new JsonObject();
                item.addProperty("ObjectName", o.get("Name").getAsString());
                names.add(item);
            }
            return ok(names);
        });
        server.route("GET", "/map/GetListPortTD/{name}/{cabType}", r ->
                ok(array(store.find("map_ports", p -> V2Part.matches(p, "TDName", r.pathParam("name"))))));
        server.route("POST", "/map/UpdateStatusPortTD", r -> {
            List<JsonObject> ports = store.find("map_ports", p -> p.get("Name").getAsString().equals(r.param("portID")));
            if (ports.isEmpty()) return error(1, "Không tìm thấy port");
            for (JsonObject p : ports) p.addProperty("Status", r.param("Status"));
            return ok(null);
        });
        server.route("GET", "/map/GetManChonInfo/{id}/{type}", r -> {
            JsonObject object = store.first("map_manchon", "name", r.pathParam("id"));
            return object == null ? error(1, "Không tìm thấy măng xông") : ok(object);
        });
        server.route("GET", "/map/GetDungLuong/{cabType}", r ->
                ok(array(store.find("map_capacity", c -> c.get("CabType").getAsString().equals(r.pathParam("cabType"))))));
        server.route("GET", "/map/GetCRStarDetail/{id}", r -> {
            JsonObject object = store.first("map_ring_rating", "routecableid", r.pathParam("id"));
            return object == null ? error(1, "Tuyến trục chưa được đánh giá") : ok(object);
        });
        // Unlike the Directions web service, which follows roads and returns steps, this answers
        // one straight two-point route for any origin and destination, always with status OK.
        server.route("GET", "/google/maps/api/directions/json", r -> directions(r.param("origin"), r.param("destination")));
        // Unlike the Geocoding service, forward lookup here is only a case-insensitive substring
        // match on stored formatted addresses. Reverse lookup gives at most one result, the
        // nearest stored address, however far away it is.
        server.route("GET", "/google/maps/api/geocode/json", r -> r.param("address") != null
                ? geocode(store.find("map_addresses", a -> a.get("formatted_address").getAsString().toLowerCase()
                        .contains(r.param("address").toLowerCase())))
                : geocode(store, latLng(r.param("latlng"))));
        server.route("GET", "/google/maps/api/place/autocomplete/json", r -> {
            JsonArray predictions = new JsonArray();
            for (JsonObject o : store.find("map_places", p -> p.get("description").getAsString().toLowerCase()
                    .contains(String.valueOf(r.param("input")).toLowerCase()))) predictions.add(o);
            JsonObject answer = new JsonObject();
            answer.add("predictions", predictions);
            answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            return answer;
        });
    }

    /** One straight route between two "lat,lng" points, with the great-circle distance. */
    private static JsonObject directions(String origin, String destination) {
        double[] a = latLng(origin), b = latLng(destination);
        double metres = distance(a, b);
        JsonObject leg = new JsonObject();
        leg.add("distance", textValue(String.format("%.1f km", metres / 1000), (int) metres));
        // The duration assumes a fixed ten metres per second, so 5000 m gives 500 seconds, shown
        // as 8 phút.
        int seconds = (int) (metres / 10);
        leg.add("duration", textValue((seconds / 60) + " phút", seconds));
        leg.addProperty("start_address", origin);
        leg.addProperty("end_address", destination);
        leg.add("start_location", point(a));
        leg.add("end_location", point(b));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(new double[][]{a, b}));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", polyline);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject answer = new JsonObject();
        answer.add("routes", routes);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** The stored address nearest to the point (map_addresses), as a geocoding answer. */
    private static JsonObject geocode(Store store, double[] at) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject address : store.all("map_addresses")) {
            double d = distance(at, latLng(address.get("latlng").getAsString()));
            if (d < bestDistance) {
                bestDistance = d;
                best = address;
            }
        }
        return geocode(best == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(best));
    }

    /** Stored addresses as a geocoding answer, each with its location. */
    private static JsonObject geocode(java.util.List<JsonObject> addresses) {
        JsonArray results = new JsonArray();
        for (JsonObject address : addresses) {
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", address.get("formatted_address").getAsString());
            result.add("address_components", address.get("address_components"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", point(latLng(address.get("latlng").getAsString())));
            result.add("geometry", geometry);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    private static JsonObject textValue(String text, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /** The encoded polyline format of the map web services. */
    private static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    static double[] latLng(String text) {
        String[] parts = text.replace("(", "").replace(")", "").split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    /** The map service's envelope: {"ResponseResult": {"ErrorCode", "Message", "Result"}}. */
    static JsonObject ok(JsonElement result) {
        JsonObject body = envelope(0, "Thành công");
        body.getAsJsonObject("ResponseResult").add("Result", result);
        return body;
    }

    static JsonObject error(int code, String message) {
        return envelope(code, message);
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("ErrorCode", code);
        inner.addProperty("Message", message);
        JsonObject body = new JsonObject();
        body.add("ResponseResult", inner);
        return body;
    }
}
