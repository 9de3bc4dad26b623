package com.norlaro.maintain.net;

import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * Only onSuccess must be overridden. onStart and onLoading do nothing by default; onFailure shows
 * a connection-failure toast.
 */
public abstract class ApiListener {

	/**
	 * Gets called when the request starts.
	 */
	public void onStart() {
		
	};

	/**
	 * Callback method that is called on loading http request.
	 * 
	 * @param total
	 *            total size of the transfer
	 * @param current
	 *            current loaded size
	 * @param isUploading
	 *            upload request if it is true, download request if it is false.
	 */
	public void onLoading(long total, long current, boolean isUploading) {

	};

	/**
	 * Callback method that is called on success http request.
	 * 
	 * @param json
	 *            server response
	 */
	public abstract void onSuccess(JSONObject json);

	/**
	 * Callback method that is called on fail http request.
	 * 
	 * @param exception
	 *            HttpException which can get the reason of error
	 * @param msg
	 *            error message
	 */
	public void onFailure(HttpException exception, String msg) {
		// ApiCallback never calls this for 403 or 500, and neither callback calls it for 403.
		ToastUtil.showToast(R.string.connection_failure);
	}
}
