/*
 * Stand-in for the app's server and for the store's listing page, neither of which can be had here.
 * JDK only; run from the project's root: java stubs/server/WazServer.java [port]  (8080 by default).
 *   POST or GET /Audiolist.php?audio=N   the JSON array of the talks of list N in waz.tsv ([] for none)
 *   GET /store/apps/details?id=ID        a listing page with the version that waz.tsv gives for ID (404 for none)
 * It serves no audio: the links in waz.tsv are only data.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class WazServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/server/waz.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Audiolist.php", exchange -> {
            String list = parameter(exchange, "audio");
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String[] row : rows) {
                if (row[0].equals("audio") && row[1].equals(list)) {
                    json.add("{\"audioid\":" + quote(row[2]) + ",\"audiolistno\":" + quote(row[1])
                            + ",\"waztitle\":" + quote(row[3]) + ",\"audiolink\":" + quote(row[4]) + "}");
                }
            }
            send(exchange, 200, "application/json", json.toString());
        });
        server.createContext("/store/apps/details", exchange -> {
            String id = parameter(exchange, "id");
            for (String[] row : rows) {
                if (row[0].equals("store") && row[1].equals(id)) {
                    send(exchange, 200, "text/html", "<html><body><h1>" + id + "</h1>"
                            + "<div itemscope itemtype=\"http://schema.org/SoftwareApplication\">Current Version "
                            + "<span itemprop=\"softwareVersion\">" + row[2] + "</span></div></body></html>");
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such app");
        });
        server.start();
        System.out.println("WazServer on http://localhost:" + port + "/");
    }

    private static String parameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length == 2) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
