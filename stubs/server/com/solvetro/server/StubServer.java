// Server stand-in for the app's API server (the app's own server can't be had here): HTTP on 127.0.0.1.
package com.solvetro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In a test: {@code StubServer server = new StubServer(); System.setProperty("solvetro.api", server.start());}
 * ({@code start()} answers {@code http://127.0.0.1:<port>/api/}), then {@link #stop()}. Paths are the app's
 * ({@code IServiceApi}, {@code ApiConstants}); the first path segment picks one handler per family. Every answer
 * is the BaseResult envelope {code, message, result}; actions that only change state (likes, follows, edits)
 * answer a null result, as some callers take it as a BaseResult. Verification codes are printed as
 * {@code code for <country code><phone>: <code>} and can be read with {@link #codeFor}. Uploaded files are
 * served back under {@code /files/}.
 */
public class StubServer {

    /** Names of the envelope that the app's BaseResult reads. */
    static final String CODE = "code", MESSAGE = "message", RESULT = "result";

    private HttpServer http;
    private ExecutorService pool;
    private String root;
    final Store store;
    private final Map<String, Family> families = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public StubServer() {
        store = new Store(this);
        Family post = new PostFamily(store);
        for (String f : new String[]{"note", "market", "question", "city", "activity", "business", "localservice",
                "otherservice", "park", "job", "houserent", "houseneed", "secondcar", "motor", "house"}) {
            families.put(f, post);
        }
        families.put("auth", new AuthFamily(store));
        families.put("common", new CommonFamily(store));
        families.put("user", new UserFamily(store));
        families.put("setting", new SettingFamily(store));
        families.put("home", new HomeFamily(store));
        families.put("msg", new MsgFamily(store));
        families.put("publish", new PublishFamily(store));
    }

    /** Starts on a free port of 127.0.0.1; returns the API base URL, ending in a slash. */
    public synchronized String start() throws IOException {
        if (http != null) {
            return baseUrl();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return root + "api/";
    }

    /** Server root (files are under root + "files/"). */
    String root() {
        return root;
    }

    /** The last verification code sent to this number, as the log line shows it (null if none). */
    public String codeFor(String countryCode, String phone) {
        synchronized (store) {
            return store.vcodes.get(Store.phoneKey(countryCode, phone));
        }
    }

    /**
     * The payloads pushed so far to this device token (push client id), oldest first, as the push
     * service would deliver them; each push is also printed as {@code push to <client id>: <payload>}.
     */
    public java.util.List<String> pushesTo(String clientId) {
        synchronized (store) {
            return new java.util.ArrayList<>(store.pushes.getOrDefault(clientId, java.util.Collections.emptyList()));
        }
    }

    /**
     * Loads a seed file for the start: its users are made as registering would make them, and its
     * requests are answered in order as if each named user had sent them.
     */
    public void seed(java.io.File file) throws IOException {
        JsonObject seed = gson.fromJson(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Store.User> named = new HashMap<>();
        synchronized (store) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                Store.User u = store.newUser();
                u.userName = o.get("userName").getAsString();
                u.countryCode = o.get("countryCode").getAsString();
                u.mobile = o.get("mobile").getAsString();
                u.city = o.get("city").getAsString();
                u.introduction = o.get("introduction").getAsString();
                named.put(o.get("name").getAsString(), u);
            }
            for (JsonElement e : seed.getAsJsonArray("requests")) {
                JsonObject o = e.getAsJsonObject();
                String[] parts = o.get("path").getAsString().split("/", 2);
                Req r = new Req();
                r.family = parts[0];
                r.action = parts[1];
                r.user = named.get(o.get("as").getAsString());
                for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("fields").entrySet()) {
                    r.put(f.getKey(), f.getValue().getAsString());
                }
                families.get(r.family).answer(r.family, r.action, r);
            }
        }
    }

    interface Family {
        JsonElement answer(String family, String action, Req r);
    }

    /** A failed answer: the envelope carries this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String rel = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            Req r = Req.read(ex, rel);
            JsonObject env = new JsonObject();
            synchronized (store) {
                try {
                    Family f = families.get(r.family);
                    if (f == null) {
                        throw new Fail(404, "接口不存在: " + rel);
                    }
                    r.user = store.userByToken(r.token());
                    JsonElement payload = f.answer(r.family, r.action, r);
                    env.addProperty(CODE, 1);
                    env.addProperty(MESSAGE, "成功");
                    env.add(RESULT, payload);
                    // user/label and city/categoryList are read without the envelope: their
                    // members stand at the top too.
                    if (("user/label".equals(rel) || "city/categoryList".equals(rel)) && payload != null && payload.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : payload.getAsJsonObject().entrySet()) {
                            env.add(e.getKey(), e.getValue());
                        }
                    }
                } catch (Fail fail) {
                    env = new JsonObject();
                    env.addProperty(CODE, fail.code);
                    env.addProperty(MESSAGE, fail.getMessage());
                    env.add(RESULT, null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Blob b;
        synchronized (store) {
            b = store.file(name);
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, b.type, b.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: path family and action, parameters from query, form or multipart, and a file. */
    static final class Req {
        String family, action;
        /** Parameters by normalised name (lower case, no underscores). */
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> raw = new HashMap<>();
        byte[] file;
        String fileName, fileType;
        Store.User user;

        static String norm(String name) {
            return name.replace("_", "").toLowerCase(Locale.ROOT);
        }

        static Req read(HttpExchange ex, String rel) throws IOException {
            Req r = new Req();
            String[] parts = rel.split("/", 2);
            r.family = parts[0];
            r.action = parts.length > 1 ? parts[1] : "";
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (body.length > 0) {
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    r.form(new String(body, StandardCharsets.UTF_8));
                } else if (type.startsWith("multipart/") && type.contains("boundary=")) {
                    r.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                } else {
                    // A lone body carries only the bytes.
                    r.file = body;
                    r.fileType = type;
                }
            }
            for (String h : new String[]{"accesstoken", "Authorization", "token"}) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && !r.p.containsKey(norm(h))) {
                    r.put(h, v);
                }
            }
            return r;
        }

        private void put(String k, String v) {
            p.put(norm(k), v);
            raw.put(k, v);
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                put(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                String ctype = "";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                if (filename != null) {
                    file = content;
                    fileName = filename;
                    fileType = ctype;
                } else if (name != null) {
                    put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String a) {
            int i = head.indexOf(a + "=\"");
            if (i < 0 || (i > 0 && Character.isLetter(head.charAt(i - 1)))) {
                i = head.indexOf("; " + a + "=\"");
                if (i < 0) {
                    return null;
                }
                i += 2;
            }
            int s = i + a.length() + 2;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** This request without the named parameters. */
        Req without(String... names) {
            Req q = new Req();
            q.family = family;
            q.action = action;
            q.user = user;
            q.p.putAll(p);
            q.raw.putAll(raw);
            for (String n : names) {
                q.p.remove(norm(n));
            }
            return q;
        }

        String token() {
            return s("accesstoken", "access_token", "token", "at", "authorization");
        }

        /** First non-empty value among these names (compared without case and underscores). */
        String s(String... names) {
            for (String n : names) {
                String v = p.get(norm(n));
                if (v != null && !v.trim().isEmpty() && !"null".equals(v)) {
                    return v.trim();
                }
            }
            return null;
        }

        long l(String... names) {
            String v = s(names);
            try {
                return v == null ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String... names) {
            return (int) l(names);
        }

        double d(String... names) {
            String v = s(names);
            try {
                return v == null ? Double.NaN : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        /** The signed-in user, or a failure that makes the app ask for a login. */
        Store.User me() {
            if (user == null) {
                throw new Fail(-200, token() == null ? "请先登录" : "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** Runs the server alone: {@code java -cp ... com.solvetro.server.StubServer}. */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        System.out.println("server stand-in at " + s.start());
        Thread.currentThread().join();
    }
}
