// Server stand-in for the app's API server: common/* (codes, uploads, reference lists, labels, user search, reports, device tokens).
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.solvetro.server.Store.Post;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

final class CommonFamily implements StubServer.Family {

    private final Store st;

    CommonFamily(Store st) {
        this.st = st;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        switch (action) {
            case "getVcode": {
                String phone = AuthFamily.phone(r);
                if (phone == null) {
                    throw new Fail(400, "请输入手机号");
                }
                String cc = AuthFamily.cc(r);
                int type = r.i("type");
                User owner = st.userByPhone(cc, phone);
                // Codes to bind a new number, or to reset a password, need the number free or taken.
                if (type == 4 && owner != null) {
                    throw new Fail(400, "该手机号已被绑定");
                }
                if (type == 2 && owner == null) {
                    throw new Fail(110, "该手机号未注册");
                }
                // Six digits, as many as the app's code editor takes (Configuration.VCODE_LENGTH).
                String code = String.format(Locale.ROOT, "%06d", st.random.nextInt(1000000));
                st.vcodes.put(Store.phoneKey(cc, phone), code);
                System.out.println("code for " + Store.phoneKey(cc, phone) + ": " + code);
                return new JsonPrimitive("");
            }
            case "checkVcode":
                AuthFamily.checkCode(st, r, false);
                return null;
            case "fileUpload": {
                if (r.file == null) {
                    throw new Fail(400, "请选择文件");
                }
                JsonObject o = new JsonObject();
                o.addProperty("fileUrl", st.saveFile(r.file, r.fileName, r.fileType));
                return o;
            }
            case "loading":
                return PostFamily.refList("loadings", st.ref("loadings"));
            case "homePic":
                return PostFamily.refList("pics", st.ref("homePics"));
            case "uploadDeviceToken":
                if (r.user != null) {
                    r.user.deviceToken = r.s("device_token", "deviceToken");
                }
                return null;
            case "clearDeviceToken":
                if (r.user != null) {
                    r.user.deviceToken = null;
                }
                return null;
            case "dictionary": {
                JsonObject dict = st.refObject("dictionary");
                String code = r.s("code");
                JsonArray codes = code != null && dict.has(code) ? dict.getAsJsonArray(code) : new JsonArray();
                JsonObject o = PostFamily.refList("codes", codes);
                o.add("types", codes);
                o.add("models", codes);
                return o;
            }
            case "citys":
                return grouped(st.ref("cities"), "cityName", r.s("keyword", "name"), "citys");
            case "universitys":
                return grouped(st.ref("universities"), "name", r.s("keyword", "name"), "universitys");
            case "countrycode":
                return PostFamily.refList("codes", st.ref("countryCodes"));
            case "validInviteCode": {
                String code = r.s("invite_code", "inviteCode", "code");
                for (User u : st.users.values()) {
                    if (u.inviteCode.equals(code)) {
                        return null;
                    }
                }
                throw new Fail(400, "邀请码无效");
            }
            case "tagNum": {
                String label = strip(r.s("label_name", "labelName", "tag", "name"));
                int num = 0;
                Set<Long> publishers = new LinkedHashSet<>();
                for (Post p : st.posts.values()) {
                    if (!p.deleted && label != null && labels(p.s("labels")).contains(label)) {
                        num++;
                        publishers.add(p.userId);
                    }
                }
                JsonObject tags = new JsonObject();
                tags.addProperty("num", num);
                tags.addProperty("publishNum", publishers.size());
                JsonObject o = new JsonObject();
                o.add("tags", tags);
                return o;
            }
            case "hotLabel":
            case "recommendLabels":
                return labelList(labelCounts(), null, r);
            case "searchLabel":
                return labelList(labelCounts(), strip(r.s("label_name", "labelName", "keyword", "name")), r);
            case "createLabel": {
                String label = strip(r.s("label_name", "labelName", "name", "label"));
                if (label == null) {
                    throw new Fail(400, "请输入话题");
                }
                if (!st.createdLabels.contains(label)) {
                    st.createdLabels.add(label);
                }
                return null;
            }
            case "searchUser": {
                String name = r.s("user_name", "userName", "keyword");
                List<JsonElement> users = new ArrayList<>();
                for (User u : st.users.values()) {
                    if (u != r.user && name != null && Store.contains(u.userName, name)) {
                        users.add(st.userJson(u, r.user));
                    }
                }
                return Store.page(r, users, "users");
            }
            case "report": {
                JsonObject o = new JsonObject();
                o.addProperty("userId", r.me().id);
                o.addProperty("type", r.s("type"));
                o.addProperty("thirdId", r.s("third_id"));
                o.addProperty("title", r.s("title"));
                o.addProperty("content", r.s("content"));
                o.addProperty("time", Store.now());
                st.reports.add(o);
                return null;
            }
            default:
                throw new Fail(404, "接口不存在: common/" + action);
        }
    }

    private static String strip(String label) {
        return label == null ? null : label.startsWith("#") ? label.substring(1) : label;
    }

    private static List<String> labels(String s) {
        List<String> out = new ArrayList<>();
        for (String l : Store.split(s)) {
            out.add(strip(l));
        }
        return out;
    }

    /** Labels in use (reference hot labels first), with how many posts carry each. */
    private Map<String, Integer> labelCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : st.ref("hotLabels")) {
            counts.put(e.getAsString(), 0);
        }
        for (String l : st.createdLabels) {
            counts.put(l, 0);
        }
        for (Post p : st.posts.values()) {
            if (!p.deleted) {
                for (String l : labels(p.s("labels"))) {
                    counts.put(l, counts.containsKey(l) ? counts.get(l) + 1 : 1);
                }
            }
        }
        return counts;
    }

    private JsonObject labelList(Map<String, Integer> counts, String search, Req r) {
        List<Map.Entry<String, Integer>> es = new ArrayList<>(counts.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : es) {
            if (search == null || Store.contains(e.getKey(), search)) {
                JsonObject o = new JsonObject();
                o.addProperty("labelName", e.getKey());
                o.addProperty("name", e.getKey());
                o.addProperty("num", e.getValue());
                out.add(o);
            }
        }
        if (r.s("page") == null) {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            for (JsonElement e : out) {
                a.add(e);
            }
            o.add("labels", a);
            return o;
        }
        return Store.page(r, out, "labels");
    }

    /** A reference list filtered by keyword, flat under key and grouped by initial under datas. */
    private static JsonObject grouped(JsonArray items, String nameKey, String keyword, String key) {
        JsonArray flat = new JsonArray();
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String name = o.get(nameKey).getAsString();
            if (keyword != null && !Store.contains(name, keyword)) {
                continue;
            }
            if (!o.has("cityName")) {
                o.addProperty("cityName", name);
            }
            flat.add(o);
            String initial = o.has("initial") ? o.get("initial").getAsString() : name.substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(initial, k -> new JsonArray()).add(o);
        }
        JsonArray datas = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("initial", g.getKey());
            o.add("datas", g.getValue());
            datas.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, flat);
        o.add("datas", datas);
        return o;
    }
}
