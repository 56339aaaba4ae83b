// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.drm;

import android.util.Log;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.impl.DefaultBHttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.UriHttpRequestHandlerMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The SDK's local DRM proxy: an HTTP server on 127.0.0.1 through which the player reads encrypted
 * videos ("http://127.0.0.1:PORT/?url=ENCODED_PATH_OR_URL", with Range requests). Every request
 * goes to the SDK's {@link ProxyHandler}; a request without url answers 200 with a short text,
 * which is how the player checks that the proxy runs.
 */
public class DRMServer {

    private static final String TAG = "DRMServer";

    private final ProxyHandler handler = new ProxyHandler();
    private final HttpService httpService;
    private ServerSocket serverSocket;
    private volatile boolean running;

    public DRMServer() {
        UriHttpRequestHandlerMapper mapper = new UriHttpRequestHandlerMapper();
        mapper.register("*", handler);
        httpService = new HttpService(HttpProcessorBuilder.create()
                .add(new ResponseDate())
                .add(new ResponseConnControl())
                .build(), mapper);
        // a broken source is retried a few times, not for ever
        handler.setMaxRetries(3);
    }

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
        Thread acceptThread = new Thread(new Runnable() {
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
        handler.stop();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    /** Makes the proxy ready for a new stream after disconnectCurrentStream. */
    public void reset() {
        handler.resume();
    }

    /** Ends the stream in progress; requests are refused until reset(). */
    public void disconnectCurrentStream() {
        handler.stop();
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
        DefaultBHttpServerConnection connection = new DefaultBHttpServerConnection(8 * 1024);
        try {
            connection.bind(socket);
            while (running && connection.isOpen()) {
                httpService.handleRequest(connection, new BasicHttpContext());
            }
        } catch (ConnectionClosedException e) {
            // the player closed the connection
        } catch (IOException | HttpException e) {
            // the player went away in the middle of a response (seek, stop)
        } finally {
            try {
                connection.shutdown();
            } catch (IOException ignored) {
            }
        }
    }
}
