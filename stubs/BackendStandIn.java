/*
 * STAND-IN for the app's backend servers (four hosts in the code), which can't be had here.
 * JDK only; listens on 127.0.0.1 alone. Run from the project root:
 *
 *     java stubs/BackendStandIn.java [port]
 *
 * Port 0 or none takes a free port; the first line printed tells the address. The app reaches it
 * through VolleyInstance's "backend" setting (-Dbackend=http://127.0.0.1:PORT).
 *
 * GET  .../<name>.php             the list in stubs/data/<name>.json
 * GET  .../get_from_forum.php     that list and the messages posted since the start
 * POST .../post_to_forum.php      keeps a message (form: name, email, message, date)
 * POST .../get_comments.php       stubs/data/comments/<unique_key>.json and the comments posted
 * POST .../post_comment.php       keeps a comment (form: name, email, comment, unique_key, date)
 * GET  /files/<name>              stubs/files/<name>: images, a short audio file, a PDF
 *
 * In the data files {base} stands for this server's own address.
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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStandIn {

    private static final Path STUBS = Paths.get("stubs");
    private static final List<String> forumMessages = new ArrayList<>();
    private static final Map<String, List<String>> comments = new HashMap<>();
    private static String base;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", BackendStandIn::handle);
        server.start();
        System.out.println("Backend stand-in listening on " + base);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/")) {
                Path file = STUBS.resolve("files").resolve(name);
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    byte[] data = Files.readAllBytes(file);
                    exchange.getResponseHeaders().set("Content-Type", contentType(name));
                    exchange.sendResponseHeaders(200, data.length);
                    exchange.getResponseBody().write(data);
                }
                return;
            }
            Map<String, String> form = readForm(exchange);
            switch (name) {
                case "post_to_forum.php":
                    forumMessages.add(json(form, "name", "email", "message", "date"));
                    send(exchange, 200, "text/plain", "success");
                    break;
                case "get_from_forum.php":
                    sendJson(exchange, list("get_from_forum.json", forumMessages));
                    break;
                case "post_comment.php":
                    comments.computeIfAbsent(form.get("unique_key"), k -> new ArrayList<>())
                            .add(json(form, "name", "email", "unique_key", "date", "comment"));
                    send(exchange, 200, "text/plain", "success");
                    break;
                case "get_comments.php":
                    String key = form.getOrDefault("unique_key", "");
                    sendJson(exchange, list("comments/" + key + ".json",
                            comments.getOrDefault(key, new ArrayList<String>())));
                    break;
                default:
                    Path data = STUBS.resolve("data").resolve(name.replace(".php", ".json"));
                    if (name.endsWith(".php") && Files.isRegularFile(data)) {
                        sendJson(exchange, list(data.getFileName().toString(), new ArrayList<String>()));
                    } else {
                        send(exchange, 404, "text/plain", "not found");
                    }
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The JSON array of the data file (none: empty) with the kept objects after its own.
     */
    private static String list(String dataFile, List<String> kept) throws IOException {
        Path file = STUBS.resolve("data").resolve(dataFile).normalize();
        String array = file.startsWith(STUBS.resolve("data")) && Files.isRegularFile(file)
                ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim() : "[]";
        StringBuilder out = new StringBuilder(array.substring(0, array.length() - 1).trim());
        for (String object : kept) {
            out.append(out.length() > 1 ? "," : "").append(object);
        }
        return out.append("]").toString().replace("{base}", base);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String json(Map<String, String> form, String... keys) {
        StringBuilder out = new StringBuilder("{");
        for (String key : keys) {
            out.append(out.length() > 1 ? "," : "").append('"').append(key).append("\":\"");
            for (char c : form.getOrDefault(key, "").toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.append('}').toString();
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
    }
}
