package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the peripheral maintenance ("bt") and survey ("ks") tools of the V2 domain
 * (/v2/tools/api/m/xla/...) and for the POP star rating (StarPOP_* on the map service, survey_pop on
 * the V4 domain), working on the checklist store seeded from stubs/server/data.
 * The image upload analyses the uploaded picture itself: it is decoded, and each criterion of the
 * step is judged from the picture's measured brightness and size.
 */
public final class PeripheralRatingPopPart implements StubServer.Part {
    private static final String XLA = "/v2/tools/api/m/xla/";
    /** The label of each POP status: 0 waiting for rating, 1 waiting for renovation, 2 renovated, 3 passed, 4 closed. */
    private static final String[] STATUS_TEXT = {"Chờ đánh giá", "Chờ cải tạo", "Chờ xác nhận cải tạo", "Đạt", "Hoàn thành"};
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (String job : new String[]{"bt", "ks"}) {
            String p = XLA + job + "/";
            server.route("GET", p + "checkList", r -> checklists(job, r));
            server.route("GET", p + "checkIn", r -> checkIn(job, r));
            server.route("POST", p + "checklist/complete", r -> complete(job, r));
            server.route("GET", p + "checklist/detailAngle", r -> ok(array(server.store.find("peripheral_angle_errors",
                    o -> text(o, "checklist_id").equals(r.param("checklist_id")) && text(o, "index_angle").equals(r.param("angle"))))));
        }
        server.route("GET", XLA + "listOption", r -> ok(array(server.store.all("peripheral_types"))));
        server.route("GET", XLA + "listFailReason", r -> ok(array(server.store.find("peripheral_fail_reasons",
                o -> text(o, "type_job").equalsIgnoreCase(r.param("type_job"))))));
        server.route("GET", XLA + "checkList/getTemplate", this::template);
        server.route("GET", XLA + "checkList/history", this::history);
        server.route("POST", XLA + "checkList/history", r -> {
            JsonObject h = r.json();
            server.store.remove("peripheral_histories", o -> sameStep(o, text(h, "checklist_id"), text(h, "step"), text(h, "type_job")));
            server.store.add("peripheral_histories", h);
            return ok(null);
        });
        server.route("POST", XLA + "feedback", r -> {
            for (JsonElement e : r.jsonElement().getAsJsonArray()) server.store.add("peripheral_feedback", e.getAsJsonObject());
            return ok(null);
        });
        server.route("GET", XLA + "checklistFeedbackHistory", r -> ok(array(server.store.find("peripheral_feedback",
                o -> text(o, "checklistId").equals(r.param("checklistId")) && text(o, "step").equals(r.param("step"))
                        && text(o, "type").equalsIgnoreCase(r.param("type"))))));
        server.route("POST", XLA + "upload", this::upload);
        server.route("DELETE", XLA + "deleteV2", r -> {
            JsonArray ids = r.json().getAsJsonArray("iStorageIds");
            for (JsonElement id : ids) server.store.remove("peripheral_images", o -> text(o, "istorage_id").equals(id.getAsString()));
            return ok(null);
        });

        server.route("GET", "/map/StarPOP_GetRole", r -> ok(server.store.first("starpop_roles", "userId", "default")));
        server.route("GET", "/map/StarPOP_GetListByUser_v2/{tab}/{page}/{rows}/{popType}/search", r -> starPopList(r, false));
        server.route("GET", "/map/StarPOP_GetListRenovateByUser/{tab}/{page}/{rows}/{popType}/search", r -> starPopList(r, true));
        server.route("POST", "/map/StarPOP_UpdateStatusCheckList", r -> {
            JsonObject body = r.json();
            JsonObject pop = server.store.first("starpop_checklists", "checkListID", text(body, "checkListId"));
            if (pop == null) return error(2, "Không tìm thấy checklist");
            // the renovator (type 1) sends the fixed status 1: the POP is renovated, waiting for confirmation
            status(pop, "1".equals(text(body, "type")) ? "2" : text(body, "status"));
            // the renovator sends no stars or score: the rating's stay
            if (body.has("numStar")) pop.addProperty("numbStar", text(body, "numStar"));
            if (body.has("numScore")) pop.addProperty("score", text(body, "numScore"));
            pop.addProperty("statusType", text(body, "statusType"));
            return ok(pop);
        });
        server.route("POST", "/map/StarPOP_ConfirmStatusRenovate", r -> {
            JsonObject body = r.json();
            JsonObject pop = server.store.first("starpop_checklists", "checkListID", text(body, "checkListId"));
            if (pop == null) return error(2, "Không tìm thấy checklist");
            boolean confirmed = "1".equals(text(body, "isConfirm")) || "true".equalsIgnoreCase(text(body, "isConfirm"));
            status(pop, confirmed ? "4" : "1");
            pop.addProperty("numbStar", text(body, "numStar"));
            pop.addProperty("score", text(body, "numScore"));
            pop.addProperty("statusType", text(body, "statusType"));
            return ok(null);
        });
        server.route("POST", "/map/StarPOP_GetSettingValue", r -> {
            JsonObject setting = server.store.first("starpop_settings", "url", r.param("url"));
            if (setting == null) return error(2, "Không có cấu hình");
            JsonObject value = new JsonObject();
            value.addProperty("value", text(setting, "value"));
            return ok(value);
        });
        server.route("GET", "/v4/starpop/survey_pop", this::surveyPop);
        server.route("POST", "/v4/starpop/survey_pop", r -> {
            JsonObject body = r.json();
            server.store.remove("starpop_surveys", o -> text(o, "code").equals(text(body, "code")) && stepOf(o).equals(stepOf(body)));
            server.store.add("starpop_surveys", body);
            return ok(null);
        });
    }

    private Object checklists(String job, StubServer.Request r) {
        String code = r.param("code") == null ? "" : r.param("code").toLowerCase();
        List<JsonObject> found = server.store.find("peripheral_checklists", o -> text(o, "job").equals(job)
                && text(o, "typeTab").equals(r.param("type_tab")) && text(o, "type").equals(r.param("type"))
                && (text(o, "maintenanceCode").toLowerCase().contains(code) || text(o, "objName").toLowerCase().contains(code)));
        return ok(page(found, Integer.parseInt(r.param("page_num")), Integer.parseInt(r.param("row_num")), "nextPageNum"));
    }

    private Object checkIn(String job, StubServer.Request r) {
        JsonObject item = server.store.first("peripheral_checklists", "checklistId", r.param("checklist_id"));
        if (item == null || !text(item, "job").equals(job)) return error(2, "Không tìm thấy checklist");
        if ("5".equals(text(item, "statusCode"))) return error(5, "Checklist đã hết hạn");
        item.addProperty("checkInLat", r.param("lat"));
        item.addProperty("checkInLng", r.param("lng"));
        return ok(null);
    }

    private Object complete(String job, StubServer.Request r) {
        JsonObject body = r.json();
        JsonObject item = server.store.first("peripheral_checklists", "checklistId", text(body, "checklist_id"));
        if (item == null || !text(item, "job").equals(job)) return error(2, "Không tìm thấy checklist");
        item.addProperty("typeTab", 1);
        item.addProperty("statusCode", "1".equals(text(body, "result")) ? 3 : 2);
        item.addProperty("status", "1".equals(text(body, "result")) ? "Hoàn thành" : "Chờ duyệt");
        item.addProperty("result", text(body, "result"));
        item.add("completeRequest", body);
        return ok(null);
    }

    /** The step's template: the stored step row becomes step_data of a detail checklist. */
    private Object template(StubServer.Request r) {
        List<JsonObject> steps = server.store.find("peripheral_templates", o -> text(o, "type").equals(r.param("type"))
                && text(o, "type_job").equalsIgnoreCase(r.param("type_job")));
        JsonObject step = null;
        for (JsonObject o : steps) if (text(o, "step").equals(r.param("step"))) step = o;
        if (step == null) return error(2, "Không có mẫu cho bước " + r.param("step"));
        JsonObject detail = new JsonObject();
        detail.addProperty("type", r.param("type"));
        detail.addProperty("type_job", r.param("type_job"));
        detail.addProperty("step_num", String.valueOf(steps.size()));
        detail.add("step_data", step.deepCopy());
        return ok(detail);
    }

    private Object history(StubServer.Request r) {
        for (JsonObject o : server.store.all("peripheral_histories")) {
            if (sameStep(o, r.param("id"), r.param("step"), r.param("type_job"))) return ok(o);
        }
        return error(2, "Chưa có lịch sử");
    }

    private static boolean sameStep(JsonObject o, String checklistId, String step, String typeJob) {
        return text(o, "checklist_id").equals(checklistId) && text(o, "step").equals(step) && text(o, "type_job").equalsIgnoreCase(typeJob);
    }

    /**
     * Stores the image and judges each criterion of the step's template from the picture itself:
     * "brightness" needs a mean luminance between 40 and 220, "size" needs at least 200 px on the
     * short side. An unreadable picture asks for a recapture.
     */
    private Object upload(StubServer.Request r) throws Exception {
        Multipart.Part file = null;
        for (Multipart.Part part : r.parts()) if (part.fileName != null) file = part;
        if (file == null) return error(1, "Thiếu ảnh");
        JsonObject image = new JsonObject();
        image.addProperty("checklist_id", r.param("checklist_id"));
        image.addProperty("step", r.param("step"));
        image.addProperty("name", file.fileName);
        image.addProperty("size", file.data.length);
        server.store.add("peripheral_images", image);
        image.addProperty("istorage_id", "img-" + text(image, "Id"));

        JsonObject cads = new JsonObject();
        cads.addProperty("image_id", text(image, "istorage_id"));
        cads.addProperty("checksum", hex(MessageDigest.getInstance("MD5").digest(file.data)));
        JsonArray good = new JsonArray(), bad = new JsonArray(), angleMsg = new JsonArray();
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file.data));
        if (picture == null) {
            cads.addProperty("angle_status", 0);
            angleMsg.add("recap");
        } else {
            cads.addProperty("angle_status", 1);
            double luminance = meanLuminance(picture);
            int shortSide = Math.min(picture.getWidth(), picture.getHeight());
            JsonObject checklist = server.store.first("peripheral_checklists", "checklistId", r.param("checklist_id"));
            JsonObject step = null;
            for (JsonObject o : server.store.find("peripheral_templates", o -> text(o, "type_job").equalsIgnoreCase(r.param("type_job"))
                    && text(o, "type").equals(text(checklist, "type")))) {
                if (text(o, "step").equals(r.param("step"))) step = o;
            }
            JsonArray criteria = step != null && step.has("criteria") ? step.getAsJsonArray("criteria") : new JsonArray();
            for (JsonElement c : criteria) {
                JsonObject criterion = c.getAsJsonObject();
                boolean passed = "size".equals(text(criterion, "check")) ? shortSide >= 200 : luminance >= 40 && luminance <= 220;
                JsonObject item = new JsonObject();
                item.addProperty("id", text(criterion, "id"));
                item.addProperty("title", text(criterion, "title"));
                (passed ? good : bad).add(item);
            }
        }
        cads.addProperty("status", angleMsg.size() == 0 && bad.size() == 0 ? "ok" : "fail");
        cads.add("angle_msg", angleMsg);
        cads.add("good", good);
        cads.add("bad", bad);
        cads.add("not_found", new JsonArray());
        image.add("cads", cads);
        JsonObject result = new JsonObject();
        result.add("cads", cads);
        result.addProperty("istorage_id", text(image, "istorage_id"));
        return ok(result);
    }

    private static double meanLuminance(BufferedImage picture) {
        double sum = 0;
        int stepX = Math.max(1, picture.getWidth() / 64), stepY = Math.max(1, picture.getHeight() / 64), n = 0;
        for (int y = 0; y < picture.getHeight(); y += stepY) {
            for (int x = 0; x < picture.getWidth(); x += stepX) {
                int rgb = picture.getRGB(x, y);
                sum += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                n++;
            }
        }
        return sum / n;
    }

    private Object starPopList(StubServer.Request r, boolean renovator) {
        String code = r.param("code") == null ? "" : r.param("code").toLowerCase();
        String popType = r.pathParam("popType");
        List<JsonObject> found = server.store.find("starpop_checklists", o -> String.valueOf(tab(o, renovator)).equals(r.pathParam("tab"))
                && (popType.isEmpty() || popType.equalsIgnoreCase(text(o, "objType")))
                && (text(o, "code").toLowerCase().contains(code) || text(o, "popName").toLowerCase().contains(code)));
        return ok(page(found, Integer.parseInt(r.pathParam("page")), Integer.parseInt(r.pathParam("rows")), "nextPageNum"));
    }

    /**
     * The tab of the role's list a POP is on, from the stage of its status type (the app's chain
     * danh_gia, cai_tao_N, xac_nhan_cai_tao_N, close) and status 4 (closed): the reviewer's 0 waiting
     * for rating, 1 rated (with the renovator), 2 renovated or closed (to confirm); the renovator's
     * 0 waiting for renovation, 1 renovated or closed; -1 (on no tab) a POP not rated yet.
     */
    private static int tab(JsonObject pop, boolean renovator) {
        String type = text(pop, "statusType");
        int stage = type.isEmpty() || type.equals("danh_gia") ? 0 : type.startsWith("cai_tao") && !text(pop, "status").equals("4") ? 1 : 2;
        return renovator ? stage - 1 : stage;
    }

    /** Sets a POP's status with its label. */
    private static void status(JsonObject pop, String status) {
        pop.addProperty("status", status);
        pop.addProperty("statusText", STATUS_TEXT[Integer.parseInt(status)]);
    }

    /**
     * A POP's rating detail at one step (id, 1-based): the rating template of its POP type (steps,
     * reviewer step, extension data) holding that step alone, with what was last posted for the POP
     * and step in its place.
     */
    private Object surveyPop(StubServer.Request r) {
        JsonObject template = server.store.first("starpop_templates", "type_pop", r.param("type_pop"));
        if (template == null) return error(2, "Không có mẫu đánh giá cho loại POP " + r.param("type_pop"));
        JsonObject detail = template.deepCopy();
        JsonArray steps = detail.getAsJsonArray("data");
        int index = Integer.parseInt(r.param("id")) - 1;
        if (index < 0 || index >= steps.size()) return error(2, "Không có bước " + r.param("id"));
        JsonArray step = new JsonArray();
        step.add(steps.get(index));
        detail.add("data", step);
        for (JsonObject o : server.store.all("starpop_surveys")) {
            if (!text(o, "code").equals(r.param("code")) || !stepOf(o).equals(r.param("id"))) continue;
            for (String f : new String[]{"data", "extension_data", "reviewer_step"}) if (o.has(f)) detail.add(f, o.get(f));
        }
        JsonObject pop = server.store.first("starpop_checklists", "code", r.param("code"));
        detail.addProperty("code", r.param("code"));
        detail.addProperty("check_list_id", text(pop, "checkListID"));
        detail.addProperty("status", text(pop, "status"));
        detail.addProperty("step_num", String.valueOf(steps.size()));
        return ok(detail);
    }

    /** The step a posted rating detail holds: the id of its one step. */
    private static String stepOf(JsonObject detail) {
        JsonArray data = detail.getAsJsonArray("data");
        return data == null || data.size() == 0 ? "" : text(data.get(0).getAsJsonObject(), "id");
    }

    /** One page (1-based) of the items; each carries the next page number, 0 on the last one. */
    private static JsonArray page(List<JsonObject> items, int pageNum, int rows, String nextField) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * rows), to = Math.min(items.size(), from + rows);
        for (int i = from; i < to; i++) {
            JsonObject item = items.get(i).deepCopy();
            item.addProperty(nextField, to < items.size() ? pageNum + 1 : 0);
            out.add(item);
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", 0);
        data.addProperty("Message", "Thành công");
        if (result != null) data.add("Result", result);
        JsonObject reply = new JsonObject();
        reply.add("ResponseResult", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", code);
        data.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.add("ResponseResult", data);
        return reply;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
