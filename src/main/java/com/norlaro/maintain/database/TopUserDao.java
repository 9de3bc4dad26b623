/*
 * Stores pinned conversations in the top_user table through the shared UserDatabaseHelper
 * instance. loadTopUsers, save and delete are synchronized on the DAO, so calls on one instance
 * don't interleave. time and is_group are written as text and parsed back into numbers on load.
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlaro.maintain.bean.TopUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 置顶会话表top_user(time, is_group, username)的读写
 */
public class TopUserDao {

	private UserDatabaseHelper dbHelper;

	public TopUserDao(Context context) {
		dbHelper = UserDatabaseHelper.getInstance(context);
	}

	/**
	 * 读出全部置顶会话，键为username
	 */
	public synchronized Map<String, TopUser> loadTopUsers() {
		Map<String, TopUser> users = new HashMap<String, TopUser>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// If the database isn't open, the empty map is returned.
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from top_user", null);
			while (cursor.moveToNext()) {
				TopUser user = new TopUser();
				String username = cursor.getString(cursor.getColumnIndex("username"));
				user.setUserName(username);
				try {
					// A value that doesn't parse skips the rest of the parsing for that row and
					// leaves the TopUser defaults, but the user is still added.
					user.setTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("time"))));
					user.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("is_group"))));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// If two rows share a username, the map keeps the last one read.
				users.put(username, user);
			}
			cursor.close();
		}
		return users;
	}

	/**
	 * 保存（已有同名的则覆盖）
	 */
	public synchronized void save(TopUser user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("username", user.getUserName());
			values.put("time", String.valueOf(user.getTime()));
			values.put("is_group", String.valueOf(user.getType()));
			// replace is SQLite INSERT OR REPLACE: a row that conflicts on a unique key is removed
			// first, then this one is inserted.
			db.replace("top_user", null, values);
		}
	}

	/**
	 * 取消置顶
	 */
	public synchronized void delete(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// The username is bound as a parameter rather than put into the SQL text; deleting a
			// name that isn't there changes nothing.
			db.delete("top_user", "username = ?", new String[]{username});
		}
	}
}
