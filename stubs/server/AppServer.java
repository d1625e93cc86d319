package server;

import com.briroria.crypto.NativeUtils;
import com.briroria.crypto.ThreeDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (GarbageApi, ReportApi) on 127.0.0.1. It keeps real state: the
 * garbage list from its data file, hot keys counted from the search reports (seeded by the data
 * file), error reports and uploads stored, speech tokens with their expiry. Every answer is
 * {"success":..,"data":..}, 3DES-encrypted as DecryptingInterceptor expects. Each request taken is
 * printed as a line: its path and query.
 */
public final class AppServer {
    public static final long TOKEN_LIFETIME_SECONDS = 24 * 60 * 60;

    public final HttpServer http;
    public final JSONObject data;
    public final Map<String, Integer> hotKeyCounts = new ConcurrentHashMap<>();
    public final List<Map<String, String>> searchReports = new ArrayList<>();
    public final List<Map<String, String>> errorReports = new ArrayList<>();
    public final List<byte[]> submittedReports = new ArrayList<>();
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();

    public AppServer(int port, String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        JSONArray hotKeys = data.getJSONArray("hotKeys");
        for (int i = 0; i < hotKeys.length(); i++) {
            hotKeyCounts.put(hotKeys.getString(i), hotKeys.length() - i);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static AppServer start(int port, String dataFile) throws IOException, JSONException {
        AppServer server = new AppServer(port, dataFile);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int split = pair.indexOf('=');
                String key = split < 0 ? pair : pair.substring(0, split);
                String value = split < 0 ? "" : pair.substring(split + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The hot keys, most searched first, ten at most. */
    public synchronized JSONArray hotKeys() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(hotKeyCounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray keys = new JSONArray();
        for (int i = 0; i < entries.size() && i < 10; i++) {
            keys.put(entries.get(i).getKey());
        }
        return keys;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        System.out.println("server: " + path + (query.isEmpty() ? "" : " " + query));
        JSONObject answer = new JSONObject();
        try {
            answer.put("success", true);
            switch (path) {
                case "/garbage/search/listHotKeys":
                    answer.put("data", hotKeys());
                    break;
                case "/garbage/asr/getToken": {
                    String token = UUID.randomUUID().toString();
                    long expireTime = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
                    tokens.put(token, expireTime);
                    answer.put("data", new JSONObject().put("token", token).put("expireTime", expireTime));
                    break;
                }
                case "/garbage/report/search":
                    synchronized (this) {
                        searchReports.add(query);
                        hotKeyCounts.merge(query.get("key"), 1, Integer::sum);
                    }
                    break;
                case "/garbage/report/error":
                    synchronized (this) {
                        errorReports.add(query);
                    }
                    break;
                case "/garbage/data/garbagelist":
                    answer.put("data", data.getJSONArray("data"));
                    break;
                case "/report/submit":
                    try (InputStream in = exchange.getRequestBody()) {
                        byte[] body = in.readAllBytes();
                        synchronized (this) {
                            submittedReports.add(body);
                        }
                    }
                    break;
                default:
                    answer.put("success", false).put("message", "no such call: " + path);
            }
            byte[] body = ThreeDES.encryptThreeDESECB(answer.toString(), NativeUtils.KEY).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }
}
