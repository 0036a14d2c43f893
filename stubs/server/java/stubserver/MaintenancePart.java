package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in endpoints of the v2 maintenance screens on the map service (/map/):
 * POP maintenance (pop_checklists) and diary (pop_regions, pop_branches, pop_names, pop_diaries),
 * container maintenance (cont_checklists, cont_catalog, cont_accus, upload token and images), the
 * tap-point and per-kind peripheral checklists of maintenance (BTNV_, btnv_checklists) and control
 * (KSNV_, ksnv_checklists), and infrastructure acceptance (NghiemThuHT_, acceptance_td).
 * A container checklist row is waiting while its data is not uploaded, its status "0", or "1" (started) once
 * posted, and done once its data is uploaded (isActive "1"); a POP checklist's
 * waiting while "1" or "2" (started) and done once "3" (isActive "1", and a POP checklist's status "3", once
 * its data is uploaded); the notification routes answer these codes, which the app compares, and the POP and
 * container lists answer the row's status as the words their adapters show ("Chưa thực hiện", STARTED for a
 * started POP or container, DONE). A peripheral checklist is done once its data is
 * uploaded or its route finished (isActive "1"), and its status is the text its lists show ("Chưa thực
 * hiện", STARTED once a status is posted, DONE); a list of type 1 answers the user's waiting rows,
 * of type 2 the done ones
 * (type 0, the first load of the POP and container lists, all of them), a page at a time, each row with the next
 * page number ("0" on the last page). Check-in needs the phone within CHECK_IN_METRES of the row's
 * objLatLng. Peripheral checklists carry their steps, points and area as JSON text in data,
 * objects and polygons; each point of objects has id, name, location, status, type and data; the blank
 * form of each peripheral type is in peripheral_forms.
 */
public final class MaintenancePart extends V2Part {
    static final double CHECK_IN_METRES = 500;
    /** The status texts of a peripheral, POP or container checklist row, as the list adapters read them. */
    static final String STARTED = "Đang thực hiện", DONE = "Đã hoàn thành (Chờ đánh giá)";

    @Override
    void routes() {
        // POP maintenance
        lists("GetCheckListByUser2/{type}/{page}/{rows}", "pop_checklists");
        map("GET", "GetCheckInPOP/{name}/{lat}/{lng}/{id}", (r, u) -> checkIn("pop_checklists", r));
        map("GET", "GetCheckListDetail/{id}", (r, u) -> {
            JsonObject answer = detail("pop_checklists", r.pathParam("id"));
            JsonObject result = answer.getAsJsonObject("ResponseResult").getAsJsonObject("Result");
            // The POP screens read the stored steps as an object
            if (result != null) result.add("data", JsonParser.parseString(text(result, "data").isEmpty() ? "{}" : text(result, "data")));
            return answer;
        });
        map("POST", "UpdateCheckListData", (r, u) -> saveData("pop_checklists", r.json(), u));
        map("POST", "UpdateStatusCheckList", (r, u) -> status("pop_checklists", r.json()));
        map("GET", "GetDataNotification/{id}", (r, u) -> one("pop_checklists", "Không tìm thấy checklist", "checkListID", r.pathParam("id")));
        // POP diary
        map("GET", "MapGetRegionByUser", (r, u) -> ok(store.all("pop_regions")));
        map("GET", "MapGetBranchByRegion/{id}", (r, u) -> ok(where("pop_branches", "RegionID", r.pathParam("id"))));
        map("GET", "MapGetPOPByBranch/{branch}/{text}", (r, u) -> ok(store.find("pop_names", p -> matches(p, "BranchID",
                r.pathParam("branch")) && text(p, "Name").toLowerCase().contains(r.pathParam("text").toLowerCase()))));
        map("GET", "MapGetDiaryByPOP/{pop}", (r, u) -> ok(where("pop_diaries", "popName", r.pathParam("pop"))));
        map("POST", "MapUpdatePOPDiary", (r, u) -> {
            JsonObject diary = r.json();
            if (text(diary, "popName").isEmpty()) return error(1, "Chưa chọn POP");
            JsonObject stored = text(diary, "diaryId").equals("0") ? null : store.first("pop_diaries", "Id", text(diary, "diaryId"));
            boolean added = stored == null;
            if (added) {
                stored = new JsonObject();
                stored.addProperty("createBy", text(u, "Username"));
                stored.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            }
            for (String field : new String[]{"popName", "branchId", "data"}) stored.addProperty(field, text(diary, field));
            // a new diary is listed only once whole
            if (added) store.add("pop_diaries", stored);
            return done("Cập nhật nhật ký thành công");
        });
        map("POST", "MapDeletePOPDiary", (r, u) -> store.remove("pop_diaries", d -> text(d, "Id").equals(text(r.json(), "diaryId")))
                ? done("Xoá nhật ký thành công") : error(1, "Không tìm thấy nhật ký"));
        // Container maintenance
        lists("Cont_GetCheckListByUser2/{type}/{page}/{rows}", "cont_checklists");
        map("GET", "Cont_GetCheckIn/{name}/{lat}/{lng}/{id}", (r, u) -> checkIn("cont_checklists", r));
        map("GET", "Cont_GetCheckListDetail/{id}", (r, u) -> detail("cont_checklists", r.pathParam("id")));
        map("GET", "Cont_GetCheckListCatalog/{key}", (r, u) -> ok(where("cont_catalog", "objKey", r.pathParam("key"))));
        map("GET", "Cont_GetCheckListAccu/{name}", (r, u) -> ok(where("cont_accus", "containerName", r.pathParam("name").replace('@', '/'))));
        map("POST", "Cont_UpdateCheckListData", (r, u) -> saveData("cont_checklists", r.json(), u));
        map("POST", "Cont_UpdateStatusCheckList", (r, u) -> status("cont_checklists", r.json()));
        map("GET", "Cont_GetDataNotification/{id}", (r, u) -> one("cont_checklists", "Không tìm thấy checklist", "checkListID", r.pathParam("id")));
        map("GET", "token/GenerateToken", (r, u) -> {
            JsonObject token = new JsonObject();
            token.addProperty("Token", UUID.randomUUID().toString());
            return StubServer.Reply.json(new com.google.gson.JsonPrimitive(store.add("upload_tokens", token).get("Token").getAsString()));
        });
        server.route("POST", "/map/int-upload/api/Map/File/Post/", this::uploadImage);
        // Peripheral maintenance (BTNV) and control (KSNV)
        peripheral("BTNV", "btnv_checklists");
        peripheral("KSNV", "ksnv_checklists");
        map("GET", "BTNV_GetCheckListDetail/{id}/tapdiem", (r, u) -> detail("btnv_checklists", r.pathParam("id")));
        map("GET", "KSNV_GetCheckListByUser/{type}/{page}/{rows}", (r, u) ->
                list("ksnv_checklists", u, r.pathParam("type"), r.pathParam("page"), r.pathParam("rows"), null));
        map("POST", "KSNV_AddCheckListData", (r, u) -> {
            JsonObject row = r.json();
            row.addProperty("Username", text(u, "Username"));
            row.addProperty("tdName", text(row, "name").replace('@', '/'));
            row.addProperty("status", DONE);
            row.addProperty("isActive", "1");
            row.addProperty("checkListID", save("ksnv_checklists", "checkListID", row).get("Id").getAsString());
            return done("Tạo checklist thành công");
        });
        // Infrastructure acceptance (NghiemThuHT_): TDs of a plan, their saved information
        map("GET", "NghiemThuHT_GetListTDOfPlanCode/{plan}/{page}/{rows}", (r, u) ->
                ok(page(where("acceptance_td", "planCode", r.pathParam("plan")), r.pathParam("page"), r.pathParam("rows"))));
        map("GET", "NghiemThuHT_SearchTDName/{td}/{plan}", (r, u) -> ok(store.find("acceptance_td", t -> matches(t, "planCode",
                r.pathParam("plan")) && text(t, "tdName").toLowerCase().contains(r.pathParam("td").toLowerCase()))));
        map("GET", "NghiemThuHT_GetInfor/{td}/{plan}", (r, u) -> one("acceptance_info", "Chưa có thông tin nghiệm thu",
                "tdName", r.pathParam("td"), "planCode", r.pathParam("plan")));
        map("POST", "NghiemThuHT_UpdateInfo", (r, u) -> {
            JsonObject info = r.json();
            if (text(info, "tdName").isEmpty()) return error(1, "Thiếu tên TD");
            List<JsonObject> stored = where("acceptance_info", "tdName", text(info, "tdName"), "planCode", text(info, "planCode"));
            if (stored.isEmpty()) store.add("acceptance_info", info);
            else for (String field : info.keySet()) stored.get(0).add(field, info.get(field));
            update(where("acceptance_td", "tdName", text(info, "tdName"), "planCode", text(info, "planCode")), "Action", "1");
            return done("Cập nhật nghiệm thu thành công");
        });
    }

    /** The routes one peripheral kind (BTNV or KSNV) answers from its collection. */
    private void peripheral(String kind, String collection) {
        map("GET", kind + "_GetCheckListByUser/{objectType}/{type}/{page}/{rows}", (r, u) -> list(collection, u,
                r.pathParam("type"), r.pathParam("page"), r.pathParam("rows"), r.pathParam("objectType")));
        map("GET", kind + "_GetCheckListByMaintainCode/{type}/{state}/{code}", (r, u) -> ok(store.find(collection, c ->
                matches(c, "Username", text(u, "Username"), "type", r.pathParam("type")) && isDone(collection, c) == r.pathParam("state").equals("2")
                        && text(c, "maintainCode").toLowerCase().contains(r.pathParam("code").toLowerCase()))));
        map("GET", kind + "_GetCheckIn/{name}/{cabType}/{lat}/{lng}/{id}", (r, u) -> checkIn(collection, r));
        map("GET", kind + "_GetCheckInPoint/{lat}/{lng}/{checkInId}", (r, u) -> {
            JsonObject[] point = point(collection, r.pathParam("checkInId"));
            if (point == null) return error(1, "Không tìm thấy điểm");
            if (MapPart.distance(MapPart.latLng(text(point[1], "location")), MapPart.latLng(r.pathParam("lat") + "," + r.pathParam("lng"))) > CHECK_IN_METRES)
                return error(2, "Bạn đang ở quá xa điểm check in");
            point[1].addProperty("isCheckedIn", true);
            points(point[0], point[1], null);
            return done("Check in thành công");
        });
        // Id 0, an unplanned check not yet created: the blank form of the asked type (of a checklist or a point)
        map("GET", kind + "_GetCheckListDetail/{id}/{type}", (r, u) -> r.pathParam("id").equals("0")
                ? one("peripheral_forms", "Không có mẫu checklist", "type", r.pathParam("type")) : detail(collection, r.pathParam("id")));
        map("GET", kind + "_GetCheckInListDetail/{id}/{type}", (r, u) -> {
            if (r.pathParam("id").equals("0")) return one("peripheral_forms", "Không có mẫu checklist", "type", r.pathParam("type"));
            JsonObject[] point = point(collection, r.pathParam("id"));
            return point == null ? error(1, "Không tìm thấy điểm") : ok(point[1]);
        });
        map("POST", kind + "_UpdateCheckListData", (r, u) -> saveData(collection, r.json(), u));
        map("POST", kind + "_UpdateStatusCheckList", (r, u) -> status(collection, r.json()));
        map("POST", kind + "_UpdateCheckInListData", (r, u) -> {
            JsonObject body = r.json();
            JsonObject[] point = point(collection, text(body, "checkInListId"));
            if (point == null) return error(1, "Không tìm thấy điểm");
            point[1].addProperty("data", steps(text(body, "checkInListData")));
            points(point[0], point[1], null);
            return done("Cập nhật điểm thành công");
        });
        map("POST", kind + "_UpdateStatusCheckInList", (r, u) -> {
            JsonObject body = r.json();
            JsonObject[] point = point(collection, text(body, "checkInId"));
            if (point == null) return error(1, "Không tìm thấy điểm");
            point[1].addProperty("status", text(body, "status"));
            points(point[0], point[1], null);
            return done("Cập nhật trạng thái điểm thành công");
        });
        map("POST", kind + "_AddCheckInListData", (r, u) -> {
            JsonObject body = r.json();
            JsonObject checklist = store.first(collection, "checkListID", text(body, "checkListId"));
            if (checklist == null) return error(1, "Không tìm thấy checklist");
            // The map keys its markers by name and draws each by its type (EPoleUtils.getIconByType
            // throws on null): a new point is named after the checklist's last point with the next
            // number ("Cột 3"), takes that point's type, else single pole ("cotdon", the icon the
            // app gives any unknown type), and waits for check-in ("0") with the posted steps.
            JsonArray points = objects(checklist);
            JsonObject last = points.size() == 0 ? new JsonObject() : points.get(points.size() - 1).getAsJsonObject();
            JsonObject point = new JsonObject();
            point.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
            point.addProperty("name", (text(last, "name").isEmpty() ? "Điểm" : text(last, "name").replaceAll("\\s*\\d+$", "")) + " " + (points.size() + 1));
            point.addProperty("location", text(body, "latlng"));
            point.addProperty("status", "0");
            point.addProperty("type", text(last, "type").isEmpty() ? "cotdon" : text(last, "type"));
            point.addProperty("data", steps(text(body, "checkInListData")));
            points(checklist, null, point);
            return done("Thêm điểm thành công");
        });
        map("GET", kind + "_GetDataNotification/{id}", (r, u) -> one(collection, "Không tìm thấy checklist", "checkListID", r.pathParam("id")));
    }

    /** The user's checklists of the list type (1 waiting; 2 done; other types all), paged with nextPageNum. */
    private JsonObject list(String collection, JsonObject user, String type, String page, String rows, String objectType) {
        List<JsonObject> mine = store.find(collection, c -> matches(c, "Username", text(user, "Username"), "type",
                objectType == null || objectType.isEmpty() || objectType.equals("all") ? null : objectType)
                && (!type.equals("1") && !type.equals("2") || isDone(collection, c) == type.equals("2")));
        List<JsonObject> found = page(mine, page, rows);
        int pageNumber = Math.max(1, parse(page, 1));
        boolean more = pageNumber * Math.max(1, parse(rows, 10)) < mine.size();
        JsonArray answer = new JsonArray();
        for (JsonObject row : found) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("nextPageNum", more ? String.valueOf(pageNumber + 1) : "0");
            if (!isPeripheral(collection)) copy.addProperty("status", isDone(collection, row) ? DONE
                    : text(row, "status").equals(collection.equals("cont_checklists") ? "1" : "2") ? STARTED : "Chưa thực hiện");
            answer.add(copy);
        }
        return ok(answer);
    }

    private void lists(String path, String collection) {
        map("GET", path, (r, u) -> list(collection, u, r.pathParam("type"), r.pathParam("page"), r.pathParam("rows"), null));
    }

    /** Check-in at the checklist's object: the phone must be within CHECK_IN_METRES of objLatLng. */
    private JsonObject checkIn(String collection, StubServer.Request r) {
        JsonObject checklist = store.first(collection, "checkListID", r.pathParam("id"));
        if (checklist == null) return error(1, "Không tìm thấy checklist");
        double[] at = {Double.parseDouble(r.pathParam("lat")), Double.parseDouble(r.pathParam("lng"))};
        if (MapPart.distance(at, MapPart.latLng(text(checklist, "objLatLng"))) > CHECK_IN_METRES) {
            return error(2, "Bạn đang ở quá xa đối tượng, không thể check in");
        }
        checklist.addProperty("isCheckIn", "1");
        return done("Check in thành công");
    }

    /** A checklist's stored contents: id, title, location, status, createBy and data/objects/polygons as text. */
    private JsonObject detail(String collection, String id) {
        JsonObject checklist = store.first(collection, "checkListID", id);
        if (checklist == null) return error(1, "Không tìm thấy checklist");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.addProperty("checkListId", id);
        detail.addProperty("title", text(checklist, "title"));
        detail.addProperty("location", text(checklist, "objLatLng"));
        detail.addProperty("status", text(checklist, "status"));
        detail.addProperty("createBy", text(checklist, "createBy"));
        for (String field : new String[]{"data", "objects", "polygons"}) detail.addProperty(field, text(checklist, field));
        return ok(detail);
    }

    /** Stores the posted checklist data ({checkListId, checkListData}) on the checklist. */
    private JsonObject saveData(String collection, JsonObject body, JsonObject user) {
        JsonObject checklist = store.first(collection, "checkListID", text(body, "checkListId"));
        if (checklist == null) return error(1, "Không tìm thấy checklist");
        if (text(body, "checkListData").isEmpty()) return error(2, "Dữ liệu checklist trống");
        checklist.addProperty("data", steps(text(body, "checkListData")));
        checklist.addProperty("isActive", "1");
        if (!collection.equals("cont_checklists")) checklist.addProperty("status", doneStatus(collection));
        checklist.addProperty("createBy", text(user, "Username"));
        return done("Cập nhật checklist thành công");
    }

    /**
     * What is kept of posted checklist data: of a peripheral checklist (an object with its steps in
     * "data") the step list, which its detail gives back in data; other data as it is.
     */
    private static String steps(String posted) {
        JsonElement model = posted.isEmpty() ? null : JsonParser.parseString(posted);
        return model != null && model.isJsonObject() && model.getAsJsonObject().has("data")
                && model.getAsJsonObject().get("data").isJsonArray() ? model.getAsJsonObject().get("data").toString() : posted;
    }

    /** The status of a done checklist of the collection. */
    private static String doneStatus(String collection) {
        return collection.equals("pop_checklists") ? "3" : isPeripheral(collection) ? DONE : "1";
    }

    private static boolean isPeripheral(String collection) {
        return collection.equals("btnv_checklists") || collection.equals("ksnv_checklists");
    }

    /** Whether the checklist is on the done tab: a peripheral or container one by isActive, a POP one by status. */
    private static boolean isDone(String collection, JsonObject checklist) {
        return !collection.equals("pop_checklists") ? text(checklist, "isActive").equals("1") : text(checklist, "status").equals(doneStatus(collection));
    }

    /**
     * Sets the checklist's status; when none is posted, done, but a POP checklist started ("2"): the POP
     * screens post none when a checklist is first left or saved for later, and its uploaded data makes it done.
     * A peripheral checklist is started by any posted status (1 or none when left or saved for later), but
     * done by the "3" its cable and duct maps post when the route is finished.
     */
    private JsonObject status(String collection, JsonObject body) {
        String posted = text(body, "status");
        boolean finished = isPeripheral(collection) && posted.equals("3");
        String status = isPeripheral(collection) ? (finished ? DONE : STARTED)
                : !posted.isEmpty() ? posted : collection.equals("pop_checklists") ? "2" : doneStatus(collection);
        List<JsonObject> found = where(collection, "checkListID", text(body, "checkListId"));
        if (finished) update(found, "isActive", "1");
        return update(found, "status", status)
                ? done("Cập nhật trạng thái thành công") : error(1, "Không tìm thấy checklist");
    }

    /** The checklist and its point (of the objects text) with the id, or null. */
    private JsonObject[] point(String collection, String pointId) {
        for (JsonObject checklist : store.all(collection)) {
            for (JsonElement point : objects(checklist)) {
                if (text(point.getAsJsonObject(), "id").equals(pointId)) return new JsonObject[]{checklist, point.getAsJsonObject()};
            }
        }
        return null;
    }

    private static JsonArray objects(JsonObject checklist) {
        String objects = text(checklist, "objects");
        return objects.isEmpty() ? new JsonArray() : JsonParser.parseString(objects).getAsJsonArray();
    }

    /** Writes a changed point back into the checklist's objects text, or adds a new one. */
    private static void points(JsonObject checklist, JsonObject changed, JsonObject added) {
        JsonArray all = objects(checklist);
        JsonArray out = new JsonArray();
        for (JsonElement point : all) {
            boolean same = changed != null && text(point.getAsJsonObject(), "id").equals(text(changed, "id"));
            out.add(same ? changed : point);
        }
        if (added != null) out.add(added);
        checklist.addProperty("objects", out.toString());
    }

    /** An image upload with a token from token/GenerateToken; answers the stored file name. */
    private Object uploadImage(StubServer.Request r) {
        String auth = r.header("Authorization");
        JsonObject answer = new JsonObject();
        if (auth == null || store.first("upload_tokens", "Token", auth.replaceFirst("^Bearer\\s+", "")) == null) {
            answer.addProperty("ErrorCode", 401);
            answer.addProperty("ErrorDescription", "Token không hợp lệ");
            return answer;
        }
        for (Multipart.Part part : r.parts()) {
            if (part.fileName == null) continue;
            JsonObject file = new JsonObject();
            file.addProperty("Name", UUID.randomUUID().toString().substring(0, 8) + "_" + part.fileName);
            file.addProperty("Size", part.data.length);
            file.addProperty("Data", java.util.Base64.getEncoder().encodeToString(part.data));
            store.add("uploads", file);
            answer.addProperty("ErrorCode", 0);
            answer.addProperty("ErrorDescription", "Thao tác thành công!");
            answer.addProperty("Result", text(file, "Name"));
            return answer;
        }
        answer.addProperty("ErrorCode", 1);
        answer.addProperty("ErrorDescription", "Không có tệp");
        return answer;
    }
}
