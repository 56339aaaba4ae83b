// Stand-in backend for the app's servers: accounts, codes, login, profile, check-in, coins, uploads, feedback.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Account and profile routes (API host, a few on NEW and AXT). */
final class AccountRoutes {

    private final Store st;

    AccountRoutes(Store st) {
        this.st = st;
    }

    void register(StubServer s) {
        s.on("API", "login_new", this::loginNew);
        s.on("API", "login", this::loginNew);
        s.on("API", "loginThird", this::loginThird);
        s.on("API", "app/logout", r -> {
            unbindDevices(r.l("uid", 0));
            return J.ok(J.obj());
        });
        s.on("API", "isFrozen", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            return u == null ? J.fail("-1", "用户不存在") : J.ok(J.i(u, "frozen") == 1 ? "1" : "0");
        });
        s.on("API", "vercode", this::vercode);
        s.on("API", "sendVercode", this::sendVercode);
        s.on("API", "resetPasswdVercode", this::resetCode);
        s.on("API", "reg", this::register);
        s.on("API", "addAccount", this::addAccount);
        s.on("API", "bindPhone", this::bindPhone);
        s.on("API", "resetPassword", this::resetPassword);
        s.on("API", "newpass", this::changePassword);
        s.on("API", "reuname", this::changeUserName);
        s.on("API", "renew", this::renewProfile);
        s.on("NEW", "renew", this::renewPhone);
        s.on("API", "userInfo", r -> {
            JsonObject u = st.user(r.l("user_id", 0));
            return u == null ? J.fail("-1", "用户不存在") : J.ok(userJson(u, false));
        });
        s.on("API", "signin", this::signIn);
        s.on("API", "coins", this::coins);
        s.on("API", "uploadPic", this::uploadPic);
        s.on("API", "uploadFeedBackImg", r -> {
            Req.Part f = r.filePart();
            if (f == null) {
                return J.fail("-1", "没有文件");
            }
            return J.ok(J.obj("img_path", st.baseUrl() + "files/" + st.saveUpload(f.fileName, f.data)));
        });
        s.on("API", "feedback", r -> {
            if (r.p("content").trim().isEmpty()) {
                return J.fail("-1", "请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            for (Map.Entry<String, java.util.List<String>> e : r.params().entrySet()) {
                row.addProperty(e.getKey(), e.getValue().get(0));
            }
            row.addProperty("time", st.now());
            st.insert("feedback", "id", row);
            return J.ok(J.obj());
        });
        s.on("API", "updateToken", r -> {
            JsonObject u = st.user(r.l("user_id", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            u.addProperty("device_token", r.p("DEVICE_TOKEN"));
            return J.ok(J.obj());
        });
        s.on("NEW", "push_refreshDevice", r -> {
            String device = r.p("device_no");
            st.t("devices").removeIf(d -> J.same(d, "device_no", device));
            if (!r.p("student_id").isEmpty()) {
                st.insert("devices", null, J.obj("device_no", device, "student_id", r.p("student_id"),
                        "device_type", r.p("device_type")));
            }
            return J.ok("1");
        });
        s.on("NEW", "me_passwordConfirm", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            // EnterPassword reads a wrong password from a normal answer whose data is not "pass"
            return J.ok(st.passwordMatches(u, r.p("password"), false) ? "pass" : "fail");
        });
        s.on("NEW", "unbindWeChat", r -> {
            JsonObject u = st.user(r.l("userId", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            JsonObject third = J.o(u, "third");
            if (!third.has("3")) {
                return J.fail("-1", "未绑定微信");
            }
            third.remove("3");
            u.add("third", third);
            return J.ok("1");
        });
        s.on("API", "updateInfoForJson", r -> {
            JsonObject v = st.t("version").get(0);
            return J.ok(J.pick(v, "forced", "version", "info", "name", "url"));
        });
        // learning platform sign-in: createUUID → secret, then the secret → access token
        s.on("AXT", "/axt-crm/weChat/createUUID", r -> {
            long uid = r.l("userId", 0);
            String expect = Store.md5("login_temporary_" + uid + "_" + r.p("timeStamp"));
            if (st.user(uid) == null || !expect.equalsIgnoreCase(r.p("encryptKey"))) {
                return J.fail("-1", "校验失败");
            }
            return J.ok(st.issueSecret(uid));
        });
        s.on("AXT", "/axt-crm/weChat/{secret}/getAccessToken", r -> {
            String[] parts = r.path.split("/");
            String secret = parts.length > 3 ? parts[3] : "";
            String token = st.tokenForSecret(secret, r.l("userId", 0));
            return token == null ? J.fail("-1", "无效的凭证") : J.ok(token);
        });
        s.on("AXT", "/axt-crm/student/unbindPhone", r -> {
            JsonObject u = st.user(r.l("studentId", 0));
            if (u == null || !st.passwordMatches(u, r.p("password"), false)) {
                return J.fail("-1", "密码错误");
            }
            u.addProperty("phone_num", "");
            return J.ok("1");
        });
    }

    // ---- users as the app reads them ----

    JsonObject userJson(JsonObject u, boolean login) {
        JsonObject o = J.pick(u, "id", "user_name", "user_num", "head_img", "phone_num", "email", "full_name", "nick_name",
                "grade_id", "sex", "is_vip", "vip_time", "sign_coin", "total_coin", "area_id", "city_id", "province_id",
                "school_id", "class_name", "class_id", "classifyIdb", "classifyIds", "limited_channel");
        if (J.l(u, "vip_time") > 0 && J.l(u, "vip_time") < st.now()) {
            o.addProperty("is_vip", 0);
        }
        JsonObject g = st.first("grades", "id", J.s(u, "grade_id"));
        o.addProperty("grade_name", g == null ? "" : J.s(g, "name"));
        o.add("birthday", J.l(u, "birthday") == 0 ? null : J.time(J.l(u, "birthday")));
        o.addProperty("is_sign", signedToday(u) ? 1 : 0);
        String[] names = regionNames(J.i(u, "province_id"), J.i(u, "city_id"), J.i(u, "area_id"));
        o.addProperty("province_name", names[0]);
        o.addProperty("city_name", names[1]);
        o.addProperty("area_name", names[2]);
        JsonObject school = st.first("schools", "school_id", J.s(u, "school_id"));
        o.addProperty("school_name", school == null ? "" : J.s(school, "school_name"));
        o.addProperty("wechatBindStatus", J.o(u, "third").has("3") ? "1" : "0");
        if (login) {
            o.addProperty("head_img_relative", J.s(u, "head_img_relative"));
            long lastPull = J.l(u, "last_msg_pull");
            o.addProperty("new_msg", StudyRoutes.unreadMessages(st, u, lastPull) > 0 ? 1 : 0);
        } else {
            JsonArray teaching = new JsonArray();
            for (JsonElement id : J.a(u, "teaching")) {
                JsonObject t = st.first("teachings", "teaching_id", id.getAsString());
                if (t != null) {
                    teaching.add(J.obj("id", J.l(t, "teaching_id"), "name", J.s(t, "teaching_name"),
                            "img_path", J.s(t, "img_path"), "teaching_subject_id", J.l(t, "teaching_subject_id")));
                }
            }
            o.add("teaching", teaching);
        }
        return o;
    }

    private String[] regionNames(int prov, int city, int area) {
        String[] r = {"", "", ""};
        for (JsonObject p : st.t("regions")) {
            if (J.i(p, "prov_id") != prov) {
                continue;
            }
            r[0] = J.s(p, "prov_name");
            for (JsonElement ce : J.a(p, "citys")) {
                JsonObject c = ce.getAsJsonObject();
                if (J.i(c, "city_id") != city) {
                    continue;
                }
                r[1] = J.s(c, "city_name");
                for (JsonElement ae : J.a(c, "areas")) {
                    if (J.i(ae.getAsJsonObject(), "area_id") == area) {
                        r[2] = J.s(ae.getAsJsonObject(), "area_name");
                    }
                }
            }
        }
        return r;
    }

    private boolean signedToday(JsonObject u) {
        return J.day(st.now()).equals(J.s(u, "last_sign"));
    }

    // ---- login ----

    private JsonObject loginNew(Req r) {
        JsonObject u = st.userByLogin(r.p("user_name").trim());
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        if (!st.passwordMatches(u, r.p("password"), true)) {
            return J.fail("-2", "密码错误");
        }
        if (J.i(u, "frozen") == 1) {
            return J.fail("-3", "账号已被冻结");
        }
        bindDevice(u, r.p("devideno"));
        return J.ok(userJson(u, true));
    }

    private JsonObject loginThird(Req r) {
        String type = r.p("type");
        String openId = r.p("id");
        for (JsonObject u : st.t("users")) {
            if (!openId.isEmpty() && openId.equals(J.s(J.o(u, "third"), type))) {
                if (J.i(u, "frozen") == 1) {
                    return J.fail("-3", "账号已被冻结");
                }
                bindDevice(u, r.p("devideno"));
                return J.ok(userJson(u, true));
            }
        }
        return J.fail("-1", "该账号未绑定");
    }

    private void bindDevice(JsonObject u, String device) {
        if (device != null && !device.isEmpty()) {
            u.addProperty("device_no", device);
        }
    }

    private void unbindDevices(long uid) {
        JsonObject u = st.user(uid);
        if (u != null) {
            u.remove("device_no");
        }
        st.t("devices").removeIf(d -> J.same(d, "student_id", String.valueOf(uid)));
    }

    // ---- verification codes ----

    /** Registration and binding codes: the phone or mail must not belong to an account yet. */
    private JsonObject vercode(Req r) {
        String target = r.any("p_num", "mail").trim();
        if (target.isEmpty()) {
            return J.fail("-1", "请输入手机号或邮箱");
        }
        if (st.userByPhone(target) != null) {
            return J.fail("-9", target.contains("@") ? "该邮箱已注册" : "该手机号已注册");
        }
        String code = st.issueCode(target, "vercode");
        // op 1 binds a phone or mail to the signed-in account: the app (BindPhoneActivity,
        // BindMailboxActivity) compares the typed code with the one this answer carries, and
        // renew then takes the new phone or mail only while that code is unused
        return J.ok(J.obj("vercode", "1".equals(r.p("op")) ? code : ""));
    }

    /**
     * Codes for third-party sign-in: a phone already bound to an account of that platform is
     * refused with -8, a registered phone with -9 (the app offers to bind it); op 5 (binding an
     * existing account) needs a registered phone.
     */
    private JsonObject sendVercode(Req r) {
        String phone = r.p("p_num").trim();
        String op = r.p("op");
        if (phone.isEmpty()) {
            return J.fail("-1", "请输入手机号");
        }
        JsonObject u = st.userByPhone(phone);
        if ("5".equals(op)) {
            if (u == null) {
                return J.fail("-1", "该手机号未注册");
            }
        } else if (u != null) {
            if (J.o(u, "third").has(byAppType(op))) {
                return J.fail("-8", "该手机号已绑定");
            }
            return J.fail("-9", "该手机号已注册");
        }
        st.issueCode(phone, "send" + op);
        return J.ok(J.obj("vercode", ""));
    }

    private JsonObject resetCode(Req r) {
        String phone = r.p("phone").trim();
        if (st.userByPhone(phone) == null) {
            return J.fail("-1", "该手机号未注册");
        }
        // the app (ResetVerifyActivity) compares the typed code with the one this answer carries;
        // resetPassword checks it again and uses it up
        return J.ok(st.issueCode(phone, "reset"));
    }

    // ---- registration ----

    private JsonObject register(Req r) {
        String optype = r.p("optype");
        if (optype.isEmpty()) {
            String target = r.any("p_num", "mail").trim();
            String pw = r.p("pw");
            if (target.isEmpty() || pw.isEmpty()) {
                return J.fail("-1", "请填写完整");
            }
            if (st.userByPhone(target) != null) {
                return J.fail("-9", "该手机号已注册");
            }
            if (!st.checkCode(target, r.p("vercode"))) {
                return J.fail("-4", "验证码错误");
            }
            JsonObject u = newUser(target.contains("@") ? "" : target, target.contains("@") ? target : "", pw, r.p("areaCode"));
            u.addProperty("school_id", r.i("school_id", 0));
            u.addProperty("province_id", r.i("province_id", 0));
            u.addProperty("city_id", r.i("city_id", 0));
            u.addProperty("area_id", r.i("area_id", 0));
            return J.ok(J.obj("uid", J.l(u, "id")));
        }
        String name = r.p("username").trim();
        if ("2".equals(optype)) {
            // binds a third-party id to an existing account, proven by its password
            JsonObject u = st.userByLogin(name);
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            if (!st.passwordMatches(u, r.p("pw"), false)) {
                return J.fail("-2", "密码错误");
            }
            JsonObject third = J.o(u, "third");
            String key = byPlatform(r.p("type"));
            if (third.has(key) && !third.get(key).getAsString().equals(r.p("thirdid"))) {
                return J.fail("-8", "该账号已绑定其他第三方账号");
            }
            third.addProperty(key, r.p("thirdid"));
            u.add("third", third);
            return J.ok(J.obj("uid", J.l(u, "id")));
        }
        // optype 1: a new account with user name and password, optionally bound to a third-party id
        if (name.isEmpty() || r.p("pw").isEmpty()) {
            return J.fail("-1", "请填写用户名和密码");
        }
        if (st.userByLogin(name) != null) {
            return J.fail("-9", "该用户名已存在");
        }
        JsonObject u = newUser(name.matches("\\d{5,}") ? name : "", "", r.p("pw"), r.p("areaCode"));
        u.addProperty("user_name", name);
        if (!r.p("thirdid").isEmpty()) {
            JsonObject third = new JsonObject();
            third.addProperty(r.p("type"), r.p("thirdid"));
            u.add("third", third);
        }
        return J.ok(J.obj("uid", J.l(u, "id")));
    }

    /** A third-party account created with a phone and its code. */
    private JsonObject addAccount(Req r) {
        String phone = r.p("p_num").trim();
        if (st.userByPhone(phone) != null) {
            return J.fail("-9", "该手机号已注册");
        }
        if (!st.checkCode(phone, r.p("vercode"))) {
            return J.fail("-4", "验证码错误");
        }
        JsonObject u = newUser(phone, "", "", r.p("areaCode"));
        JsonObject third = new JsonObject();
        third.addProperty(byAppType(r.p("appType")), r.p("thirdid"));
        u.add("third", third);
        u.addProperty("nick_name", r.p("nickName"));
        u.addProperty("head_img", r.p("head_img"));
        u.addProperty("school_id", r.i("school_id", 0));
        u.addProperty("province_id", r.i("province_id", 0));
        u.addProperty("city_id", r.i("city_id", 0));
        u.addProperty("area_id", r.i("area_id", 0));
        return J.ok(J.obj("uid", J.l(u, "id")));
    }

    /** Binds a third-party id to the registered account that owns the phone. */
    private JsonObject bindPhone(Req r) {
        String phone = r.p("p_num").trim();
        JsonObject u = st.userByPhone(phone);
        if (u == null) {
            return J.fail("-1", "该手机号未注册");
        }
        if (!st.checkCode(phone, r.p("vercode"))) {
            return J.fail("-4", "验证码错误");
        }
        JsonObject third = J.o(u, "third");
        third.addProperty(byAppType(r.p("appType")), r.p("thirdid"));
        u.add("third", third);
        return J.ok(J.obj("uid", J.l(u, "id")));
    }

    /*
     * Third-party ids are kept under the loginThird type (1 QQ, 2 Weibo, 3 WeChat). The app names
     * the platforms with other numbers elsewhere: appType/op of addAccount, bindPhone and
     * sendVercode (2 QQ, 3 Weibo, 4 WeChat), and OauthInfo.platform in reg?optype=2 (3 QQ,
     * 4 WeChat, 5 Weibo).
     */
    private static String byAppType(String appType) {
        switch (appType) {
            case "2": return "1";
            case "3": return "2";
            case "4": return "3";
            default: return appType;
        }
    }

    private static String byPlatform(String platform) {
        switch (platform) {
            case "3": return "1";
            case "4": return "3";
            case "5": return "2";
            default: return platform;
        }
    }

    private JsonObject newUser(String phone, String mail, String plainPw, String areaCode) {
        JsonObject u = new JsonObject();
        long id = st.nextId("users", "id");
        u.addProperty("id", id);
        u.addProperty("user_name", phone.isEmpty() ? (mail.isEmpty() ? "user" + id : mail) : phone);
        u.addProperty("user_num", 100000 + id);
        u.addProperty("phone_num", phone);
        u.addProperty("areaCode", areaCode);
        u.addProperty("email", mail);
        u.addProperty("password", plainPw.isEmpty() ? "" : Store.hash(plainPw));
        u.addProperty("full_name", "");
        u.addProperty("nick_name", "");
        u.addProperty("head_img", "");
        u.addProperty("head_img_relative", "");
        u.addProperty("sex", 0);
        u.addProperty("grade_id", 0);
        u.addProperty("birthday", 0);
        u.addProperty("class_name", "");
        u.addProperty("class_id", "0");
        u.addProperty("is_vip", 0);
        u.addProperty("vip_time", 0);
        u.addProperty("total_coin", 0);
        u.addProperty("sign_coin", 5);
        u.addProperty("last_sign", "");
        u.add("third", new JsonObject());
        u.addProperty("frozen", 0);
        u.add("teaching", new JsonArray());
        u.addProperty("vip_state", 0);
        u.addProperty("cloud_vip_state", 0);
        st.insert("users", "id", u);
        return u;
    }

    // ---- passwords and profile ----

    private JsonObject resetPassword(Req r) {
        String phone = r.p("phone").trim();
        JsonObject u = st.userByPhone(phone);
        if (u == null) {
            return J.fail("-1", "该手机号未注册");
        }
        if (r.p("password").length() < 6) {
            return J.fail("-5", "密码至少6位");
        }
        if (!st.checkCode(phone, r.p("vercode"))) {
            return J.fail("-4", "验证码错误");
        }
        u.addProperty("password", Store.hash(r.p("password")));
        return J.ok(J.obj());
    }

    private JsonObject changePassword(Req r) {
        JsonObject u = st.user(r.l("uid", 0));
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        if (!st.passwordMatches(u, r.p("old_password"), false)) {
            return J.fail("-2", "原密码错误");
        }
        if (r.p("new_password").length() < 6) {
            return J.fail("-5", "密码至少6位");
        }
        u.addProperty("password", Store.hash(r.p("new_password")));
        return J.ok(J.obj());
    }

    private JsonObject changeUserName(Req r) {
        JsonObject u = st.user(r.l("user_id", 0));
        String name = r.p("user_name").trim();
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        JsonObject other = st.userByLogin(name);
        if (name.isEmpty() || (other != null && other != u)) {
            return J.fail("-9", "该用户名已存在");
        }
        u.addProperty("user_name", name);
        return J.ok(J.obj());
    }

    private static final String[] PROFILE_FIELDS = {"nick_name", "full_name", "sex", "birthday", "province_id",
            "city_id", "area_id", "school_id", "grade_id", "class_name", "teaching"};

    /** Profile update (API host); a phone or mail change needs the code sent to the new one. */
    private JsonObject renewProfile(Req r) {
        JsonObject u = st.user(r.l("user_id", 0));
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        String newPhone = r.p("phone_num").trim();
        String newMail = r.p("email").trim();
        if (!newPhone.isEmpty() || !newMail.isEmpty()) {
            String target = newPhone.isEmpty() ? newMail : newPhone;
            JsonObject owner = st.userByPhone(target);
            if (owner != null && owner != u) {
                return J.fail("-9", "已被其他账号使用");
            }
            String code = r.has("vercode") ? r.p("vercode") : st.lastCode(target);
            if (!st.checkCode(target, code)) {
                return J.fail("-4", "验证码错误");
            }
            if (!newPhone.isEmpty()) {
                u.addProperty("phone_num", newPhone);
                u.addProperty("areaCode", r.p("areaCode"));
            } else {
                u.addProperty("email", newMail);
            }
        }
        for (String f : PROFILE_FIELDS) {
            if (!r.has(f)) {
                continue;
            }
            if ("teaching".equals(f)) {
                JsonArray ids = new JsonArray();
                for (String id : r.p(f).split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(Long.parseLong(id.trim()));
                    }
                }
                u.add("teaching", ids);
            } else if ("nick_name".equals(f) || "full_name".equals(f) || "class_name".equals(f)) {
                u.addProperty(f, r.p(f));
            } else {
                u.addProperty(f, r.l(f, 0));
            }
        }
        // "coin" tells the app whether this change earned coins (it then adds 10 itself); a profile
        // edit earns none here, the avatar award goes through "coins"
        return J.ok(J.obj("coin", 0));
    }

    /** Phone change on the NEW host (Confirm_mobile): the code sent to the new phone. */
    private JsonObject renewPhone(Req r) {
        JsonObject u = st.user(r.l("user_id", 0));
        String phone = r.p("phone_num").trim();
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        JsonObject owner = st.userByPhone(phone);
        if (phone.isEmpty() || (owner != null && owner != u)) {
            return J.fail("-9", "该手机号已被使用");
        }
        if (!st.checkCode(phone, r.p("vercode"))) {
            return J.fail("-4", "验证码错误");
        }
        u.addProperty("phone_num", phone);
        u.addProperty("areaCode", r.p("areaCode"));
        return J.ok("1");
    }

    // ---- check-in and coins ----

    /** One check-in a day; each adds the user's sign_coin to total_coin. The data is the new total. */
    private JsonObject signIn(Req r) {
        JsonObject u = st.user(r.l("uid", 0));
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        if (signedToday(u)) {
            return J.fail("-6", "今天已经签到过了");
        }
        u.addProperty("last_sign", J.day(st.now()));
        u.addProperty("total_coin", J.l(u, "total_coin") + J.l(u, "sign_coin"));
        st.insert("coin_records", "id", J.obj("uid", J.l(u, "id"), "coin", J.l(u, "sign_coin"), "reason", "签到",
                "time", st.now()));
        return J.ok(J.l(u, "total_coin"));
    }

    /**
     * With a code: redeems a single-use code from the seed. With an empty code: the one-time award
     * for a completed profile (avatar set).
     */
    private JsonObject coins(Req r) {
        JsonObject u = st.user(r.l("uid", 0));
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        String code = r.p("code").trim();
        if (code.isEmpty()) {
            if (J.i(u, "profile_award") == 1) {
                return J.fail("-7", "奖励已领取");
            }
            JsonObject rule = st.first("coin_rules", "code", "");
            long coin = rule == null ? 10 : J.l(rule, "coin");
            u.addProperty("profile_award", 1);
            u.addProperty("total_coin", J.l(u, "total_coin") + coin);
            return J.ok(J.obj("coin", J.l(u, "total_coin")));
        }
        JsonObject c = st.first("redeem_codes", "code", code);
        if (c == null) {
            return J.fail("-1", "兑换码无效");
        }
        if (J.l(c, "used_by") != 0) {
            return J.fail("-2", "兑换码已使用");
        }
        c.addProperty("used_by", J.l(u, "id"));
        u.addProperty("total_coin", J.l(u, "total_coin") + J.l(c, "coin"));
        return J.ok(J.obj("coin", J.l(u, "total_coin")));
    }

    private JsonObject uploadPic(Req r) {
        JsonObject u = st.user(r.l("uid", 0));
        Req.Part f = r.filePart();
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        if (f == null || f.data.length == 0) {
            return J.fail("-1", "没有文件");
        }
        String rel = "files/" + st.saveUpload(f.fileName, f.data);
        if (!"pic".equals(r.p("type"))) {
            u.addProperty("head_img", st.baseUrl() + rel);
            u.addProperty("head_img_relative", rel);
        }
        return J.ok(J.obj("img_path", st.baseUrl() + rel, "img_path_relative", rel));
    }
}
