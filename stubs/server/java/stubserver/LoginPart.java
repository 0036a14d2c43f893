package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in endpoints of login and account: password login with a session cookie, the
 * version check, device (IMEI) registration and lookup, the IAM token check and the session for
 * its IQC token, password change, password reset by OTP and the about information; and a plain
 * stand-in of the IAM sign-in service itself (its sign-in page and token endpoint, codes and tokens
 * in "iam_codes" and "iam_tokens"). Users come
 * from the "users" collection (Username, Password, FullName, IsActive, IsInsideAccount and an
 * optional Devices array: when given, only those device ids may log in).
 */
public final class LoginPart implements StubServer.Part {
    private static final String SESSION_COOKIE = "ASP.NET_SessionId";
    private static final int ERROR_NOT_ACTIVATED = 303;
    private static final int ERROR_UP_TO_DATE = 101;
    private static final int ERROR_LOST_SESSION = 3;
    private static final String IAM_OIDC = "auth/realms/fpt/protocol/openid-connect/";
    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route("POST", "/map/Login", this::login);
        server.route("POST", "/map/RegisterIMEI", this::registerImei);
        server.route("GET", "/map/CheckImei/{sim}/{device}/{os}/{model}", this::checkImei);
        server.route("POST", "/map/GetSession", this::getSession);
        server.route("POST", "/map/ChangePassword", this::changePassword);
        server.route("GET", "/v2/authorization/api/account/getVersionV2", this::getVersion);
        server.route("POST", "/v2/authorization/api/account/verifyIam", this::verifyIam);
        server.route("GET", "/v2/authorization/api/m/getAbout", request -> result(0, "", aboutInfo()));
        // The forgot-password service names its paths from the host root.
        server.route("POST", "/authorization/api/account/requestResetPassword", this::requestResetPassword);
        server.route("POST", "/authorization/api/account/authenticationResetPasswordOTP", this::verifyOtp);
        server.route("POST", "/authorization/api/account/resetPassword", this::resetPassword);
        // The IAM sign-in service itself is a stand-in: its sign-in page and its token endpoint.
        server.route("GET", "/iam/" + IAM_OIDC + "auth", this::iamSignIn);
        server.route("POST", "/iam/" + IAM_OIDC + "token", this::iamToken);
    }

    // region helpers

    /** The map service's envelope: {"ResponseResult": {"ErrorCode", "Message", "Result"}}. */
    static JsonObject result(int errorCode, String message, JsonElement result) {
        JsonObject root = new JsonObject();
        root.add("ResponseResult", data(errorCode, message, result));
        return root;
    }

    static JsonObject data(int errorCode, String message, JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("ErrorCode", errorCode);
        data.addProperty("Message", message);
        if (result != null) data.add("Result", result);
        return data;
    }

    private JsonObject user(String username) {
        if (username == null) return null;
        for (JsonObject user : store.all("users")) {
            if (username.equalsIgnoreCase(user.get("Username").getAsString())) return user;
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean deviceAllowed(JsonObject user, String device) {
        JsonElement devices = user.get("Devices");
        if (devices == null || !devices.isJsonArray()) return true;
        for (JsonElement allowed : devices.getAsJsonArray()) {
            if (allowed.getAsString().equals(device)) return true;
        }
        return false;
    }

    private JsonObject loginResponse(JsonObject user, String sessionId, String tokenIqc) {
        JsonObject response = new JsonObject();
        response.addProperty("Username", text(user, "Username"));
        response.addProperty("FullName", text(user, "FullName"));
        response.addProperty("IsActive", user.has("IsActive") ? user.get("IsActive").getAsInt() : 1);
        response.addProperty("isInsideAccount", user.has("IsInsideAccount") ? user.get("IsInsideAccount").getAsInt() : 1);
        response.addProperty("TokenIQC", tokenIqc);
        response.addProperty("Token", sessionId);
        return response;
    }

    private String newSession(String username) {
        JsonObject session = new JsonObject();
        session.addProperty("SessionId", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("Username", username);
        store.add("sessions", session);
        return session.get("SessionId").getAsString();
    }

    private String newIqcToken(String username) {
        JsonObject token = new JsonObject();
        token.addProperty("TokenIQC", UUID.randomUUID().toString());
        token.addProperty("Username", username);
        store.add("iqc_tokens", token);
        return token.get("TokenIQC").getAsString();
    }

    /** The user of the session named in the request's Cookie header, or null. */
    JsonObject sessionUser(StubServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                JsonObject session = store.first("sessions", "SessionId", pair[1]);
                return session == null ? null : user(text(session, "Username"));
            }
        }
        return null;
    }

    /** "3.38.14" against "3.40.0": negative when the first is older. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    // endregion

    private Object login(StubServer.Request request) {
        JsonObject body = request.json();
        JsonObject user = user(text(body, "Username"));
        if (user == null || !text(user, "Password").equals(text(body, "Password"))) {
            return result(1, "Tên đăng nhập hoặc mật khẩu không đúng", null);
        }
        if (!deviceAllowed(user, text(body, "DeviceIMEI"))) {
            return result(ERROR_NOT_ACTIVATED, "Thiết bị chưa được kích hoạt", null);
        }
        String sessionId = newSession(text(user, "Username"));
        return StubServer.Reply.json(result(0, "Đăng nhập thành công",
                        loginResponse(user, sessionId, newIqcToken(text(user, "Username")))))
                .header("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; path=/");
    }

    /** Records the device for the user; an administrator activates it by adding it to Devices. */
    private Object registerImei(StubServer.Request request) {
        JsonObject body = request.json();
        if (user(text(body, "Username")) == null) return result(1, "Tài khoản không tồn tại", null);
        JsonObject registration = new JsonObject();
        registration.addProperty("Username", text(body, "Username"));
        registration.addProperty("DeviceIMEI", text(body, "DeviceIMEI"));
        registration.addProperty("Platform", text(body, "Platform"));
        registration.addProperty("IsActive", 0);
        store.add("imei_registrations", registration);
        return result(0, "Đã ghi nhận IMEI", null);
    }

    private Object checkImei(StubServer.Request request) {
        String device = request.pathParam("device");
        int active = 0;
        for (JsonObject user : store.all("users")) {
            JsonElement devices = user.get("Devices");
            if (devices != null && devices.isJsonArray() && deviceAllowed(user, device)) active = 1;
        }
        JsonObject sim = new JsonObject();
        sim.addProperty("DeviceIMEI", device);
        sim.addProperty("IsActive", active);
        return result(0, "", sim);
    }

    /** The session for an IQC token: the answer has no ResponseResult wrapper. */
    private Object getSession(StubServer.Request request) {
        String auth = request.header("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "");
        JsonObject issued = store.first("iqc_tokens", "TokenIQC", token);
        if (issued == null) return StubServer.Reply.status(401, "invalid token");
        JsonObject session = new JsonObject();
        session.addProperty("Token", newSession(text(issued, "Username")));
        session.addProperty("UserId", text(issued, "Username"));
        return data(0, "", session);
    }

    private Object changePassword(StubServer.Request request) {
        JsonObject user = sessionUser(request);
        if (user == null) return result(ERROR_LOST_SESSION, "Phiên đăng nhập đã hết hạn", null);
        JsonObject body = request.json();
        if (!text(user, "Password").equals(text(body, "oldPassword"))) {
            return result(1, "Mật khẩu cũ không đúng", null);
        }
        user.addProperty("Password", text(body, "newPassword"));
        return result(0, "Đổi mật khẩu thành công", data(0, "", null));
    }

    private Object getVersion(StubServer.Request request) {
        String platform = request.query.getOrDefault("platform", "1");
        String current = request.query.getOrDefault("currentVersion", "");
        JsonObject latest = null;
        for (JsonObject version : store.find("app_versions", v -> platform.equals(text(v, "Platform")))) {
            if (latest == null || compareVersions(text(version, "Version"), text(latest, "Version")) > 0) latest = version;
        }
        if (latest == null || compareVersions(current, text(latest, "Version")) >= 0) {
            return result(ERROR_UP_TO_DATE, "Phiên bản hiện tại là mới nhất", null);
        }
        JsonObject version = new JsonObject();
        version.addProperty("ID", text(latest, "Id"));
        version.addProperty("Version", text(latest, "Version"));
        version.addProperty("Link", text(latest, "Link"));
        version.addProperty("isForce", text(latest, "isForce"));
        version.addProperty("releaseNote", text(latest, "releaseNote"));
        return result(0, "Có phiên bản mới", version);
    }

    /** An IAM access token issued by the sign-in stand-in ("iam_tokens": AccessToken, Username). */
    private Object verifyIam(StubServer.Request request) {
        JsonObject issued = store.first("iam_tokens", "AccessToken", text(request.json(), "Token"));
        JsonObject user = issued == null ? null : user(text(issued, "Username"));
        if (user == null) return result(1, "Token IAM không hợp lệ", null);
        return result(0, "", loginResponse(user, "", newIqcToken(text(user, "Username"))));
    }

    private JsonElement aboutInfo() {
        JsonObject about = new JsonObject();
        JsonObject support = store.all("about_support").isEmpty() ? new JsonObject() : store.all("about_support").get(0);
        about.add("Support", support);
        JsonArray info = new JsonArray();
        for (JsonObject item : store.all("about_info")) info.add(item);
        about.add("Info", info);
        return about;
    }

    /** Makes a one-time code for the user; the SMS gateway is not stood in, the code stays in "otp". */
    private Object requestResetPassword(StubServer.Request request) {
        String userId = request.param("userId");
        if (user(userId) == null) return result(1, "Tài khoản không tồn tại", null);
        store.remove("otp", o -> userId.equalsIgnoreCase(text(o, "UserId")));
        JsonObject otp = new JsonObject();
        otp.addProperty("UserId", userId);
        // the app takes a five-digit code
        otp.addProperty("Otp", String.format("%05d", random.nextInt(100000)));
        store.add("otp", otp);
        return result(0, "Mã OTP đã được gửi", new JsonObject());
    }

    private Object verifyOtp(StubServer.Request request) {
        JsonObject body = request.json();
        String userId = text(body, "userId");
        JsonObject otp = store.first("otp", "UserId", userId);
        if (otp == null || !text(otp, "Otp").equals(text(body, "otp"))) {
            return result(1, "Mã OTP không đúng", null);
        }
        store.remove("otp", o -> o == otp);
        JsonObject reset = new JsonObject();
        reset.addProperty("token", UUID.randomUUID().toString());
        reset.addProperty("UserId", userId);
        store.add("reset_tokens", reset);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", text(reset, "token"));
        return result(0, "", answer);
    }

    private Object resetPassword(StubServer.Request request) {
        JsonObject body = request.json();
        JsonObject reset = store.first("reset_tokens", "token", text(body, "token"));
        JsonObject user = reset == null ? null : user(text(reset, "UserId"));
        if (user == null) return result(1, "Yêu cầu đặt lại mật khẩu không hợp lệ", null);
        store.remove("reset_tokens", r -> r == reset);
        user.addProperty("Password", text(body, "newPassword"));
        return result(0, "Đặt lại mật khẩu thành công", new JsonObject());
    }

    /**
     * Stand-in of the IAM sign-in page (not the real sign-in service): the form's username and
     * password come as query values; a good pair is sent back to redirect_uri with a one-time code.
     */
    private Object iamSignIn(StubServer.Request request) {
        JsonObject user = user(request.param("username"));
        if (user == null || !text(user, "Password").equals(request.param("password"))) {
            return StubServer.Reply.status(401, "Tên đăng nhập hoặc mật khẩu không đúng");
        }
        JsonObject code = new JsonObject();
        code.addProperty("Code", UUID.randomUUID().toString());
        code.addProperty("Username", text(user, "Username"));
        store.add("iam_codes", code);
        String location = request.param("redirect_uri") + "?code=" + text(code, "Code") + "&state=" + request.param("state");
        return new StubServer.Reply(302, "text/plain", new byte[0]).header("Location", location);
    }

    /** The token endpoint: a sign-in code or a refresh token gives a new access and refresh token. */
    private Object iamToken(StubServer.Request request) {
        // Any grant_type other than refresh_token is taken as an authorization code, and
        // client_id, client authentication, redirect_uri and any code verifier are never checked.
        // This differs from an OAuth 2.0 token endpoint, which must reject a code whose
        // redirect_uri differs from the one given at sign-in.
        JsonObject granted = "refresh_token".equals(request.param("grant_type"))
                ? store.first("iam_tokens", "RefreshToken", request.param("refresh_token"))
                : store.first("iam_codes", "Code", request.param("code"));
        if (granted == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            return new StubServer.Reply(400, "application/json", error.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        store.remove("iam_codes", c -> c == granted);
        store.remove("iam_tokens", t -> t == granted);
        JsonObject issued = new JsonObject();
        issued.addProperty("AccessToken", UUID.randomUUID().toString());
        issued.addProperty("RefreshToken", UUID.randomUUID().toString());
        issued.addProperty("Username", text(granted, "Username"));
        store.add("iam_tokens", issued);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", text(issued, "AccessToken"));
        token.addProperty("refresh_token", text(issued, "RefreshToken"));
        token.addProperty("token_type", "Bearer");
        // The 300 seconds are only reported. In this stub no issued code or token ever expires, so
        // verifyIam and refresh accept them at any age, whereas a real token endpoint's access
        // tokens stop being accepted once expires_in has passed.
        token.addProperty("expires_in", 300);
        return token;
    }
}
