// Stand-in for the store's listing of the app's latest version: serves the version name that it was
// started with, as plain text, at the address of the string latest_version_url
// (http://localhost:8765/latest_version). Run it from source beside the app:
//   java stubs/VersionServer.java 9.9
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {

    public static void main(String[] args) throws Exception {
        byte[] version = args[0].getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/latest_version", exchange -> {
            exchange.sendResponseHeaders(200, version.length);
            exchange.getResponseBody().write(version);
            exchange.close();
        });
        server.start();
        System.out.println("Serving version " + args[0] + " at http://localhost:8765/latest_version");
    }
}
