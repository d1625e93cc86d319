package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crash.upload.PacketReader;
import crash.upload.RequestPacket;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the crash server on 127.0.0.1: decodes each RequestPacket the app uploads and keeps
 * the crashes it carried, listed in its log and printed a line each.
 */
public final class CrashReceiver {
    public final HttpServer http;
    public final List<Map<String, String>> crashes = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    public CrashReceiver(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/crash/upload", this::handle);
    }

    public static CrashReceiver start(int port) throws IOException {
        CrashReceiver receiver = new CrashReceiver(port);
        receiver.http.start();
        return receiver;
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            RequestPacket packet = new RequestPacket();
            packet.decode(in.readAllBytes());
            byte[] encoded = packet.typedValues.get("crashes").values().iterator().next();
            List<Map<String, String>> received = new PacketReader(encoded).read(null, 0, true);
            synchronized (this) {
                crashes.addAll(received);
                for (Map<String, String> crash : received) {
                    log.add(packet.head.servantName + "." + packet.head.funcName + " " + crash.get("crashId"));
                    System.out.println("crash server: " + log.get(log.size() - 1));
                }
            }
            exchange.sendResponseHeaders(200, -1);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }
}
