// Stand-in for the game's server at api.acmestudio.example:8200, listening on 127.0.0.1:8200;
// the host name reaches it through the hosts-file setting (README). A post to /ads answers the
// interstitial rotation that the server was started with; any other path answers with the JSON
// that was posted to it.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GameServer {
    public static HttpServer start(int flag, int... rotation) throws IOException {
        String ads = "{\"status\":\"success\",\"list\":" + Arrays.toString(rotation) + ",\"f\":" + flag + "}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8200), 0);
        server.createContext("/", exchange -> {
            byte[] posted = exchange.getRequestBody().readAllBytes();
            byte[] reply = exchange.getRequestURI().getPath().equals("/ads")
                    ? ads.getBytes(StandardCharsets.UTF_8) : posted;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }
}
