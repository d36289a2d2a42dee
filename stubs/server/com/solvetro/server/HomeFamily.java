// Server stand-in for the app's API server: home/* (home header, topics, hot keys, recommended notes, the following feed).
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.solvetro.server.Store.Post;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

final class HomeFamily implements StubServer.Family {

    private final Store st;

    HomeFamily(Store st) {
        this.st = st;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        User me = r.user;
        if (me != null && !Double.isNaN(r.d("latitude"))) {
            me.lat = r.d("latitude");
            me.lng = r.d("longitude");
        }
        switch (action) {
            case "info": {
                JsonObject o = st.refObject("home");
                o.add("tags", topics(6));
                int shops = 0;
                for (Post p : st.posts.values()) {
                    if (!p.deleted && ("localservice".equals(p.kind.name) || "business".equals(p.kind.name))) {
                        shops++;
                    }
                }
                o.addProperty("serviceCount", shops);
                return o;
            }
            case "news":
                return PostFamily.refList("news", st.refObject("home").getAsJsonArray("news"));
            case "hotKey": {
                JsonArray keys = new JsonArray();
                for (JsonElement e : st.ref("hotKeys")) {
                    JsonObject k = new JsonObject();
                    k.addProperty("keyword", e.getAsString());
                    keys.add(k);
                }
                return PostFamily.refList("keys", keys);
            }
            case "recommendTag":
                return PostFamily.refList("tags", topics(6));
            case "tags": {
                JsonObject o = Store.page(r, Store.list(topics(Integer.MAX_VALUE)), "tags");
                o.addProperty("lastUpdateTime", Store.now());
                return o;
            }
            case "recommendNote": {
                List<Post> notes = st.query(r, me, Arrays.asList("note"), null);
                notes.sort((a, b) -> (b.likes.size() + b.collections.size()) - (a.likes.size() + a.collections.size()));
                return Store.page(r, Store.list(st.json(notes, me)), "notes");
            }
            case "attendList": {
                List<JsonElement> items = new ArrayList<>();
                if (me != null) {
                    Set<Long> followed = st.follows.containsKey(me.id) ? st.follows.get(me.id).keySet() : new LinkedHashSet<Long>();
                    List<String> kinds = new ArrayList<>(Store.KINDS.keySet());
                    kinds.remove("answer");
                    for (Post p : st.query(r, me, kinds, p -> followed.contains(p.userId))) {
                        items.add(st.feedItem(p, me));
                    }
                }
                return Store.page(r, items, "datas");
            }
            default:
                throw new Fail(404, "接口不存在: home/" + action);
        }
    }

    /** Topics: the labels on posts, most used first, after the reference ones. */
    private JsonArray topics(int max) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> pics = new LinkedHashMap<>();
        for (JsonElement e : st.ref("topics")) {
            JsonObject t = e.getAsJsonObject();
            counts.put(t.get("name").getAsString(), 0);
            pics.put(t.get("name").getAsString(), t.get("picUrl").getAsString());
        }
        for (String l : st.createdLabels) {
            counts.put(l, counts.containsKey(l) ? counts.get(l) : 0);
        }
        for (Post p : st.posts.values()) {
            if (!p.deleted) {
                List<String> pp = Store.split(p.s("pic_urls"));
                for (String l : Store.split(p.s("labels"))) {
                    l = l.replaceFirst("^#", "");
                    counts.put(l, counts.containsKey(l) ? counts.get(l) + 1 : 1);
                    if (!pics.containsKey(l) && !pp.isEmpty()) {
                        pics.put(l, pp.get(0));
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> es = new ArrayList<>(counts.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        int id = 1;
        for (Map.Entry<String, Integer> e : es) {
            if (out.size() >= max) {
                break;
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("topic_id", id++);
            t.addProperty("name", e.getKey());
            t.addProperty("labelName", e.getKey());
            t.addProperty("title", e.getKey());
            t.addProperty("topic_title", e.getKey());
            t.addProperty("num", e.getValue());
            t.addProperty("topic_num", e.getValue());
            t.addProperty("is_hot", e.getValue() > 0 ? 1 : 0);
            t.addProperty("picUrl", pics.containsKey(e.getKey()) ? pics.get(e.getKey()) : "");
            out.add(t);
        }
        return out;
    }
}
