// Stand-in backend for the app's servers: the in-memory store, seeded from data/seed.json.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of JSON rows, seeded from the data file. Seed dates are written relative to the day the
 * server starts ({@code "@-1d"}, {@code "@3d+19h+0m"}) so that "this week" stays this week;
 * {@code $HOST/} becomes the server's own address. Every handler runs while holding this
 * object's monitor, so the tables need no further locking.
 */
public final class Store {

    private static final Pattern REL = Pattern.compile("^@(-?\\d+)d(?:\\+(\\d+)h)?(?:\\+(\\d+)m)?$");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private long clockOffset;

    /** Verification codes by phone (or mail): the last one issued. */
    private final Map<String, Code> codes = new HashMap<>();
    /** AXT access tokens and the one-time secrets of createUUID. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> secrets = new HashMap<>();

    static final class Code {
        final String code;
        final String purpose;
        final long expires;
        boolean used;

        Code(String code, String purpose, long expires) {
            this.code = code;
            this.purpose = purpose;
            this.expires = expires;
        }
    }

    Store(Path seedFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        text = text.replace("$HOST/", baseUrl);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        long today = J.dayStart(System.currentTimeMillis(), 0);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(resolveDates(row, today).getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
    }

    private static JsonElement resolveDates(JsonElement e, long today) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                o.add(k, resolveDates(o.get(k), today));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i), today));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                long ms = J.dayStart(today, Integer.parseInt(m.group(1)));
                if (m.group(2) != null) {
                    ms += Long.parseLong(m.group(2)) * 3600_000L;
                }
                if (m.group(3) != null) {
                    ms += Long.parseLong(m.group(3)) * 60_000L;
                }
                return new JsonPrimitive(ms);
            }
        }
        return e;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The server's clock; tests can move it (for the one-check-in-a-day rule, validity windows). */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void shiftClock(long ms) {
        clockOffset += ms;
    }

    // ---- tables ----

    public List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                r.add(o);
            }
        }
        return r;
    }

    /** Rows whose {@code field} equals {@code value}, compared as text ("1" matches 1 and 1.0). */
    public List<JsonObject> where(String table, String field, Object value) {
        String v = norm(String.valueOf(value));
        return where(table, o -> norm(J.s(o, field)).equals(v));
    }

    public JsonObject first(String table, String field, Object value) {
        List<JsonObject> r = where(table, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    static String norm(String s) {
        String t = s.trim();
        if (t.matches("-?\\d+\\.0+")) {
            return t.substring(0, t.indexOf('.'));
        }
        return t;
    }

    /** Appends a row, giving it the next number in {@code idField} when it has none. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && !row.has(idField)) {
            row.addProperty(idField, nextId(table, idField));
        }
        t(table).add(row);
        return row;
    }

    public long nextId(String table, String idField) {
        long max = ids.getOrDefault(table, 0L);
        for (JsonObject o : t(table)) {
            max = Math.max(max, J.l(o, idField));
        }
        ids.put(table, max + 1);
        return max + 1;
    }

    /** Per-user keyed state ("likes", "records", ...): one row per key, made on first use. */
    public JsonObject state(String table, String key) {
        JsonObject row = first(table, "key", key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("key", key);
            t(table).add(row);
        }
        return row;
    }

    // ---- users ----

    public JsonObject user(long id) {
        return first("users", "id", id);
    }

    public JsonObject userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (JsonObject u : t("users")) {
            if (name.equals(J.s(u, "phone_num")) || name.equals(J.s(u, "user_name")) || name.equals(J.s(u, "email"))
                    || name.equals(J.s(u, "user_num"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (JsonObject u : t("users")) {
            if (phone.equals(J.s(u, "phone_num")) || phone.equals(J.s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * The password hash the app sends at login ({@code StringUtils2.hashPassword}): lower-case
     * MD5 hex of the UTF-8 password. Routes that receive the plain password hash it with this.
     */
    public static String hash(String plain) {
        return md5(plain);
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when {@code sent} (a hash from login, or a plain password) matches the user's password. */
    public boolean passwordMatches(JsonObject user, String sent, boolean sentHashed) {
        String stored = J.s(user, "password");
        String h = sentHashed ? sent : hash(sent);
        return !stored.isEmpty() && stored.equalsIgnoreCase(h);
    }

    // ---- verification codes ----

    public String issueCode(String target, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(target, new Code(code, purpose, now() + 10 * 60_000L));
        return code;
    }

    /** Checks and uses up the code last issued for {@code target}. */
    public boolean checkCode(String target, String code) {
        Code c = codes.get(target);
        if (c == null || c.used || c.expires < now() || code == null || !c.code.equals(code.trim())) {
            return false;
        }
        c.used = true;
        return true;
    }

    public String lastCode(String target) {
        Code c = codes.get(target);
        return c == null ? null : c.code;
    }

    // ---- learning-platform (AXT) tokens ----

    public String issueSecret(long userId) {
        String s = UUID.randomUUID().toString().replace("-", "");
        secrets.put(s, userId);
        return s;
    }

    /** Turns a createUUID secret into an access token (the secret is single-use). */
    public String tokenForSecret(String secret, long userId) {
        Long owner = secrets.remove(secret);
        if (owner == null || owner != userId) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public Long tokenUser(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- uploaded files (kept in memory, served under files/uploads/) ----

    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Keeps an uploaded file and returns its path relative to the files prefix. */
    public String saveUpload(String fileName, byte[] data) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String rel = "uploads/" + UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(rel, data);
        return rel;
    }

    public byte[] upload(String rel) {
        return uploads.get(rel);
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
