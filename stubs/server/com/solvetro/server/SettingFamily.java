// Server stand-in for the app's API server: setting/* (profile edits, password, phone, third-party binding, push switches, feedback).
package com.solvetro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

final class SettingFamily implements StubServer.Family {

    private final Store st;

    SettingFamily(Store st) {
        this.st = st;
    }

    private static String need(Req r, String what, String... names) {
        String v = r.s(names);
        if (v == null) {
            throw new Fail(400, what);
        }
        return v;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        if ("pushSetting".equals(action) && r.user == null) {
            // A guest gets the defaults (every switch on).
            return setting(st.defaults());
        }
        User me = r.me();
        switch (action) {
            case "info": {
                JsonObject o = new JsonObject();
                o.add("user", st.ownUserJson(me));
                return o;
            }
            case "portraitEdit":
                me.portrait = need(r, "请选择头像", "portrait");
                return null;
            case "nameEdit":
                me.userName = need(r, "请输入昵称", "user_name", "userName", "name");
                return null;
            case "emailEdit": {
                String email = need(r, "请输入邮箱", "email");
                for (User u : st.users.values()) {
                    if (u != me && email.equalsIgnoreCase(u.email)) {
                        throw new Fail(400, "该邮箱已被注册");
                    }
                }
                me.email = email;
                return null;
            }
            case "universityEdit":
                me.university = need(r, "请选择大学", "university", "name");
                return null;
            case "cityEdit":
                me.city = need(r, "请选择城市", "city", "name");
                return null;
            case "introduceEdit":
                me.introduction = r.s("introduce", "introduction", "content");
                return null;
            case "passwordEdit": {
                String old = r.s("old_password", "oldPassword");
                if (me.password != null && !me.password.equals(old)) {
                    throw new Fail(400, "原密码错误");
                }
                me.password = need(r, "请输入新密码", "password", "new_password");
                return null;
            }
            case "oldMobileCheck": {
                if (me.mobile == null || !Store.phoneKey(null, me.mobile).equals(Store.phoneKey(null, AuthFamily.phone(r)))) {
                    throw new Fail(400, "手机号与当前绑定的不一致");
                }
                Req q = withNumber(r, me.countryCode, me.mobile);
                AuthFamily.checkCode(st, q, true);
                return null;
            }
            case "newMobileBind": {
                String cc = AuthFamily.cc(r), phone = need(r, "请输入手机号", "mobile", "account", "phone");
                User owner = st.userByPhone(cc, phone);
                if (owner != null && owner != me) {
                    throw new Fail(400, "该手机号已被绑定");
                }
                AuthFamily.checkCode(st, r, true);
                me.countryCode = cc;
                me.mobile = phone;
                return null;
            }
            case "thirdBind": {
                String id = r.s("third_id", "openid");
                int type = r.i("type", "thirdtype");
                if (id != null) {
                    for (User u : st.users.values()) {
                        if (u != me && id.equals(type == 1 ? u.qqId : type == 2 ? u.wxId : u.sinaId)) {
                            throw new Fail(400, "该账号已绑定其他用户");
                        }
                    }
                }
                AuthFamily.setThird(me, type, id);
                return null;
            }
            case "feedback": {
                JsonObject o = new JsonObject();
                o.addProperty("userId", me.id);
                o.addProperty("content", need(r, "请输入反馈内容", "content"));
                o.addProperty("time", Store.now());
                st.feedbacks.add(o);
                return null;
            }
            case "settingEdit":
                for (Map.Entry<String, Integer> e : me.settings.entrySet()) {
                    String v = r.s(e.getKey());
                    if (v != null) {
                        e.setValue(r.i(e.getKey()));
                    }
                }
                return setting(me);
            case "pushSetting":
                return setting(me);
            default:
                throw new Fail(404, "接口不存在: setting/" + action);
        }
    }

    private static Req withNumber(Req r, String cc, String phone) {
        Req q = new Req();
        q.p.putAll(r.p);
        q.p.put("countrycode", cc == null ? "" : cc);
        q.p.put("mobile", phone);
        return q;
    }

    private static JsonObject setting(User me) {
        JsonObject s = new JsonObject();
        for (Map.Entry<String, Integer> e : me.settings.entrySet()) {
            s.addProperty(e.getKey(), e.getValue());
        }
        JsonObject o = new JsonObject();
        o.add("setting", s);
        return o;
    }
}
