/*
 * Stand-in for the launcher server that PPEManger posts to, on 127.0.0.1. On
 * POST /launcherserver/service/tapjoy/cpa?pkgname=P it answers {"success":true,"data":{...}} with
 * the Tapjoy settings that its data file (stubs/launcher.json) holds for P, {"success":false}
 * for a package that the file lacks. Run: java stub.LauncherServer PORT
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LauncherServer {

    public static HttpServer start(int port) throws Exception {
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/launcher.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/launcherserver/service/tapjoy/cpa", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            JSONObject settings = query != null && query.startsWith("pkgname=") ? data.optJSONObject(query.substring(8)) : null;
            byte[] body = (settings == null ? "{\"success\":false}" : "{\"success\":true,\"data\":" + settings + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        System.out.println("Launcher server stand-in on http://127.0.0.1:" + args[0]);
    }
}
