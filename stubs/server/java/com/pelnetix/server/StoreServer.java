/*
 * Stand-in for the shop's web API (https://www.store.example/api/v2/...), which cannot be reached
 * from here. It answers the paths and `requests[...]` names the app calls, on 127.0.0.1, from a
 * state kept in memory and seeded from one data file (stubs/server/store-data.json). Nothing is
 * canned: every reply is computed from that state and the request.
 *
 * Tests: StoreServer s = StoreServer.start(0); s.baseUrl(); s.lastCode("sari"); s.stop();
 * Alone:  java -cp <classes>:<android-all jar> com.pelnetix.server.StoreServer [port] [data file]
 */
package com.pelnetix.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreServer {
    /** Where the seed data lives, relative to the working directory (Maven runs from the repo root). */
    public static final String DEFAULT_DATA_FILE = "stubs/server/store-data.json";
    static final String API_PREFIX = "/api/v2/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final StoreApi api;

    private StoreServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new StoreApi(store);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        this.http.setExecutor(this.executor);
        this.http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Seeds from the default data file. */
    public static StoreServer start(int port) {
        String file = System.getProperty("store.data", DEFAULT_DATA_FILE);
        return start(port, Paths.get(file));
    }

    public static StoreServer start(int port, Path dataFile) {
        try {
            Store store = new Store(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StoreServer server = new StoreServer(http, store);
            server.http.start();
            store.baseUrl = server.baseUrl();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("store server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return this.http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.port();
    }

    public void stop() {
        this.http.stop(0);
        this.executor.shutdownNow();
    }

    /** The last code (OTP, verification, captcha, new password) "sent" to this user, or null. */
    public String lastCode(String username) {
        return this.store.lastCode(username, null);
    }

    /** The last code of one channel: "otp", "phone", "email", "captcha" or "password". */
    public String lastCode(String username, String channel) {
        return this.store.lastCode(username, channel);
    }

    /** Billing's side, for tests only: the payment of this transaction (or deposit) has arrived. */
    public void paymentArrived(boolean deposit, int id) {
        synchronized (this.store) {
            Store.put(this.store.byId(deposit ? this.store.deposits : this.store.transactions, id), "payment_arrived", true);
        }
    }

    /** The server's state, for tests that check what a call changed. */
    public Store store() {
        return this.store;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/assets/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                byte[] png = Pictures.plain(path);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(png);
                }
                return;
            }
            String page = this.store.settings.optJSONObject("pages") == null ? null
                    : this.store.settings.optJSONObject("pages").optString(path.toLowerCase(Locale.ROOT), null);
            if (path.matches("/payment/transaction/\\d+|/akun/deposit/\\d+/bayar")) {
                try {
                    synchronized (this.store) {
                        page = this.api.payPage(path, this.store.cookieUser(ex.getRequestHeaders().getFirst("Cookie")),
                                readCall(ex, path).param("recaptcha_token"));
                    }
                } catch (Store.ApiError e) {
                    status = 403;
                    page = "<p>" + e.getMessage() + "</p>";
                }
            }
            if (page != null && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                // The shop's own web pages (home web section, banners, drawer links, the pay pages)
                byte[] html = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(status, html.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
            if (!path.startsWith(API_PREFIX)) {
                status = 404;
                reply = Store.fail("Halaman tidak ditemukan: " + path);
            } else {
                Call call = readCall(ex, path.substring(API_PREFIX.length()));
                if (call.path.equals("autologin")) {
                    this.autologin(ex, call);
                    return;
                }
                synchronized (this.store) {
                    reply = this.api.handle(call);
                }
                if (reply == null) {
                    status = 404;
                    reply = Store.fail("Path API tidak dikenal: " + call.path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = Store.fail("Kesalahan server: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** `autologin?auth_username&auth_token&redirect=<Base64 url>`: checks the session, then redirects. */
    private void autologin(HttpExchange ex, Call call) throws IOException {
        String redirect = call.param("redirect").trim();
        String target;
        try {
            target = new String(java.util.Base64.getMimeDecoder().decode(redirect), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            target = "/";
        }
        synchronized (this.store) {
            JSONObject user = this.store.sessionUserOrNull(call);
            if (user != null) {
                ex.getResponseHeaders().add("Set-Cookie", "session=" + call.param("auth_token") + "; Path=/; HttpOnly");
            }
        }
        ex.getResponseHeaders().set("Location", target);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static Call readCall(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
            byte[] body = readAll(ex.getRequestBody());
            Headers h = ex.getRequestHeaders();
            String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return new Call(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, params, files);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerAttr(head, "name");
            if (name != null) {
                if (headerAttr(head, "filename") != null) {
                    files.put(name, data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(attr + "=")) {
                    return p.substring(attr.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("store.data", DEFAULT_DATA_FILE));
        StoreServer server = start(port, data);
        System.out.println("Store server (stand-in for the shop's web API) on " + server.baseUrl()
                + API_PREFIX + " seeded from " + data.toAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    /** One API call: its path below /api/v2/, its form fields and uploaded files. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Call(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        String param(String key) {
            String v = this.params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return this.params.containsKey(key);
        }
    }
}
