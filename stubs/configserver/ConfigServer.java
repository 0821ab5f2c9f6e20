// Stand-in for the app's config backend (not available): an HTTP server on 127.0.0.1 that answers
// POST .../api/queryConfigByKey with the AdConfigModel JSON stored for the form field "key".
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigServer {
    private final HttpServer server;
    private final File dataFile;
    private final AtomicInteger requests = new AtomicInteger();

    private ConfigServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Starts serving dataFile (a JSON object from key to answer) on port; 0 takes a free port. */
    public static ConfigServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer cs = new ConfigServer(server, dataFile);
        server.createContext("/", cs::handle);
        server.start();
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    /** How many requests have been answered. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().endsWith("/api/queryConfigByKey")) {
            status = 404;
            answer = "{\"code\":0,\"msg\":\"not found\",\"closeAd\":0}";
        } else {
            String key = formField(readAll(ex.getRequestBody()), "key");
            JsonObject data = null;
            try {
                // Read on every request, so the file can change while the server runs.
                data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                status = 500;
            }
            JsonElement stored = data == null || key == null ? null : data.get(key);
            answer = status == 500 ? "{\"code\":0,\"msg\":\"data file unreadable\",\"closeAd\":0}"
                    : stored != null ? stored.toString() : "{\"code\":0,\"msg\":\"unknown key\",\"closeAd\":0}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        requests.incrementAndGet();
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Args: port (0 = any free one), data file. Prints the base URL and keeps serving. */
    public static void main(String[] args) throws IOException {
        ConfigServer cs = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(cs.baseUrl());
    }
}
