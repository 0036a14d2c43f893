package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in endpoints (not the real services) for agencies on the map service ("/map/"),
 * the PON (midspan) and underground infrastructure of the V2 cable service ("/v2/cable/..." and,
 * for the paths the app writes from the host root, "/cable/..."), and the backbone-ring tool
 * ("/v2/tools/api/m/toolRingTruc/..."). Everything is answered from the store, seeded from
 * stubs/server/data; radius searches keep the stored objects within the asked distance.
 */
public final class AgencyInfrastructurePart implements StubServer.Part {
    private static final String PON = "/v2/cable/api/m/midspanInfrastructure/";
    private static final String UND = "/v2/cable/api/m/undergroundInfrastructure/";
    private static final String UND_ROOT = "/cable/api/m/undergroundInfrastructure/";
    private static final String RING = "/v2/tools/api/m/toolRingTruc/";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // ---- agency (map service)
        server.route("POST", "/map/getListProvince", r -> ok(list("agency_provinces")));
        server.route("GET", "/map/getUserRoleByProvince/{provinceId}", r -> {
            JsonObject role = store.first("agency_roles", "provinceId", r.pathParam("provinceId"));
            return role == null ? fail("Không có quyền") : ok(role);
        });
        server.route("POST", "/map/getListAgency", r -> {
            JsonObject q = r.json();
            String province = str(q, "provinceId");
            String search = str(q, "dataFilter").toLowerCase();
            int type = q.has("type") ? q.get("type").getAsInt() : 0;
            JsonArray out = new JsonArray();
            for (JsonObject a : store.find("agencies", a -> str(a, "provinceId").equals(province))) {
                boolean located = !str(a, "latlng1").isEmpty();
                if (type == 1 && !located || type == 2 && located) continue;
                if (!search.isEmpty() && !(str(a, "codeContract") + " " + str(a, "agencyName")).toLowerCase().contains(search)) continue;
                JsonObject item = new JsonObject();
                for (String f : new String[]{"codeContract", "contractId", "latlng1", "latlng2", "latlng3", "mapImages", "phoneNumber", "provinceId"})
                    item.add(f, a.get(f));
                item.add("contractName", a.get("agencyName"));
                out.add(item);
            }
            return ok(out);
        });
        server.route("POST", "/map/GetAgencyDetail", r -> {
            JsonObject a = store.first("agencies", "contractId", r.param("contractId"));
            return a == null ? fail("Không tìm thấy đại lý") : ok(a);
        });
        server.route("POST", "/map/MapInfoInsert", r -> {
            JsonObject q = r.json();
            JsonObject a = store.first("agencies", "contractId", str(q, "contractId"));
            if (a == null) return fail("Không tìm thấy đại lý");
            boolean insert = !"update".equals(str(q, "actionType"));
            if (insert == !str(a, "latlng1").isEmpty()) return fail(insert ? "Đại lý đã có vị trí" : "Đại lý chưa có vị trí");
            for (String f : new String[]{"latlng1", "latlng2", "latlng3"}) a.addProperty(f, str(q, f));
            a.addProperty("mapImages", str(q, "images"));
            a.addProperty("mapUpdateDate", str(q, "createdDate"));
            a.addProperty("updatedBy", str(q, "createdBy"));
            return ok(insert ? "Thêm thành công" : "Cập nhật thành công");
        });
        server.route("POST", "/map/MapInfoDelete", r -> {
            JsonObject a = store.first("agencies", "contractId", r.param("contractId"));
            if (a == null || str(a, "latlng1").isEmpty()) return fail("Không tìm thấy đại lý");
            for (String f : new String[]{"latlng1", "latlng2", "latlng3", "mapImages"}) a.addProperty(f, "");
            return ok("Xóa thành công");
        });

        // ---- PON (midspan) infrastructure
        server.route("GET", PON + "regions", r -> ok(list("pon_regions")));
        server.route("GET", PON + "menu", r -> ok(list("pon_menu")));
        server.route("GET", PON + "loadData", r -> {
            double[] c = point(r.param("centerPoint"));
            double radius = Double.parseDouble(r.param("radius"));
            Set<String> regions = set(r.param("locationIDs"));
            JsonArray devices = new JsonArray();
            for (JsonObject d : store.find("pon_devices", d -> regions.contains(str(d, "locationId")))) {
                if (!typeAsked(r, str(d, "type"))) continue;
                JsonObject ll = d.getAsJsonObject("LatLng");
                if (distance(c, coord(ll)) <= radius) devices.add(d);
            }
            JsonArray cables = new JsonArray();
            if (!"0".equals(r.query.getOrDefault("hasCable", "0"))) {
                Set<String> kinds = set(r.param("hasCable"));
                for (JsonObject k : store.find("pon_cables", k -> regions.contains(str(k, "locationId")))) {
                    if (!"1".equals(r.param("hasCable")) && !kinds.contains(str(k, "type"))) continue;
                    if (near(c, k.getAsJsonArray("LatLng"), radius)) cables.add(k);
                }
            }
            JsonObject out = new JsonObject();
            out.add("lineCableInfo", cables);
            out.add("deviceInfo", devices);
            return ok(out);
        });
        // a cable (type 6) is asked by its cable id, any other object by its id
        server.route("GET", PON + "object", r -> "6".equals(r.param("ObjectType"))
                ? detail("pon_cables", "cableId", r.param("ObjectId"), "info") : detail("pon_devices", "Id", r.param("ObjectId"), "info"));
        server.route("GET", PON + "uplink", r -> detail("pon_devices", "Id", r.param("ObjectId"), "uplink"));
        server.route("GET", PON + "port", r -> detail("pon_devices", "Id", r.param("ObjectId"), "ports"));
        server.route("GET", PON + "cable/core", r -> detail("pon_cables", "cableId", r.param("cableID"), "cores"));

        // ---- underground infrastructure
        server.route("GET", UND + "locations", r -> ok(list("und_locations")));
        server.route("GET", UND + "objects", r -> ok(list("und_objects")));
        server.route("POST", UND + "owners", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : r.json().getAsJsonArray("locationId")) ids.add(e.getAsString());
            return ok(array(store.find("und_owners", o -> ids.contains(str(o, "locationID")))));
        });
        server.route("POST", UND + "getInfoInfrastructureByRadius", r -> {
            JsonObject q = JsonParser.parseString(r.text()).getAsJsonObject();
            double[] c = point(str(q, "location"));
            double radius = Double.parseDouble(str(q, "radius"));
            String region = str(q, "regionId");
            Set<String> owners = new HashSet<>();
            for (JsonElement e : q.getAsJsonArray("owner")) owners.add(e.getAsString());
            Set<String> types = new HashSet<>();
            for (JsonElement e : q.getAsJsonArray("objectType"))
                if (e.getAsJsonObject().has("id")) types.add(e.getAsJsonObject().get("id").getAsString());
            JsonArray devices = new JsonArray();
            for (JsonObject d : store.find("und_devices", d -> region.equals(str(d, "regionId")))) {
                if (!types.contains(str(d, "type")) || !owners.isEmpty() && !owners.contains(str(d, "ownername"))) continue;
                if (near(c, d.getAsJsonArray("LatLng"), radius)) devices.add(d);
            }
            JsonArray tubes = new JsonArray();
            for (JsonObject t : store.find("und_tubes", t -> region.equals(str(t, "regionId"))))
                if (types.contains(str(t, "type")) && near(c, t.getAsJsonArray("LatLng"), radius)) tubes.add(t);
            JsonObject out = new JsonObject();
            out.add("tubeInfoDetails", tubes);
            out.add("deviceInfo", devices);
            return ok(out);
        });
        server.route("POST", UND + "getInfoDevice", r -> detail("und_devices", "name", r.param("name"), "info"));
        server.route("POST", UND + "getFaceIDByNameDevice", r -> detail("und_devices", "name", r.param("name"), "faces"));
        server.route("POST", UND + "getTubeDetailByName", r -> detail("und_devices", "name", r.param("name"), "tubes"));
        server.route("POST", UND + "getTubeDetailByFaceID", r -> {
            JsonObject d = store.first("und_devices", "name", r.param("name"));
            JsonElement faces = d == null ? null : d.get("faceTubes");
            JsonElement face = faces == null ? null : faces.getAsJsonObject().get(r.param("faceID"));
            return face == null ? fail("Không có dữ liệu") : ok(face);
        });
        server.route("POST", UND + "getInfoTubeDetail", r -> detail("und_tube_details", "tubeId", r.param("tubeId"), "detail"));
        server.route("POST", UND + "getInfoInsideTubeDetail", r -> detail("und_tube_details", "tubeId", r.param("tubeId"), "detail"));
        server.route("POST", UND + "getListCableInTBellowsAndTGanivo", r -> detail("und_devices", "name", r.param("name"), "statistics"));
        server.route("GET", UND + "images/load/gianDoCapQuaBe", r -> detail("und_devices", "name", r.param("name"), "diagram"));
        for (String root : new String[]{UND_ROOT, UND}) {
            server.route("GET", root + "getInfoTRouteCable", r -> detail("und_cables", "cableId", r.param("CableID"), "route"));
            for (String kind : new String[]{"operate", "acceptance"}) {
                String collection = "und_images_" + kind;
                server.route("GET", root + "images/" + kind, r -> {
                    JsonObject found = findImages(collection, r.param("name"), r.param("type"));
                    if (found != null) return ok(found);
                    // an object with no stored images has none yet (the app then offers its empty slots)
                    JsonObject none = new JsonObject();
                    none.add("images", new JsonArray());
                    none.addProperty("name", r.param("name"));
                    none.addProperty("type", r.param("type"));
                    return ok(none);
                });
                server.route("POST", root + "images/" + kind, r -> {
                    JsonObject body = r.json();
                    store.remove(collection, i -> str(i, "name").equals(str(body, "name")) && str(i, "type").equals(str(body, "type")));
                    store.add(collection, body);
                    JsonObject res = new JsonObject();
                    res.addProperty("ErrorCode", 0);
                    res.addProperty("Message", "Cập nhật thành công");
                    return envelope(res);
                });
            }
        }

        // ---- backbone ring
        server.route("GET", RING + "loadLayout", r -> ok(list("ring_layout")));
        server.route("GET", RING + "regions", r -> ok(list("ring_regions")));
        server.route("GET", RING + "branchs", r -> ok(array(store.find("ring_branches", b -> str(b, "regionId").equals(r.param("regionId"))))));
        server.route("GET", RING + "pops", r -> {
            String name = r.param("popName") == null ? "" : r.param("popName").toLowerCase();
            List<JsonObject> pops = store.find("ring_pops", p -> str(p, "branchId").equals(r.param("branchId"))
                    && str(p, "name").toLowerCase().contains(name));
            int rows = Integer.parseInt(r.param("pageRow")), page = Integer.parseInt(r.param("pageNum"));
            int from = Math.min(pops.size(), Math.max(0, (page - 1) * rows));
            return ok(array(pops.subList(from, Math.min(pops.size(), from + rows))));
        });
        server.route("GET", RING + "loadObject", r -> {
            Set<String> regions = set(r.param("locationIDs")), branches = set(r.param("branchIds")), types = set(r.param("objectType"));
            String pop = r.param("popName") == null ? "" : r.param("popName");
            JsonArray devices = new JsonArray(), cables = new JsonArray();
            for (String kind : new String[]{"ring_devices", "ring_cables"}) {
                for (JsonObject o : store.all(kind)) {
                    if (!regions.contains(str(o, "regionId")) || !branches.isEmpty() && !branches.contains(str(o, "branchId"))) continue;
                    if (!pop.isEmpty() && !str(o, "pop").equals(pop)) continue;
                    if (!str(o, "layer").equals(r.param("typeInfrastructure")) || !str(o, "manageUnit").equals(r.param("manageUnit"))) continue;
                    if (kind.equals("ring_devices") && !types.contains(ringTypeName(str(o, "type")))) continue;
                    (kind.equals("ring_devices") ? devices : cables).add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("listCable", cables);
            out.add("listDevice", devices);
            return ok(out);
        });
        server.route("GET", RING + "objectDetail", r -> {
            for (String kind : new String[]{"ring_devices", "ring_cables"}) {
                for (JsonObject o : store.find(kind, o -> (str(o, "id").equals(r.param("objectId")) || str(o, "name").equals(r.param("objectName")))
                        && str(o, "type").equals(r.param("type"))))
                    return ok(o.get("info"));
            }
            // an unknown code (e.g. a scanned IMS label): the app reads a not-found only from an HTTP error
            return StubServer.Reply.status(404, "Không tìm thấy đối tượng");
        });
        for (String path : new String[]{"cableLineDetail", "cableLineDetailV1"})
            server.route("GET", RING + path, r -> detail("ring_cables", "name", r.param("objectName"), "route"));
        server.route("GET", RING + "loadDetailCoreCableForGroup", r -> {
            JsonObject cable = store.first("ring_cables", "id", r.param("cableId"));
            if (cable == null) return fail("Không có dữ liệu");
            JsonObject out = new JsonObject();
            out.add("title", cable.getAsJsonObject("cores").get("title"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : cable.getAsJsonObject("cores").getAsJsonArray("data"))
                if (str(e.getAsJsonObject(), "status").equals(r.param("status"))) rows.add(e);
            out.add("data", rows);
            return ok(out);
        });
        server.route("GET", RING + "loadDiagramAPI", r -> {
            // keyed by the core row's id and the cable's name
            List<JsonObject> d = store.find("ring_diagrams", o -> str(o, "port").equals(r.param("port")) && str(o, "name").equals(r.param("name")));
            return d.isEmpty() ? fail("Không có dữ liệu") : ok(d.get(0).get("diagram"));
        });
    }

    /** The name the ring layout gives an object type id (the app filters by the names). */
    private String ringTypeName(String id) {
        for (JsonObject group : store.all("ring_layout"))
            if (str(group, "title").equals("Loại đối tượng"))
                for (JsonElement e : group.getAsJsonArray("item"))
                    if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        return "";
    }

    /** True when the PON search asked for this object type (flags hasOdf, hasTucap, ... or a list of child ids). */
    private static boolean typeAsked(StubServer.Request r, String type) {
        String flag = new String[]{"", "hasOdf", "hasTucap", "hasTapdiem", "hasManchon", "hasPop"}[Math.min(5, Math.max(0, Integer.parseInt(type)))];
        String value = flag.isEmpty() ? null : r.param(flag);
        return value != null && !value.equals("0");
    }

    private JsonObject findImages(String collection, String name, String type) {
        for (JsonObject i : store.all(collection))
            if (str(i, "name").equals(name) && str(i, "type").equals(type)) return i;
        return null;
    }

    private Object detail(String collection, String key, String value, String field) {
        JsonObject o = store.first(collection, key, value);
        return o == null || !o.has(field) ? fail("Không có dữ liệu") : ok(o.get(field));
    }

    private JsonArray list(String collection) {
        return array(store.all(collection));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static Set<String> set(String csv) {
        return csv == null || csv.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(csv.split(",")));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double[] point(String latLng) {
        String[] p = latLng.replace("(", "").replace(")", "").split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private static double[] coord(JsonObject c) {
        return new double[]{Double.parseDouble(str(c, "XCoordinate")), Double.parseDouble(str(c, "YCoordinate"))};
    }

    private static boolean near(double[] center, JsonArray coords, double radius) {
        if (coords == null) return false;
        for (JsonElement e : coords) if (distance(center, coord(e.getAsJsonObject())) <= radius) return true;
        return false;
    }

    /** Great-circle distance in metres between two (lat, lng) points. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject envelope(JsonObject response) {
        JsonObject e = new JsonObject();
        e.add("ResponseResult", response);
        return e;
    }

    private static JsonObject ok(Object result) {
        JsonObject res = new JsonObject();
        res.addProperty("ErrorCode", 0);
        res.addProperty("Message", "OK");
        res.add("Result", result instanceof JsonElement ? (JsonElement) result : StubServer.GSON.toJsonTree(result));
        return envelope(res);
    }

    private static JsonObject fail(String message) {
        JsonObject res = new JsonObject();
        res.addProperty("ErrorCode", 1);
        res.addProperty("Message", message);
        return envelope(res);
    }
}
