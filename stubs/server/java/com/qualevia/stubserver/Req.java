// Stand-in backend for the app's servers: one parsed HTTP request (query, form, multipart and JSON body).
package com.qualevia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the handlers see it. Parameters come from the query string and from a form or
 * multipart body alike, because several of the app's POSTs send every parameter in the query.
 * Keys are trimmed (the app declares one key as {@code "rowCount "}).
 */
public final class Req {

    /** One multipart part. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    /** The path after the host prefix (no leading slash), or the absolute path for AXT routes. */
    public final String path;
    public final String host;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonElement body;
    private String rawBody = "";

    Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    static Req parse(HttpExchange ex, String host, String path) throws IOException {
        Req r = new Req(ex.getRequestMethod(), host, path);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        r.addEncoded(ex.getRequestURI().getRawQuery());
        byte[] bytes = readAll(ex.getRequestBody());
        String type = r.header("content-type");
        type = type == null ? "" : type.toLowerCase();
        if (bytes.length > 0) {
            if (type.startsWith("multipart/")) {
                r.parseMultipart(bytes, type);
            } else {
                r.rawBody = new String(bytes, StandardCharsets.UTF_8);
                String trimmed = r.rawBody.trim();
                if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
                    try {
                        r.body = JsonParser.parseString(trimmed);
                    } catch (RuntimeException e) {
                        r.body = null;
                    }
                } else {
                    r.addEncoded(r.rawBody);
                }
            }
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void addEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k).trim(), decode(v));
        }
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] bytes, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(bytes, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String head = new String(bytes, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(bytes, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(bytes, headerEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                Part p = new Part(name, fileName, ctype, data);
                parts.add(p);
                if (fileName == null) {
                    add(name.trim(), p.text());
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String lower = head.toLowerCase();
        int i = -1;
        int from = 0;
        while (true) {
            i = lower.indexOf(key + "=\"", from);
            if (i < 0) {
                return null;
            }
            char before = i == 0 ? ' ' : lower.charAt(i - 1);
            if (before == ' ' || before == ';') {
                break;
            }
            from = i + 1;
        }
        int s = i + key.length() + 2;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- accessors ----

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public boolean has(String key) {
        List<String> v = params.get(key);
        return v != null && !v.isEmpty() && !v.get(0).isEmpty();
    }

    /** First value of a parameter, or "" when absent. */
    public String p(String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** The first of several keys that carries a value. */
    public String any(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return p(k);
            }
        }
        return "";
    }

    public List<String> all(String key) {
        List<String> v = params.get(key);
        return v == null ? new ArrayList<>() : v;
    }

    public long l(String key, long def) {
        try {
            return Long.parseLong(p(key).trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(p(key).trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public int i(String key, int def) {
        return (int) l(key, def);
    }

    public Map<String, List<String>> params() {
        return params;
    }

    /**
     * A parameter that carries JSON, decoding once more when Retrofit encoded an already-encoded
     * value ({@code report_info}, {@code goods_info}).
     */
    public JsonElement jsonParam(String key) {
        String v = p(key);
        for (int round = 0; round < 3; round++) {
            try {
                String t = v.trim();
                if (t.startsWith("{") || t.startsWith("[")) {
                    return JsonParser.parseString(t);
                }
            } catch (RuntimeException ignored) {
                // try one more decoding round
            }
            v = decode(v);
        }
        return null;
    }

    /** The JSON body, or an empty object. */
    public JsonObject body() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    public JsonElement bodyElement() {
        return body;
    }

    /** A string field of the JSON body, falling back to the parameter of the same name. */
    public String b(String key) {
        JsonObject o = body();
        if (o.has(key) && !o.get(key).isJsonNull()) {
            JsonElement e = o.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return p(key);
    }

    public long bl(String key, long def) {
        try {
            return (long) Double.parseDouble(b(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<Part> parts() {
        return parts;
    }

    public Part filePart() {
        for (Part p : parts) {
            if (p.fileName != null) {
                return p;
            }
        }
        return null;
    }

    public String rawBody() {
        return rawBody;
    }
}
