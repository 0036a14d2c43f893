package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in endpoints of the NOC maintenance checklists (V2 domain, tools/api/m/nocidc/*, one
 * of them by a notification's checklist id),
 * the user report service (/report/) and the report chat push (/chat/). Collections: nocChecklists,
 * nocFilters, nocTemplates (one step template each), nocSteps (saved steps), nocHistory,
 * userReports, chatMessages.
 */
public final class NocReportPart implements StubServer.Part {
    private static final String NOC = "/v2/tools/api/m/nocidc/";

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.route("GET", NOC + "checklist", r -> {
            if (r.header("Authorization") == null) return envelope(401, "Chưa đăng nhập", null);
            int rows = Integer.parseInt(r.param("row_num"));
            int page = Integer.parseInt(r.param("page_num"));
            String code = r.param("code") == null ? "" : r.param("code").toLowerCase();
            List<JsonObject> found = store.find("nocChecklists", c ->
                    text(c, "tabType").equals(r.param("type_tab"))
                            && text(c, "stationType").equals(r.param("station_type"))
                            && text(c, "maintenanceType").equals(r.param("maintenance_type"))
                            && text(c, "maintenanceCode").toLowerCase().contains(code));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * rows; i >= 0 && i < Math.min(found.size(), page * rows); i++) result.add(found.get(i));
            return envelope(0, "", result);
        });
        server.route("GET", NOC + "checklist/detailNotify", r -> {
            JsonObject checklist = store.first("nocChecklists", "checklistId", r.param("checklist_id"));
            return checklist == null ? envelope(1, "Không tìm thấy checklist", null) : envelope(0, "", checklist);
        });
        server.route("GET", NOC + "listFilter", r -> envelope(0, "", array(store.all("nocFilters"))));
        server.route("POST", NOC + "checklist/checkin", r -> {
            JsonObject checklist = store.first("nocChecklists", "checklistId", r.param("checklistId"));
            if (checklist == null) return envelope(1, "Không tìm thấy checklist", null);
            checklist.addProperty("checkinLatLng", r.param("lat") + "," + r.param("lng"));
            checklist.addProperty("statusCode", 1);
            checklist.addProperty("statusText", "Đang bảo trì");
            return envelope(0, "Check in thành công", null);
        });
        server.route("GET", NOC + "template", r -> {
            JsonObject template = store.first("nocTemplates", "step", r.param("step"));
            if (template == null) return envelope(1, "Không có bước " + r.param("step"), null);
            JsonObject saved = latest(store, "nocSteps", r.param("checklist_id"), r.param("step"));
            JsonObject detail = (saved != null && saved.has("stepData") ? saved : template).deepCopy();
            detail.addProperty("checklistId", r.param("checklist_id"));
            detail.addProperty("stepNum", store.all("nocTemplates").size());
            detail.addProperty("typeJob", r.param("type_job"));
            return envelope(0, "", detail);
        });
        server.route("POST", NOC + "template", r -> {
            JsonObject step = r.json();
            store.add("nocSteps", step);
            return envelope(0, "Cập nhật thành công", null);
        });
        server.route("GET", NOC + "history", r -> {
            JsonArray result = new JsonArray();
            for (JsonObject h : store.find("nocHistory", h -> text(h, "checklistId").equals(r.param("checklist_id"))
                    && (r.param("step") == null || text(h, "step").equals(r.param("step"))))) {
                for (JsonElement item : h.getAsJsonArray("listHistory")) result.add(item);
            }
            return envelope(0, "", result);
        });
        server.route("POST", NOC + "history", r -> {
            store.add("nocHistory", r.json());
            return envelope(0, "Lưu lịch sử thành công", null);
        });
        server.route("POST", NOC + "checklist/complete", r -> {
            JsonObject checklist = store.first("nocChecklists", "checklistId", r.param("checklistId"));
            if (checklist == null) return envelope(1, "Không tìm thấy checklist", null);
            checklist.addProperty("statusCode", 4);
            checklist.addProperty("statusText", "Hoàn thành");
            checklist.addProperty("tabType", 1);
            checklist.addProperty("result", r.param("result"));
            return envelope(0, "Hoàn thành checklist", null);
        });

        server.route("POST", "/report/reports/{date}/{user}/{time}", r -> {
            JsonObject report = r.json();
            report.addProperty("date", r.pathParam("date"));
            report.addProperty("user", r.pathParam("user"));
            report.addProperty("time", r.pathParam("time"));
            JsonObject answer = new JsonObject();
            answer.addProperty("name", store.add("userReports", report).get("Id").getAsString());
            return answer;
        });
        server.route("GET", "/report/reports", r -> array(store.all("userReports")));
        server.route("POST", "/chat/sendMessage", r -> {
            JsonObject message = store.add("chatMessages", r.json());
            JsonObject answer = new JsonObject();
            answer.addProperty("ok", true);
            answer.add("result", message);
            return answer;
        });
    }

    private static JsonObject latest(Store store, String collection, String checklistId, String step) {
        List<JsonObject> found = store.find(collection, s -> text(s, "checklistId").equals(checklistId)
                && (text(s, "step").equals(step) || text(s, "currentStep").equals(step)));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The V2 domain's envelope: {"ResponseResult": {"ErrorCode", "Message", "Result"}}. */
    private static JsonObject envelope(int errorCode, String message, JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", errorCode);
        data.addProperty("Message", message);
        data.add("Result", result);
        JsonObject root = new JsonObject();
        root.add("ResponseResult", data);
        return root;
    }
}
