/*
 * Opens a database file named after the current chat user's id, holding the uers contact table,
 * new_friends_msgs friend requests and top_user entries. A single shared instance is created
 * lazily from the application context. Its file name is fixed when it is built, so after a user
 * switch closeInstance must run before getInstance will open the new user's file. The schema is at
 * version 1 and onUpgrade does nothing.
 */
package com.norlaro.maintain.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlaro.maintain.ChatHelper;

/**
 * 创建数据库
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    private static UserDatabaseHelper instance;

    /** 当前数据库的版本 */
    private static final int DATABASE_VERSION = 1;

    private UserDatabaseHelper(Context context) {
        super(context, buildDbName(), null, DATABASE_VERSION);
    }

    public static UserDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the helper does not hold on to an activity.
            instance = new UserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** 用于获取当前db名字 */
    private static String buildDbName() {
        // For example, user id 42 gives "42_glufine.db".
        return ChatHelper.getInstance().getCurrentUserId() + "_glufine.db";
    }

    /** 关闭数据库 */
    public void closeInstance() {
        // Acts on the shared instance whichever object it is called on; any failure while opening
        // or closing is printed, and the instance is cleared either way.
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which is what gives ContactDbManager one row per contact.
        String sql = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(sql);
        sql = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
        db.execSQL(sql);
        sql = "CREATE TABLE top_user (time TEXT, is_group TEXT, username TEXT PRIMARY KEY);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
