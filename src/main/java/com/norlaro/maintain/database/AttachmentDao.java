/*
 * Stores downloaded-file records in the attachment table of crong.db, scoped to the signed-in
 * user. Saving stamps each row with the current user's id and a download path built from the
 * server base address; loading returns only that user's rows, newest download first; update and
 * delete match on uuid. Each method opens its own database handle and closes it before returning,
 * so calls need no set order, but saving and loading both need BaseActivity.currUser to be set.
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDao {
	/**
	 * Each DAO instance gets its own helper, and all of them open the same crong.db file.
	 */
	private CrongDatabaseHelper dbHelper;
	
	public AttachmentDao(Context context) {
		dbHelper = new CrongDatabaseHelper(context);
	}

	public List<FileInfo> loadAttachments() {
		List<FileInfo> attachments = new ArrayList<FileInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Filters on ownerId by concatenating the current user's id into the clause, ordered by
		// downloadTime descending; no matching rows gives an empty list.
		Cursor cursor = db.query("attachment", null, "ownerId=" + BaseActivity.currUser.getId(), null, null, null, "downloadTime desc");
		while (cursor.moveToNext()) {
			String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
			String filename = cursor.getString(cursor.getColumnIndex("fileName"));
			String filesize = cursor.getString(cursor.getColumnIndex("size"));
			String uploadtime = cursor.getString(cursor.getColumnIndex("uploadTime"));
			String filePath = cursor.getString(cursor.getColumnIndex("localPath"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
			int belongType = cursor.getInt(cursor.getColumnIndex("belongType"));
			String project = cursor.getString(cursor.getColumnIndex("project"));
			String device = cursor.getString(cursor.getColumnIndex("device"));
			String source = cursor.getString(cursor.getColumnIndex("source"));
			long downloadTime = cursor.getLong(cursor.getColumnIndex("downloadTime"));
			long total = cursor.getLong(cursor.getColumnIndex("total"));
			// Copies each read column into a new FileInfo; the uploadName and uploadId columns
			// exist in the table but are not read.
			FileInfo attachment = new FileInfo();
			attachment.setUuid(uuid);
			attachment.setFilename(filename);
			attachment.setFilesize(filesize);
			attachment.setUploadtime(uploadtime);
			attachment.setFilePath(filePath);
			attachment.setType(type);
			attachment.setDownloadPath(downloadPath);
			attachment.setBelongType(belongType);
			attachment.setProject(project);
			attachment.setDevice(device);
			attachment.setSource(source);
			attachment.setDownloadTime(downloadTime);
			attachment.setTotal(total);
			attachments.add(attachment);
		}
		db.close();
		cursor.close();
		return attachments;
	}
	
	public void saveAttachment(FileInfo attachment) {
		// The stored path ignores any path on the incoming object and is rebuilt as the server
		// base address followed by "download/file/" and the uuid, so uuid abc ends in
		// "download/file/abc".
		StringBuffer downloadPathBuffer = new StringBuffer().append(ServerConfig.baseUrl);
		downloadPathBuffer.append("download/file/").append(attachment.getUuid());
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uuid", attachment.getUuid());
		values.put("fileName", attachment.getFilename());
		values.put("size", attachment.getFilesize());
		values.put("uploadTime", attachment.getUploadtime());
		values.put("localPath", attachment.getFilePath());
		values.put("type", attachment.getType());
		values.put("downloadPath", downloadPathBuffer.toString());
		values.put("belongType", attachment.getBelongType());
		// belongType decides which optional columns are written: 11, 12, 13, 16 and 17 store
		// source; 14 stores project and device; 15 stores project only; any other value writes
		// none of the three, leaving them null.
		switch (attachment.getBelongType()) {
		case 11:
			values.put("source", attachment.getSource());
			break;
		case 12:
			values.put("source", attachment.getSource());
			break;
		case 13:
			values.put("source", attachment.getSource());
			break;
		case 14:
			values.put("project", attachment.getProject());
			values.put("device", attachment.getDevice());
			break;
		case 15:
			values.put("project", attachment.getProject());
			break;
		case 16:
			values.put("source", attachment.getSource());
			break;
		case 17:
			values.put("source", attachment.getSource());
			break;
		default:
			break;
		}
		values.put("downloadTime", attachment.getDownloadTime());
		values.put("ownerId", BaseActivity.currUser.getId());
		values.put("total", attachment.getTotal());
		// Plain insert with no uniqueness on uuid, so saving the same file twice yields two rows.
		db.insert("attachment", null, values);
		db.close();
	}
	
	/**
	 * 更新文件的文件名和本地路径
	 * @param fileUuid 文件的uuid
	 * @param newFilename 新文件名
	 * @param newFilePath 新文件路径
	 */
	public void updateAttachment(String fileUuid, String newFilename, String newFilePath) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fileName", newFilename);
		values.put("localPath", newFilePath);
		// Matches on uuid alone, not on owner, so every row with that uuid is changed.
		db.update("attachment", values, "uuid=?", new String[] { fileUuid });
		db.close();
	}

	public void deleteAttachments(List<FileInfo> attachments) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One delete per item, each removing all rows that share that uuid; an empty list still
		// opens and closes the database.
		for (int i = 0; i < attachments.size(); i++) {
			db.delete("attachment", "uuid=?", new String[] { attachments.get(i).getUuid() });
		}
		db.close();
	}

}
