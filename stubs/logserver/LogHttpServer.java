// Stand-in for the app's event-log HTTP server, which is not to be had: it takes the two POST paths
// of api.ApiService on 127.0.0.1, parses the JSON records with Gson, keeps what it received for
// whoever started it and answers 200 with a JSON body, or 500 while told to fail.
// Run: java -cp <classpath> logserver.LogHttpServer [port]
package logserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Both contexts feed handle, which answers a non-POST with 405 before spending any failure set by
 * failNext. It then answers one pending failure as 500, and otherwise parses the body: a JSON
 * array of objects on the batch path, a single object on the log path. Records are kept, and the
 * batch counter is bumped, only once the whole body has parsed. Any parse or shape error answers
 * 400 and keeps nothing, and a 200 reply reports how many records the request carried.
 */
public final class LogHttpServer implements AutoCloseable {
    public static final String LOG_PATH = "/overwatch/log";
    public static final String BATCH_PATH = "/overwatch/batch";

    private final HttpServer server;
    private final List<JsonObject> records = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger batches = new AtomicInteger();
    private final AtomicInteger failuresLeft = new AtomicInteger();

    private LogHttpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(LOG_PATH, exchange -> handle(exchange, false));
        server.createContext(BATCH_PATH, exchange -> handle(exchange, true));
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static LogHttpServer start(int port) throws IOException {
        return new LogHttpServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every record received so far, single or in a batch, in order. */
    public List<JsonObject> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public int batches() {
        return batches.get();
    }

    /** The next count requests are answered 500 and their records are not kept. */
    public void failNext(int count) {
        failuresLeft.set(count);
    }

    public void clear() {
        records.clear();
        batches.set(0);
        failuresLeft.set(0);
    }

    private void handle(HttpExchange exchange, boolean batch) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            if (failuresLeft.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                reply(exchange, 500, "{\"error\":\"failing on request\"}");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = JsonParser.parseString(body);
            List<JsonObject> received = new ArrayList<>();
            if (batch) {
                for (JsonElement element : json.getAsJsonArray()) received.add(element.getAsJsonObject());
                batches.incrementAndGet();
            } else {
                received.add(json.getAsJsonObject());
            }
            records.addAll(received);
            reply(exchange, 200, "{\"status\":\"ok\",\"received\":" + received.size() + "}");
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LogHttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("log server at " + server.baseUrl() + " (set -D" + config.Environment.BASE_URL_PROPERTY + "=" + server.baseUrl() + ")");
    }
}
