/*
 * Stand-in backend (not the real service). Serves, on 127.0.0.1, the endpoints the app's jobs
 * call, in the app's result envelope {"code":0,"msg":"ok","data":...}; all state lives in memory
 * and every answer is computed from what earlier calls sent. Port: -Dbackend.port or
 * BACKEND_PORT (default 8787). The app reaches it through its host setting (DebugConfig custom
 * host, e.g. ConfigAPI.setHost("http://127.0.0.1:8787/")). Each area's class registers its endpoints in
 * launch() below.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One request as the handlers see it: query and body params merged, plus the session. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, Object> params = new LinkedHashMap<>();
        public final List<String> pathArgs = new ArrayList<>();
        public Object jsonBody;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String str(String name) {
            Object v = params.get(name);
            return v == null ? null : v.toString();
        }

        public String required(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw new ApiError(400, 1001, "缺少参数" + name);
            return v;
        }
    }

    /** Business error: HTTP status plus the envelope's code and msg. */
    public static final class ApiError extends RuntimeException {
        public final int status;
        public final int code;

        public ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** "{}" in a pattern matches one path segment, handed over in Req.pathArgs. */
        boolean matches(String method, String[] path, List<String> args) {
            if (!this.method.equals(method) || parts.length != path.length) return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) found.add(path[i]);
                else if (!parts[i].equals(path[i])) return false;
            }
            args.addAll(found);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    public final String baseUrl;
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public BackendServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Hands every request under prefix to handler as it comes (not the JSON envelope). */
    public void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Req req = read(ex);
            Route route = null;
            String[] path = req.path.split("/");
            for (Route r : routes) {
                if (r.matches(req.method, path, req.pathArgs)) {
                    route = r;
                    break;
                }
            }
            if (route == null) throw new ApiError(404, 404, "接口不存在: " + req.method + " " + req.path);
            Object data = route.handler.handle(req);
            envelope.put("code", 0);
            envelope.put("msg", "ok");
            envelope.put("data", data);
        } catch (ApiError e) {
            status = e.status;
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (Exception e) {
            status = 500;
            envelope.put("code", 500);
            envelope.put("msg", String.valueOf(e));
        }
        byte[] out = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + envelope.get("code"));
    }

    @SuppressWarnings("unchecked")
    private static Req read(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Req req = new Req(ex.getRequestMethod().toUpperCase(), URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+$", ""));
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = String.valueOf(req.header("Content-Type"));
            if (type.contains("json")) {
                try {
                    req.jsonBody = Json.parse(text);
                } catch (RuntimeException e) {
                    throw new ApiError(400, 1002, "请求体不是JSON");
                }
                if (req.jsonBody instanceof Map) req.params.putAll((Map<String, Object>) req.jsonBody);
            } else if (type.contains("x-www-form-urlencoded")) {
                form(text, req.params);
            }
        }
        return req;
    }

    private static void form(String text, Map<String, Object> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Wraps a list the way the app's list results read it: {"results":[...], ...extra}. */
    public static Map<String, Object> results(List<?> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("results", list);
        return m;
    }

    public static int port() {
        String p = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        return p == null || p.isEmpty() ? 8787 : Integer.parseInt(p);
    }

    /** Serves every area's endpoints on the port (0: a free one); the tests run it in their JVM. */
    public static BackendServer launch(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        Accounts accounts = new Accounts(server);
        // First match wins: Templates' PUT /_stub/config/banner and Tutorials' /_stub/config/newer_event go before Accounts' /_stub/config/{}.
        Templates templates = new Templates(server);
        templates.register();
        new Shanjian(server, templates).register();
        new Tutorials(server, accounts).register();
        accounts.register();
        Personal personal = new Personal(server, accounts);
        personal.register();
        Pay pay = new Pay(server, accounts, personal);
        pay.register();
        new Invoices(server, accounts, personal).register();
        new Messages(server, accounts, pay).register();
        new VideoStream(server).register();
        new LiveCut(server, accounts).register();
        new Music(server, accounts).register();
        new Stickers(server).register();
        new Effects(server, accounts).register();
        new Dubbing(server).register();
        Stickers.backgrounds(server).register();
        Figures figures = new Figures(server, accounts);
        figures.register();
        Graphic graphic = new Graphic(server, accounts);
        graphic.memberRightsGoods = pay.memberRightsGoods;
        graphic.themes = templates.themes;
        graphic.register();
        accounts.uploads = new Uploads(server, accounts);
        accounts.uploads.register();
        String socketPort = System.getProperty("backend.socketPort", System.getenv("BACKEND_SOCKET_PORT"));
        accounts.sockets = new Sockets(socketPort != null && !socketPort.isEmpty() ? Integer.parseInt(socketPort)
                : port == 0 ? 0 : port + 1, accounts::sessionUser);
        graphic.registerSockets(accounts.sockets);
        figures.registerSockets(accounts.sockets);
        accounts.sockets.start();
        server.start();
        System.out.println("stand-in socket on " + accounts.sockets.link(""));
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in backend on " + launch(port()).baseUrl);
    }
}
