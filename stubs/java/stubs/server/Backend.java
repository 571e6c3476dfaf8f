/*
 * Stand-in for the app's REST backend, which can't be had: a small JDK HttpServer on 127.0.0.1
 * that answers each endpoint the app calls from the JSON files in stubs/data, doing the real work
 * on that data. "{base}" in the data stands for this server's own address. Run it alone with
 * `java -cp <classes and gson> stubs.server.Backend [port]`; the tests and the start command start
 * it themselves.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Backend {

    public static final int PORT = 8765;

    /** One endpoint: answers a request with an object that goes back as JSON, or null for 404. */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final JsonObject body;

        Request(String method, String path, String rawQuery, JsonObject body) {
            this.method = method;
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }

        public String text(String name) {
            JsonElement value = body == null ? null : body.get(name);
            return value == null || value.isJsonNull() ? query.get(name) : value.getAsString();
        }
    }

    /** Routes by the last segment of the path. */
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static HttpServer server;
    private static int port = PORT;

    static {
        ROUTES.put("Time", Backend::time);
        InformationRoutes.register(ROUTES);
        ResultsRoutes.register(ROUTES);
        ChatRoutes.register(ROUTES);
        TrackingRoutes.register(ROUTES);
        MediaRoutes.register(ROUTES);
        PushRoutes.register(ROUTES);
        SplitDetailsRoutes.register(ROUTES);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Backend stand-in on " + base());
    }

    /** Starts the server once; a server already on the port (another run's) is taken as it. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        Backend.port = port;
        data = load(new File("stubs/data"));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", Backend::serve);
        server.start();
    }

    public static String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The data of one file of stubs/data, by its name without ".json". */
    public static JsonObject data(String name) {
        return data.getAsJsonObject(name);
    }

    private static JsonObject load(File dir) throws IOException {
        JsonObject all = new JsonObject();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("No data in " + dir.getAbsolutePath());
        }
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace("{base}", base());
            all.add(file.getName().replace(".json", ""), JsonParser.parseString(text));
        }
        return all;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject body = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            }
            Handler handler = ROUTES.get(name);
            Object answer = handler == null ? page(name)
                    : handler.handle(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            exchange.getResponseHeaders().set("Date", http.format(new Date()));
            byte[] bytes;
            if (answer == null) {
                bytes = "{\"status\":{\"code\":\"404\",\"message\":\"Not found\"}}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(404, bytes.length);
            } else {
                bytes = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                        ? (name.endsWith(".html") || new String(bytes, StandardCharsets.UTF_8).startsWith("<html>")
                        ? "text/html; charset=utf-8" : "application/octet-stream") : "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** A web page of stubs/data/pages, by its file name, or null. */
    private static byte[] page(String name) throws IOException {
        File file = new File("stubs/data/pages", name);
        return name.isEmpty() || !file.isFile() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /**
     * POST Time: the race time and the configuration modules of the race named in the body, in its
     * language; a module without a language serves every language.
     */
    private static Object time(Request request) {
        JsonObject race = data("time").getAsJsonObject(request.text("marathonName"));
        if (race == null) {
            return null;
        }
        String language = request.text("languageCode");
        JsonObject answer = new JsonObject();
        answer.add("raceTime", race.get("raceTime"));
        com.google.gson.JsonArray modules = new com.google.gson.JsonArray();
        for (JsonElement element : race.getAsJsonArray("modules")) {
            JsonElement moduleLanguage = element.getAsJsonObject().get("lang");
            if (moduleLanguage == null || moduleLanguage.getAsString().equals(language)) {
                modules.add(element);
            }
        }
        answer.add("dataList", modules);
        return answer;
    }
}
