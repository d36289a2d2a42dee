// Server stand-in for the app's API server: msg/* (message centre, chats, system messages, follow toggles).
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.solvetro.server.Store.Chat;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

final class MsgFamily implements StubServer.Family {

    private static final int CHAT_PAGE = 20;

    private final Store st;

    MsgFamily(Store st) {
        this.st = st;
    }

    private User other(Req r) {
        User u = st.userByVisit(r.s("visittoken"));
        if (u == null) {
            throw new Fail(110, "用户不存在");
        }
        return u;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        switch (action) {
            case "userAttention":
            case "attention":
            case "cancelattention": {
                User me = r.me(), u = other(r);
                if (u == me) {
                    throw new Fail(400, "不能关注自己");
                }
                Map<Long, Long> mine = st.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
                boolean on = "attention".equals(action) || ("userAttention".equals(action) && !mine.containsKey(u.id));
                if (on) {
                    if (!mine.containsKey(u.id)) {
                        mine.put(u.id, Store.now());
                    }
                    if (st.blocks.containsKey(me.id)) {
                        st.blocks.get(me.id).remove(u.id);
                    }
                } else {
                    mine.remove(u.id);
                }
                return null;
            }
            case "chatUser": {
                User me = r.user == null ? st.defaults() : r.user;
                JsonObject o = new JsonObject();
                o.add("sysMessage", summary(me, "sys"));
                o.add("comMessage", summary(me, "com"));
                o.add("atMessage", summary(me, "at"));
                o.add("likeMessage", summary(me, "like"));
                o.add("chatUsers", chatUsers(me));
                return o;
            }
            case "delChatUser": {
                st.hiddenChats.computeIfAbsent(r.me().id, k -> new java.util.HashSet<>()).add(other(r).id);
                return null;
            }
            case "sysmessages": {
                User me = r.me();
                List<JsonElement> out = new ArrayList<>();
                for (int i = st.sysMessages.size() - 1; i >= 0; i--) {
                    JsonObject m = st.sysMessages.get(i);
                    long to = m.get("userId").getAsLong();
                    if (to == 0 || to == me.id) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", m.get("id").getAsLong());
                        o.addProperty("title", m.get("title").getAsString());
                        o.addProperty("content", m.get("content").getAsString());
                        o.addProperty("time", String.valueOf(m.get("time").getAsLong()));
                        out.add(o);
                    }
                }
                st.seen.put(me.id + "/sys", Store.now());
                return Store.page(r, out, "messages");
            }
            case "chat": {
                User me = r.me(), u = other(r);
                if (st.blocked(u, me)) {
                    throw new Fail(400, "对方已将你拉黑");
                }
                String content = r.s("content");
                if (content == null) {
                    throw new Fail(400, "消息不能为空");
                }
                Chat c = new Chat();
                c.id = st.next();
                c.from = me.id;
                c.to = u.id;
                c.type = r.i("type");
                c.content = content;
                c.time = Store.now();
                st.chats.add(c);
                st.push(u, 14, me.userName, c.type == 1 ? "[图片]" : content, me.visittoken);
                if (st.hiddenChats.containsKey(u.id)) {
                    st.hiddenChats.get(u.id).remove(me.id);
                }
                if (st.hiddenChats.containsKey(me.id)) {
                    st.hiddenChats.get(me.id).remove(u.id);
                }
                return null;
            }
            case "chatMessage":
                return chatMessages(r);
            case "chatNum": {
                User me = r.me();
                int n = 0;
                for (Chat c : st.chats) {
                    n += c.to == me.id && !c.read ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("chatNum", n);
                return o;
            }
            default:
                throw new Fail(404, "接口不存在: msg/" + action);
        }
    }

    private JsonObject chatJson(Chat c, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("fromToken", st.users.get(c.from).visittoken);
        o.addProperty("type", c.type);
        o.addProperty("content", c.content);
        o.addProperty("sendTime", c.time);
        return o;
    }

    /** The conversation with one user: no anchor the latest page; type 1 older than chat_id, type 2 newer; newest first. */
    private JsonObject chatMessages(Req r) {
        User me = r.me(), u = other(r);
        List<Chat> conv = new ArrayList<>();
        for (Chat c : st.chats) {
            if ((c.from == me.id && c.to == u.id) || (c.from == u.id && c.to == me.id)) {
                conv.add(c);
                if (c.to == me.id) {
                    c.read = true;
                }
            }
        }
        long anchor = r.l("chat_id", "chatId");
        int type = r.i("type");
        int from, to;
        if (anchor == 0 || type == 0) {
            to = conv.size();
            from = Math.max(0, to - CHAT_PAGE);
        } else {
            int at = conv.size();
            for (int i = 0; i < conv.size(); i++) {
                if (conv.get(i).id == anchor) {
                    at = i;
                }
            }
            if (type == 1) {
                to = at;
                from = Math.max(0, to - CHAT_PAGE);
            } else {
                from = Math.min(conv.size(), at + 1);
                to = conv.size();
            }
        }
        // Newest first, as the app's ChatDetailBean turns the list around.
        JsonArray chats = new JsonArray();
        for (int i = to - 1; i >= from; i--) {
            chats.add(chatJson(conv.get(i), me));
        }
        JsonObject o = new JsonObject();
        o.add("chatUser", st.userJson(u, me));
        o.add("myUser", st.userJson(me, me));
        o.addProperty("haveMore", from > 0 ? 1 : 0);
        o.add("chats", chats);
        return o;
    }

    private JsonArray chatUsers(User me) {
        Map<Long, Chat> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (Chat c : st.chats) {
            if (c.from == me.id || c.to == me.id) {
                long other = c.from == me.id ? c.to : c.from;
                last.remove(other);
                last.put(other, c);
                if (c.to == me.id && !c.read) {
                    unread.put(other, unread.containsKey(other) ? unread.get(other) + 1 : 1);
                }
            }
        }
        List<Long> order = new ArrayList<>(last.keySet());
        java.util.Collections.reverse(order);
        JsonArray out = new JsonArray();
        for (Long id : order) {
            if (st.hiddenChats.containsKey(me.id) && st.hiddenChats.get(me.id).contains(id)) {
                continue;
            }
            User u = st.users.get(id);
            Chat c = last.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("visittoken", u.visittoken);
            o.addProperty("userName", u.userName);
            o.addProperty("portrait", u.portrait == null ? "" : u.portrait);
            o.addProperty("lastContent", c.type == 1 ? "[图片]" : c.content);
            o.addProperty("lastSendTime", c.time);
            o.addProperty("unReadNumber", unread.containsKey(id) ? unread.get(id) : 0);
            out.add(o);
        }
        return out;
    }

    /** One row of the message centre: the newest notice of a kind, and whether it is unread. */
    private JsonObject summary(User me, String kind) {
        Long seenAt = st.seen.get(me.id + "/" + kind);
        long seen = seenAt == null ? 0 : seenAt;
        String message = "";
        long time = 0;
        if ("sys".equals(kind)) {
            for (JsonObject m : st.sysMessages) {
                long to = m.get("userId").getAsLong();
                if ((to == 0 || to == me.id) && m.get("time").getAsLong() >= time) {
                    time = m.get("time").getAsLong();
                    message = m.get("content").getAsString();
                }
            }
        } else {
            UserFamily uf = new UserFamily(st);
            Req q = new Req();
            q.user = me;
            q.p.put("type", "at".equals(kind) ? "2" : "1");
            JsonObject list = "like".equals(kind) ? (JsonObject) uf.answer("user", "reviceCollectionAndLike", q)
                    : (JsonObject) uf.answer("user", "reviceComment", q);
            st.seen.put(me.id + "/" + kind, seen);
            JsonArray datas = list.getAsJsonArray("datas");
            if (datas.size() > 0) {
                JsonObject d = datas.get(0).getAsJsonObject().getAsJsonObject("data");
                JsonObject e = d.has("comment") ? d.getAsJsonObject("comment") : d.getAsJsonObject("userAction");
                time = e.get("addTime").getAsLong();
                JsonObject user = e.getAsJsonObject("user");
                String name = user.has("userName") ? user.get("userName").getAsString() : "";
                message = name + ("like".equals(kind) ? " " + e.get("userContent").getAsString() : "：" + e.get("content").getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("haveNew", time > seen ? 1 : 0);
        o.addProperty("addTime", time);
        return o;
    }
}
