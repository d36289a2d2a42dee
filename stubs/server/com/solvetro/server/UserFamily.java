// Server stand-in for the app's API server: user/* (profiles, publications, follows, blocks, likes and collections, notices, coupons, certification).
package com.solvetro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.solvetro.server.Store.Comment;
import com.solvetro.server.Store.Post;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

final class UserFamily implements StubServer.Family {

    private final Store st;

    UserFamily(Store st) {
        this.st = st;
    }

    /** The user a request is about: visittoken names another user, else the signed-in one. */
    private User subject(Req r) {
        String v = r.s("visittoken", "visit_token", "user_token");
        if (v != null) {
            User u = st.userByVisit(v);
            if (u == null) {
                throw new Fail(110, "用户不存在");
            }
            return u;
        }
        return r.me();
    }

    /** Lists a guest may ask for (the home tabs ask for user/attentions), by their list key: empty for a guest. */
    private static final java.util.Map<String, String> GUEST_LISTS = new java.util.HashMap<>();

    static {
        String[] pairs = {"attentions", "users", "fans", "users", "newFans", "users", "likes", "datas", "collections", "datas",
                "publishs", "datas", "reviceComment", "datas", "reviceCollectionAndLike", "datas", "notePublishs", "notes",
                "questionPublishs", "questions", "goodsPublishs", "goods", "cityPublishs", "citys", "coupons", "userCoupons"};
        for (int i = 0; i < pairs.length; i += 2) {
            GUEST_LISTS.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        User me = r.user;
        if (me == null && r.s("visittoken") == null && GUEST_LISTS.containsKey(action)) {
            return Store.page(r, new ArrayList<JsonElement>(), GUEST_LISTS.get(action));
        }
        if (me == null && ("messageCount".equals(action) || "likeMessageCount".equals(action))) {
            JsonObject zero = new JsonObject();
            for (String k : new String[]{"chatNum", "likeAndCollectionNum", "commentNum", "attentionNum", "messageNum"}) {
                zero.addProperty(k, 0);
            }
            if ("likeMessageCount".equals(action)) {
                return zero;
            }
            JsonObject o = new JsonObject();
            o.add("numbers", zero);
            return o;
        }
        switch (action) {
            case "info": {
                JsonObject o = new JsonObject();
                o.add("user", info(subject(r), me));
                return o;
            }
            case "notePublishs":
                return Store.page(r, Store.list(st.json(mine(subject(r), "note"), me)), "notes");
            case "questionPublishs":
                return Store.page(r, Store.list(st.json(mine(subject(r), "question"), me)), "questions");
            case "goodsPublishs": {
                List<JsonElement> items = new ArrayList<>();
                for (Post p : mine(subject(r), "goods", "secondcar", "motor")) {
                    items.add(st.listJson(p, me));
                }
                return Store.page(r, items, "goods");
            }
            case "cityPublishs":
                return Store.page(r, feed(mine(subject(r), PostFamily.CITY_KINDS.toArray(new String[0])), me), "citys");
            case "publishs": {
                List<String> kinds = new ArrayList<>(Store.KINDS.keySet());
                kinds.remove("answer");
                return Store.page(r, feed(mine(subject(r), kinds.toArray(new String[0])), me), "datas");
            }
            case "likes":
            case "collections": {
                final User u = subject(r);
                final boolean likes = "likes".equals(action);
                List<Post> ps = new ArrayList<>();
                for (Post p : st.posts.values()) {
                    if (!p.deleted && !"answer".equals(p.kind.name) && (likes ? p.likes : p.collections).containsKey(u.id)) {
                        ps.add(p);
                    }
                }
                ps.sort((a, b) -> Long.compare((likes ? b.likes : b.collections).get(u.id), (likes ? a.likes : a.collections).get(u.id)));
                return Store.page(r, feed(ps, me), "datas");
            }
            case "attentions":
                return Store.page(r, users(st.followingOf(subject(r)), me), "users");
            case "fans":
                return Store.page(r, users(st.followersOf(subject(r)), me), "users");
            case "newFans": {
                User u = r.me();
                List<User> fans = st.followersOf(u);
                fans.sort((a, b) -> Long.compare(st.follows.get(b.id).get(u.id), st.follows.get(a.id).get(u.id)));
                st.seen.put(u.id + "/fans", Store.now());
                return Store.page(r, users(fans, u), "users");
            }
            case "recommend": {
                List<User> us = new ArrayList<>();
                for (User u : st.users.values()) {
                    if (u != me && !st.follows(me, u) && !st.blocked(me, u)) {
                        us.add(u);
                    }
                }
                us.sort((a, b) -> st.followersOf(b).size() - st.followersOf(a).size());
                return Store.page(r, users(us, me), "users");
            }
            case "nearby": {
                double lat = r.d("latitude"), lng = r.d("longitude");
                if (me != null && !Double.isNaN(lat)) {
                    me.lat = lat;
                    me.lng = lng;
                }
                List<User> us = new ArrayList<>();
                for (User u : st.users.values()) {
                    if (u != me && !Double.isNaN(u.lat) && !Double.isNaN(lat) && Store.km(lat, lng, u.lat, u.lng) <= 50) {
                        us.add(u);
                    }
                }
                if (us.isEmpty()) {
                    throw new Fail(201, "附近暂时没有人");
                }
                us.sort((a, b) -> Double.compare(Store.km(lat, lng, a.lat, a.lng), Store.km(lat, lng, b.lat, b.lng)));
                return Store.page(r, users(us, me), "users");
            }
            case "blackUser": {
                User u = subject(r);
                User self = r.me();
                if (u == self) {
                    throw new Fail(400, "不能拉黑自己");
                }
                java.util.Set<Long> set = st.blocks.computeIfAbsent(self.id, k -> new java.util.HashSet<>());
                boolean on = !set.contains(u.id);
                if (on) {
                    set.add(u.id);
                } else {
                    set.remove(u.id);
                }
                if (on && st.follows.containsKey(self.id)) {
                    st.follows.get(self.id).remove(u.id);
                }
                return null;
            }
            case "noteDel":
            case "goodsDel":
            case "questionDel":
            case "cityDel":
            case "delMotorBike": {
                Post p = ownPost(r);
                p.deleted = true;
                return null;
            }
            case "reviceComment":
                return Store.page(r, received(r.me(), r.i("type") == 2), "datas");
            case "reviceCollectionAndLike":
                return Store.page(r, actions(r.me()), "datas");
            case "messageCount": {
                JsonObject o = new JsonObject();
                o.add("numbers", counts(r.me()));
                return o;
            }
            case "likeMessageCount":
                return counts(r.me());
            case "coupons": {
                User u = r.me();
                boolean usable = r.i("type") == 0;
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject c : st.coupons) {
                    if (c.get("userId").getAsLong() == u.id && usable(c) == usable) {
                        out.add(c);
                    }
                }
                Collections.reverse(out);
                return Store.page(r, out, "userCoupons");
            }
            case "couponDetail": {
                long id = r.l("id", "coupon_id", "user_coupon_id");
                for (JsonObject c : st.coupons) {
                    if (c.get("id").getAsLong() == id && c.get("userId").getAsLong() == r.me().id) {
                        JsonObject o = new JsonObject();
                        JsonObject d = c.deepCopy();
                        Post service = st.posts.get(c.get("serviceId").getAsLong());
                        if (service != null) {
                            d.add("service", st.postJson(service, me));
                        }
                        o.add("userCoupon", d);
                        return o;
                    }
                }
                throw new Fail(404, "优惠券不存在");
            }
            case "authDetail": {
                JsonObject o = new JsonObject();
                o.add("auth", r.me().auth);
                return o;
            }
            case "sellerAuth": {
                User u = r.me();
                if (u.auth != null && u.auth.get("state").getAsInt() != 2) {
                    throw new Fail(400, "已提交认证，请等待审核");
                }
                JsonObject a = new JsonObject();
                for (String k : new String[]{"company_name", "company_address", "regist_code", "contact_name",
                        "contact_mobile", "contact_email", "contact_wechat", "pic_urls"}) {
                    a.addProperty(Store.camel(k), r.s(k) == null ? "" : r.s(k));
                }
                a.addProperty("state", 0);
                a.addProperty("refuseReason", "");
                u.auth = a;
                return null;
            }
            case "label": {
                User u = subject(r);
                JsonObject o = new JsonObject();
                com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                for (String l : Store.split(u.labels)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", l);
                    t.addProperty("labelName", l);
                    a.add(t);
                }
                o.add("labels", a);
                o.add("tags", a);
                return o;
            }
            default:
                throw new Fail(404, "接口不存在: user/" + action);
        }
    }

    private static boolean usable(JsonObject c) {
        if (c.get("state").getAsInt() != 0) {
            return false;
        }
        String end = c.get("useTimeEnd").getAsString();
        try {
            return end.isEmpty() || Long.parseLong(end) > Store.now();
        } catch (NumberFormatException e) {
            return end.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date())) >= 0;
        }
    }

    private Post ownPost(Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().endsWith("id") && !"commentid".equals(e.getKey())) {
                try {
                    Post p = st.posts.get(Long.parseLong(e.getValue()));
                    if (p != null && !p.deleted) {
                        if (p.userId != r.me().id) {
                            throw new Fail(403, "只能删除自己发布的内容");
                        }
                        return p;
                    }
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        throw new Fail(404, "内容不存在或已删除");
    }

    private List<Post> mine(User u, String... kinds) {
        List<Post> out = new ArrayList<>();
        List<String> ks = Arrays.asList(kinds);
        for (Post p : st.posts.values()) {
            if (!p.deleted && p.userId == u.id && ks.contains(p.kind.name)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        return out;
    }

    private List<JsonElement> feed(List<Post> ps, User viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (Post p : ps) {
            out.add(st.feedItem(p, viewer));
        }
        return out;
    }

    private List<JsonElement> users(List<User> us, User viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (User u : us) {
            out.add(st.userJson(u, viewer));
        }
        return out;
    }

    JsonObject info(User u, User viewer) {
        JsonObject o = viewer != null && viewer.id == u.id ? st.ownUserJson(u) : st.userJson(u, viewer);
        long likesAndCollections = 0;
        for (Post p : st.postsOf(u, null)) {
            likesAndCollections += p.likes.size() + p.collections.size();
        }
        o.addProperty("attentionNum", st.followingOf(u).size());
        o.addProperty("fansNum", st.followersOf(u).size());
        o.addProperty("likeAndCollectionNum", likesAndCollections);
        o.addProperty("noteNum", st.postsOf(u, "note").size());
        o.addProperty("questionNum", st.postsOf(u, "question").size());
        o.addProperty("secondHandNum", mine(u, "goods", "secondcar", "motor").size());
        o.addProperty("cityNum", mine(u, PostFamily.CITY_KINDS.toArray(new String[0])).size());
        o.addProperty("grade", "0");
        o.addProperty("shareUrl", st.server.root() + "share/user/" + u.visittoken);
        o.addProperty("areaCode", u.countryCode == null ? "" : u.countryCode);
        o.addProperty("isBlacked", st.blocked(viewer, u) ? 1 : 0);
        o.addProperty("sellerState", u.auth == null ? -1 : u.auth.get("state").getAsInt());
        o.addProperty("refuseReason", u.auth == null ? "" : u.auth.get("refuseReason").getAsString());
        if (viewer != null && viewer.id == u.id) {
            o.addProperty("messageNum", counts(u).get("messageNum").getAsLong());
        }
        return o;
    }

    /** What a notice item shows of the post it is about. */
    private JsonObject about(Post p, User viewer) {
        JsonObject d = new JsonObject();
        JsonObject full = st.postJson(p, viewer);
        for (String k : new String[]{"id", "title", "content", "name", "position", "previewPicUrl", "labels", "user"}) {
            if (full.has(k)) {
                d.add(k, full.get(k));
            }
        }
        for (String k : new String[]{"price_min", "price_max"}) {
            try {
                if (p.f.containsKey(k)) {
                    d.addProperty(Store.camel(k), Double.parseDouble(p.s(k)));
                }
            } catch (NumberFormatException ignored) {
                // shown without a price
            }
        }
        return d;
    }

    private JsonObject notice(Post p, JsonObject data) {
        Post shown = "answer".equals(p.kind.name) ? st.posts.get(Long.parseLong(p.s("question_id"))) : p;
        JsonObject o = new JsonObject();
        o.addProperty("dataType", shown.kind.dataType);
        o.addProperty("type", shown.kind.sub);
        o.add("data", data);
        return o;
    }

    /** Comments others wrote on my posts or to my comments (or, with at, mentions of me). */
    private List<JsonElement> received(User u, boolean at) {
        List<Object[]> found = new ArrayList<>();
        for (Comment c : st.comments.values()) {
            Post p = st.posts.get(c.postId);
            if (p == null || p.deleted || c.userId == u.id) {
                continue;
            }
            boolean hit = at ? Store.split(c.quoteUsers).contains(u.visittoken)
                    : p.userId == u.id || (c.parentId != 0 && st.comments.get(c.parentId).userId == u.id);
            if (hit) {
                found.add(new Object[]{c.addTime, p, c});
            }
        }
        if (at) {
            for (Post p : st.posts.values()) {
                if (!p.deleted && p.userId != u.id && Store.split(p.s("quote_users")).contains(u.visittoken)) {
                    found.add(new Object[]{p.addTime, p, null});
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        st.seen.put(u.id + (at ? "/at" : "/com"), Store.now());
        List<JsonElement> out = new ArrayList<>();
        for (Object[] f : found) {
            Post p = (Post) f[1];
            Comment c = (Comment) f[2];
            Post shown = "answer".equals(p.kind.name) ? st.posts.get(Long.parseLong(p.s("question_id"))) : p;
            JsonObject data = about(shown, u);
            JsonObject info = new JsonObject();
            info.addProperty("commentId", c == null ? 0 : c.id);
            info.addProperty("answerId", "answer".equals(p.kind.name) ? p.id : 0);
            String text = c == null ? p.s("content") : c.content;
            info.addProperty("content", text == null ? "[图片]" : text);
            info.addProperty("addTime", c == null ? p.addTime : c.addTime);
            info.add("user", st.userJson(st.users.get(c == null ? p.userId : c.userId), u));
            data.add("comment", info);
            out.add(notice(p, data));
        }
        return out;
    }

    /** Likes and collections others gave my posts. */
    private List<JsonElement> actions(User u) {
        List<Object[]> found = new ArrayList<>();
        for (Post p : st.postsOf(u, null)) {
            for (Map.Entry<Long, Long> e : p.likes.entrySet()) {
                if (e.getKey() != u.id) {
                    found.add(new Object[]{e.getValue(), p, e.getKey(), "赞了你的" + what(p)});
                }
            }
            for (Map.Entry<Long, Long> e : p.collections.entrySet()) {
                if (e.getKey() != u.id) {
                    found.add(new Object[]{e.getValue(), p, e.getKey(), "收藏了你的" + what(p)});
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        st.seen.put(u.id + "/like", Store.now());
        List<JsonElement> out = new ArrayList<>();
        for (Object[] f : found) {
            Post p = (Post) f[1];
            User who = st.users.get((Long) f[2]);
            Post shown = "answer".equals(p.kind.name) ? st.posts.get(Long.parseLong(p.s("question_id"))) : p;
            JsonObject data = about(shown, u);
            JsonObject action = new JsonObject();
            action.addProperty("addTime", (Long) f[0]);
            action.addProperty("userContent", (String) f[3]);
            action.add("user", st.userJson(who, u));
            action.addProperty("visittoken", who.visittoken);
            action.addProperty("portrait", who.portrait == null ? "" : who.portrait);
            action.addProperty("userName", who.userName);
            action.addProperty("isAttention", st.follows(u, who) ? 1 : 0);
            data.add("userAction", action);
            out.add(notice(p, data));
        }
        return out;
    }

    private static String what(Post p) {
        switch (p.kind.name) {
            case "note":
                return "笔记";
            case "question":
                return "问题";
            case "answer":
                return "回答";
            case "goods":
            case "secondcar":
            case "motor":
                return "闲置";
            default:
                return "同城信息";
        }
    }

    /** Unread counts: chats, and notices newer than the user last looked. */
    JsonObject counts(User u) {
        long com = since(u, "com"), like = since(u, "like"), fans = since(u, "fans"), at = since(u, "at"), sys = since(u, "sys");
        int comments = 0, likes = 0, newFans = 0, chats = 0, sysNum = 0;
        for (JsonElement e : received(u, false)) {
            if (e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("comment").get("addTime").getAsLong() > com) {
                comments++;
            }
        }
        for (JsonElement e : received(u, true)) {
            if (e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("comment").get("addTime").getAsLong() > at) {
                comments++;
            }
        }
        for (JsonElement e : actions(u)) {
            if (e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userAction").get("addTime").getAsLong() > like) {
                likes++;
            }
        }
        for (User f : st.followersOf(u)) {
            if (st.follows.get(f.id).get(u.id) > fans) {
                newFans++;
            }
        }
        for (Store.Chat c : st.chats) {
            if (c.to == u.id && !c.read) {
                chats++;
            }
        }
        for (JsonObject m : st.sysMessages) {
            long to = m.get("userId").getAsLong();
            if ((to == 0 || to == u.id) && m.get("time").getAsLong() > sys) {
                sysNum++;
            }
        }
        // The lists above record a look; counting is not a look.
        st.seen.put(u.id + "/com", com);
        st.seen.put(u.id + "/at", at);
        st.seen.put(u.id + "/like", like);
        JsonObject o = new JsonObject();
        o.addProperty("chatNum", chats);
        o.addProperty("likeAndCollectionNum", likes);
        o.addProperty("commentNum", comments);
        o.addProperty("attentionNum", newFans);
        o.addProperty("messageNum", chats + likes + comments + newFans + sysNum);
        return o;
    }

    private long since(User u, String what) {
        Long t = st.seen.get(u.id + "/" + what);
        return t == null ? 0 : t;
    }
}
