// Stand-in for the recommend server, which can't be had here: the JDK's HTTP server answers the
// address it is given with the resources listed in stubs/recommend.txt (one "package<TAB>name" a
// line), in the shape DataCenter parses.
package com.recommend.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RecommendServer {
    public static final String DATA_FILE = "stubs/recommend.txt";
    private final HttpServer mServer;

    private RecommendServer(HttpServer server) {
        mServer = server;
    }

    public static RecommendServer start(String address) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new RecommendServer(server);
    }

    private static String answer() throws IOException {
        StringBuilder list = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length < 2) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"pkg\":").append(quote(fields[0]))
                    .append(",\"name\":").append(quote(fields[1])).append('}');
        }
        return "{\"data\":{\"resourceList\":[" + list + "]}}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public void stop() {
        mServer.stop(0);
    }
}
