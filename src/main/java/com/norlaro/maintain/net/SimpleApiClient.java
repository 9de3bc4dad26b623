/*
 * Sends asynchronous HTTP requests through its own xUtils HttpUtils with the same login gate as
 * ApiClient: when login is required and no application-wide cookie store exists, it opens
 * LoginActivity and returns null without sending. Results go through a new SimpleApiCallback to
 * the caller's ApiListener. requestWithParams, getWithParams and postWithParams put string params
 * in the query string with Uri.encode, while request turns mixed values into form fields, file
 * parts or a JSON body. Its dialog is shown and dismissed directly at each request's start and
 * end, with no count of requests in flight.
 */
package com.norlaro.maintain.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.norlaro.maintain.util.ContextUtil;
import com.google.gson.JsonElement;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SimpleApiClient {
	
	/**
	 * Private because SimpleApiCallback never reads cookies from it.
	 */
	private com.lidroid.xutils.HttpUtils httpUtils;
    
    private String baseUrl;
    
    private Dialog dialog;
    
    /**
     * True by default for the one- and two-argument constructors.
     */
    private boolean requiresLogin;
    
    /**
     * Package-private so SimpleApiCallback can deliver results to it.
     */
    ApiListener listener;
    
    /**
     * Uses ServerConfig.BASE_URL and requires login.
     */
    public SimpleApiClient(ApiListener listener) {
    	this(ServerConfig.BASE_URL, listener);
    }
    
    public SimpleApiClient(String baseUrl, ApiListener listener) {
    	this(baseUrl, listener, true);
    }
    
    /**
     * The other constructors end in this one, and the timeout comes from ServerConfig.
     */
    public SimpleApiClient(String baseUrl, ApiListener listener, boolean requiresLogin) {
    
    	httpUtils = new com.lidroid.xutils.HttpUtils(ServerConfig.TIMEOUT);
    	this.listener = listener;
    	this.baseUrl = baseUrl;
    	this.setRequiresLogin(requiresLogin);
        // 设置字符编码
        httpUtils.configResponseTextCharset("UTF-8");
        // 设置请求过期时间
        httpUtils.configCurrentHttpCacheExpiry(0L);
    }
    
    /**
     * Params always go into the query string, with encoded values and in map iteration order, for
     * any method including POST and PUT.
     */
    public HttpHandler<?> requestWithParams(HttpMethod method, String url, Map<String, String> params) {
    	if (requiresLogin) {
    		// Returns null before sending, so no callback fires and the caller gets no handler.
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	StringBuffer urlBuffer = new StringBuffer();
    	urlBuffer.append(baseUrl);
    	urlBuffer.append(url);
    	if (params != null) {
    		urlBuffer.append("?");
    		for (String key: params.keySet()) {
				urlBuffer.append(key);
				urlBuffer.append("=");
				// Keys are appended as given. Uri.encode percent-encodes a space as %20, unlike
				// URLEncoder's '+', so "a b" becomes "a%20b".
				urlBuffer.append(Uri.encode(params.get(key)));
				urlBuffer.append("&");
			}
    		// Removes the trailing '&', or the lone '?' when the map is empty.
    		urlBuffer.deleteCharAt(urlBuffer.length() - 1);
    	}
    	return httpUtils.send(method, urlBuffer.toString(), new SimpleApiCallback(this));
    }
    
    /**
     * Sends baseUrl plus url as is, with no query string.
     */
    public HttpHandler<?> get(String url) {
    	if (requiresLogin) {
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	return httpUtils.send(HttpMethod.GET, baseUrl + url, new SimpleApiCallback(this));
    }
    
    /**
     * The GET form of requestWithParams, with the same encoding and empty-map handling.
     */
    public HttpHandler<?> getWithParams(String url, Map<String, String> params) {
    	if (requiresLogin) {
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	StringBuffer urlBuffer = new StringBuffer();
    	urlBuffer.append(baseUrl);
    	urlBuffer.append(url);
    	if (params != null) {
    		urlBuffer.append("?");
    		for (String key: params.keySet()) {
				urlBuffer.append(key);
				urlBuffer.append("=");
				urlBuffer.append(Uri.encode(params.get(key)));
				urlBuffer.append("&");
			}
    		urlBuffer.deleteCharAt(urlBuffer.length() - 1);
    	}
    	return httpUtils.send(HttpMethod.GET, urlBuffer.toString(), new SimpleApiCallback(this));
    }
    
	/**
	 * Sends no body; params travel only in the URL, as with requestWithParams and POST.
	 */
	public HttpHandler<?> postWithParams(String url, Map<String, String> params) {
		if (requiresLogin) {
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	StringBuffer urlBuffer = new StringBuffer();
    	urlBuffer.append(baseUrl);
    	urlBuffer.append(url);
    	if (params != null) {
    		urlBuffer.append("?");
    		for (String key: params.keySet()) {
				urlBuffer.append(key);
				urlBuffer.append("=");
				urlBuffer.append(Uri.encode(params.get(key)));
				urlBuffer.append("&");
			}
    		urlBuffer.deleteCharAt(urlBuffer.length() - 1);
    	}
    	return httpUtils.send(HttpMethod.POST, urlBuffer.toString(), new SimpleApiCallback(this));
	}
	
	/**
	 * Sends a PUT with no params and no body.
	 */
	public HttpHandler<?> put(String url) {
		if (requiresLogin) {
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

		return httpUtils.send(HttpMethod.PUT, baseUrl + url, new SimpleApiCallback(this));
	}
	
	/**
	 * Thin wrapper over request with POST.
	 */
	public HttpHandler<?> post(String url, Map<String, Object> params) {
		return request(HttpMethod.POST, url, params);
	}
	
	/**
	 * Builds the body in map iteration order: strings and other values become form fields, files
	 * become file parts, and a JsonElement or JSONObject becomes the whole JSON body.
	 */
	public HttpHandler<?> request(HttpMethod method, String url, Map<String, Object> params) {
    	if (requiresLogin) {
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	StringBuffer urlBuffer = new StringBuffer().append(baseUrl).append(url);
    	com.lidroid.xutils.http.RequestParams ps = new com.lidroid.xutils.http.RequestParams();
    	if (params != null) {
    		for (String key : params.keySet()) {
    			Object item = params.get(key);
    			if (item instanceof String) {
					ps.addBodyParameter(key, item.toString());
				} else if (item instanceof JsonElement || item instanceof JSONObject) {
					// JSON values are sent as the request body
					try {
						// Labels the entity as JSON so it is not sent as form data.
						ps.setBodyEntity(new StringEntity(item.toString(), "UTF-8"));
						ps.setContentType("application/json; charset=UTF-8");
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} 
				} else if (item instanceof File) {
					ps.addBodyParameter(key, (File) item);	
				} else{
					// A null map value reaches this branch and throws NullPointerException at
					// toString.
					ps.addBodyParameter(key, item.toString());
				}
			}
    	}
		return httpUtils.send(method, urlBuffer.toString(), ps, new SimpleApiCallback(this));
	}
	
	/**
	 * Shows the dialog at every start with no counting. When two requests overlap, the first to
	 * end dismisses it while the other is still running.
	 */
	public void showLoading() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	/**
	 * Called at the end of both the failure and success paths of SimpleApiCallback.
	 */
	public void hideLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public void setRequiresLogin(boolean requiresLogin) {
		this.requiresLogin = requiresLogin;
	}

	public static volatile Integer loadingCount = 0;
	
	/**
	 * Set it before sending, so the start and end of a request act on the same dialog.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Replaces any dialog set earlier with one built for the given context.
	 */
	public void setDialogFromContext(Context context) {
		dialog = ContextUtil.createLoadingDialog(context);
	}
}
