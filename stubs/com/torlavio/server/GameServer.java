package com.torlavio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the game's servers, which can't be had here: a small HTTP server on this machine (127.0.0.1)
 * that serves the files put into it, such as the TopOn eCPM control config.
 */
public class GameServer {
    private final HttpServer server;
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    /** Starts the server on the port (0: any free port). */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = files.get(exchange.getRequestURI().getPath());
                reply(exchange, body == null ? 404 : 200, body == null ? "not found" : body);
            }
        });
        server.start();
    }

    /** The address the settings point at, e.g. http://127.0.0.1:18080. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putFile(String path, String body) {
        files.put(path, body);
    }

    /** How many requests have been answered. */
    public int getRequests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        requests.incrementAndGet();
    }
}
