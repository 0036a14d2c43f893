package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the stand-in endpoints of the v2 app's feature screens share (MapInfoPart, MaintenancePart,
 * FeaturePart): routes of the map service (/map/) that need the session cookie, the map service
 * envelope {ResponseResult: {ErrorCode, Message, Result}}, store look-ups by field, paging,
 * storing what is posted, and the distance between "lat,lng" points.
 */
abstract class V2Part implements StubServer.Part {
    static final int ERROR_LOST_SESSION = 3;
    private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=([^;]+)");
    StubServer server;
    Store store;

    /** A handler that runs for the user of the request's session. */
    interface UserHandler {
        Object handle(StubServer.Request request, JsonObject user) throws Exception;
    }

    @Override
    public final void register(StubServer server) {
        this.server = server;
        this.store = server.store;
        routes();
    }

    abstract void routes();

    /** A map service route (/map/PATH) for a logged-in user; without a session the answer is error 3. */
    void map(String method, String path, UserHandler handler) {
        server.route(method, "/map/" + path, r -> {
            JsonObject user = user(r);
            return user == null ? error(ERROR_LOST_SESSION, "Phiên đăng nhập đã hết hạn") : handler.handle(r, user);
        });
    }

    /** The user of the session named by the Cookie header ("sessions": SessionId, Username), or null. */
    JsonObject user(StubServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) return null;
        Matcher matcher = SESSION.matcher(cookie);
        JsonObject session = store.first("sessions", "SessionId", matcher.find() ? matcher.group(1) : cookie);
        return session == null ? null : named("users", "Username", text(session, "Username"));
    }

    /** The first object of the collection whose field equals the text, ignoring case, or null. */
    JsonObject named(String collection, String field, String value) {
        for (JsonObject o : store.all(collection)) if (text(o, field).equalsIgnoreCase(value)) return o;
        return null;
    }

    /** The objects whose fields equal the given texts, ignoring case and spaces (pairs of field, value; a null value keeps all). */
    List<JsonObject> where(String collection, String... fieldValues) {
        return store.find(collection, o -> matches(o, fieldValues));
    }

    static boolean matches(JsonObject o, String... fieldValues) {
        for (int i = 0; i < fieldValues.length; i += 2) {
            if (fieldValues[i + 1] != null && !sent(text(o, fieldValues[i])).equals(sent(fieldValues[i + 1]))) return false;
        }
        return true;
    }

    /** A name as the app sends it in a path (HttpUtil drops the spaces), in lower case to compare. */
    static String sent(String name) {
        return name == null ? "" : name.replaceAll("\\s+", "").toLowerCase();
    }

    /** One object by its fields as the answer, or error 1 with the message. */
    JsonObject one(String collection, String notFound, String... fieldValues) {
        List<JsonObject> found = where(collection, fieldValues);
        return found.isEmpty() ? error(1, notFound) : ok(found.get(0));
    }

    /** The objects whose text field holds the text (ignoring case and spaces). */
    List<JsonObject> containing(String collection, String field, String text) {
        return store.find(collection, o -> sent(text(o, field)).contains(sent(text)));
    }

    /** The objects whose "lat,lng" field lies within the radius (metres) of the point. */
    List<JsonObject> near(String collection, String field, String center, double radius, Predicate<JsonObject> also) {
        double[] at = MapPart.latLng(center);
        return store.find(collection, o -> !text(o, field).isEmpty() && also.test(o)
                && MapPart.distance(at, MapPart.latLng(text(o, field))) <= radius);
    }

    /** Page number (from 1) of the list, rows a page. */
    static List<JsonObject> page(List<JsonObject> items, String page, String rows) {
        int size = Math.max(1, parse(rows, 10));
        int from = Math.max(0, (Math.max(1, parse(page, 1)) - 1) * size);
        return from >= items.size() ? items.subList(0, 0) : items.subList(from, Math.min(items.size(), from + size));
    }

    /**
     * Stores the posted object: the stored object whose key field equals the posted one gets the
     * posted fields, else the object is added (with a new id in the key field when it has none).
     */
    JsonObject save(String collection, String key, JsonObject posted) {
        JsonObject stored = text(posted, key).isEmpty() ? null : store.first(collection, key, text(posted, key));
        if (stored == null) {
            stored = store.add(collection, posted);
            if (text(stored, key).isEmpty()) stored.add(key, stored.get("Id"));
        } else {
            for (Map.Entry<String, JsonElement> field : posted.entrySet()) stored.add(field.getKey(), field.getValue());
        }
        return stored;
    }

    /** Sets fields of the objects found (pairs of field, value); false when none was found. */
    boolean update(List<JsonObject> found, String... fieldValues) {
        for (JsonObject o : found) {
            for (int i = 0; i < fieldValues.length; i += 2) o.addProperty(fieldValues[i], fieldValues[i + 1]);
        }
        return !found.isEmpty();
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    static JsonObject ok(List<JsonObject> items) {
        return ok(array(items));
    }

    static JsonObject ok(JsonElement result) {
        return MapPart.ok(result);
    }

    static JsonObject done(String message) {
        JsonObject body = MapPart.error(0, message);
        body.getAsJsonObject("ResponseResult").add("Result", new JsonObject());
        return body;
    }

    static JsonObject error(int code, String message) {
        return MapPart.error(code, message);
    }
}
