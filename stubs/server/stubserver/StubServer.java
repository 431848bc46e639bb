package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A stand-in for the shop's HTTP API: a small working server whose data lives in memory, loaded
 * from stubs/server/seed.json, and which serves the placeholder images of stubs/server/img/.
 * Each area of the API is one class (ConfigApi, AccountApi, ...) registered in start().
 * <p>
 * To run it by itself, from the project root (Java 17, Gson 2.10.1):
 * <pre>
 * GSON=~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 * javac -cp $GSON -d build/stubserver stubs/server/stubserver/*.java
 * java -cp build/stubserver:$GSON -Dport=8080 stubserver.StubServer
 * </pre>
 * -Dport sets the port (default 8080), -Dstub.seed the seed file (default stubs/server/seed.json).
 * The app reaches it through api.ApiUrls, whose base address is the system property "api.base".
 * Tests start it in-process with StubServer.start(0) and use baseUrl().
 */
public class StubServer {

    /** Seed strings starting with this are image paths on this server; answers make them full URLs. */
    static final String IMAGE_PREFIX = "img/";

    private final HttpServer http;
    private final Store store;
    private final File imageDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();

    private StubServer(HttpServer http, Store store, File imageDir) {
        this.http = http;
        this.store = store;
        this.imageDir = imageDir;
    }

    public static StubServer start(int port) throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, Store.load(seed), new File(seed.getAbsoluteFile().getParentFile(), "img"));
        new ConfigApi(server.store).register(server);
        new AccountApi(server.store).register(server);
        new CartApi(server.store).register(server);
        new OrdersApi(server.store).register(server);
        new CheckoutApi(server.store).register(server);
        http.createContext("/", server::dispatch);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("port", 8080));
        System.out.println(server.baseUrl());
    }

    /** Answers a path ("api/config") with the handler. */
    public void route(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    /** Answers a path ("pay") with the HTML page the function makes. */
    public void page(String path, Function<Request, String> page) {
        http.createContext("/" + path, exchange -> {
            try {
                String html;
                synchronized (store) {
                    html = page.apply(new Request(exchange));
                }
                send(exchange, 200, "text/html", html);
            } finally {
                exchange.close();
            }
        });
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/" + IMAGE_PREFIX)) {
                sendImage(exchange, path.substring(1 + IMAGE_PREFIX.length()));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", "No such address: " + path);
                return;
            }
            Request request = new Request(exchange);
            String answer;
            synchronized (store) {
                answer = gson.toJson(withImageUrls(handler.handle(request), request.baseUrl));
            }
            send(exchange, 200, "application/json", answer);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", "Server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(imageDir, name);
        if (name.contains("/") || name.contains("\\") || !file.isFile()) {
            send(exchange, 404, "text/plain", "No such image: " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A copy of the answer with each image path made a full URL on the address the client used. */
    private static JsonElement withImageUrls(JsonElement element, String baseUrl) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withImageUrls(entry.getValue(), baseUrl));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withImageUrls(item, baseUrl));
            }
            return copy;
        }
        JsonPrimitive value = element.getAsJsonPrimitive();
        if (value.isString() && value.getAsString().startsWith(IMAGE_PREFIX)) {
            return new JsonPrimitive(baseUrl + value.getAsString());
        }
        return value;
    }
}
