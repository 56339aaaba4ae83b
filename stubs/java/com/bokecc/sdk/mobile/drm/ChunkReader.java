// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Copies an opened {@link UrlSource} to the player's connection and tracks the position reached. */
public class ChunkReader {

    private final UrlSource source;
    private long position;
    private long limit;

    public ChunkReader(UrlSource source) {
        this.source = source;
    }

    /**
     * Starts at position, which must be where the source was opened; maxBytes limits the bytes
     * written (0 = to the end).
     */
    public boolean open(long position, int maxBytes) {
        if (source.getInputStream() == null || position != source.getStart()) {
            return false;
        }
        this.position = position;
        this.limit = maxBytes > 0 ? position + maxBytes : -1;
        return true;
    }

    public long getPosition() {
        return position;
    }

    /** Response headers for the range being served. */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Content-Type", source.getContentType());
        headers.put("Accept-Ranges", "bytes");
        long length = source.getLength();
        if (length >= 0) {
            long end = limit > 0 ? Math.min(limit, length) : length;
            headers.put("Content-Length", String.valueOf(end - position));
            if (position > 0) {
                headers.put("Content-Range", "bytes " + position + "-" + (end - 1) + "/" + length);
            }
        }
        return headers;
    }

    public void writeTo(OutputStream output) throws IOException {
        InputStream in = source.getInputStream();
        if (in == null) {
            throw new IOException("source not open");
        }
        byte[] buf = new byte[16 * 1024];
        try {
            while (limit < 0 || position < limit) {
                int want = limit < 0 ? buf.length : (int) Math.min(buf.length, limit - position);
                int n = in.read(buf, 0, want);
                if (n < 0) {
                    break;
                }
                output.write(buf, 0, n);
                position += n;
            }
            output.flush();
        } finally {
            source.close();
        }
    }
}
