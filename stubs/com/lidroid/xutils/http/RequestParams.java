// Stand-in for xUtils 2 (com.lidroid.xutils): what a request carries. String parameters go as a form body
// (into the query string for GET/DELETE), files turn the body into multipart, and a body entity set here is sent
// as it is (its content type as given), in place of the parameters.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private HttpEntity bodyEntity;
	private String contentType;

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	void applyTo(HttpRequest request) {
		String method = request.getMethod();
		// Here the body parameters of a GET or DELETE are moved into the query string. xUtils
		// instead sends body parameters in the request body for any method, and puts query values
		// in only through addQueryStringParameter, which this stub does not have.
		if (method.equals("GET") || method.equals("DELETE")) {
			if (!bodyParams.isEmpty()) {
				String uri = request.getURI().toString();
				String query = URLEncodedUtils.format(bodyParams, StandardCharsets.UTF_8);
				request.setURI(URI.create(uri + (uri.contains("?") ? "&" : "?") + query));
			}
			return;
		}
		if (bodyEntity != null) {
			request.setEntity(bodyEntity);
		} else if (!fileParams.isEmpty()) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
			ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
			for (NameValuePair p : bodyParams) {
				builder.addTextBody(p.getName(), p.getValue(), text);
			}
			for (Map.Entry<String, File> f : fileParams.entrySet()) {
				builder.addBinaryBody(f.getKey(), f.getValue(), ContentType.DEFAULT_BINARY, f.getValue().getName());
			}
			request.setEntity(builder.build());
		} else if (!bodyParams.isEmpty()) {
			request.setEntity(new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8));
		}
		if (contentType != null) {
			request.setHeader("Content-Type", contentType);
		}
	}
}
