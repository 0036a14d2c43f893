package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end services (not the real servers): one small HTTP server on
 * 127.0.0.1 that the start command and the tests run. Each service the app calls has its own path
 * prefix ("/map/", "/kpi/", ...): the setting {@code -Dmobimap.server=http://127.0.0.1:PORT} makes the
 * app build every base URL as that address plus the service's prefix. Endpoints are registered by
 * the {@link Part} classes named in {@link #PARTS}; they work on the in-memory {@link Store} loaded
 * from stubs/server/data. The app sends names in paths as raw UTF-8 (HttpUtil), which the JDK's
 * HTTP server refuses or reads as Latin-1: the port the app connects to passes each request on
 * with those bytes percent-encoded (see {@link #relay}).
 */
public final class StubServer {

    /** The endpoint groups, one class per part of the app. */
    static final String[] PARTS = {
            "stubserver.CorePart",
            "stubserver.FeaturePart",
            "stubserver.KpiPart",
            "stubserver.LoginPart",
            "stubserver.MaintenancePart",
            "stubserver.MapInfoPart",
            "stubserver.MapPart",
            "stubserver.NocReportPart",
            "stubserver.AgencyInfrastructurePart",
            "stubserver.ComponentStationMaintenancePart",
            "stubserver.PeripheralRatingPopPart",
    };

    /** A group of endpoints. */
    public interface Part {
        void register(StubServer server);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ServerSocket front;
    private final List<Route> routes = new ArrayList<>();
    public final Store store;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        http.createContext("/", this::serve);
        for (String name : PARTS) {
            try {
                ((Part) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("part " + name, e);
            }
        }
    }

    /** Starts a server on the port (0: any free one) with the seed data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Store.load());
        server.http.start();
        Thread accept = new Thread(server::accept, "stand-in server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket client = front.accept();
                Thread relay = new Thread(() -> relay(client), "stand-in relay");
                relay.setDaemon(true);
                relay.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Passes one request of the connection to the HTTP server and its answer back, then closes it. */
    private void relay(Socket client) {
        try (Socket from = client; Socket inner = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(from.getInputStream());
            InputStream back = new BufferedInputStream(inner.getInputStream());
            inner.getOutputStream().write(head(in, true));
            Thread body = new Thread(() -> {
                try {
                    in.transferTo(inner.getOutputStream());
                } catch (IOException ignored) {
                }
            }, "stand-in relay body");
            body.setDaemon(true);
            body.start();
            from.getOutputStream().write(head(back, false));
            back.transferTo(from.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /**
     * A message's head up to its empty line, with "Connection: close" in place of any Connection
     * header; in a request line the bytes above 127 are percent-encoded ("Đ" is sent as %C4%90).
     */
    private static byte[] head(InputStream in, boolean request) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean first = true;
        for (int b = in.read(); b >= 0; b = in.read()) {
            line.write(b);
            if (b != '\n') continue;
            String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
            if (text.trim().isEmpty()) {
                head.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                break;
            }
            if (first && request) {
                for (byte c : line.toByteArray()) {
                    if (c < 0) head.write(String.format("%%%02X", c & 0xff).getBytes(StandardCharsets.ISO_8859_1));
                    else head.write(c);
                }
            } else if (!text.regionMatches(true, 0, "Connection:", 0, 11)) {
                line.writeTo(head);
            }
            first = false;
            line.reset();
        }
        return head.toByteArray();
    }

    /**
     * Registers a handler. The path may hold "{name}" segments (read with Request.pathParam) and may
     * end with "/**" (any rest). The method "*" takes every method.
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            reply = null;
            for (Route route : routes) {
                Map<String, String> params = route.match(request.method, request.path);
                if (params == null) continue;
                request.pathParams = params;
                Object result = route.handler.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.json(result);
                break;
            }
            if (reply == null) reply = Reply.status(404, "no stand-in endpoint " + request.method + " " + request.path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }

        Map<String, String> match(String requestMethod, String path) {
            if (!method.equals("*") && !method.equalsIgnoreCase(requestMethod)) return null;
            String[] parts = path.split("/");
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].equals("**")) return params;
                if (i >= parts.length) return null;
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equalsIgnoreCase(parts[i])) {
                    return null;
                }
            }
            return parts.length == segments.length ? params : null;
        }
    }

    /** One HTTP request as the handlers read it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;
        Map<String, String> pathParams = new LinkedHashMap<>();
        private List<Multipart.Part> parts;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            if (contentType().startsWith("application/x-www-form-urlencoded")) parseForm(text(), query);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String contentType() {
            String type = header("Content-Type");
            return type == null ? "" : type;
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON (an empty object for an empty body). */
        public JsonElement jsonElement() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(text());
        }

        public JsonObject json() {
            JsonElement element = jsonElement();
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A value from the query, a form body, a multipart text part or a top-level JSON field. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (contentType().startsWith("multipart/")) {
                for (Multipart.Part part : parts()) {
                    if (name.equals(part.name) && part.fileName == null) return part.text();
                }
                return null;
            }
            if (contentType().contains("json") || (body.length > 0 && body[0] == '{')) {
                JsonElement value = json().get(name);
                return value == null || value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        public List<Multipart.Part> parts() {
            if (parts == null) parts = Multipart.parse(contentType(), body);
            return parts;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** What a handler answers when a plain object (sent as JSON) is not enough. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        /** Adds a response header (e.g. Set-Cookie). */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString()
                    : value instanceof String ? (String) value : GSON.toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    /** Runs the server until the process ends: {@code StubServer [port]}. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.url());
    }
}
