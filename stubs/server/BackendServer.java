package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the patient app's backend server, which can't be had: one server for the four API
 * hosts that Network talks to (api.example, service.example, api.health.example,
 * api.service.example) and for the other hosts whose pages and files the app loads. The app reaches
 * it through the JVM's http.proxyHost/http.proxyPort settings, which CustomHttpClient and
 * HttpURLConnection honour, so no host name in the app changes. Requests are routed by path and
 * Action, whatever the host. Plain data (hospitals, doctors, news …) comes from server/data.json;
 * everything users create is kept in memory while the server runs.
 */
public final class BackendServer {

    public static final String GUC = "/webservice/GetUserClientAppWebServiceV1.4.2.php";
    public static final String HIS = "/webservice/GetAppHisDataWebServiceV1.4.2.php";

    /** One request handler; it returns a JsonObject (sent as JSON) or a String (sent as HTML). */
    public interface Action {
        Object handle(Request request) throws Exception;
    }

    /** A request as the actions see it: query and multipart fields, uploaded files, host. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, Upload> files = new HashMap<String, Upload>();

        Request(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<String, Action>();

    private BackendServer(HttpServer http) {
        this.http = http;
        this.store = new Store(this);
        Actions.registerAll(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Points the app's HTTP traffic at this server through the JVM's proxy settings. */
    public void pointAppAtThis() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an action under a path and an Action name (null: the whole path). */
    public void register(String path, String action, Action handler) {
        actions.put(path + "?" + action, handler);
    }

    /** The address, as the app sees it, of a file kept by the server. */
    public String fileUrl(String name) {
        return "http://api.example/upload/files/" + name;
    }

    /** {"status":0,"data":data}. */
    public static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", data == null ? new JsonObject() : data);
        return answer;
    }

    /** {"status":0,"data":{name:list}}. */
    public static JsonObject okList(String name, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(name, list);
        return ok(data);
    }

    /** A refusal the app shows as a toast: a non-zero status with its message. */
    public static JsonObject fail(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(host, uri.getPath());
            readQuery(uri.getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(body, type, request);
            } else if (body.length > 0) {
                readQuery(new String(body, StandardCharsets.UTF_8), request.params);
            }
            if (request.path.startsWith("/upload/files/")) {
                byte[] file = store.files.get(request.path.substring("/upload/files/".length()));
                send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
                return;
            }
            Action action = actions.get(request.path + "?" + request.get("Action"));
            if (action == null) {
                action = actions.get(request.path + "?null");
            }
            if (action == null) {
                send(exchange, 404, "text/plain", ("no such action: " + request.path + " " + request.get("Action")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (store) {
                answer = action.handle(request);
            }
            if (answer instanceof JsonElement) {
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readQuery(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its string fields and file parts. */
    private static void readMultipart(byte[] body, String type, Request into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<Integer>();
        for (int i = indexOf(body, mark, 0); i >= 0; i = indexOf(body, mark, i + mark.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + mark.length + 2;
            int to = starts.get(k + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, to));
            if (fileName != null) {
                into.files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        i += 2 + marker.length();
        return headers.substring(i, headers.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs the server alone: java -cp … server.BackendServer [port] (default 8089). */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.getPort()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }

    static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
