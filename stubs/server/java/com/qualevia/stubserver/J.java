// Stand-in backend for the app's servers: response envelopes and small JSON/date helpers.
package com.qualevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Envelopes follow what the app's {@code ResultResponseConverter} accepts: every success carries
 * both {@code "success":true} and {@code "code":"1"}; every failure {@code "success":false} and a
 * code other than "1" (sent with HTTP 200, so the app raises ApiException with the message).
 */
public final class J {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** Success with a {@code data} payload (legacy, new and AXT hosts). */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "1");
        o.addProperty("message", "操作成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.add("extra", new JsonObject());
        return o;
    }

    public static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    public static JsonObject ok(Number data) {
        return ok(new JsonPrimitive(data));
    }

    public static JsonObject ok(boolean data) {
        return ok(new JsonPrimitive(data));
    }

    /** Success with an {@code items} payload (the PAY host). */
    public static JsonObject items(JsonElement items) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "1");
        o.addProperty("message", "操作成功");
        o.add("items", items == null ? JsonNull.INSTANCE : items);
        return o;
    }

    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---- building ----

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A copy of {@code o} holding only the named keys (those present). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k));
            }
        }
        return r;
    }

    // ---- reading ----

    public static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long l(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    public static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray a(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    public static JsonObject o(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    public static boolean same(JsonObject o, String k, String v) {
        return s(o, k).equals(v);
    }

    // ---- dates ----

    /** Legacy, NEW and CLOUD hosts send dates as {@code {"time": ms}}. */
    public static JsonObject time(long ms) {
        return obj("time", ms);
    }

    public static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** AXT dates: {@code "yyyy-MM-dd HH:mm:ss"}. */
    public static String axt(long ms) {
        return fmt(ms, "yyyy-MM-dd HH:mm:ss");
    }

    public static String day(long ms) {
        return fmt(ms, "yyyy-MM-dd");
    }

    public static long parse(String s, long def) {
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        String t = s.trim();
        try {
            if (t.matches("-?\\d{10,}")) {
                return Long.parseLong(t);
            }
            if (t.length() > 10) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
            }
            if (t.length() > 7) {
                return new SimpleDateFormat("yyyy-MM-dd").parse(t).getTime();
            }
            return new SimpleDateFormat("yyyy-MM").parse(t).getTime();
        } catch (ParseException | NumberFormatException e) {
            return def;
        }
    }

    /** Midnight of the day holding {@code ms}, shifted by {@code days}. */
    public static long dayStart(long ms, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    public static final long DAY = 24L * 3600 * 1000;

    /** An AXT page: {@code {rows,total,pageNo,pageSize,pageCount,totalPage,data}}. */
    public static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        int pages = (all.size() + pageSize - 1) / pageSize;
        JsonArray rows = arr(all.subList(from, to));
        return obj("rows", rows, "data", rows, "total", all.size(), "pageNo", pageNo, "pageSize", pageSize,
                "pageCount", pages, "totalPage", pages);
    }

    /** A slice of a list for legacy paging (page numbers start at 1; 0 is read as 1). */
    public static <T> List<T> slice(List<T> all, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        if (pageSize < 1) {
            return all;
        }
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }
}
