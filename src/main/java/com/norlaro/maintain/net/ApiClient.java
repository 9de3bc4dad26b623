/*
 * Sends asynchronous HTTP requests through one xUtils HttpUtils per instance, prefixing each path
 * with a base URL and routing each result through a new ApiCallback to the caller's ApiListener.
 * When login is required, each send method first checks the application-wide cookie store: with
 * none it opens LoginActivity and returns null without sending, and otherwise it attaches that
 * store. getWithQuery puts encoded string params in the URL, while request turns mixed values into
 * form fields, file parts or a JSON body. A static counter shared by all instances tracks requests
 * in flight, so a dialog is dismissed only when the count drops below 1.
 */
package com.norlaro.maintain.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.norlaro.maintain.util.ContextUtil;
import com.google.gson.JsonElement;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ApiClient {
	
	/**
	 * Package-private so ApiCallback can read its HttpClient and copy the cookies after a
	 * successful response.
	 */
	com.lidroid.xutils.HttpUtils httpUtils;
    
    /**
     * The path is appended with no separator, so either the base URL or the path must supply the
     * slash.
     */
    private String baseUrl;
    
    /**
     * Optional; while it is null, showLoading and hideLoading do nothing and the shared counter is
     * left alone.
     */
    private Dialog dialog;
    
    /**
     * True by default for the constructors that don't take the flag.
     */
    private boolean requiresLogin;
    
    /**
     * False until set; ApiCallback.onSuccess reads it to decide whether to capture the cookies.
     */
    private boolean autoRetry;
    
    ApiListener listener;
    
    /**
     * Uses ServerConfig.BASE_URL and requires login.
     */
    public ApiClient(ApiListener listener) {
    	this(ServerConfig.BASE_URL, listener);
    }
    
    public ApiClient(ApiListener listener, boolean requiresLogin) {
    	this(ServerConfig.BASE_URL, listener, requiresLogin);
    }
    
    public ApiClient(String baseUrl, ApiListener listener) {
    	this(baseUrl, listener, true);
    }
    
    /**
     * Every other constructor ends in this one, and the timeout comes from ServerConfig.
     */
    public ApiClient(String baseUrl, ApiListener listener, boolean requiresLogin) {
    
    	httpUtils = new com.lidroid.xutils.HttpUtils(ServerConfig.TIMEOUT);
    	this.listener = listener;
    	this.baseUrl = baseUrl;
    	this.setRequiresLogin(requiresLogin);
        // 设置字符编码
        httpUtils.configResponseTextCharset("UTF-8");
        // 设置请求过期时间
        httpUtils.configCurrentHttpCacheExpiry(0L);
    }
    
    public HttpHandler<?> get(String url) {
    	if (requiresLogin) {
    		// Returns null before anything is sent, so no listener callback fires and callers must
    		// handle a null handler.
    		if (MaintainApplication.cookieStore == null) {
    			Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
    		} else {
    			httpUtils.configCookieStore(MaintainApplication.cookieStore);
    		}
    	}

    	return httpUtils.send(HttpMethod.GET, baseUrl + url, new ApiCallback(this));
    }
    
    /**
     * Params go into the query string with UTF-8 encoded values, in map iteration order; {"a":"1","b":"2"} gives
     * baseUrl + url + "?a=1&b=2", and the order is not fixed for a HashMap.
     */
    public HttpHandler<?> getWithQuery(String url, Map<String, String> params) {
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
    	// With an empty map the '?' is added and then removed by the deleteCharAt below, so the
    	// URL ends at the path.
    	if (params != null) {
    		urlBuffer.append("?");
    		for (String key: params.keySet()) {
				urlBuffer.append(key);
				urlBuffer.append("=");
				// Keys are appended as given and only values are encoded; a null value becomes the
				// text "null" through String.valueOf.
				urlBuffer.append(encodeQueryValue(String.valueOf(params.get(key))));
				urlBuffer.append("&");
			}
    		// Drops the trailing '&', so "?a=1&b=2&" becomes "?a=1&b=2".
    		urlBuffer.deleteCharAt(urlBuffer.length() - 1);
    	}
    	return httpUtils.send(HttpMethod.GET, urlBuffer.toString(), new ApiCallback(this));
    }
    
    /**
     * Form-encodes with URLEncoder, so "a b&c" becomes "a+b%26c". Java always supports UTF-8, so
     * the fallback to the raw value is not reached in practice.
     */
    private static String encodeQueryValue(String value) {
    	try {
    		return URLEncoder.encode(value, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		return value;
    	}
    }
    
	/**
	 * Thin wrapper; the login check and body building happen in request.
	 */
	public HttpHandler<?> post(String url, Map<String, Object> params) {
		return request(HttpMethod.POST, url, params);
	}
	
	public HttpHandler<?> put(String url, Map<String, Object> params) {
		return request(HttpMethod.PUT, url, params);
	}
	
	/**
	 * Sends no params and no body.
	 */
	public HttpHandler<?> delete(String url) {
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
		
    	StringBuffer urlBuffer = new StringBuffer().append(baseUrl);
    	urlBuffer.append(url);
		return httpUtils.send(HttpMethod.DELETE, urlBuffer.toString(), new ApiCallback(this));
	}
	
	/**
	 * Builds the body from the params map in iteration order: strings and other values become form
	 * fields through toString, files become file parts, and a JsonElement or JSONObject becomes
	 * the whole request body.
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
						// Sets the JSON text as the entity and labels it application/json, so it
						// is not sent as form data.
						ps.setBodyEntity(new StringEntity(item.toString(), "UTF-8"));
						ps.setContentType("application/json; charset=UTF-8");
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					} 
				} else if (item instanceof File) {
					ps.addBodyParameter(key, (File) item);	
				} else{
					// A null map value matches none of the tested types, so it lands here and
					// throws NullPointerException at toString.
					ps.addBodyParameter(key, item.toString());
				}
			}
    	}
		return httpUtils.send(method, urlBuffer.toString(), ps, new ApiCallback(this));
	}
	
	/**
	 * Posts each file as a part named by its index: file0, file1 and so on. An empty list returns
	 * null without sending, but only after the login check has run.
	 */
	public HttpHandler<?> upload(String url, List<File> files) {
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
    	if (files.size() > 0) {
    		com.lidroid.xutils.http.RequestParams ps = new com.lidroid.xutils.http.RequestParams();
    		for (int i = 0; i < files.size(); i++ ) {
    			ps.addBodyParameter("file" + i, files.get(i));
    		}
    		
    		return httpUtils.send(HttpMethod.POST, urlBuffer.toString(), ps, new ApiCallback(this));
    	}
    	return null;
	}
	
	/**
	 * Called from ApiCallback.onStart. The count rises once per started request even when the
	 * dialog is already showing, so each request is matched by one hideLoading.
	 */
	public void showLoading() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
			synchronized (loadingCount) {
				loadingCount += 1;
			}
		}
	}
	
	/**
	 * The dialog is dismissed only when the shared count is below 1. The count drops whenever a
	 * dialog is set, even if the dialog was dismissed elsewhere.
	 */
	public void hideLoading() {
		if (dialog != null) {
			synchronized (loadingCount) {
				// Keeps the count from going below 0. For example, two requests start (count 2),
				// the first ends (1, the dialog stays), and the second ends (0, the dialog is
				// dismissed).
				if (loadingCount > 0) {
					loadingCount -= 1;
				}
			}
			if (loadingCount < 1 && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Read by ApiCallback on each successful response.
	 */
	public boolean isAutoRetry() {
		return autoRetry;
	}

	public void setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
	}

	public void setRequiresLogin(boolean requiresLogin) {
		this.requiresLogin = requiresLogin;
	}

	/**
	 * Static, so requests from any ApiClient that has a dialog add to the same count.
	 */
	public static volatile Integer loadingCount = 0;
	
	/**
	 * Set it before sending, so that the showLoading and hideLoading of one request see the same
	 * dialog and the count stays balanced.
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
