// A stand-in for Gitee (gitee.com), which can't be reached here: it serves one local folder as the
// repository of any owner/repo, with only what the app calls, on 127.0.0.1 only.
//   GET /api/v5/repos/{owner}/{repo}/contents/{path}  v5 contents API: a folder's entries or a
//       file's base64 content ({path} URL-encoded as one segment), 404 when missing
//   GET /{owner}/{repo}/raw/master/{path}             the file's bytes, 404 when missing
// Run: java stubs/GiteeStub.java <repo folder> <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GiteeStub {
    private static final Pattern CONTENTS = Pattern.compile("/api/v5/repos/[^/]+/[^/]+/contents/(.*)");
    /**
     * Only master is matched under raw; Gitee's raw URLs take any branch, tag or commit there.
     */
    private static final Pattern RAW = Pattern.compile("/[^/]+/[^/]+/raw/master/(.*)");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Gitee stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts serving {@code root}; port 0 takes a free one. */
    public static HttpServer start(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                serve(root.toAbsolutePath(), exchange);
            }
        });
        server.start();
        return server;
    }

    /**
     * The query string (ref, access_token) and owner/repo are never read, so any token, branch or
     * repository gets this folder, unlike Gitee, which honours all three.
     */
    private static void serve(Path root, HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        Matcher contents = CONTENTS.matcher(rawPath);
        Matcher raw = RAW.matcher(rawPath);
        boolean api = contents.matches();
        Path file = api ? root.resolve(decode(contents.group(1))).normalize()
                : raw.matches() ? root.resolve(decode(raw.group(1))).normalize() : null;
        if (api && Files.isDirectory(file)) {
            List<String> entries;
            try (Stream<Path> children = Files.list(file)) {
                // Entries carry only name, path and type; Gitee's contents API also returns fields
                // such as sha, size and download_url.
                entries = children.sorted().map(child -> "{\"name\":" + json(child.getFileName().toString())
                        + ",\"path\":" + json(relative(root, child))
                        + ",\"type\":\"" + (Files.isDirectory(child) ? "dir" : "file") + "\"}")
                        .collect(Collectors.toList());
            }
            send(exchange, 200, "[" + String.join(",", entries) + "]");
        } else if (api && Files.isRegularFile(file)) {
            send(exchange, 200, "{\"name\":" + json(file.getFileName().toString())
                    + ",\"path\":" + json(relative(root, file))
                    + ",\"type\":\"file\",\"encoding\":\"base64\",\"content\":\""
                    + Base64.getEncoder().encodeToString(Files.readAllBytes(file)) + "\"}");
        } else if (file != null && Files.isRegularFile(file)) {
            byte[] bytes = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } else {
            send(exchange, 404, "{\"message\":\"Not Found\"}");
        }
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment, StandardCharsets.UTF_8);
    }

    private static String relative(Path root, Path file) {
        return root.relativize(file).toString().replace('\\', '/');
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
