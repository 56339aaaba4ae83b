// Stand-in backend for the app's servers: cloud classroom study plans, VIP state, orders and payment.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * CLOUD and PAY hosts, and the API host's VIP orders. Orders ({@code orders}) are created unpaid;
 * only {@link StubServer#payOrder(String)} marks one paid and grants what it bought. Cloud study
 * records are kept in {@code cloud_records} (one row per user, unit and item).
 */
final class CloudPayRoutes {

    private final Store st;
    private final KeyPair signingKey;

    CloudPayRoutes(Store st) {
        this.st = st;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            signingKey = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void register(StubServer s) {
        // ---- VIP state ----
        s.on("CLOUD", "getVipState", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            long first = J.l(u, "cloud_vip_start_time_first");
            long end = J.l(u, "cloud_vip_end_time");
            return J.ok(J.obj("student_id", J.l(u, "id"), "vip_state", StudyRoutes.isVip(st, u) ? 1 : 0,
                    "cloud_vip_state", cloudVip(u) ? 1 : 0, "cloud_vip_grade_name", J.s(u, "cloud_vip_grade_name"),
                    "cloud_vip_start_time_first", first == 0 ? null : J.time(first),
                    "cloud_vip_end_time", end == 0 ? null : J.time(end)));
        });
        s.on("CLOUD", "getCloudVipList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : st.t("cloud_goods")) {
                if (r.p("bs").isEmpty() || J.same(g, "bs", r.p("bs"))) {
                    a.add(J.obj("id", J.l(g, "goods_id"), "goods_id", J.l(g, "goods_id"), "goods_type", J.l(g, "goods_type"),
                            "name", J.s(g, "label"), "label", J.s(g, "label"), "days", J.l(g, "days"),
                            "price_real", String.format("%.2f", J.d(g, "price_real")), "cover_pic", ""));
                }
            }
            return J.ok(a);
        });

        // ---- study plans ----
        s.on("CLOUD", "getAllStudyPlan", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            JsonArray a = new JsonArray();
            for (JsonObject p : plans(u)) {
                if (J.l(p, "end") >= st.now()) {
                    a.add(planRow(p));
                }
            }
            return J.ok(a);
        });
        s.on("CLOUD", "getAllHistoryStudyPlan", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            List<JsonObject> ended = new ArrayList<>();
            for (JsonObject p : plans(u)) {
                if (J.l(p, "end") < st.now()) {
                    ended.add(planRow(p));
                }
            }
            return J.ok(J.arr(J.slice(ended, r.i("pageNo", 1), r.i("pageSize", 10))));
        });
        s.on("CLOUD", "getAllWeekStudyPlan", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : weeks(r.p("core_id"))) {
                a.add(J.obj("id", J.l(w, "id"), "name", J.s(w, "name"), "number", J.l(w, "number"),
                        "start_time", J.time(J.l(w, "start")), "end_time", J.time(J.l(w, "end"))));
            }
            return J.ok(a);
        });
        s.on("CLOUD", "getWeekStudyPlan", r -> {
            long at = J.parse(r.p("current_time"), st.now());
            List<JsonObject> ws = weeks(r.p("core_id"));
            JsonObject week = null;
            for (JsonObject w : ws) {
                if (J.l(w, "start") <= at && J.l(w, "end") >= at) {
                    week = w;
                }
            }
            if (week == null && !ws.isEmpty()) {
                week = at < J.l(ws.get(0), "start") ? ws.get(0) : ws.get(ws.size() - 1);
            }
            return week == null ? J.fail("-1", "暂无学习计划") : J.ok(weekRow(week, r.l("student_id", 0)));
        });
        s.on("CLOUD", "getWeekStudyPlanByWeekId", r -> {
            JsonObject w = st.first("cloud_weeks", "id", r.p("week_id"));
            return w == null ? J.fail("-1", "计划不存在") : J.ok(weekRow(w, r.l("student_id", 0)));
        });
        s.on("CLOUD", "getStudyPlanUnitMaterialList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : st.where("cloud_unit_materials", "unit_id", r.p("unit_id"))) {
                a.add(J.obj("id", J.l(m, "id"), "material_name", J.s(m, "name"), "code", J.s(m, "code"),
                        "type", J.l(m, "type")));
            }
            return J.ok(a);
        });
        s.on("CLOUD", "getCloudStudyPlanUnitMaterial", r -> {
            JsonObject m = st.first("cloud_unit_materials", "id", r.p("unit_material_id"));
            return m == null ? J.fail("-1", "资料不存在") : J.ok(J.obj("code", J.s(m, "code"), "name", J.s(m, "name"),
                    "doc_id", J.s(m, "doc_id"), "extend_name", J.s(m, "extend_name"),
                    "file_path_download", J.s(m, "file_path_download")));
        });
        s.on("CLOUD", "getStudyPlanUnitCourseList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.where("cloud_unit_courses", "unit_id", r.p("unit_id"))) {
                a.add(J.pick(c, "section_id", "section_name", "ccid"));
            }
            return J.ok(a);
        });
        s.on("CLOUD", "saveStudyRecordUnitMaterial", r -> saveUnitItem(r, "material:" + r.p("material_code"),
                r.i("complete_status", 0) == 1, r.l("read_duration", 0)));
        s.on("CLOUD", "saveStudyRecordUnitCourse", r -> {
            long play = r.l("play_duration", 0);
            long total = r.l("video_duration", 0);
            boolean done = r.i("complete_status", 0) == 1 || (total > 0 && play * 10 >= total * 9);
            return saveUnitItem(r, "course:" + r.p("section_id"), done, play);
        });
        s.on("CLOUD", "saveStudyRecordUnitLive", r -> saveUnitItem(r, "live:" + r.p("live_id"), true,
                r.l("play_duration", 0)));
        s.on("CLOUD", "saveStudyRecordUnitQuestion", r -> {
            JsonObject q = st.first("cloud_unit_questions", "unit_id", r.p("unit_id"));
            if (q == null) {
                return J.fail("-1", "题目不存在");
            }
            JsonElement given = r.jsonParam("myAnswersMap");
            JsonObject answers = given != null && given.isJsonObject() ? given.getAsJsonObject() : new JsonObject();
            int right = 0;
            for (Map.Entry<String, JsonElement> e : J.o(q, "answer_key").entrySet()) {
                if (answers.has(e.getKey()) && answers.get(e.getKey()).getAsString().trim().equalsIgnoreCase(e.getValue().getAsString())) {
                    right++;
                }
            }
            JsonObject out = saveUnitItem(r, "question", true, 0);
            JsonObject rec = st.first("cloud_records", "key", r.p("student_id") + ":" + r.p("unit_id") + ":question");
            rec.addProperty("right", right);
            rec.add("answers", answers);
            return out;
        });
        s.on("CLOUD", "cloudReportTime", r -> {
            JsonElement info = r.jsonParam("report_info");
            if (info == null || !info.isJsonArray()) {
                return J.fail("-1", "report_info 格式错误");
            }
            for (JsonElement e : info.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String key = J.s(o, "student_id") + ":" + J.s(o, "date") + ":" + J.s(o, "time");
                JsonObject row = st.state("time_reports", key);
                row.addProperty("student_id", J.l(o, "student_id"));
                row.addProperty("date", J.s(o, "date"));
                row.addProperty("time", J.l(o, "time"));
                row.addProperty("project_id", J.l(o, "project_id"));
                row.addProperty("detail", mergeMinutes(J.s(row, "detail"), J.s(o, "detail")));
            }
            return J.ok("1");
        });

        // ---- VIP products and orders (API host) ----
        s.on("API", "vipinfo", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            JsonArray a = new JsonArray();
            for (JsonObject p : st.t("vip_products")) {
                JsonObject o = J.pick(p, "vip_id", "product_name", "price", "month_num");
                // the end date this plan would give: its months on from now, or from the end of a running membership
                o.addProperty("end_time", vipEnd(u, J.i(p, "month_num")));
                o.addProperty("status", u != null && StudyRoutes.isVip(st, u) ? 1 : 0);
                a.add(o);
            }
            return J.ok(a);
        });
        s.on("API", "buy_vip", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            JsonObject p = st.first("vip_products", "vip_id", r.p("vip_id"));
            if (u == null) {
                return J.fail("-1", "请先登录");
            }
            if (p == null) {
                return J.fail("-1", "商品不存在");
            }
            double price = J.d(p, "price");
            JsonObject order = newOrder("vip", J.l(u, "id"), price, J.arr(java.util.Collections.singletonList(
                    J.obj("vip_id", J.l(p, "vip_id"), "month_num", J.l(p, "month_num")))));
            String no = J.s(order, "order_num");
            String notify = st.baseUrl() + "pay/notify";
            String total = String.format("%.2f", price);
            return J.ok(J.obj("price", price, "orderId", no,
                    "wx_url", st.baseUrl() + "h5/pay?order=" + no + "&type=wx",
                    "zfb_url", st.baseUrl() + "h5/pay?order=" + no + "&type=zfb",
                    "zfb", J.obj("notify_url", notify, "total_fee", total, "subject", J.s(p, "product_name") + "会员",
                            "body", J.s(p, "product_name") + "会员", "out_trade_no", no),
                    "wx", J.obj("body", J.s(p, "product_name") + "会员", "detail", J.s(p, "product_name") + "会员",
                            "nonce_str", st.randomDigits(16), "notify_url", notify, "out_trade_no", no,
                            "timestamp", String.valueOf(st.now() / 1000), "total_fee", total)));
        });
        s.on("API", "checkOrderStatus", r -> {
            JsonObject o = st.first("orders", "order_num", r.p("orderid"));
            if (o == null) {
                return J.fail("-1", "订单不存在");
            }
            return J.i(o, "status") == 1 ? J.ok(J.obj("status", 1)) : J.fail("0", "订单未支付");
        });
        s.on("API", "sign", r -> {
            String info = r.p("orderInfo");
            if (info.isEmpty()) {
                return J.fail("-1", "缺少订单信息");
            }
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(signingKey.getPrivate());
            sig.update(info.getBytes(StandardCharsets.UTF_8));
            String sign = URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), "UTF-8");
            return J.ok(J.obj("orderInfo", info + "&sign=\"" + sign + "\"&sign_type=\"RSA\""));
        });
        s.on("API", "transactionDetails", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.where("orders", "uid", r.p("uid"))) {
                a.add(J.obj("order_num", J.s(o, "order_num"), "money", J.d(o, "amount"), "status", J.l(o, "status"),
                        "time", J.time(J.l(o, "created"))));
            }
            return J.ok(a);
        });

        // ---- PAY host ----
        s.on("PAY", "wechatPreOrder", r -> {
            JsonObject order = goodsOrder(r.l("student_id", 0), r);
            if (order == null) {
                return J.fail("-1", "商品不存在");
            }
            String no = J.s(order, "order_num");
            return J.items(J.obj("order_record_id", J.l(order, "id"), "order_code", no,
                    "prepay_id", "wx" + st.randomDigits(20), "pay_url", "weixin://wxpay/bizpayurl?pr=" + no));
        });
        s.on("PAY", "createAliOrder", r -> {
            JsonObject order = goodsOrder(r.l("student_id", 0), r);
            if (order == null) {
                return J.fail("-1", "商品不存在");
            }
            String no = J.s(order, "order_num");
            String total = String.format("%.2f", J.d(order, "amount"));
            String body = "app_id=stub&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + total
                    + "\",\"subject\":\"云课堂会员\"}&method=alipay.trade.app.pay";
            JsonObject items = J.obj("msg", "Success", "code", "10000", "success", true, "body", body,
                    "outTradeNo", no, "merchantOrderNo", no, "totalAmount", total, "sellerId", "stub-seller",
                    "tradeNo", "");
            return J.items(items);
        });
        s.on("PAY", "getOrderStatus", r -> {
            JsonObject o = st.first("orders", "order_num", r.p("order_num"));
            if (o == null) {
                return J.fail("-1", "订单不存在");
            }
            return J.items(J.el(J.i(o, "status") == 1 ? 1 : 0));
        });
        s.on("PAY", "cancelOrder", r -> {
            JsonObject o = st.first("orders", "order_num", r.p("order_num"));
            if (o == null) {
                return J.fail("-1", "订单不存在");
            }
            if (J.i(o, "status") == 1) {
                return J.fail("-2", "订单已支付");
            }
            o.addProperty("status", 2);
            return J.ok("1");
        });
    }

    // ---- orders ----

    private JsonObject newOrder(String kind, long uid, double amount, JsonArray items) {
        String no = J.fmt(st.now(), "yyyyMMddHHmmss") + st.randomDigits(6);
        return st.insert("orders", "id", J.obj("order_num", no, "kind", kind, "uid", uid, "amount", amount,
                "items", items, "status", 0, "created", st.now()));
    }

    /** A cloud-VIP order from {@code goods_info} ([{goods_type, goods_id}], possibly encoded twice). */
    private JsonObject goodsOrder(long uid, Req r) {
        if (st.user(uid) == null) {
            return null;
        }
        JsonElement info = r.jsonParam("goods_info");
        if (info == null || !info.isJsonArray() || info.getAsJsonArray().size() == 0) {
            return null;
        }
        double amount = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : info.getAsJsonArray()) {
            JsonObject g = st.first("cloud_goods", "goods_id", J.s(e.getAsJsonObject(), "goods_id"));
            if (g == null) {
                return null;
            }
            amount += J.d(g, "price_real");
            items.add(J.obj("goods_id", J.l(g, "goods_id"), "days", J.l(g, "days")));
        }
        return newOrder("cloud", uid, amount, items);
    }

    /** Pays an unpaid order and grants its contents. */
    static boolean markPaid(Store st, String orderNum) {
        JsonObject o = st.first("orders", "order_num", orderNum);
        if (o == null || J.i(o, "status") != 0) {
            return false;
        }
        JsonObject u = st.user(J.l(o, "uid"));
        if (u == null) {
            return false;
        }
        o.addProperty("status", 1);
        o.addProperty("paid", st.now());
        for (JsonElement e : J.a(o, "items")) {
            JsonObject item = e.getAsJsonObject();
            if ("vip".equals(J.s(o, "kind"))) {
                long end = vipEnd(st, u, J.i(item, "month_num"));
                u.addProperty("is_vip", 1);
                u.addProperty("vip_time", end);
            } else {
                long from = Math.max(st.now(), J.l(u, "cloud_vip_end_time"));
                u.addProperty("cloud_vip_end_time", from + J.l(item, "days") * J.DAY);
                if (J.l(u, "cloud_vip_start_time_first") == 0) {
                    u.addProperty("cloud_vip_start_time_first", st.now());
                }
                JsonObject g = st.first("grades", "id", J.s(u, "grade_id"));
                u.addProperty("cloud_vip_grade_name", g == null ? "" : J.s(g, "name"));
                u.addProperty("cloud_vip_state", 1);
            }
        }
        return true;
    }

    private long vipEnd(JsonObject u, int months) {
        return vipEnd(st, u, months);
    }

    /** The end of a VIP membership bought now for that many months (a running one is extended). */
    static long vipEnd(Store st, JsonObject u, int months) {
        long from = u != null && StudyRoutes.isVip(st, u) ? Math.max(st.now(), J.l(u, "vip_time")) : st.now();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    private boolean cloudVip(JsonObject u) {
        return J.l(u, "cloud_vip_end_time") > st.now();
    }

    // ---- plans ----

    /** Plans of a cloud-VIP student: assigned to them, or open to every cloud VIP of their grade. */
    private List<JsonObject> plans(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        if (u == null || !cloudVip(u)) {
            return r;
        }
        for (JsonObject p : st.t("cloud_plans")) {
            String ids = "," + J.s(p, "student_ids") + ",";
            boolean forGrade = J.s(p, "student_ids").isEmpty() && J.same(p, "grade_id", J.s(u, "grade_id"));
            if (forGrade || ids.contains("," + J.l(u, "id") + ",")) {
                r.add(p);
            }
        }
        return r;
    }

    private JsonObject planRow(JsonObject p) {
        // the app opens a plan's weeks by its id, as the core id (WeekPlan, PlanFragment)
        return J.obj("id", J.l(p, "core_id"), "core_id", J.l(p, "core_id"), "name", J.s(p, "name"), "label", J.s(p, "label"),
                "start_time", J.time(J.l(p, "start")), "end_time", J.time(J.l(p, "end")),
                "week_total", weeks(J.s(p, "core_id")).size());
    }

    private List<JsonObject> weeks(String coreId) {
        List<JsonObject> ws = st.where("cloud_weeks", "core_id", coreId);
        ws.sort(Comparator.comparingLong(o -> J.l(o, "number")));
        return ws;
    }

    private JsonObject weekRow(JsonObject w, long uid) {
        JsonArray units = new JsonArray();
        for (JsonObject unit : st.where("cloud_units", "week_id", J.s(w, "id"))) {
            List<String> items = unitItems(unit);
            int done = 0;
            for (String item : items) {
                JsonObject rec = st.first("cloud_records", "key", uid + ":" + J.l(unit, "id") + ":" + item);
                if (rec != null && J.i(rec, "complete") == 1) {
                    done++;
                }
            }
            JsonArray lives = new JsonArray();
            for (JsonObject l : st.where("cloud_lives", "unit_id", J.s(unit, "id"))) {
                lives.add(J.obj("id", J.l(l, "id"), "name", J.s(l, "name"), "ccid", J.s(l, "ccid"), "pic", J.s(l, "pic"),
                        "start_time", J.time(J.l(l, "start")), "end_time", J.time(J.l(l, "end"))));
            }
            // a test unit counts its questions: the app opens that many question pages
            JsonObject test = st.first("cloud_unit_questions", "unit_id", J.s(unit, "id"));
            int total = test == null ? items.size() : J.o(test, "answer_key").size();
            boolean complete = !items.isEmpty() && done >= items.size();
            units.add(J.obj("id", J.l(unit, "id"), "name", J.s(unit, "name"), "type", J.l(unit, "type"),
                    "complete_status", complete ? 1 : 0, "complete_count", test != null && complete ? total : done,
                    "content_total", total, "lives", lives));
        }
        return J.obj("id", J.l(w, "id"), "name", J.s(w, "name"), "number", J.l(w, "number"), "target", J.s(w, "target"),
                "start_time", J.time(J.l(w, "start")), "end_time", J.time(J.l(w, "end")), "planUnits", units);
    }

    /** The record keys a unit's completion counts: its courses, materials, lives, or its test. */
    private List<String> unitItems(JsonObject unit) {
        List<String> items = new ArrayList<>();
        String id = J.s(unit, "id");
        for (JsonObject c : st.where("cloud_unit_courses", "unit_id", id)) {
            items.add("course:" + J.s(c, "section_id"));
        }
        for (JsonObject m : st.where("cloud_unit_materials", "unit_id", id)) {
            items.add("material:" + J.s(m, "code"));
        }
        for (JsonObject l : st.where("cloud_lives", "unit_id", id)) {
            items.add("live:" + J.s(l, "id"));
        }
        if (st.first("cloud_unit_questions", "unit_id", id) != null) {
            items.add("question");
        }
        return items;
    }

    private JsonObject saveUnitItem(Req r, String item, boolean complete, long duration) {
        JsonObject u = st.user(r.l("student_id", 0));
        JsonObject unit = st.first("cloud_units", "id", r.p("unit_id"));
        if (u == null || unit == null) {
            return J.fail("-1", "参数错误");
        }
        if (!cloudVip(u)) {
            return J.fail("-2", "云课堂会员已过期");
        }
        if (!unitItems(unit).contains(item)) {
            return J.fail("-1", "内容不存在");
        }
        JsonObject rec = st.state("cloud_records", J.l(u, "id") + ":" + J.l(unit, "id") + ":" + item);
        rec.addProperty("uid", J.l(u, "id"));
        rec.addProperty("unit_id", J.l(unit, "id"));
        rec.addProperty("week_id", r.l("week_id", 0));
        rec.addProperty("duration", J.l(rec, "duration") + duration);
        if (complete) {
            rec.addProperty("complete", 1);
        }
        rec.addProperty("time", st.now());
        return J.ok("1");
    }

    /**
     * Merges two 60-character minute strings: '0' where nothing was studied, else the code of the
     * tab studied on ('1', '2', '3', '6', ...); a minute marked in the newer report takes its code.
     */
    static String mergeMinutes(String a, String b) {
        StringBuilder sb = new StringBuilder();
        int n = Math.max(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            char x = i < a.length() ? a.charAt(i) : '0';
            char y = i < b.length() ? b.charAt(i) : '0';
            sb.append(y != '0' ? y : x);
        }
        return sb.toString();
    }
}
