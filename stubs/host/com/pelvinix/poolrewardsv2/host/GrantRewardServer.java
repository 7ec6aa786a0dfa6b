/*
 * Stand-in for the game's grant-reward server, which can't be had here. It listens on 127.0.0.1
 * on a free port and answers GET /v1/reward-links/grant-reward?userId=U&url=L in the JSON shape
 * that GrantSuccessListener reads: {"data": ..., "code": ...}, with "data" null on an error. The
 * app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 */
package com.pelvinix.poolrewardsv2.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GrantRewardServer implements HttpHandler {

    /** Grants a user may get on one day. */
    private static final int GRANTS_PER_DAY = 2;

    private final Set<String> links;
    private final Set<String> expiredLinks;

    /** For each user, the links granted to them and the day of each grant. */
    private final Map<String, Map<String, LocalDate>> grants = new HashMap<>();

    private final HttpServer server;
    private int requestCount;

    /**
     * @param links        the reward links it knows
     * @param expiredLinks those of them that have expired
     */
    public GrantRewardServer(Collection<String> links, Collection<String> expiredLinks) throws IOException {
        this.links = new HashSet<>(links);
        this.expiredLinks = new HashSet<>(expiredLinks);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/reward-links/grant-reward", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    public synchronized boolean isGranted(String userId, String link) {
        return grants.containsKey(userId) && grants.get(userId).containsKey(link);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"),
                    parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        byte[] body = grant(query.get("userId"), query.get("url")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String grant(String userId, String link) {
        requestCount++;
        if (userId == null || link == null || !links.contains(link)) {
            return error(1502);
        }
        if (expiredLinks.contains(link)) {
            return error(1501);
        }
        Map<String, LocalDate> granted = grants.computeIfAbsent(userId, user -> new HashMap<>());
        if (granted.containsKey(link)) {
            return error(1500);
        }
        LocalDate today = LocalDate.now();
        if (granted.values().stream().filter(today::equals).count() >= GRANTS_PER_DAY) {
            return error(1505);
        }
        granted.put(link, today);
        return "{\"data\": {\"userId\": " + quote(userId) + ", \"url\": " + quote(link) + "}, \"code\": 0}";
    }

    private static String error(int code) {
        return "{\"data\": null, \"code\": " + code + "}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
