/*
 * Stand-in for the app's config server (apps.example/app/), which is the maker's and can't be had
 * here. It answers /app/ with the lines of the text file it is given and prints each query.
 * Run: java stubs/configserver/ConfigServer.java FILE PORT
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    public static HttpServer start(Path lines, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", exchange -> {
            System.out.println("config server: " + exchange.getRequestURI());
            byte[] body = Files.readAllBytes(lines);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("config server: serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
    }
}
