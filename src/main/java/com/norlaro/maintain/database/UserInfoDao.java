/*
 * Stores and reads cached chat user details in the userim table. Rows are keyed by the logged-in
 * user's id together with the other user's id, so each signed-in user has separate rows.
 * saveUserInfo inserts, hasUserInfo checks presence and getUserInfo reads back. All three take the
 * current user from BaseActivity.currUser.
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.TextUtil;

public class UserInfoDao {
	
	private CrongDatabaseHelper dbHelper;
	

	public UserInfoDao(Context context){
		dbHelper= new CrongDatabaseHelper(context);
	}
	
	public void saveUserInfo(UserInfo userInfo){
		StringBuffer buffer = new StringBuffer();
		// When TextUtil.isEmpty reports the avatar empty, the buffer stays empty and an empty
		// string is stored rather than null.
		if (!TextUtil.isEmpty(userInfo.getAvatar())) {
			buffer.append(userInfo.getAvatar());
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Requires BaseActivity.currUser to be set. Each call runs a plain insert, so saving the
		// same id twice can leave two matching rows.
		values.put("userId", BaseActivity.currUser.getId());
		values.put("id", userInfo.getId());
		values.put("name", userInfo.getChatName());
		values.put("avatar", buffer.toString());
		db.insert("userim", null, values);
		db.close();
	}
	
	public boolean hasUserInfo(String id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count=0;
		// With no current user the query is skipped, count stays 0 and the method reports false.
		if(BaseActivity.currUser!=null){
			Cursor cursor = db.query("userim", null, "userId=? and id=?",
					new String[] { BaseActivity.currUser.getId(), id }, null, null, null);	
			count=cursor.getCount();
			cursor.close();
		}
		
		return count==0?false:true;
	}
	
	public UserInfo getUserInfo(String id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Unlike hasUserInfo, this reads currUser without a null check, so a current user must be
		// set.
		Cursor cursor = db.query("userim", null, "userId=? and id=?",
				new String[] { BaseActivity.currUser.getId(), id }, null, null, null);	
		UserInfo userInfo = new UserInfo();
		// Reads by column position, so it relies on the table's column order. If several rows
		// match the last one wins, and with none a fresh, empty UserInfo is returned.
		while (cursor.moveToNext()) {
			userInfo.setId(cursor.getString(1));
			userInfo.setMing(cursor.getString(2));
			if (!TextUtil.isEmpty(cursor.getString(3))) {
				userInfo.setAvatar(cursor.getString(3));
			}
		}
		db.close();
		cursor.close();
		return userInfo;
	}

}
