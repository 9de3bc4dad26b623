// Stand-in for xUtils 2 (com.lidroid.xutils): the Apache HttpClient request HttpUtils sends, for any HttpMethod.
package com.lidroid.xutils.http.client;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpRequest extends HttpEntityEnclosingRequestBase {

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}

	private final HttpMethod method;

	public HttpRequest(HttpMethod method, String uri) {
		this.method = method;
		setURI(toUri(uri));
	}

	/** Keeps a well-formed URL as it is; one with raw characters (Chinese, spaces) in it gets them quoted. */
	private static URI toUri(String uri) {
		try {
			return URI.create(uri);
		} catch (IllegalArgumentException e) {
			try {
				URL u = new URL(uri);
				return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
			} catch (MalformedURLException | URISyntaxException e2) {
				throw e;
			}
		}
	}

	@Override
	public String getMethod() {
		return method.name();
	}
}
