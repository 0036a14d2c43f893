package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints of the v2 feature screens: electric poles (epoles,
 * epole_options, epole_codes), project objects (project_options, projects, project_objects),
 * QR labels (qr_history; objects from map_objects and map_cables), station containers
 * (station_containers), cable acceptance with plan codes (plan_codes, acc_cables, acc_cable_types),
 * splice and materials acceptance (hannoi, supplies), POP quality rating (starpop_list on /map/,
 * starpop_details on /starpop/) and notifications (/notify/: notifications, notify_tools,
 * notify_tokens). Lists are the user's rows; updates are stored on the rows.
 */
public final class FeaturePart extends V2Part {

    @Override
    void routes() {
        // Electric poles
        map("GET", "PowerPole_GetLocation", (r, u) -> ok(where("epole_options", "kind", "region")));
        map("GET", "PowerPole_GetDistrictByRegion", (r, u) -> ok(where("epole_options", "kind", "district", "parentId", r.param("regionId"))));
        map("GET", "PowerPole_GetWardsByDistrict", (r, u) -> ok(where("epole_options", "kind", "ward", "parentId", r.param("districtId"))));
        map("GET", "PowerPole_GetBranchByLocation", (r, u) -> ok(where("epole_options", "kind", "branch", "parentId", r.param("regionId"))));
        map("GET", "PowerPole_GetTypeList/{type}", (r, u) -> ok(where("epole_options", "kind", r.pathParam("type"))));
        map("GET", "PowerPole_Search_Oject", (r, u) -> ok(store.find("epole_codes", c -> matches(c, "type", r.param("type"))
                && text(c, "title").toLowerCase().contains(String.valueOf(r.param("name")).toLowerCase()))));
        map("POST", "PowerPole_LoadNearBy_V3", (r, u) -> ok(near("epoles", "latLng", r.param("latlng"),
                parse(r.param("distance"), 500), p -> true)));
        map("GET", "PowerPole_Detail_V2/{id}", (r, u) -> one("epoles", "Không tìm thấy cột điện", "id", r.pathParam("id")));
        map("POST", "PowerPole_Add_V2", (r, u) -> saved("epoles", "id", pole(r.json()), u, "Thêm cột điện thành công"));
        map("POST", "PowerPole_Update_V2", (r, u) -> store.first("epoles", "id", r.param("objectID")) == null
                ? error(1, "Không tìm thấy cột điện") : saved("epoles", "id", pole(r.json()), u, "Cập nhật cột điện thành công"));
        map("POST", "PowerPole_Delete_V2", (r, u) -> removed("epoles", "id", r.param("objectID")));
        // Project objects
        map("GET", "Project_GetDistrict/{branch}", (r, u) -> ok(where("project_options", "kind", "district", "parentId", r.pathParam("branch"))));
        map("GET", "Project_GetWardByDistrict/{district}", (r, u) -> ok(where("project_options", "kind", "ward", "parentId", r.pathParam("district"))));
        map("GET", "GetProjectObjectType/{type}", (r, u) -> ok(where("project_options", "kind", r.pathParam("type"))));
        map("GET", "Project_GetListHistory", (r, u) -> ok(where("projects", "branchId", r.param("branchId"), "districtId", r.param("districtId"))));
        map("GET", "Project_GetList/{branch}/{district}", (r, u) -> ok(where("projects", "branchId", r.pathParam("branch"), "districtId", r.pathParam("district"))));
        map("GET", "GetObjectListByProjectID/{project}", (r, u) -> ok(where("project_objects", "projectId", r.pathParam("project"))));
        map("GET", "Project_GetObjectDetail/{id}", (r, u) -> {
            JsonObject object = store.first("project_objects", "objectId", r.pathParam("id"));
            if (object == null) return error(1, "Không tìm thấy đối tượng");
            JsonObject detail = object.deepCopy(); // with the name of its project, which the form shows
            detail.addProperty("projectName", text(store.first("projects", "id", text(object, "projectId")), "name"));
            return ok(detail);
        });
        map("POST", "Project_GetNearBy", (r, u) -> {
            String at = r.param("lat") + "," + r.param("lng");
            List<JsonObject> objects = near("project_objects", "latlng", at, parse(r.param("radius"), 200),
                    o -> matches(o, "branchId", r.param("branchId"), "districtId", r.param("districtId")));
            int ports = 0;
            for (JsonObject o : objects) ports += parse(text(o, "freePort"), 0);
            JsonObject result = new JsonObject();
            result.addProperty("sltapdiem", objects.size()); // the names ObjectNearByRadiusModel reads
            result.addProperty("slport", ports);
            result.add("listObj", array(objects));
            return ok(result);
        });
        map("POST", "Project_ImportTD", (r, u) -> saved("project_objects", "objectId", projectObject(r.json()), u, "Thêm đối tượng thành công"));
        map("POST", "Project_UpdateTD", (r, u) -> store.first("project_objects", "objectId", r.param("objectID")) == null
                ? error(1, "Không tìm thấy đối tượng") : saved("project_objects", "objectId", projectObject(r.json()), u, "Cập nhật đối tượng thành công"));
        map("POST", "Project_DeleteTD", (r, u) -> removed("project_objects", "objectId", r.param("objectID") == null ? r.param("objectId") : r.param("objectID")));
        // QR labels
        map("GET", "QRCode_SearchObjectName/{query}/{type}/{cabType}", (r, u) -> {
            boolean cable = r.pathParam("type").startsWith("cap"); // caphatang, capngam; doituong is an object
            List<JsonObject> found = store.find(cable ? "map_cables" : "map_objects", o -> matches(o, "CabType", r.pathParam("cabType"))
                    && text(o, "Name").toLowerCase().contains(r.pathParam("query").toLowerCase()));
            List<JsonObject> results = new java.util.ArrayList<>();
            for (JsonObject o : found) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", text(o, cable ? "CableID" : "ID"));
                item.addProperty("ObjectName", text(o, "Name"));
                item.addProperty("StartName", text(o, cable ? "HeadPoint" : "Name"));
                item.addProperty("EndName", text(o, cable ? "TailPoint" : ""));
                results.add(item);
            }
            return ok(results);
        });
        map("GET", "QRCode_GetHistoryByUser/{page}/{rows}", (r, u) ->
                ok(page(where("qr_history", "Username", text(u, "Username")), r.pathParam("page"), r.pathParam("rows"))));
        map("POST", "QRCode_UpdateInfo", (r, u) -> saved("qr_history", "id", r.json(), u, "Đã lưu thông tin in"));
        // Station containers
        map("GET", "GetAllContainer", (r, u) -> ok(store.all("station_containers")));
        map("GET", "GetContainerInfo/{id}", (r, u) -> one("station_containers", "Không tìm thấy container", "ContainerID", r.pathParam("id")));
        // Cable, splice and materials acceptance
        map("GET", "getplancodeapi/api/GetPlanCode", (r, u) -> r.header("Authorization") == null ? error(401, "Thiếu token")
                : ok(containing("plan_codes", "PlanCode", r.param("planCode"))));
        map("GET", "NghiemThuHT_Cap_GetUserRole", (r, u) -> {
            JsonObject role = new JsonObject();
            String userRole = text(u, "AcceptanceRole").isEmpty() ? "INF" : text(u, "AcceptanceRole");
            role.addProperty("userRole", userRole);
            role.addProperty("role", userRole);
            return ok(role);
        });
        map("GET", "NghiemThuHT_Cap_GetListByPlan/{plan}/{page}/{rows}", (r, u) -> paged("acc_cables", r, "planCode", r.pathParam("plan")));
        map("GET", "NghiemThuHT_Cap_SearchByName/{name}/{plan}", (r, u) -> ok(store.find("acc_cables", c ->
                matches(c, "planCode", r.pathParam("plan")) && text(c, "name").toLowerCase().contains(r.pathParam("name").toLowerCase()))));
        map("GET", "NghiemThuHT_Cap_GetInfor/{id}", (r, u) -> one("acc_cables", "Không tìm thấy tuyến cáp", "cableId", r.pathParam("id")));
        map("POST", "NghiemThuHT_Cap_UpdateInfo", (r, u) -> {
            JsonObject info = new JsonObject(); // the app posts CableId, EndIndex...: stored under the row's names
            for (String field : r.json().keySet()) info.add(Character.toLowerCase(field.charAt(0)) + field.substring(1), r.json().get(field));
            if (store.first("acc_cables", "cableId", text(info, "cableId")) == null) return error(1, "Không tìm thấy tuyến cáp");
            info.addProperty("action", "1");
            return saved("acc_cables", "cableId", info, u, "Cập nhật nghiệm thu tuyến cáp thành công");
        });
        map("GET", "NghiemThuHT_Cap_GetListMaterial", (r, u) -> ok(store.all("acc_cable_types")));
        map("GET", "NghiemThuHT_Cap_HN_GetWeldingInfoByPlan/{plan}/{page}/{rows}", (r, u) -> paged("hannoi", r, "planCode", r.pathParam("plan")));
        map("GET", "NghiemThuHT_Cap_HN_GetWeldingInfoByName/{name}/{plan}", (r, u) ->
                ok(where("hannoi", "name", r.pathParam("name"), "planCode", r.pathParam("plan"))));
        map("GET", "NghiemThuHT_Cap_HN_SearchWelding/{name}", (r, u) -> ok(containing("hannoi", "name", r.pathParam("name"))));
        map("POST", "NghiemThuHT_Cap_HN_UpdateNumbWelding", (r, u) -> update(where("hannoi", "name", r.param("weldingName"),
                "planCode", r.param("planCode")), role(u) + "NumbWelding", r.param("numbWelding"), "note", r.param("note"))
                ? done("Cập nhật số mối hàn thành công") : error(1, "Không tìm thấy mối hàn"));
        map("POST", "NghiemThuHT_Cap_HN_UpdateStatus", (r, u) -> update(where("hannoi", "id", r.param("id")), "status", r.param("status"))
                ? done("Cập nhật trạng thái thành công") : error(1, "Không tìm thấy mối hàn"));
        // The app names the row by its plan and weld name
        map("POST", "NghiemThuHT_Cap_HN_DeleteNumbWelding", (r, u) -> removed("hannoi", "planCode", r.param("planCode"), "name", r.param("weldingName")));
        map("GET", "NghiemThuHT_VT_GetListByPlan/{plan}/{page}/{rows}", (r, u) -> paged("supplies", r, "planCode", r.pathParam("plan")));
        // The app sends the material's code and plan with the count, MAC and serial of the user's role
        map("POST", "NghiemThuHT_VT_Update_V2", (r, u) -> {
            String ftq = role(u).equals("ftq") ? "Ftq" : "Inf";
            return update(where("supplies", "code", r.param("code"), "planCode", r.param("planCode")),
                    ftq.equals("Ftq") ? "numbFTQConfirm" : "numbINFInput", r.param("numbInput"), "mac" + ftq, r.param("mac"),
                    "seri" + ftq, r.param("seri"), "note", r.param("note"))
                    ? done("Cập nhật vật tư thành công") : error(1, "Không tìm thấy vật tư");
        });
        map("POST", "NghiemThuHT_VT_UpdateStatus", (r, u) -> update(where("supplies", "id", r.param("id")), "status", r.param("status"))
                ? done("Cập nhật trạng thái thành công") : error(1, "Không tìm thấy vật tư"));
        // POP quality (StarPOP): lists of the evaluator and of the approver (QSV), details on /starpop/
        map("GET", "StarPOP_GetListByUser/{type}/{page}/{rows}", (r, u) -> ok(page(worded(store.find("starpop_list", s ->
                matches(s, "Username", text(u, "Username"), "status", all(r)))), r.pathParam("page"), r.pathParam("rows"))));
        // The approver's list: the rated POPs (status 1, waiting for an opinion; 2, given), by tab (0, 1; 2 all)
        map("GET", "StarPOP_GetListByQSV/{type}/{page}/{rows}", (r, u) -> ok(page(forApprover(store.find("starpop_list", s -> !text(s, "status").equals("0")
                && matches(s, "qsvUser", text(u, "Username"), "status", all(r) == null ? null : String.valueOf(Integer.parseInt(all(r)) + 1)))),
                r.pathParam("page"), r.pathParam("rows"))));
        for (String path : new String[]{"StarPOP_GetDataNotificationUser/{id}", "StarPOP_GetDataNotificationQSV/{id}", "StarPOP_GetDataNoti_V2/{id}/{code}"}) {
            map("GET", path, (r, u) -> one("starpop_list", "Không tìm thấy đánh giá", "checkListID", r.pathParam("id")));
        }
        server.route("GET", "/starpop/starPopDetail", r -> {
            JsonObject detail = store.first("starpop_details", "code", r.param("Code"));
            return detail == null ? error(1, "Chưa có đánh giá") : ok(detail);
        });
        // The app sends the rating's record under "data" (EvaluateQualityPopContainerHelper)
        server.route("*", "/starpop/starPopDetail", r -> {
            JsonObject posted = r.json().getAsJsonObject("data");
            if (store.first("starpop_list", "code", text(posted, "code")) == null) return error(1, "Không tìm thấy POP cần đánh giá");
            save("starpop_details", "code", posted);
            update(where("starpop_list", "code", text(posted, "code")), "status", "1", "isActive", "1");
            return done("Gửi đánh giá thành công");
        });
        server.route("PUT", "/starpop/starPopStep", r -> {
            JsonObject posted = r.json();
            JsonObject detail = store.first("starpop_details", "code", text(posted, "code"));
            if (detail == null) return error(1, "Chưa có đánh giá");
            detail.getAsJsonObject("data").add("step6", posted.get("step6")); // the opinion, where the steps are read
            update(where("starpop_list", "code", text(posted, "code")), "status", "2");
            return done("Duyệt đánh giá thành công");
        });
        // Notifications (/notify/): the account is named in the request
        server.route("GET", "/notify/badge", r -> {
            JsonObject badge = new JsonObject();
            badge.addProperty("badge", where("notifications", "mobi_account", r.param("mobi_account"), "seen", "false").size());
            return ok(badge);
        });
        server.route("GET", "/notify/listTool", r -> ok(store.all("notify_tools")));
        server.route("POST", "/notify/list", r -> {
            JsonObject ask = r.json().has("data") ? r.json().getAsJsonObject("data") : r.json();
            List<JsonObject> found = store.find("notifications", n -> matches(n, "mobi_account", text(ask, "mobi_account"),
                    "seen", text(ask, "seen").isEmpty() ? null : text(ask, "seen"), "type", text(ask, "type").isEmpty() || text(ask, "type").equals("all") ? null : text(ask, "type")));
            int limit = Math.max(1, parse(text(ask, "per_page"), 10));
            JsonObject list = new JsonObject();
            list.addProperty("page", Math.max(1, parse(text(ask, "page_num"), 1)));
            list.addProperty("limit", limit);
            list.addProperty("pages", (found.size() + limit - 1) / limit);
            list.addProperty("total", found.size());
            list.add("docs", array(page(found, text(ask, "page_num"), String.valueOf(limit))));
            return ok(list);
        });
        server.route("POST", "/notify/updateStatus", r -> {
            JsonObject ask = r.json().has("data") ? r.json().getAsJsonObject("data") : r.json();
            List<JsonObject> found = where("notifications", "_id", text(ask, "_id"));
            if (!update(found, "seen", "true")) return error(1, "Không tìm thấy thông báo");
            found.get(0).addProperty("seen", true);
            return ok(found.get(0));
        });
        server.route("POST", "/notify/updateToken", r -> {
            JsonObject ask = r.json().has("data") ? r.json().getAsJsonObject("data") : r.json();
            if (text(ask, "mobi_account").isEmpty() || text(ask, "token").isEmpty()) return error(1, "Thiếu tài khoản hoặc token");
            store.remove("notify_tokens", t -> text(t, "mobi_account").equals(text(ask, "mobi_account")));
            store.add("notify_tokens", ask);
            return done("Đã cập nhật token");
        });
    }

    /** The StarPOP list status asked for; type 2 asks for every status. */
    private static String all(StubServer.Request r) {
        return "2".equals(r.pathParam("type")) ? null : r.pathParam("type");
    }

    /** Rated POPs as the approver's list gives them: isActive "0" while waiting for the approver's opinion (status 1). */
    private static List<JsonObject> forApprover(List<JsonObject> rated) {
        List<JsonObject> rows = worded(rated);
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("isActive", text(rated.get(i), "status").equals("1") ? "0" : "1");
        return rows;
    }

    /** Copies of the StarPOP rows whose status reads in words, as EvaluateQualityPopAdapter shows it (the store keeps the code). */
    private static List<JsonObject> worded(List<JsonObject> pops) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pop : pops) {
            JsonObject row = pop.deepCopy();
            String status = text(pop, "status");
            row.addProperty("status", status.equals("0") ? "Chờ đánh giá" : status.equals("1") ? "Chờ ý kiến" : "Đã ý kiến");
            rows.add(row);
        }
        return rows;
    }

    /** The user's acceptance role in lower case ("inf" or "ftq"), the prefix of their count fields. */
    private static String role(JsonObject user) {
        return (text(user, "AcceptanceRole").isEmpty() ? "INF" : text(user, "AcceptanceRole")).toLowerCase();
    }

    /** One page of a plan's rows, each with whether more follow (isNextPage, nextPageNum). */
    private JsonObject paged(String collection, StubServer.Request r, String field, String value) {
        List<JsonObject> all = where(collection, field, value);
        int page = Math.max(1, parse(r.pathParam("page"), 1)), rows = Math.max(1, parse(r.pathParam("rows"), 10));
        boolean more = page * rows < all.size();
        List<JsonObject> answer = new java.util.ArrayList<>();
        for (JsonObject row : page(all, r.pathParam("page"), r.pathParam("rows"))) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("isNextPage", more ? "1" : "0");
            copy.addProperty("IsNextPage", more ? "1" : "0");
            copy.addProperty("nextPageNum", more ? String.valueOf(page + 1) : "0");
            answer.add(copy);
        }
        return ok(answer);
    }

    /** A pole as the app posts it (latlng, objectID, typeID), kept under the names the pole lists and details give (latLng, id, type). */
    private static JsonObject pole(JsonObject posted) {
        if (posted.has("latlng")) posted.add("latLng", posted.get("latlng"));
        if (posted.has("typeID")) posted.add("type", posted.get("typeID"));
        if (posted.has("objectID")) posted.add("id", posted.get("objectID"));
        return posted;
    }

    /** A project object as the app posts it (projectID, objectID, tdName), kept under the names its list and detail give (projectId, objectId, name). */
    private static JsonObject projectObject(JsonObject posted) {
        if (posted.has("projectID")) posted.add("projectId", posted.get("projectID"));
        if (posted.has("objectID")) posted.add("objectId", posted.get("objectID"));
        if (posted.has("tdName")) posted.add("name", posted.get("tdName"));
        return posted;
    }

    /** Stores the posted row; a new one gets a numeric id in the key field. */
    private JsonObject saved(String collection, String key, JsonObject posted, JsonObject user, String message) {
        posted.addProperty("Username", text(user, "Username"));
        save(collection, key, posted);
        return done(message);
    }

    /** Removes the objects whose fields equal the given texts (pairs of field, value; each value sent). */
    private JsonObject removed(String collection, String... fieldValues) {
        return !java.util.Arrays.asList(fieldValues).contains(null) && store.remove(collection, o -> matches(o, fieldValues))
                ? done("Xoá thành công") : error(1, "Không tìm thấy dữ liệu");
    }
}
