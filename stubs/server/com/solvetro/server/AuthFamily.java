// Server stand-in for the app's API server: auth/* (register, the logins, third-party binding, password reset).
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

/** Every answer that signs a user in is {user: the user with accesstoken and visittoken}. */
final class AuthFamily implements StubServer.Family {

    private final Store st;

    AuthFamily(Store st) {
        this.st = st;
    }

    static String cc(Req r) {
        return r.s("country_code", "countryCode", "area_code", "areaCode");
    }

    static String phone(Req r) {
        return r.s("mobile", "account", "phone");
    }

    /** Checks the code sent to this number; a missing code passes only when the number was checked before. */
    static void checkCode(Store st, Req r, boolean consume) {
        String key = Store.phoneKey(cc(r), phone(r));
        String code = r.s("vcode", "v_code", "verify_code", "code");
        if (code == null) {
            if (!st.verified.contains(key)) {
                throw new Fail(400, "请输入验证码");
            }
            return;
        }
        if (!code.equals(st.vcodes.get(key))) {
            throw new Fail(400, "验证码错误");
        }
        st.verified.add(key);
        if (consume) {
            st.vcodes.remove(key);
        }
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        switch (action) {
            case "register":
            case "thirdRegister":
                return signedIn(register(r, "thirdRegister".equals(action)));
            case "login": {
                User u = st.userByPhone(cc(r), phone(r));
                if (u == null) {
                    throw new Fail(110, "该手机号未注册");
                }
                return signedIn(password(u, r));
            }
            case "emailLogin": {
                User u = byEmail(r.s("email", "account"));
                if (u == null) {
                    throw new Fail(110, "该邮箱未注册");
                }
                return signedIn(password(u, r));
            }
            case "autoLogin":
                return signedIn(r.me());
            case "quickLogin": {
                String key = Store.phoneKey(cc(r), phone(r));
                checkCode(st, r, false);
                User u = st.userByPhone(cc(r), phone(r));
                if (u == null) {
                    // Unregistered: the app goes on to register this number, whose code stays valid.
                    throw new Fail(100, "该手机号未注册");
                }
                st.vcodes.remove(key);
                st.verified.remove(key);
                return signedIn(u);
            }
            case "thirdLogin": {
                User u = byThird(r.i("type"), r.s("third_id", "openid"));
                if (u == null) {
                    throw new Fail(100, "该账号未绑定手机号");
                }
                return signedIn(u);
            }
            case "thirdBind": {
                checkCode(st, r, false);
                User u = st.userByPhone(cc(r), phone(r));
                if (u == null) {
                    throw new Fail(100, "该手机号未注册");
                }
                setThird(u, r.i("type"), r.s("third_id", "openid"));
                return signedIn(u);
            }
            case "checkEmail": {
                String email = r.s("email");
                if (email == null || !email.contains("@")) {
                    throw new Fail(400, "请输入正确的邮箱");
                }
                User u = byEmail(email);
                if (u != null && u != r.user) {
                    throw new Fail(400, "该邮箱已被注册");
                }
                return null;
            }
            case "forgetPassword": {
                User u = phone(r) != null ? st.userByPhone(cc(r), phone(r)) : byEmail(r.s("email"));
                if (u == null) {
                    throw new Fail(110, "该账号未注册");
                }
                checkCode(st, r, true);
                String pwd = r.s("password", "new_password");
                if (pwd == null) {
                    throw new Fail(400, "请输入新密码");
                }
                u.password = pwd;
                return null;
            }
            case "mobileFriends": {
                JsonArray users = new JsonArray();
                for (String m : Store.split(r.s("mobiles", "mobile", "phones", "contacts"))) {
                    String digits = m.replaceAll("[^0-9]", "");
                    for (User u : st.users.values()) {
                        if (u.mobile != null && !digits.isEmpty() && (digits.endsWith(u.mobile) || u.mobile.endsWith(digits))
                                && u != r.user) {
                            JsonObject o = st.userJson(u, r.user);
                            o.addProperty("mobile", u.mobile);
                            o.addProperty("followed", st.follows(r.user, u));
                            users.add(o);
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.add("users", users);
                o.add("friends", users);
                return o;
            }
            default:
                throw new Fail(404, "接口不存在: auth/" + action);
        }
    }

    private JsonObject signedIn(User u) {
        JsonObject o = new JsonObject();
        o.add("user", st.ownUserJson(u));
        JsonObject s = new JsonObject();
        for (java.util.Map.Entry<String, Integer> e : u.settings.entrySet()) {
            s.addProperty(e.getKey(), e.getValue());
        }
        o.add("setting", s);
        return o;
    }

    private User password(User u, Req r) {
        String pwd = r.s("password");
        if (pwd == null || !pwd.equals(u.password)) {
            throw new Fail(400, "账号或密码错误");
        }
        return u;
    }

    private User byEmail(String email) {
        for (User u : st.users.values()) {
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private User byThird(int type, String id) {
        if (id == null) {
            return null;
        }
        for (User u : st.users.values()) {
            if (id.equals(type == 1 ? u.qqId : type == 2 ? u.wxId : u.sinaId)) {
                return u;
            }
        }
        return null;
    }

    static void setThird(User u, int type, String id) {
        if (type == 1) {
            u.qqId = id;
        } else if (type == 2) {
            u.wxId = id;
        } else {
            u.sinaId = id;
        }
    }

    private User register(Req r, boolean third) {
        String cc = cc(r), phone = phone(r), email = r.s("email");
        if (phone == null && email == null) {
            throw new Fail(400, "请输入手机号");
        }
        if (phone != null) {
            if (st.userByPhone(cc, phone) != null) {
                throw new Fail(400, "该手机号已注册");
            }
            checkCode(st, r, true);
        }
        if (email != null && byEmail(email) != null) {
            throw new Fail(400, "该邮箱已被注册");
        }
        String invite = r.s("invite_code", "inviteCode");
        User inviter = null;
        if (invite != null) {
            for (User u : st.users.values()) {
                if (invite.equals(u.inviteCode)) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new Fail(400, "邀请码无效");
            }
        }
        User u = st.newUser();
        u.countryCode = cc;
        u.mobile = phone;
        u.email = email;
        u.password = r.s("password");
        u.userName = r.s("user_name", "userName", "nickname");
        if (u.userName == null) {
            u.userName = "用户" + (phone != null && phone.length() > 4 ? phone.substring(phone.length() - 4) : String.valueOf(u.id));
        }
        u.portrait = r.s("portrait");
        u.city = r.s("city");
        u.university = r.s("university");
        u.labels = r.s("labels");
        if (third) {
            setThird(u, r.i("type"), r.s("third_id"));
        }
        // The friends chosen at the end of registration are followed.
        for (String t : Store.split(r.s("accesstokens", "visittokens", "users"))) {
            User f = st.userByVisit(t);
            if (f != null && f != u) {
                st.follows.computeIfAbsent(u.id, k -> new java.util.LinkedHashMap<>()).put(f.id, Store.now());
            }
        }
        if (inviter != null) {
            st.follows.computeIfAbsent(u.id, k -> new java.util.LinkedHashMap<>()).put(inviter.id, Store.now());
        }
        st.verified.remove(Store.phoneKey(cc, phone));
        st.vcodes.remove(Store.phoneKey(cc, phone));
        return u;
    }
}
