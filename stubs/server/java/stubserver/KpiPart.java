package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the KPI endpoints of the map service (not the real server): tickets of
 * kpi_tickets, profiles of kpi_users and choice lists of kpi_options. The caller is the user of
 * the session named by the Cookie header (collection "sessions": SessionId, Username). Every reply
 * is the map service envelope {ResponseResult: {ErrorCode, Message, Result}}.
 */
public final class KpiPart implements StubServer.Part {
    static final String TICKETS = "kpi_tickets";
    static final String USERS = "kpi_users";
    static final String OPTIONS = "kpi_options";
    static final int ERROR_LOSS_SESSION = 3;
    private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=([^;]+)");
    private static final String[] FORM_FIELDS = {"assignBy", "distance", "execTime", "fromDate", "group", "jobGroup",
            "jobID", "jobMode", "methodReceive", "note", "status", "toDate", "workNum", "workProgress", "workloadNum"};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route("GET", "/map/KPI_ReportTicketStatus", r -> withUser(r, this::profile));
        server.route("POST", "/map/KPI_GetListTicket", r -> withUser(r, user -> list(r.json(),
                t -> text(t, "email").equalsIgnoreCase(text(user, "email")))));
        server.route("POST", "/map/GetListTicketRating", r -> withUser(r, user -> list(r.json(),
                t -> managedBy(t, user))));
        server.route("GET", "/map/KPI_OptionRes/{type}/{id}", r -> withUser(r, user -> options(user,
                r.pathParam("type"), r.pathParam("id"))));
        server.route("GET", "/map/KPI_GetTicketDetail/{id}", r -> withUser(r, user -> detail(user, r.pathParam("id"))));
        server.route("POST", "/map/KPI_UpdateTicket", r -> withUser(r, user -> save(user, r.json())));
        server.route("POST", "/map/KPI_DeleteTicket", r -> withUser(r, user -> delete(user, r.param("id"))));
        server.route("POST", "/map/KPI_ConfirmComplete", r -> withUser(r, user -> review(user, r.json())));
        server.route("GET", "/map/KPI_GetTicketRatingDetail/{id}", r -> withUser(r, user -> rating(user, r.pathParam("id"))));
    }

    private interface UserHandler {
        JsonObject handle(JsonObject user) throws Exception;
    }

    private JsonObject withUser(StubServer.Request request, UserHandler handler) throws Exception {
        String cookie = request.header("Cookie");
        JsonObject session = null;
        if (cookie != null) {
            Matcher matcher = SESSION.matcher(cookie);
            session = store.first("sessions", "SessionId", matcher.find() ? matcher.group(1) : cookie);
        }
        JsonObject user = session == null ? null : store.first(USERS, "Username", text(session, "Username"));
        if (user == null) return envelope(ERROR_LOSS_SESSION, "Phiên đăng nhập đã hết hạn", null);
        return handler.handle(user);
    }

    private JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String field : new String[]{"name", "email", "role", "managerBy", "managerId"}) {
            profile.addProperty(field, text(user, field));
        }
        int ok = 0, notOk = 0, working = 0;
        for (JsonObject ticket : store.find(TICKETS, t -> text(t, "email").equalsIgnoreCase(text(user, "email")))) {
            String status = text(ticket, "status");
            if (status.equals("5")) ok++;
            else if (status.equals("4")) notOk++;
            else working++;
        }
        profile.addProperty("ticketOk", String.valueOf(ok));
        profile.addProperty("ticketNotOk", String.valueOf(notOk));
        profile.addProperty("ticketWorking", String.valueOf(working));
        return envelope(0, "Thành công", profile);
    }

    /** One page of the tickets the filter keeps, newest first; status 0 or none means every status. */
    private JsonObject list(JsonObject filter, Predicate<JsonObject> owned) throws ParseException {
        int status = intOf(filter, "status", 0);
        String email = text(filter, "email");
        Date from = date(text(filter, "fromDate"));
        Date to = date(text(filter, "toDate"));
        List<JsonObject> found = store.find(TICKETS, t -> owned.test(t)
                && (status == 0 || text(t, "status").equals(String.valueOf(status)))
                && (email.isEmpty() || text(t, "email").equalsIgnoreCase(email))
                && overlaps(t, from, to));
        int rows = Math.max(1, intOf(filter, "rowNum", 10));
        int page = Math.max(1, intOf(filter, "pageNum", 1));
        JsonArray result = new JsonArray();
        for (int i = found.size() - 1 - (page - 1) * rows, n = 0; i >= 0 && n < rows; i--, n++) {
            result.add(summary(found.get(i)));
        }
        return envelope(0, "Thành công", result);
    }

    private JsonObject options(JsonObject user, String type, String parent) {
        JsonArray result = new JsonArray();
        if (type.equalsIgnoreCase("email")) {
            // The people whose tickets the caller reviews.
            for (JsonObject u : store.find(USERS, u -> text(u, "managerId").equals(text(user, "Username")))) {
                JsonObject option = new JsonObject();
                option.addProperty("id", text(u, "Username"));
                option.addProperty("name", text(u, "email"));
                result.add(option);
            }
        } else {
            for (JsonObject o : store.find(OPTIONS, o -> text(o, "type").equalsIgnoreCase(type) && text(o, "parentId").equals(parent))) {
                JsonObject option = new JsonObject();
                for (String field : new String[]{"id", "name", "workNumTitle", "workloadNumTitle"}) {
                    if (o.has(field)) option.add(field, o.get(field));
                }
                result.add(option);
            }
        }
        return envelope(0, "Thành công", result);
    }

    private JsonObject detail(JsonObject user, String id) {
        JsonObject ticket = store.first(TICKETS, "id", id);
        if (ticket == null || !(owns(ticket, user) || managedBy(ticket, user))) {
            return envelope(1, "Không tìm thấy ticket", null);
        }
        return envelope(0, "Thành công", ticket);
    }

    /** Creates a ticket (no id) or updates the caller's own one. */
    private JsonObject save(JsonObject user, JsonObject form) {
        String id = text(form, "id");
        JsonObject ticket;
        if (id.isEmpty()) {
            ticket = store.add(TICKETS, new JsonObject());
            ticket.addProperty("id", ticket.get("Id").getAsString());
            ticket.addProperty("ticketCode", "KPI" + ticket.get("Id").getAsString());
            ticket.addProperty("email", text(user, "email"));
            ticket.addProperty("createBy", text(user, "email"));
            ticket.addProperty("createDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        } else {
            ticket = store.first(TICKETS, "id", id);
            if (ticket == null || !owns(ticket, user)) return envelope(1, "Không tìm thấy ticket", null);
            // A ticket judged not OK ("4") is reworked and sent again; one judged OK ("5") is final.
            if (text(ticket, "status").equals("5")) return envelope(1, "Ticket đã được đánh giá, không thể cập nhật", null);
        }
        for (String field : FORM_FIELDS) {
            if (form.has(field) && !form.get(field).isJsonNull()) ticket.add(field, form.get(field));
        }
        ticket.addProperty("groupName", optionName("groupName", text(ticket, "group")));
        ticket.addProperty("jobGroupName", optionName("jobGroup", text(ticket, "jobGroup")));
        ticket.addProperty("jobName", optionName("jobTilte", text(ticket, "jobID")));
        ticket.addProperty("ticketName", text(ticket, "jobName"));
        ticket.addProperty("statusText", optionName("status", text(ticket, "status")));
        return envelope(0, id.isEmpty() ? "Tạo ticket thành công" : "Cập nhật ticket thành công", new JsonObject());
    }

    private JsonObject delete(JsonObject user, String id) {
        JsonObject ticket = store.first(TICKETS, "id", id);
        if (ticket == null || !owns(ticket, user)) return envelope(1, "Không tìm thấy ticket", null);
        if (isReviewed(ticket)) return envelope(1, "Ticket đã được đánh giá, không thể xóa", null);
        store.remove(TICKETS, t -> t == ticket);
        return envelope(0, "Xóa ticket thành công", new JsonObject());
    }

    /** A supervisor's verdict: "5" OK or "4" not OK, with the reason. */
    private JsonObject review(JsonObject user, JsonObject form) {
        JsonObject ticket = store.first(TICKETS, "id", text(form, "id"));
        String status = text(form, "status");
        if (ticket == null || !managedBy(ticket, user)) return envelope(1, "Không tìm thấy ticket", null);
        if (!status.equals("4") && !status.equals("5")) return envelope(1, "Kết quả đánh giá không hợp lệ", null);
        ticket.addProperty("status", status);
        ticket.addProperty("statusText", optionName("status", status));
        ticket.addProperty("ratingStatus", status);
        ticket.addProperty("ratingReason", text(form, "note"));
        return envelope(0, "Đánh giá ticket thành công", new JsonObject());
    }

    private JsonObject rating(JsonObject user, String id) {
        JsonObject ticket = store.first(TICKETS, "id", id);
        if (ticket == null || !(owns(ticket, user) || managedBy(ticket, user))) {
            return envelope(1, "Không tìm thấy ticket", null);
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", Integer.valueOf(id));
        rating.addProperty("ratingStatus", text(ticket, "ratingStatus"));
        rating.addProperty("ratingReason", text(ticket, "ratingReason"));
        return envelope(0, "Thành công", rating);
    }

    private static JsonObject summary(JsonObject ticket) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "ticketCode", "ticketName", "jobName", "email", "status", "statusText", "fromDate", "toDate"}) {
            row.addProperty(field, text(ticket, field));
        }
        return row;
    }

    private boolean owns(JsonObject ticket, JsonObject user) {
        return text(ticket, "email").equalsIgnoreCase(text(user, "email"));
    }

    /** The ticket's owner reports to the user. */
    private boolean managedBy(JsonObject ticket, JsonObject user) {
        JsonObject owner = store.first(USERS, "email", text(ticket, "email"));
        return owner != null && text(owner, "managerId").equals(text(user, "Username"));
    }

    private static boolean isReviewed(JsonObject ticket) {
        String status = text(ticket, "status");
        return status.equals("4") || status.equals("5");
    }

    private String optionName(String type, String id) {
        for (JsonObject o : store.find(OPTIONS, o -> text(o, "type").equalsIgnoreCase(type) && text(o, "id").equals(id))) {
            return text(o, "name");
        }
        return "";
    }

    static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", code);
        data.addProperty("Message", message);
        data.add("Result", result);
        JsonObject envelope = new JsonObject();
        envelope.add("ResponseResult", data);
        return envelope;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int intOf(JsonObject o, String field, int fallback) {
        String v = text(o, field);
        return v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static Date date(String text) throws ParseException {
        return text.isEmpty() ? null : new SimpleDateFormat("dd-MM-yyyy").parse(text);
    }

    /** The ticket's dates meet the range; a ticket without dates is kept. */
    private static boolean overlaps(JsonObject ticket, Date from, Date to) {
        try {
            Date start = date(text(ticket, "fromDate"));
            Date end = date(text(ticket, "toDate"));
            return (from == null || end == null || !end.before(from)) && (to == null || start == null || !start.after(to));
        } catch (ParseException e) {
            return true;
        }
    }
}
