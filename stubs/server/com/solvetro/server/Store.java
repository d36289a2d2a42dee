// Server stand-in for the app's API server: its in-memory store, reference data and JSON shapes.
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Everything the server knows; all access runs under the store's lock (see StubServer). */
final class Store {

    static final int PAGE_SIZE = 10;

    /** A content kind: its path family, the codes the app uses for it and its JSON keys. */
    static final class Kind {
        final String name, family, one, many;
        /** Content type (ads, banners, push, reports), feed data type and subtype in that group. */
        final int content, dataType, sub;

        Kind(String name, String family, int content, int dataType, int sub, String one, String many) {
            this.name = name;
            this.family = family;
            this.content = content;
            this.dataType = dataType;
            this.sub = sub;
            this.one = one;
            this.many = many;
        }
    }

    static final Map<String, Kind> KINDS = new LinkedHashMap<>();

    static {
        for (Kind k : new Kind[]{
                new Kind("note", "note", 1, 1, 0, "note", "notes"),
                new Kind("goods", "market", 2, 3, 1, "goods", "goods"),
                new Kind("secondcar", "secondcar", 5, 3, 2, "secondcar", "secondcars"),
                new Kind("motor", "motor", 14, 3, 3, "motor", "motors"),
                new Kind("question", "question", 3, 4, 0, "question", "questions"),
                new Kind("localservice", "localservice", 4, 2, 1, "service", "services"),
                new Kind("houserent", "houserent", 10, 2, 2, "houserent", "houserents"),
                new Kind("houseneed", "houseneed", 11, 2, 3, "houseneed", "houseneeds"),
                new Kind("park", "park", 8, 2, 4, "park", "parks"),
                new Kind("activity", "activity", 6, 2, 5, "activity", "activitys"),
                new Kind("business", "business", 7, 2, 6, "business", "businesss"),
                new Kind("job", "job", 9, 2, 7, "job", "jobs"),
                new Kind("otherservice", "otherservice", 12, 2, 9, "otherservice", "others"),
                new Kind("answer", "question", 0, 0, 0, "answer", "answers")}) {
            KINDS.put(k.name, k);
        }
    }

    static Kind kindByFamily(String family) {
        for (Kind k : KINDS.values()) {
            if (k.family.equals(family) && !"answer".equals(k.name)) {
                return k;
            }
        }
        return null;
    }

    static Kind kindByGroup(int dataType, int sub) {
        for (Kind k : KINDS.values()) {
            if (k.dataType == dataType && (k.sub == sub || dataType == 1 || dataType == 4)) {
                return k;
            }
        }
        return null;
    }

    static final class User {
        long id, addTime;
        String accesstoken, visittoken, countryCode, mobile, email, password, userName, portrait, city,
                university, introduction, inviteCode, labels, qqId, wxId, sinaId, deviceToken;
        double lat = Double.NaN, lng = Double.NaN;
        /** Push switches as setting/settingEdit names them. */
        final Map<String, Integer> settings = new LinkedHashMap<>();
        /** Merchant certification as sent (user/sellerAuth), with state 0 waiting / 1 passed / 2 refused. */
        JsonObject auth;
    }

    static final class Post {
        long id, userId, addTime;
        Kind kind;
        /** The published fields, by the names the app sends them under. */
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<Long, Long> likes = new LinkedHashMap<>(), collections = new LinkedHashMap<>();
        int lookNum;
        boolean deleted;

        String s(String name) {
            return f.get(name);
        }
    }

    static final class Comment {
        long id, postId, userId, parentId, addTime;
        String content, labels, quoteUsers, picUrl;
        final Map<Long, Long> likes = new LinkedHashMap<>();
    }

    static final class Chat {
        long id, from, to, time;
        int type;
        String content;
        boolean read;
    }

    static final class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final StubServer server;
    final JsonObject data;
    final Random random = new Random();
    long seq = 1;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    /** follower → (followed → time). */
    final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    final Map<Long, Set<Long>> blocks = new HashMap<>();
    final List<Chat> chats = new ArrayList<>();
    /** user → chat partners whose conversation the user removed from the list. */
    final Map<Long, Set<Long>> hiddenChats = new HashMap<>();
    /** System messages: userId 0 goes to everyone. */
    final List<JsonObject> sysMessages = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    final List<String> createdLabels = new ArrayList<>();
    final Map<String, Blob> files = new HashMap<>();
    final Map<String, String> vcodes = new HashMap<>();
    /** Numbers whose code was checked, until they register. */
    final Set<String> verified = new HashSet<>();
    /** Last time each user read each notice kind (com, at, like, sys, fans). */
    final Map<String, Long> seen = new HashMap<>();
    /** Push payloads handed to the push service, by the device token (push client id) they went to. */
    final Map<String, List<String>> pushes = new HashMap<>();

    Store(StubServer server) {
        this.server = server;
        this.data = loadData();
    }

    private static JsonObject loadData() {
        try {
            String prop = System.getProperty("solvetro.server.data");
            File f = new File(prop != null ? prop : "stubs/server/data.json");
            Reader in;
            if (f.exists()) {
                in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream res = Store.class.getResourceAsStream("/data.json");
                if (res == null) {
                    throw new IllegalStateException("stubs/server/data.json not found");
                }
                in = new InputStreamReader(res, StandardCharsets.UTF_8);
            }
            try (Reader r = in) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long next() {
        return seq++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Country code and number as digits, without the number's leading zeros ("+44", "07700 900001" → 447700900001). */
    static String phoneKey(String countryCode, String phone) {
        String cc = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        return cc + (phone == null ? "" : phone.replaceAll("[^0-9]", "").replaceFirst("^0+", ""));
    }

    // ---------------------------------------------------------------- reference data

    JsonArray ref(String name) {
        JsonElement e = data.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : deepUrls(e.deepCopy()).getAsJsonArray();
    }

    JsonObject refObject(String name) {
        JsonElement e = data.get(name);
        return e == null || !e.isJsonObject() ? new JsonObject() : deepUrls(e.deepCopy()).getAsJsonObject();
    }

    /** Reference pictures are written as "ref/NAME.png" in data.json; they are served as plain colour squares. */
    private JsonElement deepUrls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("ref/")) {
                    m.setValue(new JsonPrimitive(server.root() + "files/" + v.getAsString()));
                } else {
                    deepUrls(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                deepUrls(v);
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- files

    String saveFile(byte[] bytes, String name, String type) {
        String ext = "";
        if (name != null && name.lastIndexOf('.') > 0) {
            ext = name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        } else if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            ext = ".png";
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            ext = ".jpg";
        }
        String key = "up/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String t = ".png".equals(ext) ? "image/png" : ".jpg".equals(ext) || ".jpeg".equals(ext) ? "image/jpeg"
                : ".gif".equals(ext) ? "image/gif" : type == null || type.isEmpty() || type.startsWith("multipart/")
                ? "application/octet-stream" : type;
        files.put(key, new Blob(bytes, t));
        return server.root() + "files/" + key;
    }

    Blob file(String key) {
        Blob b = files.get(key);
        if (b == null && key.startsWith("ref/")) {
            try {
                BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                Color c = Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(c);
                g.fillRect(0, 0, 120, 120);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                b = new Blob(out.toByteArray(), "image/png");
                files.put(key, b);
            } catch (IOException e) {
                return null;
            }
        }
        return b;
    }

    // ---------------------------------------------------------------- users

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.accesstoken)) {
                return u;
            }
        }
        return null;
    }

    User userByVisit(String visittoken) {
        if (visittoken == null) {
            return null;
        }
        for (User u : users.values()) {
            if (visittoken.equals(u.visittoken)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String countryCode, String phone) {
        String key = phoneKey(countryCode, phone);
        for (User u : users.values()) {
            if (u.mobile != null && key.equals(phoneKey(u.countryCode, u.mobile))) {
                return u;
            }
        }
        // A number given without its country code still finds its owner.
        for (User u : users.values()) {
            if (u.mobile != null && (countryCode == null || countryCode.isEmpty())
                    && phoneKey(null, u.mobile).equals(phoneKey(null, phone))) {
                return u;
            }
        }
        return null;
    }

    /** A user record that only carries the default settings (push switches 0 = on). */
    User defaults() {
        User u = new User();
        for (String k : new String[]{"atFlg", "commentFlg", "chatFlg", "attentionPublishFlg", "sysFlg"}) {
            u.settings.put(k, 0);
        }
        return u;
    }

    User newUser() {
        User u = defaults();
        u.id = next();
        u.addTime = now();
        u.accesstoken = UUID.randomUUID().toString().replace("-", "");
        u.visittoken = "v" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        u.inviteCode = String.format(Locale.ROOT, "%06d", 100000 + random.nextInt(900000));
        users.put(u.id, u);
        JsonObject welcome = new JsonObject();
        welcome.addProperty("userId", u.id);
        welcome.addProperty("id", next());
        welcome.addProperty("title", "欢迎");
        welcome.addProperty("content", "欢迎加入SolveTro！");
        welcome.addProperty("time", now());
        sysMessages.add(welcome);
        return u;
    }

    /**
     * Hands a pass-through push (the payload the app's push service reads: type, title, content,
     * thirdId) to the push service for the user's device, if the user uploaded a device token.
     */
    void push(User to, int type, String title, String content, String thirdId) {
        if (to.deviceToken == null || to.deviceToken.isEmpty()) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title == null ? "" : title);
        o.addProperty("content", content == null ? "" : content);
        o.addProperty("thirdId", thirdId);
        System.out.println("push to " + to.deviceToken + ": " + o);
        pushes.computeIfAbsent(to.deviceToken, k -> new ArrayList<>()).add(o.toString());
    }

    boolean follows(User a, User b) {
        return a != null && b != null && follows.containsKey(a.id) && follows.get(a.id).containsKey(b.id);
    }

    boolean blocked(User a, User b) {
        return a != null && b != null && blocks.containsKey(a.id) && blocks.get(a.id).contains(b.id);
    }

    List<User> followersOf(User u) {
        List<User> out = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(u.id) && users.containsKey(e.getKey())) {
                out.add(users.get(e.getKey()));
            }
        }
        return out;
    }

    List<User> followingOf(User u) {
        List<User> out = new ArrayList<>();
        if (follows.containsKey(u.id)) {
            for (Long id : follows.get(u.id).keySet()) {
                out.add(users.get(id));
            }
        }
        return out;
    }

    /** A user as others see them (authors, follow lists, chat partners). */
    JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        o.addProperty("visittoken", u.visittoken);
        o.addProperty("userName", u.userName == null ? "" : u.userName);
        o.addProperty("portrait", u.portrait == null ? "" : u.portrait);
        o.addProperty("city", u.city == null ? "" : u.city);
        o.addProperty("university", u.university == null ? "" : u.university);
        o.addProperty("introduction", u.introduction == null ? "" : u.introduction);
        o.addProperty("isAttention", follows(viewer, u) ? 1 : 0);
        o.addProperty("isFans", follows(u, viewer) ? 1 : 0);
        o.addProperty("auth", u.auth != null && u.auth.get("state").getAsInt() == 1 ? 1 : 0);
        o.addProperty("isSelf", viewer != null && viewer.id == u.id ? 1 : 0);
        o.addProperty("fansNum", followersOf(u).size());
        o.addProperty("noteNum", postsOf(u, "note").size());
        if (viewer != null && !Double.isNaN(viewer.lat) && !Double.isNaN(u.lat)) {
            o.addProperty("distance", String.format(Locale.ROOT, "%.1f", km(viewer.lat, viewer.lng, u.lat, u.lng)));
        }
        return o;
    }

    /** The signed-in user's own record, as login and register return it. */
    JsonObject ownUserJson(User u) {
        JsonObject o = userJson(u, u);
        o.addProperty("id", u.id);
        o.addProperty("accesstoken", u.accesstoken);
        o.addProperty("mobile", u.mobile == null ? "" : u.mobile);
        o.addProperty("areaCode", u.countryCode == null ? "" : u.countryCode);
        o.addProperty("countryCode", u.countryCode == null ? "" : u.countryCode);
        o.addProperty("email", u.email == null ? "" : u.email);
        o.addProperty("inviteCode", u.inviteCode);
        o.addProperty("sellerState", u.auth == null ? -1 : u.auth.get("state").getAsInt());
        o.addProperty("qqId", u.qqId == null ? "" : u.qqId);
        o.addProperty("wxId", u.wxId == null ? "" : u.wxId);
        o.addProperty("sinaId", u.sinaId == null ? "" : u.sinaId);
        o.addProperty("labels", u.labels == null ? "" : u.labels);
        return o;
    }

    List<Post> postsOf(User u, String kind) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.deleted && p.userId == u.id && (kind == null || p.kind.name.equals(kind))) {
                out.add(p);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- posts

    Post post(long id, String... kinds) {
        Post p = posts.get(id);
        if (p == null || p.deleted) {
            throw new StubServer.Fail(404, "内容不存在或已删除");
        }
        if (kinds.length > 0) {
            for (String k : kinds) {
                if (p.kind.name.equals(k)) {
                    return p;
                }
            }
            throw new StubServer.Fail(404, "内容不存在或已删除");
        }
        return p;
    }

    /** read_auth: 1 (or none) everyone, 2 only the author, 3 the author and the people the author follows. */
    boolean visible(Post p, User viewer) {
        String auth = p.s("read_auth");
        if (auth == null || "1".equals(auth) || "0".equals(auth) || (viewer != null && viewer.id == p.userId)) {
            return true;
        }
        return "3".equals(auth) && follows(users.get(p.userId), viewer);
    }

    List<Comment> commentsOf(Post p) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == p.id) {
                out.add(c);
            }
        }
        return out;
    }

    List<Post> answersOf(Post question) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.deleted && "answer".equals(p.kind.name) && String.valueOf(question.id).equals(p.s("question_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String x : s.split("[,，]")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    static String camel(String name) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = b.length() > 0;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    /** Published fields the renderer writes itself, or that never go back out. */
    private static final Set<String> OWN = new HashSet<>(java.util.Arrays.asList("sign", "accesstoken", "access_token",
            "token", "visittoken", "id", "labels", "quote_users", "pic_urls", "high", "wide", "page",
            "timestamp", "time_stamp", "furniture_ids", "facilities_ids", "welfare_name", "type_pic"));

    JsonArray labelsJson(String labels) {
        JsonArray a = new JsonArray();
        for (String l : split(labels)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", l.startsWith("#") ? l.substring(1) : l);
            o.addProperty("labelName", l.startsWith("#") ? l.substring(1) : l);
            a.add(o);
        }
        return a;
    }

    JsonArray quotedJson(String quoteUsers) {
        JsonArray a = new JsonArray();
        for (String t : split(quoteUsers)) {
            User q = userByVisit(t);
            JsonObject o = new JsonObject();
            o.addProperty("visittoken", t);
            o.addProperty("userName", q == null || q.userName == null ? t : q.userName);
            a.add(o);
        }
        return a;
    }

    /**
     * Reference items (house furniture, facilities) named by a comma list of ids or names, or by a JSON array of
     * the chosen items themselves (what the publish screens send).
     */
    JsonArray refItems(String refName, String ids) {
        JsonArray out = new JsonArray();
        List<String> want = new ArrayList<>();
        if (ids.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(ids).getAsJsonArray()) {
                JsonObject chosen = e.getAsJsonObject();
                want.add(chosen.has("id") ? chosen.get("id").getAsString() : chosen.get("name").getAsString());
            }
        } else {
            want = split(ids);
        }
        for (JsonElement e : ref(refName)) {
            JsonObject o = e.getAsJsonObject();
            if (want.contains(o.get("id").getAsString()) || want.contains(o.get("name").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    /** A post in every field its list item and detail beans read. */
    JsonObject postJson(Post p, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        for (Map.Entry<String, String> e : p.f.entrySet()) {
            if (!OWN.contains(e.getKey()) && !e.getValue().isEmpty()) {
                o.addProperty(camel(e.getKey()), e.getValue());
            }
        }
        // Fields that the detail beans read under another name than the publish screens send.
        alias(o, p, "businessArea", "bussiness_area", "business_area");
        alias(o, p, "oldPrice", "old_price", "buy_price");
        alias(o, p, "price", "price_min", "price_max", "sale_price", "min");
        alias(o, p, "location", "address", "city");
        // A job is published with a position and no title; its lists show the position as the title.
        alias(o, p, "title", "position");
        if ("business".equals(p.kind.name) || "activity".equals(p.kind.name)) {
            alias(o, p, "type", "classify_name");
        }
        if (p.kind.dataType == 3) {
            // In the market lists type is the market subtype (1 goods, 2 car, 3 motorbike); a car's
            // own type goes as carType there.
            o.addProperty("carType", p.f.containsKey("type") ? p.s("type") : "");
        }
        o.addProperty("saleFlg", "1".equals(p.s("is_sale")) ? 1 : 0);
        if ("1".equals(p.s("have_coupon"))) {
            JsonObject c = new JsonObject();
            c.addProperty("id", p.id);
            for (String k : new String[]{"cost", "explain", "use_time_start", "use_time_end", "get_time_start", "get_time_end"}) {
                c.addProperty(camel(k), p.f.containsKey(k) ? p.s(k) : "");
            }
            o.add("serviceCoupon", c);
        }
        User author = users.get(p.userId);
        o.add("user", userJson(author, viewer));
        o.addProperty("userName", author == null || author.userName == null ? "" : author.userName);
        o.addProperty("visittoken", author == null ? "" : author.visittoken);
        o.addProperty("portrait", author == null || author.portrait == null ? "" : author.portrait);
        List<String> pics = split(p.s("pic_urls"));
        o.addProperty("picUrls", String.join(",", pics));
        o.addProperty("previewPicUrl", pics.isEmpty() ? "" : pics.get(0));
        o.addProperty("previewPicUrls", String.join(",", pics));
        List<String> tags = split(p.s("labels"));
        o.addProperty("tag", tags.isEmpty() ? "" : tags.get(0).replaceFirst("^#", ""));
        o.addProperty("high", p.f.containsKey("high") ? p.s("high") : "1");
        o.addProperty("wide", p.f.containsKey("wide") ? p.s("wide") : "1");
        o.add("labels", labelsJson(p.s("labels")));
        o.add("users", quotedJson(p.s("quote_users")));
        o.addProperty("likeNum", p.likes.size());
        o.addProperty("isLike", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0);
        o.addProperty("collectionNum", p.collections.size());
        o.addProperty("collection", p.collections.size());
        o.addProperty("isCollection", viewer != null && p.collections.containsKey(viewer.id) ? 1 : 0);
        o.addProperty("commentNum", "question".equals(p.kind.name) ? answersOf(p).size() : commentsOf(p).size());
        o.addProperty("lookNum", p.lookNum);
        o.addProperty("isSelf", viewer != null && viewer.id == p.userId ? 1 : 0);
        o.addProperty("addTime", p.addTime);
        o.addProperty("publishTime", p.addTime);
        o.addProperty("shareUrl", server.root() + "share/" + p.kind.name + "/" + p.id);
        o.addProperty("dataType", p.kind.dataType);
        if (p.f.containsKey("content")) {
            // Questions and answers are written as HTML; their detail pages show it as sent.
            o.addProperty("realContent", p.s("content"));
        }
        if ("question".equals(p.kind.name)) {
            o.addProperty("answerCount", answersOf(p).size());
            o.addProperty("answerNum", answersOf(p).size());
        }
        if (p.f.containsKey("furniture_ids")) {
            o.add("furnitures", refItems("furnitures", p.s("furniture_ids")));
            o.add("furniture", refItems("furnitures", p.s("furniture_ids")));
        }
        if (p.f.containsKey("facilities_ids")) {
            o.add("matings", refItems("facilities", p.s("facilities_ids")));
        }
        if (p.f.containsKey("welfare_name")) {
            JsonArray w = new JsonArray();
            for (String s : split(p.s("welfare_name"))) {
                JsonObject n = new JsonObject();
                n.addProperty("name", s);
                w.add(n);
            }
            o.add("welfares", w);
        }
        if (viewer != null && !Double.isNaN(viewer.lat) && p.f.containsKey("latitude")) {
            try {
                o.addProperty("distance", String.format(Locale.ROOT, "%.1f", km(viewer.lat, viewer.lng,
                        Double.parseDouble(p.s("latitude")), Double.parseDouble(p.s("longitude")))));
            } catch (RuntimeException ignored) {
                // a post without a usable position shows no distance
            }
        }
        return o;
    }

    /** A post as lists show it: content written as HTML (questions, answers) goes as its text. */
    private static JsonObject listed(JsonObject o) {
        if (o.has("content") && o.get("content").getAsString().contains("<")) {
            o.addProperty("content", o.get("content").getAsString()
                    .replaceAll("(?is)<(head|style|script)\\b[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "")
                    .replace("&nbsp;", " ").trim());
        }
        return o;
    }

    private static void alias(JsonObject o, Post p, String name, String... from) {
        for (String f : from) {
            if (!o.has(name) && p.f.containsKey(f) && !p.s(f).isEmpty()) {
                o.addProperty(name, p.s(f));
            }
        }
    }

    /** A post as the market lists show it: type is the market subtype. */
    JsonObject listJson(Post p, User viewer) {
        JsonObject o = listed(postJson(p, viewer));
        if (p.kind.dataType == 3) {
            o.addProperty("type", p.kind.sub);
        }
        return o;
    }

    /** A post in the mixed feeds: {type, dataType, data}. */
    JsonObject feedItem(Post p, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("type", p.kind.sub);
        o.addProperty("dataType", p.kind.dataType);
        o.addProperty("contentType", p.kind.content);
        o.addProperty("id", p.id);
        JsonObject data = listJson(p, viewer);
        // The feeds show a post's title as its text; a note has none, so its plain text stands in.
        if (!data.has("title") && data.has("content")) {
            data.add("title", data.get("content"));
        }
        o.add("data", data);
        o.add("object", data);
        return o;
    }

    JsonObject commentJson(Comment c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content == null ? "" : c.content);
        o.addProperty("addTime", c.addTime);
        o.add("user", userJson(users.get(c.userId), viewer));
        o.addProperty("userName", users.get(c.userId).userName);
        o.add("labels", labelsJson(c.labels));
        o.add("commentLabels", labelsJson(c.labels));
        o.add("commentUsers", quotedJson(c.quoteUsers));
        o.addProperty("picUrl", c.picUrl == null ? "" : c.picUrl);
        o.addProperty("likeNum", c.likes.size());
        o.addProperty("isLike", viewer != null && c.likes.containsKey(viewer.id) ? 1 : 0);
        if (c.parentId != 0 && comments.containsKey(c.parentId)) {
            Comment parent = comments.get(c.parentId);
            o.add("replyUser", userJson(users.get(parent.userId), viewer));
        }
        JsonArray second = new JsonArray();
        for (Comment r : comments.values()) {
            if (r.parentId == c.id) {
                second.add(commentJson(r, viewer));
            }
        }
        o.add("secondComments", second);
        return o;
    }

    // ---------------------------------------------------------------- lists

    /** The page of items the request asks for, under key, with haveMore (1 more, 0 none). */
    static JsonObject page(StubServer.Req r, List<? extends JsonElement> items, String key) {
        int page = Math.max(1, r.i("page"));
        int size = r.i("page_size", "pageSize", "size", "limit");
        size = size > 0 ? size : PAGE_SIZE;
        int from = Math.min(items.size(), (page - 1) * size), to = Math.min(items.size(), from + size);
        JsonArray a = new JsonArray();
        for (JsonElement e : items.subList(from, to)) {
            a.add(e);
        }
        JsonObject o = new JsonObject();
        o.add(key, a);
        o.addProperty("haveMore", to < items.size() ? 1 : 0);
        o.addProperty("total", items.size());
        o.addProperty("page", page);
        return o;
    }

    /** Filter words that mean "no filter". */
    static boolean all(String v) {
        return v == null || v.isEmpty() || "全部".equals(v) || "不限".equals(v) || "推荐".equals(v) || "all".equalsIgnoreCase(v);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** date_long codes: 1 a day, 2 three days, 3 a week, 4 a month, anything else no limit. */
    static long sinceFor(int dateLong) {
        long day = 24L * 3600 * 1000;
        switch (dateLong) {
            case 1:
                return now() - day;
            case 2:
                return now() - 3 * day;
            case 3:
                return now() - 7 * day;
            case 4:
                return now() - 30 * day;
            default:
                return 0;
        }
    }

    /**
     * Posts of these kinds that the list request's filters let through, sorted as asked
     * (sort_type 1 newest, 2 most liked, 3 nearest, 4 price high to low, 5 price low to high).
     * Filters: keyword, city, date_long, radius with latitude/longitude, price bounds, label,
     * classify, and any other parameter that names a published field of the post.
     */
    List<Post> query(StubServer.Req r, User viewer, Collection<String> kinds, Predicate<Post> extra) {
        List<Post> out = new ArrayList<>();
        String keyword = r.s("keyword", "key", "search");
        String city = r.s("city");
        String label = r.s("label_name", "labelName", "tag", "topic");
        String classify = r.s("classify_name", "classifyName");
        long since = sinceFor(r.i("date_long", "dateLong"));
        double radius = r.d("radius");
        double lat = r.d("latitude"), lng = r.d("longitude");
        double min = r.d("price_min", "price_begin", "min"), max = r.d("price_max", "price_end", "max");
        for (Post p : posts.values()) {
            if (p.deleted || !kinds.contains(p.kind.name) || (extra != null && !extra.test(p))) {
                continue;
            }
            if ((viewer != null && blocked(viewer, users.get(p.userId))) || !visible(p, viewer)) {
                continue;
            }
            if (keyword != null && !(contains(p.s("title"), keyword) || contains(p.s("content"), keyword)
                    || contains(p.s("labels"), keyword) || contains(p.s("classify_name"), keyword)
                    || contains(p.s("position"), keyword) || contains(p.s("name"), keyword))) {
                continue;
            }
            if (!all(city) && p.f.containsKey("city") && !contains(p.s("city"), city) && !contains(city, p.s("city"))) {
                continue;
            }
            if (!all(label) && !split(p.s("labels")).contains(label) && !split(p.s("labels")).contains("#" + label)) {
                continue;
            }
            if (!all(classify) && !classify.equals(p.s("classify_name")) && !classify.equals(p.s("type_name"))
                    && !classify.equals(p.s("type"))) {
                continue;
            }
            if (p.addTime < since) {
                continue;
            }
            if (radius > 0 && !Double.isNaN(lat) && p.f.containsKey("latitude")) {
                try {
                    if (km(lat, lng, Double.parseDouble(p.s("latitude")), Double.parseDouble(p.s("longitude"))) > radius) {
                        continue;
                    }
                } catch (NumberFormatException ignored) {
                    // no usable position: not filtered by distance
                }
            }
            double price = priceOf(p);
            if (!Double.isNaN(price) && ((!Double.isNaN(min) && min > 0 && price < min) || (!Double.isNaN(max) && max > 0 && price > max))) {
                continue;
            }
            if (!fieldsMatch(r, p)) {
                continue;
            }
            out.add(p);
        }
        final int sort = r.i("sort_type", "sortType");
        final double vlat = !Double.isNaN(lat) ? lat : viewer == null ? Double.NaN : viewer.lat;
        final double vlng = !Double.isNaN(lng) ? lng : viewer == null ? Double.NaN : viewer.lng;
        Comparator<Post> newest = (a, b) -> Long.compare(b.addTime, a.addTime) != 0 ? Long.compare(b.addTime, a.addTime) : Long.compare(b.id, a.id);
        if (sort == 2) {
            out.sort(Comparator.<Post>comparingInt(p -> -(p.likes.size() + p.collections.size() + p.lookNum)).thenComparing(newest));
        } else if (sort == 3 && !Double.isNaN(vlat)) {
            out.sort(Comparator.<Post>comparingDouble(p -> {
                try {
                    return km(vlat, vlng, Double.parseDouble(p.s("latitude")), Double.parseDouble(p.s("longitude")));
                } catch (RuntimeException e) {
                    return Double.MAX_VALUE;
                }
            }).thenComparing(newest));
        } else if (sort == 4 || sort == 5) {
            Comparator<Post> cheapest = Comparator.comparingDouble(Store::priceOf);
            out.sort((sort == 4 ? cheapest.reversed() : cheapest).thenComparing(newest));
        } else {
            out.sort(newest);
        }
        return out;
    }

    private static double priceOf(Post p) {
        for (String k : new String[]{"price", "sale_price", "min"}) {
            try {
                if (p.f.containsKey(k)) {
                    return Double.parseDouble(p.s(k));
                }
            } catch (NumberFormatException ignored) {
                // not a number: no price filter for this post
            }
        }
        return Double.NaN;
    }

    /** Request parameters that are not filters on a published field of the same name. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(java.util.Arrays.asList("sign", "accesstoken",
            "token", "at", "authorization", "page", "pagesize", "size", "limit", "keyword", "key", "search", "city",
            "labelname", "tag", "topic", "classifyname", "datelong", "radius", "latitude", "longitude",
            "pricemin", "pricemax", "pricebegin", "priceend", "min", "max", "sorttype", "type", "timestamp",
            "visittoken", "id", "lat", "lng", "lgt", "qatype"));

    private static boolean fieldsMatch(StubServer.Req r, Post p) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (NOT_FILTERS.contains(e.getKey()) || all(e.getValue())) {
                continue;
            }
            for (Map.Entry<String, String> f : p.f.entrySet()) {
                if (StubServer.Req.norm(f.getKey()).equals(e.getKey())) {
                    if (!f.getValue().equals(e.getValue()) && !split(f.getValue()).contains(e.getValue())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    static boolean contains(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    JsonArray json(List<Post> posts, User viewer) {
        JsonArray a = new JsonArray();
        for (Post p : posts) {
            a.add(listed(postJson(p, viewer)));
        }
        return a;
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e);
        }
        return out;
    }
}
