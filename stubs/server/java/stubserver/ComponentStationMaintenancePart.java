package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in endpoints for component maintenance (Component_* on /map/, component/detail|history on
 * /v4/) and POP-station maintenance (stationPop on /v2/, the access token on /v3/). The checklists,
 * step templates, devices, POP types and request conditions come from the seed data; check-in
 * moves a waiting checklist to "in maintenance", posted steps are stored and read back, and the
 * completing history closes the checklist.
 */
public final class ComponentStationMaintenancePart implements StubServer.Part {
    private static final int WAITING = 0;
    private static final int IN_MAINTENANCE = 1;
    private static final int COMPLETED = 3;
    private static final int EXPIRED = 4;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // component maintenance
        server.route("GET", "/map/Component_GetChecklistByUser", r -> checklists(r, "component_checklists",
                "typeDevice", r.param("typeDevice"), r.param("typeTab"), r.param("pageNum"), r.param("rowNum"), r.param("code")));
        server.route("GET", "/map/Component_CheckIn", r -> checkIn("component_checklists", r.param("checklistId"), "deviceName", r.param("deviceName")));
        server.route("GET", "/map/Component_GetInventoryByCode", r -> {
            JsonObject device = device(r.param("deviceName"), r.param("typeDevice"));
            return device == null ? fail("Không tìm thấy thiết bị") : ok(device.get("info"));
        });
        server.route("GET", "/map/Component_GetSubInventoryByCode", r -> {
            JsonObject device = device(r.param("deviceName"), r.param("typeDevice"));
            JsonElement value = device == null ? null : device.getAsJsonObject("sub").get(r.param("keyMapping"));
            return value == null ? fail("Không có dữ liệu") : ok(value);
        });
        server.route("GET", "/v4/component/detail/getByCheckId", r -> detail("component_checklists", r.param("checklist_id"), r.param("step")));
        server.route("POST", "/v4/component/detail/insert", r -> saveDetail(r.json()));
        server.route("GET", "/v4/component/history/getListByStep", r -> ok(history(r)));
        server.route("POST", "/v4/component/history/insert", r -> saveHistory("component_checklists", r.json()));
        // POP-station maintenance
        server.route("POST", "/v3/vn/stationPop/authen/getAccessToken", r -> {
            String user = r.param("username");
            if (user == null || user.isEmpty() || r.param("api_key") == null) return fail("Sai thông tin xác thực");
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("username", user);
            store.add("station_tokens", token);
            return ok(token);
        });
        server.route("GET", "/v2/maintenance/api/stationPop/getTypePop", r -> ok(array(store.all("station_type_pop"))));
        server.route("GET", "/v2/maintenance/api/stationPop/getChecklistByUser", r -> checklists(r, "station_checklists",
                "typePop", r.param("type_pop"), r.param("type_tab"), r.param("page_num"), r.param("row_num"), r.param("code")));
        server.route("GET", "/v2/maintenance/api/stationPop/checkIn", r -> checkIn("station_checklists", r.param("checklist_id"), "popName", r.param("pop_name")));
        server.route("GET", "/v2/maintenance/api/stationPop/getInfoRequestCondition", r -> ok(array(store.find("station_request_condition",
                c -> c.get("pop_name").getAsString().equals(r.param("pop_name")) && c.get("type_device").getAsString().equals(r.param("type_device"))))));
        server.route("GET", "/v2/maintenance/api/m/stationPop/detail/get", r -> detail("station_checklists", r.param("checklist_id"), r.param("step")));
        server.route("POST", "/v2/maintenance/api/m/stationPop/detail/create", r -> saveDetail(r.json()));
        server.route("GET", "/v2/maintenance/api/m/stationPop/history/getListByStep", r -> ok(history(r)));
        server.route("POST", "/v2/maintenance/api/m/stationPop/history/insert", r -> saveHistory("station_checklists", r.json()));
    }

    private Object checklists(StubServer.Request r, String collection, String typeField, String type, String tab,
                              String pageNum, String rowNum, String code) {
        List<JsonObject> found = store.find(collection, c -> c.get(typeField).getAsString().equals(type)
                && c.get("typeTab").getAsString().equals(tab)
                && (code == null || code.isEmpty() || c.get("maintenanceCode").getAsString().toLowerCase().contains(code.toLowerCase())));
        int rows = Integer.parseInt(rowNum);
        int from = Math.min(found.size(), (Integer.parseInt(pageNum) - 1) * rows);
        return ok(array(found.subList(from, Math.min(found.size(), from + rows))));
    }

    private Object checkIn(String collection, String checklistId, String nameField, String name) {
        JsonObject checklist = store.first(collection, "checklistId", checklistId);
        if (checklist == null || !checklist.get(nameField).getAsString().equals(name)) return fail("Không tìm thấy checklist");
        int status = checklist.get("statusCode").getAsInt();
        if (status == EXPIRED) return fail("Checklist đã hết hạn");
        if (status == WAITING) {
            checklist.addProperty("statusCode", IN_MAINTENANCE);
            checklist.addProperty("status", "Đang bảo trì");
        }
        return ok(null);
    }

    /** The stored step if it was posted, else the template step of the checklist's device type. */
    private Object detail(String collection, String checklistId, String step) {
        JsonObject checklist = store.first(collection, "checklistId", checklistId);
        if (checklist == null) return fail("Không tìm thấy checklist");
        JsonObject saved = store.first("checklist_details", "key", checklistId + "_" + step);
        // Component posts hold the whole step; station posts only its header (step number, status).
        if (saved != null && saved.getAsJsonObject("detail").has("step_data")) return ok(saved.get("detail"));
        String type = checklist.has("typeDevice") ? checklist.get("typeDevice").getAsString() : checklist.get("typePop").getAsString();
        JsonObject template = store.first("checklist_templates", "type", type);
        JsonArray steps = template.getAsJsonArray("steps");
        int index = Integer.parseInt(step) - 1;
        if (index < 0 || index >= steps.size()) return fail("Không có bước " + step);
        JsonObject detail = new JsonObject();
        detail.addProperty("code", checklist.get("maintenanceCode").getAsString());
        detail.addProperty("check_list_id", checklistId);
        detail.addProperty("type_job", template.get("type_job").getAsString());
        detail.addProperty("type_pop", type);
        detail.addProperty("device_id", checklist.has("deviceName") ? checklist.get("deviceName").getAsString() : checklist.get("popName").getAsString());
        detail.addProperty("step_num", String.valueOf(steps.size()));
        detail.addProperty("status", checklist.get("status").getAsString());
        detail.addProperty("status_num", checklist.get("statusCode").getAsString());
        detail.addProperty("limit_maintenance", template.get("limit_maintenance").getAsString());
        detail.add("complete_step", template.get("complete_step").deepCopy());
        detail.add("step_data", steps.get(index).deepCopy());
        return ok(detail);
    }

    private Object saveDetail(JsonObject detail) {
        String checklistId = detail.get("checklist_id").getAsString();
        String step = detail.has("step_data") ? detail.getAsJsonObject("step_data").get("current_step").getAsString()
                : detail.get("step").getAsString();
        String key = checklistId + "_" + step;
        store.remove("checklist_details", d -> d.get("key").getAsString().equals(key));
        // The app posts the model's own field names; the detail is read back in the template's.
        detail.addProperty("check_list_id", checklistId);
        detail.addProperty("type_pop", detail.has("device_type") ? detail.get("device_type").getAsString()
                : detail.get("type_pop").getAsString());
        JsonObject saved = new JsonObject();
        saved.addProperty("key", key);
        saved.add("detail", detail);
        store.add("checklist_details", saved);
        return ok(null);
    }

    private JsonArray history(StubServer.Request r) {
        String step = r.param("step");
        String maintenance = r.param("maintenance_type");
        return array(store.find("checklist_history", h -> h.get("checklist_id").getAsString().equals(r.param("checklist_id"))
                && (step == null || (h.has("step") && !h.get("step").isJsonNull() && h.get("step").getAsString().equals(step)))
                && (maintenance == null || maintenance.isEmpty() || h.get("maintenance_type").getAsString().equals(maintenance))));
    }

    /** Stores each criterion; the completing step's push closes the checklist. */
    private Object saveHistory(String collection, JsonObject push) {
        String checklistId = push.get("checklist_id").getAsString();
        JsonObject checklist = store.first(collection, "checklistId", checklistId);
        if (checklist == null) return fail("Không tìm thấy checklist");
        for (JsonElement item : push.getAsJsonArray("list_history")) {
            JsonObject history = item.getAsJsonObject().deepCopy();
            history.addProperty("checklist_id", checklistId);
            if (push.has("step") && !history.has("step")) history.add("step", push.get("step"));
            store.add("checklist_history", history);
        }
        // Component pushes carry a status only when completing; station pushes mark it with step "0".
        boolean completing = push.has("step") ? push.get("step").getAsString().equals("0")
                : push.has("status") && !push.get("status").isJsonNull();
        if (completing) {
            checklist.addProperty("statusCode", COMPLETED);
            checklist.addProperty("status", "Đã bảo trì");
            checklist.addProperty("typeTab", 1);
        }
        return ok(null);
    }

    private JsonObject device(String deviceName, String typeDevice) {
        Predicate<JsonObject> match = d -> d.get("deviceName").getAsString().equals(deviceName)
                && d.get("typeDevice").getAsString().equalsIgnoreCase(typeDevice);
        List<JsonObject> found = store.find("component_inventory", match);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject ok(JsonElement result) {
        return envelope(0, "Thành công", result);
    }

    private static JsonObject fail(String message) {
        return envelope(1, message, null);
    }

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", code);
        data.addProperty("Message", message);
        if (result != null) data.add("Result", result);
        JsonObject reply = new JsonObject();
        reply.add("ResponseResult", data);
        return reply;
    }
}
