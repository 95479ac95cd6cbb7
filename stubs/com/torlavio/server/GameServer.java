package com.torlavio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the game's servers, which can't be had here: a small HTTP server on this machine (127.0.0.1).
 * It serves the files put into it, such as the TopOn eCPM control config, and the MAR server's real-name
 * protocol (/mobile/realname/...): it checks ID numbers, keeps verified players, online sessions, each day's
 * play time and each player's paid totals, and answers {"status":200,"data":{...}}. isNight is the minutes of play time left now: 0 outside
 * the allowed hours, which are its setting (20:00 to 21:00 unless set).
 * On its own: java -cp target/classes com.torlavio.server.GameServer PORT [PATH FILE]...
 */
public class GameServer {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final HttpServer server;
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private int allowedFromHour = 20;
    private int allowedToHour = 21;

    /** A player: verified when it has an ID number. */
    private static class Player {
        String realName;
        String idCard;
        String pi;
        LocalDate day = LocalDate.now();
        long daySeconds;
        int dayPay;
        int monthPay;
    }

    /** Starts the server on the port (0: any free port). */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = files.get(path);
                if (body == null && path.startsWith("/mobile/realname/")) {
                    body = realName(path, params(exchange));
                }
                byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                requests.add(path);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        for (int i = 1; i + 1 < args.length; i += 2) {
            server.putFile(args[i], new String(Files.readAllBytes(Paths.get(args[i + 1])), StandardCharsets.UTF_8));
        }
        System.out.println("serving on " + server.getUrl());
    }

    /** The address the settings point at, e.g. http://127.0.0.1:18080. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putFile(String path, String body) {
        files.put(path, body);
    }

    /** The paths of the requests answered so far. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The hours in which minors may play: from fromHour:00 up to toHour:00 (24 for midnight). */
    public synchronized void setAllowedHours(int fromHour, int toHour) {
        allowedFromHour = fromHour;
        allowedToHour = toHour;
    }

    /** A paid order of the player, as the channel tells the MAR server: it counts in the day's and month's totals. */
    public synchronized void addPay(String userId, int yuan) {
        Player player = player(userId);
        today(player).dayPay += yuan;
        player.monthPay += yuan;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            query = body.toString("UTF-8");
        }
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return params;
    }

    private synchronized String realName(String path, Map<String, String> params) {
        String userId = params.get("userId");
        if (userId == null) {
            return status(400, "no userId");
        }
        Player player = player(userId);
        long now = System.currentTimeMillis();
        switch (path) {
            case "/mobile/realname/queryRealName":
                return player.idCard == null ? status(404, "not verified") : realNameData(userId, player, now);
            case "/mobile/realname/verifyRealName":
                String realName = params.get("realName");
                String idCard = params.get("idCard");
                if (realName == null || realName.trim().isEmpty() || !isIdCard(idCard)) {
                    return status(400, "name or ID number rejected");
                }
                player.realName = realName.trim();
                player.idCard = idCard.toUpperCase();
                player.pi = UUID.randomUUID().toString().replace("-", "");
                return realNameData(userId, player, now);
            case "/mobile/realname/startOnline":
                String sessionID = UUID.randomUUID().toString();
                sessions.put(sessionID, now);
                return onlineData(userId, player, sessionID, now);
            case "/mobile/realname/stopOnline":
                Long start = sessions.remove(params.get("sessionID"));
                if (start != null) {
                    today(player).daySeconds += (now - start) / 1000;
                }
                return onlineData(userId, player, params.get("sessionID"), now);
            case "/mobile/realname/queryOnline":
                return onlineData(userId, player, params.get("sessionID"), now);
            default:
                return null;
        }
    }

    private Player player(String userId) {
        Player player = players.get(userId);
        if (player == null) {
            player = new Player();
            players.put(userId, player);
        }
        return player;
    }

    /** 18 digits (the last may be X): a real birth date and the right check digit. */
    static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            if (LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now())) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        return checkDigit(idCard) == Character.toUpperCase(idCard.charAt(17));
    }

    /** The check digit (0-9 or X) that follows an ID number's first 17 digits. */
    public static char checkDigit(String idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    /** The player with the day's and month's totals of today. */
    private static Player today(Player player) {
        LocalDate today = LocalDate.now();
        if (!today.equals(player.day)) {
            if (today.getMonthValue() != player.day.getMonthValue() || today.getYear() != player.day.getYear()) {
                player.monthPay = 0;
            }
            player.day = today;
            player.daySeconds = 0;
            player.dayPay = 0;
        }
        return player;
    }

    private String realNameData(String userId, Player player, long now) {
        return "{\"status\":200,\"data\":{\"userId\":" + quote(userId) + ",\"realNameState\":1,\"realName\":"
                + quote(player.realName) + ",\"idCard\":" + quote(player.idCard) + ",\"pi\":" + quote(player.pi)
                + ",\"currentTimeMillis\":" + now + "}}";
    }

    private String onlineData(String userId, Player player, String sessionID, long now) {
        long daySeconds = today(player).daySeconds;
        Long start = sessions.get(sessionID);
        if (start != null) {
            daySeconds += (now - start) / 1000;
        }
        LocalDateTime time = LocalDateTime.now();
        int minute = time.getHour() * 60 + time.getMinute();
        int minutesLeft = minute >= allowedFromHour * 60 && minute < allowedToHour * 60 ? allowedToHour * 60 - minute : 0;
        return "{\"status\":200,\"data\":{\"userId\":" + quote(userId) + ",\"sessionID\":" + quote(sessionID)
                + ",\"dayTotalTime\":" + daySeconds + ",\"dayTotalPay\":" + player.dayPay + ",\"monthTotalPay\":" + player.monthPay
                + ",\"currTimeStamp\":" + now + ",\"isNight\":" + minutesLeft + ",\"isHoliday\":0}}";
    }

    private static String status(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String value) {
        return value == null ? "\"\"" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
