// Stand-in for xUtils 2 (com.lidroid.xutils): sends GET/POST/PUT/DELETE requests and downloads through one Apache
// DefaultHttpClient (pooled connections, so requests can overlap) with the configured timeout, cookie store,
// retry count and reply charset; each call returns the HttpHandler that runs it (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.File;

@SuppressWarnings("deprecation")
public class HttpUtils {

	private final DefaultHttpClient httpClient;
	private String responseTextCharset = "UTF-8";
	/** How long (ms) the text reply of a GET is reused; 0 sends every request. */
	private long currentHttpCacheExpiry = 60 * 1000;

	public HttpUtils() {
		this(15 * 1000);
	}

	public HttpUtils(int connTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, connTimeout);
		PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
		connections.setDefaultMaxPerRoute(10);
		// Unlike the client xUtils builds, which asks for gzip and unzips gzip replies, this
		// client sends no Accept-Encoding header and passes any compressed reply on unchanged.
		httpClient = new DefaultHttpClient(connections, params);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		responseTextCharset = charset;
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		currentHttpCacheExpiry = expiry;
		return this;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, true));
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<T>(httpClient, new HttpRequest(method, url), params, responseTextCharset,
				currentHttpCacheExpiry, null, callBack);
	}

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
		return new HttpHandler<File>(httpClient, new HttpRequest(HttpMethod.GET, url), null, responseTextCharset, 0,
				new File(target), callBack);
	}
}
