/*
 * Stores two per-user flags, one for online-group bubbles and one for single bubbles, in the
 * bubble table of crong.db. Getters read the signed-in user's row and return the stored text, or
 * null when there is no signed-in user, no row, or an empty value. Setters update an existing row
 * or insert a new one, writing the boolean as "true" or "false".
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.util.TextUtil;

public class BubbleDao {

	private CrongDatabaseHelper dbHelper;

	public BubbleDao(Context context) {
		dbHelper = new CrongDatabaseHelper(context);
	}

	public String getOnlineGroupBubble() {
		String onlineGroupBubble = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With no signed-in user the query is skipped and null is returned.
		if (BaseActivity.currUser == null) {
			db.close();
		}else {
			Cursor cursor = db
					.query("bubble", null, "userId=" + BaseActivity.currUser.getId(), null, null, null, null);
			if (cursor.getCount()!=0) {
				while (cursor.moveToNext()) {
					// Column 1 is onlineGroupBubble in the table layout; an empty value leaves the
					// result as it was, and if several rows match, the last non-empty one wins.
					String value = cursor.getString(1);
					if (!TextUtil.isEmpty(value)) {
						onlineGroupBubble = cursor.getString(cursor.getColumnIndex("onlineGroupBubble"));
					}
				}
			}
			db.close();
			cursor.close();
		}
		return onlineGroupBubble;
	}

	public void setOnlineGroupBubble(String userId, boolean value) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "userId=" + BaseActivity.currUser.getId();
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		// Stored in text form, so readers compare against "true" or "false".
		values.put("onlineGroupBubble", String.valueOf(value));
		Cursor cursor = db.query("bubble", null, where, null, null, null, null);
		// If a row for the signed-in user exists, the row for the userId argument is updated;
		// otherwise a new row with the userId argument is inserted.
		if (cursor.getCount()!=0) {
			db.update("bubble", values, "userId=?", new String[] {userId});
		}else {
			db.insert("bubble", null, values);
		}
		cursor.close();
		db.close();
	}
	
	public String getSingleBubble() {
		String bubble = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (BaseActivity.currUser == null) {
			db.close();
		}
		else {
			Cursor cursor = db
					.query("bubble", null, "userId=" + BaseActivity.currUser.getId(), null, null, null, null);
			
			if (cursor.getCount()!=0) {
				while (cursor.moveToNext()) {
					// Column 2 is singleBubble; the same last-non-empty rule applies.
					String value = cursor.getString(2);
					if (!TextUtil.isEmpty(value)) {
						bubble = cursor.getString(cursor.getColumnIndex("singleBubble"));
					}
				}
			}
			db.close();
			cursor.close();
		}
		return bubble;
	}
	
	public void setSingleBubble(String userId,boolean value) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "userId=" + BaseActivity.currUser.getId();
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("singleBubble", String.valueOf(value));
		Cursor cursor = db.query("bubble", null, where, null, null, null, null);
		if (cursor.getCount()!=0) {
			db.update("bubble", values, "userId=?", new String[] {userId});
		}else {
			db.insert("bubble", null, values);
		}
		cursor.close();
		db.close();
	}
	
}
