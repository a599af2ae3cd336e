package com.pribetro.school.view;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local server for screens whose answers have a shape the record store does not give (paged
 * {"list": [...]}, nested objects): each path answers the body it was given, in the app's
 * envelope, and every request (path, query, posted body) is kept for the test to check. It closes
 * each connection after its answer (a kept-alive connection it closed between requests would fail
 * the client's next call).
 */
public class ScriptedServer {
    private final HttpServer http;
    private final Map<String, Object> bodies = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();
    private final List<String> slow = new ArrayList<>();
    private String refusal;

    public ScriptedServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    in.write(buffer, 0, n);
                }
            }
            if (isSlow(path)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Map<String, Object> envelope;
            synchronized (this) {
                requests.add(new String[]{path, query == null ? "" : query, in.toString("UTF-8")});
                envelope = refusal != null
                        ? map("code", 500, "message", refusal, "exceptionInfo", map("code", 500, "message", refusal))
                        : map("code", 200, "message", "", "body", bodies.get(path));
            }
            byte[] out = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /** The base address the app's AskServer.url_pro should name. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers the path (as the app requests it, e.g. "/app/cg/block/updateManageBlock") with body. */
    public synchronized void answer(String path, Object body) {
        bodies.put(path, body);
    }

    /**
     * Answers the path half a second late, as a real network does: the screen is laid out before
     * the answer arrives.
     */
    public synchronized void answerLate(String path, Object body) {
        bodies.put(path, body);
        slow.add(path);
    }

    /** From now on every request is answered with an error carrying this message (and still kept). */
    public synchronized void refuse(String message) {
        refusal = message;
    }

    private synchronized boolean isSlow(String path) {
        return slow.contains(path);
    }

    /** How many requests have come so far. */
    protected synchronized int requestCount() {
        return requests.size();
    }

    /** Requests made so far to a path: {query, posted body} each. */
    public synchronized List<String[]> requests(String path) {
        List<String[]> found = new ArrayList<>();
        for (String[] request : requests) {
            if (request[0].equals(path)) {
                found.add(new String[]{request[1], request[2]});
            }
        }
        return found;
    }

    public void stop() {
        http.stop(0);
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
