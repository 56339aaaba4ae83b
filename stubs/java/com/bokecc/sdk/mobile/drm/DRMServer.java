// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.drm;

import android.util.Log;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's local DRM proxy: an HTTP server on 127.0.0.1 that the player reads encrypted videos
 * through ("http://127.0.0.1:PORT/?url=ENCODED_PATH_OR_URL", with Range requests). A request
 * without url answers 200 with a short text, which is how the player checks that the proxy runs.
 */
public class DRMServer {

    private static final String TAG = "DRMServer";

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private final List<Socket> streams = new ArrayList<Socket>();
    private volatile boolean running;

    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            Log.e(TAG, "start " + e);
            return;
        }
        running = true;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "drm-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** The local port, or -1 when the server is not running (the player then skips DRM playback). */
    public int getPort() {
        ServerSocket socket = serverSocket;
        return running && socket != null ? socket.getLocalPort() : -1;
    }

    public synchronized void stop() {
        running = false;
        disconnectCurrentStream();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    /** Ends the streams in progress so a new video starts from a clean state. */
    public void reset() {
        disconnectCurrentStream();
    }

    public void disconnectCurrentStream() {
        synchronized (streams) {
            for (Socket socket : streams) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            streams.clear();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "drm-stream");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (running) {
                    Log.e(TAG, "accept " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        synchronized (streams) {
            streams.add(socket);
        }
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            while ((line = readLine(in)) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            String url = queryParam(target, "url");
            if (url == null) {
                byte[] body = "url不存在".getBytes("UTF-8");
                writeHead(out, "200 OK", "text/plain; charset=UTF-8", body.length, null);
                if (!"HEAD".equals(method)) {
                    out.write(body);
                }
                out.flush();
                return;
            }
            long rangeStart = 0;
            String range = headers.get("range");
            if (range != null && range.indexOf('=') > 0 && range.indexOf('-') > range.indexOf('=')) {
                try {
                    rangeStart = Long.parseLong(range.substring(range.indexOf('=') + 1, range.indexOf('-')).trim());
                } catch (NumberFormatException e) {
                    writeHead(out, "400 Bad Request", "text/plain", 0, null);
                    return;
                }
            }
            UrlSource source = new UrlSource();
            ChunkReader reader = new ChunkReader(source);
            if (!source.open(url, rangeStart) || !reader.open(rangeStart, 0)) {
                writeHead(out, "400 Bad Request", "text/plain", 0, null);
                return;
            }
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(rangeStart > 0 ? "206 Partial Content" : "200 OK").append("\r\n");
            for (Map.Entry<String, String> entry : reader.getHeaders().entrySet()) {
                head.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes("ISO-8859-1"));
            if ("HEAD".equals(method)) {
                source.close();
                out.flush();
                return;
            }
            reader.writeTo(out);
        } catch (IOException e) {
            // the player closed the connection (seek, stop) or the stream was disconnected
        } finally {
            synchronized (streams) {
                streams.remove(socket);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeHead(OutputStream out, String status, String type, long length, String extra) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\n" + (extra == null ? "" : extra) + "Connection: close\r\n\r\n";
        out.write(head.getBytes("ISO-8859-1"));
        out.flush();
    }

    private static String queryParam(String target, String name) {
        int q = target.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String kv : target.substring(q + 1).split("&")) {
            int eq = kv.indexOf('=');
            String key = eq < 0 ? kv : kv.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : HttpUtil.urlDecode(kv.substring(eq + 1).trim());
                return value.length() == 0 ? null : value;
            }
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c < 0 && sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }
}
