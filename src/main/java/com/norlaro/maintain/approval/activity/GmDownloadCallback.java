/*
 * Tracks one file's network transfer and shows it in the matching list row. On start the FileInfo
 * is marked in progress, and while loading the byte counts are pushed to the adapter. On a good
 * response the server's uuid and id are copied into the FileInfo before the row is marked as
 * succeeded. Transport failures, non-success codes and malformed JSON all mark the row as failed.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GmDownloadCallback extends ApiListener
{
	final GmActivity activity;
	private final FileInfo fileInfo;

	GmDownloadCallback( GmActivity activity , FileInfo fileInfo)
	{
		this.activity = activity;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The base onStart runs first, then downStatus is set to 2 before any bytes arrive.
		fileInfo.downStatus = 2;
	}

	@Override
	public void onLoading( long total, long current, boolean isUploading )
	{
		// The counts are stored on the FileInfo the adapter is given, so the row can show progress
		// such as 512 of 2048 bytes.
		fileInfo.total = total;
		fileInfo.current = current;
		activity.adapter.updateProgress( fileInfo, activity.gmFileListviews);
	}

	@Override
	public void onFailure( HttpException error, String strMsg )
	{
		// Base error handling runs before the row is marked as failed.
		super.onFailure( error, strMsg );
		activity.adapter.markUploadFailed( fileInfo, activity.gmFileListviews );
	}

	@Override
	public void onSuccess( JSONObject result )
	{
		try {
			int code = result.getJSONObject("error").getInt("code");
			// Codes below 300 count as success. Other codes mark this file's row as failed.
			if (code < 300) {
				JSONArray array = result.getJSONArray("objCollection");
				// Only the first element is read. An empty objCollection throws JSONException,
				// which the catch below logs and marks the row failed.
				JSONObject object = array.getJSONObject(0);
				final Gson gson = new Gson();
				// The element is turned back into a string so Gson can map it onto
				// DownloadFileInfo.
				DownloadFileInfo info = gson.fromJson(object.toString(), DownloadFileInfo.class);
				// The uuid and id are set before markUploadSuccess, so the row is updated with the
				// server's identifiers.
				fileInfo.uuid = info.getUuid();
				fileInfo.setId( info.getId() );
				activity.adapter.markUploadSuccess( fileInfo, activity.gmFileListviews );
			} else {
				activity.adapter.markUploadFailed( fileInfo, activity.gmFileListviews );
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.adapter.markUploadFailed( fileInfo, activity.gmFileListviews );
		}
	}



}
