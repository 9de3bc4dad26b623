// Stand-in for xUtils 2 (com.lidroid.xutils): one request HttpUtils runs on a background thread through Apache
// HttpClient. It reports to its RequestCallBack on the main thread: onStart, onLoading (body sent, reply read),
// then onSuccess (2xx) or onFailure (HttpException with the status of a non-2xx reply, 0 for an I/O error);
// cancel() aborts it and reports onCancelled instead. A download writes the reply into its file (a partial file
// is removed). Text replies of GETs are kept in memory for the expiry HttpUtils gives (0: not kept).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});
	private static final Map<String, Object[]> TEXT_CACHE = new ConcurrentHashMap<String, Object[]>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpClient client;
	private final HttpRequest request;
	private final String charset;
	private final long expiry;
	private final File target;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private boolean finished;
	private long lastProgress;

	/** Used by HttpUtils: target is the download file, or null for a text reply. */
	public HttpHandler(HttpClient client, HttpRequest request, RequestParams params, String charset, long expiry,
			File target, RequestCallBack<T> callBack) {
		this.client = client;
		this.request = request;
		this.charset = charset;
		this.expiry = expiry;
		this.target = target;
		this.callBack = callBack;
		if (params != null) params.applyTo(request);
		POOL.execute(this);
	}

	public void cancel() {
		if (cancelled) return;
		cancelled = true;
		request.abort();
		main.post(() -> {
			if (!finished) {
				finished = true;
				callBack.onCancelled();
			}
		});
	}

	@Override
	public void run() {
		if (cancelled) return;
		post(callBack::onStart);
		String cacheKey = expiry > 0 && target == null && request.getMethod().equals("GET") ? request.getURI().toString() : null;
		Object[] cached = cacheKey == null ? null : TEXT_CACHE.get(cacheKey);
		if (cached != null && (Long) cached[0] > System.currentTimeMillis()) {
			succeed(cached[1], 200);
			return;
		}
		final HttpEntity body = request.getEntity();
		if (body != null) {
			request.setEntity(new HttpEntityWrapper(body) {
				@Override
				public void writeTo(OutputStream out) throws IOException {
					body.writeTo(new FilterOutputStream(out) {
						long sent;

						@Override
						public void write(int b) throws IOException {
							out.write(b);
							progress(body.getContentLength(), ++sent, true);
						}

						@Override
						public void write(byte[] b, int off, int len) throws IOException {
							out.write(b, off, len);
							sent += len;
							progress(body.getContentLength(), sent, true);
						}
					});
				}
			});
		}
		OutputStream out = null;
		try {
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (code < 200 || code >= 300) {
				EntityUtils.consumeQuietly(entity);
				String reason = response.getStatusLine().getReasonPhrase();
				fail(new HttpException(code, reason), reason);
				return;
			}
			if (target != null) {
				File dir = target.getAbsoluteFile().getParentFile();
				if (dir != null) dir.mkdirs();
				out = new FileOutputStream(target);
			} else {
				out = new ByteArrayOutputStream();
			}
			long total = entity == null ? 0 : entity.getContentLength();
			long current = 0;
			if (entity != null) {
				InputStream in = entity.getContent();
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1; ) {
						if (cancelled) throw new IOException("cancelled");
						out.write(buf, 0, n);
						current += n;
						progress(total, current, false);
					}
				} finally {
					in.close();
				}
			}
			out.close();
			if (current != total) {
				final long length = current;
				post(() -> callBack.onLoading(total, length, false));
			}
			if (target != null) {
				succeed(target, code);
			} else {
				String text = new String(((ByteArrayOutputStream) out).toByteArray(), charset);
				if (cacheKey != null) TEXT_CACHE.put(cacheKey, new Object[] { System.currentTimeMillis() + expiry, text });
				succeed(text, code);
			}
		} catch (IOException | RuntimeException e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
				if (target != null) target.delete();
			}
			fail(new HttpException(e), String.valueOf(e.getMessage()));
		}
	}

	/** At most every 100 ms, and at the end. */
	private void progress(long total, long current, boolean uploading) {
		long now = System.currentTimeMillis();
		if (current != total && now - lastProgress < 100) return;
		lastProgress = now;
		post(() -> callBack.onLoading(total, current, uploading));
	}

	@SuppressWarnings("unchecked")
	private void succeed(Object result, int code) {
		post(() -> {
			finished = true;
			callBack.onSuccess(new ResponseInfo<T>((T) result, code));
		});
	}

	private void fail(HttpException error, String msg) {
		post(() -> {
			finished = true;
			callBack.onFailure(error, msg);
		});
	}

	/** Runs r on the main thread, unless the request was cancelled or has already ended. */
	private void post(Runnable r) {
		main.post(() -> {
			if (!cancelled && !finished) r.run();
		});
	}
}
