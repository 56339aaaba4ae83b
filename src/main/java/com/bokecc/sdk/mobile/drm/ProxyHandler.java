/*
 * Serves a local HTTP request by opening the source named in the query's url parameter at the byte
 * offset given by the Range header, copying its headers, and streaming it through a ChunkReader
 * when the entity is written. A socket error other than a client disconnect sends retry to reopen
 * the source at the reader's position on the same output. stop sets a shared flag and closes that
 * output, so handle, writeTo and retry return early until resume.
 */
package com.bokecc.sdk.mobile.drm;

import android.util.Log;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

class ProxyHandler implements HttpRequestHandler {

	private Map<String, String> params;

	/**
	 * Offset to open the source at: taken from the Range header in handle, and from the old
	 * reader's position in retry.
	 */
	private long rangeStart;

	/**
	 * Kept so retry can report a failed reopen as 400.
	 */
	private HttpResponse response;

	private HttpRequest request;

	private ChunkReader reader;

	/**
	 * Reset to 0 at each writeTo; retry only counts when maxRetries is not -1.
	 */
	int retryCount;

	// 允许最大重试次数
	int maxRetries = -1;

	// 输出流
	OutputStream output;

	// 停止
	private boolean stopped = false;

	/**
	 * Keys are not decoded, duplicates keep the last value, and "k=" also maps to "" because split
	 * drops trailing empty parts.
	 */
	private Map<String, String> parseQuery(String url) {
		String[] kvs = url.split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String kv : kvs) {
			String[] p = kv.split("=");
			if (p.length == 1) {
				map.put(p[0], "");
			} else {
				map.put(p[0], HttpUtil.urlDecode(p[1].trim()));
			}

		}
		return map;
	}

	/**
	 * 重新读取数据
	 */
	private void retry() {
		// Post-increment: with maxRetries 2, counts 0, 1 and 2 pass and the fourth call stops.
		if (maxRetries != -1 && retryCount++ > maxRetries) {
			stop();
			return;
		}
		if (stopped) {
			return;
		}
		try {
			// Resuming at the last reported position avoids resending bytes the client already
			// has.
			rangeStart = reader.getPosition();
			UrlSource urlSource = new UrlSource();
			if (!urlSource.open(params.get("url"), rangeStart)) {

				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			reader = new ChunkReader(urlSource);

			if (!reader.open(rangeStart, 0)) {
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			reader.writeTo(output);
		} catch (Exception e) {
			if (stopped) {
				return;
			}
			// By precedence only "sendto fail" must come from a SocketException; "Broken pipe" and
			// "Connection reset" match any exception.
			if (e instanceof SocketException && (e.getMessage() + "").contains("sendto fail")
					|| (e.getLocalizedMessage() + "").contains("Broken pipe")
					|| (e.getLocalizedMessage() + "").contains("Connection reset")) {
				try {
					output.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			} else {
				// Other failures wait 3 seconds and recurse, counting against maxRetries.
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {
				}
				retry();
			}
		}
	};

	/**
	 * Closes any previous request's output, then clears stopped so this request can stream.
	 */
	private void reset() {
		stop();
		rangeStart = 0;
		reader = null;
		stopped = false;
	}

	/**
	 * Closing output lets a write in progress end.
	 */
	public void stop() {
		stopped = true;
		try {
			if (output != null) {
				output.close();
			}
		} catch (IOException e) {
		}
	}

	public void resume() {
		stopped = false;
	}

	@Override
	public void handle(final HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
		try {

			String url = request.getRequestLine().getUri();
			// A stopped handler refuses every request until resume, since reset is not reached.
			if (!url.contains("url") || stopped) {
				response.setEntity(new StringEntity("url不存在", "UTF-8"));
				return;
			}
			reset();
			this.response = response;
			this.request = request;

			// 读取Range
			if (request.containsHeader("Range")) {
				String range = request.getFirstHeader("Range").getValue();
				if (range != null) {
					if (range.indexOf("=") > 0) {
						// "bytes=500-" yields "500", so rangeStart is 500; a header with no "-"
						// throws and ends in the outer 400.
						range = range.substring(range.indexOf("=") + 1, range.indexOf("-"));
						try {
							rangeStart = Long.parseLong(range);
						} catch (NumberFormatException e) {
							response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
							return;
						}
					}
				}
			}
			try {
				// With no "?", indexOf gives -1, so the whole URI is parsed.
				params = parseQuery(url.substring(url.indexOf("?") + 1, url.length()));
			} catch (NullPointerException e) {
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return;
			}

			UrlSource urlSource = new UrlSource();
			if (!urlSource.open(params.get("url"), rangeStart)) {
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			reader = new ChunkReader(urlSource);

			if (!reader.open(rangeStart, 0)) {
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return;
			}
			// "bytes=0-" still gets 200.
			if (rangeStart > 0) {
				response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
			} else {
				response.setStatusCode(HttpStatus.SC_OK);
			}
			Iterator<Entry<String, String>> iter = reader.getHeaders().entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				response.addHeader(entry.getKey(), entry.getValue());
			}
			// US locale keeps day and month names English, as HTTP dates need.
			SimpleDateFormat sdf = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			if (urlSource.getLastModified() > 0) {
				response.addHeader("Last-Modified", sdf.format(new Date(urlSource.getLastModified())));
			}

			// The body is produced only when the server sends the entity, after handle returns.
			response.setEntity(new EntityTemplate(new ContentProducer() {
				public void writeTo(final OutputStream output) throws IOException {
					retryCount = 0;
					ProxyHandler.this.output = output;
					if (stopped) {
						return;
					}
					try {
						reader.writeTo(output);
					} catch (Exception e) {
						// Non-socket errors are rethrown as IOException unless stopped; disconnect
						// messages close the output; other socket errors retry.
						if (!(e instanceof SocketException)) {
							if (stopped) {
								return;
							}
							throw e instanceof IOException ? (IOException) e : new IOException(e.toString());
						} else if (stopped) {
							return;
						} else if ((e instanceof SocketException && (e.getMessage() + "").contains("sendto fail"))
								|| (e.getLocalizedMessage() + "").contains("Broken pipe")
								|| (e.getLocalizedMessage() + "").contains("Connection reset")) {
							output.close();
						} else {
							retry();
						}
					}
				}
			}));
		} catch (Exception e) {
			Log.e("sdk", e.getLocalizedMessage() + "");
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			return;
		}

	}

	/**
	 * -1 removes the limit.
	 */
	void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

}
