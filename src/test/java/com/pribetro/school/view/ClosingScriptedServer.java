package com.pribetro.school.view;

import com.google.gson.Gson;
import com.pribetro.school.http.AskServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scripted server for the personnel, student, rewards and teaching-evaluation tests: each path
 * answers the body it was given, in the app's envelope, and every request is kept. It closes each
 * connection after its answer (a kept-alive connection it closed between requests would fail the
 * client's next call), and it gives the app a fresh server helper: the app keeps AskServer, and
 * the preferences it reads, from the first test that ran.
 */
public class ClosingScriptedServer {
    private final HttpServer http;
    private final Map<String, Object> bodies = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();
    private final List<String> slow = new ArrayList<>();

    public ClosingScriptedServer() throws Exception {
        RowTaps.freshAskServer();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    in.write(buffer, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, Object> envelope = new HashMap<>();
            if (isSlow(path)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            synchronized (this) {
                requests.add(new String[]{path, query == null ? "" : query, in.toString("UTF-8")});
                envelope.put("body", bodies.get(path));
            }
            envelope.put("code", 200);
            envelope.put("message", "");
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
        AskServer.url_pro = url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers the path (as the app requests it, e.g. "/app/rewardPunish/add") with body. */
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

    private synchronized boolean isSlow(String path) {
        return slow.contains(path);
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

    /**
     * Lets the screens' late requests get their answers before the server stops: a request cut off
     * by the stop would fail and toast in the next test.
     */
    public void stop() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            synchronized (this) {
                if (requests.size() == seen) {
                    break;
                }
                seen = requests.size();
            }
            StartSupport.waitFor(() -> false, 400);
        }
        http.stop(0);
    }
}
