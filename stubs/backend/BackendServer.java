// Backend stand-in: a small HTTP server answering the app's index.php/?function=NAME calls from in-memory state, plus its images and files.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class BackendServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer server;
    public final Store store;

    private BackendServer(HttpServer server) {
        this.server = server;
        this.store = new Store(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8));
        server.createContext("/", this::handle);
    }

    /** Starts the server on host:port; port 0 takes a free port. */
    public static BackendServer start(String host, int port) {
        try {
            BackendServer b = new BackendServer(HttpServer.create(new InetSocketAddress(host, port), 0));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to put in SharePrefs.serverUrl. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // Test hooks: nothing in the app calls these.
    public synchronized void addPoints(String userId, int points) {
        store.addPoints(userId, points);
    }

    public synchronized void markOrderPaid(String orderNo) {
        store.markOrderPaid(orderNo);
    }

    public synchronized String lastPin(String phone) {
        return store.lastPin(phone);
    }

    public synchronized void advanceDays(int days) {
        store.advanceDays(days);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        String host = x.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        try {
            if (path.equals("/index.php") || path.equals("/index.php/")) {
                reply(x, 200, "application/json; charset=utf-8", api(x).replace("{host}", host).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                reply(x, 200, "image/png", png(path));
            } else if (path.matches("/audio/[\\w-]+\\.wav")) {
                reply(x, 200, "audio/wav", wav());
            } else if (path.equals("/download/xiaozhi.apk")) {
                reply(x, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("/download")) {
                reply(x, 200, "text/html; charset=utf-8", ("<html><body><h1>下载</h1><a href=\"http://" + host
                        + "/download/xiaozhi.apk\">下载 Android 版</a></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(HttpExchange x) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.putIfAbsent(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        JsonObject out = new JsonObject();
        String fn = q.get("function");
        synchronized (this) {
            try {
                JsonObject body = null;
                if ("POST".equals(x.getRequestMethod())) {
                    String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    try {
                        body = text.isBlank() ? new JsonObject() : Store.GSON.fromJson(text, JsonObject.class);
                    } catch (RuntimeException e) {
                        throw new Store.Fail("-4", "请求内容不是 JSON");
                    }
                    if (fn == null) fn = Store.str(body, "function");
                }
                Store.Req r = new Store.Req(q, body);
                String uid = x.getRequestHeaders().getFirst("user-id");
                store.identify(r, uid != null ? uid : q.get("user_id"), x.getRequestHeaders().getFirst("login-token"));
                Object data = store.call(fn, r);
                out.addProperty("status", "success");
                out.addProperty("code", "0");
                out.addProperty("msg", "ok");
                out.addProperty("data", data == null ? "" : data instanceof String ? (String) data : Store.GSON.toJson((JsonElement) data));
                out.addProperty("unread_count", store.unread(r.user));
                if ("createLoginPin".equals(fn)) out.addProperty("Code", "OK");
            } catch (Store.Fail f) {
                out.addProperty("status", "fail");
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
                out.addProperty("error", f.getMessage());
                out.addProperty("data", "");
                if ("createLoginPin".equals(fn)) out.addProperty("Code", "FAIL");
            }
        }
        return out.toString();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    /** A solid picture whose colour follows its name, so different addresses look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++)
            for (int i = 0; i < img.getWidth(); i++) img.setRGB(i, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** One second of silence. */
    private static byte[] wav() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), new AudioFormat(8000, 16, 1, true, false), 8000),
                AudioFileFormat.Type.WAVE, b);
        return b.toByteArray();
    }

    /** A placeholder package for the update download (a zip, as an APK is). */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Placeholder update package from the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    /** Runs on 127.0.0.1 at the port given (default 8080) until killed. */
    public static void main(String[] args) {
        BackendServer b = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + b.baseUrl());
    }
}
