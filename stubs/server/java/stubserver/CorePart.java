package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of the core library: the image store (iStorage V1 and V2: token, upload,
 * big upload in chunks, file link and download), the logout of the map service V2, and the map
 * web service's directions (a straight route between the two points), and the map service's
 * contract pictures (Image_GenerateToken, Image_Upload, Image_GetById, Image_UpdateLinkId).
 * Files are kept in the store's "istorage_files" collection, tokens in "istorage_tokens";
 * contract pictures in "inside_images", their upload tokens in "inside_image_tokens".
 */
public final class CorePart implements StubServer.Part {
    /** Chunks of big uploads waiting for their last part, by Session-ID. */
    private final Map<String, ByteArrayOutputStream> pending = new HashMap<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        // V2 token (on the map service's authorization path) and V1 token
        server.route("POST", "/istorage/authorization/api/m/istorage/gettoken", r -> {
            if (bearer(r) == null) return StubServer.Reply.status(401, "no user token");
            return envelope(0, "", token(store, r.param("toolName")));
        });
        server.route("POST", "/istorage/api/partner/getAccessToken", r -> {
            if (r.param("account") == null) return envelope(1, "no account", null);
            return envelope(0, "", token(store, "partner"));
        });
        // V2 upload of a whole file (multipart "myFile")
        server.route("POST", "/istorage/v2/upload", r -> {
            if (!validToken(store, r)) return StubServer.Reply.status(401, "token expired");
            for (Multipart.Part part : r.parts()) {
                if (part.fileName != null) {
                    return result(0, "", fileKey(saveFile(store, part.fileName, r.header("file-type"), part.data)));
                }
            }
            return result(1, "no file", null);
        });
        // Big uploads in chunks, V2 and V1 alike (Content-Range, X-Chunk-Index, X-Chunks-Number)
        StubServer.Handler chunk = r -> {
            if (!validToken(store, r)) return StubServer.Reply.status(401, "token expired");
            String session = r.header("Session-ID");
            int index = Integer.parseInt(r.header("X-Chunk-Index"));
            int count = Integer.parseInt(r.header("X-Chunks-Number"));
            String range = r.header("Content-Range");
            long begin = Long.parseLong(range.substring(range.indexOf(' ') + 1, range.indexOf('-')));
            ByteArrayOutputStream data;
            synchronized (pending) {
                if (begin == 0) pending.put(session, new ByteArrayOutputStream());
                data = pending.get(session);
                if (data == null || data.size() != begin) return result(2, "chunk out of order", null);
                data.write(r.body);
                if (range.endsWith("/" + data.size())) pending.remove(session);
                else return result(0, "chunk " + index + "/" + count, null);
            }
            return result(0, "", fileKey(saveFile(store, r.header("file-name"), r.header("file-type"), data.toByteArray())));
        };
        server.route("POST", "/istorage/v2/big-upload", chunk);
        server.route("POST", "/istorage/api/partner/upload", chunk);
        // Link of a stored file: V2 (plain ResponseData) and V1 (enveloped)
        server.route("GET", "/istorage/v2/api/file", r -> {
            if (!validToken(store, r)) return result(403, "token expired", null);
            JsonObject file = store.first("istorage_files", "_id", r.param("id"));
            if (file == null) return result(1, "not found", null);
            JsonObject info = new JsonObject();
            info.addProperty("_id", file.get("_id").getAsString());
            info.addProperty("original_file_name", file.get("original_file_name").getAsString());
            info.addProperty("file_type", file.get("file_type").getAsString());
            info.addProperty("link", link(server, file));
            info.add("compression_standard", new JsonArray());
            return result(0, "", info);
        });
        server.route("GET", "/istorage/api/partner/getFileByKey", r -> {
            JsonObject file = store.first("istorage_files", "_id", r.param("filekey"));
            if (file == null) return envelope(1, "not found", null);
            JsonObject info = new JsonObject();
            info.addProperty("_id", file.get("_id").getAsString());
            info.addProperty("original_file_name", file.get("original_file_name").getAsString());
            info.addProperty("file_type", file.get("file_type").getAsString());
            info.addProperty("link_download", link(server, file));
            return envelope(0, "", info);
        });
        server.route("GET", "/istorage/files/{id}", r -> {
            JsonObject file = store.first("istorage_files", "_id", r.pathParam("id"));
            if (file == null) return StubServer.Reply.status(404, "not found");
            return StubServer.Reply.bytes("application/octet-stream", Base64.getDecoder().decode(file.get("data").getAsString()));
        });
        // Logout of the map service V2
        server.route("POST", "/v2/authorization/api/account/fmap/logout", r -> {
            String token = bearer(r);
            if (token == null) return StubServer.Reply.status(401, "unauthorized");
            JsonObject entry = new JsonObject();
            entry.addProperty("token", token);
            store.add("logouts", entry);
            return envelope(0, "Đăng xuất thành công", null);
        });
        // Contract pictures of the map service: a token for a logged-in session, then uploads,
        // reads by id and the link of uploaded ids (';'-joined) to their contract
        server.route("POST", "/map/Image_GenerateToken", r -> {
            String user = sessionUser(store, r);
            if (user == null) return envelope(3, "Mất phiên đăng nhập", null);
            JsonObject entry = new JsonObject();
            entry.addProperty("token", UUID.randomUUID().toString());
            entry.addProperty("Username", user);
            store.add("inside_image_tokens", entry);
            return envelope(0, "", entry.get("token"));
        });
        server.route("POST", "/map/Image_Upload", r -> {
            if (store.first("inside_image_tokens", "token", r.param("token")) == null) return envelope(2, "token không hợp lệ", null);
            for (Multipart.Part part : r.parts()) {
                if (part.fileName == null) continue;
                JsonObject image = new JsonObject();
                image.addProperty("ImageId", UUID.randomUUID().toString().replace("-", ""));
                for (String field : new String[]{"linkId", "source", "type", "objId", "saleName"}) image.addProperty(field, r.param(field));
                image.addProperty("fileName", part.fileName);
                image.addProperty("data", Base64.getEncoder().encodeToString(part.data));
                store.add("inside_images", image);
                return envelope(0, "", image.get("ImageId"));
            }
            return envelope(1, "no file", null);
        });
        server.route("POST", "/map/Image_GetById", r -> {
            if (store.first("inside_image_tokens", "token", r.header("Authorization")) == null) return envelope(2, "token không hợp lệ", null);
            JsonObject image = store.first("inside_images", "ImageId", r.param("Id"));
            if (image == null || !image.get("linkId").getAsString().equals(r.param("LinkId"))) return envelope(1, "không tìm thấy ảnh", null);
            return envelope(0, "", image.get("data"));
        });
        server.route("POST", "/map/Image_UpdateLinkId", r -> {
            if (sessionUser(store, r) == null) return envelope(3, "Mất phiên đăng nhập", null);
            String ids = r.param("StrId");
            int updated = 0;
            for (String id : ids == null ? new String[0] : ids.split(";")) {
                JsonObject image = store.first("inside_images", "ImageId", id.trim());
                if (image == null) continue;
                image.addProperty("linkId", r.param("LinkId"));
                image.addProperty("type", r.param("Type"));
                updated++;
            }
            if (updated == 0) return envelope(1, "không tìm thấy ảnh", null);
            return envelope(0, "", null);
        });
        // Directions: one straight route between origin and destination ("lat,lng")
        server.route("GET", "/google/maps/api/directions/json", r -> directions(r.param("origin"), r.param("destination")));
    }

    private static String bearer(StubServer.Request r) {
        String value = r.header("Authorization");
        if (value == null) return null;
        value = value.replaceFirst("(?i)^bearer\\s*", "").trim();
        return value.isEmpty() ? null : value;
    }

    /** The user of a session named in the Cookie header (sessions are issued at login), or null. */
    private static String sessionUser(Store store, StubServer.Request r) {
        String cookie = r.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            JsonObject session = pair.length == 2 ? store.first("sessions", "SessionId", pair[1]) : null;
            if (session != null) return session.get("Username").getAsString();
        }
        return null;
    }

    private static boolean validToken(Store store, StubServer.Request r) {
        String token = bearer(r);
        return token != null && store.first("istorage_tokens", "token", token) != null;
    }

    private static JsonObject token(Store store, String toolName) {
        JsonObject entry = new JsonObject();
        entry.addProperty("token", UUID.randomUUID().toString());
        entry.addProperty("toolName", toolName == null ? "" : toolName);
        store.add("istorage_tokens", entry);
        JsonObject result = new JsonObject();
        result.addProperty("token", entry.get("token").getAsString());
        return result;
    }

    private static JsonObject saveFile(Store store, String name, String type, byte[] data) {
        JsonObject file = new JsonObject();
        file.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        file.addProperty("original_file_name", name == null ? "file" : name);
        file.addProperty("file_type", type == null ? "image" : type);
        file.addProperty("size", data.length);
        file.addProperty("data", Base64.getEncoder().encodeToString(data));
        return store.add("istorage_files", file);
    }

    private static JsonObject fileKey(JsonObject file) {
        JsonObject result = new JsonObject();
        result.addProperty("FileKey", file.get("_id").getAsString());
        return result;
    }

    private static String link(StubServer server, JsonObject file) {
        return server.url() + "/istorage/files/" + file.get("_id").getAsString();
    }

    /** The image store's reply: error code, message and result at the top level. */
    private static JsonObject result(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", code);
        reply.addProperty("Message", message);
        reply.add("Result", result);
        return reply;
    }

    /** The map service's reply: the same inside "ResponseResult". */
    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.add("ResponseResult", result(code, message, result));
        return reply;
    }

    /**
     * Unlike the public Google Directions API, which follows roads and can answer with statuses
     * other than OK, this stub answers with status OK and one route of one leg drawn straight
     * between the two points, using the great-circle distance and a duration at a fixed 40 km/h;
     * for example, 10 km gives 900 seconds, shown as "15 phút".
     */
    private static Object directions(String origin, String destination) {
        if (origin == null || destination == null) return StubServer.Reply.status(400, "origin and destination needed");
        double[] a = point(origin), b = point(destination);
        double metres = distance(a, b);
        int seconds = (int) Math.round(metres / (40_000.0 / 3600));
        JsonObject leg = new JsonObject();
        leg.add("distance", textValue(String.format("%.1f km", metres / 1000), (int) Math.round(metres)));
        leg.add("duration", textValue((seconds / 60) + " phút", seconds));
        leg.addProperty("start_address", origin);
        leg.addProperty("end_address", destination);
        leg.add("start_location", latLng(a));
        leg.add("end_location", latLng(b));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(a, b));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", polyline);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.add("routes", routes);
        reply.addProperty("status", "OK");
        return reply;
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject textValue(String text, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject latLng(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /** The encoded-polyline form of the two points. */
    private static String encode(double[] a, double[] b) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : new double[][]{a, b}) {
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
}
