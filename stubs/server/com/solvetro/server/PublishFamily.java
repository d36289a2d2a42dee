// Server stand-in for the app's API server: publish/* (new posts of every kind, and edits of one's own).
package com.solvetro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.solvetro.server.Store.Kind;
import com.solvetro.server.Store.Post;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

/** publish/&lt;kind&gt;: stores the post and answers its id. */
final class PublishFamily implements StubServer.Family {

    private static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList("sign", "accesstoken",
            "token", "at", "authorization", "id", "timestamp"));

    private final Store st;

    PublishFamily(Store st) {
        this.st = st;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        String kind;
        switch (action) {
            case "note":
            case "question":
            case "goods":
            case "motor":
            case "activity":
            case "park":
            case "job":
            case "business":
                kind = action;
                break;
            case "localServer":
                kind = "localservice";
                break;
            case "otherService":
                kind = "otherservice";
                break;
            case "secondeCar":
                kind = "secondcar";
                break;
            case "houseRent":
                kind = "houserent";
                break;
            case "houseNeed":
                kind = "houseneed";
                break;
            default:
                throw new Fail(404, "接口不存在: publish/" + action);
        }
        Kind k = Store.KINDS.get(kind);
        if ("note".equals(kind) ? r.s("content", "pic_urls") == null : r.s("title", "content", "position", "name") == null) {
            throw new Fail(400, "请填写内容");
        }
        return new JsonPrimitive(save(st, k, r).id);
    }

    /** Stores a post of this kind from the request's fields; with an id of one's own post, replaces that post's fields. */
    static Post save(Store st, Kind k, Req r) {
        User me = r.me();
        long id = r.l("id");
        Post p;
        if (id != 0 && st.posts.containsKey(id) && !st.posts.get(id).deleted) {
            p = st.posts.get(id);
            if (p.userId != me.id || p.kind != k) {
                throw new Fail(403, "只能编辑自己发布的内容");
            }
            p.f.clear();
        } else {
            p = new Post();
            p.id = st.next();
            p.kind = k;
            p.userId = me.id;
            p.addTime = Store.now();
            st.posts.put(p.id, p);
        }
        for (Map.Entry<String, String> e : r.raw.entrySet()) {
            if (!NOT_FIELDS.contains(Req.norm(e.getKey())) && e.getValue() != null) {
                p.f.put(snake(e.getKey()), e.getValue());
            }
        }
        if ("park".equals(k.name) && p.f.containsKey("park_type")) {
            // The detail reads type as a number: 1 地下, else 露天 (the list's filter sends 0 for 露天).
            p.f.put("type", "地下".equals(p.s("park_type")) ? "1" : "0");
        }
        if ("houseneed".equals(k.name)) {
            // The screen asks for monthly rent and sends no price type (1 月).
            p.f.put("price_type", "1");
        }
        return p;
    }

    /** picUrls and pic_urls both become pic_urls. */
    static String snake(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c) && b.length() > 0 && b.charAt(b.length() - 1) != '_') {
                b.append('_');
            }
            b.append(Character.toLowerCase(c));
        }
        return b.toString();
    }
}
